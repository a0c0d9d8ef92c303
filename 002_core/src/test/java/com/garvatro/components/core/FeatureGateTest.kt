package com.garvatro.components.core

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
        assertTrue(StandIn.session(context, "ps_tabs", "enable_custom_tabs").core.customTabsEnabled())
        assertFalse(StandIn.session(context, "ps_plain").core.customTabsEnabled())
    }
}
