package com.velvoro.expert.camera.oppo.reno.ui.screen.editor

import android.graphics.Bitmap
import jp.co.cyberagent.android.gpuimage.GPUImage
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

/**
 * What a device's GPU gives and Robolectric has not (it has no EGL): GPUImage's offscreen render
 * of a bitmap. It hands back a new copy of the image at once, as a pass-through filter renders it.
 * Needs instrumentedPackages = ["jp.co.cyberagent.android.gpuimage"].
 */
@Implements(GPUImage::class)
class ShadowGPUImage {
    /**
     * The copy is always a new mutable ARGB_8888 bitmap with the same pixels. The input is
     * recycled only when recycle is true.
     */
    @Implementation
    fun getBitmapWithFilterApplied(bitmap: Bitmap, recycle: Boolean): Bitmap =
        bitmap.copy(Bitmap.Config.ARGB_8888, true).also { if (recycle) bitmap.recycle() }
}
