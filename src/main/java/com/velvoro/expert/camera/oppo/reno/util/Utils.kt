/*
 * Duration formatting and screen-shape helpers.
 */
package com.velvoro.expert.camera.oppo.reno.util

import android.content.res.Resources

fun formatDuration(durationInSeconds: Long): String {
    val minutes = durationInSeconds / 60
    val seconds = durationInSeconds % 60
    // Hours are dropped: 3725 seconds gives 62 minutes and 5 seconds, printed as "02:05".
    return "%02d:%02d".format(minutes % 60, seconds)
}

fun getScreenAspectRatio(): Float {
    val metrics = Resources.getSystem().displayMetrics
    // 1080 by 2400 pixels gives 0.45.
    return metrics.widthPixels / metrics.heightPixels.toFloat()
}
