package com.ralvovex.effectmotion.photoseffectfx.screens.home

import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope

// Loads saved and draft lists concurrently, then updates both adapters.
suspend fun HomeActivity.loadHomeLists() = coroutineScope {
    val savedDef = async { savedListDef() }
    val draftDef = async { draftListDef() }
    val savedList = savedDef.await()
    val draftList = draftDef.await()
    // Runs after both loads finish; a failure in either cancels the other, leaving both adapters
    // unchanged.
    savedAdapter.swapData(savedList)
    draftAdapter.swapData(draftList)
}
