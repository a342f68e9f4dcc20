// Stands for the PayPal Magnes (risk data) SDK's MagnesSource: the integration that calls the SDK,
// with its version number.
package lib.android.paypal.com.magnessdk;

public enum MagnesSource {
    DEFAULT(1);

    private final int version;

    MagnesSource(int version) {
        this.version = version;
    }

    public int getVersion() {
        return version;
    }
}
