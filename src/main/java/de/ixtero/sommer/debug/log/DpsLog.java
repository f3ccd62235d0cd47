/*
 * Forwards log calls to android.util.Log, using the category's enum name as the tag and formatting
 * the message only when arguments are given. Each level method formats first, then passes the text
 * and any throwable to the matching Log method.
 */
package de.ixtero.sommer.debug.log;

import android.util.Log;

import java.util.Locale;

/**
 * Writes to android.util.Log with the category as tag. Messages are format strings, filled with
 * the arguments when there are any.
 */
public final class DpsLog {

    /**
     * The private constructor means the class is used only through its static methods.
     */
    private DpsLog() {
    }

    public static void v(DpsLogCategory category, String message, Object... args) {
        Log.v(category.name(), format(message, args));
    }

    public static void d(DpsLogCategory category, String message, Object... args) {
        Log.d(category.name(), format(message, args));
    }

    public static void w(DpsLogCategory category, String message, Object... args) {
        Log.w(category.name(), format(message, args));
    }

    public static void w(DpsLogCategory category, Throwable throwable, String message, Object... args) {
        Log.w(category.name(), format(message, args), throwable);
    }

    public static void e(DpsLogCategory category, String message, Object... args) {
        Log.e(category.name(), format(message, args));
    }

    /**
     * The throwable's own message becomes the text, and String.valueOf turns a null message into
     * the word "null".
     */
    public static void e(DpsLogCategory category, Throwable throwable) {
        Log.e(category.name(), String.valueOf(throwable.getMessage()), throwable);
    }

    public static void e(DpsLogCategory category, Throwable throwable, String message, Object... args) {
        Log.e(category.name(), format(message, args), throwable);
    }

    /**
     * With no arguments the message is returned unformatted, so a literal % in it is not read as a
     * format code. Locale.US keeps numbers such as 1234.5 written the same on every device locale.
     */
    private static String format(String message, Object... args) {
        return args == null || args.length == 0 ? message : String.format(Locale.US, message, args);
    }
}
