/*
 * Checks the licence gate through the record LicenceManager keeps in shared preferences, and
 * through the top-bar label and the lock screen. As the fresh-install test reads it, the record is
 * pipe-separated: a request id, start day, kind, end day, last-seen day and an empty final field.
 * Each test starts with a shop registered on a forgotten database. Records are planted before the
 * app is launched or status() is called, so the first check reads the planted text.
 */
package com.ixrotra.android

import android.content.Context
import androidx.compose.ui.test.assertTextEquals
import androidx.compose.ui.test.hasTestTag
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import com.ixrotra.android.licensing.LicenceManager
import java.time.LocalDate
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Jobs 2 and 18: the trial, its label in the top bar, the lock and activation that refuses. */
@RunWith(RobolectricTestRunner::class)
class LicenceTest {
    @get:Rule val rule = createEmptyComposeRule()

    @Before fun setUp() {
        forgetDatabase()
        registerShop()
    }

    @After fun tearDown() = forgetDatabase()

    /**
     * commit() writes synchronously, so the record is stored before the app or LicenceManager
     * reads it.
     */
    private fun writeRecord(text: String) {
        app().getSharedPreferences(LicenceManager.PREFERENCES, Context.MODE_PRIVATE).edit()
            .putString(LicenceManager.RECORD_KEY, text).commit()
    }

    private fun record(): String? =
        app().getSharedPreferences(LicenceManager.PREFERENCES, Context.MODE_PRIVATE).getString(LicenceManager.RECORD_KEY, null)

    @Test fun freshInstallRunsThirtyDayTrialShownInTopBar() {
        launchApp()
        // A new install shows 30 days left.
        rule.tag("licenceLabel").assertTextEquals("TRIAL 30D")
        rule.awaitTag("kpi:Gross income")
        val today = LocalDate.now()
        val fields = record()!!.split("|")
        // After the id: start today, kind trial, end 30 days on, last seen today, and an empty
        // last field.
        assertEquals(listOf(today.toString(), "trial", today.plusDays(30).toString(), today.toString(), ""), fields.drop(1))
        assertTrue(fields[0].isNotBlank())
    }

    @Test fun endedTrialLocksAppAndRefusesBlankAndMadeUpCodes() {
        val today = LocalDate.now()
        // The trial ended 10 days ago and was last seen 11 days ago.
        writeRecord("REQ-1|${today.minusDays(40)}|trial|${today.minusDays(10)}|${today.minusDays(11)}|")
        launchApp()
        rule.tag("licenceLabel").assertTextEquals("ACTIVATE")
        // With no dashboard nav or KPI nodes, the app behind the lock is not reachable at all.
        assertEquals(0, rule.onAllNodes(hasTestTag("nav:Dashboard")).fetchSemanticsNodes().size)
        assertEquals(0, rule.onAllNodes(hasTestTag("kpi:Gross income")).fetchSemanticsNodes().size)
        rule.onNodeWithText("Request ID: REQ-1").assertExists()
        rule.onNodeWithText("KES 25,000").assertExists()
        rule.onNodeWithText("Pay to till", substring = true).assertExists()

        // A blank code is tried first, then a made-up one; each gets its own message.
        rule.click("licence:activate")
        rule.tag("licence:message").assertTextEquals("Enter the activation code you received.")
        rule.type("licence:code", "ABCD-1234")
        rule.click("licence:activate")
        rule.tag("licence:message").assertTextEquals("The activation code could not be verified. Your licence is unchanged.")
        rule.tag("licenceLabel").assertTextEquals("ACTIVATE")
        assertEquals(0, rule.onAllNodes(hasTestTag("nav:Dashboard")).fetchSemanticsNodes().size)
        // The kind field still reads trial after the refused code.
        assertEquals("trial", record()!!.split("|")[2])
    }

    @Test fun clockSetBackDoesNotLengthenTheTrial() {
        val today = LocalDate.now()
        // last seen 5 days in the future: days count from there, and it is kept
        writeRecord("REQ-2|${today.minusDays(20)}|trial|${today.plusDays(10)}|${today.plusDays(5)}|")
        val status = app().licenceManager.status()
        // Counting from the last-seen day, 10 − 5 = 5 days remain.
        assertEquals(5L, status.daysRemaining)
        assertTrue(status.valid)
        // The last-seen field keeps the later day rather than being moved back to today.
        assertEquals(today.plusDays(5).toString(), record()!!.split("|")[4])
        // An annual licence that ended yesterday is no longer valid.
        writeRecord("REQ-2|${today.minusDays(20)}|annual|${today.minusDays(1)}|$today|")
        assertEquals(false, app().licenceManager.status().valid)
    }

    @Test fun unreadableRecordShowsAsDamaged() {
        // Text with no separators cannot be read as a record.
        writeRecord("not a licence")
        launchApp()
        rule.tag("licenceLabel").assertTextEquals("ACTIVATE")
        rule.tag("licence:message").assertTextEquals("The licence record on this device is damaged. Activate a licence to continue.")
        assertTrue(app().licenceManager.status().damaged)
    }
}
