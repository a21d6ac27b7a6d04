/*
 * Builds and runs a modal message dialog: a dimming overlay holds a themed panel with a top bar,
 * an HTML message in a WebView, and one or two buttons. The dialog's fields are created by
 * innerInitialize, and _initialize then builds the whole view tree. _show attaches the overlay to
 * the parent layout and _hide detaches it, with the shown flag keeping both idempotent. The button
 * clicks, the close icon and the back key each hide the dialog and then, if the event module has a
 * matching sub, call eventPrefix plus _Positive, _Negative or _Dismiss with this dialog as the
 * argument.
 */
package com.norsara.linkurlbookmark.trial;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.keywords.constants.TypefaceWrapper;

public class uimessagedialog extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
    private void innerInitialize(BA _ba) throws Exception {
        // The BA is created once per instance, and the sub table is loaded on the first instance
        // and then cached in the static htSubs for all later ones.
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "com.norsara.linkurlbookmark.trial.uimessagedialog");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        // Both branches run _class_globals, so every initialization resets the fields, including
        // _md_width, before _initialize uses them.
        if (BA.isShellModeRuntimeCheck(ba)) 
			   this.getClass().getMethod("_class_globals", uimessagedialog.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

 public anywheresoftware.b4a.keywords.Common __c = null;
public int _md_width = 0;
public boolean shown = false;
public anywheresoftware.b4a.objects.PanelWrapper overlayPanel = null;
public anywheresoftware.b4a.objects.PanelWrapper dialogPanel = null;
public com.norsara.linkurlbookmark.trial.uitopbar topBar = null;
public Object parentLayout = null;
public Object eventModule = null;
public String eventPrefix = "";
public Object dialogResult = null;
public com.norsara.linkurlbookmark.trial.main _main = null;
public com.norsara.linkurlbookmark.trial.storemanager _storemanager = null;
public com.norsara.linkurlbookmark.trial.common _common = null;
public com.norsara.linkurlbookmark.trial.inappmanager _inappmanager = null;
public com.norsara.linkurlbookmark.trial.settings _settings = null;
public com.norsara.linkurlbookmark.trial.settingsmanager _settingsmanager = null;
public com.norsara.linkurlbookmark.trial.inapp _inapp = null;
public com.norsara.linkurlbookmark.trial.ui _uiutils = null;
public com.norsara.linkurlbookmark.trial.zhttputils2service _httputils2service = null;
public com.norsara.linkurlbookmark.trial.zlineutils _lineutils = null;
public com.norsara.linkurlbookmark.trial.thememanager _thememanager = null;
public com.norsara.linkurlbookmark.trial.bootservice _bootservice = null;
/**
 * The dialog is hidden before the handler runs, and a missing handler is skipped silently.
 */
public String  _btnnegative_click() throws Exception{
_hide();
if (__c.SubExists(ba,eventModule,eventPrefix+"_Negative")) { 
__c.CallSubNew2(ba,eventModule,eventPrefix+"_Negative",this);
 };
return "";
}
public String  _btnpositive_click() throws Exception{
_hide();
if (__c.SubExists(ba,eventModule,eventPrefix+"_Positive")) { 
__c.CallSubNew2(ba,eventModule,eventPrefix+"_Positive",this);
 };
return "";
}
public String  _class_globals() throws Exception{
overlayPanel = new anywheresoftware.b4a.objects.PanelWrapper();
dialogPanel = new anywheresoftware.b4a.objects.PanelWrapper();
topBar = new com.norsara.linkurlbookmark.trial.uitopbar();
// This is the default width; only a large dialog replaces it.
_md_width = __c.DipToCurrent(280);
shown = __c.False;
parentLayout = new Object();
eventModule = new Object();
eventPrefix = "";
dialogResult = new Object();
return "";
}
public String  _dismissevent() throws Exception{
if (__c.SubExists(ba,eventModule,eventPrefix+"_Dismiss")) { 
__c.CallSubNew2(ba,eventModule,eventPrefix+"_Dismiss",this);
 };
return "";
}
public Object  _getdialogresult() throws Exception{
return dialogResult;
}
/**
 * The shown check makes a second call a no-op, and exceptions are recorded with setLastException
 * rather than rethrown.
 */
public String  _hide() throws Exception{
 try {
if (shown) { 
shown = __c.False;
overlayPanel.setColor(__c.Colors.Transparent);
overlayPanel.RemoveView();
// DoEvents lets the UI process the removal before control returns to the caller.
__c.DoEvents();
 };
 } 
       catch (Exception e) {
			ba.setLastException(e);
 };
return "";
}
public String  _initialize(anywheresoftware.b4a.BA _ba,Object _parent,Object _eventmodule,String _eventprefix,Object _dialogresult,boolean _islarge,String _title,String _message,String _positivetext,String _negativetext) throws Exception{
// This must run first, since it creates overlayPanel, dialogPanel and topBar, which are null until
// then.
innerInitialize(_ba);
anywheresoftware.b4a.objects.PanelWrapper _content = null;
anywheresoftware.b4a.objects.WebViewWrapper _wb = null;
anywheresoftware.b4a.objects.LabelWrapper _posbtn = null;
anywheresoftware.b4a.objects.LabelWrapper _negbtn = null;
int _extraheight = 0;
anywheresoftware.b4a.agraham.reflection.Reflection _r = null;
_content = new anywheresoftware.b4a.objects.PanelWrapper();
_wb = new anywheresoftware.b4a.objects.WebViewWrapper();
_posbtn = new anywheresoftware.b4a.objects.LabelWrapper();
_negbtn = new anywheresoftware.b4a.objects.LabelWrapper();
parentLayout = _parent;
eventModule = _eventmodule;
eventPrefix = _eventprefix;
dialogResult = _dialogresult;
overlayPanel.Initialize(ba,"invisiblePanel");
overlayPanel.setColor(__c.Colors.Transparent);
dialogPanel.Initialize(ba,"");
dialogPanel.setBackground(_uiutils.createBackgroundDrawable(ba,_thememanager._getdialogbackgroundcolor(ba),_thememanager.cornerRadius(ba),_thememanager.borderWidth(ba),_thememanager.borderColor(ba)).getObject());
topBar._initialize(ba,dialogPanel.getObject(),this,"tpBar",_title,_uiutils._createbitmapstatedrawable(ba,_uiutils._loadthemeicon(ba,"close",__c.False),_uiutils._loadthemeicon(ba,"close",__c.True)).getObject());
topBar._tb_height = _thememanager.getDialogTopbarHeight(ba);
topBar._settitlecolor(_thememanager._gettopbartextcolor(ba));
topBar._settopbartitletextstyle((TypefaceWrapper) AbsObjectWrapper.ConvertToWrapper(new TypefaceWrapper(), TypefaceWrapper.DEFAULT));
topBar._settitletextsize(20f);
topBar._setbackgroundcolor(_thememanager._gettopbarcolor(ba));
topBar._adddivider(_thememanager._getdividercolor(ba));
topBar.setStatusText("scroll for more text");
topBar._addtoparent();
_content.Initialize(ba,"");
_content.setBackground(_uiutils.createBackgroundDrawable(ba,_thememanager.backgroundColor(ba),_thememanager.cornerRadius(ba),_thememanager.borderWidth(ba),_thememanager.borderColor(ba)).getObject());
_wb.Initialize(ba,"wbvwMessage");
_wb.setColor(_thememanager._getdialogbackgroundcolor(ba));
_wb.setZoomEnabled(__c.False);
_wb.LoadHtml(_uiutils._wraphtml(ba,_uiutils._getstyletag(ba),_message));
_posbtn.Initialize(ba,"btnPositive");
_posbtn.setGravity(__c.Gravity.CENTER);
_posbtn.setTypeface(__c.Typeface.DEFAULT_BOLD);
_posbtn.setTextColor(_thememanager._gettopbarcolor(ba));
_posbtn.setTextSize(12f);
_posbtn.setText(_positivetext);
_posbtn.setBackground(_uiutils.createButtonDrawable(ba,_thememanager.accentColor(ba),__c.Colors.White,_thememanager.cornerRadius(ba),__c.DipToCurrent(0),__c.Colors.Transparent).getObject());
_negbtn.Initialize(ba,"btnNegative");
_negbtn.setGravity(__c.Gravity.CENTER);
_negbtn.setTypeface(__c.Typeface.DEFAULT_BOLD);
_negbtn.setTextColor(_thememanager._gettopbarcolor(ba));
_negbtn.setTextSize(12f);
_negbtn.setText(_negativetext);
_negbtn.setBackground(_uiutils.createButtonDrawable(ba,_thememanager.accentColor(ba),__c.Colors.White,_thememanager.cornerRadius(ba),__c.DipToCurrent(0),__c.Colors.Transparent).getObject());
_extraheight = 0;
// a large dialog fills nearly the whole screen; the extra height goes to the message area
if (_islarge) { 
_md_width = __c.PerXToCurrent(96f,ba);
// For example, a 1000 px screen at scale 1 with a 56 px top bar gives 960 - (56 + 230) = 674 px of
// extra height; a negative result is clamped to 0.
_extraheight = (int) (__c.PerYToCurrent(96f,ba)-(topBar._tb_height+__c.DipToCurrent(230)));
if (_extraheight<0) { 
_extraheight = 0;};
 };
// center the dialog on the screen
overlayPanel.AddView(dialogPanel.getObject(),(int) ((__c.PerXToCurrent(100f,ba)-_md_width)/(double)2),(int) ((__c.PerYToCurrent(100f,ba)-topBar._tb_height-__c.DipToCurrent(230)-_extraheight)/(double)2),_md_width,topBar._tb_height+__c.DipToCurrent(230)+_extraheight);
if (_islarge) { 
dialogPanel.AddView(_content.getObject(),__c.DipToCurrent(10),topBar._tb_height+__c.DipToCurrent(10),dialogPanel.getWidth()-__c.DipToCurrent(20),__c.DipToCurrent(160)+_extraheight);
 }else {
dialogPanel.AddView(_content.getObject(),__c.DipToCurrent(20),topBar._tb_height+__c.DipToCurrent(20),dialogPanel.getWidth()-__c.DipToCurrent(40),__c.DipToCurrent(140)+_extraheight);
 };
// The WebView is inset 3 dip on every side, which relies on the size that AddView has just given
// _content.
_content.AddView(_wb.getObject(),__c.DipToCurrent(3),__c.DipToCurrent(3),_content.getWidth()-__c.DipToCurrent(6),_content.getHeight()-__c.DipToCurrent(6));
// Two buttons appear only when both texts are non-empty; in a 280 px dialog each is (280 - 50) / 2
// = 115 px wide, at x = 20 and x = 145, sitting 20 px above the dialog's bottom edge.
if ((_positivetext).equals("") == false && (_negativetext).equals("") == false) { 
dialogPanel.AddView(_negbtn.getObject(),__c.DipToCurrent(20),topBar._tb_height+__c.DipToCurrent(180)+_extraheight,(int) ((dialogPanel.getWidth()-__c.DipToCurrent(50))/(double)2),__c.DipToCurrent(30));
dialogPanel.AddView(_posbtn.getObject(),(int) ((dialogPanel.getWidth()-__c.DipToCurrent(50))/(double)2+__c.DipToCurrent(30)),topBar._tb_height+__c.DipToCurrent(180)+_extraheight,(int) ((dialogPanel.getWidth()-__c.DipToCurrent(50))/(double)2),__c.DipToCurrent(30));
 }else 
{ // only one button is shown, centered
// The single button is always _posbtn, so a click on it raises _Positive even when it shows the
// negative text.
if ((_positivetext).equals("") && (_negativetext).equals("")) { 
_posbtn.setText("OK");
 }else 
{ if ((_positivetext).equals("")) { 
_posbtn.setText(_negativetext);
 }}
;
// The left edge is (280 - 115) / 2 = 82.5, truncated to 82 px in the 280 px example.
dialogPanel.AddView(_posbtn.getObject(),(int) ((dialogPanel.getWidth()-(dialogPanel.getWidth()-__c.DipToCurrent(50))/(double)2)/(double)2),topBar._tb_height+__c.DipToCurrent(180)+_extraheight,(int) ((dialogPanel.getWidth()-__c.DipToCurrent(50))/(double)2),__c.DipToCurrent(30));
 };
// the WebView takes the focus so that it receives the back key
_r = new anywheresoftware.b4a.agraham.reflection.Reflection();
_r.Target = _wb.getObject();
_r.SetOnKeyListener(ba,"wbvwMessage_KeyPress");
_r.RunMethod2("setFocusable","True","java.lang.boolean");
_r.RunMethod2("setFocusableInTouchMode","True","java.lang.boolean");
_wb.RequestFocus();
return "";
}
/**
 * The overlay's click event is handled and does nothing, so tapping outside the dialog does not
 * close it.
 */
public String  _invisiblepanel_click() throws Exception{
return "";
}
/**
 * dialogResult lets the caller and the event handlers exchange a value, since the handlers receive
 * this dialog as their argument.
 */
public String  _setdialogresult(Object _result) throws Exception{
dialogResult = _result;
return "";
}
/**
 * parentLayout is cast to BALayout, and a failure here is only recorded with setLastException.
 */
public String  _show() throws Exception{
 try {
anywheresoftware.b4a.objects.ActivityWrapper _a = null;
if (__c.Not(shown)) { 
_a = new anywheresoftware.b4a.objects.ActivityWrapper();
_a.setObject((BALayout)(parentLayout));
_a.AddView(overlayPanel.getObject(),0,0,__c.PerXToCurrent(100f,ba),__c.PerYToCurrent(100f,ba));
// The overlay changes from transparent to semi-transparent black only once it is attached, and
// _hide resets it to transparent.
overlayPanel.setColor(__c.Colors.ARGB(125,0,0,0));
shown = __c.True;
 };
 } 
       catch (Exception e) {
			ba.setLastException(e);
 };
return "";
}
/**
 * The top bar's close icon dismisses the dialog without raising either button event.
 */
public String  _tpbaricon_click() throws Exception{
_hide();
_dismissevent();
return "";
}
// the back key closes the dialog
public boolean  _wbvwmessage_keypress(Object _viewtag,int _keycode,Object _event) throws Exception{
// switchObjectToInt yields 0 only for the back key code; any other key returns false, so the
// WebView still handles it.
switch (BA.switchObjectToInt(_keycode,__c.KeyCodes.KEYCODE_BACK)) {
case 0: {
// Both calls are deferred, so the dialog is hidden and dismissEvent runs after the key event
// returns, in that order, and reach this object through callSub.
__c.CallSubDelayed(ba,this,"hide");
__c.CallSubDelayed(ba,this,"dismissEvent");
return __c.True;
 }
default: {
return __c.False;
 }
}
}
// links are opened outside of the message view
public boolean  _wbvwmessage_overrideurl(String _url) throws Exception{
// Returning true stops the WebView from navigating to the URL itself.
_common._openurl(ba,_url);
return __c.True;
}
/**
 * callSub dispatches by name only for dismissEvent and hide, the two subs that the back key
 * handler calls by name; any other name returns SubNotFound.
 */
@Override
 public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
return BA.fastSubCompare(sub, "DISMISSEVENT") ? _dismissevent()
        : BA.fastSubCompare(sub, "HIDE") ? _hide() : BA.SubDelegator.SubNotFound;
}
}
