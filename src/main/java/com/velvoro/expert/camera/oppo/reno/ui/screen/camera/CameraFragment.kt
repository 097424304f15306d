/*
 * Runs the camera screen: it obtains camera permission, and storage permission on older systems,
 * starts the camera through the view model, and draws each preview frame into a GPU-image preview
 * with the chosen filter. Observers tied to the view lifecycle copy view-model state (preview
 * rotation, flash, filter, timer, sound, camera mode, record time, latest photo) into the views. A
 * capture from the button or a volume key goes through onClickCapture to an optional count-down,
 * then shutter, a transition animation, saving, and a reload of the latest photo. The filter menu
 * is a stack of adapters shown in one list, with the filter-type list at the bottom and a light or
 * lookup list pushed above it. The tab, volume-key and camera hooks are set and cleared in paired
 * lifecycle callbacks (onStart/onStop, onResume/onPause).
 */
package com.velvoro.expert.camera.oppo.reno.ui.screen.camera

import android.Manifest.permission.CAMERA
import android.Manifest.permission.RECORD_AUDIO
import android.Manifest.permission.WRITE_EXTERNAL_STORAGE
import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.os.CountDownTimer
import android.view.View
import android.viewbinding.library.fragment.viewBinding

import androidx.activity.result.contract.ActivityResultContracts
import androidx.camera.core.ImageCapture.FLASH_MODE_OFF
import androidx.camera.core.ImageCapture.FLASH_MODE_ON
import androidx.core.view.doOnLayout
import androidx.core.view.isGone
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.RecyclerView

import coil.load
import coil.request.videoFrameMillis

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.google.android.material.tabs.TabLayout
import com.velvoro.expert.camera.oppo.reno.MainActivity
import com.velvoro.expert.camera.oppo.reno.R
import com.velvoro.expert.camera.oppo.reno.base.BaseFragment
import com.velvoro.expert.camera.oppo.reno.camera.CameraController.PreviewCallback
import com.velvoro.expert.camera.oppo.reno.camera.util.frontCameraRotation
import com.velvoro.expert.camera.oppo.reno.gesture.SwipeTouchListener
import com.velvoro.expert.camera.oppo.reno.data.model.PhotoInfo
import com.velvoro.expert.camera.oppo.reno.databinding.CameraFragmentBinding
import com.velvoro.expert.camera.oppo.reno.gpu_image.filter.FilterType
import com.velvoro.expert.camera.oppo.reno.gpu_image.filter.LightFilter
import com.velvoro.expert.camera.oppo.reno.gpu_image.filter.FilterFactory
import com.velvoro.expert.camera.oppo.reno.gpu_image.filter.LookupFilter
import com.velvoro.expert.camera.oppo.reno.ui.adapter.FilterTypeAdapter
import com.velvoro.expert.camera.oppo.reno.ui.adapter.LightFilterListAdapter
import com.velvoro.expert.camera.oppo.reno.ui.adapter.LookupFilterListAdapter
import com.velvoro.expert.camera.oppo.reno.ui.screen.camera.CameraViewModel.CameraMode
import com.velvoro.expert.camera.oppo.reno.ui.screen.camera.CameraViewModel.PreviewMode
import com.velvoro.expert.camera.oppo.reno.util.AnimationHelper
import com.velvoro.expert.camera.oppo.reno.util.SoundPlayer
import com.velvoro.expert.camera.oppo.reno.utils.doOnResumed
import com.velvoro.expert.camera.oppo.reno.util.formatDuration
import com.velvoro.expert.camera.oppo.reno.util.addBackPressedCallback
import com.velvoro.expert.camera.oppo.reno.util.hasMultipleCameras
import com.velvoro.expert.camera.oppo.reno.util.hideSystemBars
import com.velvoro.expert.camera.oppo.reno.util.hasPermission
import com.velvoro.expert.camera.oppo.reno.util.navigateTo
import com.velvoro.expert.camera.oppo.reno.util.registerPermissionsRequest
import com.velvoro.expert.camera.oppo.reno.util.setLookupFilter
import com.velvoro.expert.camera.oppo.reno.util.showCameraPermissionDialog
import com.velvoro.expert.camera.oppo.reno.util.showAudioRecordPermissionDialog
import com.velvoro.expert.camera.oppo.reno.util.showPermissionDialog
import com.velvoro.expert.camera.oppo.reno.utils.transformation.BlurTransformation
import com.velvoro.expert.camera.oppo.reno.util.getScreenAspectRatio
import com.elroren.common.ads.AdsManager
import com.elroren.common.data.AppPreferences

import java.util.Stack

import jp.co.cyberagent.android.gpuimage.GPUImageView
import jp.co.cyberagent.android.gpuimage.util.Rotation

import kotlin.math.roundToInt

import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import rating.dialog.ui.fragment.RatingDialog

/**
 * Acts as its own volume-key listener, preview-frame receiver and mode-tab listener, so each of
 * those registrations is attached and detached in this class's lifecycle callbacks.
 */
class CameraFragment :
    BaseFragment<CameraFragmentBinding, CameraViewModel>(R.layout.camera_fragment),
    MainActivity.VolumeKeyListener,
    PreviewCallback,
    CameraTabListener {
    
    companion object {
        
        /**
         * Names the file after the current time in milliseconds, e.g. 123456 ms gives
         * "123456.jpg".
         */
        fun newFileName() = "${System.currentTimeMillis()}.jpg"
        
        /**
         * The filter-type list offers these three entries; selectFilterType acts on the entry's
         * value, not its position.
         */
        private val filterTypes = listOf(
            FilterType.ORIGINAL,
            FilterType.FILTER,
            FilterType.LIGHT
        )
    }
    
    override val binding: CameraFragmentBinding by viewBinding()
    
    override val viewModel: CameraViewModel by viewModels()
    
    private val args: CameraFragmentArgs by navArgs()
    
    /**
     * The top adapter is the list on screen. openSelectFilter pushes the type list first, and
     * selectFilterType pushes a light or lookup list above it.
     */
    private val filterAdapterStack = Stack<RecyclerView.Adapter<*>>()
    
    /**
     * Holds the running filter-name display so that a newer name can cancel it before its delayed
     * hide clears the text.
     */
    private var filterNameJob: Job? = null
    
    /**
     * Registered as a property initializer, so the launcher exists before the fragment is created,
     * as the Activity Result API requires. Camera is checked before storage. A permission counts
     * as denied only when it is present in the result map and not true.
     */
    private val permissionsLauncher = registerPermissionsRequest { permissions ->
        if (permissions.keys.contains(CAMERA) && permissions[CAMERA] != true) {
            // Retry asks again through requestPermissionsAndStart; the other choice leaves the
            // screen.
            showCameraPermissionDialog(requireContext(), {
                requestPermissionsAndStart()
            }, {
                requireActivity().onBackPressed()
            })
            return@registerPermissionsRequest
        }
        
        if (permissions.keys.contains(WRITE_EXTERNAL_STORAGE) && permissions[WRITE_EXTERNAL_STORAGE] != true) {
            showPermissionDialog(requireContext(), {
                requestPermissionsAndStart()
            }, {
                requireActivity().onBackPressed()
            })
            return@registerPermissionsRequest
        }
        
        // When one permission is granted but the other is still missing, this goes back to
        // requestPermissionsAndStart, which launches the next request.
        if (hasCameraPermission() && hasStoragePermission()) {
            viewModel.startCamera(activity, this)
        } else {
            requestPermissionsAndStart()
        }
    }
    
    @SuppressLint("ClickableViewAccessibility")
    private fun initViewsAndClicks() {
        binding.apply {
            setOnClickListeners(
                buttonCapture,
                buttonSwitchCamera,
                buttonMenu,
                buttonBack,
                buttonCollection,
                buttonSelectFilter,
                buttonFlash,
                buttonTimer,
                buttonSound,
                viewOutsideFilters,
                imageLatestPhoto
            )
        }
        
        // Swipes over the preview change the mode tab; ClickableViewAccessibility is suppressed
        // because the touch listener does not call performClick.
        binding.previewCamera.setOnTouchListener(TabSwipeListener(requireContext()))
    }
    
    /**
     * Called once from onViewCreated. Every observer uses viewLifecycleOwner, so all of them are
     * removed when the view is destroyed.
     */
    override fun observeViewModel() {
        // The back camera is rotated 90 degrees. The mirror mode differs from the plain front mode
        // only in the third setRotation argument, the vertical flip flag.
        viewModel.previewMode.observe(viewLifecycleOwner) { previewMode ->
            val gpuImage = binding.previewCamera.gpuImage
            when (previewMode) {
                PreviewMode.BACK_CAMERA ->
                    gpuImage.setRotation(Rotation.ROTATION_90, false, false)
                
                PreviewMode.FRONT_CAMERA ->
                    gpuImage.setRotation(frontCameraRotation(), false, false)
                
                PreviewMode.FRONT_MIRROR_CAMERA ->
                    gpuImage.setRotation(frontCameraRotation(), false, true)
                
                else -> {}
            }
        }
        
        viewModel.flashMode.observe(viewLifecycleOwner) { flashMode ->
            val iconRes = when (flashMode) {
                // Only the on and off modes change the icon. Any other value leaves the current
                // icon as it is.
                FLASH_MODE_ON -> R.drawable.menu_flash_on_light
                FLASH_MODE_OFF -> R.drawable.menu_flash_off_dark
                else -> return@observe
            }
            binding.buttonFlash.load(iconRes)
        }
        
        // The index points into CameraViewModel.filters. applyLightFilter and applyLookupFilter
        // call showSelectedFilterName again, and that second call cancels the first job, so the
        // name is still shown only once.
        viewModel.filterIndex.observe(viewLifecycleOwner) { index ->
            val filter = CameraViewModel.filters[index]
            
            // The first entry stands for the unfiltered image.
            if (index == 0) {
                applyOriginalFilter()
                return@observe
            }
            
            showSelectedFilterName(filter)
            
            if (filter is LightFilter) {
                applyLightFilter(filter)
            } else if (filter is LookupFilter) {
                applyLookupFilter(filter)
            }
        }
        
        viewModel.isLoading.observe(viewLifecycleOwner) {
            binding.progressBar.isVisible = it
        }
        
        viewModel.menuVisible.observe(viewLifecycleOwner) {
            binding.layoutMenu.isVisible = it
        }
        
        // Each count-down mode carries its own icon resource.
        viewModel.countDownMode.observe(viewLifecycleOwner) { timer ->
            binding.imageIconTimer.load(timer.iconRes)
        }
        
        viewModel.isSoundOn.observe(viewLifecycleOwner) {
            binding.imageIconSound.load(
                if (it) R.drawable.img_set_soundon else R.drawable.img_set_soundoff
            )
        }
        
        viewModel.latestPhoto.observe(viewLifecycleOwner) {
            showLatestPhoto(it)
        }
        
        // Every mode change reloads the latest photo. The recording bar is visible only while
        // recording.
        viewModel.cameraMode.observe(viewLifecycleOwner) {
            viewModel.loadLatestPhoto()
            
            binding.layoutRecording.isVisible = it == CameraMode.VIDEO_RECORDING
            
            when (it) {
                CameraMode.PHOTO -> {
                    binding.buttonCapture.setBackgroundResource(R.drawable.ic_shutter)
                    // 0.75 is a 3:4 width-to-height preview. The recording mode sets no ratio, so
                    // it keeps the screen ratio set for video.
                    binding.previewCamera.setRatio(0.75f)
                    // selectModeTab keeps the tabs in step when the mode is set from code, such as
                    // args.videoMode, without firing another tab callback.
                    selectModeTab(0)
                    showHintView()
                    showControls()
                }
                
                CameraMode.VIDEO -> {
                    selectModeTab(1)
                    // Runs each time the mode becomes VIDEO.
                    viewModel.prepareVideoMode()
                    binding.buttonCapture.setBackgroundResource(R.drawable.selector_record)
                    binding.previewCamera.setRatio(getScreenAspectRatio())
                    hideHint()
                    showControls()
                }
                
                CameraMode.VIDEO_RECORDING -> {
                    binding.buttonCapture.setBackgroundResource(R.drawable.selector_record_end)
                    hideHint()
                    hideControls()
                }
                
                else -> {}
            }
        }
        
        viewModel.recordDuration.observe(viewLifecycleOwner) {
            binding.textTimer.text = formatDuration(it)
        }
    }
    
    /**
     * Reads false while the fragment has no context.
     */
    private val isAudioRecordPermissionGranted: Boolean
        get() = context?.hasPermission(RECORD_AUDIO) ?: false
    
    private fun hasCameraPermission() =
        context?.hasPermission(CAMERA) ?: false
    
    /**
     * Above SDK 29, storage counts as granted without a request. At 29 and below,
     * WRITE_EXTERNAL_STORAGE must be held, and a missing context reads as not granted.
     */
    private fun hasStoragePermission(): Boolean {
        return if (Build.VERSION.SDK_INT > 29) {
            true
        } else context?.hasPermission(WRITE_EXTERNAL_STORAGE) ?: false
    }
    
    /**
     * Check required permissions. if not all are granted,
     * request them, else start camera and load the latest photo.
     */
    private fun requestPermissionsAndStart() {
        // Requests one permission per launch, and the result handler calls back here. Example:
        // with neither granted, the camera request runs first; after it is granted, the handler
        // sees storage missing, returns here and launches the storage request; after that grant,
        // the handler starts the camera.
        when {
            !hasCameraPermission() ->
                permissionsLauncher.launch(arrayOf(CAMERA))
            
            !hasStoragePermission() ->
                permissionsLauncher.launch(arrayOf(WRITE_EXTERNAL_STORAGE))
            
            else -> {
                viewModel.loadLatestPhoto()
                viewModel.startCamera(activity, this)
            }
        }
    }
    
    /**
     * Capture photo or record video when the capture button is clicked.
     */
    private fun onClickCapture() {
        // The value is read at click time. A null mode falls into the photo branch.
        when (viewModel.cameraMode.value) {
            CameraMode.VIDEO -> {
                // Without audio permission, recording is left to the permission handler, which
                // starts it after a delay once access is granted.
                if (!isAudioRecordPermissionGranted) {
                    registerAudioPermission.launch(arrayOf(RECORD_AUDIO))
                    return
                }
                viewModel.startRecording(requireContext())
            }
            
            CameraMode.VIDEO_RECORDING ->
                viewModel.stopRecording()
            
            else -> {
                // A zero count-down shoots at once. Otherwise any running timer is cancelled
                // first, so a second press restarts the count instead of running two timers.
                if (viewModel.countDownTime == 0L) {
                    shutter()
                } else {
                    countDownTimer?.cancel()
                    countDownTimer = newCountDownTimer().start()
                }
            }
        }
    }
    
    /**
     * Only receives presses between onResume and onPause, because the listener is set and cleared
     * there.
     */
    override fun onVolumeKeyPressed() {
        onClickCapture()
    }
    
    /**
     * Also registered at construction time. On denial, the dialog's retry runs onClickCapture
     * again, which asks again if access is still missing; the dismiss choice does nothing.
     */
    private val registerAudioPermission = registerForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions()
    ) { permissions ->
        if (permissions.keys.contains(RECORD_AUDIO) && permissions[RECORD_AUDIO] != true) {
            showAudioRecordPermissionDialog(requireContext(), {
                onClickCapture()
            }, { })
            return@registerForActivityResult
        }
        
        if (isAudioRecordPermissionGranted) {
            delayAndRecord()
        }
    }
    
    /**
     * Start recording after a short delay.
     */
    private fun delayAndRecord() {
        // Uses the fragment's lifecycle scope, so the delayed start is cancelled only when the
        // fragment itself is destroyed.
        lifecycleScope.launch {
            delay(300)
            viewModel.startRecording(requireContext())
        }
    }
    
    /**
     * Counts down the self-timer, then takes the photo.
     */
    private var countDownTimer: CountDownTimer? = null
    
    /**
     * Example with countDownTime 3000: the ticks show 3, 2, 1 and then onFinish shoots. Rounding
     * turns a jittered 2995 ms into "3", where truncation would show 2. The text view is shared
     * with showSelectedFilterName, so the two can overwrite each other.
     */
    private fun newCountDownTimer(): CountDownTimer {
        // Each count-down gets a new timer with the count-down length chosen now, and each tick is
        // one second.
        return object : CountDownTimer(viewModel.countDownTime, 1000L) {
            override fun onFinish() {
                binding.textFilterName.text = "0"
                shutter()
                binding.textFilterName.isGone = true
            }
            
            override fun onTick(millisUntilFinished: Long) {
                binding.textFilterName.isVisible = true
                binding.textFilterName.text =
                    (millisUntilFinished.toDouble() / 1000L).roundToInt().toString()
            }
        }
    }
    
    /**
     * Take photo and apply selected filter and then save to storage.
     */
    private fun shutter() {
        // Two separate locks apply. The thumbnail is re-enabled only by the save callback, and the
        // capture button only when the animation ends.
        binding.apply {
            // Suppress multiple click.
            imageLatestPhoto.isClickable = false
            
            // Capture photo and apply filter
            val currentBitmap = previewCamera.capture()
            
            if (viewModel.isSoundOn.value == true) {
                // Play shutter sound depends on sound state.
                SoundPlayer.playShutterSound()
            }
            
            // The frame flies to the thumbnail when one is shown, otherwise to the collection
            // button.
            val animationView =
                if (imageLatestPhoto.isVisible) imageLatestPhoto else buttonCollection
            
            // Prevent another capture until the animation ends.
            buttonCapture.isClickable = false
            
            // Animate the captured frame and then save it.
            AnimationHelper.animateTransition(previewCamera, animationView, 500L) {
                // After finish animation
                buttonCollection.load(currentBitmap)
                
                // Saving happens only after the animation has finished, inside its end callback.
                savePhotoToGallery()
                
                // Allow capturing again.
                buttonCapture.isClickable = true
            }
        }
    }
    
    /**
     * doOnLayout runs at once if the view is already laid out. Otherwise it holds the frame until
     * the next layout, so a frame is never drawn into a view with no size.
     */
    override fun onPreviewFrame(data: ByteArray, width: Int, height: Int) {
        val previewCamera = binding.previewCamera
        previewCamera.doOnLayout {
            previewCamera.updatePreviewFrame(data, width, height)
        }
    }
    
    override fun onStop() {
        super.onStop()
        
        // The tab listener is removed here and added back in onStart, so tab changes
        // only reach this fragment while that pairing holds.
        binding.tabLayout.removeOnTabSelectedListener(this)
    }
    
    override fun onStart() {
        super.onStart()
        
        // Paired with the removal in onStop.
        binding.tabLayout.addOnTabSelectedListener(this)
    }
    
    /**
     * Apply light filter from list.
     */
    private fun applyLightFilter(filter: LightFilter) {
        
        // Choosing the default light entry resets the preview and steps back from the light list
        // to the type list.
        if (filter == LightFilter.DEFAULT) {
            applyOriginalFilter()
            popFilterList()
            return
        }
        
        showSelectedFilterName(filter)
        
        // Builds a filter from the entry's bitmap resource and sets it on the preview directly,
        // without updating the view model's filter index.
        binding.previewCamera.setFilter(
            FilterFactory.createBitmapResourceFilter(context, filter.filterResId)
        )
    }
    
    /**
     * Apply look up filter from list.
     */
    private fun applyLookupFilter(filter: LookupFilter) {
        
        // Choosing the original lookup entry resets the preview and steps back to the type list.
        if (filter == LookupFilter.ORIGINAL) {
            applyOriginalFilter()
            popFilterList()
            return
        }
        
        showSelectedFilterName(filter)
        
        binding.previewCamera.setLookupFilter(filter)
    }
    
    /**
     * Apply original filter. Just show original image.
     */
    private fun applyOriginalFilter() {
        // The base GPUImageFilter passes the image through unchanged.
        binding.previewCamera.setFilter(jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter())
    }
    
    override fun onPause() {
        // The camera is released and the volume-key listener is cleared before super.onPause
        // runs. The listener is set again in onResume.
        viewModel.releaseCamera()
        
        (activity as? MainActivity)?.setVolumeListener(null)
        
        super.onPause()
    }
    
    /**
     * Sends the preview's laid-out size each time the screen resumes, waiting for layout if there
     * is none yet.
     */
    override fun onResume() {
        super.onResume()
        
        binding.previewCamera.doOnLayout {
            viewModel.setPreviewSize(it.width, it.height)
        }
        
        (activity as? MainActivity)?.setVolumeListener(this)
    }
    
    override fun onDestroyView() {
        // A count-down still running would take the photo from a view that is gone.
        countDownTimer?.cancel()
        super.onDestroyView()
    }
    
    /**
     * Position 0 maps to photo and 1 to video. A null tab or any other position is ignored.
     */
    override fun onTabSelected(tab: TabLayout.Tab?) {
        val mode = when (tab?.position) {
            0 -> CameraMode.PHOTO
            1 -> CameraMode.VIDEO
            else -> return
        }
        
        viewModel.setCameraMode(mode)
    }
    
    /**
     * Views and observers are set up before the permission flow and before the navigation
     * arguments are applied. args.randomFilter is passed to the view model, which the filterIndex
     * observer then renders.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        
        activity?.hideSystemBars()
        
        // Hidden by default; shown only when the device reports more than one camera.
        if (context?.hasMultipleCameras() == true) {
            binding.buttonSwitchCamera.isVisible = true
        }
        
        // Continuous rendering keeps redrawing the preview as frames arrive.
        binding.previewCamera.setRenderMode(GPUImageView.RENDERMODE_CONTINUOUSLY)
        
        initViewsAndClicks()
        
        observeViewModel()
        
        requestPermissionsAndStart()
        
        if (args.openFilter) {
            openSelectFilter()
        }
        
        viewModel.selectFilter(args.randomFilter)
        
        if (args.videoMode) {
            viewModel.setCameraMode(CameraMode.VIDEO)
        }
        
        addBackPressedCallback {
            onExitRequested()
        }
        
        // Preloads interstitials for the two placements shown later by onExitRequested and
        // viewLatestPhoto.
        AdsManager.getInstance(requireContext())
            .loadInterstitial(requireActivity(), "full_back_home", "full_view_photo")
    }
    
    /**
     * Dispatches on view id. Ids without a branch are ignored.
     */
    override fun onClick(view: View) {
        when (view.id) {
            R.id.button_back -> requireActivity().onBackPressed()
            R.id.button_capture -> onClickCapture()
            R.id.button_close, R.id.view_outside_filters -> clearFilterList()
            R.id.button_collection -> openCollection()
            R.id.button_flash -> viewModel.toggleFlash()
            R.id.button_menu -> viewModel.toggleMenu()
            R.id.button_select_filter -> openSelectFilter()
            R.id.button_sound -> viewModel.toggleSound()
            R.id.button_switch_camera -> handleSwitchCamera()
            R.id.button_timer -> viewModel.toggleTimer()
            R.id.image_latest_photo -> viewLatestPhoto()
        }
    }
    
    /**
     * Ask for a rating while the app is not rated yet,
     * otherwise show an interstitial before leaving the camera.
     */
    private fun onExitRequested() {
        // When the app is not rated, the screen is left at once and the rating dialog is shown
        // through parentFragmentManager. When it is rated, leaving waits for the interstitial
        // callback.
        if (!AppPreferences(activity).isRated()) {
            findNavController().navigateUp()
            RatingDialog.newInstance(null) {}.show(parentFragmentManager, "rating")
            return
        }
        
        AdsManager.getInstance(requireContext()).showInterstitial(requireActivity(), "full_back_home") {
            findNavController().navigateUp()
        }
    }
    
    /**
     * Switches the camera mode tab on horizontal swipes over the preview.
     */
    private inner class TabSwipeListener(context: Context) : SwipeTouchListener(context) {
        
        override fun onSwipeLeft() {
            binding.tabLayout.apply {
                getTabAt(selectedTabPosition.inc())?.select()
            }
        }
        
        override fun onSwipeRight() {
            binding.tabLayout.apply {
                getTabAt(selectedTabPosition.dec())?.select()
            }
        }
    }
    
    /**
     * Skipping an already selected tab avoids a reselect callback when the mode observer reapplies
     * the same mode.
     */
    private fun selectModeTab(position: Int) {
        val tab = binding.tabLayout.getTabAt(position)
        if (tab != null && !tab.isSelected) {
            tab.select()
        }
    }
    
    /**
     * Show or hide filter list.
     */
    private fun openSelectFilter() {
        binding.apply {
            if (groupSelectListItem.isVisible) {
                clearFilterList()
                return
            }
            
            val filterTypeListAdapter = FilterTypeAdapter(::selectFilterType)
            
            filterTypeListAdapter.submitList(filterTypes)
            
            filterAdapterStack.push(filterTypeListAdapter)
            
            recyclerViewFilter.adapter = filterAdapterStack.peek()
            
            groupSelectListItem.isVisible = true
        }
    }
    
    /**
     * Remove selected filter list from stack and
     * show last filter list.
     */
    private fun popFilterList() {
        // Peeks after popping, so the stack must hold at least two adapters; the type list
        // underneath is the one shown next.
        filterAdapterStack.pop()
        binding.recyclerViewFilter.adapter = filterAdapterStack.peek()
    }
    
    /**
     * Clear all filter lists and hide them.
     */
    private fun clearFilterList() {
        // Setting the adapter to null empties the list before the group is hidden.
        filterAdapterStack.clear()
        binding.recyclerViewFilter.adapter = null
        binding.groupSelectListItem.isVisible = false
    }
    
    /**
     * LIGHT and FILTER push a list whose item clicks go to applyLightFilter or applyLookupFilter.
     * ORIGINAL resets the preview and keeps the type list on screen.
     */
    private fun selectFilterType(type: FilterType) {
        when (type) {
            FilterType.LIGHT -> {
                val lightFilterListAdapter = LightFilterListAdapter(::applyLightFilter)
                
                lightFilterListAdapter.submitList(LightFilter.values().toList())
                
                filterAdapterStack.push(lightFilterListAdapter)
                
                binding.recyclerViewFilter.adapter = filterAdapterStack.peek()
            }
            
            FilterType.FILTER -> {
                val lookupFilterListAdapter = LookupFilterListAdapter(::applyLookupFilter)
                
                lookupFilterListAdapter.submitList(LookupFilter.values().toList())
                
                filterAdapterStack.push(lookupFilterListAdapter)
                
                binding.recyclerViewFilter.adapter = filterAdapterStack.peek()
            }
            
            FilterType.ORIGINAL -> applyOriginalFilter()
            
            else -> {}
        }
    }
    
    private fun openCollection() {
        CameraFragmentDirections.actionToCollection().navigateTo(
            findNavController())
    }
    
    /**
     * Does nothing when there is no latest photo. The photo is read before the ad, so the viewer
     * opens the photo that was current at the click. Navigation is handed to doOnResumed inside
     * the ad callback.
     */
    private fun viewLatestPhoto() {
        val latestPhoto = viewModel.latestPhoto.value ?: return
        
        AdsManager.getInstance(requireContext()).showInterstitial(requireActivity(), "full_view_photo") {
            
            doOnResumed {
                
                CameraFragmentDirections.actionToPhotoViewer(latestPhoto).navigateTo(
                    findNavController()
                )
            }
        }
    }
    
    /**
     * Switch the camera facing, showing the last frame
     * as a placeholder in the meantime.
     */
    private fun handleSwitchCamera() {
        // Catch current bitmap image and show it as a placeholder
        // while the camera is reopened with the new facing.
        val bitmap = binding.previewCamera.capture()
        
        // Shows a blurred copy of the last frame while the camera reopens.
        Glide.with(requireContext())
            .load(bitmap)
            .apply(
                RequestOptions.bitmapTransform(
                    BlurTransformation(requireContext())
                )
            )
            .into(binding.imageViewPlaceholder)
        
        binding.imageViewPlaceholder.isVisible = true
        // isInvisible keeps the preview's space in the layout while it is hidden.
        binding.previewCamera.isInvisible = true
        
        // Change camera facing, and reopen camera.
        viewModel.switchCamera()
        
        // After a while, hide place holder view, unless the view is gone by then.
        viewLifecycleOwner.lifecycleScope.launch {
            // Uses a fixed wait that is not tied to the camera actually reopening.
            delay(1500)
            binding.imageViewPlaceholder.isGone = true
            binding.previewCamera.isVisible = true
        }
    }
    
    /**
     * Show the selected filter name for one second.
     */
    private fun showSelectedFilterName(filter: Enum<*>) {
        
        // Any enum other than the two filter types returns without touching the running job.
        val name = when (filter) {
            is LightFilter -> filter.filterName
            
            is LookupFilter -> filter.filterName
            
            else -> return
        }
        
        filterNameJob?.cancel()
        
        // launchWhenStarted pauses the block while the fragment is below STARTED. Example: picking
        // a second filter 400 ms after the first cancels the first job, and the second name stays
        // for a full second.
        filterNameJob = lifecycleScope.launchWhenStarted {
            binding.textFilterName.apply {
                isVisible = true
                text = name
                delay(1000L)
                text = null
                isVisible = false
            }
        }
    }
    
    private fun showControls() {
        binding.apply {
            layoutCollection.isVisible = true
            // The switch button is checked again here rather than simply restored, so it stays
            // hidden on single-camera devices.
            buttonSwitchCamera.isVisible = context?.hasMultipleCameras() == true
            tabLayout.isVisible = true
        }
    }
    
    /**
     * Used while recording, so the tabs, collection and switch button cannot be used
     * mid-recording.
     */
    private fun hideControls() {
        binding.apply {
            layoutCollection.isGone = true
            buttonSwitchCamera.isGone = true
            tabLayout.isGone = true
        }
    }
    
    private fun hideHint() {
        binding.groupHint.isGone = true
    }
    
    private fun showHintView() {
        binding.groupHint.isVisible = true
    }
    
    /**
     * Save photo to storage after filter apply.
     */
    private fun savePhotoToGallery() {
        // The package name serves as the folder name. Without a context nothing is saved. The
        // thumbnail is made clickable again only in the save callback.
        val name = context?.packageName ?: return
        
        // Saves from the preview view under a name built from the current time.
        binding.previewCamera.saveToPictures(name, newFileName()) {
            viewModel.loadLatestPhoto()
            
            binding.imageLatestPhoto.isClickable = true
        }
    }
    
    /**
     * Show the latest image on the screen, or the collection button when there is none.
     */
    private fun showLatestPhoto(photoInfo: PhotoInfo?) {
        // With no photo, the collection button stands in for the thumbnail and the ad badge is
        // hidden.
        if (photoInfo == null) {
            binding.buttonCollection.isVisible = true
            binding.imageLatestPhoto.isGone = true
            binding.imageRemoveAd.isGone = true
            return
        }
        
        binding.apply {
            buttonCollection.isGone = true
            imageLatestPhoto.isVisible = true
            if (photoInfo.isVideo) {
                // For a video, the frame at 1 ms is loaded as the thumbnail and the imageRemoveAd
                // view is shown; a photo hides that view.
                imageLatestPhoto.load(photoInfo.uri) {
                    videoFrameMillis(1L)
                }
                imageRemoveAd.isVisible = true
            } else {
                imageLatestPhoto.load(photoInfo.uri)
                imageRemoveAd.isGone = true
            }
        }
    }
    
}
