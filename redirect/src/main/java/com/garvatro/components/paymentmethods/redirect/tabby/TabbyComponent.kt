/*
 * Builds the tabby form as a redirect component. It creates its styles and country list once from
 * the config, then hands those same instances to both the view model factory and the Compose
 * renderer, so both sides use identical labels and country options. The base class uses
 * viewModelClass and createViewModelFactory to obtain a TabbyViewModel, which receives the
 * prefilled name, email and phone from the payment method config and invokeOnChange as its
 * field-change callback. Drawing goes through a renderer that is built lazily and also holds a
 * reference to this component.
 */
package com.garvatro.components.paymentmethods.redirect.tabby

import androidx.annotation.VisibleForTesting
import androidx.compose.runtime.Composable
import androidx.lifecycle.ViewModelProvider
import com.garvatro.components.interfaces.component.PaymentMethodConfig
import com.garvatro.components.interfaces.model.contact.Country
import com.garvatro.components.paymentmethods.BaseRedirectComponent
import com.garvatro.components.paymentmethods.core.BaseRedirectViewModel
import com.garvatro.components.paymentmethods.core.style.DefaultPaymentMethodStyle
import com.garvatro.components.paymentmethods.redirect.R
import com.garvatro.components.paymentmethods.redirect.RedirectResourceProvider
import com.garvatro.components.paymentmethods.redirect.base.resolveCountriesFromCallingCodes
import com.garvatro.components.ui.R as UiR
import com.garvatro.components.ui.utils.TrackHostActivityView

class TabbyComponent(
    config: PaymentMethodConfig
) : BaseRedirectComponent(
    config = config,
    paymentMethodName = Tabby.NAME
) {

    /**
     * This must stay above the style properties. Kotlin runs property initializers in declaration
     * order, and the styles below read strings from this provider while they are being
     * initialized.
     */
    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    internal val resources = RedirectResourceProvider(config.context, config.translation)

    // Styles shared by the view model and the renderer
    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    internal val nameStyle = DefaultPaymentMethodStyle.nameStyle(
        config, 
        resources.getString(UiR.string.cko_form_full_name)
    )
    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    internal val emailStyle = DefaultPaymentMethodStyle.emailStyle(
        config, 
        resources.getString(UiR.string.cko_form_email)
    )
    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    internal val phoneNumberStyle = DefaultPaymentMethodStyle.phoneNumberStyle(
        config, 
        resources.getString(UiR.string.cko_form_phone_number)
    )
    /**
     * The info label text comes from this module's redirect call-to-action string, not from the
     * shared UI resources used by the other fields.
     */
    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    internal val infoLabelStyle = DefaultPaymentMethodStyle.infoLabelStyle(
        config, 
        resources.getString(R.string.cko_pay_button_redirect_cta)
    )
    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    internal val errorLabelStyle = DefaultPaymentMethodStyle.errorLabelStyle(config)
    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    internal val infoIconStyle = DefaultPaymentMethodStyle.infoIconStyle(UiR.drawable.cko_ic_info, config)
    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    internal val countryStyle = DefaultPaymentMethodStyle.phoneCountryStyle(config)
    /**
     * The country list is derived from the configured calling codes, with Saudi Arabia, the United
     * Arab Emirates and Kuwait passed as the second argument. The resulting list is shared by the
     * factory and the renderer, so the phone country picker and validation see the same options.
     */
    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    internal val supportedCountries = resolveCountriesFromCallingCodes(
        config.paymentMethod.countryCallingCodes,
        listOf(Country.SAUDI_ARABIA, Country.UNITED_ARAB_EMIRATES, Country.KUWAIT)
    )
    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    internal val payButtonStyle = DefaultPaymentMethodStyle.payButtonStyle(
        config,
        resources.getString(UiR.string.cko_pay_button)
    )

    /**
     * Declares TabbyViewModel as this component's view model type, paired with the factory that
     * createViewModelFactory returns.
     */
    override val viewModelClass: Class<out BaseRedirectViewModel> = TabbyViewModel::class.java

    /**
     * Each call returns a new factory, and the four validation strings are read from resources
     * again on every call. The bound reference ::invokeOnChange lets field edits in the view model
     * reach this component's change callback.
     */
    override fun createViewModelFactory(): ViewModelProvider.Factory =
        TabbyViewModelFactory(
            apmSubmitHandler = config.apmSubmitHandler,
            paymentState = config.paymentStateFlow,
            resourceProvider = resources,
            nameStyle = nameStyle,
            emailStyle = emailStyle,
            phoneNumberStyle = phoneNumberStyle,
            infoLabelStyle = infoLabelStyle,
            errorLabelStyle = errorLabelStyle,
            infoIconStyle = infoIconStyle,
            payButtonStyle = payButtonStyle,
            required = resources.getString(UiR.string.cko_form_required),
            nameInvalid = resources.getString(UiR.string.cko_form_name_invalid),
            emailInvalid = resources.getString(UiR.string.cko_form_email_invalid),
            phoneInvalid = resources.getString(UiR.string.cko_form_phone_number_invalid),
            supportedCountries = supportedCountries,
            prefillName = config.paymentMethod.name,
            prefillEmail = config.paymentMethod.email,
            prefillPhone = config.paymentMethod.phone,
            onFieldChange = ::invokeOnChange
        )

    /**
     * The lazy delegate postpones construction until the first Render call. By then every property
     * above is initialized, so passing this hands over a fully constructed component.
     */
    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    internal val renderer by lazy {
        TabbyComponentViewRenderer(
            config = config,
            tabbyComponent = this,
            resources = resources,
            nameStyle = nameStyle,
            emailStyle = emailStyle,
            phoneNumberStyle = phoneNumberStyle,
            payButtonStyle = payButtonStyle,
            countryStyle = countryStyle,
            supportedCountries = supportedCountries,
            infoLabelStyle = infoLabelStyle,
            errorLabelStyle = errorLabelStyle,
            infoIconStyle = infoIconStyle
        )
    }

    @Composable
    override fun Render() {
        // Host activity tracking is set up in the same composition, before the form itself is
        // drawn.
        TrackHostActivityView(config.hostActivityProvider)
        renderer.Render()
    }
}
