/*
 * Supplies the boot service module's process-globals routine, which sets nothing and returns the
 * empty string.
 */
package com.norsara.linkurlbookmark.trial;

/**
 * The service module started at boot. Nothing in the trial starts it; main only runs its process
 * globals, of which it has none.
 */
public class bootservice {
public static String  _process_globals() throws Exception{
return "";
}
}
