/*
 * Formats a minute count as localized text with an hours part and a minutes part. Each part is
 * shown only when it is nonzero, and it takes its plural form from PluralUtils and the matching
 * string resources. The two parts are joined by one space. Zero minutes gives "0" followed by the
 * minutes_5_0 string.
 */
package com.zenberel.utils;

import br.delivery.R;

import com.zenberel.delivery.DApplication;

import java.util.concurrent.TimeUnit;

import ru.mibetec.base.utils.PluralUtils;

public class DurationFormatter {
    public static String formatDuration(long totalMinutes) {
        // Example: 135 gives hours 2 and minutes 15. Both parts are shown, separated by a space.
        long hours = TimeUnit.MINUTES.toHours(totalMinutes);
        long minutes = totalMinutes - TimeUnit.HOURS.toMinutes(hours);

        StringBuilder formattedDuration = new StringBuilder();
        if (hours != 0) {
            formattedDuration.append(PluralUtils.formatCountWithPlural((int) hours, R.string.hours_1,
                    R.string.hours_2_4,
                    R.string.hours_5_0));
        }

        if (minutes != 0L) {
            if (formattedDuration.length() > 0) {
                formattedDuration.append(" ");
            }

            formattedDuration.append(PluralUtils.formatCountWithPlural((int) minutes, R.string.minutes_1,
                    R.string.minutes_2_4,
                    R.string.minutes_5_0));
        }
        // Both parts are zero only when totalMinutes is 0. Without this step the result would be
        // an empty string.
        if (hours == 0L && minutes == 0L) {
            formattedDuration
                    .append(0)
                    .append(' ')
                    .append(DApplication.getInstance().getString(R.string.minutes_5_0));
        }
        return formattedDuration.toString();
    }
}
