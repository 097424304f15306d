package com.velvoro.expert.camera.oppo.reno.util.window

import android.app.Activity
import com.velvoro.expert.camera.oppo.reno.util.hideSystemBars

object WindowHelper {
    /**
     * Immersive mode: the system bars are hidden until swiped in.
     */
    fun setImmersive(activity: Activity) = activity.hideSystemBars()
}
