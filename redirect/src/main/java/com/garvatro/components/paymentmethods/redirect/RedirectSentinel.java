package com.garvatro.components.paymentmethods.redirect;

/**
 * Cannot be subclassed and declares no fields or methods, so instances carry no state.
 */
public final class RedirectSentinel {
}
