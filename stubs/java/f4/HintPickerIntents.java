// Stand-in for play-services-auth's hint picker intent factory (the library's own sits in the package
// com.google.android.gms.internal.auth-api, which Java can't name): a PendingIntent that opens Play
// services' credential picker for the hint request (absent on a host without Play services).
package f4;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.credentials.HintRequest;
import com.google.android.gms.common.internal.safeparcel.SafeParcelableSerializer;

public final class HintPickerIntents {
    private HintPickerIntents() {
    }

    public static PendingIntent create(Context context, Auth.AuthCredentialsOptions options, HintRequest hintRequest, String logSessionId) {
        Intent intent = new Intent("com.google.android.gms.auth.api.credentials.PICKER");
        intent.putExtra("claimedCallingPackage", context.getPackageName());
        intent.putExtra("logSessionId", logSessionId);
        SafeParcelableSerializer.serializeToIntentExtra(hintRequest, intent, "com.google.android.gms.credentials.HintRequest");
        return PendingIntent.getActivity(context, 2000, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }
}
