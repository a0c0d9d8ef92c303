// Stand-in for Klarna's mobile SDK (not available here): only the members klarna calls.
package com.klarna.mobile.sdk.api

/** The look of the payment view. */
enum class KlarnaTheme {
    LIGHT,
    DARK,
}
