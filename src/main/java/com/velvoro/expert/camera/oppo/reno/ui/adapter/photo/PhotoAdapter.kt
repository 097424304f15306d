/*
 * Shows photos and videos with multi-selection from the RecyclerView selection library, and
 * reports a plain tap on a photo to the caller. Selection keys are the PhotoInfo ids. A key
 * provider maps between ids and positions in the current list, and a details lookup turns a touch
 * point into the item under it. The tracker is built when the adapter is attached to a
 * RecyclerView, and onBindViewHolder reads it to mark selected rows, so binding relies on
 * attachment having happened first.
 */
package com.velvoro.expert.camera.oppo.reno.ui.adapter.photo

import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.selection.ItemDetailsLookup
import androidx.recyclerview.selection.ItemKeyProvider
import androidx.recyclerview.selection.SelectionPredicates
import androidx.recyclerview.selection.SelectionTracker
import androidx.recyclerview.selection.StorageStrategy
import androidx.recyclerview.widget.RecyclerView
import com.velvoro.expert.camera.oppo.reno.base.BindingListAdapter
import com.velvoro.expert.camera.oppo.reno.data.model.PhotoInfo
import com.velvoro.expert.camera.oppo.reno.databinding.ItemPhotoBinding
import com.velvoro.expert.camera.oppo.reno.util.loadPhoto

class PhotoAdapter(private val onClickPhoto: (PhotoInfo) -> Unit) :
    BindingListAdapter<PhotoInfo, ItemPhotoBinding>(PhotoDiffCallback) {

    companion object {
        /**
         * Builds a tracker whose selection id, Select Photo, keeps its saved state apart from
         * other trackers. Long storage lets the selected ids be saved with instance state, and the
         * predicate lets any number of items be selected.
         */
        fun createTracker(
            recyclerView: RecyclerView,
            keyProvider: ItemKeyProvider<Long>,
            detailsLookup: ItemDetailsLookup<Long>
        ): SelectionTracker<Long> {
            return SelectionTracker.Builder<Long>(
                "Select Photo",
                recyclerView,
                keyProvider,
                detailsLookup,
                StorageStrategy.createLongStorage()
            ).withSelectionPredicate(SelectionPredicates.createSelectAnything()).build()
        }
    }

    /**
     * Assigned in onAttachedToRecyclerView; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var selectionTracker: SelectionTracker<Long>

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingHolder<ItemPhotoBinding> {
        val binding = ItemPhotoBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return BindingHolder(binding).also {
            // Only taps on the image reach onClickPhoto, and the item is resolved at tap time from
            // the holder's current position.
            binding.photoImage.setOnClickListener { view ->
                onItemClick(it, view)
            }
        }
    }

    override fun onBindViewHolder(holder: BindingHolder<ItemPhotoBinding>, position: Int) {
        val photoInfo = getItem(position)
        val isSelected = selectionTracker.isSelected(photoInfo.id)
        // Selection shows as the row's activated view state, which state-list drawables in the
        // item layout can react to.
        holder.itemView.isActivated = isSelected

        with(holder.binding) {
            playIconImage.isVisible = photoInfo.isVideo
            photoImage.loadPhoto(photoInfo)
        }
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        // Attaching the adapter to another RecyclerView replaces the tracker with one bound to
        // that view.
        setupSelectionTracker(recyclerView)
    }

    private fun onItemClick(holder: BindingHolder<ItemPhotoBinding>, view: View) {
        onClickPhoto.invoke(getItem(holder.absoluteAdapterPosition))
    }

    private fun setupSelectionTracker(recyclerView: RecyclerView) {
        selectionTracker = createTracker(
            recyclerView,
            PhotoKeyProvider(),
            PhotoItemDetailsLookup(recyclerView)
        )
    }

    inner class PhotoItemDetailsLookup(private val recyclerView: RecyclerView) : ItemDetailsLookup<Long>() {

        override fun getItemDetails(event: MotionEvent): ItemDetailsLookup.ItemDetails<Long>? {
            val view = recyclerView.findChildViewUnder(event.x, event.y) ?: return null
            val viewHolder = recyclerView.getChildViewHolder(view)
            // A holder being removed or changed has no position, so it has no item either.
            val position = viewHolder.absoluteAdapterPosition
            if (position == RecyclerView.NO_POSITION) return null
            return PhotoItemDetails(position)
        }
    }

    inner class PhotoItemDetails(private val position: Int) : ItemDetailsLookup.ItemDetails<Long>() {

        override fun getPosition(): Int {
            return position
        }

        override fun getSelectionKey(): Long? {
            // The key is read from currentList when asked, so it reflects the list at that moment
            // rather than at lookup time.
            return currentList[position].id
        }
    }

    inner class PhotoKeyProvider : ItemKeyProvider<Long>(1) {

        override fun getKey(position: Int): Long? {
            return currentList[position].id
        }

        override fun getPosition(key: Long): Int {
            return indexOfKey(key)
        }

        /**
         * Lookup is a linear scan; a key no longer in the list gives -1, the same value as
         * RecyclerView.NO_POSITION.
         */
        fun indexOfKey(key: Long): Int {
            return currentList.indexOfFirst {
                it.id == key
            }
        }
    }
}
