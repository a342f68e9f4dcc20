/*
 * Base for sign-in API calls: each subclass is bound to the sign-in API on the given client, and
 * its outcome arrives through the final setResult, which narrows the object to a Result.
 */
package signin;

import j3.PublicApi;
import com.google.android.gms.common.api.Result;
import auth.AuthApis;

public abstract class BaseSignInMethod
    extends com.google.android.gms.common.api.internal.BaseImplementation.ApiMethodImpl {
  public BaseSignInMethod(com.google.android.gms.common.api.GoogleApiClient googleApiClient) {
    super(AuthApis.SIGN_IN_API, googleApiClient);
  }

  /**
   * Any argument that is not a Result throws ClassCastException here.
   */
  @Override
  @PublicApi
  public final void setResult(Object result) {
    super.setResult((Result) result);
  }
}
