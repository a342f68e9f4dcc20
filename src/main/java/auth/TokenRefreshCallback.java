package auth;

/**
 * Callback interface that adds a success notification to {@link StatusCallback}.
 *
 * @hide
 */
public interface TokenRefreshCallback extends StatusCallback {

  /** Called when the token has been refreshed. */
  void onTokenRefreshed();
}
