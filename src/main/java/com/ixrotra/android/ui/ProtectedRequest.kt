package com.ixrotra.android.ui

/**
 * Pairs an action name with the callback to run only once the request is confirmed; it is private
 * to this file.
 */
private data class ProtectedRequest(
    val actionName: String,
    val onConfirmed: () -> Unit,
)
