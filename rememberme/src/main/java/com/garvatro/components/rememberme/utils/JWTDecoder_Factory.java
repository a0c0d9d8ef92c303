/*
 * Supplies JWTDecoder objects to Dagger; since the decoder takes no dependencies, every get() or
 * newInstance() call constructs a fresh one.
 */
package com.garvatro.components.rememberme.utils;

import com.garvatro.components.rememberme.JwtDecoderFactoryHolder;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class JWTDecoder_Factory implements Factory<JWTDecoder> {
    @Override
    public final JWTDecoder get() {
        return new JWTDecoder();
    }

    public static JWTDecoder_Factory create() {
        // Returns the shared factory kept in JwtDecoderFactoryHolder instead of allocating a
        // factory per call.
        return JwtDecoderFactoryHolder.jwtDecoderFactory;
    }

    public static JWTDecoder newInstance() {
        return new JWTDecoder();
    }
}
