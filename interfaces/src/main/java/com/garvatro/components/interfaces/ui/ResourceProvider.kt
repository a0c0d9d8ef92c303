package com.garvatro.components.interfaces.ui

import android.content.Context
import androidx.annotation.StringRes
import com.garvatro.components.interfaces.localisation.ComponentTranslationKey

/**
 * Gives the texts of a component. A merchant translation wins over the string resource when the
 * subclass maps the resource to a [ComponentTranslationKey] and the translation map holds it.
 */
open class ResourceProvider(
    protected val context: Context,
    protected val translation: Map<ComponentTranslationKey, String>?,
) {
    /** The translation key of a string resource; null when merchants cannot replace it. */
    open fun getTranslationKey(resId: Int): ComponentTranslationKey? = null

    fun getString(@StringRes resId: Int): String = getRawString(resId)

    fun getString(@StringRes resId: Int, vararg formatArgs: Any): String {
        val translated = merchantTranslation(resId) ?: return context.getString(resId, *formatArgs)
        return String.format(context.resources.configuration.locales[0], translated, *formatArgs)
    }

    /** The text with its placeholders left as they are. */
    fun getRawString(@StringRes resId: Int): String = merchantTranslation(resId) ?: context.getString(resId)

    private fun merchantTranslation(resId: Int): String? = getTranslationKey(resId)?.let { translation?.get(it) }
}
