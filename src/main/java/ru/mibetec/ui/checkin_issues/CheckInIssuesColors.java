/*
 * Holds one int constant; set in a static block, it is read at run time, not inlined.
 */
package ru.mibetec.ui.checkin_issues;

public final class CheckInIssuesColors {
    public static final int id;
    static {
        id = 2131034542;
    }
}
