/*
 * Exposes the checker's prefilled-data check as one suspending call, passing its untyped result
 * through.
 */
package com.garvatro.components.rememberme

internal class CheckPrefilledDataContinuation(
    internal val checker: CheckoutRememberMe,
) {
    suspend operator fun invoke(): Any? {
        return checker.checkPrefilledData()
    }
}
