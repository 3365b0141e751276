/*
 * Describes each business register or information page by its display title and subtitle, and says
 * whether new entries can be added to it.
 */
package com.ixrotra.android.ui

/**
 * canAdd defaults to true, so a constant only turns it off by passing false explicitly.
 */
enum class BusinessModule(
    val title: String,
    val subtitle: String,
    val canAdd: Boolean = true,
) {
    Sales("Sales", "Goods, services, other income and credit sales"),
    CreditSettlement("Credit settlement", "Receivables, payables and liability repayments"),
    Expenses("Business expenses", "Operational expenditure kept separate from stock"),
    Liabilities("Liability register", "Business loans and repayment obligations"),
    Capital("Capital register", "Capital injections and deployment"),
    ProductiveValue("Productive value register", "Assets that contribute business value"),
    /**
     * Personal spending has its own module so that it stays out of the business reports.
     */
    Personal("Personal expenditure", "Personal money kept outside business reports"),
    /**
     * Help and About describe the app rather than hold records, so they are the only constants
     * that disable adding.
     */
    Help("Help", "How IxroTra mobile calculates each report", canAdd = false),
    About("About", "IxroTra Financial Monitor Pro", canAdd = false),
}
