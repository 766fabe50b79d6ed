/*
 * Marks fields with a string name; runtime retention lets code read it through reflection.
 */
package ru.mibetec.model.analytics;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD})
public @interface AnalyticsField {

    String value();
}
