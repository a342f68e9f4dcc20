/*
 * Finishes SignInHubActivity through a loader: the loader built here runs, and when it finishes
 * the activity's result is set and the activity closes.
 */
package signin;

import android.os.Bundle;

import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import com.google.android.gms.auth.api.signin.internal.SignInHubActivity;
import com.google.android.gms.auth.api.signin.internal.zbc;

public final class SignInHubLoaderCallbacks implements LoaderManager.LoaderCallbacks<Void> {
  public final SignInHubActivity activity;

  /**
   * The HubMarker argument is accepted but not stored.
   */
  public SignInHubLoaderCallbacks(SignInHubActivity signInHubActivity, HubMarker hubMarker) {
    this.activity = signInHubActivity;
  }

  @Override
  public final Loader<Void> onCreateLoader(int i, Bundle bundle) {
    // The loader id and bundle are ignored, so every call builds the same kind of loader.
    return new zbc(activity, com.google.android.gms.common.api.GoogleApiClient.core15());
  }

  @Override
  public final void onLoadFinished(Loader<Void> loader, Void obj) {
    activity.setResult(SignInHubActivity.core37(activity), SignInHubActivity.core38(activity));
    activity.finish();
  }

  @Override
  public final void onLoaderReset(Loader<Void> loader) {
  }
}
