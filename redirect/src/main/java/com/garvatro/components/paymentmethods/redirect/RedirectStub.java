/*
 * Declares an empty final class; its implicit public constructor is its only member.
 */
package com.garvatro.components.paymentmethods.redirect;

public final class RedirectStub {
}
