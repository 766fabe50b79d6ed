package com.zenberel.utils;

import android.util.Patterns;

public class EmailUtils {

    /**
     * True when the text, trimmed, has the shape of an e-mail address (Android's address pattern).
     */
    public static boolean isValidEmail(CharSequence email) {
        return email != null && Patterns.EMAIL_ADDRESS.matcher(email.toString().trim()).matches();
    }
}
