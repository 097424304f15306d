/*
 * Builds GPUImage filters from app resources: a look-up filter from a table image, a screen-blend
 * filter with an overlay bitmap, and a tone-curve filter read from a raw curve file. Each call
 * makes a new filter and reads its resource once, at creation.
 */
package com.velvoro.expert.camera.oppo.reno.gpu_image.filter

import android.content.Context
import android.graphics.BitmapFactory

import androidx.annotation.DrawableRes
import androidx.annotation.RawRes

import jp.co.cyberagent.android.gpuimage.filter.GPUImageLookupFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageScreenBlendFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageToneCurveFilter

object FilterFactory {
    fun createResourceFilter(context: Context?, @RawRes @DrawableRes resId: Int): GPUImageLookupFilter {
        return BitmapResourceFilter(context, resId)
    }

    fun createBitmapResourceFilter(context: Context?, @DrawableRes resId: Int): GPUImageScreenBlendFilter {
        // Screen blending lightens the photo wherever the overlay bitmap is bright;
        // PhotoEditorView uses this filter for light effects.
        return GPUImageScreenBlendFilter().also {
            it.setBitmap(BitmapFactory.decodeResource(context?.resources, resId))
        }
    }

    fun createStreamFilter(context: Context?, @RawRes resId: Int): GPUImageToneCurveFilter {
        return GPUImageToneCurveFilter().also { streamFilter ->
            context?.let {
                streamFilter.setFromCurveFileInputStream(context.resources.openRawResource(resId))
            }
        }
    }
}
