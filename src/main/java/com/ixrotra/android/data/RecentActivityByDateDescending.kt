/*
 * Orders recent activity by date, newest day first.
 */
package com.ixrotra.android.data

fun recentActivityByDateDescending(): Comparator<RecentActivity> = compareByDescending { it.dateEpochDay }
