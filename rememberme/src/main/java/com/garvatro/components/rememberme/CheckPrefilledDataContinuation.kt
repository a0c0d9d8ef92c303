package com.garvatro.components.rememberme

internal class CheckPrefilledDataContinuation(
    internal val checker: CheckoutRememberMe,
) {
    suspend operator fun invoke(): Any? {
        // Delegates to the checker and passes its result back as Any?.
        return checker.checkPrefilledData()
    }
}
