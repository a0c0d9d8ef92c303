/*
 * Renders a full-width solid pay button whose fill, content and success colours, corner radius and
 * font all come from the optional design tokens, and hands the drawing to InternalButtonView. The
 * public style is rebuilt only when text or tokens change, then mapped separately into an internal
 * view style and an internal button state, each cached with remember. Clicks first clear focus and
 * then call the caller's onClick.
 */
package com.garvatro.components.paymentmethods.core.savedcard

import androidx.annotation.RestrictTo
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalFocusManager
import com.garvatro.components.interfaces.model.PaymentState
import com.garvatro.components.interfaces.uicustomisation.designtoken.DesignTokens
import com.garvatro.components.ui.mapper.ButtonStyleToInternalStateMapper
import com.garvatro.components.ui.mapper.ButtonStyleToInternalViewStyleMapper
import com.garvatro.components.ui.mapper.TextLabelStyleToStateMapper
import com.garvatro.components.ui.style.DefaultButtonStyle
import com.garvatro.components.ui.utils.extensions.Utils
import com.garvatro.components.ui.view.InternalButtonView

@Composable
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
fun ComponentPayButtonView(
    text: String,
    enabled: Boolean,
    onClick: () -> Unit,
    tokens: DesignTokens? = null,
    paymentState: PaymentState? = null,
    contentDescription: String? = null,
    testTag: String? = null,
) {
    // This is read during composition so that the click lambda can later make any focused input
    // lose focus before the payment action runs.
    val focusManager = LocalFocusManager.current
    val style = remember(text, tokens) {
        DefaultButtonStyle.solid(
            text = text,
            fillColor = Utils.inverseColor(tokens),
            contentColor = Utils.actionColor(tokens),
            borderRadius = Utils.borderButtonRadius(tokens),
            successColor = Utils.successColor(tokens),
            font = Utils.buttonFont(tokens),
        )
    }

    val internalStyle = remember(style) {
        ButtonStyleToInternalViewStyleMapper.DEFAULT.map(style)
    }

    // Keyed on enabled as well as style, so a change to enabled creates a new state object with
    // isEnabled set, and the mapper is rebuilt inside the block.
    val buttonState = remember(style, enabled) {
        val mapper = ButtonStyleToInternalStateMapper(TextLabelStyleToStateMapper())
        mapper.map(style).also { it.isEnabled.value = enabled }
    }

    // The modifier is set on a copy, so the remembered internalStyle stays as mapped.
    InternalButtonView(
        style = internalStyle.copy(
            modifier = Modifier.fillMaxWidth(),
        ),
        state = buttonState,
        paymentState = paymentState,
        onClick = {
            focusManager.clearFocus()
            onClick()
        },
        contentDescription = contentDescription,
        testTag = testTag,
    )
}
