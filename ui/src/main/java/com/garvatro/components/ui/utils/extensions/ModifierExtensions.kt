package com.garvatro.components.ui.utils.extensions

import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTagsAsResourceId

/**
 * Adds the test tag (also exposed as a resource id for UI automation) when there is one; a null
 * tag leaves the modifier as it is.
 */
@OptIn(ExperimentalComposeUiApi::class)
fun Modifier.optionalTestTag(tag: String?): Modifier =
    if (tag == null) this else this.semantics { testTagsAsResourceId = true }.testTag(tag)
