/*
 * Fixed catalogue of plans, plus till details and trial length, with lookup by plan id.
 */
package com.ixrotra.android.licensing

object MobileLicencePlans {
    const val TILL_NAME = "Sample Merchant Ltd"
    const val TILL_NUMBER = "5550100"
    const val TRIAL_DAYS = 30L

    /**
     * Listed from shortest to lifetime; each id is distinct, so find matches at most one entry.
     */
    val all = listOf(
        MobileLicencePlan("monthly", "30-Day Licence", "Renewable every 30 days", 30, 1_500),
        MobileLicencePlan("quarterly", "3-Month Licence", "90 days prepaid", 90, 4_000),
        MobileLicencePlan("six_month", "6-Month Licence", "180 days prepaid", 180, 7_500),
        MobileLicencePlan("annual", "12-Month Licence", "360 days prepaid", 360, 15_000),
        MobileLicencePlan("full", "Lifetime Licence", "One-time activation for this mobile device", null, 25_000),
    )

    /**
     * Returns null for an unknown id, e.g. find("weekly").
     */
    fun find(id: String): MobileLicencePlan? = all.firstOrNull { it.id == id }
}
