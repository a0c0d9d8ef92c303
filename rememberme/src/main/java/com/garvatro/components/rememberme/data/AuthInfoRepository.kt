/*
 * Exposes an email, a hint id and a list of hints as read-only nullable StateFlows, each with its
 * own update method, plus clear().
 */
package com.garvatro.components.rememberme.data

import com.garvatro.components.interfaces.model.rememberme.HintItem
import kotlinx.coroutines.flow.StateFlow

internal interface AuthInfoRepository {

    val email: StateFlow<String?>
    val hintId: StateFlow<String?>
    val hints: StateFlow<List<HintItem>?>

    fun updateEmail(email: String)
    fun updateHintId(hintId: String)
    fun updateHints(hints: List<HintItem>)
    fun clear()
}
