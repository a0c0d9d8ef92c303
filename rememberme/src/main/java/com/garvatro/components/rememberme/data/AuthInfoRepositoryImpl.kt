/*
 * Holds the remember-me authentication info (email, hint id and hint list), each as a StateFlow
 * that starts null; updates replace a value and clear resets all three to null.
 */
package com.garvatro.components.rememberme.data

import com.garvatro.components.interfaces.model.rememberme.HintItem
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

internal class AuthInfoRepositoryImpl : AuthInfoRepository {
    private val mutableEmail = MutableStateFlow<String?>(null)
    override val email: StateFlow<String?> = mutableEmail.asStateFlow()

    private val mutableHintId = MutableStateFlow<String?>(null)
    override val hintId: StateFlow<String?> = mutableHintId.asStateFlow()

    private val mutableHints = MutableStateFlow<List<HintItem>?>(null)
    override val hints: StateFlow<List<HintItem>?> = mutableHints.asStateFlow()

    override fun updateEmail(email: String) {
        mutableEmail.value = email
    }

    override fun updateHintId(hintId: String) {
        mutableHintId.value = hintId
    }

    override fun updateHints(hints: List<HintItem>) {
        mutableHints.value = hints
    }

    /**
     * Each reset emits only for a flow that was not already null, since StateFlow skips a value
     * equal to the current one.
     */
    override fun clear() {
        mutableEmail.value = null
        mutableHintId.value = null
        mutableHints.value = null
    }
}
