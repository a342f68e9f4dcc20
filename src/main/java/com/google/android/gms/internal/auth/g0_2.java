/*
 * Abstract source of the Context and the nullable m0_2 that h0_2 reads when resolving flags.
 */
package com.google.android.gms.internal.auth;

import android.content.Context;

import javax.annotation.Nullable;

public abstract class g0_2 {

    // 获取上下文对象的抽象方法
    public abstract Context core2();

    @Nullable
    public abstract m0_2<zzde<w>> core3();

}
