/*
 * Supplies video rows to a RecyclerView and hands each holder the video at its position and the
 * click callbacks current when the holder was created. Replacing the list redraws every row and
 * then reports the new total and fresh counts to onVideosChange.
 */
package io.renlezo.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import io.renlezo.R
import io.renlezo.common.model.Video
import io.renlezo.viewholder.VideoViewHolder

/**
 * Adapter for list of videos
 */
class VideosAdapter : RecyclerView.Adapter<VideoViewHolder>() {

    var itemClickListener: ((Video?) -> Unit)? = null
    var videoActionClickListener: ((Video?) -> Unit)? = null
    var onVideosChange: ((Int, Int) -> Unit)? = null
    /**
     * Setting null leaves the list empty and reports (0, 0); no copy is made, so later changes to
     * the passed list are not seen until it is assigned again.
     */
    var videos: List<Video>? = null
        set(value) {
            field = value
            notifyDataSetChanged()

            // The second value counts videos whose videoUserData.fresh is exactly true; for
            // example, five videos with two fresh give (5, 2).
            onVideosChange?.invoke(
                value?.size ?: 0,
                value?.count { it.videoUserData?.fresh == true } ?: 0
            )
        }

    override fun getItemCount(): Int = videos?.count() ?: 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VideoViewHolder {
        return VideoViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.item_video, parent, false)
        ).apply {
            // The listeners are copied once here, so a listener assigned later does not reach
            // holders that already exist.
            itemClickListener = this@VideosAdapter.itemClickListener
            videoActionClickListener = this@VideosAdapter.videoActionClickListener
        }
    }

    override fun onBindViewHolder(holder: VideoViewHolder, position: Int) {
        holder.video = videos?.get(position)
    }
}
