/*
 * Binds a tag to a TextView row, mirroring its active flag in the activated state. Clicks are
 * reported with whichever tag is bound at that moment.
 */
package io.renlezo.viewholder

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import io.renlezo.common.model.Tag

class TagViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    var tag: Tag? = null
        set(value) {
            field = value
            (itemView as TextView).text = value?.name
            itemView.isActivated = value?.active ?: false
        }
    var itemClickListener: ((tag: Tag?) -> Unit)? = null

    init {
        itemView.setOnClickListener {
            itemClickListener?.invoke(tag)
        }
    }

}
