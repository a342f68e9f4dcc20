package signin;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.internal.SignInConfiguration;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

/**
 * Creator of the SignInConfiguration
 */
public final class SignInConfigurationCreator implements Parcelable.Creator<SignInConfiguration> {

  /**
   * Unknown field ids are skipped, so writers that send extra fields still parse. A missing field
   * leaves its value null.
   */
  @Override
  public SignInConfiguration createFromParcel(Parcel parcel) {
    int validateObjectHeader = SafeParcelReader.v(parcel);
    String str = null;
    GoogleSignInOptions options = null;
    // Reads field headers until the parcel reaches the position held in validateObjectHeader.
    while (parcel.dataPosition() < validateObjectHeader) {
      int fieldHeader = SafeParcelReader.k(parcel);
      switch (SafeParcelReader.b(fieldHeader)) {
        case 2:
          str = SafeParcelReader.core34(parcel, fieldHeader);
          break;
        case 5:
          options = (GoogleSignInOptions) SafeParcelReader.core30(parcel, fieldHeader,
            GoogleSignInOptions.CREATOR);
          break;
        default:
          SafeParcelReader.u(parcel, fieldHeader);
          break;
      }
    }
    SafeParcelReader.a(parcel, validateObjectHeader);
    return new SignInConfiguration(str, options);
  }

  @Override
  public SignInConfiguration[] newArray(int n) {
    return new SignInConfiguration[n];
  }
}
