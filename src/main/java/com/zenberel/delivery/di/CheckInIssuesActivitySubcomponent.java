/*
 * Dagger Android injector for `CheckInIssuesActivity`, plus a `Factory` that creates it for a
 * particular activity instance.
 */
package com.zenberel.delivery.di;

import dagger.android.AndroidInjector;

import ru.mibetec.ui.checkin_issues.CheckInIssuesActivity;

public interface CheckInIssuesActivitySubcomponent extends AndroidInjector<CheckInIssuesActivity> {
    public interface Factory extends AndroidInjector.Factory<CheckInIssuesActivity> {}
}
