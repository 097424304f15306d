/*
 * Stands in for recyclerview-selection's SelectionPredicates (not served).
 */
package androidx.recyclerview.selection

object SelectionPredicates {
    /** Any item may be selected or deselected, several at once. */
    @JvmStatic
    fun <K> createSelectAnything(): SelectionTracker.SelectionPredicate<K> =
        object : SelectionTracker.SelectionPredicate<K>() {
            override fun canSetStateForKey(key: K, nextState: Boolean) = true

            override fun canSelectMultiple() = true
        }
}
