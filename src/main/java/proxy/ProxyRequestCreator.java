/*
 * Rebuilds a ProxyRequest from a safe-parcel. The object header is validated to find the end
 * position, each field is read by id (1 url, 2 HTTP method, 3 timeout, 4 body, 5 headers, 1000
 * version code), and the position is then checked against the end. Fields missing from the parcel
 * keep their defaults: null for url, body and headers, and zero for the numbers.
 */
package proxy;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.api.proxy.ProxyRequest;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class ProxyRequestCreator implements Parcelable.Creator {

  @Override
  public final Object createFromParcel(Parcel parcel) {
    int end = SafeParcelReader.validateObjectHeader(parcel);
    int versionCode = 0;
    String url = null;
    Bundle headers = null;
    byte[] body = null;
    long timeoutMillis = 0;
    int httpMethod = 0;
    // Reads fields by id until the end of the object; unknown ids are skipped.
    while (parcel.dataPosition() < end) {
      int fieldHeader = SafeParcelReader.readHeader(parcel);
      switch (SafeParcelReader.getFieldId(fieldHeader)) {
        case 1:
          url = SafeParcelReader.createString(parcel, fieldHeader);
          break;
        case 2:
          httpMethod = SafeParcelReader.readInt(parcel, fieldHeader);
          break;
        case 3:
          timeoutMillis = SafeParcelReader.readLong(parcel, fieldHeader);
          break;
        case 4:
          body = SafeParcelReader.createByteArray(parcel, fieldHeader);
          break;
        case 5:
          headers = SafeParcelReader.createBundle(parcel, fieldHeader);
          break;
        case 1000:
          versionCode = SafeParcelReader.readInt(parcel, fieldHeader);
          break;
        default:
          SafeParcelReader.skipUnknownField(parcel, fieldHeader);
          break;
      }
    }
    // If the loop stops anywhere other than end, for example after a field that ran past the
    // object, this check throws.
    SafeParcelReader.ensureAtEnd(parcel, end);
    // Arguments follow the constructor's order rather than id order: versionCode (id 1000) comes
    // first, and httpMethod (id 2) follows url.
    return new ProxyRequest(versionCode, url, httpMethod, timeoutMillis, body, headers);
  }

  @Override
  public final Object[] newArray(int size) {
    // Gives the framework a ProxyRequest array of the requested size, with every entry null.
    return new ProxyRequest[size];
  }
}
