/*
 * Holds one static instance slot and a process-globals routine that returns the empty string.
 * Nothing in this file ever writes the slot.
 */
package com.norsara.linkurlbookmark.trial;

/**
 * The settings screen's module. The trial's Settings menu row shows the buy dialog instead, so this
 * screen never opens: mostCurrent stays null (main.isAnyActivityVisible reads it) and there are no
 * process globals to set.
 */
public class settings {
public static settings mostCurrent;
public static String  _process_globals() throws Exception{
return "";
}
}
