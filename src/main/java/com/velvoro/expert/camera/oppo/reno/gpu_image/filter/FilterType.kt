/*
 * Four filter categories; @Keep keeps their names through code shrinking.
 */
package com.velvoro.expert.camera.oppo.reno.gpu_image.filter

import androidx.annotation.Keep

@Keep
enum class FilterType {
    ORIGINAL,
    FILTER,
    LIGHT,
    MIRROR
}
