/*
 * Holds the challenge, hint type and JWT token in private MutableStateFlows and publishes each one
 * through a read-only view, so only the update methods can change them. Each setter replaces the
 * whole value, and clear() sets all three back to null.
 */
package com.garvatro.components.rememberme.data

import com.garvatro.components.interfaces.model.rememberme.HintType
import com.garvatro.components.rememberme.model.authentication.CreateChallengeResponse
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

/**
 * The flows start as null, meaning there is no challenge, hint type or client token yet.
 */
internal class ChallengeRepositoryImpl : ChallengeRepository {

    /**
     * asStateFlow hides the mutable type, so collectors can read and observe the value but never
     * write it.
     */
    private val mutableChallenge = MutableStateFlow<CreateChallengeResponse?>(null)
    override val challenge: StateFlow<CreateChallengeResponse?> = mutableChallenge.asStateFlow()

    private val mutableHintType = MutableStateFlow<HintType?>(null)
    override val hintType: StateFlow<HintType?> = mutableHintType.asStateFlow()

    private val mutableJwtToken = MutableStateFlow<String?>(null)
    override val jwtToken: StateFlow<String?> = mutableJwtToken.asStateFlow()

    override fun updateJwtToken(jwtToken: String?) {
        mutableJwtToken.update { jwtToken }
    }

    override fun updateChallenge(challenge: CreateChallengeResponse?) {
        mutableChallenge.update { challenge }
    }

    override fun updateHintType(hintType: HintType?) {
        mutableHintType.update { hintType }
    }

    /**
     * The three resets run one after another, so a collector may briefly see a null challenge
     * while the token is still set.
     */
    override fun clear() {
        mutableChallenge.update { null }
        mutableHintType.update { null }
        mutableJwtToken.update { null }
    }
}
