/*
 * Exercises the dashboard, the quick-entry dialog, the Inventory screen, snackbar validation and
 * the Modules list end to end under Robolectric, driving the real activity through shared helpers
 * on the compose rule. Each test starts from wiped data with a registered shop and a launched app.
 * It then types into tagged fields and checks tagged KPI and register texts against the sums that
 * its inputs imply.
 */
package com.ixrotra.android

import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.assertTextContains
import androidx.compose.ui.test.hasTestTag
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import com.ixrotra.android.ui.BusinessModule
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Jobs 3–7 and 20, driven through the real screens from MainActivity. */
@RunWith(RobolectricTestRunner::class)
class DashboardUiTest {
    /**
     * An empty compose rule starts no activity of its own; the screens under test come from the
     * activity that launchApp starts.
     */
    @get:Rule val rule = createEmptyComposeRule()

    /**
     * Order matters here: data is wiped before the shop is registered and the app launched, and
     * waiting for the Gross income KPI makes every test begin on a drawn dashboard.
     */
    @Before fun setUp() {
        forgetDatabase()
        registerShop()
        launchApp()
        rule.awaitTag("kpi:Gross income")
    }

    /**
     * Wiping again after each test keeps saved rows from leaking into the next one.
     */
    @After fun tearDown() = forgetDatabase()

    /**
     * The customer is typed only when given, so the empty default leaves the party field
     * untouched.
     */
    private fun quickSale(amount: String, method: String, customer: String = "") {
        rule.click("quick:Sale")
        rule.type("entry:amount", amount)
        rule.clickInDialog("entry:method:$method")
        if (customer.isNotEmpty()) rule.type("entry:party", customer)
        rule.clickInDialog("entry:save")
        rule.awaitText("Transaction saved")
        // Waits up to 5 s for the dialog's save button to disappear, so the next quick entry opens
        // a fresh dialog.
        rule.waitUntil(5_000) { rule.onAllNodes(hasTestTag("entry:save")).fetchSemanticsNodes().isEmpty() }
    }

    @Test fun quickSalesShowInKpisRevenueMixAndActivity() {
        quickSale("1,200.50", "Cash")
        rule.click("quick:Sale")
        rule.type("entry:amount", "300")
        rule.clickInDialog("entry:type:Services")
        rule.clickInDialog("entry:method:Credit")
        rule.type("entry:party", "Ade")
        rule.clickInDialog("entry:save")
        // Cash 1,200.50 plus credit 300 gives gross 1,500.50. Only the cash part reaches the
        // reserve, and the credit part becomes the 300.00 receivable.
        rule.awaitText("1,500.50")
        rule.awaitTagText("kpi:Gross income", "1,500.50", substring = false)
        rule.awaitTagText("kpi:Receivables", "300.00", substring = false)
        rule.awaitTagText("kpi:Business central reserve", "1,200.50", substring = false)
        rule.awaitTagText("mix:Goods", "1,200.50", substring = false)
        rule.awaitTagText("mix:Services", "300.00", substring = false)
        // the newer sale is Services, yet the larger revenue type is listed first
        val mix = rule.onAllNodes(hasTestTag("mix:Goods").or(hasTestTag("mix:Services"))).fetchSemanticsNodes()
        assertEquals(listOf("mix:Goods", "mix:Services"), mix.map { it.config[SemanticsProperties.TestTag] })

        rule.click("nav:Activity")
        rule.onNodeWithText("Recent activity").assertExists()
        // The activity list shows each sale as its revenue type followed by SALE.
        rule.awaitText("Services · SALE")
        rule.awaitText("Goods · SALE")
    }

    @Test fun quickExpenseAndStockPurchaseCountAsExpenditure() {
        rule.click("quick:Expense")
        rule.type("entry:amount", "250")
        rule.type("entry:text", "Transport")
        rule.clickInDialog("entry:save")
        rule.awaitText("Transaction saved")
        rule.click("quick:Inventory")
        rule.type("entry:amount", "750")
        rule.type("entry:text", "Flour")
        rule.clickInDialog("entry:type:Credit")
        rule.type("entry:party", "Mill")
        rule.clickInDialog("entry:save")
        // An expense of 250 plus a stock purchase of 750 gives expenditure 1,000.00. Because the
        // purchase is on Credit, it also becomes a 750.00 payable, and it raises stock value to
        // 750.00.
        rule.awaitText("1,000.00")
        rule.awaitTagText("kpi:Total expenditure", "1,000.00", substring = false)
        rule.awaitTagText("kpi:Payables", "750.00", substring = false)
        rule.awaitTagText("kpi:Stock value", "750.00", substring = false)
    }

    @Test fun purchaseThenConsumptionInInventory() {
        rule.click("nav:Inventory")
        rule.type("purchase:amount", "2,000")
        rule.type("purchase:description", "Rice")
        rule.click("purchase:save")
        rule.awaitText("Closing 2,000.00")
        rule.type("consume:amount", "450.25")
        rule.type("consume:description", "Cooked")
        rule.click("consume:save")
        // The closing value drops from 2,000.00 by 450.25 to 1,549.75.
        rule.awaitText("Closing 1,549.75")
        rule.awaitTagText("inventory:stock", "1,549.75", substring = false)
        rule.onNodeWithText("Cooked", substring = true).assertExists()
    }

    @Test fun validationMessagesShowInSnackbarThenClear() {
        rule.click("quick:Sale")
        // Saving with no amount typed must fail validation.
        rule.clickInDialog("entry:save")
        rule.awaitText("Enter a valid amount")
        // the dialog stays open for a correction
        rule.tag("entry:save").assertExists()
        // A second failing save, then Cancel closes the dialog before the Inventory check.
        rule.clickInDialog("entry:save")
        rule.onNodeWithText("Cancel").performClickAndIdle(rule)

        rule.click("nav:Inventory")
        rule.type("consume:amount", "10")
        // Stock value is still zero in this fresh data, so consuming 10 must be refused.
        rule.click("consume:save")
        rule.awaitText("Consumed value cannot exceed current stock value")
        // Advancing the main clock by 10 s lets the snackbar time out, and the wait then confirms
        // that its text is gone.
        rule.mainClock.advanceTimeBy(10_000)
        rule.waitUntil(5_000) {
            rule.onAllNodes(hasText("Consumed value cannot exceed current stock value")).fetchSemanticsNodes().isEmpty()
        }
    }

    @Test fun modulesListOpensEachScreen() {
        rule.click("nav:Modules")
        // Every module card in the list must show its subtitle.
        BusinessModule.entries.forEach { module ->
            rule.tag("module:${module.name}").assertTextContains(module.subtitle)
        }
        rule.click("module:Help")
        // Net business value is one of the HELP titles, so its presence shows the Help screen
        // opened.
        rule.onNodeWithText("Net business value").assertExists()
        rule.click("nav:Modules")
        rule.click("module:About")
        rule.onNodeWithText("Version ${BuildConfig.VERSION_NAME}").assertExists()
    }
}
