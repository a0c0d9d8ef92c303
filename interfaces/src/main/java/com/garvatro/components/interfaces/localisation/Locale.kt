package com.garvatro.components.interfaces.localisation

import android.content.Context
import android.content.res.Configuration

/** The languages the components are offered in, as IETF language tags. */
enum class Locale(val languageTag: String) {
    AR("ar"),
    DA_DK("da-DK"),
    DE_DE("de-DE"),
    EL("el"),
    EN_GB("en-GB"),
    EN_US("en-US"),
    ES_ES("es-ES"),
    FI_FI("fi-FI"),
    FR_FR("fr-FR"),
    IT_IT("it-IT"),
    NB_NO("nb-NO"),
    NL_NL("nl-NL"),
    PT_PT("pt-PT"),
    SV_SE("sv-SE"),
}

/** A context whose resources resolve in [locale]. */
fun Context.toConfigContext(locale: java.util.Locale): Context {
    val configuration = Configuration(resources.configuration)
    configuration.setLocale(locale)
    return createConfigurationContext(configuration)
}
