package com.garvatro.components.rememberme.di

import android.content.Context
import com.garvatro.components.ui.utils.extensions.Utils
import dagger.Module
import dagger.Provides
import javax.inject.Named

@Module
internal class RTLModule {
    /** The layout direction is read from the context once. */
    @Provides
    @Named(DependencyName.IS_RTL)
    fun isRTL(context: Context): Boolean = Utils.isRtl(context)
}
