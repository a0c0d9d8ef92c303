/*
 * Declares nullable StateFlows for the current challenge response, hint type and JWT token; every
 * update method accepts null, and clear() resets the whole group.
 */
package com.garvatro.components.rememberme.data

import com.garvatro.components.interfaces.model.rememberme.HintType
import com.garvatro.components.rememberme.model.authentication.CreateChallengeResponse
import kotlinx.coroutines.flow.StateFlow

internal interface ChallengeRepository {

    val challenge: StateFlow<CreateChallengeResponse?>
    val hintType: StateFlow<HintType?>
    val jwtToken: StateFlow<String?>

    fun updateChallenge(challenge: CreateChallengeResponse?)
    fun updateHintType(hintType: HintType?)
    fun updateJwtToken(jwtToken: String?)
    fun clear()
}
