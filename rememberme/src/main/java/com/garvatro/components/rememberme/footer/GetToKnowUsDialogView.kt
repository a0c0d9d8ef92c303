/*
 * Shows a bottom sheet with a close button above an info dialog, styled by the providers and
 * design tokens taken from the DI component. The sheet hands its dismiss callback to its content,
 * and that callback is wired to both the close button and the dialog's own action, so either one
 * closes the sheet. The useInfoDialog flag chooses between this module's InfoDialogView and the
 * one supplied by di.kmpRememberMe(). All content is laid out in the layoutDirection the caller
 * passes in.
 */
package com.garvatro.components.rememberme.footer

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController

import com.garvatro.components.rememberme.di.DiComponent
import com.garvatro.components.rememberme.ui.dialog.InfoDialogView
import com.garvatro.components.rememberme.utils.NativeLayoutDirectionProvider
import com.garvatro.components.ui.picker.PickerBottomSheetScreen
import com.garvatro.components.ui.utils.extensions.Utils

@Composable
internal fun GetToKnowUsDialogView(
    navController: NavHostController,
    useInfoDialog: Boolean,
    di: DiComponent,
    layoutDirection: LayoutDirection
) {
    // Keyed on di, so these three lookups run once per DI instance and run again only when a
    // different component is passed.
    val styleProvider = remember(di) { di.styleProvider() }
    val resourceProvider = remember(di) { di.resourceProvider() }
    val designTokens = remember(di) { di.designTokens() }

    // Not remembered, so the background color is recomputed from the design tokens on each
    // recomposition.
    val sheetBackground = with(Utils) { backgroundColor(designTokens).toComposeColor() }

    PickerBottomSheetScreen(
        navController = navController,
        sheetContent = { dismissBottomSheet ->
            NativeLayoutDirectionProvider(layoutDirection = layoutDirection) {
                // Puts an 8 dp gap between the close-button row and the dialog beneath it.
                Column(
                    verticalArrangement = Arrangement.spacedBy(8.dp, Alignment.Top),
                    horizontalAlignment = Alignment.Start
                ) {
                    // The row fills the sheet's width, so CenterEnd pins the button to the end
                    // edge, inset by 16 dp.
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = 16.dp),
                        contentAlignment = Alignment.CenterEnd,
                    ) {
                        IconButton(onClick = dismissBottomSheet) {
                            // With a null contentDescription, accessibility services get no label
                            // for this button.
                            Icon(
                                imageVector = Icons.Filled.Close,
                                contentDescription = null,
                                tint = with(Utils) { primaryColor(designTokens).toComposeColor() },
                            )
                        }
                    }
                    // When true, the local dialog is built from the three providers; otherwise
                    // only the dismiss callback and padding are passed on.
                    if (useInfoDialog) {
                        InfoDialogView(
                            styleProvider = styleProvider,
                            resourceProvider = resourceProvider,
                            designTokens = designTokens,
                            onButtonClick = dismissBottomSheet,
                            modifier = Modifier
                                .padding(horizontal = 32.dp)
                        )
                    } else {
                        di.kmpRememberMe()
                            .InfoDialogView(
                                dismissDialog = dismissBottomSheet,
                                modifier = Modifier
                                    .padding(horizontal = 32.dp)
                            )
                    }
                }
            }
        },
        containerColor = sheetBackground,
        testTag = "GetToKnowUsDialog",
        onDismissRequest = { }
    )
}
