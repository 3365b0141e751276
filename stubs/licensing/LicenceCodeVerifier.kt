/*
 * STAND-IN for the maker's licence code check, which cannot be had here. It stands where that
 * check is called and always refuses: no code is ever accepted, so no licence can be activated
 * through it. Nothing here knows or derives a valid code.
 */
package com.ixrotra.android.licensing

internal object LicenceCodeVerifier {
    /** Always false: the real check is not available in this build. */
    @Suppress("UNUSED_PARAMETER")
    fun verify(requestId: String, planId: String, code: String): Boolean = false
}
