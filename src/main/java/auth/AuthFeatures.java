/*
 * Declares named, versioned Feature constants used by auth calls and collects them in one array.
 * Each constant pairs a feature name with a version number. For example, ACCOUNT_DATA_SERVICE
 * carries version 6, while ACCOUNT_DATA_SERVICE_LEGACY carries version 1.
 */
package auth;

import com.google.android.gms.common.Feature;

/**
 * Holds the Feature objects used by auth.
 */
public final class AuthFeatures {

  /**
   * The second constructor argument is the feature's version as a long.
   */
  public static final Feature ACCOUNT_CAPABILITY_API =
      new Feature("account_capability_api", 1L);

  public static final Feature ACCOUNT_DATA_SERVICE =
      new Feature("account_data_service", 6L);

  public static final Feature ACCOUNT_DATA_SERVICE_LEGACY =
      new Feature("account_data_service_legacy", 1L);

  public static final Feature ACCOUNT_DATA_SERVICE_TOKEN =
      new Feature("account_data_service_token", 4L);

  public static final Feature ACCOUNT_DATA_SERVICE_VISIBILITY =
      new Feature("account_data_service_visibility", 1L);

  public static final Feature GOOGLE_AUTH_SERVICE_TOKEN =
      new Feature("google_auth_service_token", 3L);

  public static final Feature GOOGLE_AUTH_SERVICE_ACCOUNTS = new Feature(
      "google_auth_service_accounts", 2L);

  public static final Feature WORK_ACCOUNT_CLIENT_IS_WHITELISTED =
      new Feature("work_account_client_is_whitelisted", 1L);

  public static final Feature CONFIG_SYNC =
      new Feature("config_sync", 1L);

  /**
   * Lists each of the nine constants above exactly once; a constant that is not added here is left
   * out of ALL_FEATURES.
   */
  public static final Feature[] ALL_FEATURES = new Feature[] {
    ACCOUNT_CAPABILITY_API,
    ACCOUNT_DATA_SERVICE,
    ACCOUNT_DATA_SERVICE_LEGACY,
    ACCOUNT_DATA_SERVICE_TOKEN,
    ACCOUNT_DATA_SERVICE_VISIBILITY,
    GOOGLE_AUTH_SERVICE_TOKEN,
    GOOGLE_AUTH_SERVICE_ACCOUNTS,
    WORK_ACCOUNT_CLIENT_IS_WHITELISTED,
    CONFIG_SYNC
  };
}
