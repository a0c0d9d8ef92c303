/*
 * Supplies the payment state manager. Each call creates a new RMStateManagerImpl, and caching
 * happens elsewhere.
 */
package com.garvatro.components.rememberme.di

import com.garvatro.components.rememberme.ui.manager.RMStateManager
import com.garvatro.components.rememberme.ui.manager.RMStateManagerImpl
import dagger.Module
import dagger.Provides

@Module
internal class RMStateManagerModule {
    @Provides
    fun paymentStateManager(): RMStateManager = RMStateManagerImpl()
}
