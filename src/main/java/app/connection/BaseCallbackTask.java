/*
 * Carries a status code and optional result bundle from a binder callback, and on delivery turns
 * any failure into a ConnectionResult for the subclass's handleResult.
 */
package app.connection;

import android.app.PendingIntent;
import android.os.Bundle;

import androidx.annotation.BinderThread;
import androidx.annotation.Nullable;

import com.google.android.gms.common.ConnectionResult;

public abstract class BaseCallbackTask extends TaskBase {
   public final int statusCode;
   public final BaseGmsClient client;
   @Nullable
   public final Bundle resultData;

   @BinderThread
   public BaseCallbackTask(BaseGmsClient baseGmsClient, int i, Bundle bundle) {
     super(baseGmsClient, Boolean.TRUE);
     client = baseGmsClient;
     statusCode = i;
     resultData = bundle;
   }

   public abstract void handleResult(ConnectionResult connectionResult);

   public abstract boolean isValidResult();

   @Override
   public final void deliverResult(Object obj) {
     // Status 0 with a result that isValidResult accepts returns without calling handleResult.
     // Status 0 with a rejected result resets the client's service state and reports the fixed
     // code 8.
     if (statusCode == 0) {
       if (!isValidResult()) {
         BaseGmsClient.setServiceState(client, 1, null);
         handleResult(new ConnectionResult(8, null));
         return;
       }
       return;
     }
     // Any nonzero status resets the service state and is passed through with the bundle's
     // "pendingIntent" entry, or null when no bundle came; for example, status 4 becomes
     // ConnectionResult(4, intent).
     BaseGmsClient.setServiceState(client, 1, null);
     Bundle bundle = resultData;
     handleResult(new ConnectionResult(statusCode, bundle != null ? (PendingIntent) bundle.getParcelable("pendingIntent") : null));
   }

   @Override
   public final void onFinish() {
   }
}
