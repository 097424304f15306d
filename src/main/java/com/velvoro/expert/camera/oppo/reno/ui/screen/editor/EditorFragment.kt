/*
 * Runs a photo editing screen: it loads the image from the navigation argument into a PhotoEditor
 * view, and a tool list opens panels for brightness and contrast, crop, lookup and light filters,
 * text, stickers and brush drawing. Every panel shows the shared layoutEditAction bar, whose close
 * and done buttons reach cancelEditing and finishCropping; these decide what to do by which panel
 * is currently shown. Filters render with GPUImage from sourceBitmap, a snapshot taken when a
 * filter panel opens, so each choice starts from the same unfiltered image and cancel can restore
 * it. Brightness and contrast pass through the view model's editState and return as a color matrix
 * on the source view. Saving shows a progress HUD and then an interstitial, requests a bitmap from
 * PhotoEditor, writes it on the IO dispatcher in onBitmapReady, and then navigates back.
 */
package com.velvoro.expert.camera.oppo.reno.ui.screen.editor

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.viewbinding.library.fragment.FragmentViewBindingDelegate
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.navigation.ui.setupWithNavController
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.kaopiz.kprogresshud.KProgressHUD
import com.velvoro.expert.camera.oppo.reno.R
import com.velvoro.expert.camera.oppo.reno.base.BaseFragment
import com.velvoro.expert.camera.oppo.reno.databinding.EditorFragmentBinding
import com.velvoro.expert.camera.oppo.reno.editor.ImageUtils
import com.velvoro.expert.camera.oppo.reno.gpu_image.filter.FilterFactory
import com.velvoro.expert.camera.oppo.reno.gpu_image.filter.LightFilter
import com.velvoro.expert.camera.oppo.reno.gpu_image.filter.LookupFilter
import com.velvoro.expert.camera.oppo.reno.ui.adapter.CropModeAdapter
import com.velvoro.expert.camera.oppo.reno.ui.adapter.EditToolAdapter
import com.velvoro.expert.camera.oppo.reno.ui.adapter.LightFilterListAdapter
import com.velvoro.expert.camera.oppo.reno.ui.adapter.LookupFilterListAdapter
import com.velvoro.expert.camera.oppo.reno.ui.screen.camera.CameraFragment
import com.velvoro.expert.camera.oppo.reno.ui.screen.edit.SeekBarListener
import com.velvoro.expert.camera.oppo.reno.ui.screen.editor.dialog.BrushDialog
import com.velvoro.expert.camera.oppo.reno.ui.screen.editor.dialog.StickerDialog
import com.velvoro.expert.camera.oppo.reno.ui.screen.editor.dialog.TextDialog
import com.velvoro.expert.camera.oppo.reno.ui.screen.home.HomeMenuCallback
import com.velvoro.expert.camera.oppo.reno.util.applyLookupFilter
import com.velvoro.expert.camera.oppo.reno.util.storage.ImageSaver
import com.theartofdev.edmodo.cropper.CropImageView
import com.elroren.common.ads.AdsManager
import ja.burhanrashid52.photoeditor.OnSaveBitmap
import ja.burhanrashid52.photoeditor.PhotoEditor
import ja.burhanrashid52.photoeditor.TextStyleBuilder
import jp.co.cyberagent.android.gpuimage.GPUImage
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The fragment implements each listener interface itself, so it passes itself as the callback to
 * the tool adapters, dialogs, seek bars, crop view and photo editor.
 */
class EditorFragment : BaseFragment<EditorFragmentBinding, EditorViewModel>(R.layout.editor_fragment),
    HomeMenuCallback, TextDialog.Listener, SeekBarListener, MenuItem.OnMenuItemClickListener,
    CropImageView.OnCropImageCompleteListener, StickerDialog.Listener, PhotoEditor.OnSaveListener,
    BrushDialog.Listener, OnSaveBitmap {

    override val binding: EditorFragmentBinding by FragmentViewBindingDelegate(EditorFragmentBinding::class.java, this)

    override val viewModel by viewModels<EditorViewModel>()

    private val args by navArgs<EditorFragmentArgs>()

    /**
     * Set to null in onDestroyView, so every later call made through ?. does nothing once the view
     * is gone.
     */
    private var photoEditor: PhotoEditor? = null
    /**
     * Snapshot of the image taken before filtering. Null means no filter session is open.
     * finishCropping drops it and keeps the filtered result, while cancelEditing writes it back to
     * the view.
     */
    private var sourceBitmap: Bitmap? = null
    /**
     * Created in onCreate and cleared in onDestroy, so the same sheet outlives view recreation.
     */
    private var stickerDialog: StickerDialog? = null
    /**
     * Built on the first save and reused after that.
     */
    private var progressHud: KProgressHUD? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initialize()
        setupViews()
        observeViewModel()
        // Preloads the interstitial under the same key that saveImage and onSuccess later show.
        AdsManager.getInstance(requireContext()).loadInterstitial(requireActivity(), "full_save_edit")
    }

    private fun setupViews() {
        with(binding) {
            toolbar.setupWithNavController(findNavController())
            photoEditorView.source.setImageURI(args.imageUri)
            recyclerEditTools.adapter = EditToolAdapter(
                requireActivity(),
                R.menu.menu_edit_tools,
                this@EditorFragment
            )

            photoEditor = PhotoEditor.Builder(requireContext(), photoEditorView).setPinchTextScalable(true).build()

            layoutAdjust.seekBrightness.setOnSeekBarChangeListener(this@EditorFragment)
            layoutAdjust.seekContrast.setOnSeekBarChangeListener(this@EditorFragment)
            cropImageView.setOnCropImageCompleteListener(this@EditorFragment)

            // Clicks on these three views are handled by onClick, which switches on image_close,
            // image_done and button_save.
            setOnClickListeners(imageClose, imageDone, buttonSave)
        }
    }

    override fun observeViewModel() {
        viewModel.editState.observe(viewLifecycleOwner) { state ->
            binding.photoEditorView.apply {
                // The matrix is applied right away only when the view is laid out with no pending
                // layout. Otherwise a one-shot listener applies it on the next layout change and
                // removes itself first, so it runs once per emission.
                if (ViewCompat.isLaidOut(this) && !isLayoutRequested) {
                    binding.photoEditorView.source.applyColorMatrix(state.brightness, state.contrast)
                } else {
                    addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                        override fun onLayoutChange(
                            view: View,
                            left: Int,
                            top: Int,
                            right: Int,
                            bottom: Int,
                            oldLeft: Int,
                            oldTop: Int,
                            oldRight: Int,
                            oldBottom: Int
                        ) {
                            removeOnLayoutChangeListener(this)
                            binding.photoEditorView.source.applyColorMatrix(state.brightness, state.contrast)
                        }
                    })
                }
            }
        }
    }

    companion object {
        // Scales the color channels by the contrast and shifts them by the brightness
        fun ImageView.applyColorMatrix(brightness: Float, contrast: Float) {
            // Rows are R, G, B, A with a fifth offset column. With contrast 1.2 and brightness 20,
            // a red of 100 becomes 100 * 1.2 + 20 = 140. Alpha is kept as it is.
            val cm = ColorMatrix(
                floatArrayOf(
                    contrast, 0f, 0f, 0f, brightness,
                    0f, contrast, 0f, 0f, brightness,
                    0f, 0f, contrast, 0f, brightness,
                    0f, 0f, 0f, 1f, 0f
                )
            )
            // Assigning colorFilter replaces the previous one. Values therefore never compound,
            // and each emission sets the absolute brightness and contrast.
            colorFilter = ColorMatrixColorFilter(cm)
        }
    }

    private fun showAdjustPanel() {
        binding.layoutAdjust.root.isVisible = true
        binding.layoutEditAction.isVisible = true
    }

    private fun showCropPanel() {
        with(binding) {
            // The photo editor is hidden while the crop view shows a bitmap of the current source.
            // The crop result comes back later through onCropImageComplete.
            cropImageView.setImageBitmap(ImageUtils.getBitmap(photoEditorView.source))
            cropImageView.isVisible = true
            photoEditorView.isGone = true

            layoutCrop.recyclerCropList.adapter = CropModeAdapter(
                requireActivity(),
                R.menu.menu_crop_mode,
                this@EditorFragment
            )
            layoutCrop.root.isVisible = true

            layoutEditAction.isVisible = true
        }
    }

    /**
     * Callback from the tool list built from menu_edit_tools. Any id that is not listed is
     * ignored.
     */
    override fun onMenuItemSelected(menuItem: MenuItem) {
        when (menuItem.itemId) {
            R.id.item_edit_adjust -> showAdjustPanel()
            R.id.item_edit_brush -> showBrushEditor()
            R.id.item_edit_crop -> showCropPanel()
            R.id.item_edit_filter -> showFilterPanel()
            R.id.item_edit_overlay -> showOverlayPanel()
            R.id.item_edit_sticker -> showStickerSheet(stickerDialog)
            R.id.item_edit_text -> showTextEditor()
        }
    }

    /**
     * Crop mode menu. "Free" only turns off the fixed aspect ratio, and each other id fixes
     * width:height, for example 9:16 for portrait. A null item matches no branch. The method
     * always returns true, so the click is consumed.
     */
    override fun onMenuItemClick(item: MenuItem?): Boolean {
        when (item?.itemId) {
            R.id.item_crop_free -> binding.cropImageView.isFixedAspectRatio = false
            R.id.item_crop_1_1 -> binding.cropImageView.setAspectRatio(1, 1)
            R.id.item_crop_4_3 -> binding.cropImageView.setAspectRatio(4, 3)
            R.id.item_crop_3_4 -> binding.cropImageView.setAspectRatio(3, 4)
            R.id.item_crop_5_4 -> binding.cropImageView.setAspectRatio(5, 4)
            R.id.item_crop_4_5 -> binding.cropImageView.setAspectRatio(4, 5)
            R.id.item_crop_3_2 -> binding.cropImageView.setAspectRatio(3, 2)
            R.id.item_crop_2_3 -> binding.cropImageView.setAspectRatio(2, 3)
            R.id.item_crop_9_16 -> binding.cropImageView.setAspectRatio(9, 16)
            R.id.item_crop_16_9 -> binding.cropImageView.setAspectRatio(16, 9)
        }
        return true
    }

    private fun showFilterPanel() {
        // The snapshot is captured once per session. If the overlay panel already captured it, it
        // is reused, so switching between filters never stacks them.
        if (sourceBitmap == null) {
            sourceBitmap = ImageUtils.getBitmap(binding.photoEditorView.source)
        }

        with(binding.layoutFilter) {
            root.isVisible = true

            // A new adapter is built each time the panel opens. Tapping a filter renders it from
            // sourceBitmap.
            val adapter = LookupFilterListAdapter {
                applyLookupFilter(it)
            }
            adapter.submitList(LookupFilter.values().toList())
            recyclerFilterList.adapter = adapter
        }

        binding.layoutEditAction.isVisible = true
    }

    private fun showOverlayPanel() {
        // Same one-time capture as the filter panel. Both panels share binding.layoutFilter and sourceBitmap.
        if (sourceBitmap == null) {
            sourceBitmap = ImageUtils.getBitmap(binding.photoEditorView.source)
        }

        with(binding.layoutFilter) {
            root.isVisible = true

            val adapter = LightFilterListAdapter {
                applyLightFilter(it)
            }
            adapter.submitList(LightFilter.values().toList())
            recyclerFilterList.adapter = adapter
        }

        binding.layoutEditAction.isVisible = true
    }

    private fun showTextEditor() {
        // Requires the host activity to be an AppCompatActivity; otherwise the cast throws.
        val activity = this.activity as AppCompatActivity
        TextDialog.show(activity).setListener(this)
    }

    private fun showStickerSheet(sheet: BottomSheetDialogFragment?) {
        // A null sheet does nothing. The isAdded check keeps a second tap from showing the sheet
        // twice.
        if (sheet == null) return
        if (!sheet.isAdded) {
            sheet.show(childFragmentManager, sheet.tag)
        }
    }

    override fun addEmoji(emoji: String) {
        photoEditor?.addEmoji(emoji)
    }

    override fun addText(text: String, color: Int) {
        val styleBuilder = TextStyleBuilder().apply {
            // The text uses size 36 and the chosen color.
            withTextSize(36f)
            withTextColor(color)
        }
        photoEditor?.addText(text, styleBuilder)
    }

    private fun showBrushEditor() {
        // Drawing mode is turned on before the dialog opens. The dialog then adjusts the brush
        // through setBrushSize, setEraserSize and setOpacity.
        photoEditor?.setBrushDrawingMode(true)
        val dialog = BrushDialog(this)
        dialog.show(childFragmentManager, "BRUSH")
    }

    override fun setBrushSize(size: Int) {
        photoEditor?.brushSize = size.toFloat()
    }

    override fun setEraserSize(size: Int) {
        photoEditor?.setBrushEraserSize(size.toFloat())
    }

    override fun setOpacity(opacity: Int) {
        photoEditor?.setOpacity(opacity)
    }

    @SuppressLint("MissingPermission")
    private fun saveImage() {
        // The HUD is shown first. The bitmap is requested only in the ad callback, so saving
        // starts after the interstitial is done.
        showSaveProgress()
        AdsManager.getInstance(requireContext()).showInterstitial(requireActivity(), "full_save_edit") {
            photoEditor?.saveAsBitmap(this)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Listener wiring happens once here, not per view, because the sheet lives as long as the
        // fragment.
        stickerDialog = StickerDialog().apply { setListener(this@EditorFragment) }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        photoEditor = null
    }

    override fun onDestroy() {
        super.onDestroy()
        stickerDialog = null
    }

    override fun onAdjustProgress(seekBar: SeekBar, progress: Int) {
        when (seekBar) {
            // The raw seek bar progress is forwarded. Mapping it to the matrix values is left to
            // the view model.
            binding.layoutAdjust.seekBrightness -> viewModel.setBrightness(progress)
            binding.layoutAdjust.seekContrast -> viewModel.setContrast(progress)
        }
    }

    override fun onCropImageComplete(view: CropImageView?, result: CropImageView.CropResult?) {
        view?.isVisible = false
        // Reached after getCroppedImageAsync in finishCropping. The cropped bitmap replaces the
        // editor's source image.
        binding.photoEditorView.source.setImageBitmap(result?.bitmap)
    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.image_close -> cancelEditing()
            R.id.image_done -> finishCropping()
            R.id.button_save -> saveImage()
        }
    }

    private fun applyLightFilter(filter: LightFilter) {
        // DEFAULT uses the pass-through base filter. Every other light filter is built from its
        // bitmap resource.
        val gpuFilter: GPUImageFilter = when (filter) {
            LightFilter.DEFAULT -> GPUImageFilter()
            else -> FilterFactory.createBitmapResourceFilter(context, filter.filterResId)
        }
        if (sourceBitmap == null) {
            sourceBitmap = ImageUtils.getBitmap(binding.photoEditorView.source)
        }
        GPUImage(context).apply {
            // Rendering works on a mutable ARGB_8888 copy, so sourceBitmap stays untouched for the
            // next choice or a cancel.
            setImage(sourceBitmap?.copy(Bitmap.Config.ARGB_8888, true))
            setFilter(gpuFilter)
            requestRender()
            // bitmapWithFilterApplied renders the copy through the filter. deleteImage then
            // releases the GPUImage's image.
            binding.photoEditorView.source.setImageBitmap(bitmapWithFilterApplied)
            deleteImage()
        }
        // Choosing DEFAULT closes the panel through cancelEditing, which restores the snapshot.
        if (filter == LightFilter.DEFAULT) {
            cancelEditing()
        }
    }

    /**
     * Unlike applyLightFilter, this method does not capture sourceBitmap itself; it relies on
     * showFilterPanel having set it.
     */
    private fun applyLookupFilter(filter: LookupFilter) {
        GPUImage(context).apply {
            setImage(sourceBitmap?.copy(Bitmap.Config.ARGB_8888, true))
            // The util extension configures this GPUImage with the chosen lookup filter before
            // rendering.
            applyLookupFilter(requireContext(), filter)
            requestRender()
            binding.photoEditorView.source.setImageBitmap(bitmapWithFilterApplied)
            deleteImage()
        }
        if (filter == LookupFilter.ORIGINAL) {
            cancelEditing()
        }
    }

    private fun finishCropping() {
        // isShown also checks ancestors, so only the panel actually on screen is closed. The crop
        // result arrives asynchronously in onCropImageComplete.
        if (binding.cropImageView.isShown) {
            binding.cropImageView.getCroppedImageAsync()
            binding.layoutCrop.root.isVisible = false
            binding.photoEditorView.isVisible = true
        }
        if (binding.layoutFilter.root.isShown) {
            binding.layoutFilter.root.isVisible = false
            // The filtered image is kept and the snapshot dropped. The next filter session
            // therefore captures the filtered result as its new base.
            sourceBitmap = null
        }
        binding.layoutEditAction.isGone = true
    }

    private fun cancelEditing() {
        if (binding.cropImageView.isShown) {
            binding.layoutCrop.root.isVisible = false
            binding.cropImageView.isVisible = false
            binding.photoEditorView.isVisible = true
        }
        if (binding.layoutFilter.root.isShown) {
            binding.layoutFilter.root.isVisible = false
            // Cancel puts the unfiltered snapshot back before clearing it.
            binding.photoEditorView.source.setImageBitmap(sourceBitmap)
            sourceBitmap = null
        }
        binding.layoutEditAction.isGone = true
    }

    override fun onFailure(e: Exception) {
        // Skips the HUD and toast when the fragment is being removed.
        if (isRemoving)
            return
        hideProgress()
        Toast.makeText(requireContext(), "An error happens.", Toast.LENGTH_SHORT).show()
    }

    override fun onSuccess(imagePath: String) {
        if (isRemoving)
            return
        hideProgress()
        // A second interstitial is shown after a successful save, before navigating away.
        AdsManager.getInstance(requireContext()).showInterstitial(requireActivity(), "full_save_edit") {
            navigateBackAfterSave()
        }
    }

    private fun navigateBackAfterSave() {
        // Returns to collectionFragment if it is on the back stack; otherwise goes up one level.
        if (!findNavController().popBackStack(R.id.collectionFragment, false)) {
            findNavController().navigateUp()
        }
    }

    private fun showSaveProgress() {
        if (progressHud == null) {
            progressHud = KProgressHUD.create(requireActivity())
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel(getString(R.string.title_saving))
                .setCancellable(false)
                .setAnimationSpeed(2)
                .setDimAmount(0.5f)
        }
        // Shown only when it is not already showing, so repeated save taps do not stack the
        // dialog.
        if (progressHud?.isShowing == false) {
            progressHud?.show()
        }
    }

    private fun hideProgress() {
        if (progressHud?.isShowing == true) {
            progressHud?.dismiss()
        }
    }

    override fun onBitmapReady(bitmap: Bitmap) {
        if (bitmap != null) {
            // The file write runs on the IO dispatcher with a name from
            // CameraFragment.newFileName. The result is handled back on the lifecycle scope's main
            // thread.
            lifecycleScope.launch {
                val success = withContext(Dispatchers.IO) {
                    val fileName = CameraFragment.newFileName()
                    ImageSaver.save(requireContext(), bitmap, fileName)
                }
                if (success) {
                    // Success reuses onSuccess for the HUD, ad and navigation. A failed write
                    // hides the HUD and shows the same toast as onFailure.
                    onSuccess("")
                } else {
                    hideProgress()
                    Toast.makeText(requireContext(), "An error happens.", Toast.LENGTH_SHORT).show()
                }
            }
        }
    }
}
