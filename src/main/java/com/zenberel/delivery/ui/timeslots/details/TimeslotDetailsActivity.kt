/*
 * Hosts the timeslot details screen: start() packs the id into an intent extra, and onCreate reads
 * that extra back and hands it to the details fragment.
 */
package com.zenberel.delivery.ui.timeslots.details

import android.content.Context
import android.content.Intent
import android.os.Bundle

import br.delivery.R

import ru.mibetec.base.ui.base.BaseActivity
import ru.mibetec.base.ui.base.FragmentNavigator

class TimeslotDetailsActivity : BaseActivity() {

    companion object {

        /**
         * The Long id is always wrapped by TimeslotDetailsArg.from, so this entry point only ever
         * produces a ContractArg and never a TimeslotArg.
         */
        fun start(context: Context, id: Long) {
            val intent = Intent(context, TimeslotDetailsActivity::class.java)
                    .putExtra("args.timeslot-details", TimeslotDetailsArg.from(id))
            context.startActivity(intent)
        }
    }

    override val containerId: Int = R.id.root

    /**
     * The extra key must match the one written in start(); the getter reads the intent again on
     * every access and throws IllegalStateException when the extra is missing.
     */
    private val arg: TimeslotDetailsArg
        get() = intent.getParcelableExtra<TimeslotDetailsArg>("args.timeslot-details")
                ?: error("Can't start screen without TimeslotDetailsArg")

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout is set before the fragment is placed so that the container view exists.
        setContentView(R.layout.routing_activity)
        replaceFragmentStack(TimeslotDetailsFragment.newInstance(arg))
    }
}
