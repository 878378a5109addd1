package com.ralvovex.effectmotion.photoseffectfx.entities

/**
 * The music of a session: its file and its full duration in milliseconds.
 */
data class MusicEntity(val path: String, val duration: Long)
