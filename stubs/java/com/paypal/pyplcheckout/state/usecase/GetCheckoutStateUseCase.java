// Stands for a PayPal Checkout SDK internal class (not served at this version): constructed by the
// tree's Dagger factories; no caller uses more than its constructor.
package com.paypal.pyplcheckout.state.usecase;

import com.paypal.pyplcheckout.state.data.repositories.CheckoutStateRepository;

public class GetCheckoutStateUseCase {
    public final CheckoutStateRepository checkoutStateRepository;

    public GetCheckoutStateUseCase(CheckoutStateRepository checkoutStateRepository) {
        this.checkoutStateRepository = checkoutStateRepository;
    }
}
