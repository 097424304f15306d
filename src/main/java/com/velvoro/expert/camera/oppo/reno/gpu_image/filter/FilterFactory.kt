package com.velvoro.expert.camera.oppo.reno.gpu_image.filter

import android.content.Context
import android.graphics.BitmapFactory

import androidx.annotation.DrawableRes
import androidx.annotation.RawRes

import jp.co.cyberagent.android.gpuimage.e.b_2
import jp.co.cyberagent.android.gpuimage.e.d_2
import jp.co.cyberagent.android.gpuimage.e.e_2

object FilterFactory {
    /**
     * The resId may be drawable or raw, but it is decoded as a bitmap either way.
     */
    fun createResourceFilter(context: Context?, @RawRes @DrawableRes resId: Int): b_2 {
        return BitmapResourceFilter(context, resId)
    }

    /**
     * Decodes the drawable immediately, so a missing resource fails here and not when the filter
     * is applied.
     */
    fun createBitmapResourceFilter(context: Context?, @DrawableRes resId: Int): d_2 {
        return d_2().also {
            it.q(BitmapFactory.decodeResource(context?.resources, resId))
        }
    }

    fun createStreamFilter(context: Context?, @RawRes resId: Int): e_2 {
        return e_2().also { streamFilter ->
            context?.let {
                streamFilter.y((context.resources.openRawResource(resId)))
            }
        }
    }
}
