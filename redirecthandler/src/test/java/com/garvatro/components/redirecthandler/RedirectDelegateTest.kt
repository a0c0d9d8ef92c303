/*
 * Runs RedirectDelegate under Robolectric along three paths: WebView redirects resolved by
 * success, failure and back press in turn, a host activity finished mid-redirect, and the Auth Tab
 * flow with custom tabs enabled. The fakes below only append to lists, and each test asserts their
 * contents in order. The component is a proxy returning null from every call and is only passed to
 * triggerRedirect.
 */
package com.garvatro.components.redirecthandler

import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceRequest
import android.webkit.WebView
import androidx.activity.ComponentActivity
import androidx.browser.auth.AuthTabIntent
import androidx.browser.customtabs.CustomTabsService
import com.garvatro.components.interfaces.api.PaymentMethodComponent
import com.garvatro.components.interfaces.component.ComponentCallback
import com.garvatro.components.interfaces.error.CheckoutError
import com.garvatro.components.interfaces.insight.LogDetailsImpl
import com.garvatro.components.interfaces.insight.Logger
import com.garvatro.components.interfaces.insight.ProductEventName
import com.garvatro.components.interfaces.insight.ProductEventProperties
import com.garvatro.components.interfaces.model.PaymentMethodName
import com.garvatro.components.redirecthandler.customtab.RedirectAuthTabActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.lang.reflect.Proxy

@RunWith(RobolectricTestRunner::class)
class RedirectDelegateTest {

    private val component = Proxy.newProxyInstance(
        javaClass.classLoader, arrayOf(PaymentMethodComponent::class.java)
    ) { _, _, _ -> null } as PaymentMethodComponent
    private val logDetails = LogDetailsImpl("mobile_1", "ps_1", PaymentMethodName("tabby"))
    private val events = mutableListOf<String?>()
    private val loggedErrors = mutableListOf<String?>()
    /**
     * Records the debug message of each CheckoutError and the status of each product event; the
     * other log calls are dropped.
     */
    private val logger = object : Logger {
        override val mobileSessionId = "mobile_1"
        override fun logError(error: CheckoutError, debugMessage: String?) { loggedErrors += debugMessage }
        override fun logError(messageToLog: String, name: String, message: String, stackTrace: String?) = Unit
        override fun logInfo(message: String) = Unit
        override fun logWarning(message: String) = Unit
        override fun sendProductEvent(productEventName: ProductEventName, productEventProperties: ProductEventProperties) {
            // Any product event other than PaymentActionCompleted fails the test at the point it
            // is sent.
            assertEquals(ProductEventName.PaymentActionCompleted, productEventName)
            events += productEventProperties.status
        }
    }
    private val successes = mutableListOf<String>()
    private val errors = mutableListOf<String?>()
    private val callback = ComponentCallback(
        onSuccess = { _, paymentId -> successes += paymentId },
        onError = { _, error -> errors += error.message },
    )
    private val outcomes = mutableListOf<RedirectOutcome>()

    /**
     * Builds a new delegate on every call, without customTabsEnabled, and starts a redirect for
     * pay_1; repeated calls append to the same lists.
     */
    private fun ComponentActivity.trigger() =
        RedirectDelegate.Factory.INSTANCE.create(this, logger) { outcomes += it }
            .triggerRedirect(component, "pay_1", REDIRECT_URL, SUCCESS_URL, FAILURE_URL, logDetails, callback, "redirect")

    /**
     * Searches depth-first under the content view for the first WebView; null tells the tests that
     * no redirect view is attached any more.
     */
    private fun ComponentActivity.webView(): WebView? {
        fun find(view: View): WebView? = view as? WebView
            ?: (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { find(group.getChildAt(it)) } }
        return find(findViewById<View>(android.R.id.content)!!)
    }

    @Test
    fun `web view resolves the return URLs once and back without history dismisses`() {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()

        activity.trigger()
        val webView = activity.webView()!!
        // The first load is the redirect URL as given, query included.
        assertEquals(REDIRECT_URL, shadowOf(webView).lastLoadedUrl)
        val client = shadowOf(webView).webViewClient
        // Its path matches SUCCESS_URL but its host does not, so the redirect must go on with the
        // same WebView attached.
        client.onPageStarted(webView, "https://provider.example/checkout/success?session=abc", null)
        assertEquals(webView, activity.webView())
        // A query on the success URL still matches; the plain load after it matches again, and
        // successes holding one entry shows the result is delivered once.
        client.onPageStarted(webView, "$SUCCESS_URL?payment=pay_1", null)
        client.onPageStarted(webView, SUCCESS_URL, null)
        assertEquals(listOf("pay_1"), successes)
        assertNull(activity.webView())
        assertEquals(listOf<RedirectOutcome>(RedirectOutcome.Success), outcomes)

        activity.trigger()
        val second = activity.webView()!!
        // Trailing slash and query on the failure URL still match; true from
        // shouldOverrideUrlLoading means the load was intercepted, and the decline reason reaches
        // both the error message and the outcome.
        val failure = mainFrameRequest("$FAILURE_URL/?decline_reason=insufficient_funds")
        assertTrue(shadowOf(second).webViewClient.shouldOverrideUrlLoading(second, failure))
        assertEquals(listOf("Payment was declined. Decline reason: insufficient_funds."), errors)
        assertEquals(RedirectOutcome.Failure("insufficient_funds"), outcomes.last())
        // One product event status per resolved redirect, in order.
        assertEquals(listOf("succeeded", "failed"), events)
        assertNull(activity.webView())

        activity.trigger()
        // Back with no page history dismisses the third redirect; the logged debug message carries
        // message=user_back_press.
        activity.onBackPressedDispatcher.onBackPressed()
        assertEquals(RedirectOutcome.Dismissed, outcomes.last())
        assertEquals("Payment redirect dismissed", errors.last())
        assertTrue(loggedErrors.last()!!.contains("message=user_back_press"))
        assertNull(activity.webView())
        assertEquals(listOf("pay_1"), successes)
    }

    @Test
    fun `host activity finished during the redirect dismisses it`() {
        val controller = Robolectric.buildActivity(ComponentActivity::class.java).setup()
        controller.get().trigger()

        // finish() makes the activity finishing before it is destroyed, which the test expects to
        // be logged as host_activity_finished.
        controller.get().finish()
        controller.pause().stop().destroy()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(listOf<RedirectOutcome>(RedirectOutcome.Dismissed), outcomes)
        assertEquals(listOf("Payment redirect dismissed"), errors)
        // single() also fails if more than one error was logged.
        assertTrue(loggedErrors.single()!!.contains("message=host_activity_finished"))
    }

    @Test
    fun `with custom tabs enabled an Auth Tab opens the URL and its return URL resolves the redirect`() {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        // Registers a browser that handles http VIEW intents and a custom tabs service with the
        // Auth Tab category, so the package manager can find an Auth Tab provider.
        val packageManager = shadowOf(activity.packageManager)
        val browser = ComponentName("org.browser", "org.browser.Main")
        packageManager.addActivityIfNotPresent(browser)
        packageManager.addIntentFilterForActivity(browser, IntentFilter(Intent.ACTION_VIEW).apply {
            addCategory(Intent.CATEGORY_DEFAULT)
            addDataScheme("http")
        })
        val tabs = ComponentName("org.browser", "org.browser.TabsService")
        packageManager.addServiceIfNotPresent(tabs)
        packageManager.addIntentFilterForService(tabs, IntentFilter(CustomTabsService.ACTION_CUSTOM_TABS_CONNECTION).apply {
            addCategory("androidx.browser.auth.category.AuthTab")
        })

        // Return URLs on a custom scheme here, unlike the https ones of the WebView tests.
        RedirectDelegate.Factory.INSTANCE.create(activity, logger, customTabsEnabled = true) { outcomes += it }
            .triggerRedirect(component, "pay_1", REDIRECT_URL, "shopapp://checkout/success", "shopapp://checkout/failure",
                logDetails, callback, "redirect")

        assertNull(activity.webView())
        // The started activity is RedirectAuthTabActivity; setting it up makes it start the Auth
        // Tab for a result.
        val trampoline = Robolectric.buildActivity(RedirectAuthTabActivity::class.java, shadowOf(activity).nextStartedActivity)
            .setup().get()
        val authTab = shadowOf(trampoline).nextStartedActivityForResult.intent
        assertEquals(REDIRECT_URL, authTab.dataString)
        // Closes the tab with RESULT_OK and the success URL as data, which must resolve the
        // redirect as a success.
        shadowOf(trampoline).receiveResult(authTab, AuthTabIntent.RESULT_OK, Intent().setData(Uri.parse("shopapp://checkout/success")))

        assertEquals(listOf("pay_1"), successes)
        assertEquals(listOf<RedirectOutcome>(RedirectOutcome.Success), outcomes)
        assertTrue(trampoline.isFinishing)
    }

    /**
     * Only isForMainFrame and getUrl matter here: RedirectWebViewClient intercepts only main-frame
     * requests.
     */
    private fun mainFrameRequest(url: String) = object : WebResourceRequest {
        override fun getUrl(): Uri = Uri.parse(url)
        override fun isForMainFrame() = true
        override fun isRedirect() = true
        override fun hasGesture() = false
        override fun getMethod() = "GET"
        override fun getRequestHeaders() = emptyMap<String, String>()
    }

    private companion object {
        const val REDIRECT_URL = "https://provider.example/pay?session=abc"
        const val SUCCESS_URL = "https://shop.example/checkout/success"
        const val FAILURE_URL = "https://shop.example/checkout/failure"
    }
}
