/*
 * Declares the CLIENT_TELEMETRY feature at version 1 and a one-element array that holds it.
 */
package h4;

import com.google.android.gms.common.Feature;

public final class TelemetryFeatures {
  public static final Feature TELEMETRY_FEATURE =
      new Feature("CLIENT_TELEMETRY", 1L);
  public static final Feature[] FEATURES = {TELEMETRY_FEATURE};
}
