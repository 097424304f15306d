/*
 * Reads the photo argument out of a navigation Bundle, rejecting any bundle that lacks it or holds
 * null.
 */
package com.velvoro.expert.camera.oppo.reno.ui.dialog.photoAction

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.velvoro.expert.camera.oppo.reno.data.model.PhotoInfo
import java.io.Serializable

data class PhotoActionDialogFragmentArgs(
    val photo: PhotoInfo,
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): PhotoActionDialogFragmentArgs {
            // Sets the class loader so the bundle can rebuild the app's PhotoInfo class when the
            // value is read.
            bundle.classLoader = PhotoActionDialogFragmentArgs::class.java.classLoader
            val __photo: PhotoInfo?
            if (bundle.containsKey("photo")) {
                // PhotoInfo must implement Parcelable or Serializable to be cast from the bundle;
                // otherwise UnsupportedOperationException is thrown.
                if (Parcelable::class.java.isAssignableFrom(PhotoInfo::class.java) ||
                    Serializable::class.java.isAssignableFrom(PhotoInfo::class.java)
                ) {
                    __photo = bundle.get("photo") as PhotoInfo?
                } else {
                    throw UnsupportedOperationException(PhotoInfo::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
                if (__photo == null) {
                    throw IllegalArgumentException("Argument \"photo\" is marked as non-null but was passed a null value.")
                }
            } else {
                // Example: a bundle built without the "photo" key ends here with
                // IllegalArgumentException, while one with "photo" mapped to null fails at the
                // null check above.
                throw IllegalArgumentException("Required argument \"photo\" is missing and does not have an android:defaultValue")
            }
            return PhotoActionDialogFragmentArgs(__photo)
        }
    }
}
