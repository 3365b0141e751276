/*
 * Draws the screen of each business module in Compose. ModuleScreen maps the current AppScreen
 * onto a BusinessModule and hands off to one private composable per module, or draws the Help or
 * About cards directly. Each module pairs an entry form, whose texts live in rememberSaveable
 * state, with a register that lists the matching rows of IxroTraUiState. Saving passes the field
 * strings to an IxroTraViewModel method along with a callback that clears the listed fields;
 * fields left out of that callback, such as choices and prefilled texts, keep their last value.
 * Amounts are held in minor units and shown through formatMoney, and dates are stored as epoch
 * days and shown with LocalDate.ofEpochDay.
 */
package com.ixrotra.android.ui

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.res.stringResource
import com.ixrotra.android.BuildConfig
import com.ixrotra.android.R
import com.ixrotra.android.data.OutstandingBalanceEntry
import java.time.LocalDate

/**
 * The screen of one [BusinessModule]: its form when the module can add entries, then its
 * register from [IxroTraUiState].
 */
@Composable
internal fun ColumnScope.ModuleScreen(screen: AppScreen, state: IxroTraUiState, viewModel: IxroTraViewModel) {
    // valueOf throws IllegalArgumentException when screen.name matches no BusinessModule constant,
    // so only AppScreen values named exactly like a module may reach this screen.
    val module = BusinessModule.valueOf(screen.name)
    SectionTitle(module.title)
    Text(module.subtitle)
    when (module) {
        BusinessModule.Sales -> SalesModule(state, viewModel)
        BusinessModule.CreditSettlement -> SettlementModule(state, viewModel)
        BusinessModule.Expenses -> ExpensesModule(state, viewModel)
        BusinessModule.Liabilities -> LiabilitiesModule(state, viewModel)
        BusinessModule.Capital -> CapitalModule(state, viewModel)
        BusinessModule.ProductiveValue -> ProductiveValueModule(state, viewModel)
        BusinessModule.Personal -> PersonalModule(state, viewModel)
        // Help has no form: each (title, text) pair of HELP becomes its own card, in list order.
        BusinessModule.Help -> HELP.forEach { (title, text) -> FormCard(title) { Text(text) } }
        BusinessModule.About -> FormCard(stringResource(R.string.app_name)) {
            Text(module.subtitle)
            // The version string comes from the build configuration, and DashboardUiTest matches
            // this exact text.
            Text("Version ${BuildConfig.VERSION_NAME}")
        }
    }
}

@Composable
private fun SalesModule(state: IxroTraUiState, viewModel: IxroTraViewModel) {
    // The form state is created inside the card content with rememberSaveable, so typed text
    // survives recomposition and configuration changes; the revenue type starts on the first
    // REVENUE_TYPES entry and the method starts on Cash.
    FormCard("Record sale") {
        val amount = rememberSaveable { mutableStateOf("") }
        val description = rememberSaveable { mutableStateOf("") }
        val type = rememberSaveable { mutableStateOf(REVENUE_TYPES.first()) }
        val method = rememberSaveable { mutableStateOf("Cash") }
        val customer = rememberSaveable { mutableStateOf("") }
        Field("Amount", amount, "sale:amount", number = true)
        Field("Description", description, "sale:description")
        Choice("Revenue type", REVENUE_TYPES, type, "sale:type")
        Choice("Payment method", SALE_METHODS, method, "sale:method")
        Field("Customer name", customer, "sale:customer")
        SaveButton("sale:save") {
            // The strings go to the view model unparsed. The callback clears amount, description
            // and customer, so revenue type and payment method stay as picked for the next sale.
            viewModel.addDetailedSale(amount.value, description.value, type.value, method.value, customer.value) { clear(amount, description, customer) }
        }
    }
    SectionTitle("Sales register")
    state.sales.forEach {
        // The title falls back to the revenue type when the description is blank, and a null
        // customer shows as Walk-in. For example, a Goods cash sale with a blank description and
        // no customer reads Goods, then Goods · Cash · Walk-in · date.
        RegisterCard(
            it.description.ifBlank { it.revenueType },
            "${it.revenueType} · ${it.paymentMethod} · ${it.customerName ?: "Walk-in"} · ${LocalDate.ofEpochDay(it.dateEpochDay)}",
            formatMoney(it.amountMinor),
            "sale:${it.id}",
        )
    }
}

@Composable
private fun SettlementModule(state: IxroTraUiState, viewModel: IxroTraViewModel) {
    // Holds the key of the tapped balance rather than the entry itself, so it saves as a plain
    // string across state updates; null means nothing is picked.
    var selected by rememberSaveable { mutableStateOf<String?>(null) }
    SectionTitle("Open balances")
    if (state.outstandingBalances.isEmpty()) Text("Nothing is outstanding.")
    // Tapping a card selects it. The selected card's title gains (selected) by comparing its key
    // with selected.
    state.outstandingBalances.forEach { entry ->
        RegisterCard(
            "${entry.personName} · ${entry.type}${if (selected == key(entry)) " (selected)" else ""}",
            "#${entry.id} · ${LocalDate.ofEpochDay(entry.dateEpochDay)}",
            formatMoney(entry.balanceMinor),
            "balance:${key(entry)}",
        ) { selected = key(entry) }
    }
    // Resolved again on every composition. Once the picked balance leaves outstandingBalances,
    // chosen becomes null and the card falls back to the prompt title.
    val chosen = state.outstandingBalances.firstOrNull { key(it) == selected }
    FormCard(chosen?.let { "Settle ${it.type.lowercase()} of ${it.personName}" } ?: "Choose a balance above to settle") {
        val amount = rememberSaveable { mutableStateOf("") }
        val method = rememberSaveable { mutableStateOf("Cash") }
        val reference = rememberSaveable { mutableStateOf("") }
        Field("Amount", amount, "settle:amount", number = true)
        Choice("Payment method", PAYMENT_METHODS, method, "settle:method")
        Field("Reference note", reference, "settle:reference")
        SaveButton("settle:save") {
            // With nothing chosen the button does nothing. Otherwise the balance's type and id
            // identify it to settleBalance, and only amount and reference are cleared, so the
            // method is kept.
            chosen?.let { viewModel.settleBalance(it.type, it.id, amount.value, method.value, reference.value) { clear(amount, reference) } }
        }
    }
    SectionTitle("Settlement register")
    state.settlements.forEach {
        RegisterCard(it.settlementType, "${it.referenceNote} · ${it.paymentMethod} · ${LocalDate.ofEpochDay(it.dateEpochDay)}", formatMoney(it.amountMinor), "settlement:${it.id}")
    }
}

/**
 * Joins type and id, so two balances of different types that both have id 7 still get distinct
 * keys, differing in their type part.
 */
private fun key(entry: OutstandingBalanceEntry) = "${entry.type}:${entry.id}"

@Composable
private fun ExpensesModule(state: IxroTraUiState, viewModel: IxroTraViewModel) {
    FormCard("Record expense") {
        val amount = rememberSaveable { mutableStateOf("") }
        val name = rememberSaveable { mutableStateOf("") }
        val category = rememberSaveable { mutableStateOf("") }
        val type = rememberSaveable { mutableStateOf("Settled") }
        val method = rememberSaveable { mutableStateOf("Cash") }
        val supplier = rememberSaveable { mutableStateOf("") }
        Field("Amount", amount, "expense:amount", number = true)
        Field("Expense name", name, "expense:name")
        Field("Category", category, "expense:category")
        Choice("Payment type", PAYMENT_TYPES, type, "expense:type")
        Choice("Payment method", PAYMENT_METHODS, method, "expense:method")
        Field("Supplier name", supplier, "expense:supplier")
        SaveButton("expense:save") {
            // The callback clears the four text fields only; payment type (Settled by default) and
            // payment method keep their choices.
            viewModel.addDetailedExpense(amount.value, name.value, category.value, type.value, method.value, supplier.value) { clear(amount, name, category, supplier) }
        }
    }
    SectionTitle("Expense register")
    state.expenses.forEach {
        // A null supplier drops its whole segment, separator included, instead of printing a
        // placeholder.
        RegisterCard(
            it.expenseName,
            "${it.category} · ${it.paymentType} · ${it.paymentMethod}${it.supplierName?.let { s -> " · $s" } ?: ""} · ${LocalDate.ofEpochDay(it.dateEpochDay)}",
            formatMoney(it.amountMinor),
            "expense:${it.id}",
        )
    }
}

@Composable
private fun LiabilitiesModule(state: IxroTraUiState, viewModel: IxroTraViewModel) {
    FormCard("Register a loan") {
        val lender = rememberSaveable { mutableStateOf("") }
        // Liability type is free text prefilled with Business Liability. It is left out of the
        // clear callback, so the prefill or the last typed type stays.
        val type = rememberSaveable { mutableStateOf("Business Liability") }
        val principal = rememberSaveable { mutableStateOf("") }
        val interest = rememberSaveable { mutableStateOf("") }
        val installment = rememberSaveable { mutableStateOf("") }
        val due = rememberSaveable { mutableStateOf("") }
        Field("Lender name", lender, "liability:lender")
        Field("Liability type", type, "liability:type")
        Field("Principal", principal, "liability:principal", number = true)
        Field("Annual interest (%)", interest, "liability:interest", number = true)
        Field("Monthly installment", installment, "liability:installment", number = true)
        Field("Due date (yyyy-mm-dd)", due, "liability:due")
        SaveButton("liability:save") {
            viewModel.addLiability(lender.value, type.value, principal.value, interest.value, installment.value, due.value) {
                clear(lender, principal, interest, installment, due)
            }
        }
    }
    SectionTitle("Liability register")
    state.liabilities.forEach {
        // The rate is stored in basis points, so 1250 shows as 12.5%. The due date is optional and
        // its segment is omitted when null. The amount column shows the remaining balance, not the
        // principal.
        RegisterCard(
            "${it.lenderName} · ${it.status}",
            "${it.liabilityType} · principal ${formatMoney(it.principalMinor)} · ${it.interestRateBasisPoints / 100.0}% · " +
                "monthly ${formatMoney(it.monthlyInstallmentMinor)}${it.dueDateEpochDay?.let { d -> " · due ${LocalDate.ofEpochDay(d)}" } ?: ""}",
            formatMoney(it.remainingBalanceMinor),
            "liability:${it.id}",
        )
    }
}

@Composable
private fun CapitalModule(state: IxroTraUiState, viewModel: IxroTraViewModel) {
    FormCard("Record capital") {
        val source = rememberSaveable { mutableStateOf("") }
        val injected = rememberSaveable { mutableStateOf("") }
        val deployed = rememberSaveable { mutableStateOf("") }
        val description = rememberSaveable { mutableStateOf("") }
        Field("Capital source", source, "capital:source")
        Field("Injected amount", injected, "capital:injected", number = true)
        Field("Deployed amount", deployed, "capital:deployed", number = true)
        Field("Description", description, "capital:description")
        SaveButton("capital:save") {
            viewModel.addCapital(source.value, injected.value, deployed.value, description.value) { clear(source, injected, deployed, description) }
        }
    }
    SectionTitle("Capital register")
    // The amount column is capital not yet deployed: injected 5,000.00 less deployed 2,000.00
    // shows 3,000.00. It goes negative when more is deployed than injected.
    state.capital.forEach {
        RegisterCard(
            it.sourceName,
            "Injected ${formatMoney(it.injectedMinor)} · deployed ${formatMoney(it.deployedMinor)} · ${it.description} · ${LocalDate.ofEpochDay(it.dateEpochDay)}",
            formatMoney(it.injectedMinor - it.deployedMinor),
            "capital:${it.id}",
        )
    }
}

@Composable
private fun ProductiveValueModule(state: IxroTraUiState, viewModel: IxroTraViewModel) {
    FormCard("Register productive value") {
        val name = rememberSaveable { mutableStateOf("") }
        val description = rememberSaveable { mutableStateOf("") }
        val quantity = rememberSaveable { mutableStateOf("") }
        val unitValue = rememberSaveable { mutableStateOf("") }
        // Treatment and funding are free text, both prefilled with Existing Before Business, and
        // neither is cleared after saving.
        val treatment = rememberSaveable { mutableStateOf("Existing Before Business") }
        val funding = rememberSaveable { mutableStateOf("Existing Before Business") }
        Field("Item name", name, "asset:name")
        Field("Description", description, "asset:description")
        Field("Quantity", quantity, "asset:quantity", number = true)
        Field("Unit value", unitValue, "asset:unit", number = true)
        Field("Value treatment", treatment, "asset:treatment")
        Field("Funding source", funding, "asset:funding")
        SaveButton("asset:save") {
            viewModel.addProductiveValue(name.value, description.value, quantity.value, unitValue.value, treatment.value, funding.value) {
                clear(name, description, quantity, unitValue)
            }
        }
    }
    SectionTitle("Productive value register")
    state.productiveValues.forEach {
        // The row value is quantity times unit value, rounded to whole minor units by Math.round.
        // For example, 1.5 × 333 = 499.5 rounds to 500.
        RegisterCard(
            it.assetName,
            "${it.quantity} × ${formatMoney(it.unitValueMinor)} · ${it.valueTreatment} · ${it.fundingSource}",
            formatMoney(Math.round(it.quantity * it.unitValueMinor)),
            "asset:${it.id}",
        )
    }
}

@Composable
private fun PersonalModule(state: IxroTraUiState, viewModel: IxroTraViewModel) {
    FormCard("Record personal entry") {
        // The type defaults to Expenditure and is kept after saving; the other five fields are
        // cleared.
        val type = rememberSaveable { mutableStateOf("Expenditure") }
        val source = rememberSaveable { mutableStateOf("") }
        val purpose = rememberSaveable { mutableStateOf("") }
        val group = rememberSaveable { mutableStateOf("") }
        val amount = rememberSaveable { mutableStateOf("") }
        val notes = rememberSaveable { mutableStateOf("") }
        Choice("Type", listOf("Income", "Expenditure"), type, "personal:type")
        Field("Source", source, "personal:source")
        Field("Purpose", purpose, "personal:purpose")
        Field("Necessity group", group, "personal:group")
        Field("Amount", amount, "personal:amount", number = true)
        Field("Notes", notes, "personal:notes")
        SaveButton("personal:save") {
            viewModel.addPersonalTransaction(type.value, source.value, purpose.value, group.value, amount.value, notes.value) {
                clear(source, purpose, group, amount, notes)
            }
        }
    }
    // The totals and breakdown come ready from state.personal; nothing is summed here.
    val personal = state.personal
    LabelValueRow("Income", formatMoney(personal.incomeMinor), "personal:income")
    LabelValueRow("Expenditure", formatMoney(personal.expenditureMinor), "personal:expenditure")
    LabelValueRow("Balance", formatMoney(personal.balanceMinor), "personal:balance")
    SectionTitle("By necessity group")
    // One row per breakdown pair, with the group name in the tag, so tags stay unique only while
    // group names do.
    personal.breakdown.forEach { (group, value) -> LabelValueRow(group, formatMoney(value), "personal:group:$group") }
    SectionTitle("Personal entries")
    // Any type other than exactly Income is passed negated, so an expenditure of 4000 minor units
    // reaches formatMoney as -4000. trim removes only the leading space left by an empty purpose;
    // inner double spaces remain.
    personal.entries.forEach {
        RegisterCard(
            "${it.transactionType} · ${it.source}",
            "${it.purpose} ${it.necessityGroup} ${it.notes} · ${LocalDate.ofEpochDay(it.dateEpochDay)}".trim(),
            formatMoney(if (it.transactionType == "Income") it.amountMinor else -it.amountMinor),
            "personal:${it.id}",
        )
    }
}

/** How FinancialEngine builds each dashboard figure, in plain words. */
private val HELP = listOf(
    "Gross income" to "The sum of every sale, cash and credit alike. Today's and this month's gross count only sales dated today or in this calendar month.",
    "Total expenditure" to "Every business expense plus every stock purchase. Stock consumed is not counted again.",
    "Net income" to "Gross income less total expenditure. The month's operational value is the month's gross less the month's expenditure.",
    "Business central reserve" to "Cash that came in less cash that went out (cash sales, settled expenses and purchases, settlements), plus all capital injected.",
    "Stock value" to "The closing value of the latest inventory entry: each purchase adds to the previous closing value and each consumption takes from it.",
    "Receivables, payables and liabilities" to "Open balances of credit sales, credit expenses and purchases, and loans. Total liabilities are loan balances (never below zero) plus payables; the net position is receivables less total liabilities.",
    "Net business value" to "Productive asset value (quantity × unit value) + stock value + the reserve when it is positive + receivables − total liabilities.",
    "Capital" to "Available capital is capital injected less capital deployed.",
    "Turnover tax estimate" to "1.5% of this month's gross income.",
    "Loan obligations" to "The sum of the monthly installments of all open loans.",
    "Personal balance" to "Personal income less personal expenditure. Personal entries never enter the business figures.",
)
