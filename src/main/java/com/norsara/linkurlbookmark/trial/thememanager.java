/*
 * Supplies the app's fixed look (colors, pixel sizes and text sizes) through static getters that
 * take a BA argument and return a constant or a static field. _process_globals must run before any
 * field-backed getter is called, because those fields start at 0 and only it fills them. The only
 * getter that reads app state is _isdarktheme, which looks up the theme setting through the
 * settingsmanager reference kept on the shared mostCurrent instance.
 */
package com.norsara.linkurlbookmark.trial;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.constants.Colors;

public class thememanager {
    /**
     * Single shared instance. Only _isdarktheme uses it, and only to reach the _settingsmanager
     * field declared at the bottom.
     */
    private static thememanager mostCurrent = new thememanager();
    public static Object getObject() {
		// Always throws, so callers must use the static members and never obtain an instance
		// through this method.
		throw new RuntimeException("Code module does not support this method.");
	}
    /**
     * The BA argument is ignored by every getter here; values come from constants or the fields
     * below.
     */
    public static int _getdialogbackgroundcolor(BA ba) throws Exception{
		return Colors.White;
	}
    /**
     * Like every field-backed getter here, this returns 0 if called before _process_globals has
     * set the field.
     */
    public static int getDialogTopbarHeight(BA ba) throws Exception{
		return _dialog_topbar_height;
	}
    public static int getTransparentColor(BA ba) throws Exception{
		return Colors.Transparent;
	}
    public static int getDividerHeight(BA ba) throws Exception{
		return _divider_height;
	}
    public static int backgroundColor(BA ba) throws Exception{
		return Colors.White;
	}
    public static int borderColor(BA ba) throws Exception{
		return _item_border_color;
	}
    public static int borderWidth(BA ba) throws Exception{
		return _item_border_width;
	}
    public static int hintColor(BA ba) throws Exception{
		return Colors.Gray;
	}
    public static int cornerRadius(BA ba) throws Exception{
		return _item_corner_radius;
	}
    public static int _getbackgroundcolor(BA ba) throws Exception{
		return Colors.LightGray;
	}
    public static int textColor(BA ba) throws Exception{
		return Colors.DarkGray;
	}
    public static float getMenuTextSize(BA ba) throws Exception{
		return _menu_text_size;
	}
    public static int _getmenuheaderheight(BA ba) throws Exception{
		return _menu_topbar_height;
	}
    public static int _getmenuitemheight(BA ba) throws Exception{
		// The conversion runs on each call instead of using a stored field. For example, 58 dip
		// becomes 116 px on a screen with a density scale of 2.0.
		return anywheresoftware.b4a.keywords.Common.DipToCurrent(58);
	}
    public static int accentColor(BA ba) throws Exception{
		return _color_pressed;
	}
    public static int _gettopbarcolor(BA ba) throws Exception{
		return _topbar_color;
	}
    public static int _getdividercolor(BA ba) throws Exception{
		return _topbar_divider_color;
	}
    public static int _gettopbarheight(BA ba) throws Exception{
		return _topbar_height;
	}
    public static int _gettopbartextcolor(BA ba) throws Exception{
		return Colors.White;
	}
    public static float _gettopbartextsize(BA ba) throws Exception{
		return _topbar_title_size;
	}
    public static boolean isAvailable(BA ba) throws Exception{
		return true;
	}
    /**
     * True for any theme setting other than the light theme.
     */
    public static boolean _isdarktheme(BA ba) throws Exception{
		return anywheresoftware.b4a.keywords.Common.Not((mostCurrent._settingsmanager._getsetting(ba,mostCurrent._settingsmanager.theme)).equals(mostCurrent._settingsmanager._theme_light));
	}

/**
 * Fills every static field in one pass and returns an empty string. Dip sizes are converted to
 * pixels only here, so the stored values use the density in effect when this runs.
 */
public static String _process_globals() throws Exception{
_topbar_height = anywheresoftware.b4a.keywords.Common.DipToCurrent(52);
_topbar_color = 0xff3f48cc;
_topbar_divider_color = 0xff323fa2;
_topbar_title_size = 18f;
_menu_topbar_height = anywheresoftware.b4a.keywords.Common.DipToCurrent(120);
_menu_text_size = 16f;
_dialog_topbar_height = anywheresoftware.b4a.keywords.Common.DipToCurrent(48);
// Semi-transparent variant of the top bar color
_color_pressed = 0xb0000000+0x3f48cc;
_divider_height = anywheresoftware.b4a.keywords.Common.DipToCurrent(1);
_item_corner_radius = anywheresoftware.b4a.keywords.Common.DipToCurrent(3);
_item_border_width = anywheresoftware.b4a.keywords.Common.DipToCurrent(1);
_item_border_color = 0xffabafe9;
return "";
}

/**
 * Zero defaults that stay in place until _process_globals overwrites them.
 */
public static int _topbar_height = 0;
public static int _topbar_color = 0;
public static int _topbar_divider_color = 0;
public static float _topbar_title_size = 0f;
public static int _menu_topbar_height = 0;
public static float _menu_text_size = 0f;
public static int _dialog_topbar_height = 0;
public static int _color_pressed = 0;
public static int _divider_height = 0;
public static int _item_corner_radius = 0;
public static int _item_border_width = 0;
public static int _item_border_color = 0;
/**
 * References to the app's other modules start as null. Of these, only _settingsmanager is read in
 * this class, through mostCurrent.
 */
public anywheresoftware.b4a.keywords.Common __c = null;
public com.norsara.linkurlbookmark.trial.main _main = null;
public com.norsara.linkurlbookmark.trial.storemanager _storemanager = null;
public com.norsara.linkurlbookmark.trial.common _common = null;
public com.norsara.linkurlbookmark.trial.inappmanager _inappmanager = null;
public com.norsara.linkurlbookmark.trial.settings _settings = null;
public com.norsara.linkurlbookmark.trial.settingsmanager _settingsmanager = null;
public com.norsara.linkurlbookmark.trial.inapp _inapp = null;
public com.norsara.linkurlbookmark.trial.ui _ui = null;
public com.norsara.linkurlbookmark.trial.zhttputils2service _zhttputils2service = null;
public com.norsara.linkurlbookmark.trial.zlineutils _zlineutils = null;
public com.norsara.linkurlbookmark.trial.bootservice _bootservice = null;
}
