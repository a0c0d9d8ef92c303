package com.garvatro.components.ui.picker

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.navigation.NavHostController
import kotlinx.coroutines.launch

/**
 * A bottom sheet shown as a navigation destination. sheetContent gets a dismissBottomSheet action
 * that hides the sheet and then pops navController. A swipe down or a tap outside calls
 * onDismissRequest and pops navController too.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun PickerBottomSheetScreen(
    navController: NavHostController,
    sheetContent: @Composable (dismissBottomSheet: () -> Unit) -> Unit,
    containerColor: Color,
    testTag: String,
    onDismissRequest: () -> Unit,
) {
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    val scope = rememberCoroutineScope()
    val dismissBottomSheet: () -> Unit = {
        scope.launch { sheetState.hide() }.invokeOnCompletion { navController.popBackStack() }
    }
    ModalBottomSheet(
        onDismissRequest = {
            onDismissRequest()
            navController.popBackStack()
        },
        modifier = Modifier.testTag(testTag),
        sheetState = sheetState,
        containerColor = containerColor,
    ) {
        sheetContent(dismissBottomSheet)
    }
}
