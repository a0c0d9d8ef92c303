/*
 * Declares an empty final class with no members of its own.
 */
package com.garvatro.components.redirecthandler;

public final class RedirectHandlerNamespace {
}
