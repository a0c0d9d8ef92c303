/*
 * Wraps a NavController so that full navigations also record the destination in a state
 * repository, which is seeded with the default screen at construction.
 */
package com.garvatro.components.rememberme.utils

import android.annotation.SuppressLint
import androidx.navigation.NavController
import com.garvatro.components.interfaces.data.PrimitiveStateRepository

internal class NavControllerWrapper<T : Any>(
    defaultScreen: T,
    private val navController: NavController,
    private val screenRepository: PrimitiveStateRepository<T>,
) {
    init {
        screenRepository.update(defaultScreen)
    }

    @SuppressLint("RestrictedApi")
    fun navigate(route: T) {
        navController.navigate(route) {
            // Popping inclusively up to the graph root clears the whole back stack, so the new
            // route becomes the only entry.
            popUpTo(navController.graph.id) {
                inclusive = true
            }
        }

        screenRepository.update(route)
    }

    /**
     * Keeps the back stack and leaves the repository unchanged, so it still holds the screen
     * beneath the dialog.
     */
    fun navigateToDialog(route: T) {
        navController.navigate(route)
    }
}
