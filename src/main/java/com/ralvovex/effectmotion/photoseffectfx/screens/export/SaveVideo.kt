/*
 * Copies the rendered file to donePath on the IO dispatcher, overwriting any existing file, and
 * returns the copy.
 */
package com.ralvovex.effectmotion.photoseffectfx.screens.export

import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun saveVideoCopy(file: File, donePath: File): File =
    withContext(Dispatchers.IO) {
        file.copyTo(donePath, true)
    }
