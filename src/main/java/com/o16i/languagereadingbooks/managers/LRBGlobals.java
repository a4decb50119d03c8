/*
 * Reads a string resource through the application singleton, so callers need no Context.
 */
package com.o16i.languagereadingbooks.managers;

import com.o16i.languagereadingbooks.LRBApp;

public class LRBGlobals {
    public static String getText(int resId) {
        return LRBApp.getInstance().getResources().getString(resId);
    }
}
