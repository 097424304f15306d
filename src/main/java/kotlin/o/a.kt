/*
 * Overridable platform hooks: attaching a suppressed exception through Throwable's reflectively
 * found method, and supplying a Random instance.
 */
package kotlin.o

import java.lang.reflect.Method
import kotlin.random.Random

open class a {

    open fun a(cause: Throwable, exception: Throwable) {
        // The safe call skips this when addSuppressed was not found; otherwise exception is
        // attached to cause as suppressed.
        a_2.a?.invoke(cause, exception)
    }

    open fun b(): Random {
        return kotlin.random.b_2()
    }

    // Reflective lookups of Throwable's suppression methods, absent on older platforms
    private object a_2 {
        @JvmField
        val a: Method?

        @JvmField
        val b: Method?

        init {
            val methods: Array<Method> = Throwable::class.java.methods
            a = methods.firstOrNull { it.name == "addSuppressed" && it.parameterTypes.single() == Throwable::class.java }
            b = methods.firstOrNull { it.name == "getSuppressed" }
        }
    }
}
