package com.garvatro.components.rememberme.ui.manager

import kotlinx.coroutines.flow.MutableStateFlow

/** The error message shown under the wallet's pay button. */
interface RMStateManager {
    val uiPaymentErrorMessage: MutableStateFlow<String?>
}

class RMStateManagerImpl : RMStateManager {
    override val uiPaymentErrorMessage: MutableStateFlow<String?> = MutableStateFlow(null)
}
