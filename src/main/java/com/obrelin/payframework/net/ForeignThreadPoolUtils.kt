/*
 * Runs tasks on one shared thread pool sized from the CPU count, and reports any failure to submit
 * a task instead of rethrowing it.
 */
package com.obrelin.payframework.net

import cd.ErrorReporter
import java.util.concurrent.LinkedBlockingDeque
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import kotlin.LazyThreadSafetyMode

class ForeignThreadPoolUtils {

    private val availableProcessors = Runtime.getRuntime().availableProcessors()

    /**
     * The value is clamped to 2..4: 8 processors give 7, which is cut to 4, and 1 processor gives
     * 0, which is raised to 2.
     */
    private val corePoolSize = (availableProcessors - 1).coerceAtMost(4).coerceAtLeast(2)

    private val maxPoolSize = availableProcessors * 2 + 1

    private val keepAliveSeconds = 30

    private var executor: ThreadPoolExecutor? = null

    companion object {
        val instance: ForeignThreadPoolUtils by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { ForeignThreadPoolUtils() }
    }

    init {
        if (executor == null) {
            // Threads beyond the core count, up to maxPoolSize, start only once all 128 queue
            // slots are full.
            executor = ThreadPoolExecutor(
                corePoolSize,
                maxPoolSize,
                keepAliveSeconds.toLong(),
                TimeUnit.SECONDS,
                LinkedBlockingDeque<Runnable>(128)
            )
        }
    }

    fun execute(runnable: Runnable?) {
        try {
            // A rejected or null task throws here, and the exception is reported and swallowed.
            executor?.execute(runnable)
        } catch (e: Exception) {
            ErrorReporter.instance.report(e)
        }
    }
}
