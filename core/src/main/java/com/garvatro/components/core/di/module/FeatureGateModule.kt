/*
 * Supplies each guard by handing the same FeatureGateImpl to that guard's fromFeatureGate factory,
 * and exposes that instance as the SessionFlagWriter. FeatureGateImpl is a @Singleton with an
 * @Inject constructor, so within one component every guard reads the flags the writer last stored.
 * The guard providers have no scope, so a guard may be built anew at each injection, while the
 * gate behind them stays shared.
 */
package com.garvatro.components.core.di.module

import com.garvatro.components.core.featuregate.FeatureGateImpl
import com.garvatro.components.core.featuregate.SessionFlagWriter
import com.garvatro.components.core.featuregate.guard.AnalyticsDisabledGuard
import com.garvatro.components.core.featuregate.guard.CaptureRmSavedCardCvvEnabledGuard
import com.garvatro.components.core.featuregate.guard.CardScannerEnabledGuard
import com.garvatro.components.core.featuregate.guard.CustomTabsEnabledGuard
import com.garvatro.components.core.featuregate.guard.DiscreetUiEnabledGuard
import com.garvatro.components.core.featuregate.guard.ForwardingEmailsDisabledGuard
import com.garvatro.components.core.featuregate.guard.HideRmPrefilledDataEnabledGuard
import com.garvatro.components.core.featuregate.guard.LogsEnabledGuard
import com.garvatro.components.core.featuregate.guard.NativeRememberMeAuthenticationEnabledGuard
import com.garvatro.components.core.featuregate.guard.StoredCardsWithRememberMeEnabledGuard
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

/** The guards read the one FeatureGateImpl, which is also where the session's flags are written. */
@Module
class FeatureGateModule {
    /**
     * The return type is inferred from fromFeatureGate, so the bound type is whatever that factory
     * returns.
     */
    @Provides
    fun provideAnalyticsDisabledGuard(impl: FeatureGateImpl) = AnalyticsDisabledGuard.fromFeatureGate(impl)

    @Provides
    fun provideCaptureRmSavedCardCvvEnabledGuard(impl: FeatureGateImpl) =
        CaptureRmSavedCardCvvEnabledGuard.fromFeatureGate(impl)

    @Provides
    fun provideCardScannerEnabledGuard(impl: FeatureGateImpl) = CardScannerEnabledGuard.fromFeatureGate(impl)

    @Provides
    fun provideCustomTabsEnabledGuard(impl: FeatureGateImpl) = CustomTabsEnabledGuard.fromFeatureGate(impl)

    @Provides
    fun provideDiscreetUiEnabledGuard(impl: FeatureGateImpl) = DiscreetUiEnabledGuard.fromFeatureGate(impl)

    @Provides
    fun provideForwardingEmailsDisabledGuard(impl: FeatureGateImpl) =
        ForwardingEmailsDisabledGuard.fromFeatureGate(impl)

    @Provides
    fun provideHideRmPrefilledDataEnabledGuard(impl: FeatureGateImpl) =
        HideRmPrefilledDataEnabledGuard.fromFeatureGate(impl)

    @Provides
    fun provideLogsEnabledGuard(impl: FeatureGateImpl) = LogsEnabledGuard.fromFeatureGate(impl)

    /**
     * Which features a guard consults is decided inside the guard; this module only wires the gate
     * in.
     */
    @Provides
    fun provideNativeRememberMeAuthenticationEnabledGuard(impl: FeatureGateImpl) =
        NativeRememberMeAuthenticationEnabledGuard.fromFeatureGate(impl)

    @Provides
    fun provideStoredCardsWithRememberMeEnabledGuard(impl: FeatureGateImpl) =
        StoredCardsWithRememberMeEnabledGuard.fromFeatureGate(impl)

    /**
     * Binding the writer to the gate instance itself is what lets flags written through it reach
     * every guard.
     */
    @Provides
    @Singleton
    fun provideSessionFlagWriter(impl: FeatureGateImpl): SessionFlagWriter = impl
}
