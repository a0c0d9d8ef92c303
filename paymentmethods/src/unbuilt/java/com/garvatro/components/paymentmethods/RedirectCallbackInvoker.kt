/*
 * Invokes the redirect view model's field-change callback, skipping it when none is set.
 */
package com.garvatro.components.paymentmethods

import com.garvatro.components.paymentmethods.core.BaseRedirectViewModel

class RedirectCallbackInvoker(private val model: BaseRedirectViewModel) {

    suspend fun run() {
        model.onFieldChange?.invoke()
    }
}
