package com.garvatro.components.merchantstoredcards

import com.garvatro.components.merchantstoredcards.model.ExpiryReference
import java.util.Calendar

/** Gives today's year and month (months 1 to 12) as the reference for expiry checks. */
internal class ExpiryReferenceProvider(
    @Suppress("UNUSED_PARAMETER") companion: ExpiryReference.Companion,
) : () -> ExpiryReference {
    override fun invoke(): ExpiryReference {
        val calendar = Calendar.getInstance()
        return ExpiryReference(year = calendar.get(Calendar.YEAR), month = calendar.get(Calendar.MONTH) + 1)
    }
}
