// Stands in for the collage view library `com.gerardbradshaw.collageview` (no registry serves
// it): builds a collage view for a layout type, its slots filled with the given photos in order.
package com.gerardbradshaw.collageview

import android.content.Context
import android.graphics.RectF
import android.net.Uri
import android.util.AttributeSet
import com.gerardbradshaw.collageview.views.AbstractCollageView

class CollageViewFactory(
    private val context: Context,
    private val attrs: AttributeSet?,
    private val width: Int,
    private val height: Int,
    private val isBorderEnabled: Boolean,
    private val uris: List<Uri>?
) {

    /** Layouts by their slots, each slot a rectangle in fractions of the collage. */
    enum class CollageLayoutType(vararg val slots: RectF) {
        ONE(RectF(0f, 0f, 1f, 1f)),
        TWO_COLUMNS(RectF(0f, 0f, .5f, 1f), RectF(.5f, 0f, 1f, 1f)),
        TWO_ROWS(RectF(0f, 0f, 1f, .5f), RectF(0f, .5f, 1f, 1f)),
        THREE_COLUMNS(RectF(0f, 0f, 1 / 3f, 1f), RectF(1 / 3f, 0f, 2 / 3f, 1f), RectF(2 / 3f, 0f, 1f, 1f)),
        THREE_ROWS(RectF(0f, 0f, 1f, 1 / 3f), RectF(0f, 1 / 3f, 1f, 2 / 3f), RectF(0f, 2 / 3f, 1f, 1f)),
        ONE_LEFT_TWO_RIGHT(RectF(0f, 0f, .5f, 1f), RectF(.5f, 0f, 1f, .5f), RectF(.5f, .5f, 1f, 1f)),
        GRID(RectF(0f, 0f, .5f, .5f), RectF(.5f, 0f, 1f, .5f), RectF(0f, .5f, .5f, 1f), RectF(.5f, .5f, 1f, 1f)),
        ONE_TOP_THREE_BOTTOM(
            RectF(0f, 0f, 1f, .5f), RectF(0f, .5f, 1 / 3f, 1f), RectF(1 / 3f, .5f, 2 / 3f, 1f), RectF(2 / 3f, .5f, 1f, 1f)
        )
    }

    /** A collage view of the type, bounded by the factory's size, its slots filled in order. */
    fun createView(type: CollageLayoutType): AbstractCollageView {
        val view = LayoutCollageView(context, attrs, width, height, type)
        view.setBorderEnabled(isBorderEnabled)
        uris?.take(type.slots.size)?.forEachIndexed { index, uri -> view.setImage(index, uri) }
        return view
    }

    private class LayoutCollageView(
        context: Context,
        attrs: AttributeSet?,
        maxWidth: Int,
        maxHeight: Int,
        type: CollageLayoutType
    ) : AbstractCollageView(context, attrs, maxWidth, maxHeight) {
        override val slots = type.slots.toList()

        init {
            addSlots()
        }
    }
}
