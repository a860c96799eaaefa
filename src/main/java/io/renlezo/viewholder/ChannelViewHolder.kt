/*
 * Binds a Channel to a RecyclerView row. Assigning channel loads its image with Glide and fills in
 * the title, video count and fresh-count badge. The row click handler is attached once in init and
 * reads channel and itemClickListener only at tap time, so both can be set or changed after
 * construction.
 */
package io.renlezo.viewholder

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions

import io.renlezo.R
import io.renlezo.common.model.Channel

import kotlinx.android.extensions.LayoutContainer

class ChannelViewHolder(
        override val containerView: View
) : RecyclerView.ViewHolder(containerView), LayoutContainer {

    var channel: Channel? = null
        set(value) {
            field = value
            Glide.with(
                    itemView.context
            ).load(
                    value?.imageURL
            ).apply(
                    RequestOptions().dontAnimate().placeholder(R.drawable.placeholder)
            ).into(
                    containerView.findViewById<ImageView>(R.id.channelImage)
            )
            containerView.findViewById<TextView>(R.id.channelTitle).text = value?.title
            // A null channel and a null video list both show "0", never an empty label.
            containerView.findViewById<TextView>(R.id.channelVideoCount).text = (value?.videos?.size ?: 0).toString()
            val freshCount = value?.freshCount ?: 0
            // A freshCount of 3 shows the badge reading "3"; a count of 0 or less, or a null
            // channel, hides it with GONE so it takes no layout space.
            containerView.findViewById<TextView>(R.id.channelFreshCount).visibility = if (freshCount > 0) View.VISIBLE else View.GONE
            containerView.findViewById<TextView>(R.id.channelFreshCount).text = freshCount.toString()
        }
    var itemClickListener: ((channel: Channel?) -> Unit)? = null

    init {
        itemView.setOnClickListener {
            itemClickListener?.invoke(channel)
        }
    }

}
