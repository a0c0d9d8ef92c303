package com.garvatro.components.insight;

public final class BuildConfig {
  public static final String API_URL_PRODUCTION = "https://api.garvatro.com/";
  public static final String API_URL_SANDBOX = "https://api.sandbox.garvatro.com/";
  public static final String PLATFORM_TYPE = "android";
  public static final String PRODUCT_VERSION = "2.7.0";
  public static final String SERVICE_NAME = "CheckoutAndroidComponents";
}
