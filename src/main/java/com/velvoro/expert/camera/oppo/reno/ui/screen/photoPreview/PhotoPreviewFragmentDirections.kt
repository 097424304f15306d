/*
 * Builds the action from the preview to the editor, carrying the photo's Uri as its only argument.
 */
package com.velvoro.expert.camera.oppo.reno.ui.screen.photoPreview

import android.net.Uri
import android.os.Bundle
import androidx.navigation.NavDirections
import com.velvoro.expert.camera.oppo.reno.R

class PhotoPreviewFragmentDirections private constructor() {
    companion object {
        /**
         * The only way to get an ActionEditPhoto, since that class is private and the holder's
         * constructor is private too.
         */
        fun actionEditPhoto(uri: Uri): NavDirections = ActionEditPhoto(uri)
    }

    /**
     * A data class, so two directions built for the same Uri compare equal.
     */
    private data class ActionEditPhoto(val uri: Uri) : NavDirections {
        override fun getActionId(): Int = R.id.action_photoPreviewFragment_to_editFragment

        // The editor reads the same "uri" key the photo action sheet writes.
        override fun getArguments(): Bundle = Bundle().apply { putParcelable("uri", uri) }
    }
}
