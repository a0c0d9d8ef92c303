/*
 * Builds a preview of the wallet list from fixture data, with empty callbacks and a payment state
 * flow that starts at Default. The result is wrapped in a padded Surface.
 */
package com.garvatro.components.rememberme.wallet

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.garvatro.components.interfaces.model.PaymentState
import com.garvatro.components.rememberme.utils.PreviewFixtures

import kotlinx.coroutines.flow.MutableStateFlow

// Wallet list filled with preview fixtures and no-op callbacks.
private val walletListPreviewContent: @Composable () -> Unit = @Composable {
  // Arguments are positional, so their order must match WalletListView's parameters; emailItem
  // fills several text slots.
  WalletListView(
    null,
    false,
    PreviewFixtures.previewKmpRememberMe,
    PreviewFixtures.emailItem,
    {},
    "1",
    PreviewFixtures.emailItem,
    PreviewFixtures.emailItem,
    PreviewFixtures.overflowImageStyle,
    PreviewFixtures.walletListItems,
    PreviewFixtures.addCardItem,
    {},
    PreviewFixtures.emailItem,
    false,
    {},
    null,
    true,
    PreviewFixtures.buttonItem,
    PreviewFixtures.emailItem,
    {},
    MutableStateFlow(PaymentState.Default),
  )
}

/**
 * Puts the content in a Surface with 16 dp padding.
 */
internal val walletListPreview: @Composable () -> Unit = @Composable {
  Surface(modifier = Modifier.padding(16.dp), content = walletListPreviewContent)
}
