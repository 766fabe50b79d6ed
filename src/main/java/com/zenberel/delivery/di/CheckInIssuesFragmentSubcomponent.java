/*
 * Declares the Dagger Android injector for `CheckInIssuesFragment`; its `Factory` creates one per
 * given fragment instance.
 */
package com.zenberel.delivery.di;

import dagger.android.AndroidInjector;

import ru.mibetec.ui.checkin_issues.CheckInIssuesFragment;

public interface CheckInIssuesFragmentSubcomponent extends AndroidInjector<CheckInIssuesFragment> {
    public interface Factory extends AndroidInjector.Factory<CheckInIssuesFragment> {}
}
