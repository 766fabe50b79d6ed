// Stand-in for androidx.room:room-rxjava2 (not served by Maven Central): only RxRoom.createSingle,
// which the DAO implementations in the tree call, written from those callers.
package androidx.room

import io.reactivex.Single
import java.util.concurrent.Callable

object RxRoom {
    /**
     * The query runs on each subscription, on the subscribing thread; a null result is an error.
     */
    @JvmStatic
    fun <T> createSingle(callable: Callable<T>): Single<T> = Single.fromCallable(callable)
}
