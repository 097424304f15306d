/*
 * Picks a GPUImage filter for a LookupFilter entry and installs it on either a GPUImage or a
 * GPUImageView. ROSE and ORANGE are built with FilterFactory.createStreamFilter, and the other
 * entries with createResourceFilter, both from the entry's filterResId.
 */
package com.velvoro.expert.camera.oppo.reno.util

import android.content.Context
import com.velvoro.expert.camera.oppo.reno.gpu_image.filter.FilterFactory
import com.velvoro.expert.camera.oppo.reno.gpu_image.filter.LookupFilter
import jp.co.cyberagent.android.gpuimage.GPUImage
import jp.co.cyberagent.android.gpuimage.GPUImageView
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter

fun GPUImage.applyLookupFilter(context: Context, lookupFilter: LookupFilter) {
    val resourceId = lookupFilter.filterResId
    val filter = when (lookupFilter) {
        // Here ORIGINAL gets a plain GPUImageFilter, which draws the image unchanged.
        // setLookupFilter below has no such case and sends ORIGINAL to createResourceFilter.
        LookupFilter.ORIGINAL -> GPUImageFilter()
        LookupFilter.ROSE, LookupFilter.ORANGE -> FilterFactory
            .createStreamFilter(context, resourceId)
        else -> FilterFactory
            .createResourceFilter(context, resourceId)
    }
    setFilter(filter)
}

fun GPUImageView.setLookupFilter(lookupFilter: LookupFilter) {
    val resourceId = lookupFilter.filterResId
    val filter = when (lookupFilter) {
        LookupFilter.ROSE, LookupFilter.ORANGE -> FilterFactory
            .createStreamFilter(context, resourceId)
        else -> FilterFactory
            .createResourceFilter(context, resourceId)
    }
    setFilter(filter)
}
