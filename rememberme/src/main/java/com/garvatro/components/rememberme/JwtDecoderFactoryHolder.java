/*
 * Holds one shared JWTDecoder_Factory, created when this class is first initialised.
 */
package com.garvatro.components.rememberme;

import com.garvatro.components.rememberme.utils.JWTDecoder_Factory;

public abstract class JwtDecoderFactoryHolder {
   public static final JWTDecoder_Factory jwtDecoderFactory = new JWTDecoder_Factory();
}
