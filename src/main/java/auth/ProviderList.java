package auth;

import java.util.List;

/**
 * Implementation of {@link com.google.firebase.auth.core23_2} backed by a list of providers.
 *
 * @hide
 */
public final class ProviderList implements com.google.firebase.auth.core23_2 {
  /**
   * The list reference is stored as given, so later changes to it show through core2().
   */
  public final List<String> providers;

  public ProviderList(List<String> providers) {
    this.providers = providers;
  }

  @Override
  public final List<String> core2() {
    return providers;
  }
}
