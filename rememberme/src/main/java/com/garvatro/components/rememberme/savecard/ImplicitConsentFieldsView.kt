/*
 * Shows the contact fields for implicit consent and reports when an account already exists. The
 * nav host wrapper takes the account check use case and the repositories from DiComponent and
 * passes them to the view inside SaveCardNavHostView, together with that host's country picker
 * callback. The view gets a SaveCardViewModel, collects its state and the account-available flag
 * as Compose state, and calls onExistingAccountDetected when the flag turns true.
 */
package com.garvatro.components.rememberme.savecard

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.lifecycle.viewmodel.compose.viewModel
import com.garvatro.components.interfaces.data.PrimitiveStateFlowRepository
import com.garvatro.components.interfaces.usecase.SuspendUseCase
import com.garvatro.components.rememberme.di.DiComponent
import com.garvatro.components.rememberme.utils.TestTags

/**
 * The use case and view state repository go only to the view model, while the account flag is read
 * straight from its repository here.
 */
@Composable
internal fun ImplicitConsentFieldsView(
    checkIsAccountAvailableUseCase: SuspendUseCase<String, Unit>,
    isAccountAvailableRepository: PrimitiveStateFlowRepository<Boolean>,
    repository: SaveCardViewStateRepository,
    goToCountryPicker: () -> Unit,
    onExistingAccountDetected: () -> Unit,
) {
    // The factory runs only when the owner has no SaveCardViewModel yet. Later recompositions
    // reuse it, so new arguments are not passed in.
    val viewModel: SaveCardViewModel = viewModel {
        SaveCardViewModel(checkIsAccountAvailableUseCase, repository)
    }
    // This is kept as a State and read through .value below, so the fields recompose whenever the
    // view model's state changes.
    val viewState = viewModel.state.collectAsState()
    val isAccountAvailable by isAccountAvailableRepository.flow.collectAsState()
    // Keyed on the flag, so the callback fires on each change to true, including a true initial
    // value, and not again while it stays true.
    LaunchedEffect(isAccountAvailable) {
        if (isAccountAvailable) onExistingAccountDetected()
    }
    Column(
        modifier = Modifier
            .fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        RememberMeContactFieldsView(
            state = viewState.value,
            actions = viewModel.contactFieldsActions(),
            goToCountryPicker = goToCountryPicker,
            emailTestTag = TestTags.RM_IMPLICIT_EMAIL_INPUT,
            phoneTestTag = TestTags.RM_IMPLICIT_PHONE_INPUT,
        )
    }
}

@Composable
internal fun ImplicitConsentFieldsNavHostView(di: DiComponent, onExistingAccountDetected: () -> Unit) {
    // The host lambda gets three arguments, and only the first one, the country picker navigation,
    // is used. The DI lookups run on each recomposition, but the view model keeps the ones from
    // its first creation.
    SaveCardNavHostView(di) { goToCountryPicker, _, _ ->
        ImplicitConsentFieldsView(
            di.checkIsAccountAvailablePrefilledUseCase(),
            di.isAccountAvailableRepository(),
            di.saveCardViewStateRepository(),
            goToCountryPicker,
            onExistingAccountDetected,
        )
    }
}
