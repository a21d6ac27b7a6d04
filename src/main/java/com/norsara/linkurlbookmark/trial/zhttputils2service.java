/*
 * Supplies the HTTP service module's process-globals routine, which sets nothing and returns the
 * empty string.
 */
package com.norsara.linkurlbookmark.trial;

/**
 * The HTTP service module. zhttpjob sends its own requests (see there), so this module keeps no
 * state; main only runs its process globals, of which it has none.
 */
public class zhttputils2service {
public static String  _process_globals() throws Exception{
return "";
}
}
