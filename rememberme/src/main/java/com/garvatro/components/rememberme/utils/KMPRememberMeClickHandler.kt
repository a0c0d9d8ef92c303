/*
 * Routes clicks on the remember-me texts either to a navigation callback or to a switch to the
 * Alternative screen with a config reset. Each constructed handler registers itself in the
 * companion's volatile slot during init, so staticOnClick reaches whichever instance was built
 * last. setInfoTextNavigator must run before an info-text click has any effect.
 */
package com.garvatro.components.rememberme.utils

import com.garvatro.components.interfaces.data.PrimitiveSharedFlowRepository
import com.garvatro.components.interfaces.data.PrimitiveStateFlowRepository
import com.garvatro.components.kmp.rememberme.shared.model.ClickTarget
import com.garvatro.components.rememberme.di.DependencyName
import com.garvatro.components.rememberme.model.RememberMeComponentConfig
import com.garvatro.components.rememberme.model.RememberMeScreen
import javax.inject.Inject
import javax.inject.Named

/**
 * Singleton that handles clicks on the remember-me texts.
 * The latest created instance is registered so that clicks can be dispatched statically.
 */
public class KMPRememberMeClickHandler @Inject public constructor(
    @param:Named(DependencyName.CONFIG_REPOSITORY)
    private val configRepository: PrimitiveStateFlowRepository<RememberMeComponentConfig>,
    private val screenEventNavigationRepository: PrimitiveSharedFlowRepository<RememberMeScreen>,
) {
    /**
     * Null until setInfoTextNavigator runs; while null, an INFO_TEXT click does nothing and
     * onClick returns null.
     */
    private var infoTextNavigator: (() -> Unit)? = null

    internal fun setInfoTextNavigator(navigator: () -> Unit) {
        this.infoTextNavigator = navigator
    }

    internal fun onClick(target: ClickTarget): Unit? = when (target) {
        ClickTarget.INFO_TEXT -> infoTextNavigator?.invoke()

        ClickTarget.CHANGE_TEXT,
        ClickTarget.CONTINUE_WITHOUT_SAVED_DETAILS_TEXT,
          -> {
            // Both change-style targets first emit the Alternative screen, then store a copy of
            // the current config with componentConfig cleared; if the current value is null, null
            // is stored.
            screenEventNavigationRepository.tryEmit(RememberMeScreen.Alternative)
            configRepository.update(
                configRepository.flow.value?.copy(componentConfig = null),
            )
        }
    }

    public companion object {
        @Volatile
        private var instance: KMPRememberMeClickHandler? = null

        public fun getInstance(): KMPRememberMeClickHandler? = instance

        public fun setInstance(newInstance: KMPRememberMeClickHandler) {
            instance = newInstance
        }

        /**
         * If no instance has been created yet, the click is silently dropped.
         */
        internal fun staticOnClick(target: ClickTarget) {
            getInstance()?.onClick(target)
        }
    }

    init {
        setInstance(this)
    }
}
