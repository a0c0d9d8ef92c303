package com.garvatro.components.ui.model.style.view

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape

/**
 * How a button is drawn. successColor fills it once the payment has completed.
 */
data class InternalButtonViewStyle(
    val modifier: Modifier = Modifier,
    val shape: Shape,
    val containerColor: Color,
    val contentColor: Color,
    val successColor: Color,
    val disabledContainerColor: Color,
    val disabledContentColor: Color,
    val contentPadding: PaddingValues,
    val border: BorderStroke? = null,
    val textStyle: TextLabelViewStyle,
)
