package com.ralvovex.effectmotion.photoseffectfx.screens.home

import com.ralvovex.effectmotion.photoseffectfx.utils.ImageExtension

/**
 * Result feeds draftAdapter in loadHomeLists, loaded alongside the saved list.
 */
suspend fun HomeActivity.draftListDef() = ImageExtension.getMyDraftFiles(this)
