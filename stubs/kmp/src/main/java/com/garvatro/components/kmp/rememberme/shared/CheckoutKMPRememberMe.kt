// Stand-in for the maker's shared (Kotlin-multiplatform) remember-me library (not available here): plain views
// and the account lookup against the hints endpoint.
package com.garvatro.components.kmp.rememberme.shared

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.garvatro.components.interfaces.Environment
import com.garvatro.components.interfaces.data.PrimitiveStateFlowRepository
import com.garvatro.components.interfaces.localisation.ComponentTranslationKey
import com.garvatro.components.interfaces.localisation.Locale
import com.garvatro.components.interfaces.uicustomisation.designtoken.DesignTokens
import com.garvatro.components.kmp.rememberme.R
import com.garvatro.components.kmp.rememberme.logging.RememberMeLogger
import com.garvatro.components.kmp.rememberme.shared.model.ClickTarget
import com.garvatro.components.ui.utils.extensions.Utils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject

private const val API_URL_PRODUCTION = "https://api.garvatro.com/"
private const val API_URL_SANDBOX = "https://api.sandbox.garvatro.com/"

/**
 * The shared (non-native) remember-me views and account lookup. Its views hand their clicks to
 * [onClick]; the account lookup asks the hints endpoint whether the contact has any channel.
 */
class CheckoutKMPRememberMe(
    private val translations: Map<ComponentTranslationKey, String>?,
    private val locale: Locale,
    private val onClick: (ClickTarget) -> Unit,
    private val environment: Environment,
    private val designTokens: DesignTokens?,
    private val publicKey: String,
    private val jwtTokenRepository: PrimitiveStateFlowRepository<String>,
    private val logger: RememberMeLogger,
) {
    private val client by lazy { OkHttpClient() }

    /** True when the contact has a remember-me account (the hints endpoint offers at least one channel). */
    suspend fun isAccountAvailable(value: String): Result<Boolean> = withContext(Dispatchers.IO) {
        runCatching {
            val baseUrl = environment.apiUrl(API_URL_PRODUCTION, API_URL_SANDBOX)
            val body = JSONObject().put("type", "email").put("email", value).toString()
            val request = Request.Builder()
                .url(baseUrl.trimEnd('/') + "/authentication/hints")
                .post(body.toRequestBody("application/json".toMediaType()))
                .build()
            client.newCall(request).execute().use { response ->
                check(response.isSuccessful) { "hints request failed: ${response.code}" }
                JSONObject(response.body?.string().orEmpty()).optJSONArray("items")?.length()?.let { it > 0 } ?: false
            }
        }.onFailure { logger.logWarning("Account lookup failed: ${it.message}") }
    }

    /** The shared authentication view; it offers the way back to the other payment methods. */
    @Composable
    fun AuthenticationView() {
        Text(
            text = stringResource(R.string.cko_kmp_remember_me_continue_without_saved_details),
            color = Color(Utils.actionColor(designTokens)),
            modifier = Modifier
                .testTag("rm_continue_without_saved_details")
                .clickable { onClick(ClickTarget.CONTINUE_WITHOUT_SAVED_DETAILS_TEXT) },
        )
    }

    @Composable
    fun InfoDialogView(dismissDialog: () -> Unit, modifier: Modifier = Modifier) {
        Column(modifier = modifier.fillMaxWidth(), verticalArrangement = Arrangement.spacedBy(16.dp)) {
            listOf(
                R.string.cko_kmp_remember_me_modal_line1_subtitle to R.string.cko_kmp_remember_me_modal_line1_body,
                R.string.cko_kmp_remember_me_modal_line2_subtitle to R.string.cko_kmp_remember_me_modal_line2_body,
                R.string.cko_kmp_remember_me_modal_line3_subtitle to R.string.cko_kmp_remember_me_modal_line3_body,
            ).forEach { (subtitle, body) ->
                Text(stringResource(subtitle), color = Color(Utils.primaryColor(designTokens)))
                Text(stringResource(body), color = Color(Utils.secondaryColor(designTokens)))
            }
            Button(onClick = dismissDialog, modifier = Modifier.fillMaxWidth()) {
                Text(stringResource(R.string.cko_kmp_remember_me_close))
            }
        }
    }

    @Composable
    fun SecuredTextView() {
        Text(stringResource(R.string.cko_remember_me_secured_by), color = Color(Utils.secondaryColor(designTokens)))
    }

    @Composable
    fun InfoTextView() {
        Text(
            text = stringResource(R.string.cko_kmp_remember_me_get_to_know_us),
            color = Color(Utils.secondaryColor(designTokens)),
            modifier = Modifier.testTag("rm_get_to_know_us_sheet").clickable { onClick(ClickTarget.INFO_TEXT) },
        )
    }
}
