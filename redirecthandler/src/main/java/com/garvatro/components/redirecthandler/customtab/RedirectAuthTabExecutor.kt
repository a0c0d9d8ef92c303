package com.garvatro.components.redirecthandler.customtab

import android.app.Activity
import android.net.Uri
import androidx.activity.result.ActivityResult
import androidx.browser.auth.AuthTabIntent
import com.garvatro.components.interfaces.usecase.UseCase
import com.garvatro.components.redirecthandler.Executor
import com.garvatro.components.redirecthandler.model.RedirectRequest
import com.garvatro.components.redirecthandler.model.RedirectResult
import com.garvatro.components.redirecthandler.webview.RedirectWebViewEventLogger
import java.util.UUID

/**
 * Opens the redirect URL in an Auth Tab through [RedirectAuthTabActivity]. The tab closes itself
 * when it reaches a URL with [redirectScheme]; that URL resolves the result like in the WebView.
 * A closed tab, or a return URL that is neither success nor failure, dismisses the redirect; a
 * tab that cannot be launched goes to [onLaunchFailed].
 */
internal class RedirectAuthTabExecutor(
    private val hostActivity: Activity,
    private val processResultUseCase: UseCase<String, RedirectResult?>,
    private val redirectScheme: String,
    private val onRedirectDismissed: (String) -> Unit,
    private val onLaunchFailed: (RedirectRequest) -> Unit,
    private val eventLogger: RedirectWebViewEventLogger,
) : Executor<RedirectRequest> {

    override fun execute(request: RedirectRequest) {
        eventLogger.onRedirectStarted(request.redirectUrl)
        val key = "redirect_auth_tab_${UUID.randomUUID()}"
        val spec = AuthTabLaunchContract.LaunchSpec(
            authTabIntent = AuthTabIntent.Builder().build(),
            url = Uri.parse(request.redirectUrl),
            redirectScheme = redirectScheme,
        )
        AuthTabLaunchContract.arm(key, spec) { outcome ->
            when (outcome) {
                is AuthTabLaunchContract.Outcome.Result -> handleResult(outcome.activityResult, request)
                is AuthTabLaunchContract.Outcome.LaunchFailed -> onLaunchFailed(request)
            }
        }
        hostActivity.startActivity(RedirectAuthTabActivity.createIntent(hostActivity, key))
    }

    private fun handleResult(activityResult: ActivityResult, request: RedirectRequest) {
        val url = activityResult.data?.data?.toString()
            ?.takeIf { activityResult.resultCode == AuthTabIntent.RESULT_OK }
        url?.let(eventLogger::onPageStarted)
        when (val result = url?.let(processResultUseCase::execute)) {
            null -> onRedirectDismissed(
                eventLogger.buildAuthFailedStack(
                    outcome = "dismissed",
                    mainMessage = "auth_tab_result_${activityResult.resultCode}",
                )
            )
            is RedirectResult.Failure -> request.resultHandler(
                result,
                eventLogger.buildAuthFailedStack(outcome = "failure", mainMessage = null),
            )
            else -> request.resultHandler(result, "")
        }
    }
}
