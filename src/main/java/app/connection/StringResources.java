package app.connection;

import android.content.Context;
import android.content.res.Resources;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import j3.PublicApi;

import com.google.android.gms.common.R;

/**
 * Looks up string resources by name in the package that holds the Google Play services common
 * resources.
 */
@PublicApi
public class StringResources {

  public final Resources resources;
  public final String packageName;

  /**
   * Creates a new instance for the given context.
   */
  public StringResources(@NonNull Context context) {
    Preconditions.checkNotNull(context);
    resources = context.getResources();

    // The package name is taken from a known library resource, so lookups go to the package that
    // holds these resources, not necessarily the app's own.
    packageName =
        resources.getResourcePackageName(
            R.string.common_google_play_services_unknown_issue);
  }

  /**
   * Returns the String value for the given resource name, or {@code null} if the resource
   * identifier does not exist or not of String type.
   */
  @PublicApi
  @Nullable
  public String getStringByName(@NonNull String resName) {
    // Only identifiers of type string in that package are searched.
    int id = resources.getIdentifier(resName, "string", packageName);
    // getIdentifier returns 0 when no such resource exists; that is turned into null instead of an
    // exception.
    if (id == 0) {
      return null;
    } else {
      return resources.getString(id);
    }
  }
}
