/*
 * Holds one static instance slot and a process-globals routine that returns the empty string.
 * Nothing in this file ever writes the slot.
 */
package com.norsara.linkurlbookmark.trial;

/**
 * The in-app purchases screen's module. The trial's In-app purchases menu row shows the buy dialog
 * instead, so this screen never opens: mostCurrent stays null (main.isAnyActivityVisible reads it)
 * and there are no process globals to set.
 */
public class inapp {
public static inapp mostCurrent;
public static String  _process_globals() throws Exception{
return "";
}
}
