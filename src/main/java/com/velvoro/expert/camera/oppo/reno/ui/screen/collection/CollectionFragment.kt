/*
 * Shows the stored items in a list. On each new view it attaches the adapter, starts observing the
 * view model and asks it to load, so every return to this screen fetches the items again.
 */
package com.velvoro.expert.camera.oppo.reno.ui.screen.collection

import android.os.Bundle
import android.view.View
import android.viewbinding.library.fragment.viewBinding
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import com.velvoro.expert.camera.oppo.reno.R
import com.velvoro.expert.camera.oppo.reno.base.BaseFragment
import com.velvoro.expert.camera.oppo.reno.databinding.CollectionFragmentBinding
import com.velvoro.expert.camera.oppo.reno.ui.adapter.photo.PhotoAdapter

/**
 * All saved photos and videos, newest first; a tap opens the photo action sheet for that item.
 */
class CollectionFragment : BaseFragment<CollectionFragmentBinding, CollectionViewModel>(
    R.layout.collection_fragment
) {

    override val binding by viewBinding<CollectionFragmentBinding>()

    override val viewModel: CollectionViewModel by viewModels()

    /**
     * Made once per fragment and set on each new view; a tap passes the tapped item to the action
     * sheet in a bundle under "photo".
     */
    private val adapter = PhotoAdapter { photo ->
        findNavController().navigate(
            R.id.action_collectionFragment_to_photoActionDialogFragment,
            bundleOf("photo" to photo)
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.photoList.adapter = adapter
        observeViewModel()
        viewModel.loadPhotos()
    }

    override fun observeViewModel() {
        // Bound to the view's lifecycle, so the observer is dropped with the view, and the next
        // view adds a fresh one.
        viewModel.photos.observe(viewLifecycleOwner) { adapter.submitList(it) }
    }
}
