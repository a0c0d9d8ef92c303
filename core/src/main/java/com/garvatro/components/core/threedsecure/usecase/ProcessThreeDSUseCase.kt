package com.garvatro.components.core.threedsecure.usecase

import android.net.Uri
import com.garvatro.components.core.threedsecure.model.ThreeDSResult
import com.garvatro.components.interfaces.usecase.UseCase

/**
 * Recognises the challenge's result URL: a path ending in /3ds/success succeeds, one ending in
 * /3ds/failure fails (with its decline_reason, if any); any other URL is still the challenge.
 */
internal class ProcessThreeDSUseCase : UseCase<String, ThreeDSResult?> {

    override fun execute(data: String): ThreeDSResult? {
        val uri = Uri.parse(data)
        val path = uri.path?.trimEnd('/') ?: return null
        return when {
            path.endsWith(SUCCESS_PATH) -> ThreeDSResult.Success
            path.endsWith(FAILURE_PATH) -> ThreeDSResult.Failure(uri.getQueryParameter(DECLINE_REASON))
            else -> null
        }
    }

    companion object {
        private const val SUCCESS_PATH = "/3ds/success"
        private const val FAILURE_PATH = "/3ds/failure"
        private const val DECLINE_REASON = "decline_reason"

        val instance: ProcessThreeDSUseCase by lazy { ProcessThreeDSUseCase() }
    }
}
