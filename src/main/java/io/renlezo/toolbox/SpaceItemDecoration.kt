/*
 * Adds the given space only before items that have a neighbour before them. In a horizontal list
 * that is the left side; in a vertical grid it is the left and top sides, so the outer edges get
 * none.
 */
package io.renlezo.toolbox

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Space between the items of a list, none on its outer edges
 */
class SpaceItemDecoration(private val space: Int, private val mode: Int) : RecyclerView.ItemDecoration() {

    companion object {
        const val MODE_VERTICAL_GRID = 0
        const val MODE_HORIZONTAL = 1
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (mode == MODE_HORIZONTAL) {
            outRect.left = if (position > 0) space else 0
        } else {
            // Any mode other than MODE_HORIZONTAL needs a GridLayoutManager. With 2 spans,
            // position 1 gets left space only, position 2 top space only, and position 3 both.
            val spanCount = (parent.layoutManager as GridLayoutManager).spanCount
            outRect.left = if (position % spanCount > 0) space else 0
            outRect.top = if (position >= spanCount) space else 0
        }
    }
}
