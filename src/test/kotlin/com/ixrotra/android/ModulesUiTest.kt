/*
 * Drives each module screen through the real activity by test tag. Every test starts with a
 * registered shop on an empty database and waits for the dashboard. It then fills and saves forms
 * and checks the rows and dashboard KPI texts they produce. Row tags carry database ids, as in
 * sale:1 or balance:RECEIVABLE:1, so they rely on the database forgotten in setUp. Amounts are
 * typed with grouping commas and shown with two decimals.
 */
package com.ixrotra.android

import androidx.compose.ui.test.assertTextEquals
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Jobs 8–14, 17 and 19: each module screen and Account, driven from MainActivity. */
@RunWith(RobolectricTestRunner::class)
class ModulesUiTest {
    @get:Rule val rule = createEmptyComposeRule()
    /**
     * Kept from setUp so the account test can check that the activity is finishing after Close.
     */
    private lateinit var scenario: androidx.test.core.app.ActivityScenario<MainActivity>

    @Before fun setUp() {
        forgetDatabase()
        registerShop()
        scenario = launchApp()
        // Waiting here means every test begins on the dashboard, with registration already done.
        rule.awaitTag("kpi:Gross income")
    }

    @After fun tearDown() = forgetDatabase()

    /**
     * Module tags are reached from the Modules tab, so each open goes through it first.
     */
    private fun open(module: String) {
        rule.click("nav:Modules")
        rule.click("module:$module")
    }

    private fun fill(vararg fields: Pair<String, String>) = fields.forEach { (tag, text) -> rule.type(tag, text) }

    /**
     * The match is exact, so a value of 0.00 cannot pass on text such as 900.00.
     */
    private fun kpi(label: String, value: String) {
        rule.click("nav:Dashboard")
        rule.awaitTagText("kpi:$label", value, substring = false)
    }

    /**
     * The two sales add up to 1,000 + 250.50 = 1,250.50 gross income.
     */
    @Test fun salesFormSavesSalesIntoRegisterAndDashboard() {
        open("Sales")
        fill("sale:amount" to "1,000", "sale:description" to "Bread")
        rule.click("sale:save")
        rule.awaitTag("sale:1")
        fill("sale:amount" to "250.50", "sale:description" to "Delivery", "sale:customer" to "Ade")
        rule.click("sale:type:Services")
        rule.click("sale:method:Mobile money")
        rule.click("sale:save")
        rule.awaitTag("sale:2")
        rule.awaitTagText("sale:2", "Services · Mobile money · Ade")
        kpi("Gross income", "1,250.50")
    }

    /**
     * A 900 credit sale is settled as 400 and then 500. After the first payment, 500.00 is still
     * open. After the second, no balance is left, and the full 900.00 has reached the reserve.
     */
    @Test fun creditSaleIsSettledInPartAndListed() {
        open("Sales")
        fill("sale:amount" to "900", "sale:customer" to "Bisi")
        rule.click("sale:method:Credit")
        rule.click("sale:save")
        rule.awaitTag("sale:1")
        open("CreditSettlement")
        rule.awaitTag("balance:RECEIVABLE:1")
        rule.awaitTagText("balance:RECEIVABLE:1", "900.00")
        rule.click("balance:RECEIVABLE:1")
        fill("settle:amount" to "400", "settle:reference" to "First part")
        rule.click("settle:save")
        rule.awaitTag("settlement:1")
        rule.awaitTagText("settlement:1", "Receivable Settlement")
        rule.awaitTagText("settlement:1", "400.00")
        rule.awaitTagText("balance:RECEIVABLE:1", "500.00")
        rule.click("balance:RECEIVABLE:1")
        fill("settle:amount" to "500")
        rule.click("settle:save")
        rule.awaitTag("settlement:2")
        rule.onNodeWithText("Nothing is outstanding.").assertExists()
        kpi("Receivables", "0.00")
        kpi("Business central reserve", "900.00")
    }

    /**
     * The settled 300 and the credit 120 make 420.00 expenditure; only the credit one is a
     * payable. The blank category shows as General, and the method as Credit.
     */
    @Test fun expensesFormSavesSettledAndCreditExpenses() {
        open("Expenses")
        fill("expense:amount" to "300", "expense:name" to "Rent", "expense:category" to "Premises")
        rule.click("expense:save")
        rule.awaitTag("expense:1")
        fill("expense:amount" to "120", "expense:name" to "Power", "expense:supplier" to "Grid Co")
        rule.click("expense:type:Credit")
        rule.click("expense:save")
        rule.awaitTag("expense:2")
        rule.awaitTagText("expense:2", "General · Credit · Credit · Grid Co")
        kpi("Total expenditure", "420.00")
        kpi("Payables", "120.00")
    }

    /**
     * The loans of 5,000 and 1,000 make 6,000.00 outstanding. Only the first has an installment,
     * so the month's obligations are 450.00.
     */
    @Test fun liabilityRegisterTakesLoans() {
        open("Liabilities")
        fill("liability:lender" to "Bank", "liability:principal" to "5,000", "liability:interest" to "12.5", "liability:installment" to "450", "liability:due" to "2027-06-30")
        rule.click("liability:save")
        rule.awaitTag("liability:1")
        fill("liability:lender" to "Uncle", "liability:type" to "Family loan", "liability:principal" to "1,000")
        rule.click("liability:save")
        rule.awaitTag("liability:2")
        rule.awaitTagText("liability:1", "12.5%")
        rule.awaitTagText("liability:1", "due 2027-06-30")
        rule.awaitTagText("liability:2", "Family loan")
        // A due date written as 30/06/2027 is not in the form the first loan used, so the save
        // ends in a parse message and the totals stay the same.
        fill("liability:lender" to "Shop", "liability:principal" to "10", "liability:due" to "30/06/2027")
        rule.click("liability:save")
        rule.awaitText("could not be parsed", substring = true)
        kpi("Outstanding liabilities", "6,000.00")
        kpi("Month loan obligations", "450.00")
    }

    /**
     * Deploying 5,000 from 20,000 injected leaves 15,000.00 available, while injected capital
     * stays at 20,000.00.
     */
    @Test fun capitalRegisterTakesInjectionsAndDeployments() {
        open("Capital")
        fill("capital:source" to "Owner", "capital:injected" to "20,000")
        rule.click("capital:save")
        rule.awaitTag("capital:1")
        fill("capital:source" to "Owner", "capital:deployed" to "5,000", "capital:description" to "Freezer")
        rule.click("capital:save")
        rule.awaitTag("capital:2")
        kpi("Available capital", "15,000.00")
        kpi("Injected capital", "20,000.00")
    }

    /**
     * Assets are worth 2 × 1,500 + 1 × 250 = 3,250.00. The first asset takes the default
     * treatment, and the second states its own.
     */
    @Test fun productiveValueRegisterTakesAssets() {
        open("ProductiveValue")
        fill("asset:name" to "Oven", "asset:quantity" to "2", "asset:unit" to "1,500")
        rule.click("asset:save")
        rule.awaitTag("asset:1")
        fill("asset:name" to "Scale", "asset:quantity" to "1", "asset:unit" to "250", "asset:treatment" to "Bought For Business")
        rule.click("asset:save")
        rule.awaitTag("asset:2")
        rule.awaitTagText("asset:2", "Bought For Business")
        kpi("Productive asset value", "3,250.00")
    }

    /**
     * Income of 1,000 less an Essential expense of 300 gives a personal balance of 700.00. The
     * business KPIs stay at 0.00.
     */
    @Test fun personalEntriesChangePersonalBalanceOnly() {
        open("Personal")
        rule.click("personal:type:Income")
        fill("personal:source" to "Salary", "personal:amount" to "1,000")
        rule.click("personal:save")
        rule.awaitTag("personal:1")
        rule.click("personal:type:Expenditure")
        fill("personal:source" to "Wallet", "personal:purpose" to "Food", "personal:group" to "Essential", "personal:amount" to "300")
        rule.click("personal:save")
        rule.awaitTag("personal:2")
        rule.awaitTagText("personal:balance", "700.00", substring = false)
        rule.awaitTagText("personal:group:Essential", "300.00", substring = false)
        kpi("Personal balance", "700.00")
        kpi("Gross income", "0.00")
        kpi("Total expenditure", "0.00")
        kpi("Business central reserve", "0.00")
    }

    /**
     * Each account change opens a dialog that asks for the current password. The one registerShop
     * stored works, and a wrong one leaves the name unchanged. Close app finishes the activity.
     */
    @Test fun accountChangesNeedTheCurrentPasswordAndCloseAppFinishes() {
        rule.click("nav:Dashboard")
        rule.onNodeWithText("Account").inView().performClickAndIdle(rule)
        fill("account:name" to "New Name Stores")
        rule.click("account:name:save")
        rule.type("confirm:password", "wrong-one")
        rule.clickInDialog("confirm:ok")
        rule.tag("account:message").assertTextEquals("Current password is incorrect. Nothing was changed.")
        rule.tag("businessName").assertTextEquals("Mama Shop")

        rule.click("account:name:save")
        rule.type("confirm:password", "secret1")
        rule.clickInDialog("confirm:ok")
        rule.tag("account:message").assertTextEquals("Business name updated.")
        rule.tag("businessName").assertTextEquals("New Name Stores")

        fill("account:password" to "newpass1", "account:confirm" to "newpass1")
        rule.click("account:password:save")
        rule.type("confirm:password", "secret1")
        rule.clickInDialog("confirm:ok")
        rule.tag("account:message").assertTextEquals("Administrator password changed.")
        assertTrue(app().securityManager.verify("newpass1".toCharArray()))

        rule.tag("licence:request").assertExists()
        rule.click("account:close")
        scenario.onActivity { assertTrue(it.isFinishing) }
    }
}
