package com.garvatro.components.paymentmethods.redirect;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final java.lang.String LIBRARY_PACKAGE_NAME = "com.garvatro.components.paymentmethods.redirect";
  public static final java.lang.String BUILD_TYPE = "release";
  public static final java.lang.String FLAVOR = "standard";
  public static final java.lang.String API_URL_PRODUCTION = "https://api.garvatro.com/";
  public static final java.lang.String API_URL_SANDBOX = "https://api.sandbox.garvatro.com/";
  public static final java.lang.String DEVICES_API_URL_PRODUCTION = "https://devices.api.garvatro.com/";
  public static final java.lang.String DEVICES_API_URL_SANDBOX = "https://devices.api.sandbox.garvatro.com/";
  public static final java.lang.String PLATFORM_TYPE = "android";
  public static final java.lang.String PRODUCT_VERSION = "2.7.0";
  public static final java.lang.String SERVICE_NAME = "CheckoutAndroidComponents";
}
