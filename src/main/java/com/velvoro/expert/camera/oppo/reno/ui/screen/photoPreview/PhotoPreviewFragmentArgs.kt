/*
 * Reads the preview screen's single PhotoInfo argument from a navigation bundle under the key
 * "photo".
 */
package com.velvoro.expert.camera.oppo.reno.ui.screen.photoPreview

import android.os.Bundle
import androidx.navigation.NavArgs
import com.velvoro.expert.camera.oppo.reno.data.model.PhotoInfo

data class PhotoPreviewFragmentArgs(
    val photo: PhotoInfo,
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): PhotoPreviewFragmentArgs {
            // Set first, so PhotoInfo can be unparcelled using this app's classes.
            bundle.classLoader = PhotoPreviewFragmentArgs::class.java.classLoader
            // Two separate failures: a missing key stops here, while a key present with a null
            // value passes this check and fails on the next line.
            require(bundle.containsKey("photo")) {
                "Required argument \"photo\" is missing and does not have an android:defaultValue"
            }
            val photo = bundle.getParcelable<PhotoInfo>("photo")
                ?: throw IllegalArgumentException("Argument \"photo\" is marked as non-null but was passed a null value.")
            return PhotoPreviewFragmentArgs(photo)
        }
    }
}
