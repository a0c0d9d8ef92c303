/*
 * Keeps the save-card form's state in a repository, exposes it as a StateFlow and forwards each UI
 * event to that repository. Email changes also launch an account-availability check on the network
 * dispatcher, cancelling the previous check. contactFieldsActions bundles the four contact
 * handlers as function references for the contact fields UI.
 */
package com.garvatro.components.rememberme.savecard

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.garvatro.components.interfaces.usecase.SuspendUseCase
import com.garvatro.components.rememberme.model.RememberMeContactFieldsActions
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

internal class SaveCardViewModel(
    internal val checkIsAccountAvailableUseCase: SuspendUseCase<String, Unit>,
    private val repository: SaveCardViewStateRepository,
    private val networkDispatcher: CoroutineDispatcher = Dispatchers.IO,
) : ViewModel() {

    /**
     * The getter reads repository.state on every access, so the view model holds no state of its
     * own.
     */
    internal val state: StateFlow<SaveCardViewState> get() = repository.state

    internal fun onCheckedChange(isChecked: Boolean) {
        repository.onCheckedChange(isChecked)
    }

    /**
     * Null until the first email change; it then refers to the check for the most recent email.
     */
    private var emailCheckJob: Job? = null
    internal fun onEmailChange(email: String) {
        repository.onEmailChange(email)
        // Only the check for the latest email is kept running.
        emailCheckJob?.cancel()
        emailCheckJob = viewModelScope.launch(networkDispatcher) {
            // The use case returns Unit, so any outcome of the check is not seen here.
            checkIsAccountAvailableUseCase(email)
        }
    }

    internal fun onPhoneNumberChange(phoneNumber: String) {
        repository.onPhoneNumberChange(phoneNumber)
    }

    internal fun onEmailEditClick() {
        repository.onEmailEditClick()
    }

    internal fun onPhoneEditClick() {
        repository.onPhoneEditClick()
    }

    internal fun contactFieldsActions() = RememberMeContactFieldsActions(
        onEmailChange = ::onEmailChange,
        onPhoneNumberChange = ::onPhoneNumberChange,
        onEmailEditClick = ::onEmailEditClick,
        onPhoneEditClick = ::onPhoneEditClick,
    )
}
