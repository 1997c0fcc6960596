/*
 * Extension helpers that clamp numbers or build ranges.
 */
package kotlin.ranges

fun Double.a(): Double = coerceAtMost(1.0)

fun Double.b(): Double = coerceIn(0.0, 1.0)

fun Long.c(range: LongRange): Long = coerceIn(range)

fun Float.d() = 0F..this

/**
 * A non-positive step throws IllegalArgumentException.
 */
fun IntRange.e(step: Int): IntProgression = this.step(step)
