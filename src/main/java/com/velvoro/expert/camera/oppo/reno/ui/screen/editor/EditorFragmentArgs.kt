package com.velvoro.expert.camera.oppo.reno.ui.screen.editor

import android.net.Uri
import android.os.Bundle
import androidx.navigation.NavArgs

/**
 * The editor's one argument, the image to edit, stored under "uri" as the directions write it.
 */
data class EditorFragmentArgs(val imageUri: Uri) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): EditorFragmentArgs {
            // Set before reading so parcelables unparcel with the app's class loader.
            bundle.classLoader = EditorFragmentArgs::class.java.classLoader
            // A missing key and a null value fail alike, so the editor never starts without an
            // image.
            val imageUri = bundle.getParcelable<Uri>("uri")
                ?: throw IllegalArgumentException("Required argument \"uri\" is missing or null.")
            return EditorFragmentArgs(imageUri)
        }
    }
}
