/*
 * Sets up the Tamara redirect payment component. It resolves strings through a
 * RedirectResourceProvider, derives the phone, country, label, icon and pay-button styles from the
 * config, and works out the supported countries. The same style objects and country list feed both
 * the lazily built view renderer and the view model factory, so the rendered screen and the view
 * model share them. Render tracks the host activity and then hands drawing to the renderer.
 */
package com.garvatro.components.paymentmethods.redirect.tamara

import androidx.annotation.VisibleForTesting
import androidx.compose.runtime.Composable
import com.garvatro.components.interfaces.component.PaymentMethodConfig
import com.garvatro.components.interfaces.model.contact.Country
import com.garvatro.components.paymentmethods.BaseRedirectComponent
import com.garvatro.components.paymentmethods.core.BaseRedirectViewModel
import com.garvatro.components.paymentmethods.core.style.DefaultPaymentMethodStyle
import com.garvatro.components.paymentmethods.redirect.R
import com.garvatro.components.paymentmethods.redirect.RedirectResourceProvider
import com.garvatro.components.paymentmethods.redirect.base.resolveCountriesFromCallingCodes
import com.garvatro.components.ui.R as CoreR
import com.garvatro.components.ui.model.style.base.ButtonStyle
import com.garvatro.components.ui.model.style.base.ImageStyle
import com.garvatro.components.ui.model.style.base.InputComponentStyle
import com.garvatro.components.ui.model.style.base.TextLabelStyle
import com.garvatro.components.ui.utils.TrackHostActivityView
import androidx.lifecycle.ViewModelProvider

class TamaraComponent(
    config: PaymentMethodConfig,
) : BaseRedirectComponent(
    config = config,
    paymentMethodName = Tamara.NAME,
) {

    /**
     * Declared before the styles because Kotlin initializes properties top to bottom and the style
     * initializers below call getString on it; moving it lower would make them read it before it
     * is set.
     */
    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    internal val resources: RedirectResourceProvider = RedirectResourceProvider(
        context = config.context,
        translation = config.translation,
    )

    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    internal val phoneNumberStyle: InputComponentStyle = DefaultPaymentMethodStyle.phoneNumberStyle(
        config = config,
        labelText = resources.getString(CoreR.string.cko_form_phone_number),
    )

    /**
     * The info label shows the redirect call-to-action text from this module's resources rather
     * than the core ones.
     */
    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    internal val infoLabelStyle: TextLabelStyle = DefaultPaymentMethodStyle.infoLabelStyle(
        config = config,
        labelText = resources.getString(R.string.cko_pay_button_redirect_cta),
    )

    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    internal val errorLabelStyle: TextLabelStyle = DefaultPaymentMethodStyle.errorLabelStyle(
        config = config,
    )

    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    internal val infoIconStyle: ImageStyle = DefaultPaymentMethodStyle.infoIconStyle(
        resId = CoreR.drawable.cko_ic_info,
        config = config,
    )

    /**
     * Unlike the other styles here, the country style is built without any label text.
     */
    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    internal val countryStyle: InputComponentStyle = DefaultPaymentMethodStyle.phoneCountryStyle(config = config)

    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    internal val payButtonStyle: ButtonStyle = DefaultPaymentMethodStyle.payButtonStyle(
        config = config,
        labelText = resources.getString(CoreR.string.cko_pay_button),
    )

    /**
     * Tamara supports SA and AE; resolved from paymentMethod.countryCallingCodes against those countries.
     */
    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    internal val supportedCountries: List<Country> = resolveCountriesFromCallingCodes(
        callingCodes = config.paymentMethod.countryCallingCodes,
        fallback = listOf(Country.SAUDI_ARABIA, Country.UNITED_ARAB_EMIRATES),
    )

    /**
     * Keep this in step with createViewModelFactory, whose factory builds a TamaraViewModel.
     */
    override val viewModelClass: Class<out BaseRedirectViewModel> = TamaraViewModel::class.java

    /**
     * Built on first access, by which point every property above is initialized; it receives this
     * component plus the same style and country instances that the view model factory uses.
     */
    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    internal val renderer: TamaraComponentViewRenderer by lazy {
        TamaraComponentViewRenderer(
            config = config,
            tamaraComponent = this,
            resources = resources,
            phoneNumberStyle = phoneNumberStyle,
            countryStyle = countryStyle,
            supportedCountries = supportedCountries,
            infoLabelStyle = infoLabelStyle,
            errorLabelStyle = errorLabelStyle,
            infoIconStyle = infoIconStyle,
            payButtonStyle = payButtonStyle,
        )
    }

    /**
     * Each call returns a new factory, and the required and invalid phone messages are looked up
     * at that moment. The phone prefill comes from the payment method, and field changes are
     * forwarded through the bound invokeOnChange reference.
     */
    override fun createViewModelFactory(): ViewModelProvider.Factory = TamaraViewModelFactory(
        apmSubmitHandler = config.apmSubmitHandler,
        paymentState = config.paymentStateFlow,
        resourceProvider = resources,
        phoneNumberStyle = phoneNumberStyle,
        infoLabelStyle = infoLabelStyle,
        errorLabelStyle = errorLabelStyle,
        infoIconStyle = infoIconStyle,
        payButtonStyle = payButtonStyle,
        phoneNumberRequired = resources.getString(CoreR.string.cko_form_required),
        phoneNumberInvalid = resources.getString(CoreR.string.cko_form_phone_number_invalid),
        supportedCountries = supportedCountries,
        prefillPhone = config.paymentMethod.phone,
        onFieldChange = ::invokeOnChange,
    )

    @Composable
    override fun Render() {
        // Runs before the renderer so the host activity is tracked within the same composition.
        TrackHostActivityView(config.hostActivityProvider)
        renderer.Render()
    }
}
