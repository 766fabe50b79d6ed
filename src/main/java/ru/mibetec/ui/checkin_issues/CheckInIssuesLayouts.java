/*
 * Holds two int constants with initializers, so the compiler inlines them into code that reads
 * them.
 */
package ru.mibetec.ui.checkin_issues;

public final class CheckInIssuesLayouts {
    public static final int firstId = 2131492939;
    public static final int secondId = 2131492940;
}
