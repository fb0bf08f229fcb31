package com.obtafen.mati_sdk;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String LIBRARY_PACKAGE_NAME = "com.obtafen.mati_sdk";
  public static final String BUILD_TYPE = "release";
  public static final String SENTRY_DSN = "https://SENTRY-PUBLIC-KEY@SENTRY-ORG.ingest.sentry.io/SENTRY_PROJECT_ID";
  public static final String VERSION_NAME = "3.14.0";
}
