package com.garvatro.components.paymentmethods.redirect;

/**
 * Final and memberless: the implicit public no-argument constructor is its only member, and it
 * holds no state.
 */
public final class RedirectPlaceholder {
}
