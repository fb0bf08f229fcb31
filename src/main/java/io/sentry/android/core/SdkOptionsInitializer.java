package io.sentry.android.core;

import android.content.Context;

import com.obtafen.mati_sdk.BuildConfig;

/**
 * Opens the package-private AndroidOptionsInitializer to the SDK's crash reporters: the SDK's own
 * DSN first, then what the Android initializer reads from the manifest and the device.
 */
public final class SdkOptionsInitializer {
  /**
   * Has no instances, because it only forwards to the package-private initializer.
   */
  private SdkOptionsInitializer() {
  }

  public static void init(SentryAndroidOptions options, Context context) {
    // This DSN is set before the Android initializer runs, so anything that initializer sets comes
    // after it.
    options.setDsn(BuildConfig.SENTRY_DSN);
    AndroidOptionsInitializer.init(options, context);
  }
}
