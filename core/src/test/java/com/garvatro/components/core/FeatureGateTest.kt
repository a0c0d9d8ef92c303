/*
 * Checks that feature flags the stub server returns for a session reach core. A session with
 * enable_custom_tabs and logs_enabled reports custom tabs as enabled and forwards errors to
 * RecordingLogger. A plain session does neither.
 */
package com.garvatro.components.core

import com.garvatro.components.interfaces.error.CheckoutError
import com.garvatro.components.interfaces.error.CheckoutErrorCode
import com.garvatro.components.interfaces.error.toInternalErrorDetails
import com.garvatro.components.interfaces.insight.LogDetailsImpl
import com.garvatro.components.interfaces.model.PaymentMethodName
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class FeatureGateTest {

    @Test
    fun `the payment session's flags set the gate the guards read`() {
        val context = RuntimeEnvironment.getApplication()
        val flagged = StandIn.session(context, "ps_flags", "enable_custom_tabs", "logs_enabled").core
        val plain = StandIn.session(context, "ps_plain").core
        assertTrue(flagged.customTabsEnabled())
        assertFalse(plain.customTabsEnabled())

        val error = CheckoutError.Internal(
            "x", CheckoutErrorCode.COMPONENT_INVALID, LogDetailsImpl("m", "ps", PaymentMethodName.card).toInternalErrorDetails(),
        )
        // RecordingLogger is a shared object, so its list is cleared first. Only the flagged
        // core's logError reaches it, which leaves exactly one entry.
        RecordingLogger.errors.clear()
        plain.logger.logError(error)
        flagged.logger.logError(error)
        assertEquals(listOf(error), RecordingLogger.errors)
    }
}
