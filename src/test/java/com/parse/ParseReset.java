/*
 * Nulls the static eventuallyQueue and resets both the core plugin instance and ParsePlugins.
 */
package com.parse;

/** Lets the next test's Application initialize Parse again. */
public class ParseReset {
    public static void reset() {
        Parse.eventuallyQueue = null;
        ParseCorePlugins.getInstance().reset();
        ParsePlugins.reset();
    }
}
