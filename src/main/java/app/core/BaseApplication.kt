/*
 * Gives static access to the application context. onCreate stores the running instance before
 * super.onCreate, and getContext or appContext throw if read before that.
 */
package app.core

import android.app.Application
import android.content.Context

abstract class BaseApplication : Application() {

    override fun onCreate() {
        instance = this
        super.onCreate()
    }

    companion object {
        private lateinit var instance: BaseApplication

        @JvmStatic
        fun getContext(): Context {
            return instance
        }

        /** The same application context; Java reads it as getAppContext(). */
        @JvmStatic
        val appContext: Context
            get() = instance
    }
}
