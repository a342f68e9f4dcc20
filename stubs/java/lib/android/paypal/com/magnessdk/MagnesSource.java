// Stands for the PayPal Magnes (risk data) SDK's MagnesSource: the integration that calls the SDK,
// each with its version number.
package lib.android.paypal.com.magnessdk;

public enum MagnesSource {
    DEFAULT(10),
    PAYPAL(11),
    BRAINTREE(12);

    private final int version;

    MagnesSource(int version) {
        this.version = version;
    }

    public int getVersion() {
        return version;
    }
}
