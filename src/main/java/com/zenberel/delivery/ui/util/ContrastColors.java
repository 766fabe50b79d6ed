/*
 * Chooses black or white for a colour by weighted brightness, black when above 186.
 */
package com.zenberel.delivery.ui.util;

import android.graphics.Color;

public class ContrastColors {
    public static int getContrastColor(int color) {
        double y = Color.red(color) * 0.299 + (Color.green(color) * 0.587 + Color.blue(color) * 0.114);
        return y > 186.0 ? Color.BLACK : Color.WHITE;
    }

}
