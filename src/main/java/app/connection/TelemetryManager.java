package app.connection;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import j3.PublicApi;
import com.google.android.gms.common.annotation.KeepForSdk;

import com.google.android.gms.common.internal.RootTelemetryConfiguration;

/** Class that manages telemetry configuration updates. */
@PublicApi
public final class TelemetryManager {

  public static final RootTelemetryConfiguration DEFAULT_CONFIGURATION =
      new RootTelemetryConfiguration(0, false, false, 0, 0);

  @Nullable public static TelemetryManager instance;

  @Nullable public RootTelemetryConfiguration configuration;

  /** Returns the singleton instance of the TelemetryManager */
  @NonNull
  @PublicApi
  public static synchronized TelemetryManager getInstance() {
    // Since this method is synchronized on the class, only one instance is ever created.
    if (instance == null) {
      instance = new TelemetryManager();
    }
    return instance;
  }

  /**
   * Returns the most recent root telemetry configuration, or null if none was set.
   *
   * @return RootTelemetryConfiguration telemetry
   */
  @Nullable
  @PublicApi
  public RootTelemetryConfiguration getConfiguration() {
    return this.configuration;
  }

  /**
   * Sets the value of this class's configuration if it is null or if the potential configuration's
   * version is newer than the existing one. A null configuration resets it to the default.
   */
  @KeepForSdk
  public final synchronized void setConfiguration(
      @Nullable RootTelemetryConfiguration newConfiguration) {
    // A null always resets to the default, even when the stored version is newer.
    if (newConfiguration == null) {
      this.configuration = DEFAULT_CONFIGURATION;
    } else if (this.configuration == null
        || this.configuration.getVersion() < newConfiguration.getVersion()) {
      this.configuration = newConfiguration;
    }
  }
}
