/*
 * Resolves a typed flag value lazily and caches it per generation. core3() recomputes under the
 * instance lock only when its stored generation core5 is below the shared counter core13. That
 * needs the environment core9, which core6(Context) installs; core5() bumps the counter so every
 * flag recomputes on its next read. The value comes from the URI source, else a name lookup unless
 * the skip flag is set, else the default, and an active override snapshot has the final say.
 * Subclasses convert raw values in core2(Object).
 */
package com.google.android.gms.internal.auth;

import android.content.ContentResolver;
import android.content.Context;
import android.util.Log;

import java.util.Collection;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import javax.annotation.Nullable;

public abstract class h0_2<T>
{
    public static final int core14 = 0;

    public static final Object core8 = new Object();
    public static final AtomicReference<Collection<h0_2<?>>> core11 = new AtomicReference<>();
    public static final k0_2 core12 = new k0_2(z.core2, null);
    /**
     * Starts at 0 and is only incremented in this class, so a flag whose core5 is below it holds a
     * stale value.
     */
    public static final AtomicInteger core13 = new AtomicInteger();

    public static volatile boolean core10;

    @Nullable
    public static volatile g0_2 core9;

    public final f0_2 core2;
    public final String core3;
    public final T core4;
    public final boolean core7;
    /**
     * -1 is below the counter's starting value of 0, so the first core3 call on a new flag always
     * computes.
     */
    public volatile int core5 = -1;
    public volatile T core6;

    public h0_2(f0_2 config, String flagName, Object defaultValue, boolean hasName, b0_2 ignored) {
        if (config.core3 == null) {
            throw new IllegalArgumentException("Must pass a valid SharedPreferences file name or ContentProvider URI");
        }
        this.core2 = config;
        this.core3 = flagName;
        this.core4 = (T) defaultValue;
        // The name check is always skipped, whatever is passed in.
        this.core7 = true;
    }

    /**
     * Only a call that finds core9 unset does any work, and later calls return at once even with
     * another Context. That first call prefers the application context, runs o_2.core5, j0_2.core4
     * and v.core6, installs the l_2 environment and bumps core13.
     */
    public static void core6(Context context) {
        if (core9 == null) {
            synchronized (core8) {
                if (core9 == null) {
                    synchronized (core8) {
                        g0_2 phenotypeEnv = core9;
                        Context applicationContext = context.getApplicationContext();
                        if (applicationContext != null) {
                            context = applicationContext;
                        }
                        if (phenotypeEnv == null || phenotypeEnv.core2() != context) {
                            o_2.core5();
                            j0_2.core4();
                            v.core6();
                            m0_2 create = o0_2.core2(new a0_2(context));
                            core9 = new l_2(context, create);
                            core13.incrementAndGet();
                        }
                    }
                }
            }
        }
    }

    public static void core5() {
        core13.incrementAndGet();
    }

    public final T core3() {
        if (!core7) {
            Objects.requireNonNull(core3, "flagName must not be null");
        }
        // The counter is sampled once, and the result is stored against that sample, so a bump
        // that lands mid-computation still forces a recomputation on the next read.
        int i = core13.get();
        if (core5 < i) {
            synchronized (this) {
                if (core5 < i) {
                    g0_2 phenotypeEnv = core9;
                    if (phenotypeEnv == null) {
                        throw new IllegalStateException("Must call PhenotypeFlag.init() first");
                    }
                    boolean isTestMode = core2.core7;
                    String string = v.core3(phenotypeEnv.core2()).core2("gms:phenotype:phenotype_flag:debug_bypass_phenotype");
                    Object obj2 = null;
                    // When the debug bypass setting read through v matches j_2.core4, the URI
                    // source is skipped and only a debug log names the flag.
                    if (string == null || !j_2.core4.matcher(string).matches()) {
                        s readFrom = null;

                        if (core2.core3 != null) {
                            // The URI source is read through the context's ContentResolver only
                            // when x.core2 accepts the URI; otherwise readFrom stays null.
                            if (x.core2(phenotypeEnv.core2(), core2.core3)) {

                                boolean z = core2.core9;
                                ContentResolver contentResolver = phenotypeEnv.core2().getContentResolver();
                                readFrom = o_2.core3(contentResolver, core2.core3);
                            }
                        } else {
                            Context context = phenotypeEnv.core2();
                            String str2 = core2.core2;
                            readFrom = j0_2.core3(context, null);
                        }

                        if (readFrom != null)
                        {
                            // Looked up by core4(), the bare flag name; a hit is converted by the
                            // subclass's core2, and a miss leaves obj2 null.
                            Object value = readFrom.core2(core4());
                            if (value != null) {
                                obj2 = core2(value);
                            }
                        }
                    } else {
                        if (Log.isLoggable("PhenotypeFlag", 3)) {
                            String valueOf = String.valueOf(core4());
                            Log.d("PhenotypeFlag", valueOf.length() != 0 ? "Bypass reading Phenotype values for flag: ".concat(valueOf) : new String("Bypass reading Phenotype values for flag: "));
                        }
                    }

                    if (obj2 == null) {
                        String str3;
                        if (!core2.core6
                                && (str3 = v.core3(phenotypeEnv.core2()).core2(core2.core6 ? null : core3)) != null) {
                            obj2 = core2(str3);
                        }
                        if (obj2 == null) {
                            obj2 = core4;
                        }
                    }

                    zzde<w> snapshot = (zzde) phenotypeEnv.core3().zza();
                    // When the snapshot reports active, its lookup by URI, core5 and flag name
                    // decides the value: a hit is converted, and a miss restores the default even
                    // if a source above supplied one.
                    if (snapshot.core5()) {
                        String override = snapshot.core2().core2(core2.core3, null, core2.core5, core3);
                        if (override == null) {
                            obj2 = core4;
                        } else {
                            obj2 = core2(override);
                        }
                    }

                    // core6 is written before core5, and both are volatile, so a reader that sees
                    // the new generation in the unlocked check also sees its value.
                    core6 = (T) obj2;
                    core5 = i;
                }
            }
        }
        return core6;
    }

    public final String core4() {
        String prefix = core2.core5;
        return core3;
    }

    /** Parses an object read from a phenotype system into the desired type. */
    public abstract T core2(Object value);

}
