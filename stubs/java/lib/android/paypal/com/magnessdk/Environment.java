// Stands for the PayPal Magnes (risk data) SDK's Environment: which PayPal environment data goes to.
package lib.android.paypal.com.magnessdk;

public enum Environment {
    LIVE,
    SANDBOX
}
