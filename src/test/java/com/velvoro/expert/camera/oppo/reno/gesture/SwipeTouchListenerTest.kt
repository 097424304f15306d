package com.velvoro.expert.camera.oppo.reno.gesture

import android.view.MotionEvent
import android.view.View
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class SwipeTouchListenerTest {

    private val swipes = mutableListOf<String>()

    /**
     * Each callback records its direction, so the test checks both which swipes fired and their
     * order.
     */
    private val listener = object : SwipeTouchListener(RuntimeEnvironment.getApplication()) {
        override fun onSwipeRight() { swipes += "right" }
        override fun onSwipeLeft() { swipes += "left" }
        override fun onSwipeUp() { swipes += "up" }
        override fun onSwipeDown() { swipes += "down" }
    }

    private var clock = 0L

    /** A drag of (dx, dy) in even 10 ms steps over [millis], a second after the one before. */
    private fun drag(dx: Float, dy: Float, millis: Long) {
        val view = View(RuntimeEnvironment.getApplication())
        // Each drag starts a second after the last event of the one before, so no two gestures
        // share a down time.
        val down = clock + 1000
        // A 100 ms drag gives 10 steps, and the tenth step is the UP at the full offset.
        val steps = (millis / 10).toInt()
        // Every drag starts at (200, 200), so only the offset differs between drags.
        listener.onTouch(view, MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 200f, 200f, 0))
        for (i in 1..steps) {
            val action = if (i == steps) MotionEvent.ACTION_UP else MotionEvent.ACTION_MOVE
            clock = down + i * 10L
            // Positions move evenly: with dx = -150 over 10 steps, x at step i is 200 - 15i.
            listener.onTouch(view, MotionEvent.obtain(down, clock, action, 200f + dx * i / steps, 200f + dy * i / steps, 0))
        }
    }

    @Test
    fun aSwipeNeedsMoreThan100PxAndMoreThan100PxPerSecondAlongTheLongerAxis() {
        drag(-150f, 20f, 100)   // fast and far: left
        drag(150f, -20f, 100)   // right
        drag(90f, 0f, 100)      // too short
        drag(150f, 0f, 2000)    // far but 75 px/s: too slow
        drag(20f, 150f, 100)    // the vertical axis is longer: down
        drag(120f, 120f, 100)   // a tie counts as vertical: down
        assertEquals(listOf("left", "right", "down", "down"), swipes)
    }
}
