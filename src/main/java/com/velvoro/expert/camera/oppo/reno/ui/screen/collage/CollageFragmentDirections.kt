/*
 * Names the one way out of the collage screen; the action carries no arguments, so the destination
 * receives an empty bundle.
 */
package com.velvoro.expert.camera.oppo.reno.ui.screen.collage

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.velvoro.expert.camera.oppo.reno.R

class CollageFragmentDirections private constructor() {
    companion object {
        /** To the collection, where the saved collage shows. */
        fun actionToSave(): NavDirections = ActionOnlyNavDirections(R.id.action_collageFragment_to_collectionFragment)
    }
}
