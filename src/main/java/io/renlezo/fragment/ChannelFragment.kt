/*
 * Shows one channel: its image, title, trailer link, description, optional tag chips and a
 * two-column grid of its videos. with() stores the channel in the fragment arguments.
 * onViewCreated first sets up both lists and their callbacks, then reads the channel back, and
 * that assignment fills every view through the channel setter. Picking a tag narrows the video
 * grid to matching videos, and any change to the video list refreshes the video and fresh
 * counters.
 */
package io.renlezo.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import io.renlezo.R
import io.renlezo.activity.MainActivity
import io.renlezo.activity.VideoPlayerActivity
import io.renlezo.adapter.TagsAdapter
import io.renlezo.adapter.VideosAdapter
import io.renlezo.common.model.Account
import io.renlezo.common.model.Channel
import io.renlezo.toolbox.SpaceItemDecoration

/**
 * Fragment to show a list of videos for a channel
 */
class ChannelFragment : Fragment() {

    companion object {
        /**
         * Stores the channel under the key "channel", which onViewCreated reads back.
         */
        fun with(channel: Channel): ChannelFragment {
            return ChannelFragment().apply {
                arguments = Bundle().apply {
                    putParcelable("channel", channel)
                }
            }
        }
    }

    private val videosAdapter = VideosAdapter()
    private val tagsAdapter = TagsAdapter()

    /**
     * The setter calls requireView, so it must only run once the view exists; assigning earlier
     * throws IllegalStateException.
     */
    var channel: Channel? = null
        set(value) {
            field = value

            Glide.with(this)
                .load(value?.imageURL)
                .apply(RequestOptions().dontAnimate().placeholder(R.drawable.placeholder))
                .into(requireView().findViewById<ImageView>(R.id.channelImage))

            requireView().findViewById<TextView>(R.id.channelTitle).text = value?.title

            requireView().findViewById<LinearLayout>(R.id.trailerAction).visibility =
                    if (value?.trailer?.available == true) View.VISIBLE else View.GONE

            requireView().findViewById<TextView>(R.id.channelDescription).text = value?.description

            requireView().findViewById<TextView>(R.id.channelTagsTitle).text = Account.instance.tagsTerm

            // Tags show only when showTags is true and the list has at least one tag, so an empty
            // or null tag list hides both the title and the strip.
            val tagsVisibility = value?.showTags == true && (value.tags?.count() ?: 0) > 0
            requireView().findViewById<TextView>(R.id.channelTagsTitle).visibility =
                    if (tagsVisibility) View.VISIBLE else View.GONE
            requireView().findViewById<RecyclerView>(R.id.channelTagsRecycler).visibility =
                    if (tagsVisibility) View.VISIBLE else View.GONE

            tagsAdapter.tags = value?.tags
            // This assignment fires onVideosChange, so that callback must already be set for the
            // counters to fill in.
            videosAdapter.videos = value?.videos
        }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_channel, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        requireView().findViewById<LinearLayout>(R.id.trailerAction).setOnClickListener {
            // Reads channel at click time, so it plays the trailer of whatever channel is
            // currently set.
            VideoPlayerActivity.start(context, channel?.trailer)
        }

        requireView().findViewById<RecyclerView>(R.id.channelVideosRecycler).apply {
            adapter = videosAdapter
            layoutManager = GridLayoutManager(this@ChannelFragment.context, 2)
            isNestedScrollingEnabled = false
            addItemDecoration(
                SpaceItemDecoration(
                    this@ChannelFragment.resources.getDimensionPixelSize(R.dimen.space_xxs),
                    SpaceItemDecoration.MODE_VERTICAL_GRID
                )
            )
        }
        videosAdapter.itemClickListener = {
            (activity as? MainActivity)?.loadFragment(
                VideoFragment.with(
                    it,
                    channel
                )
            )
        }
        videosAdapter.videoActionClickListener = { (activity as? MainActivity)?.play(it) }
        // For example, 12 videos with 0 fresh shows the plural count for 12 and hides the fresh
        // label; with 3 fresh the label is shown.
        videosAdapter.onVideosChange = { videos, fresh ->
            requireView().findViewById<TextView>(R.id.channelVideoCount).text =
                    resources.getQuantityString(R.plurals.video_count, videos, videos)
            requireView().findViewById<TextView>(R.id.channelFreshCount).text =
                    getString(R.string.fresh_count, fresh)
            requireView().findViewById<TextView>(R.id.channelFreshCount).visibility = if (fresh <= 0) View.GONE else View.VISIBLE
        }
        requireView().findViewById<RecyclerView>(R.id.channelTagsRecycler).apply {
            adapter = tagsAdapter
            layoutManager =
                    LinearLayoutManager(this@ChannelFragment.context, RecyclerView.HORIZONTAL, false)
            addItemDecoration(
                SpaceItemDecoration(
                    this@ChannelFragment.resources.getDimensionPixelSize(R.dimen.space_xs),
                    SpaceItemDecoration.MODE_HORIZONTAL
                )
            )
        }
        tagsAdapter.itemClickListener = { selectedTag ->
            tagsAdapter.tags?.forEach {
                // At most one tag ends up active: every tag is cleared except the one with the
                // clicked name, which flips to active only if it was inactive, so clicking the
                // active tag again clears the selection.
                it.active = it.name == selectedTag?.name && !selectedTag.active
            }
            tagsAdapter.notifyDataSetChanged()

            if (selectedTag?.active == true) {
                // Keeps videos whose tags text contains the selected tag name, ignoring case;
                // videos with null tags are dropped.
                videosAdapter.videos = channel?.videos?.filter {
                    it.tags?.contains(
                        selectedTag.name,
                        true
                    ) == true
                }
            } else {
                // With no active tag the full channel list is restored, and the counters are
                // refreshed through onVideosChange.
                videosAdapter.videos = channel?.videos
            }
        }

        // Runs last so that the views, adapters and callbacks are all ready before the setter uses
        // them.
        channel = arguments?.getParcelable("channel")
    }
}
