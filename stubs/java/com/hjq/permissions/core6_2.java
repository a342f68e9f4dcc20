// Stand-in for XXPermissions (com.hjq.permissions, JitPack only): the result callback of a
// permission request, under the short names the app's code uses: core3 = granted (the granted
// permissions, whether all were), core2 = denied (the denied ones, whether never to ask again).
package com.hjq.permissions;

import java.util.List;

public interface core6_2 {
    void core3(List<String> granted, boolean all);

    void core2(List<String> denied, boolean never);
}
