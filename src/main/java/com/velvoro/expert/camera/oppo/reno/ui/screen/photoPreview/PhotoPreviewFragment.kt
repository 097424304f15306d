/*
 * Shows one captured item full screen and lets the user swipe between items, play videos, share,
 * edit or delete them, and leave with an optional interstitial ad. The view model holds the
 * current item in `currentPhoto`, and every UI change follows from observing it. A swipe animates
 * the image and then asks the view model to move. Delete goes through a confirmation dialog, then
 * the view model, and, if the system returns an IntentSender, a system confirmation whose OK
 * result is passed back to the view model.
 */
package com.velvoro.expert.camera.oppo.reno.ui.screen.photoPreview

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.viewbinding.library.fragment.viewBinding
import androidx.appcompat.app.AlertDialog
import androidx.core.view.isGone
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import coil.load
import coil.request.videoFrameMillis
import com.velvoro.expert.camera.oppo.reno.R
import com.velvoro.expert.camera.oppo.reno.base.BaseFragment
import com.velvoro.expert.camera.oppo.reno.databinding.PhotoPreviewFragmentBinding
import com.velvoro.expert.camera.oppo.reno.gesture.SwipeGestureListener
import com.velvoro.expert.camera.oppo.reno.util.AnimationHelper
import com.velvoro.expert.camera.oppo.reno.util.addBackPressedCallback
import com.velvoro.expert.camera.oppo.reno.util.navigateTo
import com.velvoro.expert.camera.oppo.reno.util.setImmersive
import com.elroren.common.ads.AdsManager
import dev.chrisbanes.insetter.applyInsetter

/**
 * The fragment is its own dialog click listener, so the delete dialog's buttons land in
 * `onClick(DialogInterface, Int)` and not in the View overload.
 */
class PhotoPreviewFragment : BaseFragment<PhotoPreviewFragmentBinding, PhotoPreviewViewModel>(
    R.layout.photo_preview_fragment
), DialogInterface.OnClickListener {

    override val binding by viewBinding<PhotoPreviewFragmentBinding>()

    override val viewModel: PhotoPreviewViewModel by viewModels()

    private val navArgs: PhotoPreviewFragmentArgs by navArgs()

    // Swiping slides the preview out and switches to the next or previous item
    private val onSingleFlingListener by lazy {
        object : SwipeGestureListener() {

            /**
             * The video is paused before the slide so it doesn't keep playing under the next item.
             */
            override fun onSwipeLeft() {
                if (viewModel.canMoveNext()) {
                    binding.video.apply {
                        if (isPlaying) pause()
                    }
                    val anim = AnimationUtils.loadAnimation(requireContext(), R.anim.slide_out_left)
                    anim.duration = 250L
                    anim.setAnimationListener(object : AnimationHelper.AnimationEndListener {
                        override fun onAnimationEnd(animation: Animation?) {
                            // The view model moves only after the 250 ms slide finishes, so the
                            // new item appears once the old one has left the screen.
                            viewModel.moveNext()
                            binding.imagePhoto.alpha = 1f
                        }
                    })
                    binding.imagePhoto.startAnimation(anim)
                    // The alpha of 0.4 dims the image during the slide; both end callbacks set it
                    // back to 1.
                    binding.imagePhoto.alpha = 0.4f
                }
            }

            override fun onSwipeRight() {
                if (viewModel.canMovePrevious()) {
                    binding.video.apply {
                        if (isPlaying) pause()
                    }
                    // Swiping right plays the `slide_in_left` animation, not a mirrored slide-out.
                    val animIn = AnimationUtils.loadAnimation(requireContext(), R.anim.slide_in_left)
                    animIn.duration = 250L
                    animIn.setAnimationListener(object : AnimationHelper.AnimationEndListener {
                        override fun onAnimationEnd(animation: Animation?) {
                            viewModel.movePrevious()
                            binding.imagePhoto.alpha = 1f
                        }
                    })
                    binding.imagePhoto.startAnimation(animIn)
                    binding.imagePhoto.alpha = 0.4f
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This runs once per fragment instance, before any view exists; observers attached later
        // in `onViewCreated` still get the loaded value.
        viewModel.loadPhoto(navArgs.photo)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        activity?.setImmersive()
        view.applyInsetter {
            type(navigationBars = true, statusBars = true) {
                padding()
            }
        }
        binding.toolbar.setNavigationOnClickListener { requireActivity().onBackPressed() }

        setOnClickListeners(
            binding.buttonShare,
            binding.buttonDelete,
            binding.buttonEdit,
            binding.buttonPlay,
            binding.video
        )
        // Swipes are detected only on `imagePhoto`; the video view gets clicks.
        binding.imagePhoto.setOnSingleFlingListener(onSingleFlingListener)
        // When playback ends, the poster and play button come back, returning the view to its
        // state before play.
        binding.video.setOnCompletionListener {
            binding.imagePhoto.isVisible = true
            binding.buttonPlay.isVisible = true
        }
        observeViewModel()
        addBackPressedCallback {
            navigateBack()
        }
        // The interstitial is preloaded here so it can be ready when `navigateBack` asks for it
        // under the same placement key.
        AdsManager.getInstance(requireContext()).preloadInterstitial(requireActivity(), "full_view_back_photo")
    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.button_share -> sharePhoto()
            R.id.video -> toggleVideoPlayback()
            R.id.button_delete -> showDeleteDialog()
            R.id.button_edit -> editPhoto()
            R.id.button_play -> {
                // `isInvisible` hides the poster but keeps its layout space, so the video view's
                // size doesn't change when playback starts.
                binding.imagePhoto.isInvisible = true
                binding.video.start()
                binding.buttonPlay.isGone = true
            }
        }
    }

    private fun navigateBack() {
        val currentId = getCurrentDestinationId()
        // The ID checked is the parent graph's start destination, not the current screen; a null
        // ID or any start other than the camera navigates up with no ad.
        if (currentId == null || currentId != R.id.cameraFragment) {
            findNavController().navigateUp()
        } else {
            val adsManager = AdsManager.getInstance(requireContext())
            // Navigation happens inside the ad callback, so the screen stays put until that
            // callback runs.
            adsManager.showInterstitial(requireActivity(), "full_view_back_photo") {
                findNavController().navigateUp()
            }
        }
    }

    override fun observeViewModel() {
        super.observeViewModel()
        // Observed with `viewLifecycleOwner`, so a recreated view gets fresh observers and the old
        // ones are removed. A null item leaves the screen.
        viewModel.currentPhoto.observe(viewLifecycleOwner) { data ->
            data ?: run {
                requireActivity().onBackPressed()
                return@observe
            }

            if (!data.isVideo) {
                binding.imagePhoto.isVisible = true
                binding.video.isGone = true
                binding.buttonPlay.isGone = true
                binding.imagePhoto.load(data.uri)
                binding.buttonEdit.isVisible = true
            } else {
                // For a video, the image view shows the frame at 1 ms as a poster over the video
                // view until the user presses play. Editing is hidden, so only stills reach the
                // editor.
                binding.video.setVideoURI(data.uri)
                binding.imagePhoto.isVisible = true
                binding.imagePhoto.load(data.uri) {
                    videoFrameMillis(1L)
                }
                binding.video.isVisible = true
                binding.buttonPlay.isVisible = true
                binding.buttonEdit.isGone = true
            }
        }
        // A non-null IntentSender means the view model needs the system's confirmation before it
        // can delete; its result comes back in `onActivityResult`.
        viewModel.deleteIntentSender.observe(viewLifecycleOwner) {
            it?.let { intentSender ->
                startIntentSenderForResult(intentSender, PHOTO_DELETE_REQUEST_CODE, null, 0, 0, 0, null)
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled request or any other request code is ignored, so the item stays.
        if (resultCode == Activity.RESULT_OK && requestCode == PHOTO_DELETE_REQUEST_CODE) {
            lifecycleScope.launchWhenStarted {
                viewModel.onDeletePermissionGranted()
            }
        }
    }

    private fun editPhoto() {
        // Editing and sharing both use the item currently shown after swipes.
        val photo = viewModel.currentPhoto.value ?: return
        PhotoPreviewFragmentDirections.actionEditPhoto(photo.uri).navigateTo(findNavController())
    }

    private fun showDeleteDialog() {
        context?.let {
            AlertDialog.Builder(it).apply {
                setTitle("Delete photo")
                setMessage("Do you want to delete this photo ?")
                setPositiveButton("Yes", this@PhotoPreviewFragment)
                setNegativeButton("No", this@PhotoPreviewFragment)
                show()
            }
        }
    }

    private fun deletePhoto() {
        // `launchWhenStarted` holds the call until the fragment is at least started.
        lifecycleScope.launchWhenStarted {
            viewModel.deleteCurrentPhoto()
        }
    }

    /**
     * This only pauses. When the video is not playing, a tap on it does nothing and playback
     * starts from the play button.
     */
    private fun toggleVideoPlayback() {
        if (binding.video.isPlaying) {
            binding.video.pause()
            // The poster is reloaded at the paused position, so after pausing at 3200 ms the image
            // shows the frame at 3200 ms, not the first frame.
            val position = binding.video.currentPosition
            binding.imagePhoto.load(viewModel.currentPhoto.value?.uri) {
                videoFrameMillis(position.toLong())
            }
            binding.imagePhoto.isVisible = true
            binding.buttonPlay.isVisible = true
        }
    }

    private fun getCurrentDestinationId(): Int? {
        // This returns the start destination of the current destination's parent graph, or null if
        // there is no current destination or no parent.
        return findNavController().currentDestination?.parent?.startDestination
    }

    private fun sharePhoto() {
        val photo = viewModel.currentPhoto.value ?: return
        // The stream extra carries the item's URI and the chooser lets the user pick the target
        // app.
        val intent = Intent(Intent.ACTION_SEND)
            .setType("image/*")
            .putExtra(Intent.EXTRA_STREAM, photo.uri)
        startActivity(Intent.createChooser(intent, "Share Image"))
    }

    override fun onClick(dialog: DialogInterface?, which: Int) {
        // Only the positive button starts the delete; either button dismisses the dialog.
        if (which == DialogInterface.BUTTON_POSITIVE) {
            deletePhoto()
        }
        dialog?.dismiss()
    }

    companion object {
        /**
         * This matches the delete confirmation result to its request in `onActivityResult`.
         */
        private const val PHOTO_DELETE_REQUEST_CODE = 4147
    }
}
