/*
 * Holds the app's user settings, keyed by string constants from _process_globals, in a static map
 * that is stored as a map file under the internal directory. _getsetting loads the file lazily
 * when the in-memory map is uninitialized or empty, writing defaults first if no file exists. It
 * falls back per key to getDefaultSettings. _setsetting changes memory only, and _savesettings
 * writes it back. readSettingsMap and saveSettingsMap work on a caller's map and bypass the shared
 * one.
 */
package com.norsara.linkurlbookmark.trial;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.streams.File;

public class settingsmanager 
{
	private static settingsmanager mostCurrent = new settingsmanager();
//region Dependencies
	public Common __c;
	public main mainModule;
	public storemanager storeManager;
	public common commonModule;
	public inappmanager inappManager;
	public settings settingsModule;
	public inapp inappModule;
	public ui uiModule;
	public zhttputils2service zHttpUtils2Service;
	public zlineutils zLineUtils;
	public thememanager themeManager;
	public bootservice bootService;
//endregion
//region Constants
	
	public static String fileName = "";
//region SettingsKeys

	public static String _app_version = "";
	public static String _os_version = "";
	public static String theme = "";
	public static String _theme_light = "";
	public static String _notification_icon = "";
	public static String _notification_icon_no = "";
	public static String _notification_icon_yes = "";
	public static String _notification_icon_persistent = "";
	public static String _show_category = "";
	public static String _show_category_no = "";
	public static String _show_category_yes = "";
	public static String _sort_by = "";
	public static String _sort_by_date_asc = "";
	public static String _sort_by_date_desc = "";
	public static String _sort_by_title_asc = "";
	public static String _sort_by_title_desc = "";
	public static String _item_click = "";
	public static String _item_click_none = "";
	public static String _item_click_ask = "";
	public static String _item_click_open_browser = "";
	public static String _item_click_internal_browser = "";
	public static String _item_click_share = "";
	public static String _item_click_clipboard = "";
	public static String _item_longclick = "";
	public static String _item_longclick_none = "";
	public static String _item_longclick_ask = "";
	public static String _item_longclick_open_browser = "";
	public static String _item_longclick_internal_browser = "";
	public static String _item_longclick_share = "";
	public static String _item_longclick_clipboard = "";
	public static String _item_longclick_edit = "";
	public static String _item_longclick_delete = "";
	public static String _sync_mode = "";
	public static String _sync_mode_manual = "";
	public static String _sync_mode_auto = "";
	public static String _sync_conflict = "";
	public static String _sync_conflict_ask = "";
	public static String _sync_conflict_merge = "";
	public static String _sync_conflict_save_local = "";
	public static String _sync_conflict_save_remote = "";

//endregion
	
//endregion	
//region Global variables
	
	public static Map settingsMap;
//endregion
//region InnerMethods
	public static Object getObject() {
		throw new RuntimeException("Code module does not support this method.");
	}
	/**
	 * Builds a fresh map on each call. os_version defaults to the integer 0, and each other key
	 * defaults to one of its value constants; _app_version has no default here.
	 */
	public static Map getDefaultSettings(
		final BA ba
	) throws Exception {
		
		Map settings;
		settings = new Map();
		settings.Initialize();
		settings.Put(_os_version, 0);
		settings.Put(theme, _theme_light);
		settings.Put(_notification_icon, _notification_icon_no);
		settings.Put(_show_category, _show_category_yes);
		settings.Put(_sort_by, _sort_by_date_desc);
		settings.Put(_item_click, _item_click_open_browser);
		settings.Put(_item_longclick, _item_longclick_none);
		settings.Put(_sync_mode, _sync_mode_manual);
		settings.Put(_sync_conflict, _sync_conflict_ask);
		return settings;
	}

//region GetSetting	

	public static String _getsetting(
		final BA ba,
		String key
	) throws Exception {

		// True right after _process_globals, which builds settingsMap without Initialize, so the
		// first read triggers a load.
		if (Common.Not(settingsMap.IsInitialized())
			|| settingsMap.getSize() < 1) {
				loadSettings(ba);
		}
		
		// Rebuilt on every read, so each lookup allocates a new default map.
		Map defaults = getDefaultSettings(ba);

		// A stored value wins; a key missing from the file takes its default. For example, a file
		// without _sync_conflict returns _sync_conflict_ask.
		return BA.ObjectToString(settingsMap.GetDefault(
			key, defaults.Get(key)
		));
	}

//endregion
//region SaveDefaults

	public static String saveDefaults(
		final BA ba
	) throws Exception {
		// Replaces the in-memory map and overwrites the file, discarding any earlier values in
		// both.
		settingsMap = getDefaultSettings(ba);
		File.WriteMap(File.getDirInternal(), fileName, settingsMap);
		return "";
	}

//endregion
//region LoadSettings

	public static String loadSettings(
		final BA ba
	) throws Exception {
		// On first run no file exists, so defaults are created and persisted instead.
		if (File.Exists(File.getDirInternal(), fileName)) {
			settingsMap = File.ReadMap(File.getDirInternal(), fileName);
		} else {
			saveDefaults(ba);
		}
		return "";
	}

//endregion
//region ReadSettingsMap

	public static Map readSettingsMap(
		final BA ba
	) throws Exception {
		Map settings;
		// Does not touch settingsMap or write anything; a missing file only yields an unsaved
		// default map.
		if (File.Exists(File.getDirInternal(), fileName)) {
			settings = File.ReadMap(File.getDirInternal(), fileName);
		} else {
			settings = getDefaultSettings(ba);
		}
		return settings;
	}

//endregion
//region ProcessGlobals

	// Initializes the settings file name, the keys and their values
	public static String _process_globals() throws Exception {
		// Must be set before any load or save, since every file operation here uses this name.
		fileName = BA.__b(new byte[]{}, 316721);
		settingsMap = new Map();
		_app_version = BA.__b(new byte[]{}, 468978);
		_os_version = BA.__b(new byte[]{}, 943039);
		theme = BA.__b(new byte[]{}, 438297);
		_theme_light = BA.__b(new byte[]{}, 552661);
		_notification_icon = BA.__b(new byte[]{}, 185584);
		_notification_icon_no = BA.__b(new byte[]{}, 625957);
		_notification_icon_yes = BA.__b(new byte[]{}, 188035);
		_notification_icon_persistent = BA.__b(new byte[]{}, 16711);
		_show_category = BA.__b(new byte[]{}, 53530);
		_show_category_no = BA.__b(new byte[]{}, 772966);
		_show_category_yes = BA.__b(new byte[]{}, 980604);
		_sort_by = BA.__b(new byte[]{}, 555914);
		_sort_by_date_asc = BA.__b(new byte[]{}, 2403);
		_sort_by_date_desc = BA.__b(new byte[]{}, 621347);
		_sort_by_title_asc = BA.__b(new byte[]{}, 839305);
		_sort_by_title_desc = BA.__b(new byte[]{}, 840388);
		_item_click = BA.__b(new byte[]{}, 405348);
		_item_click_none = BA.__b(new byte[]{}, 674439);
		_item_click_ask = BA.__b(new byte[]{}, 791717);
		_item_click_open_browser = BA.__b(new byte[]{}, 347412);
		_item_click_internal_browser = BA.__b(new byte[]{}, 309604);
		_item_click_share = BA.__b(new byte[]{}, 884452);
		_item_click_clipboard = BA.__b(new byte[]{}, 561839);
		_item_longclick = BA.__b(new byte[]{}, 796950);
		_item_longclick_none = BA.__b(new byte[]{}, 87949);
		_item_longclick_ask = BA.__b(new byte[]{}, 708204);
		_item_longclick_open_browser = BA.__b(new byte[]{}, 478019);
		_item_longclick_internal_browser = BA.__b(new byte[]{}, 695202);
		_item_longclick_share = BA.__b(new byte[]{}, 44704);
		_item_longclick_clipboard = BA.__b(new byte[]{}, 979275);
		_item_longclick_edit = BA.__b(new byte[]{}, 168601);
		_item_longclick_delete = BA.__b(new byte[]{}, 465967);
		_sync_mode = BA.__b(new byte[]{}, 555795);
		_sync_mode_manual = BA.__b(new byte[]{}, 131033);
		_sync_mode_auto = BA.__b(new byte[]{}, 356307);
		_sync_conflict = BA.__b(new byte[]{}, 165637);
		_sync_conflict_ask = BA.__b(new byte[]{}, 245759);
		_sync_conflict_merge = BA.__b(new byte[]{}, 758460);
		_sync_conflict_save_local = BA.__b(new byte[]{}, 290652);
		_sync_conflict_save_remote = BA.__b(new byte[]{}, 961494);
		return "";
	}

//endregion
//region SetSetting

	public static String _setsetting(
		final BA ba,
		String key,
		String value
	) throws Exception {
		// An uninitialized or empty map is replaced by the defaults, which are also written to the
		// file, before the key is set.
		if (Common.Not(settingsMap.IsInitialized())
			|| settingsMap.getSize() < 1) {
				saveDefaults(ba);
		}
		// Changes memory only; nothing reaches the file until _savesettings runs.
		settingsMap.Put(key, value);
		return "";
	}

//endregion
//region SaveSettings

	public static String _savesettings(
		final BA ba
	) throws Exception {
		// Skips an uninitialized or empty map, so the file is never overwritten with an empty map.
		if (settingsMap.IsInitialized() && settingsMap.getSize() > 0) {
			File.WriteMap(File.getDirInternal(), fileName, settingsMap);
		}
		return "";
	}

	/**
	 * Writes the caller's map to the same file but leaves settingsMap unchanged, so the in-memory
	 * values can differ from the file until the next load.
	 */
	public static String saveSettingsMap(
		final BA ba,
		Map settings
	) throws Exception {
		if (settings.IsInitialized() && settings.getSize() > 0) {
			File.WriteMap(File.getDirInternal(), fileName, settings);
		}
		return "";
	}

//endregion

}
