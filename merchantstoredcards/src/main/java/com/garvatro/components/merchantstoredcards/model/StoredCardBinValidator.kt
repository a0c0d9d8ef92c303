/*
 * Builds a map from reference to card metadata, then loops on the current stored-card reference. A
 * Rejected result from the gate stores its message under that reference, and nextPayable is then
 * called with the updated map to pick the next reference. The loop stops at a reference that is
 * already rejected, a reference with no metadata, a gate result that is not Rejected, or when no
 * new reference remains.
 */
package com.garvatro.components.merchantstoredcards.model

import com.garvatro.components.interfaces.mapper.Mapper
import com.garvatro.components.interfaces.model.CallbackResult
import com.garvatro.components.interfaces.model.CardMetadata
import com.garvatro.components.interfaces.model.paymentsession.StoredCardInstrument
import com.garvatro.components.interfaces.usecase.UseCase
import com.garvatro.components.paymentmethods.core.savedcard.SelectedPaymentMethod

/**
 * Walks the start reference through the declined BINs and the gate. Each rejection is
 * recorded and the selection moves to the next payable stored card, or to New Card when
 * none is left.
 */
class StoredCardBinValidator(
    private val metadataMapper: Mapper<StoredCardInstrument, CardMetadata?>
) : UseCase<StoredCardBinValidator.Request, StoredCardBinValidator.Result> {

    override fun execute(data: Request): Result {
        val seen = mutableSetOf<String>()
        val metadataByReference = data.instruments.mapNotNull { instrument ->
            val reference = instrument.instrumentReference ?: return@mapNotNull null
            // Only the first instrument with a given reference counts; if its metadata maps to
            // null, later duplicates are still skipped.
            if (!seen.add(reference)) return@mapNotNull null
            reference to (metadataMapper.map(instrument) ?: return@mapNotNull null)
        }.toMap()

        // Copies the caller's map so new rejections are added without changing it.
        val rejectedBins = data.rejectedBins.toMutableMap()
        var current = data.startReference
        // If the start reference is already rejected, the loop never runs and the result keeps it
        // selected with moved false.
        var selection: SelectedPaymentMethod = SelectedPaymentMethod.SavedCard(current)
        var moved = false

        while (current !in rejectedBins) {
            val metadata = metadataByReference[current] ?: break
            when (val decision = data.gate(metadata)) {
                is CallbackResult.Rejected -> {
                    rejectedBins[current] = decision.errorMessage
                    moved = true
                    val next = data.nextPayable.invoke(rejectedBins)
                    // If A is rejected and nextPayable returns null or A, New Card is chosen
                    // rather than revisiting A.
                    if (next == null || next in rejectedBins) {
                        selection = SelectedPaymentMethod.NewCard
                        break
                    }
                    current = next
                    selection = SelectedPaymentMethod.SavedCard(current)
                }
                else -> break
            }
        }

        return Result(rejectedBins.toMap(), selection, moved)
    }

    data class Request(
        val startReference: String,
        val instruments: List<StoredCardInstrument>,
        val rejectedBins: Map<String, String>,
        val gate: (CardMetadata) -> CallbackResult,
        val nextPayable: (Map<String, String>) -> String?
    )

    data class Result(
        val rejectedBins: Map<String, String>,
        val selection: SelectedPaymentMethod,
        val moved: Boolean
    )
}
