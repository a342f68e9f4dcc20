/*
 * Receiver of the fragment lifecycle calls that DelegateFragment forwards, either directly or
 * replayed in order from its pending queue. onSaveInstanceState, onLowMemory, onPause, onStop,
 * onDestroyView and onDestroy reach it only once it exists; the other calls may be replayed later.
 */
package dynamic;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import j3.Keep;

@Keep
public interface LifecycleDelegate {
    @NonNull
    @Keep
    View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle bundle);

    @Keep
    void onCreate(@Nullable Bundle bundle);

    @Keep
    void onDestroy();

    @Keep
    void onSaveInstanceState(@NonNull Bundle bundle);

    @Keep
    void onLowMemory();

    @Keep
    void onInflate(@NonNull Activity activity, @NonNull Bundle bundle, @Nullable Bundle bundle2);

    @Keep
    void onPause();

    @Keep
    void onResume();

    @Keep
    void onDestroyView();

    @Keep
    void onStop();

    @Keep
    void onStart();
}
