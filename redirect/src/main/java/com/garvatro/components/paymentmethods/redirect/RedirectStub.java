package com.garvatro.components.paymentmethods.redirect;

/**
 * Final with an empty body; only the implicit no-argument constructor and inherited Object methods
 * exist.
 */
public final class RedirectStub {
}
