/*
 * Gives the app modules' hidden static String constants known values by reflection, so the checks
 * can compare screen texts with them.
 */
package com.norsara.linkurlbookmark.trial;

import java.lang.reflect.Field;
import java.util.HashMap;

/**
 * Test values for the constants that `BA.__b(new byte[]{}, N)` hides (empty as shipped). Each is made up for the tests:
 * "t-" and the field's name, or, where Java needs a real name, a charset, digest or extra that it accepts.
 */
final class Hidden {
	/**
	 * These values equal what set produces for the matching fields, for example "_defaulttitle"
	 * becomes "t-defaulttitle".
	 */
	static final String ALL = "t-all_categories";
	static final String UNCATEGORIZED = "t-category_uncategorized";
	static final String DEFAULT_TITLE = "t-defaulttitle";
	static final String STORE = "t-storeurlprefix";

	/**
	 * Maps field names to values that Java or Android actually accept. Every other field gets the
	 * "t-" form.
	 */
	static final HashMap<String, String> REAL = new HashMap<>();
	static {
		REAL.put("_intent_extra_text", "android.intent.extra.TEXT");
		REAL.put("_intent_extra_subject", "android.intent.extra.SUBJECT");
		REAL.put("_encoding_utf8", "UTF-8");
		REAL.put("_hash_md5", "MD5");
		REAL.put("_char_alphabetic", "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ");
		REAL.put("_char_numeric", "0123456789");
		REAL.put("_prefix_http", "http://");
		REAL.put("_prefix_https", "https://");
	}

	/** Gives every hidden field of the modules its test value; call after main.initializeProcessGlobals(). */
	static void fill() throws Exception {
		// getDeclaredField throws if a listed name is missing, so a renamed field makes fill fail
		// at once.
		fill(main.class, "_shareheadertext", "_storeurlprefix", "_defaulttitle", "_prefix_http", "_prefix_https",
				"_scope_full", "_scope_adf");
		fill(common.class, "_intent_extra_text", "_intent_extra_subject", "_encoding_utf8", "_hash_md5",
				"_char_alphabetic", "_char_numeric", "_misctext");
		fill(storemanager.class, "_all_categories", "_category_uncategorized", "_category_favorites", "_defaulttitle",
				"_remote_file", "_sync_file", "_link_file");
		fill(inappmanager.class, "_inapp_allinone", "_inapp_longclick", "_inapp_syncauto", "_inapp_importhtml",
				"_inapp_exporthtml", "_inapp_savedio", "_inapp_donatesmall", "_inapp_donatenormal", "_inapp_donatebig");
		// Every static String field of settingsmanager is overwritten, not only a listed few.
		for (Field f : settingsmanager.class.getDeclaredFields())
			if (f.getType() == String.class && java.lang.reflect.Modifier.isStatic(f.getModifiers()))
				set(f);
	}

	static void fill(Class<?> c, String... names) throws Exception {
		for (String n : names)
			set(c.getDeclaredField(n));
	}

	static void set(Field f) throws Exception {
		// Needed because the fields may be private, and static final fields cannot be set this
		// way.
		f.setAccessible(true);
		String n = f.getName();
		// For example, "_misctext" becomes "t-misctext", and "_hash_md5" becomes "MD5" from REAL.
		f.set(null, REAL.containsKey(n) ? REAL.get(n) : "t-" + (n.startsWith("_") ? n.substring(1) : n));
	}
}
