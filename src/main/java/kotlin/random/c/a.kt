package kotlin.random.c

import java.util.Random
import java.util.concurrent.ThreadLocalRandom

/**
 * Random source backed by the current thread's [ThreadLocalRandom].
 */
class a : kotlin.random.a() {
    /**
     * The returned generator belongs to the calling thread and must not be shared across threads.
     */
    override fun d(): Random = ThreadLocalRandom.current()
}
