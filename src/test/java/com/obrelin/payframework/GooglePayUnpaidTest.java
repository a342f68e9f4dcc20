/*
 * One Robolectric test sends a purchase through PayComponentManager's singleton. It registers a
 * callback that records every result code, initialises the Google channel on a set-up Activity,
 * and then pays with a fully filled PayParam. The main looper is idled after init and after pay,
 * so work queued there runs before the codes are read.
 */
package com.obrelin.payframework;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.android.billingclient.api.BillingClient;
import com.obrelin.googlepay.GoogleChannelType;
import com.obrelin.payframework.api.PayComponentManager;
import com.obrelin.payframework.model.PayParam;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The Google channel, initialised as the splash does, answers a purchase with "goods is empty"
 * (18202) when the store sells nothing: nothing is ever paid without a store.
 */
@RunWith(RobolectricTestRunner.class)
public class GooglePayUnpaidTest {

    @Test
    public void payWithoutStoreProductsReportsGoodsEmpty() {
        // Resets BillingClient.StandIn so that state left by an earlier test cannot change this
        // test's outcome.
        BillingClient.StandIn.reset();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<Integer> codes = new ArrayList<>();
        PayComponentManager manager = PayComponentManager.Companion.getInstance();
        // The pay callback receives a builder, and only payResult is hooked. Each call appends its
        // code, so the list's size counts how many results were reported.
        manager.setPayCallback(callback -> {
            callback.payResult((type, code, message) -> {
                codes.add(code);
                return Unit.INSTANCE;
            });
            return Unit.INSTANCE;
        });
        manager.init(activity, GoogleChannelType.GOOGLE);
        shadowOf(Looper.getMainLooper()).idle();

        PayParam param = new PayParam();
        param.setActivity(activity);
        param.setAppId("app");
        param.setAppOrderId("order-1");
        param.setNotifyUri("http://localhost/notify");
        param.setProductId("gem_60");
        param.setProductName("60 gems");
        param.setAmount("0.99");
        param.setPayMethod("googlepay");
        param.setSession("s1");
        param.setSkuId("gem_60");
        manager.pay(GoogleChannelType.GOOGLE, param);
        shadowOf(Looper.getMainLooper()).idle();

        // Exactly one result: after the failure, no second report may follow.
        assertEquals(1, codes.size());
        assertEquals(18202, (int) codes.get(0));
    }
}
