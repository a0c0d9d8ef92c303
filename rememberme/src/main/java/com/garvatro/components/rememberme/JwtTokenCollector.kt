package com.garvatro.components.rememberme

import com.garvatro.components.rememberme.di.DiComponent
import kotlinx.coroutines.flow.filterNotNull

/**
 * Collects every non-null JWT token from the repository and hands it to the given callbacks.
 */
internal class JwtTokenCollector(
    private val component: DiComponent,
    private val scheduler: (() -> Unit) -> Unit,
    private val callback: (String) -> Unit
) {
    suspend operator fun invoke() {
        // Null tokens are skipped, so both callbacks only ever receive non-null strings from this
        // flow.
        component.jwtTokenRepository().flow
            .filterNotNull()
            .collect(AsyncStringCollector(scheduler, callback))
    }
}
