/*
 * Exposes shared RxJava schedulers as static fields for Java callers. Background and io both use
 * Schedulers.io(), network work gets its own three-thread pool, and main uses the Android main
 * thread.
 */
package app.core

import io.reactivex.Scheduler
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.Executors

object RxSchedulers {
    @JvmStatic
    val backgroundScheduler: Scheduler = Schedulers.io()

    @JvmStatic
    val ioScheduler: Scheduler = Schedulers.io()

    /** Fixed pool of 3 threads for network work */
    @JvmStatic
    val networkScheduler: Scheduler = Schedulers.from(Executors.newFixedThreadPool(3))

    @JvmStatic
    val mainScheduler: Scheduler = AndroidSchedulers.mainThread()
}
