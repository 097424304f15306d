/*
 * Turns raw touches on a View into four-way swipe callbacks by feeding them to a GestureDetector.
 * Its fling handler applies the same dominant-axis, distance-and-velocity test as
 * SwipeGestureListener. Subclasses must supply the horizontal hooks; the vertical ones do nothing
 * unless overridden.
 */
package com.velvoro.expert.camera.oppo.reno.gesture

import android.content.Context
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import kotlin.math.abs

abstract class SwipeTouchListener(context: Context) : View.OnTouchListener {

    companion object {
        private const val SWIPE_THRESHOLD = 100
        private const val VELOCITY_THRESHOLD = 100
    }

    private val detector = GestureDetector(context, SwipeDetector())

    override fun onTouch(view: View?, event: MotionEvent?): Boolean {
        if (event?.action == MotionEvent.ACTION_UP) {
            // Calling performClick on release keeps the view's click handling and accessibility
            // click events working, because the detector consumes the touch stream here.
            view?.performClick()
        }
        return detector.onTouchEvent(event)
    }

    abstract fun onSwipeRight()

    abstract fun onSwipeLeft()

    open fun onSwipeUp() {
    }

    open fun onSwipeDown() {
    }

    private inner class SwipeDetector : GestureDetector.SimpleOnGestureListener() {

        /**
         * Returning true from onDown makes the detector keep tracking the gesture; without it
         * onFling is never reached.
         */
        override fun onDown(e: MotionEvent): Boolean {
            return true
        }

        override fun onFling(
            e1: MotionEvent,
            e2: MotionEvent,
            velocityX: Float,
            velocityY: Float
        ): Boolean {
            val diffY = e2.y - e1.y
            val diffX = e2.x - e1.x

            // Positions are in pixels and velocities in pixels per second, so each threshold means
            // more than 100 px of travel and more than 100 px/s on the winning axis.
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
    }
}
