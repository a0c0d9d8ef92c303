/*
 * Groups four callbacks: two take the new email or phone text, two take no arguments and are for
 * the edit clicks. Callers pass one value instead of four lambdas.
 */
package com.garvatro.components.rememberme.model

data class RememberMeContactFieldsActions(
    val onEmailChange: (String) -> Unit,
    val onPhoneNumberChange: (String) -> Unit,
    val onEmailEditClick: () -> Unit,
    val onPhoneEditClick: () -> Unit,
) {
    /**
     * NONE is one shared instance, so any two uses of it compare equal.
     */
    companion object {
        // Actions that do nothing.
        val NONE: RememberMeContactFieldsActions = RememberMeContactFieldsActions(
            onEmailChange = {},
            onPhoneNumberChange = {},
            onEmailEditClick = {},
            onPhoneEditClick = {},
        )
    }
}
