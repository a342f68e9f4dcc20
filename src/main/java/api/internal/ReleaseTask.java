/*
 * State task that, when run, calls core2 with null on the core18 of the object that core10 returns
 * for the stored core15_2 client.
 */
package api.internal;

import com.google.android.gms.common.api.internal.core15_2;
import com.google.android.gms.common.api.internal.core19_2;

public final class ReleaseTask extends StateTask {
    public final core15_2 client;

    public ReleaseTask(core15_2 client, core19_2 taskQueue) {
        super(taskQueue);
        this.client = client;
    }

    @Override
    public final void onExecute() {
        core15_2.core10(this.client).core18.core2(null);
    }
}
