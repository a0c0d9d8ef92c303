package com.garvatro.components.redirecthandler.customtab

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.RestrictTo
import androidx.browser.auth.AuthTabIntent

/**
 * Transparent trampoline activity that hosts the [ActivityResultLauncher] for the
 * [AuthTabIntent] armed in [AuthTabLaunchContract].
 *
 * The launcher is registered under the registry key passed in the launching Intent extra.
 * The result, or a launch failure, is delivered back through [AuthTabLaunchContract] and the
 * activity finishes.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
internal class RedirectAuthTabActivity : ComponentActivity() {

    private var launcher: ActivityResultLauncher<Intent>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val key = intent?.getStringExtra(EXTRA_REGISTRY_KEY)
        // The entry may already have been delivered or cleared before this activity starts. In
        // that case the activity just closes.
        if (key == null || !AuthTabLaunchContract.hasPendingOutcome(key)) {
            // No pending launch, nothing to do.
            finish()
            return
        }

        // Register the launcher under the registry key.
        launcher = activityResultRegistry.register(
            key,
            ActivityResultContracts.StartActivityForResult(),
        ) { result ->
            AuthTabLaunchContract.deliverResult(key, result)
            // deliverResult has already removed the entry, so a repeated callback for this key
            // delivers nothing.
            finish()
        }

        // On recreation the auth tab has already been launched; don't launch it again.
        if (savedInstanceState != null) return

        // Only the first creation gets a spec. A second instance started for the same key finds
        // null and finishes instead of opening another tab.
        val spec = AuthTabLaunchContract.consumeLaunchSpec(key)
        if (spec == null) {
            // Spec already consumed.
            finish()
            return
        }

        try {
            // launcher was assigned just above, so requireNotNull never throws here.
            spec.authTabIntent.launch(requireNotNull(launcher), spec.url, spec.redirectScheme)
            // The launcher callback fires when the auth tab returns.
        } catch (e: Exception) {
            // Report any launch error through the contract.
            AuthTabLaunchContract.deliverLaunchFailure(key, e)
            // The failure path removes the entry too, so the caller sees exactly one outcome
            // either way.
            finish()
        }
    }

    companion object {

        /**
         * This must match between createIntent and onCreate, since it carries the key that links
         * the intent to the armed entry.
         */
        private const val EXTRA_REGISTRY_KEY = "com.garvatro.components.redirecthandler.AUTH_TAB_REGISTRY_KEY"

        /**
         * Builds the launching [Intent] for [RedirectAuthTabActivity].
         * [registryKey] is stored as an extra and must match the key passed to
         * [AuthTabLaunchContract.arm].
         */
        fun createIntent(context: Context, registryKey: String): Intent =
            Intent(context, RedirectAuthTabActivity::class.java)
                .putExtra(EXTRA_REGISTRY_KEY, registryKey)
    }
}
