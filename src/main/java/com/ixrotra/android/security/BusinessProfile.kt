/*
 * Holds a business name and whether security setup is complete.
 */
package com.ixrotra.android.security

data class BusinessProfile(val configured: Boolean, val businessName: String)
