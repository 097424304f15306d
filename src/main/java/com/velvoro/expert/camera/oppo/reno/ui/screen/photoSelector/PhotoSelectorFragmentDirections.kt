/*
 * Builds the navigation action from the photo selector to the collage screen, with the chosen
 * photos as that screen's arguments.
 */
package com.velvoro.expert.camera.oppo.reno.ui.screen.photoSelector

import android.os.Bundle
import androidx.navigation.NavDirections
import com.velvoro.expert.camera.oppo.reno.R
import com.velvoro.expert.camera.oppo.reno.data.model.PhotoInfo
import com.velvoro.expert.camera.oppo.reno.ui.screen.collage.CollageFragmentArgs

class PhotoSelectorFragmentDirections private constructor() {
    companion object {
        fun actionToCollageFragment(photos: Array<PhotoInfo>): NavDirections = object : NavDirections {
            override fun getActionId(): Int = R.id.action_photoSelectorFragment_to_collageFragment

            // A new Bundle is built on each call from the array captured when the action was made.
            override fun getArguments(): Bundle = CollageFragmentArgs(photos).toBundle()
        }
    }
}
