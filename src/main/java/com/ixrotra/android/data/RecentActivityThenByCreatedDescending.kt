/*
 * Breaks date ties by newest creation time first.
 */
package com.ixrotra.android.data

fun Comparator<RecentActivity>.thenByCreatedDescending(): Comparator<RecentActivity> =
    thenByDescending { it.createdAtMillis }
