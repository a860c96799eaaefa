/*
 * Shows a channel's title above a single video item, both taken from the fragment arguments that
 * with fills in. The item's action is routed to MainActivity.play, which decides between playing
 * the video and asking the user to sign in.
 */
package io.renlezo.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import io.renlezo.R
import io.renlezo.activity.MainActivity
import io.renlezo.common.model.Channel
import io.renlezo.common.model.Video
import io.renlezo.viewholder.VideoViewHolder

/**
 * Fragment to show one video of a channel
 */
class VideoFragment : Fragment() {

    companion object {
        fun with(video: Video?, channel: Channel?): VideoFragment {
            return VideoFragment().apply {
                // These are kept in arguments rather than fields so the framework restores them
                // when the fragment is recreated.
                arguments = Bundle().apply {
                    putParcelable("video", video)
                    putParcelable("channel", channel)
                }
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
        LinearLayout(inflater.context).apply {
            orientation = LinearLayout.VERTICAL
            addView(TextView(context).apply { text = arguments?.getParcelable<Channel>("channel")?.title })
            addView(VideoViewHolder(inflater.inflate(R.layout.item_video, this, false)).apply {
                // Outside a MainActivity the cast yields null and the tap does nothing.
                videoActionClickListener = { (activity as? MainActivity)?.play(it) }
                video = arguments?.getParcelable("video")
            }.itemView)
        }
}
