/*
 * Turns the repository's register flows into one screen state and turns text form input into
 * repository writes. Twelve source flows are grouped in stages (primary, secondary, then app
 * content) so that no single combine call takes more than five flows, and the result is joined
 * with two local flags, saving and message. Each add, consume or settle method wraps its
 * repository call in save, which runs it on viewModelScope and reports success or failure through
 * those flags. Amounts typed as decimal text are turned into Long counts of hundredths before they
 * reach the repository.
 */
package com.ixrotra.android.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.ixrotra.android.data.IxroTraRepository
import java.math.BigDecimal
import java.math.RoundingMode
import java.time.LocalDate
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

class IxroTraViewModel(
    private val repository: IxroTraRepository,
) : ViewModel() {
    /**
     * True only while a save coroutine is running; save sets it and resets it in its finally
     * block.
     */
    private val isSaving = MutableStateFlow(false)
    /**
     * Holds the text shown to the user after a save, or null when there is none; only save and
     * clearMessage change it.
     */
    private val message = MutableStateFlow<String?>(null)

    /**
     * Grouping four flows here keeps appContent within five inputs; like any combine, it emits
     * nothing until each source has emitted once.
     */
    private val primaryRegisters = combine(
        repository.salesRegister,
        repository.expenseRegister,
        repository.outstandingBalances,
        repository.settlementRegister,
    ) { sales, expenses, outstanding, settlements ->
        PrimaryRegisters(sales, expenses, outstanding, settlements)
    }

    private val secondaryRegisters = combine(
        repository.liabilityRegister,
        repository.capitalRegister,
        repository.productiveValueRegister,
        repository.personalRegister,
    ) { liabilities, capital, productiveValues, personal ->
        SecondaryRegisters(liabilities, capital, productiveValues, personal)
    }

    /**
     * Emits only after the dashboard, activity, inventory and both grouped registers have each
     * produced a value, then re-emits whenever any of them changes.
     */
    private val appContent = combine(
        repository.dashboard,
        repository.recentActivity,
        repository.inventoryRegister,
        primaryRegisters,
        secondaryRegisters,
    ) { metrics, activity, inventory, primary, secondary ->
        AppContent(metrics, activity, inventory, primary, secondary)
    }

    /**
     * Until the first combined value arrives, collectors see the default IxroTraUiState();
     * WhileSubscribed(5_000) keeps the upstream flows running for five seconds after the last
     * collector leaves.
     */
    val uiState = combine(appContent, isSaving, message) { content, saving, currentMessage ->
            IxroTraUiState(
                metrics = content.metrics,
                activity = content.activity,
                inventory = content.inventory,
                sales = content.primary.sales,
                expenses = content.primary.expenses,
                outstandingBalances = content.primary.outstanding,
                settlements = content.primary.settlements,
                liabilities = content.secondary.liabilities,
                capital = content.secondary.capital,
                productiveValues = content.secondary.productiveValues,
                personal = content.secondary.personal,
                isSaving = saving,
                message = currentMessage,
            )
        }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), IxroTraUiState())

    fun addSale(
        amount: String,
        revenueType: String,
        paymentMethod: String,
        customerName: String,
        onSaved: () -> Unit,
    ) {
        // The amount is parsed inside the save block, so bad input becomes a message instead of an
        // uncaught exception.
        save(onSaved) {
            repository.recordSale(
                amountKobo = parseMoney(amount),
                revenueType = revenueType,
                paymentMethod = paymentMethod,
                customerName = customerName,
            )
        }
    }

    fun addExpense(
        amount: String,
        category: String,
        paymentType: String,
        paymentMethod: String,
        supplierName: String,
        onSaved: () -> Unit,
    ) {
        save(onSaved) {
            repository.recordExpense(
                amountKobo = parseMoney(amount),
                category = category.trim().ifEmpty { "General" },
                paymentType = paymentType,
                paymentMethod = paymentMethod,
                supplierName = supplierName,
            )
        }
    }

    fun addInventoryPurchase(
        amount: String,
        description: String,
        paymentType: String,
        paymentMethod: String,
        supplierName: String,
        onSaved: () -> Unit,
    ) {
        save(onSaved) {
            repository.recordInventoryPurchase(
                amountKobo = parseMoney(amount),
                description = description,
                paymentType = paymentType,
                paymentMethod = paymentMethod,
                supplierName = supplierName,
            )
        }
    }

    /**
     * Same as addSale, except that the description is also passed to the repository as source.
     */
    fun addDetailedSale(
        amount: String,
        description: String,
        revenueType: String,
        paymentMethod: String,
        customerName: String,
        onSaved: () -> Unit,
    ) {
        save(onSaved) {
            repository.recordSale(
                amountKobo = parseMoney(amount),
                revenueType = revenueType,
                paymentMethod = paymentMethod,
                customerName = customerName,
                source = description,
            )
        }
    }

    /**
     * Same as addExpense, but the expense name is passed on as the description.
     */
    fun addDetailedExpense(
        amount: String,
        expenseName: String,
        category: String,
        paymentType: String,
        paymentMethod: String,
        supplierName: String,
        onSaved: () -> Unit,
    ) {
        save(onSaved) {
            repository.recordExpense(
                amountKobo = parseMoney(amount),
                category = category.trim().ifEmpty { "General" },
                paymentType = paymentType,
                paymentMethod = paymentMethod,
                supplierName = supplierName,
                description = expenseName,
            )
        }
    }

    fun consumeInventory(
        amount: String,
        description: String,
        onSaved: () -> Unit,
    ) {
        save(onSaved) {
            repository.recordInventoryConsumption(
                amountKobo = parseMoney(amount),
                description = description,
            )
        }
    }

    /**
     * kind and referenceId are passed through unchanged; the settlement amount must be greater
     * than zero.
     */
    fun settleBalance(
        kind: String,
        referenceId: Long,
        amount: String,
        paymentMethod: String,
        reference: String,
        onSaved: () -> Unit,
    ) {
        save(onSaved) {
            repository.recordCreditSettlement(
                kind = kind,
                referenceId = referenceId,
                amountKobo = parseMoney(amount),
                paymentMethod = paymentMethod,
                reference = reference,
            )
        }
    }

    fun addLiability(
        lenderName: String,
        liabilityType: String,
        principal: String,
        interestPercent: String,
        monthlyInstallment: String,
        dueDate: String,
        onSaved: () -> Unit,
    ) {
        // A blank due date becomes null; any other text must be in the ISO form LocalDate.parse
        // accepts, such as 2024-01-31, or the parse exception's message is shown.
        save(onSaved) {
            // Blank or non-numeric interest text gives a zero rate rather than an error.
            val rate = interestPercent.trim().toBigDecimalOrNull() ?: BigDecimal.ZERO
            // For example "7.255" becomes 725.5 and then 726; a result outside the Int range makes
            // intValueExact throw, and save shows that failure.
            repository.registerLiability(
                lenderName = lenderName,
                liabilityType = liabilityType,
                principalAmountKobo = parseMoney(principal),
                // Percent rate converted to basis points
                annualInterestRateBasisPoints = rate
                    .multiply(BigDecimal(100))
                    .setScale(0, RoundingMode.HALF_UP)
                    .intValueExact(),
                installmentAmountKobo = parseMoneyOrZero(monthlyInstallment),
                dueDate = dueDate.trim().takeIf { it.isNotEmpty() }?.let(LocalDate::parse),
            )
        }
    }

    /**
     * Either amount may be left blank, which gives zero, unlike the required amounts parsed by
     * parseMoney.
     */
    fun addCapital(
        source: String,
        injected: String,
        deployed: String,
        description: String,
        onSaved: () -> Unit,
    ) {
        save(onSaved) {
            repository.registerCapital(
                source = source,
                injectedAmountKobo = parseMoneyOrZero(injected),
                deployedAmountKobo = parseMoneyOrZero(deployed),
                description = description,
            )
        }
    }

    fun addProductiveValue(
        name: String,
        description: String,
        quantity: String,
        unitValue: String,
        valueTreatment: String,
        fundingSource: String,
        onSaved: () -> Unit,
    ) {
        // Quantity is a Double, so fractional quantities are accepted; text that does not parse
        // throws before the repository is called.
        save(onSaved) {
            repository.registerProductiveValue(
                name,
                description,
                quantity.trim().toDoubleOrNull() ?: throw IllegalArgumentException("Enter a valid quantity"),
                parseMoney(unitValue),
                valueTreatment,
                fundingSource,
            )
        }
    }

    fun addPersonalTransaction(
        transactionType: String,
        source: String,
        purpose: String,
        necessityGroup: String,
        amount: String,
        notes: String,
        onSaved: () -> Unit,
    ) {
        save(onSaved) {
            repository.recordPersonalTransaction(
                transactionType = transactionType,
                source = source,
                purpose = purpose,
                necessityGroup = necessityGroup,
                amountKobo = parseMoney(amount),
                notes = notes,
            )
        }
    }

    /**
     * Setting the message to null lets the UI drop a message it has already shown.
     */
    fun clearMessage() {
        message.value = null
    }

    /**
     * Steps run in order: raise isSaving, clear the old message, run the operation, then set the
     * success text and call onSaved; onSaved is reached only if the operation did not throw.
     */
    private fun save(onSaved: () -> Unit, operation: suspend () -> Unit) {
        viewModelScope.launch {
            isSaving.value = true
            message.value = null
            try {
                operation()
                message.value = "Transaction saved"
                onSaved()
            } catch (error: Exception) {
                // An exception with no message falls back to the generic text.
                message.value = error.message ?: "Unable to save transaction"
            } finally {
                // Runs on both success and failure, so the flag never stays raised after an error.
                isSaving.value = false
            }
        }
    }

    /**
     * Commas are stripped and the value is rounded half up to two places before shifting, so
     * "1,234.567" becomes 1234.57 and then 123457; zero, negative or unparseable text throws
     * IllegalArgumentException.
     */
    private fun parseMoney(text: String): Long {
        val value = text.trim().replace(",", "").toBigDecimalOrNull() ?: throw IllegalArgumentException("Enter a valid amount")
        require(value > BigDecimal.ZERO) { "Amount must be greater than zero" }
        // longValueExact throws ArithmeticException if the shifted value does not fit in a Long.
        return value.setScale(2, RoundingMode.HALF_UP).movePointRight(2).longValueExact()
    }

    /**
     * Blank text gives 0 and zero is allowed; otherwise the same comma stripping and half-up
     * rounding as parseMoney apply, and only negatives are rejected.
     */
    private fun parseMoneyOrZero(text: String): Long {
        if (text.trim().isEmpty()) return 0
        val value = text.trim().replace(",", "").toBigDecimalOrNull() ?: throw IllegalArgumentException("Enter a valid amount")
        require(value >= BigDecimal.ZERO) { "Amount cannot be negative" }
        return value.setScale(2, RoundingMode.HALF_UP).movePointRight(2).longValueExact()
    }

    companion object {
        /**
         * The returned factory holds the repository, and each create call builds a new view model
         * around it.
         */
        fun factory(repository: IxroTraRepository): ViewModelProvider.Factory {
            return object : ViewModelProvider.Factory {
                @Suppress("UNCHECKED_CAST")
                override fun <T : ViewModel> create(modelClass: Class<T>): T {
                    // The cast is unchecked. The requested modelClass is ignored and this factory
                    // always builds a IxroTraViewModel.
                    return IxroTraViewModel(repository) as T
                }
            }
        }
    }
}
