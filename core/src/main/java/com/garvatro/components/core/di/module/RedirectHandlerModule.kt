/*
 * Binds RedirectDelegate.Factory for Dagger in singleton scope by handing back the existing shared
 * INSTANCE instead of constructing a new factory.
 */
package com.garvatro.components.core.di.module

import com.garvatro.components.redirecthandler.RedirectDelegate
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

@Module
class RedirectHandlerModule {

    /**
     * Provides the shared [RedirectDelegate.Factory] instance.
     */
    @Provides
    @Singleton
    fun provideRedirectDelegateFactory(): RedirectDelegate.Factory {
        return RedirectDelegate.Factory.INSTANCE
    }
}
