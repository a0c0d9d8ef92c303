package com.garvatro.components.core.threedsecure.model

/** Pairs the challenge URL to open with the callback that receives its result. */
internal data class ThreeDSRequest(
    val challengeUrl: String,
    val resultHandler: (ThreeDSResult) -> Unit,
)
