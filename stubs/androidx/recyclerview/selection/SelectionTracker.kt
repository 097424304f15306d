/*
 * Stands in for recyclerview-selection's SelectionTracker (not served). A long press on an item
 * toggles its key (when the predicate allows it) and the adapter rebinds that item.
 */
package androidx.recyclerview.selection

import android.view.GestureDetector
import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView

class SelectionTracker<K> private constructor(
    val selectionId: String,
    private val recyclerView: RecyclerView,
    private val keyProvider: ItemKeyProvider<K>,
    private val detailsLookup: ItemDetailsLookup<K>,
    val storage: StorageStrategy<K>,
    private val predicate: SelectionPredicate<K>
) {
    private val selection = LinkedHashSet<K>()

    init {
        val detector = GestureDetector(recyclerView.context, object : GestureDetector.SimpleOnGestureListener() {
            // Only a long press changes the selection here. In the library, once any item is
            // selected, a single tap also toggles items.
            override fun onLongPress(e: MotionEvent) {
                val key = detailsLookup.getItemDetails(e)?.getSelectionKey() ?: return
                if (key in selection) deselect(key) else select(key)
            }
        })
        recyclerView.addOnItemTouchListener(object : RecyclerView.SimpleOnItemTouchListener() {
            override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
                detector.onTouchEvent(e)
                return false
            }
        })
    }

    fun isSelected(key: K): Boolean = key in selection

    fun select(key: K): Boolean {
        if (key in selection || !predicate.canSetStateForKey(key, true)) return false
        if (!predicate.canSelectMultiple()) selection.toList().forEach { deselect(it) }
        selection += key
        notifyItem(key)
        return true
    }

    fun deselect(key: K): Boolean {
        if (key !in selection || !predicate.canSetStateForKey(key, false)) return false
        selection -= key
        notifyItem(key)
        return true
    }

    private fun notifyItem(key: K) {
        val position = keyProvider.getPosition(key)
        // Notifies without a payload, so the adapter does a full rebind, whereas the library
        // passes SELECTION_CHANGED_MARKER as the payload.
        if (position >= 0) recyclerView.adapter?.notifyItemChanged(position)
    }

    abstract class SelectionPredicate<K> {
        abstract fun canSetStateForKey(key: K, nextState: Boolean): Boolean

        abstract fun canSelectMultiple(): Boolean
    }

    class Builder<K>(
        private val selectionId: String,
        private val recyclerView: RecyclerView,
        private val keyProvider: ItemKeyProvider<K>,
        private val detailsLookup: ItemDetailsLookup<K>,
        private val storage: StorageStrategy<K>
    ) {
        private var predicate: SelectionPredicate<K> = SelectionPredicates.createSelectAnything()

        fun withSelectionPredicate(predicate: SelectionPredicate<K>): Builder<K> = apply { this.predicate = predicate }

        fun build(): SelectionTracker<K> =
            SelectionTracker(selectionId, recyclerView, keyProvider, detailsLookup, storage, predicate)
    }
}
