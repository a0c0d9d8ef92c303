/*
 * Keeps shared constants, here the ISO 639 language code for Arabic.
 */
package com.garvatro.components.paymentmethods.core.utils

object Constants {
    const val LOCALE_ARABIC = "ar"
}
