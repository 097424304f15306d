/*
 * Stands in for androidx.recyclerview:recyclerview-selection's ItemKeyProvider (not served by
 * Maven Central): maps adapter positions to selection keys and back.
 */
package androidx.recyclerview.selection

/**
 * Any scope is taken here; the library accepts only SCOPE_MAPPED or SCOPE_CACHED.
 */
abstract class ItemKeyProvider<K>(val scope: Int) {
    abstract fun getKey(position: Int): K?

    abstract fun getPosition(key: K): Int
}
