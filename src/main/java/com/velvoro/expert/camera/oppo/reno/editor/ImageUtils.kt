package com.velvoro.expert.camera.oppo.reno.editor

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.widget.ImageView
import androidx.core.graphics.drawable.toBitmap

object ImageUtils {
    /**
     * The bitmap an image view shows (a drawable of another kind is drawn into a new one); null
     * when it shows nothing.
     */
    fun getBitmap(imageView: ImageView): Bitmap? {
        val drawable = imageView.drawable ?: return null
        if (drawable is BitmapDrawable) return drawable.bitmap
        // toBitmap draws at the intrinsic size, so a drawable with no size (such as a plain
        // colour) gives null rather than an exception.
        if (drawable.intrinsicWidth <= 0 || drawable.intrinsicHeight <= 0) return null
        return drawable.toBitmap()
    }
}
