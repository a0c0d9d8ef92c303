/*
 * Declares each feature as an object with its flag key. SessionFeature objects are checked against
 * the session's flags and StagingFeature objects against the staging key store, and because both
 * branches are sealed, a when over Feature covers them all.
 */
package com.garvatro.components.core.featuregate.feature

/** A feature the gate answers for; [key] is its flag name. */
sealed class Feature(val key: String)

/** Turned on by the payment session's flags. */
sealed class SessionFeature(key: String) : Feature(key)

/** Turned on by the staging key store. */
sealed class StagingFeature(key: String) : Feature(key)

object AnalyticsDisabledSessionFeature : SessionFeature("analytics_disabled")
object DisableForwardingEmailsSessionFeature : SessionFeature("disable_forwarding_emails")
object DisableNativeAuthenticationSessionFeature : SessionFeature("disable_native_authentication")
object DiscreetUiSessionFeature : SessionFeature("discreet_ui")
object EnableCustomTabs : SessionFeature("enable_custom_tabs")
object LoadDeeplinksToInAppBrowser : SessionFeature("load_deeplinks_to_in_app_browser")
object LogsEnabled : SessionFeature("logs_enabled")
/**
 * ForceLogsEnabled has its own key, so it is on only when the session names force_logs_enabled,
 * apart from logs_enabled.
 */
object ForceLogsEnabled : SessionFeature("force_logs_enabled")

/**
 * Several staging keys repeat session keys, such as analytics_disabled. They are still separate
 * features, because each is looked up in its own source.
 */
object AnalyticsDisabledStagingFeature : StagingFeature("analytics_disabled")
object CaptureRmSavedCardCvvStagingFeature : StagingFeature("capture_rm_saved_card_cvv")
object CardScannerStagingFeature : StagingFeature("card_scanner")
object DisableForwardingEmailsStagingFeature : StagingFeature("disable_forwarding_emails")
object DisableNativeAuthenticationStagingFeature : StagingFeature("disable_native_authentication")
object DiscreetUiStagingFeature : StagingFeature("discreet_ui")
object EnableStoredCardsWithRememberMeStagingFeature : StagingFeature("enable_stored_cards_with_remember_me")
object HideRmPrefilledDataStagingFeature : StagingFeature("hide_rm_prefilled_data")
