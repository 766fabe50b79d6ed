/*
 * Holds one int constant, assigned in a static block so readers fetch it at run time.
 */
package ru.mibetec.ui.checkin_issues;

public final class CheckInIssuesDimens {
    public static final int id;

    static {
        id = 2131100219;
    }
}
