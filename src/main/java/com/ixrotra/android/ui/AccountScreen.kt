package com.ixrotra.android.ui

import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import com.ixrotra.android.licensing.LicenceManager
import com.ixrotra.android.licensing.LicenceStatus
import com.ixrotra.android.licensing.MobileLicencePlans
import com.ixrotra.android.security.SecurityManager
import com.ixrotra.android.ui.theme.PrimeRed

/**
 * Business name and password changes, each run only after the current password is confirmed,
 * then the licence part and the Close app button.
 */
@Composable
internal fun AccountScreen(
    securityManager: SecurityManager,
    licenceManager: LicenceManager,
    licence: LicenceStatus,
    onLicenceChanged: (LicenceStatus) -> Unit,
    onProfileChanged: () -> Unit,
    onCloseApp: () -> Unit,
) {
    var pending by remember { mutableStateOf<ProtectedRequest?>(null) }
    var message by rememberSaveable { mutableStateOf<String?>(null) }
    SectionTitle("Account")
    message?.let { Text(it, modifier = Modifier.testTag("account:message")) }
    FormCard("Business name") {
        val name = rememberSaveable { mutableStateOf("") }
        Field("New business name", name, "account:name")
        SaveButton("account:name:save", "Change business name") {
            pending = ProtectedRequest("Change business name") {
                val result = securityManager.updateBusinessName(name.value)
                message = result.message
                if (result.success) onProfileChanged()
            }
        }
    }
    FormCard("Administrator password") {
        val password = rememberSaveable { mutableStateOf("") }
        val confirmation = rememberSaveable { mutableStateOf("") }
        Field("New password", password, "account:password", password = true)
        Field("Confirm new password", confirmation, "account:confirm", password = true)
        SaveButton("account:password:save", "Change password") {
            pending = ProtectedRequest("Change password") {
                message = securityManager.changePassword(password.value.toCharArray(), confirmation.value.toCharArray()).message
                clear(password, confirmation)
            }
        }
    }
    LicenceSection(licenceManager, licence, onLicenceChanged)
    OutlinedAction("Close app", "account:close", onCloseApp)
    pending?.let { request ->
        val current = rememberSaveable { mutableStateOf("") }
        AlertDialog(
            onDismissRequest = { pending = null },
            title = { Text(request.actionName) },
            text = { Field("Current password", current, "confirm:password", password = true) },
            confirmButton = {
                Button(onClick = {
                    pending = null
                    if (securityManager.verify(current.value.toCharArray())) {
                        request.onConfirmed()
                    } else {
                        message = "Current password is incorrect. Nothing was changed."
                    }
                }, modifier = Modifier.testTag("confirm:ok")) { Text("Confirm") }
            },
            dismissButton = { TextButton(onClick = { pending = null }) { Text("Cancel") } },
        )
    }
}

/** The licence state, the request ID, the plans with their prices and the code entry. */
@Composable
internal fun LicenceSection(licenceManager: LicenceManager, licence: LicenceStatus, onLicenceChanged: (LicenceStatus) -> Unit) {
    FormCard("Licence") {
        Text(licence.message, color = if (licence.valid) Color.Unspecified else PrimeRed, modifier = Modifier.testTag("licence:message"))
        Text("Request ID: ${licence.requestId}", modifier = Modifier.testTag("licence:request"))
        MobileLicencePlans.all.forEach { plan -> LabelValueRow("${plan.label} (${plan.detail})", "KES ${"%,d".format(plan.priceKes)}", "plan:${plan.id}") }
        Text("Pay to till ${MobileLicencePlans.TILL_NAME} ${MobileLicencePlans.TILL_NUMBER}, then enter the code you receive.")
        val plan = rememberSaveable { mutableStateOf(MobileLicencePlans.all.first().label) }
        val code = rememberSaveable { mutableStateOf("") }
        Choice("Plan", MobileLicencePlans.all.map { it.label }, plan, "licence:plan")
        Field("Activation code", code, "licence:code")
        SaveButton("licence:activate", "Activate") {
            val planId = MobileLicencePlans.all.firstOrNull { it.label == plan.value }?.id.orEmpty()
            onLicenceChanged(licenceManager.activate(planId, code.value))
        }
    }
}
