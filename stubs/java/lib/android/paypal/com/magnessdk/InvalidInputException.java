// Stands for the PayPal Magnes (risk data) SDK's InvalidInputException: a rejected config value.
package lib.android.paypal.com.magnessdk;

public class InvalidInputException extends Exception {
    public InvalidInputException(String message) {
        super(message);
    }
}
