/*
 * Stands in for PhotoView's OnSingleFlingListener (com.github.chrisbanes:PhotoView, not served).
 */
package com.github.chrisbanes.photoview

import android.view.MotionEvent

interface OnSingleFlingListener {
    fun onFling(e1: MotionEvent, e2: MotionEvent, velocityX: Float, velocityY: Float): Boolean
}
