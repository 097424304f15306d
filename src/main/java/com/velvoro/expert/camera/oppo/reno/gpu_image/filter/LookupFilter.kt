/*
 * A catalog of colour look-up filters: a display name, the look-up resource passed on through
 * applyLookupFilter, and a picker icon. filterResId has no @DrawableRes because some entries point
 * to raw resources. @Keep keeps the constant names through code shrinking.
 */
package com.velvoro.expert.camera.oppo.reno.gpu_image.filter

import androidx.annotation.DrawableRes
import androidx.annotation.Keep

import com.velvoro.expert.camera.oppo.reno.R

@Keep
enum class LookupFilter(val filterName: String, val filterResId: Int, @DrawableRes val backgroundIconResId: Int) {
    /**
     * Resource id 0 means "no filter"; PhotoEditorView.setLookupFilter skips ORIGINAL, so the
     * preview keeps its current image.
     */
    ORIGINAL("BACK", 0, R.drawable.bg_filter_lookup_back),
    MEMORIES("Memories", R.drawable.memories, R.drawable.img_icon_filter_memories),
    SUMMER("Summers", R.drawable.summer, R.drawable.img_icon_filter_summer),
    YOUNG("Young", R.drawable.young, R.drawable.img_icon_filter_young),
    SNOW("Snow", R.drawable.snow, R.drawable.img_icon_filter_snow),
    SKY("Sky", R.drawable.sky, R.drawable.img_icon_filter_sky),
    /**
     * Points to a raw resource, not a drawable.
     */
    ROSE("Rose", R.raw.rose, R.drawable.img_icon_filter_rose),
    BLACKBERRY("Blackberry", R.drawable.blackberry, R.drawable.img_icon_filter_blackberry),
    CHERRY("Cherry", R.drawable.cherry, R.drawable.img_icon_filter_cherry),
    DURIAN("Durian", R.drawable.durian, R.drawable.img_icon_filter_durian),
    GRAPE("Grape", R.drawable.grape, R.drawable.img_icon_filter_grape),
    /**
     * Also points to a raw resource, and uses the same icon as ROSE.
     */
    ORANGE("Orange", R.raw.orange, R.drawable.img_icon_filter_rose),
    STRAWBERRY("Strawberry", R.drawable.stawberry, R.drawable.img_icon_filter_stawberry),
    Y_1978("1978", R.drawable.y_1978, R.drawable.img_icon_filter_1978),
    DREAM("Dream", R.drawable.dream, R.drawable.img_icon_filter_dream),
    MISS("Miss", R.drawable.miss, R.drawable.img_icon_filter_miss);
}
