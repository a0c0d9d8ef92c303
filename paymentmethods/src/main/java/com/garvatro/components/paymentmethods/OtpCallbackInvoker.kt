/*
 * Invokes the view model's field-change callback if one is set.
 */
package com.garvatro.components.paymentmethods

import com.garvatro.components.paymentmethods.core.BaseOtpViewModel

class OtpCallbackInvoker(private val model: BaseOtpViewModel) {

    suspend fun run() {
        model.onFieldChange?.invoke()
    }
}
