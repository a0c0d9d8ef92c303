/*
 * Uses Robolectric to check that a merchant translation replaces a string only where the subclass
 * maps its resource id. It also checks that format arguments and raw reads still work.
 */
package com.garvatro.components.interfaces.ui

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.garvatro.components.interfaces.localisation.ComponentTranslationKey
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ResourceProviderTest {

    private val context: Context = ApplicationProvider.getApplicationContext()

    private class OkOnly(context: Context, translation: Map<ComponentTranslationKey, String>?) :
        ResourceProvider(context, translation) {
        // Only android.R.string.ok maps to a key, so every other resource falls back to the system
        // string.
        override fun getTranslationKey(resId: Int) =
            if (resId == android.R.string.ok) ComponentTranslationKey.PayButtonPay else null
    }

    @Test
    fun merchantTranslationWinsOnlyForMappedResources() {
        val provider = OkOnly(context, mapOf(ComponentTranslationKey.PayButtonPay to "Pay %s"))

        // The translation "Pay %s" formatted with "5" gives "Pay 5", while getRawString on the
        // next line keeps the placeholder.
        assertEquals("Pay 5", provider.getString(android.R.string.ok, "5"))
        assertEquals("Pay %s", provider.getRawString(android.R.string.ok))
        assertEquals(context.getString(android.R.string.cancel), provider.getString(android.R.string.cancel))
        // With a null translation map the mapped key finds nothing, so the system text is used.
        assertEquals(context.getString(android.R.string.ok), OkOnly(context, null).getString(android.R.string.ok))
    }
}
