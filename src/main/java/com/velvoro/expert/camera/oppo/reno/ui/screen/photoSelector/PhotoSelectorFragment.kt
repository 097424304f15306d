/*
 * Shows every photo in a list and keeps each cell's mark in step with the view model's selection.
 * A tap toggles the photo in the view model, then redraws the mark on its cell if that cell is on
 * screen. Cells attached later get their mark from the attach listener. The toolbar's next item
 * reads the same selection, either to navigate or to warn that nothing is picked.
 */
package com.velvoro.expert.camera.oppo.reno.ui.screen.photoSelector

import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.viewbinding.library.fragment.viewBinding
import android.widget.Toast
import androidx.appcompat.widget.Toolbar
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.ui.setupWithNavController
import androidx.recyclerview.widget.RecyclerView
import com.velvoro.expert.camera.oppo.reno.R
import com.velvoro.expert.camera.oppo.reno.base.BaseFragment
import com.velvoro.expert.camera.oppo.reno.data.model.PhotoInfo
import com.velvoro.expert.camera.oppo.reno.databinding.ItemPhotoSelectorBinding
import com.velvoro.expert.camera.oppo.reno.databinding.PhotoSelectorFragmentBinding
import com.velvoro.expert.camera.oppo.reno.ui.adapter.photo.PhotoSelectorAdapter
import com.velvoro.expert.camera.oppo.reno.util.navigateTo
import dev.chrisbanes.insetter.applyInsetter

/**
 * Grid of all photos; a tap marks or unmarks a photo, the toolbar's next action opens the collage
 * with the marked photos.
 */
class PhotoSelectorFragment :
    BaseFragment<PhotoSelectorFragmentBinding, PhotoSelectorViewModel>(R.layout.photo_selector_fragment),
    Toolbar.OnMenuItemClickListener {

    override val viewModel: PhotoSelectorViewModel by viewModels()
    override val binding: PhotoSelectorFragmentBinding by viewBinding()

    /**
     * Created with the fragment and set on each new view; its clicks go through onPhotoClicked.
     */
    private val adapter = PhotoSelectorAdapter { onPhotoClicked(it) }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Pads the root by the status and navigation bar insets, so the toolbar and list are not
        // drawn under those bars.
        view.applyInsetter {
            type(navigationBars = true, statusBars = true) { padding() }
        }
        binding.toolbar.setupWithNavController(findNavController())
        binding.toolbar.setOnMenuItemClickListener(this)

        binding.recyclerPhoto.adapter = adapter
        // A recycled cell shows the mark of the photo it now holds.
        binding.recyclerPhoto.addOnChildAttachStateChangeListener(object : RecyclerView.OnChildAttachStateChangeListener {
            override fun onChildViewAttachedToWindow(view: View) = showMark(view)

            override fun onChildViewDetachedFromWindow(view: View) {}
        })
        observeViewModel()
    }

    override fun observeViewModel() {
        viewModel.photos.observe(viewLifecycleOwner) { adapter.submitList(it) }
    }

    private fun onPhotoClicked(photo: PhotoInfo) {
        viewModel.toggle(photo)
        // indexOf gives -1 for a photo not in the list, and the lookup returns null when no cell
        // holds that position; both cases skip the redraw, and such a cell gets its mark when it
        // is attached.
        binding.recyclerPhoto.findViewHolderForAdapterPosition(adapter.currentList.indexOf(photo))
            ?.let { showMark(it.itemView) }
    }

    private fun showMark(itemView: View) {
        val position = binding.recyclerPhoto.getChildAdapterPosition(itemView)
        // NO_POSITION means the view has no bound item yet, so there is no mark to decide.
        if (position == RecyclerView.NO_POSITION) return
        ItemPhotoSelectorBinding.bind(itemView).selectedImage.isVisible =
            adapter.currentList[position] in viewModel.selected
    }

    override fun onMenuItemClick(item: MenuItem): Boolean {
        // Returning false leaves every other menu item unhandled here.
        if (item.itemId != R.id.action_next) return false
        if (viewModel.selected.isEmpty()) {
            Toast.makeText(requireContext(), R.string.photo_selector_pick_photos, Toast.LENGTH_SHORT).show()
        } else {
            PhotoSelectorFragmentDirections.actionToCollageFragment(viewModel.selected.toTypedArray())
                .navigateTo(findNavController())
        }
        return true
    }
}
