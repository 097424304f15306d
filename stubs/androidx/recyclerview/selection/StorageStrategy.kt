/*
 * Stands in for recyclerview-selection's StorageStrategy (not served): names the key type a
 * selection holds.
 */
package androidx.recyclerview.selection

class StorageStrategy<K> private constructor(val keyType: Class<K>) {
    companion object {
        @JvmStatic
        fun createLongStorage(): StorageStrategy<Long> = StorageStrategy(Long::class.javaObjectType)
    }
}
