/*
 * Picks one of three string resource ids for a count and resolves its text. If the last two digits
 * are 10 to 20 it takes many; otherwise a last digit of 1 takes one, 2 to 4 takes few, and the
 * rest take many. The format methods put the number in front of the word.
 */
package ru.mibetec.base.utils;

import android.content.Context;

import app.core.BaseApplication;
import app.di.locale.TranslationResolver;

public class PluralUtils {

    @Deprecated
    public static String getPluralString(int count, int one, int few, int many) {
        // Resolves text through the global application context rather than a passed-in resolver.
        Context c = BaseApplication.getAppContext();
        int codeBasis = count % 10;
        // teens (also 111..120 etc.) always take the "many" form
        int lastTwoDigits = count % 100;
        if (lastTwoDigits >= 10 && lastTwoDigits <= 20) {
            return c.getString(many);
        } else if (codeBasis == 1) {
            return c.getString(one);
        } else if (codeBasis >= 2 && codeBasis <= 4) {
            return c.getString(few);
        } else {
            return c.getString(many);
        }
    }
    public static String getPluralStringFrom(TranslationResolver translationResolver, int count, int one, int few, int many) {
        // Same rule as above: 21 gives one, 23 gives few, 112 gives many, 25 gives many; a
        // negative count leaves a negative remainder, so -1 falls to many.
        int codeBasis = count % 10;
        // teens (also 111..120 etc.) always take the "many" form
        int lastTwoDigits = count % 100;
        if (lastTwoDigits >= 10 && lastTwoDigits <= 20) {
            return translationResolver.getString(many);
        } else if (codeBasis == 1) {
            return translationResolver.getString(one);
        } else if (codeBasis >= 2 && codeBasis <= 4) {
            return translationResolver.getString(few);
        } else {
            return translationResolver.getString(many);
        }
    }

    @Deprecated
    public static String formatCountWithPlural(int count, int one, int few, int many) {
        // Joins the number and word with one space, e.g. "5 " followed by the many form.
        return String.valueOf(count) + " " + getPluralString(count, one, few, many);
    }
    public static String formatCountWithPluralFrom(TranslationResolver translationResolver, int count, int one, int few, int many) {
        return String.valueOf(count) + " " + getPluralStringFrom(translationResolver, count, one, few, many);
    }
}
