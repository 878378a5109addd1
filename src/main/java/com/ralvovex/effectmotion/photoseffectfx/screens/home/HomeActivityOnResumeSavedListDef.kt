package com.ralvovex.effectmotion.photoseffectfx.screens.home

import com.ralvovex.effectmotion.photoseffectfx.utils.ImageExtension

/**
 * Result feeds savedAdapter in loadHomeLists, loaded alongside the draft list.
 */
suspend fun HomeActivity.savedListDef() = ImageExtension.getMySavedFiles(this)
