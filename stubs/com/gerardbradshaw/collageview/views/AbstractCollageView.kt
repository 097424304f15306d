// Stands in for the collage view library's `views.AbstractCollageView` (no registry serves it):
// one image per slot of a layout, an optional border of one colour around and between them, and
// an optional aspect ratio the view keeps within its bounds.
package com.gerardbradshaw.collageview.views

import android.content.Context
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.RectF
import android.net.Uri
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import kotlin.math.min
import kotlin.math.roundToInt

abstract class AbstractCollageView(
    context: Context,
    attrs: AttributeSet?,
    private val maxWidth: Int,
    private val maxHeight: Int
) : ViewGroup(context, attrs) {

    /** The slots, each a rectangle in fractions of the view. */
    protected abstract val slots: List<RectF>

    private var isBorderEnabled = false
    private var borderColor = Color.WHITE
    private var aspectRatio: Float? = null
    private val borderWidth = 4 * resources.displayMetrics.density

    /** Adds one image per slot; called once the subclass has its slots. */
    protected fun addSlots() {
        repeat(slots.size) { addView(ImageView(context).apply { scaleType = ImageView.ScaleType.CENTER_CROP }) }
    }

    fun setImageClickListener(listener: View.OnClickListener) {
        for (index in 0 until childCount) getChildAt(index).setOnClickListener(listener)
    }

    fun setBorderEnabled(isEnabled: Boolean) {
        isBorderEnabled = isEnabled
        setBackgroundColor(if (isEnabled) borderColor else Color.TRANSPARENT)
        requestLayout()
    }

    fun setBorderColor(color: Int) {
        borderColor = color
        if (isBorderEnabled) setBackgroundColor(color)
    }

    /** Width divided by height. */
    fun setAspectRatio(ratio: Float) {
        aspectRatio = ratio
        requestLayout()
    }

    /** Shows the photo at the uri in the slot at the index, scaled down to about the view's size. */
    fun setImage(index: Int, uri: Uri) {
        val resolver = context.contentResolver
        val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        resolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it, null, bounds) }
        val target = maxOf(maxWidth, maxHeight, 512)
        val options = BitmapFactory.Options().apply {
            inSampleSize = 1
            while (maxOf(bounds.outWidth, bounds.outHeight) / (inSampleSize * 2) >= target) inSampleSize *= 2
        }
        val bitmap = resolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it, null, options) }
        (getChildAt(index) as ImageView).setImageBitmap(bitmap)
    }

    private fun bound(measureSpec: Int, max: Int): Int {
        val size = MeasureSpec.getSize(measureSpec)
        return when {
            MeasureSpec.getMode(measureSpec) == MeasureSpec.UNSPECIFIED -> max
            max > 0 -> min(size, max)
            else -> size
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        var width = bound(widthMeasureSpec, maxWidth)
        var height = bound(heightMeasureSpec, maxHeight)
        aspectRatio?.let { ratio ->
            if (width > height * ratio) width = (height * ratio).roundToInt() else height = (width / ratio).roundToInt()
        }
        setMeasuredDimension(width, height)
        forEachSlot(width, height) { child, left, top, right, bottom ->
            child.measure(
                MeasureSpec.makeMeasureSpec(right - left, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(bottom - top, MeasureSpec.EXACTLY)
            )
        }
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        forEachSlot(r - l, b - t) { child, left, top, right, bottom -> child.layout(left, top, right, bottom) }
    }

    /** Each slot's bounds; with the border the slots are inset so it shows around and between. */
    private fun forEachSlot(width: Int, height: Int, action: (View, Int, Int, Int, Int) -> Unit) {
        val half = if (isBorderEnabled) borderWidth / 2 else 0f
        val contentWidth = width - 2 * half
        val contentHeight = height - 2 * half
        slots.forEachIndexed { index, slot ->
            action(
                getChildAt(index),
                (half + slot.left * contentWidth + half).roundToInt(),
                (half + slot.top * contentHeight + half).roundToInt(),
                (half + slot.right * contentWidth - half).roundToInt(),
                (half + slot.bottom * contentHeight - half).roundToInt()
            )
        }
    }
}
