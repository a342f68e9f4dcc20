// Stands for a PayPal Checkout SDK internal class (not served at this version): constructed by the
// tree's Dagger factories; no caller uses more than its constructor.
package com.paypal.pyplcheckout.state.data.daos;

public interface CheckoutStateDao {
}
