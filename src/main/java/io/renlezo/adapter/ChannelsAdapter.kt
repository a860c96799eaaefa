/*
 * Feeds a possibly null channel list to ChannelViewHolder items. The click callback is handed to
 * each holder once, when it is created, and binding only swaps the channel.
 */
package io.renlezo.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import io.renlezo.R
import io.renlezo.common.model.Channel
import io.renlezo.viewholder.ChannelViewHolder

/**
 * Adapter for list of channels
 */
class ChannelsAdapter(
    private val channels: List<Channel>?,
    private val itemClickListener: (Channel?) -> Unit
) : RecyclerView.Adapter<ChannelViewHolder>() {

    /**
     * A null list shows as empty, with 0 items.
     */
    override fun getItemCount(): Int = channels?.count() ?: 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChannelViewHolder {
        return ChannelViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_channel, parent, false)).also {
            it.itemClickListener = itemClickListener
        }
    }

    override fun onBindViewHolder(holder: ChannelViewHolder, position: Int) {
        holder.channel = channels?.get(position)
    }
}
