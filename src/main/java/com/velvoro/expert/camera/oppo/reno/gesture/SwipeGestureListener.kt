/*
 * Turns a single fling reported by PhotoView into a swipe in one of four directions and passes it
 * to an overridable hook. The axis with the larger travel wins, and the fling counts only if both
 * its distance and its velocity on that axis exceed 100.
 */
package com.velvoro.expert.camera.oppo.reno.gesture

import android.view.MotionEvent
import com.github.chrisbanes.photoview.OnSingleFlingListener
import kotlin.math.abs

open class SwipeGestureListener : OnSingleFlingListener {

    companion object {
        private const val SWIPE_THRESHOLD = 100
        private const val VELOCITY_THRESHOLD = 100
    }

    override fun onFling(
        e1: MotionEvent,
        e2: MotionEvent,
        velocityX: Float,
        velocityY: Float
    ): Boolean {
        val diffY = e2.y - e1.y
        val diffX = e2.x - e1.x

        // Ties go to the vertical branch. For example, diffX 150, diffY -40 and velocityX 800 call
        // onSwipeRight, while diffX 60 returns false without trying the vertical axis.
        if (abs(diffX) > abs(diffY)) {
            if (abs(diffX) > SWIPE_THRESHOLD && abs(velocityX) > VELOCITY_THRESHOLD) {
                if (diffX > 0) {
                    onSwipeRight()
                } else {
                    onSwipeLeft()
                }
                return true
            }
        } else {
            if (abs(diffY) > SWIPE_THRESHOLD && abs(velocityY) > VELOCITY_THRESHOLD) {
                if (diffY > 0) {
                    onSwipeDown()
                } else {
                    onSwipeUp()
                }
                return true
            }
        }

        return false
    }

    open fun onSwipeRight() {
        throw NullPointerException()
    }

    open fun onSwipeLeft() {
        throw NullPointerException()
    }

    open fun onSwipeDown() {
    }

    open fun onSwipeUp() {
    }
}
