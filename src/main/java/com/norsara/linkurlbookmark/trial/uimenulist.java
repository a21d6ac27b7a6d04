/*
 * A popup menu built as a centred, rounded panel holding a list view, placed on a full-screen
 * layer that is transparent until the menu shows and then dims the screen. Callers first call
 * _showmenuwithoptions (or one of its shorter forms), then add items, then call _show. A click on
 * a row hides the menu and calls "<eventName>_Click" (or "_ItemLongClick") on the callback object,
 * passing the row's value when it is not null. The item-height tally, _ml_height and the top bar
 * height feed _computemenubounds, whose results size the list and panel both at build time and
 * when _show shrinks them. The back key, the top bar close icon and a delayed hideList call
 * through callSub all end in _hidelist, which detaches the layer and clears _menuvisible.
 */
package com.norsara.linkurlbookmark.trial;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.agraham.reflection.Reflection;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.constants.TypefaceWrapper;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.ListViewWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;

import java.lang.reflect.Method;
import java.util.HashMap;

/**
 * Implements SubDelegator so that delayed calls by name, such as the hideList queued by the back
 * key, reach this instance through callSub.
 */
public class uimenulist extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Shared by every instance: the first innerInitialize fills it from the class's subs, and
     * later instances reuse the same table.
     */
    private static HashMap<String, Method> htSubs;
    public Common __c = null;
    /**
     * Menu height in pixels; it starts at 94% of the screen height and can be lowered by
     * _updatelayout.
     */
    public int _ml_height = 0;
    public int _ml_width = 0;
    public int _ml_color = 0;
    public int _ml_text_color = 0;
    /**
     * Row and icon sizes are converted from dip to pixels once, in _class_globals.
     */
    public int _ml_row_height_large = 0;
    public int _ml_row_height_small = 0;
    public int _ml_row_large_icon = 0;
    public int _ml_row_small_icon = 0;
    /**
     * The full-screen layer that is added to the parent activity; the menu panel sits inside it.
     */
    public PanelWrapper _invisiblepanel = null;
    public PanelWrapper _menupanel = null;
    /**
     * The panel and list bounds in pixels, written only by _computemenubounds.
     */
    public int _panelleft = 0;
    public int _paneltop = 0;
    public int _panelwidth = 0;
    public int _panelheight = 0;
    public uitopbar _topbar = null;
    public int _topbarheight = 0;
    public ListViewWrapper _menulistview = null;
    public int _listleft = 0;
    public int _listtop = 0;
    public int _listwidth = 0;
    public int _listheight = 0;
    /**
     * Stored by _showmenuwithoptions and used by _show, which casts it to BALayout, and by the
     * click handlers, which call subs on the callback.
     */
    public Object _parentview = null;
    public Object _menuevtcallback = null;
    public String _menueventname = "";
    public boolean _longclickenabled = false;
    /**
     * Guards _show and _hidelist, so the layer is added at most once and removed only while it is
     * attached.
     */
    public boolean _menuvisible = false;
    /**
     * Running pixel height of the rows added since the last reset; _updatelayout compares it with
     * the menu height.
     */
    public int _itemsheight = 0;
    /**
     * These three values only cache what the setters last applied, for the getters. The background
     * stays 0 until _setbackgroundcolor runs, even though the panel is drawn with _ml_color.
     */
    public int _menubackgroundcolor = 0;
    public int _menutextcolor = 0;
    public int _dividerheight = 0;
    public main _main = null;
    public storemanager _storemanager = null;
    public common _common = null;
    public inappmanager _inappmanager = null;
    public settings _settings = null;
    public settingsmanager _settingsmanager = null;
    public inapp _inapp = null;
    public ui _ui = null;
    public zhttputils2service _zhttputils2service = null;
    public zlineutils _zlineutils = null;
    public thememanager _thememanager = null;
    public bootservice _bootservice = null;
/**
 * Attached to each list row as its return value; eventName is the prefix of the callback sub, and
 * menuItem is its optional argument.
 */
public static class _menulistitem{
public boolean IsInitialized;
public String eventName;
public Object menuItem;
public void Initialize() {
IsInitialized = true;
eventName = "";
// The add methods create items without calling Initialize, so menuItem keeps whatever value the
// caller gave, including null.
menuItem = new Object();
}
@Override
		public String toString() {
			return BA.TypeToString(this, false);
		}}
/**
 * Creates the BA only once per instance, then runs _class_globals: by reflection in shell mode,
 * otherwise through raiseEvent2.
 */
private void innerInitialize(BA ba) throws Exception {
if (this.ba == null) {
this.ba = new BA(ba, this, htSubs, "com.norsara.linkurlbookmark.trial.uimenulist");
if (htSubs == null) {
this.ba.loadHtSubs(getClass());
htSubs = this.ba.htSubs;
}
}
if (BA.isShellModeRuntimeCheck(this.ba)) {
getClass().getMethod("_class_globals", uimenulist.class).invoke(this, new Object[]{null});
} else {
this.ba.raiseEvent2(null, true, "class_globals", false);
}
}
/**
 * Called only from _show, after the items are added.
 */
public String  _updatelayout() throws Exception{
// Shrink the menu when its items need less room than the current height
if (_itemsheight<_ml_height-_topbarheight) { 
// Example: an _ml_height of 1504 px, no top bar and a 258 px tally give 258. The height only
// shrinks here; _showmenuwithoptions sets the full 94% value again.
_ml_height = _itemsheight+_topbarheight;
// Recomputing the bounds re-centres the panel vertically at its new, smaller height.
_computemenubounds();
_menulistview.SetLayout(_listleft,_listtop,_listwidth,_listheight);
_menupanel.SetLayout(_panelleft,_paneltop,_panelwidth,_panelheight);
 };
return "";
}
/**
 * With a null value, a click calls the item's _Click sub with no argument.
 */
public String  _additem(String _title,String _eventname) throws Exception{
_additemwithvalue(_title,_eventname,__c.Null);
return "";
}
/**
 * The value is null here too, so the click sub gets no argument.
 */
public String  _additemwithbitmap(String _title,String _eventname,CanvasWrapper.BitmapWrapper _bmp) throws Exception{
_additem(_title,_eventname,__c.Null,_bmp);
return "";
}
/**
 * _itemsheight holds the summed pixel height of the added rows. Each row adds its
 * layout's item height plus 1 dip; for example, three plain rows at 42 dip on a density-2 screen
 * give 3 × 86 = 258 px.
 */
public String  _additemwithvalue(String _title,String _eventname,Object _menuitem) throws Exception{
_menulistitem _mlitem = new _menulistitem();
_mlitem.eventName = _eventname;
_mlitem.menuItem = _menuitem;
_menulistview.AddTwoLines2(_title,"",_mlitem);
// Track the total height taken by the items
_itemsheight = _itemsheight+_menulistview.getTwoLinesLayout().getItemHeight()+__c.DipToCurrent(1);
return "";
}
/**
 * The bitmap layout's item height is added. With the large layout at density 2, each row adds 116
 * + 2 = 118 px.
 */
public String  _additem(String _title,String _eventname,Object _menuitem,CanvasWrapper.BitmapWrapper _bmp) throws Exception{
_menulistitem _mlitem = new _menulistitem();
_mlitem.eventName = _eventname;
_mlitem.menuItem = _menuitem;
// _bmp must hold a bitmap, because its underlying object is passed to the list directly.
_menulistview.AddTwoLinesAndBitmap2(_title,"",_bmp.getObject(),_mlitem);
_itemsheight = _itemsheight+_menulistview.getTwoLinesAndBitmap().getItemHeight()+__c.DipToCurrent(1);
return "";
}
public String  _bringmenutofront() throws Exception{
// Bringing to front is skipped while hidden, because the panel is attached only between _show
// and _hidelist.
if (_menuvisible) { 
// The whole layer is raised, so the dim and the menu stay above views added to the activity after
// _show.
_invisiblepanel.BringToFront();
 };
return "";
}
public String  _class_globals() throws Exception{
// Defaults; _showmenuwithoptions sets the height again on each call.
_ml_height = __c.PerYToCurrent(94f,ba);
_ml_width = __c.DipToCurrent(280);
_ml_color = __c.Colors.RGB(24,24,24);
_ml_text_color = __c.Colors.White;
_ml_row_height_large = __c.DipToCurrent(58);
_ml_row_height_small = __c.DipToCurrent(42);
_ml_row_large_icon = __c.DipToCurrent(48);
_ml_row_small_icon = __c.DipToCurrent(32);
_invisiblepanel = new PanelWrapper();
_menupanel = new PanelWrapper();
_panelleft = 0;
_paneltop = 0;
_panelwidth = 0;
_panelheight = 0;
_topbar = new uitopbar();
_topbarheight = 0;
_menulistview = new ListViewWrapper();
_listleft = 0;
_listtop = 0;
_listwidth = 0;
_listheight = 0;
_parentview = new Object();
_menuevtcallback = new Object();
_menueventname = "";
_longclickenabled = false;
_menuvisible = __c.False;
_itemsheight = 0;
_menubackgroundcolor = 0;
_menutextcolor = 0;
_dividerheight = 0;
return "";
}
/**
 * Only the tally is reset. An _ml_height already lowered by _updatelayout stays low until
 * _showmenuwithoptions runs again.
 */
public String  _clearitems() throws Exception{
_menulistview.Clear();
_itemsheight = 0;
return "";
}
/**
 * Passes an empty title, so no top bar is built, and an empty event name.
 */
public String  _showmenu(Object _parent,Object _callback) throws Exception{
_showmenuwithoptions(_parent,_callback,"",__c.False,"",0);
return "";
}
public String  _showmenuwithevent(Object _parent,Object _callback,Object _eventname) throws Exception{
_showmenuwithoptions(_parent,_callback,_eventname,__c.False,"",0);
return "";
}
public String  _showmenuwithlongclick(Object _parent,Object _callback,Object _eventname,boolean _enablelongclick) throws Exception{
_showmenuwithoptions(_parent,_callback,_eventname,_enablelongclick,"",0);
return "";
}
/**
 * Items must be added after this call and before _show, because this call re-initialises the
 * list view and resets the height tally to zero.
 */
public String  _showmenuwithoptions(Object _parent,Object _callback,Object _eventname,boolean _enablelongclick,String _title,int _topbarh) throws Exception{
Reflection _r = null;
_parentview = _parent;
_menuevtcallback = _callback;
_menueventname = BA.ObjectToString(_eventname);
_longclickenabled = _enablelongclick;
_itemsheight = 0;
// Resetting here keeps a shrink left over from an earlier show from carrying into this one.
_ml_height = __c.PerYToCurrent(94f,ba);
// The event name "invisiblePanel" sends taps on the layer to _invisiblepanel_click.
_invisiblepanel.Initialize(ba,"invisiblePanel");
_invisiblepanel.setColor(__c.Colors.Transparent);
_menupanel.Initialize(ba,"");
_menupanel.setBackground(ui.createBackgroundDrawable(ba,_ml_color,thememanager.cornerRadius(ba),thememanager.borderWidth(ba),thememanager.borderColor(ba)).getObject());
_menulistview.Initialize(ba,"menuListView");
_menulistview.setColor(__c.Colors.Transparent);
_menulistview.setScrollingBackgroundColor(__c.Colors.Transparent);
_menulistview.setFastScrollEnabled(__c.False);
// Must follow Initialize, because the row layouts belong to the new list view.
_setlargerowlayout();
// A title adds a top bar with a close icon
if (__c.Not(_title.equalsIgnoreCase(""))) { 
_topbar._initialize(ba,_menupanel.getObject(),this,"tpBar",_title,ui._createbitmapstatedrawable(ba,ui._loadthemeicon(ba,"close",__c.False),ui._loadthemeicon(ba,"close",__c.True)).getObject());
// _computemenubounds reads this value, so it sets both the list offset and the space taken from
// the list.
_topbar._tb_height = _topbarh;
_topbar._settopbartitletextstyle((TypefaceWrapper)(AbsObjectWrapper.ConvertToWrapper(new TypefaceWrapper(), __c.Typeface.DEFAULT)));
_topbar._settitletextsize(20f);
_topbar._setbackgroundcolor(__c.Colors.Transparent);
_topbar._settextcolor(__c.Colors.DarkGray);
_topbar._addtoparent();
 };
// The bounds must be known before the list is placed in the panel and the panel in the layer. The
// layer is not attached to the activity until _show.
_computemenubounds();
_menupanel.AddView(_menulistview.getObject(),_listleft,_listtop,_listwidth,_listheight);
_invisiblepanel.AddView(_menupanel.getObject(),_panelleft,_paneltop,_panelwidth,_panelheight);
// Applies the default white text and records it for _gettextcolor.
_settextcolor(_ml_text_color);
// Catch the back key on the menu panel
_r = new Reflection();
// The key listener only fires for a view that can hold focus, so both focusable flags are set
// before the focus request.
_r.Target = _menupanel.getObject();
_r.SetOnKeyListener(ba,"menuPanel_KeyPress");
_r.RunMethod2("setFocusable","True","java.lang.boolean");
_r.RunMethod2("setFocusableInTouchMode","True","java.lang.boolean");
_menupanel.RequestFocus();
return "";
}
public int  _getbackgroundcolor() throws Exception{
return _menubackgroundcolor;
}
public int  _getdividerheight() throws Exception{
return _dividerheight;
}
public int  _gettextcolor() throws Exception{
return _menutextcolor;
}
/**
 * Exceptions are stored on the BA instead of thrown, so a failed hide does not reach the caller.
 */
public String  _hidelist() throws Exception{
try { 
if (_menuvisible) { 
_menuvisible = __c.False;
// Resetting the colour means the next _show starts transparent until it applies the dim itself.
_invisiblepanel.setColor(__c.Colors.Transparent);
_invisiblepanel.RemoveView();
// Lets the pending removal be processed before control returns.
__c.DoEvents();
 };
 } 
       catch (Exception e10) {
			ba.setLastException(e10); };
return "";
}
public String  _initialize(BA ba) throws Exception{
innerInitialize(ba);
return "";
}
/**
 * Does nothing, so a tap on the dimmed area leaves the menu open.
 */
public String  _invisiblepanel_click() throws Exception{
return "";
}
public boolean  _ismenuvisible() throws Exception{
return _menuvisible;
}
/**
 * The menu hides before the callback runs. For an item added with the event name "mnuOpen", the
 * sub "mnuOpen_Click" is called; if the callback has no such sub, nothing happens.
 */
public String  _menulistview_itemclick(int _position,Object _value) throws Exception{
_menulistitem _mi = null;
_hidelist();
_mi = new _menulistitem();
_mi = (_menulistitem)(_value);
if (__c.SubExists(ba,_menuevtcallback,_mi.eventName+"_Click")) { 
// A null value selects the call with no argument; any other value is passed as the single
// argument.
if (_mi.menuItem== null) { 
__c.CallSubNew(ba,_menuevtcallback,_mi.eventName+"_Click");
 }else {
__c.CallSubNew2(ba,_menuevtcallback,_mi.eventName+"_Click",_mi.menuItem);
 };
 };
return "";
}
/**
 * The same dispatch as a normal click, but with the suffix "_ItemLongClick".
 */
public String  _menulistview_itemlongclick(int _position,Object _value) throws Exception{
_menulistitem _mi = null;
// Long clicks are ignored entirely unless the menu was shown with long clicks enabled.
if (_longclickenabled) { 
_hidelist();
_mi = new _menulistitem();
_mi = (_menulistitem)(_value);
if (__c.SubExists(ba,_menuevtcallback,_mi.eventName+"_ItemLongClick")) { 
if (_mi.menuItem== null) { 
__c.CallSubNew(ba,_menuevtcallback,_mi.eventName+"_ItemLongClick");
 }else {
__c.CallSubNew2(ba,_menuevtcallback,_mi.eventName+"_ItemLongClick",_mi.menuItem);
 };
 };
 };
return "";
}
/**
 * switchObjectToInt gives 0 when the key code equals KEYCODE_BACK, and -1 otherwise.
 */
public boolean  _menupanel_keypress(Object _view,int _keycode,Object _keyevent) throws Exception{
// The back key closes the menu
switch (BA.switchObjectToInt(_keycode,__c.KeyCodes.KEYCODE_BACK)) {
case 0: {
// The hide is queued rather than run at once, so the panel is removed after the key event returns.
// True consumes the key; any other key returns false and passes on.
__c.CallSubDelayed(ba,this,"hideList");
return __c.True;
}
default: {
return __c.False;
}
}
}
/**
 * Rebuilds the themed drawable with the new fill colour and keeps it for _getbackgroundcolor.
 */
public String  _setbackgroundcolor(int _color) throws Exception{
_menupanel.setBackground(ui.createBackgroundDrawable(ba,_color,thememanager.cornerRadius(ba),thememanager.borderWidth(ba),thememanager.borderColor(ba)).getObject());
_menubackgroundcolor = _color;
return "";
}
/**
 * This must run after the top bar is created so that the bar's height is subtracted.
 */
public String  _computemenubounds() throws Exception{
// Without a bar, _topbarheight keeps its last value; it starts at 0.
if (_topbar.IsInitialized()) { 
_topbarheight = _topbar._tb_height;};
// List view sits below the top bar inside the menu panel
_listleft = __c.DipToCurrent(0);
_listtop = _topbarheight;
_listwidth = _ml_width;
_listheight = _ml_height-_topbarheight;
// Menu panel is centred on the screen
_panelleft = (int) ((__c.PerXToCurrent(100f,ba)-_ml_width)/2.0);
_paneltop = (int) ((__c.PerYToCurrent(100f,ba)-_ml_height)/2.0);
_panelwidth = _ml_width;
_panelheight = _ml_height;
return "";
}
/**
 * The height is stored because _show applies it to the list again each time.
 */
public String  _setdivider(int _heightpx,int _color) throws Exception{
_dividerheight = _heightpx;
ui._setlistdivider(ba,_menulistview,_color,_heightpx);
return "";
}
/**
 * Sets both row kinds: bitmap rows get 58 dip with a 48 dip icon, and text rows 42 dip.
 * _itemsheight reads the item height when a row is added, so this must run before the rows are
 * added.
 */
public String  _setlargerowlayout() throws Exception{
_menulistview.getTwoLinesAndBitmap().ImageView.setWidth(_ml_row_large_icon);
_menulistview.getTwoLinesAndBitmap().ImageView.setHeight(_ml_row_large_icon);
_menulistview.getTwoLinesAndBitmap().setItemHeight(_ml_row_height_large);
_menulistview.getTwoLinesAndBitmap().Label.setLeft(__c.DipToCurrent(58));
_menulistview.getTwoLinesAndBitmap().Label.setTop(__c.DipToCurrent(14));
_menulistview.getTwoLinesAndBitmap().Label.setWidth(__c.PerXToCurrent(300f,ba));
_menulistview.getTwoLinesAndBitmap().Label.setTextSize(19.5f);
_menulistview.getTwoLinesLayout().setItemHeight(_ml_row_height_small);
_menulistview.getTwoLinesLayout().Label.setLeft(__c.DipToCurrent(12));
_menulistview.getTwoLinesLayout().Label.setTop(__c.DipToCurrent(4));
_menulistview.getTwoLinesLayout().Label.setWidth(__c.PerXToCurrent(300f,ba));
_menulistview.getTwoLinesLayout().Label.setTextSize(19.5f);
return "";
}
/**
 * Changes only the bitmap rows; text rows and the text sizes keep their current settings.
 */
public String  _setsmallrowlayout() throws Exception{
_menulistview.getTwoLinesAndBitmap().ImageView.setWidth(_ml_row_small_icon);
_menulistview.getTwoLinesAndBitmap().ImageView.setHeight(_ml_row_small_icon);
_menulistview.getTwoLinesAndBitmap().setItemHeight(_ml_row_height_small);
_menulistview.getTwoLinesAndBitmap().Label.setLeft(__c.DipToCurrent(42));
_menulistview.getTwoLinesAndBitmap().Label.setTop(__c.DipToCurrent(4));
_menulistview.getTwoLinesAndBitmap().Label.setWidth(__c.PerXToCurrent(300f,ba));
return "";
}
public String  _setmenuselector(int _color) throws Exception{
ui._setlistselector(ba,_menulistview,_color);
return "";
}
public String  _settextcolor(int _color) throws Exception{
_menulistview.getTwoLinesAndBitmap().Label.setTextColor(_color);
_menulistview.getTwoLinesLayout().Label.setTextColor(_color);
_menutextcolor = _color;
return "";
}
public String  _settextsize(float _size) throws Exception{
_menulistview.getTwoLinesAndBitmap().Label.setTextSize(_size);
_menulistview.getTwoLinesLayout().Label.setTextSize(_size);
return "";
}
/**
 * Each top bar setter below does nothing when no title was given, because the bar was never
 * initialised.
 */
public String  _settopbarbackgroundcolor(int _color) throws Exception{
if (_topbar.IsInitialized()) { 
_topbar._setbackgroundcolor(_color);};
return "";
}
public String  _settopbardividerheight(int _height) throws Exception{
if (_topbar.IsInitialized()) { 
_topbar._setdividerheight(_height);};
return "";
}
public String  _settopbardividercolor(int _color) throws Exception{
// Only a bar that has a divider is re-coloured.
if (_topbar.IsInitialized() && _topbar._dividerpanel.IsInitialized()) { 
_topbar._setdividercolor(_color);};
return "";
}
public String  _settopbartitlecolor(int _color) throws Exception{
if (_topbar.IsInitialized()) { 
_topbar._settitlecolor(_color);};
return "";
}
public String  _settopbartitletextsize(float _size) throws Exception{
if (_topbar.IsInitialized()) { 
_topbar._settitletextsize(_size);};
return "";
}
/**
 * Order: shrink to fit the items, attach the layer full-screen, apply the divider, move focus for
 * the back key, then dim and set the flag. A second call while visible does nothing.
 */
public String  _show() throws Exception{
ActivityWrapper _parentactivity = null;
try { 
if (__c.Not(_menuvisible)) { 
_updatelayout();
// Cover the whole calling activity with the dimmed panel
_parentactivity = new ActivityWrapper();
// The parent passed to the show call must be a BALayout, such as an activity. Otherwise the cast
// fails and the catch below only stores the exception.
_parentactivity.setObject((BALayout)(_parentview));
_parentactivity.AddView(_invisiblepanel.getObject(),0,0,__c.PerXToCurrent(100f,ba),__c.PerYToCurrent(100f,ba));
ui._setlistviewdividerheight(ba,_menulistview,_dividerheight);
_menupanel.RequestFocus();
// Black at alpha 125 of 255, about half opaque.
_invisiblepanel.setColor(__c.Colors.ARGB(125,0,0,0));
_menuvisible = __c.True;
 };
 } 
       catch (Exception e22) {
			ba.setLastException(e22); };
return "";
}
/**
 * The close icon in the top bar hides the menu the same way as the back key.
 */
public String  _tpbaricon_click() throws Exception{
_hidelist();
return "";
}
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
return BA.fastSubCompare(sub, "HIDELIST") ? _hidelist() : BA.SubDelegator.SubNotFound;
}
}
