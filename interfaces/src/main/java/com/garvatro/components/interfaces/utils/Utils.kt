package com.garvatro.components.interfaces.utils

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import com.garvatro.components.interfaces.localisation.Locale

/** The Activity behind [context], unwrapping context wrappers; null when there is none. */
fun findActivity(context: Context): Activity? {
    var current: Context? = context
    while (current is ContextWrapper) {
        if (current is Activity) return current
        current = current.baseContext
    }
    return null
}

fun Locale.mapToLocale(): java.util.Locale = java.util.Locale.forLanguageTag(languageTag)
