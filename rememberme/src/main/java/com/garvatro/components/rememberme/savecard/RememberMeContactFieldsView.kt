/*
 * Renders the email and phone inputs of the save-card form. SaveCardViewState flags decide whether
 * each field is hidden, shown as a prefilled value with an edit label, or shown as an editable
 * field. AnimatedContent animates the swap between the prefilled and editable forms whenever its
 * flag changes. Edits, edit clicks and country-picker requests leave through the actions callbacks
 * and goToCountryPicker, so this view holds no state of its own.
 */
package com.garvatro.components.rememberme.savecard

import androidx.compose.animation.AnimatedContent
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.garvatro.components.rememberme.model.RememberMeContactFieldsActions
import com.garvatro.components.rememberme.utils.TestTags
import com.garvatro.components.ui.view.InputComponentContainerView
import com.garvatro.components.ui.view.field.PhoneFieldView

@Composable
fun RememberMeContactFieldsView(
    state: SaveCardViewState,
    actions: RememberMeContactFieldsActions,
    goToCountryPicker: () -> Unit,
    emailTestTag: String? = TestTags.RM_EDIT_EMAIL_INPUT,
    phoneTestTag: String? = TestTags.RM_EDIT_PHONE_INPUT
) {
    // A hidden field emits nothing, so its 16dp top padding disappears with it.
    if (!state.hideEmailField) {

        // Email
        AnimatedContent(
            targetState = state.showPrefilledEmailView,
            modifier = Modifier
                .padding(top = 16.dp),
            label = "EmailViewSwitch"
        ) { isPrefilled ->
            if (isPrefilled) {
                // Both prefilled views share state.editLabelViewItem for their edit label. Only
                // the click handler and the fixed test tag differ between them.
                PrefilledTextView(
                    labelItem = state.prefilledEmailLabelViewItem,
                    textItem = state.prefilledEmailTextViewItem,
                    editItem = state.editLabelViewItem,
                    onEditClick = actions.onEmailEditClick,
                    testTag = TestTags.RM_EDIT_EMAIL_TEXT_BUTTON
                )
            } else {
                // emailTestTag is applied only to this editable field. The prefilled view always
                // uses a constant tag instead.
                InputComponentContainerView(
                    style = state.emailViewItem.style,
                    state = state.emailViewItem.state,
                    onValueChanged = actions.onEmailChange,
                    testTag = emailTestTag
                )
            }
        }
    }

    // Phone is checked separately from email, so either field, both or neither may show.
    if (!state.hidePhoneField) {

        // Phone
        AnimatedContent(
            targetState = state.showPrefilledPhoneView,
            modifier = Modifier
                .padding(top = 16.dp),
            label = "PhoneViewSwitch"
        ) { isPrefilled ->
            if (isPrefilled) {
                PrefilledTextView(
                    labelItem = state.prefilledPhoneLabelViewItem,
                    textItem = state.prefilledPhoneTextViewItem,
                    editItem = state.editLabelViewItem,
                    onEditClick = actions.onPhoneEditClick,
                    testTag = TestTags.RM_EDIT_PHONE_TEXT_BUTTON
                )
            } else {
                // The callback's first argument is dropped, and only the new value is passed to
                // actions.onPhoneNumberChange.
                PhoneFieldView(
                    -1,
                    phoneNumberViewState = state.phoneNumberViewItem,
                    countryCodeViewState = state.countryCodeViewItem,
                    testTag = phoneTestTag,
                    onValueChanged = { _, v -> actions.onPhoneNumberChange(v) },
                    goToCountryPicker = goToCountryPicker
                )
            }
        }
    }
}
