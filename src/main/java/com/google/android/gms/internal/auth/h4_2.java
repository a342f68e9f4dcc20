/*
 * Message type with one string list, zzd, which starts as r1_2.core5() and is exposed by core14.
 * The default instance zzb is created and registered with r1_2 at class load; core11 returns it,
 * and core13 passes bytes to r1_2.core3 with it.
 */
package com.google.android.gms.internal.auth;

import java.util.List;

public final class h4_2 extends r1_2<h4_2, g4_2> implements r2_2 {

    private static final h4_2 zzb;
    static {
        zzb = new h4_2();

        // 注册默认实例
        r1_2.core8(h4_2.class, zzb);
    }

    private v1_2<String> zzd;

    public h4_2() {
        this.zzd = r1_2.core5();
    }

    @Override
    public final Object core10(int method, Object arg0, Object arg1) {
        // Switches on method - 1: method 1 gives byte 1, method 3 the r1_2.core7 info, method 4 a
        // new h4_2, method 5 a new g4_2 and method 6 zzb. Method 2 and anything else give null.
        switch (method - 1) {
            case 0:
                byte b = 1;
                return b;
            case 2:
                Object[] defaultInfo = new Object[1];
                defaultInfo[0] = "";
                return r1_2.core7(zzb, "", defaultInfo);

            // 生成新的消息实例
            case 3:
                h4_2 message =  new h4_2();
                return message;

            // 生成消息构建器
            case 4:
                g4_2 builder =  new g4_2(null);
                return builder;

            // 返回默认实例
            case 5:
                return zzb;
            default:
                return null;
        }
    }

    // 获取默认实例
    public static h4_2 core11() {
        return zzb;
    }

    public static h4_2 core13(byte[] bytes) throws zzew {
        return r1_2.core3(zzb, bytes);
    }

    public final List<String> core14() {
        return this.zzd;
    }
}
