/*
 * Builds lazily created wrappers around blocks of zero to four arguments that run the block only
 * on their first call. Each lazy value creates one RunOnceDelegate, and its atomic flag lets only
 * the first invocation through, even across threads.
 */
@file:JvmName("RunOnceDelegateKt")

package com.paypal.pyplcheckout.utils

/**
 * The returned wrapper method can only be called once. Any subsequent
 * calls will be no-op.
 */
fun runOnce(block: () -> Unit) = lazy { RunOnceDelegate().let { { it.run(block) } } }

/**
 * Arguments given on later calls are dropped unused.
 */
fun <T> runOnce(block: (T) -> Unit) =
    lazy { RunOnceDelegate().let { { t: T -> it.run { block.invoke(t) } } } }

fun <T1, T2> runOnce(block: (T1, T2) -> Unit) =
    lazy {
        RunOnceDelegate().let {
            { t1: T1, t2: T2 -> it.run { block.invoke(t1, t2) } }
        }
    }

fun <T1, T2, T3> runOnce(block: (T1, T2, T3) -> Unit) =
    lazy {
        RunOnceDelegate().let {
            { t1: T1, t2: T2, t3: T3 -> it.run { block.invoke(t1, t2, t3) } }
        }
    }

fun <T1, T2, T3, T4> runOnce(block: (T1, T2, T3, T4) -> Unit) =
    lazy {
        RunOnceDelegate().let {
            { t1: T1, t2: T2, t3: T3, t4: T4 -> it.run { block.invoke(t1, t2, t3, t4) } }
        }
    }
