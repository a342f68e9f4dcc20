// Stand-in for play-services-safetynet's SafeBrowsingData (the library is not served): the reply to a
// URL lookup. Read and written by the tree's k4.SafeBrowsingDataCreator.
package com.google.android.gms.safetynet;

import android.os.Parcel;
import android.os.ParcelFileDescriptor;
import android.os.Parcelable;

import com.google.android.gms.common.data.DataHolder;

public class SafeBrowsingData implements Parcelable {
    public static final Parcelable.Creator<SafeBrowsingData> CREATOR = new k4.SafeBrowsingDataCreator();

    private final String metadata;
    private final DataHolder dataHolder;
    private final ParcelFileDescriptor fileDescriptor;
    private final long timestamp;
    private final byte[] state;

    public SafeBrowsingData(String metadata, DataHolder dataHolder, ParcelFileDescriptor fileDescriptor, long timestamp, byte[] state) {
        this.metadata = metadata;
        this.dataHolder = dataHolder;
        this.fileDescriptor = fileDescriptor;
        this.timestamp = timestamp;
        this.state = state;
    }

    public String getMetadata() {
        return metadata;
    }

    public DataHolder getDataHolder() {
        return dataHolder;
    }

    public ParcelFileDescriptor getFileDescriptor() {
        return fileDescriptor;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public byte[] getState() {
        return state;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        k4.SafeBrowsingDataCreator.writeToParcel(this, parcel, flags);
    }
}
