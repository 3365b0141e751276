package com.ixrotra.android

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.SemanticsNodeInteraction
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.hasTestTag
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.ixrotra.android.data.IxroTraDatabase
import com.ixrotra.android.ui.IxroTraUiState
import com.ixrotra.android.ui.IxroTraViewModel
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.robolectric.Shadows.shadowOf

/** The application that the manifest names, as Robolectric created it for this test. */
fun app(): IxroTraApplication = ApplicationProvider.getApplicationContext()

/**
 * Closes the activities this test started. Robolectric keeps static fields within a sandbox: close
 * and forget the process-wide database so that each test opens its own file in its own data folder.
 */
fun forgetDatabase() {
    // Activities are closed first, so none is still using the database when it is closed below.
    launched.forEach { it.close() }
    launched.clear()
    // Reads the private static field by name; getDeclaredField throws NoSuchFieldException if it
    // is renamed. It holds null when no test has opened the database yet.
    val field = IxroTraDatabase::class.java.getDeclaredField("instance").apply { isAccessible = true }
    (field.get(null) as IxroTraDatabase?)?.close()
    field.set(null, null)
}

/** Configures the business profile through SecurityManager, as the setup screen does. */
fun registerShop(name: String = "Mama Shop", password: String = "secret1") {
    // The password is passed twice, as password and confirmation. check() throws
    // IllegalStateException when registration fails, so the test stops at setup.
    check(app().securityManager.register(name, password.toCharArray(), password.toCharArray()).success)
}

private val launched = mutableListOf<ActivityScenario<MainActivity>>()

/** Starts MainActivity as a launcher does; forgetDatabase() closes it again. */
fun launchApp(): ActivityScenario<MainActivity> = ActivityScenario.launch<MainActivity>(
    Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setClass(app(), MainActivity::class.java),
).also { launched += it }

/** Room answers on its own threads, which the compose rule does not wait for: poll. */
fun ComposeTestRule.awaitText(text: String, substring: Boolean = false) {
    // onAllNodes gives an empty list rather than failing, so this polls until the text appears;
    // waitUntil throws after 10 seconds.
    waitUntil(10_000) { onAllNodes(hasText(text, substring = substring)).fetchSemanticsNodes().isNotEmpty() }
}

/** Waits until the node tagged [tag] shows [text], or one text exactly so (Room's flows answer one by one). */
fun ComposeTestRule.awaitTagText(tag: String, text: String, substring: Boolean = true) {
    waitUntil(10_000) { onAllNodes(hasTestTag(tag) and hasText(text, substring = substring)).fetchSemanticsNodes().isNotEmpty() }
}

fun ComposeTestRule.awaitTag(tag: String) {
    waitUntil(10_000) { onAllNodes(hasTestTag(tag)).fetchSemanticsNodes().isNotEmpty() }
}

fun ComposeTestRule.tag(tag: String): SemanticsNodeInteraction = onNode(hasTestTag(tag), useUnmergedTree = false)

/** Scrolls the node into view where it sits in a scrolling column. */
fun SemanticsNodeInteraction.inView(): SemanticsNodeInteraction = apply { runCatching { performScrollTo() } }

fun ComposeTestRule.type(tag: String, text: String) {
    // Clearing first makes the typed text replace the old value instead of appending to it.
    tag(tag).inView().performTextClearance()
    tag(tag).performTextInput(text)
}

/**
 * Clicks through the node's click action, as an accessibility service does: a text field's cursor
 * handle, a separate window, can sit over the control just below it.
 */
fun ComposeTestRule.click(tag: String) {
    tag(tag).inView().performSemanticsAction(SemanticsActions.OnClick)
    waitForIdle()
}

/**
 * Unlike click(), this does not scroll first.
 */
fun ComposeTestRule.clickInDialog(tag: String) {
    tag(tag).performSemanticsAction(SemanticsActions.OnClick)
    waitForIdle()
}

/** Draws the activity's window into a PNG under target/screenshots. */
fun screenshot(activity: MainActivity, name: String): File {
    val view = activity.window.decorView
    // createBitmap throws when the window is not laid out yet, since its width or height is then
    // zero.
    val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
    view.draw(Canvas(bitmap))
    val out = File("target/screenshots").apply { mkdirs() }.resolve(name)
    out.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    return out
}

/**
 * Keeps the view model's uiState subscribed and retries [check] on the newest state, idling the
 * main looper, until it passes (Room's tables answer one by one); returns that state.
 */
fun IxroTraViewModel.eventually(check: (IxroTraUiState) -> Unit): IxroTraUiState {
    // Launched on Main, so this collector runs only when the main looper is idled below.
    val collector: Job = CoroutineScope(Dispatchers.Main).launch { uiState.collect { } }
    try {
        val deadline = System.currentTimeMillis() + 10_000
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            val state = uiState.value
            try {
                check(state)
                return state
            } catch (failure: Throwable) {
                // Throwable also catches AssertionError; once the deadline passes, the last
                // failure is rethrown.
                if (System.currentTimeMillis() > deadline) throw failure
            }
            Thread.sleep(10)
        }
    } finally {
        // Cancelled even when the check fails, so no collector outlives the call.
        collector.cancel()
    }
}

fun context(): Context = app()

fun SemanticsNodeInteraction.performClickAndIdle(rule: ComposeTestRule) {
    performClick()
    rule.waitForIdle()
}
