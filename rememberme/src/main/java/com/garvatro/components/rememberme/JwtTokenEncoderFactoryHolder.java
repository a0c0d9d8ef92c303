/*
 * Holds one shared JWTTokenEncoder_Factory, created once when the class initialises and reused by
 * every reader.
 */
package com.garvatro.components.rememberme;

import com.garvatro.components.rememberme.utils.JWTTokenEncoder_Factory;

public abstract class JwtTokenEncoderFactoryHolder {
   public static final JWTTokenEncoder_Factory jwtTokenEncoderFactory = new JWTTokenEncoder_Factory();
}
