/*
 * Dagger Android injector for `StatisticsFragment`; the nested `Factory` creates one injector per
 * given fragment instance.
 */
package com.zenberel.delivery.di;

import com.zenberel.delivery.ui.statistics.StatisticsFragment;

import dagger.android.AndroidInjector;

public interface StatisticsFragmentSubcomponent extends AndroidInjector<StatisticsFragment> {
    public interface Factory extends AndroidInjector.Factory<StatisticsFragment> {
    }
}
