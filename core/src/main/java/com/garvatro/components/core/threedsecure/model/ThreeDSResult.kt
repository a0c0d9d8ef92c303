/*
 * A challenge's outcome: success, or failure with an optional reason.
 */
package com.garvatro.components.core.threedsecure.model

internal sealed class ThreeDSResult {
    data object Success : ThreeDSResult()

    data class Failure(val reason: String?) : ThreeDSResult()
}
