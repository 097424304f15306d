/*
 * Builds the NavDirections the camera screen uses to leave. One goes to the collection with no
 * arguments, and the other goes to the photo preview carrying a PhotoInfo. The private constructor
 * leaves the companion factories as the only entry point.
 */
package com.velvoro.expert.camera.oppo.reno.ui.screen.camera

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.velvoro.expert.camera.oppo.reno.R
import com.velvoro.expert.camera.oppo.reno.data.model.PhotoInfo
import java.io.Serializable

class CameraFragmentDirections private constructor() {
    companion object {
        fun actionToCollection(): NavDirections =
            ActionOnlyNavDirections(R.id.action_cameraFragment_to_collectionFragment)

        fun actionToPhotoViewer(photo: PhotoInfo): NavDirections =
            ActionCameraFragmentToPhotoPreviewFragment(photo)
    }

    /**
     * As a data class, two directions built from equal photos compare equal.
     */
    private data class ActionCameraFragmentToPhotoPreviewFragment(
        val photo: PhotoInfo,
    ) : NavDirections {
        override fun getActionId(): Int = R.id.action_cameraFragment_to_photoPreviewFragment

        // Built anew on every access
        override fun getArguments(): Bundle = Bundle().apply {
                // Parcelable is tested first, so a type implementing both interfaces is stored as
                // Parcelable under the "photo" key. The unsupported-type throw happens only when
                // arguments are read, not when the direction is built.
                if (Parcelable::class.java.isAssignableFrom(PhotoInfo::class.java)) {
                    putParcelable("photo", photo as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(PhotoInfo::class.java)) {
                    putSerializable("photo", photo as Serializable)
                } else {
                    throw UnsupportedOperationException(PhotoInfo::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
            }
    }
}
