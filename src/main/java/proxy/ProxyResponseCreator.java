package proxy;

import android.app.PendingIntent;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.api.proxy.ProxyResponse;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

/**
 * Rebuilds a ProxyResponse; field ids must match the writer's, including id 1000 for the version
 * code.
 */
public final class ProxyResponseCreator implements Parcelable.Creator {

  @Override
  public final Object createFromParcel(Parcel parcel) {
    int end = SafeParcelReader.validateObjectHeader(parcel);
    // Fields missing from the parcel stay null or 0.
    Bundle headers = null;
    PendingIntent pendingIntent = null;
    byte[] body = null;
    int statusCode = 0;
    int versionCode = 0;
    int gmsStatusCode = 0;
    // Reads fields by id until the end of the object; unknown ids are skipped.
    while (parcel.dataPosition() < end) {
      int fieldHeader = SafeParcelReader.readHeader(parcel);
      switch (SafeParcelReader.getFieldId(fieldHeader)) {
        case 1:
          gmsStatusCode = SafeParcelReader.readInt(parcel, fieldHeader);
          break;
        case 2:
          // Read with PendingIntent.CREATOR, so it comes back as a PendingIntent object.
          pendingIntent = SafeParcelReader.createParcelable(parcel, fieldHeader, PendingIntent.CREATOR);
          break;
        case 3:
          statusCode = SafeParcelReader.readInt(parcel, fieldHeader);
          break;
        case 4:
          headers = SafeParcelReader.createBundle(parcel, fieldHeader);
          break;
        case 5:
          body = SafeParcelReader.createByteArray(parcel, fieldHeader);
          break;
        case 1000:
          versionCode = SafeParcelReader.readInt(parcel, fieldHeader);
          break;
        default:
          SafeParcelReader.skipUnknownField(parcel, fieldHeader);
          break;
      }
    }
    SafeParcelReader.ensureAtEnd(parcel, end);
    // Arguments follow the constructor order, not id order: gmsStatusCode is id 1 but the second
    // argument.
    // The public constructor sets the version code (id 1000) itself.
    return new ProxyResponse(gmsStatusCode, pendingIntent, statusCode, headers, body);
  }

  @Override
  public final Object[] newArray(int size) {
    return new ProxyResponse[size];
  }
}
