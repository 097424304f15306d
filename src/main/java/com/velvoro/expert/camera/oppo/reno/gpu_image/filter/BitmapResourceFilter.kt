/*
 * A GPUImage look-up filter whose table bitmap is decoded from a drawable resource as soon as the
 * filter is constructed, on the calling thread.
 */
package com.velvoro.expert.camera.oppo.reno.gpu_image.filter

import android.content.Context
import android.graphics.BitmapFactory

import androidx.annotation.DrawableRes

import jp.co.cyberagent.android.gpuimage.filter.GPUImageLookupFilter

class BitmapResourceFilter(context: Context?, @DrawableRes resId: Int): GPUImageLookupFilter() {
    init {
        setBitmap(BitmapFactory.decodeResource(context?.resources, resId))
    }
}
