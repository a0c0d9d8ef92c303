package com.garvatro.components.rememberme.ui.dialog

import androidx.compose.foundation.Image
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import com.garvatro.components.rememberme.R

// The logo as a lazy-list item, for [InfoDialogView]
val logoItemLambda: @Composable LazyItemScope.() -> Unit =
    {
        Image(
            painter = painterResource(R.drawable.cko_logo),
            contentDescription = null,
        )
    }
