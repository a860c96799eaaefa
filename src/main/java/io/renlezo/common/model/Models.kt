/*
 * Parcelable catalogue models read from JSON, with Account.instance holding the one loaded
 * catalogue for the whole app.
 */
package io.renlezo.common.model

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

class Account(val tagsTerm: String?, val channels: List<Channel>?) {
    companion object {
        /**
         * Reading this before MainActivity assigns it throws UninitializedPropertyAccessException.
         */
        lateinit var instance: Account
    }
}

@Parcelize
class Channel(
    val title: String?, val description: String?, val imageURL: String?, val showTags: Boolean,
    val tags: List<Tag>?, val trailer: Video?, val videos: List<Video>?
) : Parcelable {
    /**
     * Counts the videos whose user data is marked fresh; a null list gives 0.
     */
    val freshCount get() = videos?.count { it.videoUserData?.fresh == true } ?: 0
}

@Parcelize
class Tag(val name: String, var active: Boolean) : Parcelable

@Parcelize
class Video(
    val title: String?, val imageURL: String?, val videoURL: String?, val duration: Int,
    val available: Boolean, val tags: String?, val videoUserData: VideoUserData?
) : Parcelable {
    /** The duration in seconds as m:ss */
    val durationFormatted get() = "%d:%02d".format(duration / 60, duration % 60)
}

@Parcelize
class VideoUserData(val progress: Int, val fresh: Boolean, val favorite: Boolean) : Parcelable
