/*
 * Shows a replaceable tag list in TagViewHolder items and redraws every row whenever the list is
 * assigned.
 */
package io.renlezo.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import io.renlezo.R
import io.renlezo.common.model.Tag
import io.renlezo.viewholder.TagViewHolder

/**
 * Adapter for list of tags
 */
class TagsAdapter : RecyclerView.Adapter<TagViewHolder>() {

    /**
     * The listener is copied into each holder when the holder is created, so it must be set before
     * the list is laid out. A later change does not reach holders that already exist.
     */
    var itemClickListener: ((Tag?) -> Unit)? = null
    var tags: List<Tag>? = null
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun getItemCount(): Int = tags?.count() ?: 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TagViewHolder {
        return TagViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_tag, parent, false)).apply {
            itemClickListener = this@TagsAdapter.itemClickListener
        }
    }

    override fun onBindViewHolder(holder: TagViewHolder, position: Int) {
        holder.tag = tags?.get(position)
    }
}
