// Stand-in for the Umeng SDK (analytics / common / push), the members the app calls. No network:
// it keeps what it is told in memory so the app runs without the vendor service.
package com.umeng.message.api;

public interface UPushAliasCallback {
    void onMessage(boolean isSuccess, String message);
}
