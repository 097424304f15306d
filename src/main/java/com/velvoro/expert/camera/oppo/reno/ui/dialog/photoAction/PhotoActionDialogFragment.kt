/*
 * Bottom sheet that lists share, edit and delete for the photo passed in its navigation arguments
 * and runs the chosen one. Share opens a chooser, edit navigates to the editor with the photo's
 * URI, and delete goes through the view model. When deletion needs user consent, the view model
 * publishes an IntentSender. This fragment launches it with request code 4147 and, on RESULT_OK,
 * asks the view model to retry the stored photo before navigating to the deleted destination.
 */
package com.velvoro.expert.camera.oppo.reno.ui.dialog.photoAction

import android.app.Activity.RESULT_OK
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.velvoro.expert.camera.oppo.reno.base.BindingBottomSheet
import com.velvoro.expert.camera.oppo.reno.databinding.PhotoActionDialogBinding
import com.velvoro.expert.camera.oppo.reno.ui.adapter.MenuItemAdapter
import viewbinding.property.delegate.fragment.FragmentBindingDelegate

class PhotoActionDialogFragment : BindingBottomSheet<PhotoActionDialogBinding>() {
    private val viewModel: PhotoActionViewModel by viewModels()
    override val binding by FragmentBindingDelegate(PhotoActionDialogBinding::class.java)
    private val navArgs by navArgs<PhotoActionDialogFragmentArgs>()

    // If the app may not delete the image, the view model asks for permission instead
    // and the deletion is retried in onActivityResult.
    private fun deletePhoto() {
        // launchWhenStarted suspends the block until the fragment is at least started. Navigation
        // happens only when the view model reports true, so a deletion still waiting on consent
        // leaves the sheet open.
        lifecycleScope.launchWhenStarted {
            if (viewModel.deletePhoto(navArgs.photo)) {
                findNavController().navigate(
                    PhotoActionDialogDirections.actionDeleted(),
                )
            }
        }
    }

    private fun navigateToEdit() {
        findNavController().navigate(
            PhotoActionDialogDirections.actionEdit(navArgs.photo.uri),
        )
    }

    private fun handleOnAction(action: Action) {
        when (action) {
            Action.SHARE -> shareImage()
            Action.EDIT -> navigateToEdit()
            Action.DELETE -> deletePhoto()
        }
    }

    private fun shareImage() {
        val intent =
            Intent(Intent.ACTION_SEND)
                .setType("image/*")
                .putExtra(Intent.EXTRA_STREAM, navArgs.photo.uri)
        startActivity(Intent.createChooser(intent, "Share Image"))
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        // Rows appear in enum declaration order (SHARE, EDIT, DELETE), and each tap is routed
        // through handleOnAction.
        binding.actionList.adapter = MenuItemAdapter(Action.values().toList(), ::handleOnAction)
        // Wait for the request for deleting this photo to occur from the ViewModel
        // Then link them to proper intent sender.
        viewModel.deleteIntentSender.observe(viewLifecycleOwner) { intentSender ->
            if (intentSender != null) {
                // 4147 must equal the code checked in onActivityResult, or the retry never runs.
                startIntentSenderForResult(intentSender, 4147, null, 0, 0, 0, null)
            }
        }
    }

    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?,
    ) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled or denied prompt returns another result code, and the photo stays undeleted.
        if (resultCode == RESULT_OK && requestCode == 4147) {
            // Delete the pending photo here
            lifecycleScope.launchWhenStarted {
                if (viewModel.retryPendingDelete()) {
                    findNavController().navigate(
                        PhotoActionDialogDirections.actionDeleted(),
                    )
                }
            }
        }
    }
}
