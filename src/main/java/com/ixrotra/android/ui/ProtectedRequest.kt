package com.ixrotra.android.ui

/**
 * Pairs an action name with the callback to run only once the request is confirmed.
 */
internal data class ProtectedRequest(
    val actionName: String,
    val onConfirmed: () -> Unit,
)
