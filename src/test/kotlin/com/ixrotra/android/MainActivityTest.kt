/*
 * Starts MainActivity as a launcher would, on a database forgotten before and after each test,
 * with no shop registered, so the first-run setup screen is what appears. NATIVE graphics mode
 * makes Robolectric draw real pixels, which the screenshot depends on. The setup test steps
 * through the password checks and ends on the dashboard.
 */
package com.ixrotra.android

import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/** The app's start, as a launcher starts it, and the first-run security setup (job 1). */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class MainActivityTest {
    @get:Rule val rule = createEmptyComposeRule()

    @Before fun setUp() = forgetDatabase()
    @After fun tearDown() = forgetDatabase()

    /** README's start command runs this test: it writes target/screenshots/first-screen.png. */
    @Test fun launcherStartShowsFirstScreen() {
        // The app runs as IxroTraApplication, and the activity's content root is a single Compose
        // view.
        launchApp().onActivity { activity ->
            assertTrue(activity.application is IxroTraApplication)
            val content = activity.findViewById<ViewGroup>(android.R.id.content)
            assertTrue(content!!.getChildAt(0) is ComposeView)
        }
        rule.onNodeWithText("Welcome to IxroTra").assertExists()
        rule.onNodeWithContentDescription("IxroTra logo").assertExists()
        // The screenshot is taken from a second launch, after the first-screen checks have passed.
        launchApp().onActivity { activity ->
            val file = screenshot(activity, "first-screen.png")
            println("first screen: ${file.absolutePath}")
        }
    }

    /**
     * Setup refuses a password under 6 characters, then a mismatched confirmation, and only the
     * matching pair saves.
     */
    @Test fun setupRefusesShortPasswordThenOpensDashboard() {
        launchApp()
        rule.type("setup:name", "Mama Shop")
        rule.type("setup:password", "abc")
        rule.type("setup:confirm", "abc")
        rule.click("setup:save")
        rule.onNodeWithText("Password must contain at least 6 characters.").assertExists()
        // The refused save leaves the security profile unconfigured.
        assertEquals(false, app().securityManager.profile().configured)

        rule.type("setup:password", "secret1")
        rule.type("setup:confirm", "secret2")
        rule.click("setup:save")
        rule.onNodeWithText("Passwords do not match.").assertExists()

        rule.type("setup:confirm", "secret1")
        rule.click("setup:save")
        // Waiting for a KPI tag shows that setup led to the dashboard.
        rule.awaitTag("kpi:Gross income")
        rule.onNodeWithText("Mama Shop").assertExists()
        // The stored password verifies against the one typed during setup.
        assertTrue(app().securityManager.verify("secret1".toCharArray()))
    }
}
