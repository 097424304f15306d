/*
 * A catalog of light effects. Each entry holds a display name, the drawable that PhotoEditorView
 * screen-blends over the photo, and the icon shown in the picker. @Keep keeps the constant names
 * through code shrinking. Entries are listed in the order they are declared.
 */
package com.velvoro.expert.camera.oppo.reno.gpu_image.filter

import androidx.annotation.DrawableRes
import androidx.annotation.Keep

import com.velvoro.expert.camera.oppo.reno.R

@Keep
enum class LightFilter(val filterName: String, @DrawableRes val filterResId: Int, @DrawableRes val backgroundIconResId: Int) {
    /**
     * filterResId 0 marks "no effect": PhotoEditorView.setLightFilter skips DEFAULT, so choosing
     * it leaves the preview as it was.
     */
    DEFAULT("Default", 0, R.drawable.bg_filter_light_back),
    WARM("Warm", R.drawable.warm, R.drawable.img_icon_light_warm),
    LIGHT("Light", R.drawable.light, R.drawable.img_icon_light_light),
    LIGHTEN("Lighten", R.drawable.lighten, R.drawable.img_icon_light_lighten),
    COOL_LIGHT("Coollight", R.drawable.coolight, R.drawable.img_icon_light_coolight),
    GREEN_SILK("Green silk", R.drawable.greensilk, R.drawable.img_icon_light_greensilk),
    RED_FOX("Redfox", R.drawable.redfox, R.drawable.img_icon_light_redfox),
    ROSY("Rosy", R.drawable.rosy, R.drawable.img_icon_light_rosy),
    TEXTURE("Texture", R.drawable.texture, R.drawable.img_icon_light_texture),
    STAR("Star", R.drawable.star, R.drawable.img_icon_light_star),
    SKYLIGHT("Skylight", R.drawable.skylight, R.drawable.img_icon_light_skylight),
    GALAXY("Galaxy", R.drawable.galaxy, R.drawable.img_icon_light_gallexy),
    PARTY("Party", R.drawable.party, R.drawable.img_icon_light_party),
    /**
     * The constant is DAW while its display name is "Dawn"; anything that looks an entry up by
     * constant name must use DAW.
     */
    DAW("Dawn", R.drawable.dawn, R.drawable.img_icon_light_dawn),
    SUNSHINE("Sunshine", R.drawable.sunshine, R.drawable.img_icon_light_sunshine),
    FLAME("Flame", R.drawable.flame, R.drawable.img_icon_light_flame),
    JEANS("Jeans", R.drawable.jeans, R.drawable.img_icon_light_jeans),
    AURORA("Aurora", R.drawable.aurora, R.drawable.img_icon_light_aurora),
}
