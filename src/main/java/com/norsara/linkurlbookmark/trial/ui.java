/*
 * Static UI helpers: themed factories for option menus, message dialogs and browsable output
 * views, builders for colour and bitmap state drawables, reflection-based tweaks to labels, list
 * views, padding and the status bar, and wrappers for toasts, modal boxes, progress dialogs,
 * notifications and a file explorer. Theme values, asset text and the main activity come from
 * other modules reached through the static mostCurrent instance, so its module fields must be set
 * before those helpers run. Some state spans two calls: the progress dialog keep-alive is taken by
 * one helper and released by another, and notifications are shown and cancelled under one shared
 * id.
 */
package com.norsara.linkurlbookmark.trial;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

public class ui {
    /**
     * Single static instance through which every static helper reaches the other modules; the
     * module fields below start null, so calling themeManager, commonModule or mainModule helpers
     * before they are assigned throws a NullPointerException.
     */
    private static ui mostCurrent = new ui();
    public Common __c = null;
    public main mainModule = null;
    public storemanager storeManager = null;
    public common commonModule = null;
    public inappmanager inAppManager = null;
    public settings settingsModule = null;
    public settingsmanager settingsManager = null;
    /**
     * Default paddings, assigned in _process_globals as left 18, top 10, right 18 and bottom 12.
     */
    public static int _padding_left = 0;
    public static int _padding_top = 0;
    public static int _padding_right = 0;
    public static int _padding_bottom = 0;
    /**
     * Id shared by _shownotification and _cancelmainnotification, set to 0 in _process_globals.
     */
    public static int _notification_id_main = 0;
    public inapp inAppModule = null;
    public zhttputils2service httpUtilsService = null;
    public zlineutils lineUtils = null;
    public thememanager themeManager = null;
    public bootservice bootService = null;

    public static Object getObject() {
        // A code module has no instance object, so asking for one always throws.
        throw new java.lang.RuntimeException("Code module does not support this method.");
    }

//	============== uiMenuList ===================

    public static uimenulist  _createmenulist(anywheresoftware.b4a.BA _ba,Object _parent,Object _callback,String _title) throws Exception{
// Every colour, size and divider of the menu comes from themeManager, so menus follow the current
// theme without styling at each call site.
uimenulist _optionlist = new uimenulist();
_optionlist._initialize(_ba);
// The top bar height goes in at creation. The caller adds its rows and shows the list after this
// styling, so the menu is displayed already themed.
_optionlist._showmenuwithoptions(_parent,_callback,"",false,_title,mostCurrent.themeManager.getDialogTopbarHeight(_ba));
_optionlist._settopbarbackgroundcolor(mostCurrent.themeManager._gettopbarcolor(_ba));
_optionlist._settopbardividercolor(mostCurrent.themeManager._getdividercolor(_ba));
_optionlist._settextcolor(mostCurrent.themeManager.textColor(_ba));
// Menu text is one unit larger than the theme's menu size; a theme size of 16 gives 17.
_optionlist._settextsize((float) (mostCurrent.themeManager.getMenuTextSize(_ba)+1));
_optionlist._setbackgroundcolor(mostCurrent.themeManager._getdialogbackgroundcolor(_ba));
// Dividers take the theme's height but a transparent colour, so rows are spaced apart with no
// visible line.
_optionlist._setdivider(mostCurrent.themeManager.getDividerHeight(_ba),mostCurrent.themeManager.getTransparentColor(_ba));
_optionlist._setmenuselector(mostCurrent.themeManager.accentColor(_ba));
return _optionlist;
}

//	============== uiMessageDialog ===================

    public static uimessagedialog  createMessageDialog(anywheresoftware.b4a.BA _ba,Object _parent,Object _eventmodule,String _eventprefix,Object _dialogresult,boolean _islarge,String _title,String _message,String _positivetext,String _negativetext) throws Exception{
// Only constructs and initialises the dialog; nothing appears until the caller calls _show, as
// _showhistorydialog does.
uimessagedialog _mes = new uimessagedialog();
_mes._initialize(_ba,_parent,_eventmodule,_eventprefix,_dialogresult,_islarge,_title,_message,_positivetext,_negativetext);
return _mes;
}

//	============== uiOutputBrowsable ===================

    public static uioutputbrowsable  createOutputBrowsable(anywheresoftware.b4a.BA _ba,Object _parent,String _title,String _body) throws Exception{
// Constructs the view without displaying it; _showhelpdialog makes it visible with
// _attachtoactivity.
uioutputbrowsable _out = new uioutputbrowsable();
_out._initialize(_ba,_parent,_title,_body);
return _out;
}

//	============== Common Utils ===================

    public static String  _setlabelellipsize(anywheresoftware.b4a.BA _ba,anywheresoftware.b4a.objects.LabelWrapper _lbl,String _value) throws Exception{
// _value is passed as the name of a TextUtils.TruncateAt constant, such as END or MARQUEE.
anywheresoftware.b4a.agraham.reflection.Reflection _ref = new anywheresoftware.b4a.agraham.reflection.Reflection();
_ref.Target = _lbl.getObject();
// Ellipsizing acts on a single line of text, so single-line mode is set before the truncation
// mode.
_ref.RunMethod2("setSingleLine",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.True),"java.lang.boolean");
_ref.RunMethod2("setEllipsize",_value,"android.text.TextUtils$TruncateAt");
// a marquee only scrolls while the label is selected
if (_value.equalsIgnoreCase("MARQUEE")) {
_ref.RunMethod2("setSelected",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.True),"java.lang.boolean");}
return "";
}

    public static anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper  _getappicon(anywheresoftware.b4a.BA _ba) throws Exception{
// Loads icon.png from the assets folder on every call; _showchoicedialog uses it as the dialog
// icon.
return anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"icon.png");
}

    public static String  _getstyletag(anywheresoftware.b4a.BA _ba) throws Exception{
// Returns the stylesheet already wrapped in a style element, ready to pass as the header of
// _wraphtml.
return "<style>"+mostCurrent.commonModule.readAssetText(_ba,"light.css","9a3efdf0e1f6349d41c1edd680ebc400")+"</style>";
}

    public static String  getFollowTrialHtml(anywheresoftware.b4a.BA _ba) throws Exception{
// Follow-trial snippet that both _showhistorydialog and _showhelpdialog join to their page text.
return mostCurrent.commonModule.readAssetText(_ba,"follow_trial.html","002d5bb06d5fb87258a5b326ed72c563");
}

    public static String  _wraphtml(anywheresoftware.b4a.BA _ba,String _header,String _body) throws Exception{
// Header and body are inserted as-is, with no escaping. _wraphtml(ba, "", "<p>x</p>") gives
// "<html><head><title></title></head><body><p>x</p></body></html>".
return "<html><head><title></title>"+_header+"</head><body>"+_body+"</body></html>";
}

    public static anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper  _loadthemeicon(anywheresoftware.b4a.BA _ba,String _iconname,boolean _iswhite) throws Exception{
anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _result;
try {
// The flag picks one of two asset variants; for an icon name of star the candidates are
// icon_star_black.png and icon_star_white.png.
if (_iswhite) {
_result = anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"icon_"+_iconname+"_black.png");
 }else {
_result = anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"icon_"+_iconname+"_white.png");
 }
 }
       catch (Exception e) {
			(_ba.processBA != null ? _ba.processBA : _ba).setLastException(e);
// On any load failure, such as a missing asset, the error is stored as the last exception and a
// wrapper around a null bitmap is returned, so the caller gets an empty bitmap instead of an
// exception.
_result = (anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper(), (android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.Null));
 }
return _result;
}

//	============== Drawables Utils ===================
    public static anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper  newBitmapWrapper(anywheresoftware.b4a.BA _ba) throws Exception{
// Returns a fresh, uninitialised wrapper; a bitmap must be assigned or loaded before it is drawn.
return new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
}

    public static anywheresoftware.b4a.objects.drawable.StateListDrawable  createButtonDrawable(anywheresoftware.b4a.BA _ba,int _clrpressed,int _clrnormal,int _cornerradius,int _strokewidth,int _strokecolor) throws Exception{
anywheresoftware.b4a.objects.drawable.ColorDrawable _cdp = null;
anywheresoftware.b4a.objects.drawable.ColorDrawable _cdn = null;
anywheresoftware.b4a.objects.drawable.StateListDrawable _sld = null;
_cdp = new anywheresoftware.b4a.objects.drawable.ColorDrawable();
// Both colour layers share one corner radius and stroke, so only the fill colour changes when the
// button is pressed.
_cdp.Initialize2(_clrpressed,_cornerradius,_strokewidth,_strokecolor);
_cdn = new anywheresoftware.b4a.objects.drawable.ColorDrawable();
_cdn.Initialize2(_clrnormal,_cornerradius,_strokewidth,_strokecolor);
_sld = new anywheresoftware.b4a.objects.drawable.StateListDrawable();
_sld.Initialize();
// The pressed entry goes in before the catch-all because a state list uses the first entry that
// matches; in the other order the catch-all would match every state and the pressed colour would
// never show.
_sld.AddState(_sld.State_Pressed,_cdp.getObject());
_sld.AddCatchAllState(_cdn.getObject());
return _sld;
}

    public static anywheresoftware.b4a.objects.drawable.StateListDrawable  _createbitmapstatedrawable(anywheresoftware.b4a.BA _ba,anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _bmpnormal,anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _bmppressed) throws Exception{
anywheresoftware.b4a.objects.drawable.BitmapDrawable _bdn = null;
anywheresoftware.b4a.objects.drawable.BitmapDrawable _bdp = null;
anywheresoftware.b4a.objects.drawable.StateListDrawable _sld = null;
_bdn = new anywheresoftware.b4a.objects.drawable.BitmapDrawable();
_bdp = new anywheresoftware.b4a.objects.drawable.BitmapDrawable();
_sld = new anywheresoftware.b4a.objects.drawable.StateListDrawable();
_bdn.Initialize(_bmpnormal.getObject());
_bdp.Initialize(_bmppressed.getObject());
_sld.Initialize();
// Same order rule as createButtonDrawable: pressed bitmap first, normal bitmap as the catch-all.
_sld.AddState(_sld.State_Pressed,_bdp.getObject());
_sld.AddCatchAllState(_bdn.getObject());
return _sld;
}

    public static anywheresoftware.b4a.objects.drawable.ColorDrawable  createFocusDrawable(anywheresoftware.b4a.BA _ba,int _clr,int _cornerradius) throws Exception{
anywheresoftware.b4a.objects.drawable.ColorDrawable _cd = null;
_cd = new anywheresoftware.b4a.objects.drawable.ColorDrawable();
// Fill colour and corner radius only, with no stroke, unlike createBackgroundDrawable.
_cd.Initialize(_clr,_cornerradius);
return _cd;
}

    public static anywheresoftware.b4a.objects.drawable.ColorDrawable  createBackgroundDrawable(anywheresoftware.b4a.BA _ba,int _clr,int _cornerradius,int _strokewidth,int _strokecolor) throws Exception{
anywheresoftware.b4a.objects.drawable.ColorDrawable _cd = null;
_cd = new anywheresoftware.b4a.objects.drawable.ColorDrawable();
_cd.Initialize2(_clr,_cornerradius,_strokewidth,_strokecolor);
return _cd;
}

//      Drawables utils - End

//	==== Other utils ================

    public static anywheresoftware.b4a.objects.collections.Map  getPaddingMap(anywheresoftware.b4a.BA _ba,anywheresoftware.b4a.objects.ConcreteViewWrapper _v) throws Exception{
anywheresoftware.b4a.agraham.reflection.Reflection _ref = null;
int _left = 0;
int _right = 0;
int _top = 0;
int _bottom = 0;
// Reads the view's current padding by reflection and returns it as a Map in pixels; a view padded
// 18, 10, 18, 12 gives paddingLeft 18, paddingTop 10, paddingRight 18 and paddingBottom 12.
_ref = new anywheresoftware.b4a.agraham.reflection.Reflection();
_ref.Target = _v.getObject();
// RunMethod returns an Object, so each value goes through ObjectToNumber and is then truncated to
// int.
_left = (int) (BA.ObjectToNumber(_ref.RunMethod("getPaddingLeft")));
_top = (int) (BA.ObjectToNumber(_ref.RunMethod("getPaddingTop")));
_right = (int) (BA.ObjectToNumber(_ref.RunMethod("getPaddingRight")));
_bottom = (int) (BA.ObjectToNumber(_ref.RunMethod("getPaddingBottom")));
return anywheresoftware.b4a.keywords.Common.createMap(new Object[] {"paddingLeft",_left,"paddingTop",_top,"paddingRight",_right,"paddingBottom",_bottom});
}

    public static String  _hideprogressdialog(anywheresoftware.b4a.BA _ba) throws Exception{
anywheresoftware.b4a.phone.Phone.PhoneWakeState _pws = null;
_pws = new anywheresoftware.b4a.phone.Phone.PhoneWakeState();
// Closes the dialog, then releases the keep-alive, the reverse of the order used in
// _showprogressdialog.
anywheresoftware.b4a.keywords.Common.ProgressDialogHide();
_pws.ReleaseKeepAlive();
return "";
}

    public static boolean  _islowdensity(anywheresoftware.b4a.BA _ba) throws Exception{
// True only for densities below 1, such as 0.75; a density of exactly 1.0 is not low.
return (anywheresoftware.b4a.keywords.Common.Density<1);
}

public static String _process_globals() throws Exception{
// Sets the module's static defaults; the padding numbers are stored as given, with no density
// scaling here.
_padding_left = 18;
_padding_top = 10;
_padding_right = 18;
_padding_bottom = 12;
_notification_id_main = 0;
return "";
}
public static String  _cancelmainnotification(anywheresoftware.b4a.BA _ba) throws Exception{
anywheresoftware.b4a.objects.NotificationWrapper _notif = null;
_notif = new anywheresoftware.b4a.objects.NotificationWrapper();
_notif.Initialize();
// A fresh wrapper is enough here because the cancel goes by id alone, the same id that
// _shownotification posts under.
_notif.Cancel(_notification_id_main);
return "";
}
public static String  _setlabelsingleline(anywheresoftware.b4a.BA _ba,anywheresoftware.b4a.objects.LabelWrapper _lbl) throws Exception{
anywheresoftware.b4a.agraham.reflection.Reflection _ref = null;
_ref = new anywheresoftware.b4a.agraham.reflection.Reflection();
_ref.Target = _lbl.getObject();
// Only single-line mode is set; unlike _setlabelellipsize, the truncation mode is left unchanged.
_ref.RunMethod2("setSingleLine",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.True),"java.lang.boolean");
return "";
}

//	=== List Utils ===============

public static String  _setlistdivider(anywheresoftware.b4a.BA _ba,anywheresoftware.b4a.objects.ListViewWrapper _lst,int _clr,int _height) throws Exception{
anywheresoftware.b4a.agraham.reflection.Reflection _ref = null;
int _dividerheight = 0;
anywheresoftware.b4a.objects.drawable.ColorDrawable _cd = null;
_ref = new anywheresoftware.b4a.agraham.reflection.Reflection();
// low density screens get an extra 2dip on the divider
_dividerheight = _height+(_islowdensity(_ba)?anywheresoftware.b4a.keywords.Common.DipToCurrent(2):0);
_cd = new anywheresoftware.b4a.objects.drawable.ColorDrawable();
_ref.Target = _lst.getObject();
// A flat colour with no corner radius; setDivider runs before setDividerHeight because ListView
// resets the height to the new drawable's own height when a divider is set, which would undo a
// height set earlier.
_cd.Initialize(_clr,0);
// RunMethod4 names the parameter type Drawable so the lookup matches the declared signature of
// setDivider, not the concrete drawable class.
_ref.RunMethod4("setDivider",new Object[]{_cd.getObject()},new String[]{"android.graphics.drawable.Drawable"});
_ref.RunMethod2("setDividerHeight",BA.NumberToString(_dividerheight),"java.lang.int");
return "";
}

public static String  _setlistviewdividerheight(anywheresoftware.b4a.BA _ba,anywheresoftware.b4a.objects.ListViewWrapper _lst,int _height) throws Exception{
anywheresoftware.b4a.agraham.reflection.Reflection _ref = null;
_ref = new anywheresoftware.b4a.agraham.reflection.Reflection();
_ref.Target = _lst.getObject();
// Only the height changes; the divider drawable stays as it is.
_ref.RunMethod2("setDividerHeight",BA.NumberToString(_height),"java.lang.int");
return "";
}

public static String  _setlistselector(anywheresoftware.b4a.BA _ba,anywheresoftware.b4a.objects.ListViewWrapper _lst,int _clr) throws Exception{
anywheresoftware.b4a.objects.drawable.ColorDrawable _cdp = null;
anywheresoftware.b4a.objects.drawable.ColorDrawable _cdn = null;
anywheresoftware.b4a.objects.drawable.StateListDrawable _s = null;
anywheresoftware.b4j.object.JavaObject _lv = null;
_cdp = new anywheresoftware.b4a.objects.drawable.ColorDrawable();
// Pressed rows show _clr with square corners; every other state is transparent, so unpressed rows
// show their own background.
_cdp.Initialize(_clr,anywheresoftware.b4a.keywords.Common.DipToCurrent(0));
_cdn = new anywheresoftware.b4a.objects.drawable.ColorDrawable();
_cdn.Initialize(anywheresoftware.b4a.keywords.Common.Colors.Transparent,anywheresoftware.b4a.keywords.Common.DipToCurrent(0));
_s = new anywheresoftware.b4a.objects.drawable.StateListDrawable();
_s.Initialize();
// Pressed entry first, catch-all last, for the same first-match reason as createButtonDrawable.
_s.AddState(_s.State_Pressed,_cdp.getObject());
_s.AddCatchAllState(_cdn.getObject());
_lv = new anywheresoftware.b4j.object.JavaObject();
_lv.setObject(_lst.getObject());
_lv.RunMethodJO("setSelector",new Object[]{_s.getObject()});
return "";
}

public static String  _scrolllisttoposition(anywheresoftware.b4a.BA _ba,anywheresoftware.b4a.objects.ListViewWrapper _listview,int _positionindex) throws Exception{
anywheresoftware.b4a.agraham.reflection.Reflection _ref = null;
_ref = new anywheresoftware.b4a.agraham.reflection.Reflection();
_ref.Target = _listview.getObject();
// enter touch mode before selecting so the row is not highlighted, then give focus back
_ref.RunMethod("clearFocus");
_ref.RunMethod("requestFocusFromTouch");
// _positionindex is the zero-based row index handed to ListView.setSelection.
_ref.RunMethod2("setSelection",BA.NumberToString(_positionindex),"java.lang.int");
_ref.RunMethod("requestFocus");
return "";
}

//	============== Common.Style Utils ===================

public static String  _setstatusbarcolor(anywheresoftware.b4a.BA _ba,int _clr) throws Exception{
anywheresoftware.b4a.agraham.reflection.Reflection _r = null;
anywheresoftware.b4j.object.JavaObject _jo = null;
anywheresoftware.b4j.object.JavaObject _window = null;
// Window.setStatusBarColor exists only from API 21, so all window calls are skipped unless
// _islollipoporlater is true.
if (mostCurrent.commonModule._islollipoporlater(_ba)) {
_r = new anywheresoftware.b4a.agraham.reflection.Reflection();
_jo = new anywheresoftware.b4j.object.JavaObject();
// The activity is resolved from the process BA when there is one; a current activity is needed for
// getWindow to succeed.
_jo.setObject(_r.GetActivity(_ba.processBA!=null ? _ba.processBA : _ba));
_window = _jo.RunMethodJO("getWindow",new Object[0]);
// FLAG_TRANSLUCENT_STATUS off, FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS on
_window.RunMethodJO("clearFlags",new Object[]{67108864});
_window.RunMethodJO("addFlags",new Object[]{Integer.MIN_VALUE});
_window.RunMethodJO("setStatusBarColor",new Object[]{_clr});
 }
return "";
}

public static String  setPadding(anywheresoftware.b4a.BA _ba,anywheresoftware.b4a.objects.ConcreteViewWrapper _view,int _left,int _top,int _right,int _bottom) throws Exception{
anywheresoftware.b4a.agraham.reflection.Reflection _ref = null;
_ref = new anywheresoftware.b4a.agraham.reflection.Reflection();
_ref.Target = _view.getObject();
// Values go straight to View.setPadding, so they are pixels; pass DipToCurrent results for
// density-independent sizes.
_ref.RunMethod4("setPadding",new Object[]{_left,_top,_right,_bottom},new String[]{"java.lang.int","java.lang.int","java.lang.int","java.lang.int"});
return "";
}

//	============== Ui dialogs ===================

public static String  _showhistorydialog(anywheresoftware.b4a.BA _ba,Object _prehost,boolean _ishidingaboutscreen) throws Exception{
String _html = "";
String _caption = "";
_caption = "History";
// The follow-trial block comes before the history text here, but after the help text in
// _showhelpdialog.
_html = ui.getFollowTrialHtml(_ba)+mostCurrent.commonModule.readAssetText(_ba,"history.html","0bb768fd39b720578f8b7585b443bf60");
// Unless the about screen is hidden, the caption becomes About/History and about.html is put
// first, giving the order about, follow-trial, history.
if ((_ishidingaboutscreen==anywheresoftware.b4a.keywords.Common.False)) {
_caption = "About/"+_caption;
_html = mostCurrent.commonModule.readAssetText(_ba,"about.html","608aa032f558a12047a0a0546d6a2f14")+_html;
 }
// Large dialog with one CLOSE button: the negative text is empty, no event module or prefix is
// given and the dialog result is null, so closing it raises no event here.
ui.createMessageDialog(_ba,_prehost,"","",anywheresoftware.b4a.keywords.Common.Null,anywheresoftware.b4a.keywords.Common.True,_caption,_html,"CLOSE","")._show();
return "";
}

public static String  _showtoast(anywheresoftware.b4a.BA _ba,String _msg,boolean _islengthlong) throws Exception{
anywheresoftware.b4a.keywords.Common.ToastMessageShow(_msg,_islengthlong);
return "";
}

//	============== Ui UI - tools ===================

public static String  openFileExplorer(anywheresoftware.b4a.BA _ba,anywheresoftware.b4a.objects.ActivityWrapper _activity,Object _prehost,String _captiontext,Object _btnok,String _providerpath,String _providerfile) throws Exception{
zfileexplorer _xfe = null;
_xfe = new zfileexplorer();
try {
// The two False arguments and the OK caption are fixed; openFileExplorerWithFlag differs only by
// passing its own flag as the second boolean.
_xfe._initialize(_ba,_activity,_prehost,_captiontext,_btnok,_providerpath,_providerfile,anywheresoftware.b4a.keywords.Common.False,anywheresoftware.b4a.keywords.Common.False,"OK");
// An exception from setup or show is stored as the last exception and not rethrown; the method
// returns an empty string either way.
_xfe.show();
 }
       catch (Exception e) {
			(_ba.processBA != null ? _ba.processBA : _ba).setLastException(e);
 }
return "";
}

public static String  getChosenFilePath(anywheresoftware.b4a.BA _ba,zfileexplorer _xfe) throws Exception{
String _path = "";
try {
// Returns an empty string when the chooser was cancelled or when both path and file are empty;
// otherwise joins them, so a path of /sdcard/Download and a file of a.txt give
// /sdcard/Download/a.txt.
if (anywheresoftware.b4a.keywords.Common.Not(_xfe._filechooser.Canceled || (_xfe._filechooser.ChosenPath.equals("") && _xfe._filechooser.ChosenFile.equals("")))) {
_path = anywheresoftware.b4a.keywords.Common.File.Combine(_xfe._filechooser.ChosenPath,_xfe._filechooser.ChosenFile);
 }
 }
       catch (Exception e) {
			(_ba.processBA != null ? _ba.processBA : _ba).setLastException(e);
// Any exception while reading the chooser is stored as the last exception and gives an empty
// string.
_path = "";
 }
return _path;
}

public static Object  getChosenContainer(anywheresoftware.b4a.BA _ba,zfileexplorer _xfe) throws Exception{
Object _container;
try {
// Returns the chooser's container as it is; if reading it throws, the exception is stored and null
// is returned.
_container = _xfe._filechooser.Container;
 }
       catch (Exception e) {
			(_ba.processBA != null ? _ba.processBA : _ba).setLastException(e);
_container = anywheresoftware.b4a.keywords.Common.Null;
 }
return _container;
}

public static String  openFileExplorerWithFlag(anywheresoftware.b4a.BA _ba,anywheresoftware.b4a.objects.ActivityWrapper _activity,Object _prehost,String _captiontext,Object _btnok,String _providerpath,String _providerfile,boolean _isfileonly) throws Exception{
zfileexplorer _xfe = null;
_xfe = new zfileexplorer();
try {
// _isfileonly is passed through to the explorer; an exception from setup or show is stored and not
// rethrown.
_xfe._initialize(_ba,_activity,_prehost,_captiontext,_btnok,_providerpath,_providerfile,anywheresoftware.b4a.keywords.Common.False,_isfileonly,"OK");
_xfe.show();
 }
       catch (Exception e) {
			(_ba.processBA != null ? _ba.processBA : _ba).setLastException(e);
 }
return "";
}

public static String  getChosenPathOrEmpty(anywheresoftware.b4a.BA _ba,zfileexplorer _xfe) throws Exception{
String _path = "";
try {
// Unlike getChosenFilePath, only the folder counts: the chosen file is ignored, and an empty path
// is treated as no choice.
if (anywheresoftware.b4a.keywords.Common.Not(_xfe._filechooser.Canceled || _xfe._filechooser.ChosenPath.equals(""))) {
_path = _xfe._filechooser.ChosenPath;
 }
 }
       catch (Exception e) {
			(_ba.processBA != null ? _ba.processBA : _ba).setLastException(e);
_path = "";
 }
return _path;
}

public static String  _showhelpdialog(anywheresoftware.b4a.BA _ba,Object _prehost) throws Exception{
String _html = "";
// Help text comes first, then the follow-trial snippet; it is shown in a browsable output view
// attached to the activity, not in a modal dialog.
_html = mostCurrent.commonModule.readAssetText(_ba,"help.html","17500bf3e95bba3ddca4339a54d801c0")+ui.getFollowTrialHtml(_ba);
uioutputbrowsable _out = ui.createOutputBrowsable(_ba,_prehost,"Help",_html);
_out._attachtoactivity();
return "";
}

    public static int  _showchoicedialog(anywheresoftware.b4a.BA _ba,String _message,String _btn1text,String _btn2text,String _btn3text) throws Exception{
int _res = 0;
anywheresoftware.b4a.phone.Phone.PhoneWakeState _pws = null;
_pws = new anywheresoftware.b4a.phone.Phone.PhoneWakeState();
// Keeps the device awake while the modal box waits; KeepAlive with False does not hold the screen
// at full brightness.
_pws.KeepAlive((_ba.processBA == null ? _ba : _ba.processBA),anywheresoftware.b4a.keywords.Common.False);
// Msgbox2 blocks until a button is pressed and returns that button's DialogResponse value, which
// becomes the result; an empty button text leaves that button out.
_res = anywheresoftware.b4a.keywords.Common.Msgbox2(_message,anywheresoftware.b4a.keywords.Common.Application.getLabelName(),_btn1text,_btn2text,_btn3text,_getappicon(_ba).getObject(),_ba);
_pws.ReleaseKeepAlive();
return _res;
}

    public static String  _shownotification(anywheresoftware.b4a.BA _ba,String _cap) throws Exception{
anywheresoftware.b4a.objects.NotificationWrapper _notif = null;
_notif = new anywheresoftware.b4a.objects.NotificationWrapper();
_notif.Initialize();
// Uses the drawable resource named icon; sound, vibration and light are all off, so the
// notification is silent.
_notif.setIcon("icon");
_notif.setVibrate(anywheresoftware.b4a.keywords.Common.False);
_notif.setSound(anywheresoftware.b4a.keywords.Common.False);
_notif.setAutoCancel(anywheresoftware.b4a.keywords.Common.False);
// The notification is ongoing and not auto-cancelled, so it stays until _cancelmainnotification
// removes it.
_notif.setOnGoingEvent(anywheresoftware.b4a.keywords.Common.True);
_notif.setLight(anywheresoftware.b4a.keywords.Common.False);
// The title is the app label and the body is _cap; tapping the notification opens the main
// module's activity.
_notif.SetInfo((_ba.processBA!=null ? _ba.processBA : _ba),anywheresoftware.b4a.keywords.Common.Application.getLabelName(),_cap,mostCurrent.mainModule.getObject());
// The id is shared with _cancelmainnotification; both must use the same value so the cancel reaches
// this notification.
_notif.Notify(_notification_id_main);
return "";
}

    public static String  showMessageBox(anywheresoftware.b4a.BA _ba,String _message) throws Exception{
anywheresoftware.b4a.phone.Phone.PhoneWakeState _pws = null;
_pws = new anywheresoftware.b4a.phone.Phone.PhoneWakeState();
// The same keep-alive bracket as _showchoicedialog, around a blocking one-button message titled
// with the app label.
_pws.KeepAlive((_ba.processBA == null ? _ba : _ba.processBA),anywheresoftware.b4a.keywords.Common.False);
anywheresoftware.b4a.keywords.Common.Msgbox(_message,anywheresoftware.b4a.keywords.Common.Application.getLabelName(),_ba);
_pws.ReleaseKeepAlive();
return "";
}

    public static String  _showprogressdialog(anywheresoftware.b4a.BA _ba,String _captiontext,boolean _canceledonback) throws Exception{
anywheresoftware.b4a.phone.Phone.PhoneWakeState _pws = null;
_pws = new anywheresoftware.b4a.phone.Phone.PhoneWakeState();
// The wake lock is taken and not released here; each call is meant to be paired with
// _hideprogressdialog, which hides the dialog and calls ReleaseKeepAlive.
_pws.KeepAlive((_ba.processBA == null ? _ba : _ba.processBA),anywheresoftware.b4a.keywords.Common.False);
// _canceledonback lets the back key dismiss the dialog; the keep-alive is released only when
// _hideprogressdialog runs.
anywheresoftware.b4a.keywords.Common.ProgressDialogShow2(_ba,_captiontext,_canceledonback);
return "";
}
}
