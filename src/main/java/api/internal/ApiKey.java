package api.internal;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.connection.ObjectHelper;

/**
 * An identifier made of an API, an optional options object and an optional account name.
 * <p>
 * Two keys are equal when their API, options and account name are equal; the hash code is
 * computed once from the same values.
 */
public final class ApiKey<O extends com.google.android.gms.common.api.Api.ApiOptions> {
  /**
   * Computed once in the constructor. This holds because the three fields it covers are final.
   */
  public final int mHash;
  public final com.google.android.gms.common.api.Api<O> mApi;
  @Nullable
  public final O mOptions;
  @Nullable
  public final String mAccountName;

  /**
   * Creates a new {@link ApiKey} from an API, its options and an account name.
   */
  public ApiKey(com.google.android.gms.common.api.Api<O> api, @Nullable O options,
      @Nullable String accountName) {
    mApi = api;
    mOptions = options;
    mAccountName = accountName;

    // Options and account name may be null and still take part in the hash.
    mHash = ObjectHelper.hash(mApi, mOptions, mAccountName);
  }

  /**
   * Creates a new {@link ApiKey}
   */
  @NonNull
  public static <O extends com.google.android.gms.common.api.Api.ApiOptions> ApiKey<O> create(
      @NonNull com.google.android.gms.common.api.Api<O> api, @Nullable O options,
      @Nullable String accountName) {
    return new ApiKey<O>(api, options, accountName);
  }

  @NonNull
  public final String getApiName() {
    return mApi.zad();
  }

  @Override
  public final int hashCode() {
    return mHash;
  }

  @Override
  public final boolean equals(@Nullable Object obj) {
    if (obj == null) {
      return false;
    }

    if (obj == this) {
      return true;
    }

    // The raw cast below ignores the type parameter, so equality rests only on the three compared
    // fields.
    if (!(obj instanceof ApiKey)) {
      return false;
    }

    ApiKey other = (ApiKey) obj;
    // Compares the same three fields the hash is built from, so equal keys always share a hash
    // code.
    return ObjectHelper.valuesEqual(mApi, other.mApi)
        && ObjectHelper.valuesEqual(mOptions, other.mOptions)
        && ObjectHelper.valuesEqual(mAccountName, other.mAccountName);
  }
}
