/*
 * Runs a collage editor: photos from the navigation arguments go to the view model, and its
 * observers build a factory sized to the container, place a collage view for the first layout
 * offered, and apply aspect-ratio changes to it. One bottom area switches between the option
 * buttons and a RecyclerView picker that lists either ratios or layouts. The border checkbox and
 * color picker act on whichever collage view is current, so that view must exist before they are
 * used. Saving renders the container through ImageUtil; a successful save shows an interstitial
 * and then moves to the save screen.
 */
package com.velvoro.expert.camera.oppo.reno.ui.screen.collage

import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.viewbinding.library.fragment.viewBinding
import android.widget.Toast
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.navigation.ui.setupWithNavController
import com.gerardbradshaw.collageview.CollageViewFactory
import com.gerardbradshaw.collageview.CollageViewFactory.CollageLayoutType
import com.gerardbradshaw.collageview.util.ImageUtil
import com.gerardbradshaw.collageview.views.AbstractCollageView
import com.gerardbradshaw.colorpickerlibrary.views.OnColorSelectedListener
import com.velvoro.expert.camera.oppo.reno.R
import com.velvoro.expert.camera.oppo.reno.base.BaseFragment
import com.velvoro.expert.camera.oppo.reno.databinding.CollageFragmentBinding
import com.velvoro.expert.camera.oppo.reno.util.navigateTo
import com.velvoro.expert.camera.oppo.reno.util.setImmersive
import com.elroren.common.ads.AdsManager
import dev.chrisbanes.insetter.applyInsetter
import kotlinx.coroutines.Dispatchers

/**
 * The fragment itself is the listener for color picks, save results, toolbar menu items and the
 * option buttons, whose clicks arrive in onClick.
 */
class CollageFragment : BaseFragment<CollageFragmentBinding, CollageViewModel>(R.layout.collage_fragment),
    OnColorSelectedListener, ImageUtil.SaveListener,
    Toolbar.OnMenuItemClickListener {

    override val viewModel: CollageViewModel by viewModels()
    override val binding: CollageFragmentBinding by viewBinding()

    private val navArgs: CollageFragmentArgs by navArgs()
    /**
     * Created on first save, with the main, default and IO dispatchers passed in that order.
     */
    private val imageUtil: ImageUtil by lazy {
        ImageUtil(Dispatchers.Main, Dispatchers.Default, Dispatchers.IO)
    }

    /**
     * Set by the photos observer. Accessing either lateinit before its assignment throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var collageViewFactory: CollageViewFactory
    /**
     * Set when layouts arrive or a new layout is chosen; the border, color and ratio handlers all
     * read it.
     */
    private lateinit var collageView: AbstractCollageView


    /**
     * Adds the first collage view without clearing the container, unlike onNewCollageTypeSelected.
     */
    private fun addCollageView(type: CollageLayoutType) {
        collageView = collageViewFactory.createView(type)
        binding.collageContainer.addView(collageView)
        collageView.setImageClickListener(this)
    }


    // Listeners
    // ===============================================================================


    private fun bindColorAndBorderListeners() {
        binding.pickerColor.setOnColorSelectedListener(this)
        binding.borderCb.setOnCheckedChangeListener { _, isChecked ->
            onBorderCheckedChanged(isChecked)
        }
    }

    private fun setupClickListeners() {
        binding.buttonAspectRatio.setOnClickListener(this)
        binding.buttonBorder.setOnClickListener(this)
        binding.buttonLayout.setOnClickListener(this)
    }

    override fun onColorSelected(newColor: Int) {
        // Color has been selected; enable the border
        collageView.setBorderEnabled(true)

        // Checking the box fires onBorderCheckedChanged, which applies the picker's current color.
        if (!binding.borderCb.isChecked) {
            binding.borderCb.isChecked = true
        }

        // Runs after the checkbox listener, so newColor is the color that stays.
        collageView.setBorderColor(newColor)
    }

    private fun createCollageFactory() {
        // Uses the container's width and height at call time, so the container should already be
        // measured.
        collageViewFactory = CollageViewFactory(
            requireContext(),
            null,
            binding.collageContainer.width,
            binding.collageContainer.height,
            false,
            viewModel.photos.value
        )
    }

    private fun onNewCollageTypeSelected(type: CollageLayoutType) {
        collageView = collageViewFactory.createView(type)
        // The old view is removed only after the new one is built, leaving a single child in the
        // container.
        binding.collageContainer.removeAllViews()

        binding.collageContainer.addView(collageView)
        collageView.setImageClickListener(this)
    }

    private fun showRatioPicker() {
        val adapter = RatioAdapter(viewModel.ratios)
        // The chosen ratio goes to the view model, and the aspectRatio observer then calls
        // onAspectRatioChange.
        adapter.setListener { ratio -> viewModel.setAspectRatio(ratio) }
        binding.recyclerPicker.adapter = adapter

        setPickerVisible(true)
    }

    private fun onAspectRatioChange(ratio: Float) {
        // When the container height is still 0, the ratio is ignored and the layout is left as it
        // is.
        if (binding.collageContainer.height > 0) {
            collageView.setAspectRatio(ratio)

            // The parent switches to wrap_content so that it takes the size of the resized
            // collage.
            val layoutParam = binding.collageContainerParent.layoutParams
            layoutParam.width = ViewGroup.LayoutParams.WRAP_CONTENT
            layoutParam.height = ViewGroup.LayoutParams.WRAP_CONTENT
            binding.collageContainerParent.layoutParams = layoutParam
        }
    }

    private fun enableBorder() {
        setPickerVisible(false)
        binding.borderCb.isChecked = true
        collageView.setBorderEnabled(true)
        // Besides hiding the picker, this sets the color again after the checkbox listener has
        // run.
        collageView.setBorderColor(binding.pickerColor.currentColor)
    }

    private fun showLayoutPicker(layouts: Map<Int, CollageLayoutType>?) {
        // The layout button does nothing until the view model has published layouts.
        if (layouts == null) return
        binding.recyclerPicker.adapter = LayoutPickerAdapter(layouts) { onNewCollageTypeSelected(it) }
        setPickerVisible(true)
    }

    /**
     * The option buttons and the picker list are shown one at a time, never together.
     */
    private fun setPickerVisible(isVisible: Boolean) {
        if (isVisible) {
            binding.optionPickerBtnsLl.visibility = View.GONE
            binding.recyclerPicker.visibility = View.VISIBLE

        } else {
            binding.optionPickerBtnsLl.visibility = View.VISIBLE
            binding.recyclerPicker.visibility = View.GONE
        }
    }

    private fun onBorderCheckedChanged(isChecked: Boolean) {
        collageView.setBorderEnabled(isChecked)
        collageView.setBorderColor(binding.pickerColor.currentColor)
    }

    private fun saveCollage() {
        // Skipped when the fragment has no activity.
        activity?.let { activity ->
            imageUtil.saveView(activity, binding.collageContainer, this)
        }
    }

    private fun navigateToSaveScreen() {
        val action = CollageFragmentDirections.actionToSave()
        action.navigateTo(findNavController())
    }

    private fun submitPhotos() {
        val args = navArgs.photos
        viewModel.setPhotos(args.map { it.uri })
    }

    override fun observeViewModel() {
        viewModel.aspectRatio.observe(viewLifecycleOwner) { ratio ->
            onAspectRatioChange(ratio)
        }

        viewModel.photos.observe(viewLifecycleOwner) { photos ->
            if (photos.isNullOrEmpty()) return@observe
            // Populate the image buttons when photos are passed
            createCollageFactory()
            // Before any collage view exists, images are not set here. Photos past the view's
            // child count are dropped; for example, 5 photos with 3 children fill slots 0 to 2.
            if (::collageView.isInitialized) {
                photos.forEachIndexed { index, uri ->
                    if (index < collageView.childCount) collageView.setImage(index, uri)
                }
            }
        }

        viewModel.layouts.observe(viewLifecycleOwner) { layouts ->
            if (layouts == null) return@observe
            // The first pair in the map's iteration order becomes the initial layout. An empty map
            // makes first() throw.
            addCollageView(layouts.toList().first().second)
            showLayoutPicker(layouts)
        }
    }


    // Lifecycle
    // ===============================================================================

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        activity?.setImmersive()
        // Apply the window insets to the root view
        view.applyInsetter {
            // Padding, not margins, absorbs the chosen inset types.
            type(false, true, true) { padding() }
        }

        binding.toolbar.setupWithNavController(findNavController())
        binding.toolbar.setOnMenuItemClickListener(this)

        setupClickListeners()
        bindColorAndBorderListeners()
        observeViewModel()

        // Submitting 100 ms later means the photos observer reads the container size after the
        // first main-thread pass that follows onViewCreated.
        Handler().postDelayed({ submitPhotos() }, 100L)

        // The ad is preloaded under the same key that onSaveComplete later shows.
        AdsManager.getInstance(requireContext())
            .preloadInterstitial(requireActivity(), "full_save_collage")
    }


    // Menu
    // ===============================================================================

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_collage, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onMenuItemClick(item: MenuItem): Boolean {
        // Every item is reported as handled, but only the save item has an effect.
        if (item.itemId == R.id.action_save) saveCollage()
        return true
    }

    // ImageUtil.SaveListener

    override fun onSaveComplete(success: Boolean, uri: Uri?) {
        // A failed save is reported and the collage stays; after a save the interstitial is shown
        // and the save screen is opened once the ad closes. The Uri is not used.
        if (!success) {
            Toast.makeText(requireContext(), "An error happens.", Toast.LENGTH_SHORT).show()
            return
        }
        AdsManager.getInstance(requireContext())
            .showInterstitial(requireActivity(), "full_save_collage") {
                // Navigation happens only in the callback that runs after the ad.
                navigateToSaveScreen()
            }

    }

    override fun onClick(view: View) {
        // Ids without a case here are ignored.
        when (view.id) {
            R.id.button_aspect_ratio -> showRatioPicker()
            R.id.button_border -> enableBorder()
            R.id.button_layout -> showLayoutPicker(viewModel.layouts.value)
        }
    }

    companion object
}
