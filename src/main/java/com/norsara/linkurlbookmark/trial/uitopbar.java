/*
 * Builds an Android top bar: a panel holding an optional left icon, a bold single-line title, a
 * smaller marquee subtitle, up to three icon buttons on the right and an optional divider strip
 * along the bottom. _initialize must run first; it stores the parent view, callback target and
 * event prefix and builds the panel and both labels, and _addtoparent then places the panel at
 * full screen width and _tb_height tall. Each button add narrows both labels by one button slot,
 * and each remove widens them by the same amount. Because _tb_height is read only when
 * _addtoparent runs, _adddivider and _settopbartitlestyledark must come before it for the divider
 * to fall inside the panel's height. Clicks on the panel, icon and buttons are forwarded to subs
 * on the callback target whose names come from the stored event prefixes.
 */
package com.norsara.linkurlbookmark.trial;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

import java.lang.reflect.Method;
import java.util.HashMap;

/**
 * Implements SubDelegator so the B4A runtime can route sub calls through callSub.
 */
public class uitopbar
    extends B4AClass.ImplB4AClass
    implements BA.SubDelegator
{

    // ────────────────────────────────────────────────────────────────
    // Module and Class Variables
    // ────────────────────────────────────────────────────────────────
    private static HashMap<String, Method> htSubs;

    public anywheresoftware.b4a.keywords.Common __c = null;
    /**
     * Bar height in pixels, set to 40dip by _class_globals. _adddivider grows it by the divider
     * height, and _addtoparent uses it as the panel height.
     */
    public int _tb_height;
    /**
     * Divider thickness in pixels. _setdividerheight only stores a new value, which is used by the
     * next _adddivider call. On low-density screens _adddivider adds 2dip to it.
     */
    public int _tb_divider_height;
    /**
     * Divider colour that _settopbartitlestyledark passes to _adddivider.
     */
    public int _tb_blue_holo;
    /**
     * Side of the square icon and buttons. With the 4dip gap, 4 + 32 + 4 = 40dip, so an icon at
     * top 4dip is vertically centred in the 40dip bar.
     */
    public int _icon_or_button_size;
    /**
     * Margin around the icon and buttons. One button slot is size plus gap, which is 36dip.
     */
    public int _icon_or_button_gap;
    /**
     * Parent for the bar. _addtoparent adds the bar only when this is a BALayout or a ViewGroup;
     * anything else means nothing is added.
     */
    public Object _viewtoaddto;
    /**
     * Object whose subs receive the forwarded click events.
     */
    public Object _callbacktarget;
    /**
     * Prefix for the panel and icon click sub names.
     */
    public String _eventname = "";
    public anywheresoftware.b4a.objects.PanelWrapper _topbarpanel;
    public anywheresoftware.b4a.objects.PanelWrapper _dividerpanel;
    public anywheresoftware.b4a.objects.LabelWrapper _titlelabel;
    public anywheresoftware.b4a.objects.LabelWrapper _subtitlelabel;
    public anywheresoftware.b4a.objects.ButtonWrapper _iconbutton1;
    /**
     * Prefix for button1's click sub, set by _addbutton1. _button2_event and _button3_event work
     * the same way for their buttons.
     */
    public String _button1_event = "";
    public anywheresoftware.b4a.objects.ButtonWrapper _iconbutton2;
    public String _button2_event = "";
    public anywheresoftware.b4a.objects.ButtonWrapper _iconbutton3;
    public String _button3_event = "";
    
    // ── Cross-module references ──────────────────────────────────
    public main _mainmodule;
    public storemanager _storemanagermodule;
    public common _commonmodule;
    public inappmanager _inappmanagermodule;
    public settings _settingsmodule;
    public settingsmanager _settingsmanagermodule;
    public inapp _inappmodule;
    /**
     * Supplies the single-line, ellipsize and low-density helpers used by _initialize and
     * _adddivider.
     */
    public ui _uiutilsmodule;
    public zhttputils2service _httputils2service;
    public zlineutils _lineutilsmodule;
    public thememanager _thememanagermodule;
    public bootservice _bootservice;

    // ────────────────────────────────────────────────────────────────
    // Initialization
    // ────────────────────────────────────────────────────────────────
    private void innerInitialize(BA _ba) throws Exception {
        // The BA context is created once per instance. The sub table is built by reflection on the
        // first instance and then shared through the static htSubs by all later instances.
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "com.norsara.linkurlbookmark.trial.uitopbar");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }

        }
        // Both branches run _class_globals, which resets every field to its default. As a result,
        // calling _initialize again discards any views and settings already built.
        if (BA.isShellModeRuntimeCheck(ba)) {
            this.getClass().getMethod("_class_globals", uitopbar.class).invoke(this, new Object[] {null});
        } else {
            ba.raiseEvent2(null, true, "class_globals", false);
        }
        
    }
    
/**
 * DipToCurrent turns dip values into pixels for the current screen density. The view wrappers
 * created here stay uninitialized until _initialize or _adddivider sets them up.
 */
public String  _class_globals() throws Exception{
_tb_height = anywheresoftware.b4a.keywords.Common.DipToCurrent(40);
_tb_divider_height = anywheresoftware.b4a.keywords.Common.DipToCurrent(2);
_tb_blue_holo = anywheresoftware.b4a.keywords.Common.Colors.RGB(51,181,229);
_icon_or_button_size = anywheresoftware.b4a.keywords.Common.DipToCurrent(32);
_icon_or_button_gap = anywheresoftware.b4a.keywords.Common.DipToCurrent(4);
_viewtoaddto = new Object();
_callbacktarget = new Object();
_eventname = "";
_topbarpanel = new anywheresoftware.b4a.objects.PanelWrapper();
_dividerpanel = new anywheresoftware.b4a.objects.PanelWrapper();
_titlelabel = new anywheresoftware.b4a.objects.LabelWrapper();
_subtitlelabel = new anywheresoftware.b4a.objects.LabelWrapper();
_iconbutton1 = new anywheresoftware.b4a.objects.ButtonWrapper();
_button1_event = "";
_iconbutton2 = new anywheresoftware.b4a.objects.ButtonWrapper();
_button2_event = "";
_iconbutton3 = new anywheresoftware.b4a.objects.ButtonWrapper();
_button3_event = "";
return "";
}

    
    // ────────────────────────────────────────────────────────────────
    // Delegate
    // ────────────────────────────────────────────────────────────────
    @Override
    public Object callSub(String sub, Object sender, Object[] args) throws Exception {
        // Only the sender is recorded here; returning SubNotFound tells the runtime that this
        // delegator resolves no sub by name.
        BA.senderHolder.set(sender);
        return BA.SubDelegator.SubNotFound;
    }

/**
 * innerInitialize must come first so that ba exists before any view is initialized with it.
 * Passing the event names "topBarPanel" and "iconPanel" wires those views to _topbarpanel_click
 * and _iconpanel_click.
 */
public String  _initialize(anywheresoftware.b4a.BA _ba,Object _parentview,Object _callbackobject,String _callbackeventname,String _topbartitle,Object _topbaricon) throws Exception{
innerInitialize(_ba);
// The icon panel is only a local variable, so after this call the icon cannot be reached or
// changed.
anywheresoftware.b4a.objects.PanelWrapper _iconpanel = null;
_iconpanel = new anywheresoftware.b4a.objects.PanelWrapper();
_viewtoaddto = _parentview;
_callbacktarget = _callbackobject;
_eventname = _callbackeventname;
_topbarpanel.Initialize(ba,"topBarPanel");
// Black is the default background until _setbackgroundcolor, _settopbarbackground or
// _settopbartitlestyledark replaces it.
_topbarpanel.setColor(anywheresoftware.b4a.keywords.Common.Colors.Black);
// The optional icon may be a bitmap or a state list drawable
if (_topbaricon!= null) { 
_iconpanel.Initialize(ba,"iconPanel");
// A non-null icon of another type still gets an empty icon panel and still shifts the labels
// right.
if (_topbaricon instanceof android.graphics.Bitmap) { 
_iconpanel.SetBackgroundImage((android.graphics.Bitmap)(_topbaricon));
 }else if(_topbaricon instanceof android.graphics.drawable.StateListDrawable){ 
_iconpanel.setBackground((android.graphics.drawable.Drawable)(_topbaricon));
 };
 };
// An empty event name means the labels raise no click events of their own, so taps go to the panel
// underneath.
_titlelabel.Initialize(ba,"");
_titlelabel.setText(_topbartitle);
_titlelabel.setTypeface(anywheresoftware.b4a.keywords.Common.Typeface.DEFAULT_BOLD);
_titlelabel.setTextSize(14f);
_titlelabel.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.White);
_titlelabel.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.BOTTOM);
_uiutilsmodule._setlabelsingleline(ba,_titlelabel);
_subtitlelabel.Initialize(ba,"");
_subtitlelabel.setText("");
_subtitlelabel.setTypeface(anywheresoftware.b4a.keywords.Common.Typeface.DEFAULT);
_subtitlelabel.setTextSize(10f);
_subtitlelabel.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.White);
_subtitlelabel.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.BOTTOM);
_uiutilsmodule._setlabelellipsize(ba,_subtitlelabel,"MARQUEE");
// Labels start right of the icon when there is one
if (_topbaricon!= null) { 
_topbarpanel.AddView(_iconpanel.getObject(),_icon_or_button_gap,_icon_or_button_gap,_icon_or_button_size,_icon_or_button_size);
// Title left = 32 + 2×4 = 40dip, so it starts past the icon and its two gaps. Width = screen width
// − 12dip − 32dip, which leaves a 4dip right margin. For example, on a 360dip-wide screen the
// title is 316dip wide, at 8dip from the top and 26dip tall.
_topbarpanel.AddView(_titlelabel.getObject(),_icon_or_button_size+(_icon_or_button_gap*2),anywheresoftware.b4a.keywords.Common.DipToCurrent(8),(int) (anywheresoftware.b4a.keywords.Common.PerXToCurrent(100f,ba)-(_icon_or_button_gap*3)-_icon_or_button_size),anywheresoftware.b4a.keywords.Common.DipToCurrent(26));
// The subtitle uses the same left edge and width as the title, with its top 1dip below the title's
// bottom: 8 + 26 + 1 = 35dip.
_topbarpanel.AddView(_subtitlelabel.getObject(),_icon_or_button_size+(_icon_or_button_gap*2),anywheresoftware.b4a.keywords.Common.DipToCurrent(8)+anywheresoftware.b4a.keywords.Common.DipToCurrent(26)+anywheresoftware.b4a.keywords.Common.DipToCurrent(1),(int) (anywheresoftware.b4a.keywords.Common.PerXToCurrent(100f,ba)-(_icon_or_button_gap*3)-_icon_or_button_size),anywheresoftware.b4a.keywords.Common.DipToCurrent(13));
 }else {
// With no icon, both labels start at 8dip and are screen width − 8dip wide. On a 360dip screen
// that is 352dip, reaching the right edge.
_topbarpanel.AddView(_titlelabel.getObject(),_icon_or_button_gap*2,anywheresoftware.b4a.keywords.Common.DipToCurrent(8),(int) (anywheresoftware.b4a.keywords.Common.PerXToCurrent(100f,ba)-(_icon_or_button_gap*2)),anywheresoftware.b4a.keywords.Common.DipToCurrent(26));
_topbarpanel.AddView(_subtitlelabel.getObject(),_icon_or_button_gap*2,anywheresoftware.b4a.keywords.Common.DipToCurrent(8)+anywheresoftware.b4a.keywords.Common.DipToCurrent(26)+anywheresoftware.b4a.keywords.Common.DipToCurrent(1),(int) (anywheresoftware.b4a.keywords.Common.PerXToCurrent(100f,ba)-(_icon_or_button_gap*2)),anywheresoftware.b4a.keywords.Common.DipToCurrent(13));
 };
return "";
}
/**
 * Must follow _initialize. The panel is added at (0,0), full width and _tb_height tall, so any
 * change to _tb_height made later does not resize it.
 */
public String  _addtoparent() throws Exception{
anywheresoftware.b4a.objects.ActivityWrapper _aw = null;
anywheresoftware.b4a.objects.PanelWrapper _pw = null;
// The parent is either an activity layout or any other view group
if (_viewtoaddto instanceof anywheresoftware.b4a.BALayout) { 
_aw = new anywheresoftware.b4a.objects.ActivityWrapper();
_aw.setObject((anywheresoftware.b4a.BALayout)(_viewtoaddto));
_aw.AddView(_topbarpanel.getObject(),0,0,anywheresoftware.b4a.keywords.Common.PerXToCurrent(100f,ba),_tb_height);
 }else if (_viewtoaddto instanceof android.view.ViewGroup) { 
_pw = new anywheresoftware.b4a.objects.PanelWrapper();
_pw.setObject((android.view.ViewGroup)(_viewtoaddto));
_pw.AddView(_topbarpanel.getObject(),0,0,anywheresoftware.b4a.keywords.Common.PerXToCurrent(100f,ba),_tb_height);
 };
return "";
}
public String  _removetopbar() throws Exception{
// Detaches the whole bar from its parent; the views stay built, so _addtoparent can attach them
// again.
_topbarpanel.RemoveView();
return "";
}
/**
 * Each call builds a new button with the event name "button1", which raises _button1_click. Both
 * bitmaps must wrap real Bitmaps, because they are cast and wrapped as drawables.
 */
public String  _addbutton1(String _eventname,anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _icon,anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _iconpressed) throws Exception{
anywheresoftware.b4a.objects.drawable.BitmapDrawable _iconbmp = null;
anywheresoftware.b4a.objects.drawable.BitmapDrawable _iconpressedbmp = null;
anywheresoftware.b4a.objects.drawable.StateListDrawable _iconbuttonbackgroundsld = null;
_button1_event = _eventname;
// A new wrapper replaces any earlier one. A second call adds a second button and narrows the
// labels again.
_iconbutton1 = new anywheresoftware.b4a.objects.ButtonWrapper();
_iconbutton1.Initialize(ba,"button1");
_iconbmp = new anywheresoftware.b4a.objects.drawable.BitmapDrawable();
_iconpressedbmp = new anywheresoftware.b4a.objects.drawable.BitmapDrawable();
_iconbuttonbackgroundsld = new anywheresoftware.b4a.objects.drawable.StateListDrawable();
_iconbmp.Initialize((android.graphics.Bitmap)(_icon.getObject()));
_iconpressedbmp.Initialize((android.graphics.Bitmap)(_iconpressed.getObject()));
_iconbuttonbackgroundsld.Initialize();
// Pressed icon while pressed, normal icon otherwise
_iconbuttonbackgroundsld.AddState(android.R.attr.state_pressed,(android.graphics.drawable.Drawable)(_iconpressedbmp.getObject()));
_iconbuttonbackgroundsld.AddCatchAllState((android.graphics.drawable.Drawable)(_iconbmp.getObject()));
_iconbutton1.setBackground((android.graphics.drawable.Drawable)(_iconbuttonbackgroundsld.getObject()));
// Right-aligned at screen width − 36dip, which leaves a 4dip right margin for the 32dip button.
// Buttons 2 and 3 sit one 36dip slot further left each, at −72dip and −108dip.
_topbarpanel.AddView(_iconbutton1.getObject(),(int) (anywheresoftware.b4a.keywords.Common.PerXToCurrent(100f,ba)-anywheresoftware.b4a.keywords.Common.DipToCurrent(36)),_icon_or_button_gap,_icon_or_button_size,_icon_or_button_size);
// Only the width changes; left, top and height stay the same. On a 360dip screen with no icon, the
// title goes from 352dip to 316dip. With all three buttons it is 244dip.
_titlelabel.SetLayout(_titlelabel.getLeft(),_titlelabel.getTop(),_titlelabel.getWidth()-_icon_or_button_size-_icon_or_button_gap,_titlelabel.getHeight());
_subtitlelabel.SetLayout(_subtitlelabel.getLeft(),_subtitlelabel.getTop(),_subtitlelabel.getWidth()-_icon_or_button_size-_icon_or_button_gap,_subtitlelabel.getHeight());
return "";
}
public String  _addbutton2(String _eventname,anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _icon,anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _iconpressed) throws Exception{
anywheresoftware.b4a.objects.drawable.BitmapDrawable _iconbmp = null;
anywheresoftware.b4a.objects.drawable.BitmapDrawable _iconpressedbmp = null;
anywheresoftware.b4a.objects.drawable.StateListDrawable _iconbuttonbackgroundsld = null;
_button2_event = _eventname;
_iconbutton2 = new anywheresoftware.b4a.objects.ButtonWrapper();
_iconbutton2.Initialize(ba,"button2");
_iconbmp = new anywheresoftware.b4a.objects.drawable.BitmapDrawable();
_iconpressedbmp = new anywheresoftware.b4a.objects.drawable.BitmapDrawable();
_iconbuttonbackgroundsld = new anywheresoftware.b4a.objects.drawable.StateListDrawable();
_iconbmp.Initialize((android.graphics.Bitmap)(_icon.getObject()));
_iconpressedbmp.Initialize((android.graphics.Bitmap)(_iconpressed.getObject()));
_iconbuttonbackgroundsld.Initialize();
_iconbuttonbackgroundsld.AddState(android.R.attr.state_pressed,(android.graphics.drawable.Drawable)(_iconpressedbmp.getObject()));
_iconbuttonbackgroundsld.AddCatchAllState((android.graphics.drawable.Drawable)(_iconbmp.getObject()));
_iconbutton2.setBackground((android.graphics.drawable.Drawable)(_iconbuttonbackgroundsld.getObject()));
_topbarpanel.AddView(_iconbutton2.getObject(),(int) (anywheresoftware.b4a.keywords.Common.PerXToCurrent(100f,ba)-anywheresoftware.b4a.keywords.Common.DipToCurrent(72)),_icon_or_button_gap,_icon_or_button_size,_icon_or_button_size);
_titlelabel.SetLayout(_titlelabel.getLeft(),_titlelabel.getTop(),_titlelabel.getWidth()-_icon_or_button_size-_icon_or_button_gap,_titlelabel.getHeight());
_subtitlelabel.SetLayout(_subtitlelabel.getLeft(),_subtitlelabel.getTop(),_subtitlelabel.getWidth()-_icon_or_button_size-_icon_or_button_gap,_subtitlelabel.getHeight());
return "";
}
public String  _addbutton3(String _eventname,anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _icon,anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _iconpressed) throws Exception{
anywheresoftware.b4a.objects.drawable.BitmapDrawable _iconbmp = null;
anywheresoftware.b4a.objects.drawable.BitmapDrawable _iconpressedbmp = null;
anywheresoftware.b4a.objects.drawable.StateListDrawable _iconbuttonbackgroundsld = null;
_button3_event = _eventname;
_iconbutton3 = new anywheresoftware.b4a.objects.ButtonWrapper();
_iconbutton3.Initialize(ba,"button3");
_iconbmp = new anywheresoftware.b4a.objects.drawable.BitmapDrawable();
_iconpressedbmp = new anywheresoftware.b4a.objects.drawable.BitmapDrawable();
_iconbuttonbackgroundsld = new anywheresoftware.b4a.objects.drawable.StateListDrawable();
_iconbmp.Initialize((android.graphics.Bitmap)(_icon.getObject()));
_iconpressedbmp.Initialize((android.graphics.Bitmap)(_iconpressed.getObject()));
_iconbuttonbackgroundsld.Initialize();
_iconbuttonbackgroundsld.AddState(android.R.attr.state_pressed,(android.graphics.drawable.Drawable)(_iconpressedbmp.getObject()));
_iconbuttonbackgroundsld.AddCatchAllState((android.graphics.drawable.Drawable)(_iconbmp.getObject()));
_iconbutton3.setBackground((android.graphics.drawable.Drawable)(_iconbuttonbackgroundsld.getObject()));
_topbarpanel.AddView(_iconbutton3.getObject(),(int) (anywheresoftware.b4a.keywords.Common.PerXToCurrent(100f,ba)-anywheresoftware.b4a.keywords.Common.DipToCurrent(108)),_icon_or_button_gap,_icon_or_button_size,_icon_or_button_size);
_titlelabel.SetLayout(_titlelabel.getLeft(),_titlelabel.getTop(),_titlelabel.getWidth()-_icon_or_button_size-_icon_or_button_gap,_titlelabel.getHeight());
_subtitlelabel.SetLayout(_subtitlelabel.getLeft(),_subtitlelabel.getTop(),_subtitlelabel.getWidth()-_icon_or_button_size-_icon_or_button_gap,_subtitlelabel.getHeight());
return "";
}
public String  _removebutton1() throws Exception{
// Give the button's space back to the labels
_iconbutton1.RemoveView();
// Widens the labels by one 36dip slot whether or not button1 was ever added, so adds and removes
// must stay paired.
_titlelabel.SetLayout(_titlelabel.getLeft(),_titlelabel.getTop(),_titlelabel.getWidth()+_icon_or_button_size+_icon_or_button_gap,_titlelabel.getHeight());
_subtitlelabel.SetLayout(_subtitlelabel.getLeft(),_subtitlelabel.getTop(),_subtitlelabel.getWidth()+_icon_or_button_size+_icon_or_button_gap,_subtitlelabel.getHeight());
return "";
}
public String  _removebutton2() throws Exception{
_iconbutton2.RemoveView();
_titlelabel.SetLayout(_titlelabel.getLeft(),_titlelabel.getTop(),_titlelabel.getWidth()+_icon_or_button_size+_icon_or_button_gap,_titlelabel.getHeight());
_subtitlelabel.SetLayout(_subtitlelabel.getLeft(),_subtitlelabel.getTop(),_subtitlelabel.getWidth()+_icon_or_button_size+_icon_or_button_gap,_subtitlelabel.getHeight());
return "";
}
public String  _removebutton3() throws Exception{
_iconbutton3.RemoveView();
_titlelabel.SetLayout(_titlelabel.getLeft(),_titlelabel.getTop(),_titlelabel.getWidth()+_icon_or_button_size+_icon_or_button_gap,_titlelabel.getHeight());
_subtitlelabel.SetLayout(_subtitlelabel.getLeft(),_subtitlelabel.getTop(),_subtitlelabel.getWidth()+_icon_or_button_size+_icon_or_button_gap,_subtitlelabel.getHeight());
return "";
}
public String  _setbackgroundcolor(int _clr) throws Exception{
_topbarpanel.setColor(_clr);
return "";
}
public String  _setdividercolor(int _clr) throws Exception{
// Has a visible effect only after _adddivider has initialized and added the divider panel.
_dividerpanel.setColor(_clr);
return "";
}
public String  _setdividerheight(int _height) throws Exception{
// The divider already in the bar keeps its old height; only the next _adddivider call uses this
// value.
_tb_divider_height = _height;
return "";
}
public String  _settopbarbackground(anywheresoftware.b4a.objects.drawable.GradientDrawable _gd) throws Exception{
// Replaces the background colour set by _initialize or _setbackgroundcolor. A later setColor call
// replaces this gradient in turn.
_topbarpanel.setBackground((android.graphics.drawable.Drawable)(_gd.getObject()));
return "";
}
public String  _adddivider(int _color) throws Exception{
// Thicker divider on low-density screens
if (_uiutilsmodule._islowdensity(ba)) { 
// Adds to the stored height, so each call on a low-density screen makes the divider another 2dip
// thicker.
_tb_divider_height = _tb_divider_height+anywheresoftware.b4a.keywords.Common.DipToCurrent(2);
 };
_dividerpanel.Initialize(ba,"");
_dividerpanel.setColor(_color);
// Placed at the current bottom of the bar. Example at normal density: the divider sits at 40dip
// with a height of 2dip, and _tb_height becomes 42dip; on low density it becomes 44dip. Each call
// stacks another divider below the last one.
_topbarpanel.AddView(_dividerpanel.getObject(),0,_tb_height,anywheresoftware.b4a.keywords.Common.PerXToCurrent(100f,ba),_tb_divider_height);
_tb_height = _tb_height+_tb_divider_height;
return "";
}
public String  _settopbartitletext(String _txt) throws Exception{
_titlelabel.setText(_txt);
return "";
}
public String  _settitlecolor(int _clr) throws Exception{
_titlelabel.setTextColor(_clr);
return "";
}
public String  _settitletextsize(float _newsize) throws Exception{
_titlelabel.setTextSize(_newsize);
return "";
}
public String  _settopbartitletextstyle(anywheresoftware.b4a.keywords.constants.TypefaceWrapper _newtypeface) throws Exception{
_titlelabel.setTypeface((android.graphics.Typeface)(_newtypeface.getObject()));
return "";
}
/**
 * Sets the subtitle, not the title; the text scrolls as a marquee when it is too long.
 */
public String  setStatusText(String _txt) throws Exception{
_subtitlelabel.setText(_txt);
return "";
}
public String  _settextcolor(int _clr) throws Exception{
// Colours the subtitle only; _settitlecolor handles the title.
_subtitlelabel.setTextColor(_clr);
return "";
}
public String  _topbarpanel_click() throws Exception{
// The sub name is the prefix plus "_Click"; for example, prefix "TB" calls TB_Click. If the target
// has no such sub, the click is ignored, and the sub is called with no arguments.
if (anywheresoftware.b4a.keywords.Common.SubExists(ba,_callbacktarget,_eventname+"_Click")) { 
anywheresoftware.b4a.keywords.Common.CallSubNew(ba,_callbacktarget,_eventname+"_Click");
 };
return "";
}
public String  _iconpanel_click() throws Exception{
// No underscore is inserted before "Icon", so prefix "TB" looks for TBIcon_Click.
if (anywheresoftware.b4a.keywords.Common.SubExists(ba,_callbacktarget,_eventname+"Icon_Click")) { 
anywheresoftware.b4a.keywords.Common.CallSubNew(ba,_callbacktarget,_eventname+"Icon_Click");
 };
return "";
}
public String  _button1_click() throws Exception{
// Uses the prefix given to _addbutton1 rather than _eventname, so each button can reach its own
// handler.
if (anywheresoftware.b4a.keywords.Common.SubExists(ba,_callbacktarget,_button1_event+"_Click")) { 
anywheresoftware.b4a.keywords.Common.CallSubNew(ba,_callbacktarget,_button1_event+"_Click");
 };
return "";
}
public String  _button2_click() throws Exception{
if (anywheresoftware.b4a.keywords.Common.SubExists(ba,_callbacktarget,_button2_event+"_Click")) { 
anywheresoftware.b4a.keywords.Common.CallSubNew(ba,_callbacktarget,_button2_event+"_Click");
 };
return "";
}
public String  _button3_click() throws Exception{
if (anywheresoftware.b4a.keywords.Common.SubExists(ba,_callbacktarget,_button3_event+"_Click")) { 
anywheresoftware.b4a.keywords.Common.CallSubNew(ba,_callbacktarget,_button3_event+"_Click");
 };
return "";
}
/**
 * Dark uses a black bar with a white title; light uses light gray with a dark gray title. The
 * subtitle colour is left unchanged.
 */
public String  _settopbartitlestyledark(boolean _isdark) throws Exception{
if (_isdark) { 
_topbarpanel.setColor(anywheresoftware.b4a.keywords.Common.Colors.Black);
_titlelabel.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.White);
 }else {
_topbarpanel.setColor(anywheresoftware.b4a.keywords.Common.Colors.LightGray);
_titlelabel.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.DarkGray);
 };
// Every call adds another blue divider and grows _tb_height, so this belongs before _addtoparent
// and should be called once.
_adddivider(_tb_blue_holo);
return "";
}
}
