package com.ixrotra.android.licensing

import android.content.Context
import java.security.MessageDigest
import java.time.LocalDate
import java.time.temporal.ChronoUnit
import java.util.UUID

/**
 * Keeps this install's licence record in SharedPreferences as [StoredLicence.canonical] text. The
 * first status of a fresh install starts the trial; every status reads the record back.
 */
class LicenceManager(context: Context) {
    private val preferences = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE)

    @Synchronized
    fun status(): LicenceStatus {
        val today = LocalDate.now()
        val text = preferences.getString(RECORD_KEY, null) ?: startTrial(today).canonical()
        val record = parse(text) ?: return LicenceStatus(
            requestId = text.substringBefore("|"),
            licenceType = "damaged",
            valid = false,
            message = "The licence record on this device is damaged. Activate a licence to continue.",
            damaged = true,
        )
        // Days run from the later of today and the last day seen, so a clock set back does not
        // lengthen the licence; the later day is kept.
        val day = maxOf(today, record.lastSeen)
        if (day != record.lastSeen) save(record.copy(lastSeen = day))
        val expires = record.expires
        if (record.licenceType == "full") {
            return LicenceStatus(record.requestId, record.licenceType, true, "Lifetime licence active.")
        }
        if (expires == null || day.isAfter(expires)) {
            return LicenceStatus(
                record.requestId, record.licenceType, false,
                if (record.licenceType == "trial") "Your trial ended on ${expires ?: "-"}. Activate a licence to continue."
                else "Your licence expired on ${expires ?: "-"}. Activate a licence to continue.",
                expiry = expires,
                daysRemaining = 0,
            )
        }
        val days = ChronoUnit.DAYS.between(day, expires)
        return LicenceStatus(
            record.requestId, record.licenceType, true,
            if (record.licenceType == "trial") "Trial active: $days days remaining."
            else "Licence active until $expires ($days days remaining).",
            expiry = expires,
            daysRemaining = days,
        )
    }

    /**
     * Checks the code for the chosen plan. The licence changes only when the code check accepts
     * the code; the returned status carries the message to show.
     */
    @Synchronized
    fun activate(planId: String, code: String): LicenceStatus {
        val current = status()
        val cleaned = code.trim()
        if (cleaned.isEmpty()) return current.copy(message = "Enter the activation code you received.")
        val plan = MobileLicencePlans.find(planId) ?: return current.copy(message = "Choose a licence plan.")
        if (!LicenceCodeVerifier.verify(current.requestId, plan.id, cleaned)) {
            return current.copy(message = "The activation code could not be verified. Your licence is unchanged.")
        }
        val record = parse(preferences.getString(RECORD_KEY, null).orEmpty()) ?: return current
        save(
            record.copy(
                licenceType = plan.id,
                expires = plan.days?.let { record.lastSeen.plusDays(it) },
                usedCodeHashes = record.usedCodeHashes + sha256(cleaned),
            ),
        )
        return status().let { it.copy(message = "${plan.label} activated. ${it.message}") }
    }

    private fun sha256(text: String): String =
        MessageDigest.getInstance("SHA-256").digest(text.toByteArray()).joinToString("") { "%02x".format(it) }

    private fun startTrial(today: LocalDate): StoredLicence {
        val record = StoredLicence(
            requestId = UUID.randomUUID().toString().uppercase(),
            trialStarted = today,
            licenceType = "trial",
            expires = today.plusDays(MobileLicencePlans.TRIAL_DAYS),
            lastSeen = today,
            usedCodeHashes = emptyList(),
        )
        save(record)
        return record
    }

    private fun save(record: StoredLicence) {
        preferences.edit().putString(RECORD_KEY, record.canonical()).commit()
    }

    /** Reads canonical() text back; null when it does not have that shape. */
    private fun parse(text: String): StoredLicence? = runCatching {
        val fields = text.split("|")
        require(fields.size == 6 && fields[0].isNotBlank() && fields[2].isNotBlank())
        StoredLicence(
            requestId = fields[0],
            trialStarted = LocalDate.parse(fields[1]),
            licenceType = fields[2],
            expires = fields[3].takeIf { it.isNotEmpty() }?.let(LocalDate::parse),
            lastSeen = LocalDate.parse(fields[4]),
            usedCodeHashes = fields[5].split(",").filter { it.isNotEmpty() },
        )
    }.getOrNull()

    internal companion object {
        const val PREFERENCES = "ixrotra_licence"
        const val RECORD_KEY = "licence_record"
    }
}
