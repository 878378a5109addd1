package com.ralvovex.effectmotion.photoseffectfx.entities

/**
 * A frame or a filter of a session, named by its asset file.
 */
data class AssetEntity(val name: String)
