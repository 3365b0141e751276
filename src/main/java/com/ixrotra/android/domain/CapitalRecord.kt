/*
 * Pairs the injected and deployed Long amounts as one immutable, comparable value.
 */
package com.ixrotra.android.domain

data class CapitalRecord(val injectedMinor: Long, val deployedMinor: Long)
