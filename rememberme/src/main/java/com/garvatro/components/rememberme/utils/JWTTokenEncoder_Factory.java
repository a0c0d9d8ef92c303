/*
 * Supplies JWTTokenEncoder objects to Dagger; get() delegates to newInstance(), so each call
 * yields a new encoder that needs no dependencies.
 */
package com.garvatro.components.rememberme.utils;

import com.garvatro.components.rememberme.JwtTokenEncoderFactoryHolder;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class JWTTokenEncoder_Factory implements Factory<JWTTokenEncoder> {
    public final JWTTokenEncoder get() {
        return newInstance();
    }

    public static JWTTokenEncoder_Factory create() {
        // Hands back the one factory held in JwtTokenEncoderFactoryHolder rather than creating a
        // new factory each time.
        return JwtTokenEncoderFactoryHolder.jwtTokenEncoderFactory;
    }

    public static JWTTokenEncoder newInstance() {
        return new JWTTokenEncoder();
    }
}
