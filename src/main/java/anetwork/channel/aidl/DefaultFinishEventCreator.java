/*
 * Rebuilds DefaultFinishEvent objects from a Parcel and allocates typed arrays. The untyped
 * Parcelable.Creator overrides delegate to the typed helpers.
 */
package anetwork.channel.aidl;

import android.os.Parcel;
import android.os.Parcelable;

public final class DefaultFinishEventCreator implements Parcelable.Creator {
	public DefaultFinishEvent readFromParcel(Parcel parcel) {
		return DefaultFinishEvent.fromParcel(parcel);
	}

	public DefaultFinishEvent[] newFinishEventArray(int i) {
		return new DefaultFinishEvent[i];
	}

	@Override
	public Object createFromParcel(Parcel parcel) {
		return readFromParcel(parcel);
	}

	@Override
	public Object[] newArray(int i) {
		return newFinishEventArray(i);
	}
}
