package com.fenronor.jedai.core.internal

import android.os.Handler
import java.util.concurrent.Executor

/**
 * Stand-in for the SDK's missing task executors. A Worker runs the tasks it is given, in order, on
 * the thread of its handler (VisitPoiRegistrar's is the engine's API thread).
 */
object TaskExecutors {

    class Worker(private val handler: Handler) : Executor {

        override fun execute(command: Runnable) {
            handler.post(command)
        }
    }
}
