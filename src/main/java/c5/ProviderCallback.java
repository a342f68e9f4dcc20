/*
 * Callback taking a zzwq response together with the FirebaseUser it belongs to.
 */
package c5;

import com.google.android.gms.internal.firebase_auth_api.zzwq;
import com.google.firebase.auth.FirebaseUser;

public interface ProviderCallback {
   void onResult(zzwq response, FirebaseUser user);
}
