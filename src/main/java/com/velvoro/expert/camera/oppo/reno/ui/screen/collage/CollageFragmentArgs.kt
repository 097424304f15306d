/*
 * Carries the collage's photos through a navigation bundle under the key "photos"; toBundle writes
 * that key and fromBundle reads it back.
 */
package com.velvoro.expert.camera.oppo.reno.ui.screen.collage

import android.os.Bundle
import androidx.navigation.NavArgs
import com.velvoro.expert.camera.oppo.reno.data.model.PhotoInfo

/**
 * The photos picked for the collage, in the order they were picked.
 */
class CollageFragmentArgs(
    val photos: Array<PhotoInfo>,
) : NavArgs {

    fun toBundle(): Bundle = Bundle().apply { putParcelableArray("photos", photos) }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): CollageFragmentArgs {
            // Set before reading, so the bundle can unparcel PhotoInfo using this app's classes.
            bundle.classLoader = CollageFragmentArgs::class.java.classLoader
            val photos = bundle.getParcelableArray("photos")
                ?: throw IllegalArgumentException("Required argument \"photos\" is missing and does not have an android:defaultValue")
            // getParcelableArray yields Parcelable elements, so each is cast back in order; an
            // empty array passes, while any other type throws ClassCastException.
            return CollageFragmentArgs(photos.map { it as PhotoInfo }.toTypedArray())
        }
    }
}
