/*
 * Carries the camera screen's three navigation arguments and rebuilds them from a Bundle.
 * fromBundle reads each key only when it is present. Otherwise it uses the constructor's defaults
 * (false, false, LightFilter.DEFAULT), so an empty bundle gives the same result as
 * CameraFragmentArgs().
 */
package com.velvoro.expert.camera.oppo.reno.ui.screen.camera

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.velvoro.expert.camera.oppo.reno.gpu_image.filter.LightFilter
import java.io.Serializable

data class CameraFragmentArgs(
    val openFilter: Boolean = false,
    val videoMode: Boolean = false,
    val randomFilter: LightFilter = LightFilter.DEFAULT
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): CameraFragmentArgs {
            // Sets the loader used when the bundle unparcels its values, so the stored LightFilter
            // can be resolved.
            bundle.classLoader = CameraFragmentArgs::class.java.classLoader

            // Example: a bundle holding only videoMode=true gives openFilter=false, videoMode=true
            // and randomFilter=DEFAULT.
            val openFilter = if (bundle.containsKey("openFilter")) {
                bundle.getBoolean("openFilter")
            } else false

            val videoMode = if (bundle.containsKey("videoMode")) {
                bundle.getBoolean("videoMode")
            } else false


            val randomFilter = if (bundle.containsKey("randomFilter")) {
                when {
                    // The test looks at the LightFilter class, not the stored value, so every call
                    // takes the same branch. A present key holding null throws
                    // IllegalArgumentException.
                    Parcelable::class.java.isAssignableFrom(LightFilter::class.java) ||
                            Serializable::class.java.isAssignableFrom(LightFilter::class.java) -> {
                        (bundle.get("randomFilter") as LightFilter?)
                            ?: throw IllegalArgumentException(
                                "Argument \"randomFilter\" is marked as non-null but was passed a null value."
                            )
                    }
                    else -> {
                        throw UnsupportedOperationException(
                            LightFilter::class.java.name + " must implement Parcelable or Serializable or must be an Enum."
                        )
                    }
                }
            } else LightFilter.DEFAULT

            return CameraFragmentArgs(openFilter, videoMode, randomFilter)
        }
    }
}
