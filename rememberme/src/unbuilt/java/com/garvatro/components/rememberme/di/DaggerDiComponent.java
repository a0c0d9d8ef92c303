/*
 * Entry point for the DI graph: builder returns a fresh DiComponentBuilder on each call.
 */
package com.garvatro.components.rememberme.di;

import dagger.internal.DaggerGenerated;

@DaggerGenerated
public final class DaggerDiComponent {

    public static DiComponent.Builder builder() {
        return new DiComponentBuilder();
    }
}
