/*
 * Builds the navigation directions that lead away from the home screen. Three of the actions carry
 * only a destination id. The camera action also packs two flags and a LightFilter into a Bundle.
 * Callers hand the returned NavDirections to a NavController, which reads the action id and the
 * arguments from it.
 */
package com.velvoro.expert.camera.oppo.reno.ui.screen.home

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.velvoro.expert.camera.oppo.reno.R
import com.velvoro.expert.camera.oppo.reno.gpu_image.filter.LightFilter
import java.io.Serializable

class HomeFragmentDirections {
    /**
     * Being a data class, two instances with the same three values compare equal. The defaults are
     * never used here, because actionToCameraFragment always passes all three values.
     */
    private data class ActionHomeFragmentToCameraFragment(
        val openFilter: Boolean = false,
        val videoMode: Boolean = false,
        val randomFilter: LightFilter = LightFilter.DEFAULT
    ) : NavDirections {
        override fun getActionId(): Int = R.id.action_homeFragment_to_cameraFragment

        /**
         * Builds a new Bundle on each call. The key strings must match the argument names the
         * camera destination reads.
         */
        override fun getArguments(): Bundle {
            val result = Bundle()
            result.putBoolean("openFilter", this.openFilter)
            result.putBoolean("videoMode", this.videoMode)
            // The filter is stored as a Parcelable when LightFilter implements that interface, and
            // as a Serializable otherwise. If it implements neither, the "randomFilter" key is
            // left out and only the two booleans are sent.
            if (Parcelable::class.java.isAssignableFrom(LightFilter::class.java)) {
                result.putParcelable("randomFilter", this.randomFilter as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(LightFilter::class.java)) {
                result.putSerializable("randomFilter", this.randomFilter as Serializable)
            }
            return result
        }
    }

    companion object {
        fun actionToPhotoSelectorFragment(): NavDirections = ActionOnlyNavDirections(R.id.action_homeFragment_to_photoSelectorFragment)

        fun actionToCollectionFragment(): NavDirections = ActionOnlyNavDirections(R.id.action_homeFragment_to_collectionFragment)

        fun actionToSettingsFragment(): NavDirections = ActionOnlyNavDirections(R.id.action_homeFragment_to_settingsFragment)

        fun actionToCameraFragment(openFilter: Boolean, videoMode: Boolean, randomFilter: LightFilter): NavDirections =
            HomeFragmentDirections.ActionHomeFragmentToCameraFragment(
        openFilter, videoMode, randomFilter)
    }
}
