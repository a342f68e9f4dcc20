package signin;

import j3.PublicApi;
import api.ApiResult;
import auth.AuthApis;

/**
 * Every subclass is bound to AuthApis.SIGN_IN_API.
 */
public abstract class BaseSignInMethod
    extends com.google.android.gms.common.api.internal.BaseImplementation.ApiMethodImpl {
  public BaseSignInMethod(com.google.android.gms.common.api.GoogleApiClient googleApiClient) {
    super(AuthApis.SIGN_IN_API, googleApiClient);
  }

  /**
   * Any argument that is not an ApiResult throws ClassCastException here.
   */
  @Override
  @PublicApi
  public final void core2(Object result) {
    super.core2((ApiResult) result);
  }
}
