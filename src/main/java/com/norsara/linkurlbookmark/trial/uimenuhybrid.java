/*
 * Builds a popup menu as a full-screen transparent backdrop panel holding a bordered menu panel
 * with a list view, docked to the bottom, left or right of the screen. A caller initializes it,
 * then calls one of the show methods, which store the mode, parent, event target and event name
 * and build the panels, list and optional top bar. Items are then added, and displaypanel attaches
 * the backdrop to the parent and animates or fades it in. A row click or backdrop click hides the
 * menu first and then calls a sub on the target whose name is built from an event name. The layout
 * fields are shared state: calculatelayout fills them, and show, updatemenulayout and
 * setmenuheight apply them. itemsheight is summed by the add methods and read by the bottom-mode
 * shrink.
 */
package com.norsara.linkurlbookmark.trial;

import android.view.View;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.AnimationWrapper;
import anywheresoftware.b4a.objects.ListViewWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;

import java.lang.reflect.Method;
import java.util.HashMap;

public class uimenuhybrid extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Sub-name-to-method map shared by all instances; it is loaded from this class on the first
     * initialization and reused by every later BA.
     */
    private static HashMap<String, Method> htSubs; 
    /**
     * Creates this instance's BA only once, then runs class_globals on every call. In shell mode
     * it runs by reflection, otherwise as an event through the BA, so a second _initialize resets
     * every field to its default.
     */
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "com.norsara.linkurlbookmark.trial.uimenuhybrid");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        if (BA.isShellModeRuntimeCheck(ba))
			this.getClass().getMethod("_class_globals", uimenuhybrid.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

 public Common __c = null;
/**
 * Tag stored with each list row. The click handlers cast the row value back to this type to find
 * the event name and the optional object that is passed to the handler.
 */
public static class _menuhybriditem{
public boolean IsInitialized;
public String eventName;
public Object menuItem;
public void Initialize() {
IsInitialized = true;
eventName = "";
menuItem = new Object();
 }
@Override
		public String toString() {
			return BA.TypeToString(this, false);
		}}
/**
 * The mode, style and speed values are 0 until class_globals sets them to 1, 2, 3 and so on.
 * BA.switchObjectToInt returns -1 for a value matching none of them, so a mode of 0 selects no
 * layout or border case.
 */
public int _mh_mode_bottom = 0;
public int _mh_mode_left = 0;
public int _mh_mode_right = 0;
public int _mh_anim_style_none = 0;
public int _mh_anim_style_slide = 0;
public int _mh_anim_style_fade = 0;
public int _mh_anim_style_grow = 0;
public int _mh_anim_style_diagonal = 0;
public int _mh_anim_style_rotate_left = 0;
public int _mh_anim_style_rotate_right = 0;
public int _mh_anim_style_upsidedown_left = 0;
public int _mh_anim_style_upsidedown_right = 0;
public int _mh_anim_speed_slow = 0;
public int _mh_anim_speed_normal = 0;
public int _mh_anim_speed_fast = 0;
/**
 * Starts at 90% of the screen height and is reset on each show. It is the bottom-mode panel height
 * and the length of the border's side lines.
 */
public int _mh_height = 0;
public int _mh_width = 0;
public int _mh_border_width = 0;
public int _mh_color = 0;
public int _mh_text_color = 0;
public int _mh_border_color = 0;
public int _mh_row_height_large = 0;
public int _mh_row_height_small = 0;
public int _mh_row_large_icon = 0;
public int _mh_row_small_icon = 0;
/**
 * Full-screen backdrop. Its event prefix "invisiblePanel" routes clicks to _invisiblepanel_click.
 */
public PanelWrapper _invisiblepanel = null;
public PanelWrapper _menupanel = null;
public int _panelleft = 0;
public int _paneltop = 0;
public int _panelwidth = 0;
public int _panelheight = 0;
public uitopbar _topbar = null;
public int _headerheight = 0;
public ListViewWrapper _menulistview = null;
public int _listleft = 0;
public int _listtop = 0;
public int _listwidth = 0;
public int _listheight = 0;
public int _mode = 0;
public Object _parentview = null;
public Object _eventtarget = null;
public String _eventname = "";
public boolean _longclickenabled = false;
public int _animstyle = 0;
public int _animspeed = 0;
public boolean _showing = false;
/**
 * Extra thickness added to the outer border lines on low-density screens. It is set only there and
 * otherwise keeps its earlier value.
 */
public int _extraborder = 0;
/**
 * Running total of row heights plus one dip per row, used to shrink the bottom-mode menu.
 */
public int _itemsheight = 0;
/**
 * These three colours are recorded only by their setters and returned by the getters. They stay 0
 * until the setters run, even though the panel starts with mh_color.
 */
public int _panelcolor = 0;
public int _textcolor = 0;
public int _dividercolor = 0;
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
public String  _updatemenulayout() throws Exception{
// Shrinks the menu to the height its items and top bar need
if (_itemsheight<_mh_height-_mh_border_width-_headerheight) { 
// This only shrinks the menu; each show sets mh_height back to 90%. Example: 3 small rows of 86
// px each give itemsheight 258; with a 4 px border and no header, a 1800 px height becomes 262.
_mh_height = _itemsheight+_mh_border_width+_headerheight;
// The panel and list are re-laid out with the reduced height before displaypanel attaches the
// backdrop, and the border is redrawn so its side lines end at the new height.
_calculatelayout();
_menulistview.SetLayout(_listleft,_listtop,_listwidth,_listheight);
_menupanel.SetLayout(_panelleft,_paneltop,_panelwidth,_panelheight);
_drawborder(_mh_border_color);
 };
return "";
}
/**
 * Adds a text-only row with an empty second line. Its object is __c.Null, so a click calls the
 * handler with no arguments.
 */
public String  _addtextitem(String _textvalue,String _eventname) throws Exception{
_additemwithmenuitem(_textvalue,_eventname,__c.Null);
return "";
}
/**
 * Adds a row with a bitmap. It has no object either, so a click calls the handler with no
 * arguments.
 */
public String  _additem(String _textvalue,String _eventname,CanvasWrapper.BitmapWrapper _bitmapvalue) throws Exception{
_additemwithbitmapandmenuitem(_textvalue,_eventname,__c.Null,_bitmapvalue);
return "";
}
public String  _addseparator() throws Exception{
// An empty row with no event name; a click on it finds no sub and raises nothing.
_addtextitem("","");
return "";
}
public String  _additemwithmenuitem(String _textvalue,String _eventname,Object _menuitem) throws Exception{
_menuhybriditem _hybriditem = null;
_hybriditem = new _menuhybriditem();
_hybriditem.eventName = _eventname;
_hybriditem.menuItem = _menuitem;
// The item is stored as the row's value, which the click handlers receive back.
_menulistview.AddTwoLines2(_textvalue,"",_hybriditem);
// Example: with a 42 dip text row at density 2, each row adds 84 + 2 = 86 px. The height is read
// at the time of the add, so later row-layout changes don't alter rows already counted.
_itemsheight = _itemsheight+_menulistview.getTwoLinesLayout().getItemHeight()+__c.DipToCurrent(1);
return "";
}
public String  _additemwithbitmapandmenuitem(String _textvalue,String _eventname,Object _menuitem,CanvasWrapper.BitmapWrapper _bitmapvalue) throws Exception{
_menuhybriditem _hybriditem = null;
_hybriditem = new _menuhybriditem();
_hybriditem.eventName = _eventname;
_hybriditem.menuItem = _menuitem;
_menulistview.AddTwoLinesAndBitmap2(_textvalue,"",_bitmapvalue.getObject(),_hybriditem);
// Example: with the default large bitmap row of 58 dip at density 2, each row adds 116 + 2 = 118
// px.
_itemsheight = _itemsheight+_menulistview.getTwoLinesAndBitmap().getItemHeight()+__c.DipToCurrent(1);
return "";
}
/**
 * Chooses the duration from animspeed: 700 ms for slow, 500 for normal, 300 for fast, and 0 for
 * any other value. A style outside slide through upside-down starts nothing.
 */
public String  _startanimation() throws Exception{
AnimationWrapper _animation = null;
long _duration = 0L;
_animation = new AnimationWrapper();
_duration = 0L;
switch (BA.switchObjectToInt(_animspeed,_mh_anim_speed_slow,_mh_anim_speed_normal,_mh_anim_speed_fast)) {
case 0: {
_duration = 700L;
 break; }
case 1: {
_duration = 500L;
 break; }
case 2: {
_duration = 300L;
 break; }
}
;
switch (BA.switchObjectToInt(_animstyle,_mh_anim_style_slide,_mh_anim_style_fade,_mh_anim_style_grow,_mh_anim_style_diagonal,_mh_anim_style_rotate_left,_mh_anim_style_rotate_right,_mh_anim_style_upsidedown_left,_mh_anim_style_upsidedown_right)) {
case 0: {
// Slide in from the side the menu is docked to
switch (BA.switchObjectToInt(_mode,_mh_mode_bottom,_mh_mode_left,_mh_mode_right)) {
case 0: {
// Bottom mode starts one panel height below the final place and moves up. The left and right cases
// start one panel width off their own side.
_animation.InitializeTranslate(ba,"",0f,(float) (_panelheight),0f,0f);
_animation.setDuration(_duration);
_animation.Start(_menupanel.getObject());
 break; }
case 1: {
_animation.InitializeTranslate(ba,"",(float) (-_panelwidth),0f,0f,0f);
_animation.setDuration(_duration);
_animation.Start(_menupanel.getObject());
 break; }
case 2: {
_animation.InitializeTranslate(ba,"",(float) (_panelwidth),0f,0f,0f);
_animation.setDuration(_duration);
_animation.Start(_menupanel.getObject());
 break; }
}
;
 break; }
case 1: {
_animation.InitializeAlpha(ba,"",0f,1f);
_animation.setDuration(_duration);
_animation.Start(_menupanel.getObject());
 break; }
case 2: {
// Grows from zero size around the panel's centre. The diagonal case below scales from the default
// top-left pivot, so the panel grows out of that corner.
_animation.InitializeScaleCenter(ba,"",0f,0f,1f,1f,_menupanel.getObject());
_animation.setDuration(_duration);
_animation.Start(_menupanel.getObject());
 break; }
case 3: {
_animation.InitializeScale(ba,"",0f,0f,1f,1f);
_animation.setDuration(_duration);
_animation.Start(_menupanel.getObject());
 break; }
case 4: {
// The rotate cases turn by 90 degrees about the default top-left pivot, while the upside-down
// cases turn 180 degrees about the centre.
_animation.InitializeRotate(ba,"",-90f,0f);
_animation.setDuration(_duration);
_animation.Start(_menupanel.getObject());
 break; }
case 5: {
_animation.InitializeRotate(ba,"",90f,0f);
_animation.setDuration(_duration);
_animation.Start(_menupanel.getObject());
 break; }
case 6: {
_animation.InitializeRotateCenter(ba,"",-180f,0f,_menupanel.getObject());
_animation.setDuration(_duration);
_animation.Start(_menupanel.getObject());
 break; }
case 7: {
_animation.InitializeRotateCenter(ba,"",180f,0f,_menupanel.getObject());
_animation.setDuration(_duration);
_animation.Start(_menupanel.getObject());
 break; }
}
;
return "";
}
public String  _bringtofront() throws Exception{
// The backdrop has a parent only while showing, so the call is skipped otherwise.
if (_showing) { 
_invisiblepanel.BringToFront();
 };
return "";
}
public String  _class_globals() throws Exception{
_mh_mode_bottom = 1;
_mh_mode_left = 2;
_mh_mode_right = 3;
_mh_anim_style_none = 1;
_mh_anim_style_slide = 2;
_mh_anim_style_fade = 3;
_mh_anim_style_grow = 4;
_mh_anim_style_diagonal = 5;
_mh_anim_style_rotate_left = 6;
_mh_anim_style_rotate_right = 7;
_mh_anim_style_upsidedown_left = 8;
_mh_anim_style_upsidedown_right = 9;
_mh_anim_speed_slow = 1;
_mh_anim_speed_normal = 2;
_mh_anim_speed_fast = 3;
// Defaults: 90% of the screen height, 250 dip wide, a 2 dip border, a near-opaque dark panel with
// white text and a gray border. The panel and list wrappers below stay uninitialized until a show
// call.
_mh_height = __c.PerYToCurrent(90f,ba);
_mh_width = __c.DipToCurrent(250);
_mh_border_width = __c.DipToCurrent(2);
_mh_color = __c.Colors.ARGB(240,24,24,24);
_mh_text_color = __c.Colors.White;
_mh_border_color = __c.Colors.Gray;
_mh_row_height_large = __c.DipToCurrent(58);
_mh_row_height_small = __c.DipToCurrent(42);
_mh_row_large_icon = __c.DipToCurrent(48);
_mh_row_small_icon = __c.DipToCurrent(32);
_invisiblepanel = new PanelWrapper();
_menupanel = new PanelWrapper();
_panelleft = 0;
_paneltop = 0;
_panelwidth = 0;
_panelheight = 0;
_topbar = new uitopbar();
_headerheight = 0;
_menulistview = new ListViewWrapper();
_listleft = 0;
_listtop = 0;
_listwidth = 0;
_listheight = 0;
_mode = 0;
_parentview = new Object();
_eventtarget = new Object();
_eventname = "";
_longclickenabled = false;
_animstyle = 0;
_animspeed = 0;
_showing = __c.False;
_extraborder = 0;
_itemsheight = 0;
_panelcolor = 0;
_textcolor = 0;
_dividercolor = 0;
return "";
}
public String  _clearitems() throws Exception{
_menulistview.Clear();
// Resetting the total keeps the bottom-mode shrink based only on the rows left in the list.
_itemsheight = 0;
return "";
}
public String  _hide() throws Exception{
// A no-op when not showing, so repeated calls are harmless. Any exception is stored in the BA
// rather than thrown.
try { if (_showing) { 
_invisiblepanel.setColor(__c.Colors.Transparent);
_invisiblepanel.RemoveView();
_showing = __c.False;
 };
 } 
       catch (Exception e) {
			ba.setLastException(e);
 };
return "";
}
public String  _show(int _showmode,Object _parent,Object _target) throws Exception{
// With an empty event name, a backdrop click looks for a sub named "_Click" on the target.
_showwithtopbar(_showmode,_parent,_target,"",__c.False,"",__c.Null,0);
return "";
}
public String  _showwithevent(int _showmode,Object _parent,Object _target,Object _eventnamevalue) throws Exception{
_showwithtopbar(_showmode,_parent,_target,_eventnamevalue,__c.False,"",__c.Null,0);
return "";
}
public String  _showwithlongclick(int _showmode,Object _parent,Object _target,Object _eventnamevalue,boolean _enablelongclick) throws Exception{
_showwithtopbar(_showmode,_parent,_target,_eventnamevalue,_enablelongclick,"",__c.Null,0);
return "";
}
public String  _showwithtopbar(int _showmode,Object _parent,Object _target,Object _eventnamevalue,boolean _enablelongclick,String _topbartitle,Object _topbardrawable,int _topbarheight) throws Exception{
_mode = _showmode;
_parentview = _parent;
_eventtarget = _target;
// A show call resets animstyle to none, so setanimation only takes effect when it is called after
// a show. animspeed is not reset.
_eventname = BA.ObjectToString(_eventnamevalue);
_longclickenabled = _enablelongclick;
_animstyle = _mh_anim_style_none;
_itemsheight = 0;
_mh_height = __c.PerYToCurrent(90f,ba);
if (_ui._islowdensity(ba)) { 
_extraborder = __c.DipToCurrent(2);};
// The backdrop is built here but is not attached to the parent; that happens in displaypanel.
_invisiblepanel.Initialize(ba,"invisiblePanel");
_invisiblepanel.setColor(__c.Colors.Transparent);
_menupanel.Initialize(ba,"");
_menupanel.setColor(_mh_color);
// Initializing the list again creates a new list and drops any items added before show, matching
// itemsheight being reset to 0 above; add items only after show.
_menulistview.Initialize(ba,"menuListView");
_menulistview.setColor(__c.Colors.Transparent);
_menulistview.setScrollingBackgroundColor(__c.Colors.Transparent);
_menulistview.setFastScrollEnabled(__c.False);
_setlargerowlayout();
// The top bar is built only for a non-empty title, inside the menu panel, with a transparent
// background and text. Its height is assigned before addtoparent and later read by calculatelayout
// as the header height.
if (__c.Not(_topbartitle.equalsIgnoreCase(""))) { 
_topbar._initialize(ba,_menupanel.getObject(),"","",_topbartitle,_topbardrawable);
_topbar._tb_height = _topbarheight;
_topbar._setbackgroundcolor(__c.Colors.Transparent);
_topbar._settextcolor(__c.Colors.Transparent);
_topbar._addtoparent();
 };
// The layout is computed after the top bar exists so that headerheight includes it. The list then
// goes into the menu panel, and the menu panel into the backdrop, at the computed places.
_calculatelayout();
_menupanel.AddView(_menulistview.getObject(),_listleft,_listtop,_listwidth,_listheight);
_invisiblepanel.AddView(_menupanel.getObject(),_panelleft,_paneltop,_panelwidth,_panelheight);
_drawborder(_mh_border_color);
_settextcolor(_mh_text_color);
return "";
}
/**
 * Records the colour so later redraws from setitemborderwidth and updatemenulayout reuse it. The
 * edge against the screen border is not drawn in any mode, and the inner edge gets the extra
 * low-density thickness.
 */
public String  _drawborder(int _color) throws Exception{
CanvasWrapper _canvas = null;
_canvas = new CanvasWrapper();
_mh_border_color = _color;
_canvas.Initialize(_menupanel.getObject());
switch (BA.switchObjectToInt(_mode,_mh_mode_bottom,_mh_mode_left,_mh_mode_right)) {
case 0: {
_canvas.DrawLine(0f,0f,(float) (_mh_width),0f,_color,(float) (_mh_border_width));
_canvas.DrawLine(0f,0f,0f,(float) (_mh_height),_color,(float) (_mh_border_width));
_canvas.DrawLine((float) (_mh_width),0f,(float) (_mh_width),(float) (_mh_height),_color,(float) (_mh_border_width+_extraborder));
 break; }
case 1: {
_canvas.DrawLine(0f,0f,(float) (_mh_width),0f,_color,(float) (_mh_border_width));
_canvas.DrawLine((float) (_mh_width),0f,(float) (_mh_width),__c.PerYToCurrent(100f,ba),_color,(float) (_mh_border_width+_extraborder));
_canvas.DrawLine(0f,__c.PerYToCurrent(100f,ba),(float) (_mh_width),__c.PerYToCurrent(100f,ba),_color,(float) (_mh_border_width+_extraborder));
 break; }
case 2: {
_canvas.DrawLine(0f,0f,(float) (_mh_width),0f,_color,(float) (_mh_border_width));
_canvas.DrawLine(0f,0f,0f,__c.PerYToCurrent(100f,ba),_color,(float) (_mh_border_width));
_canvas.DrawLine(0f,__c.PerYToCurrent(100f,ba),(float) (_mh_width),__c.PerYToCurrent(100f,ba),_color,(float) (_mh_border_width+_extraborder));
 break; }
}
;
return "";
}
public int  _getpanelcolor() throws Exception{
return _panelcolor;
}
public int  _getdividercolor() throws Exception{
return _dividercolor;
}
public int  _gettextcolor() throws Exception{
return _textcolor;
}
public String  _initialize(BA ba) throws Exception{
innerInitialize(ba);
return "";
}
public String  _invisiblepanel_click() throws Exception{
// Tapping the backdrop dismisses the menu, then notifies the target through _eventname + "_Click"
// if that sub exists.
_hide();
if (__c.SubExists(ba,_eventtarget,_eventname+"_Click")) { 
__c.CallSubNew(ba,_eventtarget,_eventname+"_Click");
 };
return "";
}
public boolean  _isshowing() throws Exception{
return _showing;
}
public String  _menulistview_itemclick(int _position,Object _value) throws Exception{
_menuhybriditem _listitem = null;
// Hiding comes before the handler runs, so the handler sees isshowing as false and can show the
// menu again.
_hide();
_listitem = new _menuhybriditem();
_listitem = (_menuhybriditem)(_value);
if (__c.SubExists(ba,_eventtarget,_listitem.eventName+"_Click")) { 
// A null object calls the sub with no arguments. Otherwise the sub receives the row position and
// the object.
if (_listitem.menuItem== null) { 
__c.CallSubNew(ba,_eventtarget,_listitem.eventName+"_Click");
 }else {
__c.CallSubNew3(ba,_eventtarget,_listitem.eventName+"_Click",_position,_listitem.menuItem);
 };
 };
return "";
}
public String  _menulistview_itemlongclick(int _position,Object _value) throws Exception{
_menuhybriditem _listitem = null;
// When long clicks are disabled, a long click does nothing and the menu stays open. When enabled,
// it calls eventName + "_ItemLongClick" with the same argument rule as a click.
if (_longclickenabled) { 
_hide();
_listitem = new _menuhybriditem();
_listitem = (_menuhybriditem)(_value);
if (__c.SubExists(ba,_eventtarget,_listitem.eventName+"_ItemLongClick")) { 
if (_listitem.menuItem== null) { 
__c.CallSubNew(ba,_eventtarget,_listitem.eventName+"_ItemLongClick");
 }else {
__c.CallSubNew3(ba,_eventtarget,_listitem.eventName+"_ItemLongClick",_position,_listitem.menuItem);
 };
 };
 };
return "";
}
/**
 * Needs a prior show call. The parent must be a BALayout, otherwise the cast fails and the
 * exception is stored rather than thrown. showing becomes true only if every step succeeds.
 */
public String  _displaypanel() throws Exception{
ActivityWrapper _aw = null;
int _alpha = 0;
try { if (__c.Not(_showing)) { 
if (_mode==_mh_mode_bottom) { 
_updatemenulayout();};
_aw = new ActivityWrapper();
_aw.setObject((BALayout)(_parentview));
// The backdrop covers the whole parent, so any tap outside the menu reaches _invisiblepanel_click.
_aw.AddView(_invisiblepanel.getObject(),0,0,__c.PerXToCurrent(100f,ba),__c.PerYToCurrent(100f,ba));
// Scrolls the list back to the top.
_ui._scrolllisttoposition(ba,_menulistview,0);
if (_animstyle!=_mh_anim_style_none) { 
// With an animation the backdrop gets its final shade at once. Alpha 125 is the same as the last
// step of the fade loop.
_invisiblepanel.setColor(__c.Colors.ARGB(125,0,0,0));
_startanimation();
 }else {
// Without an animation, darken the backdrop step by step
{
final int step59 = 25;
final int limit59 = 125;
// Alpha goes 0, 25, 50, 75, 100, 125, which is six steps. DoEvents lets each shade paint before
// the next one is set.
for (_alpha = 0 ; (step59 > 0 && _alpha <= limit59) || (step59 < 0 && _alpha >= limit59); _alpha = ((int)(0 + _alpha + step59)) ) {
__c.DoEvents();
_invisiblepanel.setColor(__c.Colors.ARGB(_alpha,0,0,0));
 }
};
 };
_showing = __c.True;
 };
 } 
       catch (Exception e) {
			ba.setLastException(e);
 };
return "";
}
/**
 * Style and speed take the MH_ANIM values. Call this after a show, which resets the style.
 */
public String  _setanimation(int _style,int _speed) throws Exception{
_animstyle = _style;
_animspeed = _speed;
return "";
}
public String  _setpanelcolor(int _color) throws Exception{
_menupanel.setColor(_color);
_panelcolor = _color;
return "";
}
/**
 * The header height comes from the top bar when one exists, otherwise from the last setmenuheight.
 * Example for bottom mode: a 1080 px wide screen with a 500 px menu gives panelleft (1080 - 500) /
 * 2 = 290, and a 2000 px screen with mh_height 1800 gives paneltop 200.
 */
public String  _calculatelayout() throws Exception{
if (_topbar.IsInitialized()) { 
_headerheight = _topbar._tb_height;};
switch (BA.switchObjectToInt(_mode,_mh_mode_bottom,_mh_mode_left,_mh_mode_right)) {
case 0: {
// In bottom mode the list is inset by the border on the left, right and top, and below the header.
// Its height is mh_height less one border and the header, since there is no bottom line.
_listleft = _mh_border_width;
_listtop = _mh_border_width+_headerheight;
_listwidth = _mh_width-(_mh_border_width*2);
_listheight = _mh_height-_mh_border_width-_headerheight;
_panelleft = (int) ((__c.PerXToCurrent(100f,ba)-_mh_width)/(double)2);
_paneltop = (int) (__c.PerYToCurrent(100f,ba)-_mh_height);
_panelwidth = _mh_width;
_panelheight = _mh_height;
 break; }
case 1: {
// The side modes use the full screen height. The list is inset by one border on the drawn side
// edge, and by two borders plus the header vertically.
_listleft = 0;
_listtop = _mh_border_width+_headerheight;
_listwidth = _mh_width-_mh_border_width;
_listheight = (int) (__c.PerYToCurrent(100f,ba)-(_mh_border_width*2)-_headerheight);
_panelleft = 0;
_paneltop = 0;
_panelwidth = _mh_width;
_panelheight = (int) (__c.PerYToCurrent(100f,ba));
 break; }
case 2: {
_listleft = _mh_border_width;
_listtop = _mh_border_width+_headerheight;
_listwidth = _mh_width-_mh_border_width;
_listheight = (int) (__c.PerYToCurrent(100f,ba)-(_mh_border_width*2)-_headerheight);
_panelleft = (int) (__c.PerXToCurrent(100f,ba)-_mh_width);
_paneltop = 0;
_panelwidth = _mh_width;
_panelheight = (int) (__c.PerYToCurrent(100f,ba));
 break; }
}
;
return "";
}
public String  _setlistdivider(int _color,int _thickness) throws Exception{
// Only the colour is kept; the thickness goes straight to the list.
_dividercolor = _color;
_ui._setlistdivider(ba,_menulistview,_color,_thickness);
return "";
}
/**
 * Sets the row heights that the add methods sum: 58 dip for bitmap rows with 48 dip icons, and 42
 * dip for text rows. Call it before adding items, since existing totals are not recomputed.
 */
public String  _setlargerowlayout() throws Exception{
_menulistview.getTwoLinesAndBitmap().ImageView.setWidth(_mh_row_large_icon);
_menulistview.getTwoLinesAndBitmap().ImageView.setHeight(_mh_row_large_icon);
_menulistview.getTwoLinesAndBitmap().setItemHeight(_mh_row_height_large);
_menulistview.getTwoLinesAndBitmap().Label.setLeft(__c.DipToCurrent(58));
_menulistview.getTwoLinesAndBitmap().Label.setTop(__c.DipToCurrent(14));
_menulistview.getTwoLinesAndBitmap().Label.setWidth(__c.PerXToCurrent(300f,ba));
_menulistview.getTwoLinesAndBitmap().Label.setTextSize(19.5f);
_menulistview.getTwoLinesLayout().setItemHeight(_mh_row_height_small);
_menulistview.getTwoLinesLayout().Label.setLeft(__c.DipToCurrent(12));
_menulistview.getTwoLinesLayout().Label.setTop(__c.DipToCurrent(4));
_menulistview.getTwoLinesLayout().Label.setWidth(__c.PerXToCurrent(300f,ba));
_menulistview.getTwoLinesLayout().Label.setTextSize(19.5f);
return "";
}
/**
 * Changes only the bitmap rows, down to 42 dip with 32 dip icons. Text rows keep their layout.
 */
public String  _setsmallrowlayout() throws Exception{
_menulistview.getTwoLinesAndBitmap().ImageView.setWidth(_mh_row_small_icon);
_menulistview.getTwoLinesAndBitmap().ImageView.setHeight(_mh_row_small_icon);
_menulistview.getTwoLinesAndBitmap().setItemHeight(_mh_row_height_small);
_menulistview.getTwoLinesAndBitmap().Label.setLeft(__c.DipToCurrent(42));
_menulistview.getTwoLinesAndBitmap().Label.setTop(__c.DipToCurrent(4));
_menulistview.getTwoLinesAndBitmap().Label.setWidth(__c.PerXToCurrent(300f,ba));
return "";
}
/**
 * Only the border is redrawn; the list and panel keep positions computed with the old width until
 * the next layout.
 */
public String  _setitemborderwidth(int _width) throws Exception{
_mh_border_width = _width;
_drawborder(_mh_border_color);
return "";
}
public String  _setmenuheight(int _header,int _item) throws Exception{
// The header height is kept even without a top bar; with one, the bar takes the same height.
_headerheight = _header;
if (_topbar.IsInitialized()) { 
_topbar._tb_height = _header;
_topbar._topbarpanel.setHeight(_header);
 };
// The item height applies to large bitmap rows. The layout is recomputed and applied, but the
// border is not redrawn.
_mh_row_height_large = _item;
_setlargerowlayout();
_calculatelayout();
_menulistview.SetLayout(_listleft,_listtop,_listwidth,_listheight);
_menupanel.SetLayout(_panelleft,_paneltop,_panelwidth,_panelheight);
return "";
}
public String  _setselectorcolor(int _color) throws Exception{
_ui._setlistselector(ba,_menulistview,_color);
return "";
}
/**
 * Applied to both row layouts and recorded for gettextcolor.
 */
public String  _settextcolor(int _color) throws Exception{
_menulistview.getTwoLinesAndBitmap().Label.setTextColor(_color);
_menulistview.getTwoLinesLayout().Label.setTextColor(_color);
_textcolor = _color;
return "";
}
/**
 * Applied to both row layouts but not recorded.
 */
public String  _settextsize(float _size) throws Exception{
_menulistview.getTwoLinesAndBitmap().Label.setTextSize(_size);
_menulistview.getTwoLinesLayout().Label.setTextSize(_size);
return "";
}
/**
 * This and the other top-bar setters do nothing when no top bar was built.
 */
public String  _settitlebackgroundcolor(int _color) throws Exception{
if (_topbar.IsInitialized()) { 
_topbar._setbackgroundcolor(_color);};
return "";
}
public String  _settitledividercolor(int _color) throws Exception{
if (_topbar.IsInitialized()) { 
_topbar._setdividercolor(_color);};
return "";
}
public String  _setsubtitletext(String _textvalue) throws Exception{
if (_topbar.IsInitialized()) { 
// Sets only the text; it keeps the transparent colour from showwithtopbar, whereas setversiontext
// also gives it the menu text colour.
_topbar.setStatusText(_textvalue);};
return "";
}
public String  _settitletextcolor(int _color) throws Exception{
if (_topbar.IsInitialized()) { 
_topbar._settitlecolor(_color);};
return "";
}
public String  _setversiontext(String _textvalue) throws Exception{
// The header's second line was made transparent in showwithtopbar; it gets the menu text colour.
if (_topbar.IsInitialized()) { 
_topbar.setStatusText(_textvalue);
_topbar._settextcolor(_mh_text_color);
 };
return "";
}
public String  _settopbarfill(int _color) throws Exception{
if (_topbar.IsInitialized()) { 
_topbar._setbackgroundcolor(_color);};
return "";
}
public String  _settopbartextsize(float _size) throws Exception{
if (_topbar.IsInitialized()) { 
_topbar._settitletextsize(_size);};
return "";
}
    @Override
    public Object callSub(String sub, Object sender, Object[] args) throws Exception {
        BA.senderHolder.set(sender);
        return BA.SubDelegator.SubNotFound;
    }
}
