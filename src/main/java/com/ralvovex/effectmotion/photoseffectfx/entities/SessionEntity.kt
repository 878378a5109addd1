package com.ralvovex.effectmotion.photoseffectfx.entities

import android.os.Parcel
import android.os.Parcelable

// Seconds each image is shown in a session without a theme.
private const val IMAGE_DURATION = 3

/**
 * What the export screen renders. createdTime names the session's editor folder. Without a theme
 * the video is made of images; musicStartTime and musicEndTime are in milliseconds.
 */
class SessionEntity(
    val createdTime: Long,
    val images: List<String> = emptyList(),
    val theme: String? = null,
    val frame: AssetEntity? = null,
    val filter: AssetEntity? = null,
    val music: MusicEntity? = null,
    val musicStartTime: Float? = null,
    val musicEndTime: Float? = null,
) : Parcelable {

    /**
     * The concat list of the images, each shown IMAGE_DURATION seconds. The last image is listed
     * once more, since the concat demuxer drops the duration of the last entry. A quote in a path
     * is written as '\'' so that the path stays whole.
     */
    val infoText: String
        get() = buildString {
            val quoted = images.map { it.replace("'", "'\\''") }
            quoted.forEach { append("file '$it'\nduration $IMAGE_DURATION\n") }
            quoted.lastOrNull()?.let { append("file '$it'\n") }
        }

    /**
     * The concat list that repeats the video rendered from the images until it covers the cut
     * music. A null or zero end time means the music's full duration, like the cut itself.
     */
    fun getInfoMusicText(newDonePath: String): String {
        val musicStart = musicStartTime?.toLong() ?: 0L
        val musicEnd = musicEndTime?.takeIf { it != 0f }?.toLong() ?: music?.duration ?: 0L
        val videoLength = images.size * IMAGE_DURATION * 1000L
        val count = if (videoLength > 0) (musicEnd - musicStart + videoLength - 1) / videoLength else 1L
        return "file '$newDonePath'\n".repeat(count.coerceAtLeast(1L).toInt())
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(createdTime)
        parcel.writeStringList(images)
        parcel.writeString(theme)
        parcel.writeString(frame?.name)
        parcel.writeString(filter?.name)
        parcel.writeString(music?.path)
        parcel.writeLong(music?.duration ?: 0L)
        parcel.writeValue(musicStartTime)
        parcel.writeValue(musicEndTime)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<SessionEntity> {
        override fun createFromParcel(parcel: Parcel): SessionEntity {
            val createdTime = parcel.readLong()
            val images: List<String> = parcel.createStringArrayList() ?: emptyList()
            val theme = parcel.readString()
            val frame = parcel.readString()?.let { AssetEntity(it) }
            val filter = parcel.readString()?.let { AssetEntity(it) }
            val musicPath = parcel.readString()
            val musicDuration = parcel.readLong()
            return SessionEntity(
                createdTime = createdTime,
                images = images,
                theme = theme,
                frame = frame,
                filter = filter,
                music = musicPath?.let { MusicEntity(it, musicDuration) },
                musicStartTime = parcel.readValue(SessionEntity::class.java.classLoader) as Float?,
                musicEndTime = parcel.readValue(SessionEntity::class.java.classLoader) as Float?,
            )
        }

        override fun newArray(size: Int): Array<SessionEntity?> = arrayOfNulls(size)
    }
}
