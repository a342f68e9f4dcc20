// Stands for a PayPal Checkout SDK internal class (not served at this version): constructed by the
// tree's Dagger factories; no caller uses more than its constructor.
package com.paypal.pyplcheckout.state.data.repositories;

import com.paypal.pyplcheckout.state.data.daos.CheckoutStateDao;

import kotlinx.coroutines.CoroutineScope;

public class CheckoutStateRepositoryImpl implements CheckoutStateRepository {
    public final CheckoutStateDao checkoutStateDao;
    public final CoroutineScope scope;

    public CheckoutStateRepositoryImpl(CheckoutStateDao checkoutStateDao, CoroutineScope scope) {
        this.checkoutStateDao = checkoutStateDao;
        this.scope = scope;
    }
}
