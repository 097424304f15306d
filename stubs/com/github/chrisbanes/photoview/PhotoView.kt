/*
 * Stands in for PhotoView (com.github.chrisbanes:PhotoView, not served by Maven Central): an
 * image view that reports single flings to its OnSingleFlingListener. Zoom is not written: no
 * caller uses it.
 */
package com.github.chrisbanes.photoview

import android.content.Context
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import androidx.appcompat.widget.AppCompatImageView

class PhotoView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : AppCompatImageView(context, attrs, defStyle) {

    private var onSingleFlingListener: OnSingleFlingListener? = null

    private val gestureDetector = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
        override fun onDown(e: MotionEvent): Boolean = true

        override fun onFling(e1: MotionEvent?, e2: MotionEvent, velocityX: Float, velocityY: Float): Boolean =
            e1 != null && onSingleFlingListener?.onFling(e1, e2, velocityX, velocityY) == true
    })

    fun setOnSingleFlingListener(listener: OnSingleFlingListener?) {
        onSingleFlingListener = listener
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        val handled = gestureDetector.onTouchEvent(event)
        return super.onTouchEvent(event) || handled
    }
}
