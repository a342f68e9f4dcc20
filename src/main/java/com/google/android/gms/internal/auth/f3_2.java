/*
 * core2 first replaces every list value whose key's core6() is true with an unmodifiable view,
 * covering the indexed entries below core3() and those iterated from core4(), then runs the base
 * m3_2 core2. When core11() is true, only the base call happens.
 */
package com.google.android.gms.internal.auth;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class f3_2 extends m3_2 {
    @Override
    public final void core2() {
        if (!core11()) {
            int i;
            for (i = 0; i < core3(); i++) {
                Map.Entry entryAt = core8(i);
                if (((l1_2) entryAt.getKey()).core6()) {
                    entryAt.setValue(Collections.unmodifiableList((List) entryAt.getValue()));
                }
            }
            Iterator it = core4().iterator();
            while (it.hasNext()) {
                Map.Entry entry = (Map.Entry) it.next();
                if (((l1_2) entry.getKey()).core6()) {
                    entry.setValue(Collections.unmodifiableList((List) entry.getValue()));
                }
            }
        }
        super.core2();
    }

    public f3_2(int i) {
        super(i, null);
    }
}
