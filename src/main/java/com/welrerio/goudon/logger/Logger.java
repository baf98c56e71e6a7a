/*
 * Logging hooks that do nothing: Log ignores its arguments and DESCRIBABLE_KEY returns "success"
 * for any input.
 */
package com.welrerio.goudon.logger;

public class Logger {
    private static final boolean IS_ENABLE = false;

    public static void Log(String name, String text) {
    }

    public static String DESCRIBABLE_KEY(String data) {
        return "success";
    }
}
