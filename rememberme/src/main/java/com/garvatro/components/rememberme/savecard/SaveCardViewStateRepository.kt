/*
 * Keeps one save-card form state for its views. The country and the visibility flags change
 * through copies of SaveCardViewState, while field texts and errors are written straight into the
 * Compose state that the view items hold, so the same items stay in place. initiate or
 * initiateOnce fills the fields from customer data, the change and edit callbacks follow the user,
 * and isValid or validate read the current values at submit. Only validate raises field errors;
 * edits can only clear them.
 */
package com.garvatro.components.rememberme.savecard

import android.util.Patterns
import com.garvatro.components.interfaces.error.CheckoutError
import com.garvatro.components.interfaces.error.CheckoutErrorCode
import com.garvatro.components.interfaces.error.toPaymentMethodErrorDetails
import com.garvatro.components.interfaces.insight.LogDetails
import com.garvatro.components.interfaces.insight.Logger
import com.garvatro.components.interfaces.model.contact.Country
import com.garvatro.components.rememberme.JwtPayload
import com.garvatro.components.rememberme.di.DefaultStyleProvider
import com.garvatro.components.rememberme.model.CustomerInfo
import com.garvatro.components.rememberme.model.RememberMeComponentConfig
import com.garvatro.components.rememberme.utils.ErrorMessages
import com.garvatro.components.rememberme.utils.JWTTokenEncoder
import com.garvatro.components.ui.model.InputComponentViewItem
import com.garvatro.components.ui.utils.extensions.Utils
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

/**
 * The save-card form shared by every remember-me view of one component: the consent box, the
 * contact fields (typed or prefilled) and the country. At submit time [validate] checks the fields
 * and gives the token that carries them.
 */
class SaveCardViewStateRepository internal constructor(
    hasInitialChecked: Boolean,
    private val styleProvider: DefaultStyleProvider,
    private val jwtEncoder: JWTTokenEncoder,
    private val onError: ((CheckoutError) -> Unit)?,
    private val logDetails: LogDetails,
    private val logger: Logger,
    private val config: RememberMeComponentConfig?,
) {
    /**
     * The country field starts with the text for the default country, before any customer data is
     * known.
     */
    private val mutableState = MutableStateFlow(
        SaveCardViewState(
            isChecked = hasInitialChecked,
            saveCardLabelItem = styleProvider.saveCardLabelViewItem(),
            emailViewItem = styleProvider.emailInputViewItem(),
            phoneNumberViewItem = styleProvider.phoneNumberViewItem(),
            countryCodeViewItem = styleProvider.countryCodeViewItem(),
            prefilledEmailLabelViewItem = styleProvider.prefilledEmailLabelViewItem(),
            prefilledEmailTextViewItem = styleProvider.prefilledEmailTextViewItem(),
            prefilledPhoneLabelViewItem = styleProvider.prefilledPhoneLabelViewItem(),
            prefilledPhoneTextViewItem = styleProvider.prefilledPhoneTextViewItem(),
            editLabelViewItem = styleProvider.editLabelViewItem(),
        ).also { it.countryCodeViewItem.setText(countryText(it.country)) },
    )
    val state: StateFlow<SaveCardViewState> = mutableState.asStateFlow()

    /**
     * Set by either initiate path, so after any initiate call, later initiateOnce calls do
     * nothing.
     */
    private var initiated = false
    /**
     * Nothing here sets it back to false, so one opt-out turns implicit consent off for the life
     * of this object.
     */
    private var optedOut = false

    /** Prefills the fields from [customerInfo]; a known contact shows as text with an edit link. */
    fun initiate(customerInfo: CustomerInfo?, scrollLock: Boolean) {
        initiated = true
        // Blank values count as absent, so they neither fill a field nor show a prefilled view.
        val email = customerInfo?.email?.takeIf { it.isNotBlank() }
        val phone = customerInfo?.phone?.takeIf { it.isNotBlank() }
        // Without a customer country, the current one is kept.
        val country = customerInfo?.country ?: mutableState.value.country
        // The item texts are written inside the lambda. Repeating them gives the same values, so a
        // retried update is harmless.
        mutableState.update { state ->
            state.emailViewItem.setText(email.orEmpty())
            state.phoneNumberViewItem.setText(phone.orEmpty())
            state.countryCodeViewItem.setText(countryText(country))
            state.prefilledEmailTextViewItem.state.text.value = email.orEmpty()
            // For example, a dialing code of 44 and phone "123456" show "+44 123456"; no phone
            // gives empty text.
            state.prefilledPhoneTextViewItem.state.text.value = phone?.let { "+${country.dialingCode} $it" }.orEmpty()
            // The input fields got the same values above, so switching to editing through
            // onEmailEditClick or onPhoneEditClick shows them already filled.
            state.copy(showPrefilledEmailView = email != null, showPrefilledPhoneView = phone != null, country = country)
        }
    }

    /** As [initiate], but only the first call counts (stored-card rows compose it repeatedly). */
    fun initiateOnce(customerInfo: CustomerInfo?, allowGesture: Boolean) {
        if (!initiated) initiate(customerInfo, !allowGesture)
    }

    fun onCheckedChange(isChecked: Boolean) {
        mutableState.update { it.copy(isChecked = isChecked) }
    }

    fun onEmailChange(email: String) {
        val item = mutableState.value.emailViewItem
        item.setText(email)
        // Only clears the error once the text is valid; an invalid text never adds an error here.
        if (isEmailValid(email)) item.showError(null)
    }

    fun onPhoneNumberChange(phoneNumber: String) {
        val item = mutableState.value.phoneNumberViewItem
        item.setText(phoneNumber)
        if (isPhoneValid(phoneNumber)) item.showError(null)
    }

    fun onEmailEditClick() {
        // After this, only initiate shows the prefilled view again.
        mutableState.update { it.copy(showPrefilledEmailView = false) }
    }

    fun onPhoneEditClick() {
        mutableState.update { it.copy(showPrefilledPhoneView = false) }
    }

    fun onCountryChange(country: Country) {
        mutableState.update { state ->
            state.countryCodeViewItem.setText(countryText(country))
            state.copy(country = country)
        }
    }

    /** The typed (or prefilled) email. */
    fun email(): String = mutableState.value.emailViewItem.text()

    fun optOut() {
        optedOut = true
    }

    /**
     * Whether there is something to save: with the box ticked or, for [implicitConsent], with a
     * contact typed or prefilled and no opt-out.
     */
    private fun consented(implicitConsent: Boolean): Boolean = if (implicitConsent) {
        // For example, with no opt-out, a typed phone and a blank email count as consent; with
        // both blank there is nothing to save.
        !optedOut && (email().isNotBlank() || mutableState.value.phoneNumberViewItem.text().isNotBlank())
    } else {
        // Without implicit consent only the checkbox counts, whatever the fields hold.
        mutableState.value.isChecked
    }

    /** True when nothing is to be saved, or both contact fields are well formed. */
    fun isValid(implicitConsent: Boolean = false): Boolean {
        val state = mutableState.value
        // Applies the same checks as validate but changes nothing on screen and reports nothing.
        return !consented(implicitConsent) || (isEmailValid(email()) && isPhoneValid(state.phoneNumberViewItem.text()))
    }

    /**
     * Nothing to save gives success(null). Otherwise the fields are checked (each invalid one shows
     * its error, and the error is reported) and a valid form gives the token that carries them.
     */
    fun validate(implicitConsent: Boolean = false): Result<String?> {
        val state = mutableState.value
        // Returns before any field check, so errors already on screen stay as they were.
        if (!consented(implicitConsent)) return Result.success(null)
        val email = email()
        val phone = state.phoneNumberViewItem.text()
        val emailValid = isEmailValid(email)
        val phoneValid = isPhoneValid(phone)
        // Both items are set on every call, so a field fixed since the last submit loses its
        // error.
        state.emailViewItem.showError(if (emailValid) null else styleProvider.emailErrorText())
        state.phoneNumberViewItem.showError(if (phoneValid) null else styleProvider.phoneErrorText())
        if (!emailValid || !phoneValid) {
            // A prefilled value that is invalid must be editable to be fixed.
            mutableState.update {
                // Keeps a prefilled view only for a field that is valid.
                it.copy(
                    showPrefilledEmailView = it.showPrefilledEmailView && emailValid,
                    showPrefilledPhoneView = it.showPrefilledPhoneView && phoneValid,
                )
            }
            return fail(ErrorMessages.INPUT_FIELD_INVALID, CheckoutErrorCode.VALIDATION_FAILED)
        }
        // Issued-at is in whole seconds, so 12345 ms becomes 12. The dialing code is carried
        // separately from the phone text.
        return jwtEncoder.encode(JwtPayload(email, phone, state.country.dialingCode, System.currentTimeMillis() / 1000))
            .fold(
                onSuccess = { Result.success(it) },
                onFailure = { fail("${ErrorMessages.JWT_TOKEN_CREATION_FAILED} ${it.message}", CheckoutErrorCode.COMPONENT_INVALID) },
            )
    }

    /**
     * Every failure is logged, passed to onError when one is set, and returned as a failed Result.
     */
    private fun fail(message: String, code: CheckoutErrorCode): Result<String?> {
        val error = CheckoutError.Validation(message, code, logDetails.toPaymentMethodErrorDetails())
        logger.logError(error)
        onError?.invoke(error)
        return Result.failure(error)
    }

    private fun countryText(country: Country) = Utils.buildPhoneCountryText(country, false)

    /**
     * A blank email never matches, so consenting with only a phone still fails validation: both
     * fields must be valid.
     */
    private fun isEmailValid(email: String) = Patterns.EMAIL_ADDRESS.matcher(email).matches()

    /**
     * Counts only digits but also allows spaces, hyphens and parentheses. "(020) 123-4567" has 10
     * digits and passes, while a leading "+" or fewer than 6 digits fails.
     */
    private fun isPhoneValid(phone: String) = phone.filter { it.isDigit() }.length in PHONE_DIGITS && phone.all { it.isDigit() || it in " -()" }

    private companion object {
        val PHONE_DIGITS = 6..15
    }
}

private fun InputComponentViewItem.text(): String = state.inputFieldState.text.value

private fun InputComponentViewItem.setText(text: String) {
    state.inputFieldState.text.value = text
}

/**
 * null clears both error flags but leaves the old message text; a message sets both flags and the
 * text.
 */
private fun InputComponentViewItem.showError(message: String?) {
    state.inputFieldState.isError.value = message != null
    state.errorState.isVisible.value = message != null
    if (message != null) state.errorState.text.value = message
}
