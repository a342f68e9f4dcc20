// Stands for a PayPal Checkout SDK internal class (not served at this version): constructed by the
// tree's Dagger factories; no caller uses more than its constructor.
package com.paypal.pyplcheckout.userprofile.usecase;

import com.paypal.pyplcheckout.userprofile.dao.ClientIdRepository;

public class GetCachedClientIdUseCase {
    public final ClientIdRepository clientIdRepository;

    public GetCachedClientIdUseCase(ClientIdRepository clientIdRepository) {
        this.clientIdRepository = clientIdRepository;
    }
}
