package kotlin.random

/**
 * Random whose bits come from the java.util.Random that d() gives.
 */
abstract class a : Random() {
    abstract fun d(): java.util.Random

    // The upper bitCount bits of one nextInt(); none for a bitCount of 0.
    override fun nextBits(bitCount: Int): Int =
        (d().nextInt() ushr (32 - bitCount)) and (-bitCount shr 31)
}
