package api.internal;

import androidx.annotation.Nullable;

import com.google.android.gms.common.Feature;
import com.google.android.gms.common.api.internal.core22_2;

/** An {@link BaseApiCall} which can report a fixed list of required features. */
public abstract class FeatureApiCall extends BaseApiCall {

    /**
     * Creates a {@code FeatureApiCall} with the given runType.
     * @param runType the run type for this call.
     */
    public FeatureApiCall(int runType) {
        // The run type is passed through unchanged, and BaseApiCall stores it as callType.
        // Subclasses report required features, where null or an empty array means there are none.
        super(runType);
    }

    /**
     * Gets the features (if any) that are required for execution. May be empty or null to indicate
     * that there are no required features.
     *
     * @param holder the holder this call will be run against.
     */
    @Nullable
    public abstract Feature[] getRequiredFeatures(core22_2<?> holder);

    /**
     * Gets whether this call can be automatically executed if there are unsatisfied feature
     * requirements.
     *
     * @param holder the holder against which the feature requirements may be checked.
     */
    public abstract boolean canAutoResolve(core22_2<?> holder);
}
