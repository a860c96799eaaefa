/*
 * Binds a Video to a RecyclerView row. Assigning video loads its thumbnail with Glide and sets the
 * title, duration, progress bar, action-icon state, and the fresh and favorite markers. Two
 * handlers are attached once in init, one for the whole row and one for the action icon. Each
 * passes the video current at tap time, so the video and the listeners can be set in any order.
 */
package io.renlezo.viewholder

import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions

import io.renlezo.R
import io.renlezo.common.model.Video

import kotlinx.android.extensions.LayoutContainer

class VideoViewHolder(
        override val containerView: View
) : RecyclerView.ViewHolder(containerView), LayoutContainer {

    var video: Video? = null
        set(value) {
            field = value
            Glide.with(
                    itemView.context
            ).load(
                    value?.imageURL
            ).apply(
                    RequestOptions().placeholder(R.drawable.placeholder)
            ).into(
                    containerView.findViewById<ImageView>(R.id.videoImage)
            )
            containerView.findViewById<TextView>(R.id.videoTitle).text = value?.title
            // The action icon is activated only when available is true; a null video or a null
            // flag leaves it inactive.
            containerView.findViewById<ImageView>(R.id.videoAction).isActivated = value?.available ?: false
            containerView.findViewById<ProgressBar>(R.id.videoProgress).progress = value?.videoUserData?.progress ?: 0
            val fresh = value?.videoUserData?.fresh ?: false
            containerView.findViewById<TextView>(R.id.videoFresh).visibility = if (fresh) View.VISIBLE else View.GONE
            containerView.findViewById<TextView>(R.id.videoDuration).text = value?.durationFormatted
            // The favorite marker shows only for an explicit true; false, null user data or a null
            // video hide it.
            containerView.findViewById<ImageView>(R.id.videoFavorite).visibility = if (value?.videoUserData?.favorite == true) View.VISIBLE else View.GONE
        }

    var itemClickListener: ((video: Video?) -> Unit)? = null
    var videoActionClickListener: ((video: Video?) -> Unit)? = null

    init {
        itemView.setOnClickListener {
            itemClickListener?.invoke(video)
        }
        containerView.findViewById<ImageView>(R.id.videoAction).setOnClickListener {
            videoActionClickListener?.invoke(video)
        }
    }

}
