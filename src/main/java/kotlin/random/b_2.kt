package kotlin.random

/**
 * Random backed by one java.util.Random per thread, for platforms without ThreadLocalRandom.
 */
class b_2 : a() {
    /**
     * Each thread gets its own instance on first use, so no Random is shared between threads.
     */
    private val random = object : ThreadLocal<java.util.Random>() {
        override fun initialValue() = java.util.Random()
    }

    override fun d(): java.util.Random = random.get()!!
}
