package api.internal;

import androidx.annotation.Nullable;

import com.google.android.gms.common.Feature;

import app.connection.ObjectHelper;
import common.SyntheticMarker;

/**
 * Represents an API combined with Feature.
 */
public final class ApiFeatureKey {
  public final ApiKey<?> apiKey;
  public final Feature feature;

  /**
   * syntheticArgs is not kept.
   */
  public ApiFeatureKey(ApiKey<?> apiKey, Feature feature, SyntheticMarker syntheticArgs) {
    this.apiKey = apiKey;
    this.feature = feature;
  }

  public static Feature getFeature(ApiFeatureKey key) {
    return key.feature;
  }

  public static ApiKey getApiKey(ApiFeatureKey key) {
    return key.apiKey;
  }

  /**
   * Compares this instance with the specified object, and indicates if they
   * are equal.
   */
  @Override
  public final boolean equals(@Nullable Object e) {
    // Equality covers the API key and the feature; hashCode below uses the same two fields, so
    // equal keys hash alike.
    if (e == null || !(e instanceof ApiFeatureKey)) return false;
    ApiFeatureKey o = (ApiFeatureKey) e;
    return ObjectHelper.valuesEqual(apiKey, o.apiKey)
        && ObjectHelper.valuesEqual(feature, o.feature);
  }

  /**
   * Computes and returns a hash code for the keys.
   */
  @Override
  public final int hashCode() {
    return ObjectHelper.hash(apiKey, feature);
  }

  /**
   * Computes and returns a string.
   *
   * @return String with component values.
   */
  @Override
  public final String toString() {
    return ObjectHelper.toStringHelper(this)
        .add("key", apiKey)
        .add("feature", feature)
        .toString();
  }
}
