/*
 * Runs an action only when the given Context is an instance of the required class. Otherwise it
 * logs the actual and required types and reports an InvalidParameterException to the crash
 * reporter without running the action.
 */
package com.zenberel.utils;

import android.content.Context;

import app.core.base.logging.CrashReporter;
import app.core.base.logging.Logger;

import java.security.InvalidParameterException;

public class ContextGuard {

	// Запускает код onClick, проверяя, что в контексте лежит требуемый класс
	public static void runIfInstance(Context context, Class<?> c, Runnable action) {
		// isInstance is false for a null context, so null falls through to the logging branch.
		if (c.isInstance(context)) {
			action.run();
		}
		else {
			Logger.debug("Cannot execute onClick from wrong context");
			if (context != null) {
				Logger.debug("Context is " + context);
			}
			else {
				Logger.debug("Context is null");
			}
			Logger.debug("But required :" + c);
			CrashReporter.report(new InvalidParameterException("Context is invalid"));

		}
	}
}
