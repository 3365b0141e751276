/*
 * Orders map entries by their Long value, largest first, by swapping the arguments.
 */
package com.ixrotra.android.ui

class RevenueMixValueDescending<T> : Comparator<Map.Entry<T, Long>> {
    override fun compare(a: Map.Entry<T, Long>, b: Map.Entry<T, Long>): Int =
        compareValues(b.value, a.value)
}
