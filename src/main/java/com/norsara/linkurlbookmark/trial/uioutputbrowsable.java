/*
 * Shows a full-screen page holding either a web address or a piece of HTML text in a web view,
 * under a themed top bar. _initialize stores the parent, title and address, decides from an "http"
 * prefix whether the address is a URL, and builds the layout. _attachtoactivity must come after it
 * to put the panel on screen and, for URLs, to start loading. The back key, the bar icon and the
 * delayed "hide" sub all remove the panel, while the web view callbacks update the bar's status
 * text and decide where tapped links open.
 */
package com.norsara.linkurlbookmark.trial;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

public class uioutputbrowsable extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Shared by all instances: the first instance fills it through loadHtSubs, and later instances
     * reuse it.
     */
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "com.norsara.linkurlbookmark.trial.uioutputbrowsable");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        // Both branches run _class_globals, which resets every field on each call, including ones
        // set by an earlier _initialize.
        if (BA.isShellModeRuntimeCheck(ba))
			this.getClass().getMethod("_class_globals", uioutputbrowsable.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

 public anywheresoftware.b4a.keywords.Common __c = null;
public anywheresoftware.b4a.objects.PanelWrapper _contentpanel = null;
public com.norsara.linkurlbookmark.trial.uitopbar _topbar = null;
public anywheresoftware.b4a.objects.WebViewWrapper _webview = null;
/**
 * Cast to BALayout in _attachtoactivity, so it must hold a layout by then.
 */
public Object _parentlayout = null;
public String _title = "";
public String _url = "";
/**
 * Chooses between the two modes: load a remote page, or show _url itself as HTML.
 */
public boolean _isurl = false;
public com.norsara.linkurlbookmark.trial.main _main = null;
public com.norsara.linkurlbookmark.trial.storemanager _storemanager = null;
public com.norsara.linkurlbookmark.trial.common _common = null;
public com.norsara.linkurlbookmark.trial.inappmanager _inappmanager = null;
public com.norsara.linkurlbookmark.trial.settings _settings = null;
public com.norsara.linkurlbookmark.trial.settingsmanager _settingsmanager = null;
public com.norsara.linkurlbookmark.trial.inapp _inapp = null;
public com.norsara.linkurlbookmark.trial.ui _uihelper = null;
public com.norsara.linkurlbookmark.trial.zhttputils2service _httputilsservice = null;
public com.norsara.linkurlbookmark.trial.zlineutils _lineutils = null;
public com.norsara.linkurlbookmark.trial.thememanager _thememanager = null;
public com.norsara.linkurlbookmark.trial.bootservice _bootservice = null;

public String  _class_globals() throws Exception{
_contentpanel = new anywheresoftware.b4a.objects.PanelWrapper();
_topbar = new com.norsara.linkurlbookmark.trial.uitopbar();
_webview = new anywheresoftware.b4a.objects.WebViewWrapper();
_parentlayout = new Object();
_title = "";
_url = "";
_isurl = __c.False;
return "";
}
public String  _gettext_scrollhint() throws Exception{
return _isurl ? "loaded, scroll for more content" : "scroll for more content";
}
public String  _gettext_loading() throws Exception{
return "loading, please wait...";
}
/**
 * If RemoveView fails, the exception is recorded with setLastException and not rethrown.
 */
public String  _hide() throws Exception{
try {
_contentpanel.RemoveView();
 } 
       catch (Exception e) {
			ba.setLastException(e);
 };
return "";
}
public String  _initialize(anywheresoftware.b4a.BA _ba,Object _parent,String _pagetitle,String _pageurl) throws Exception{
innerInitialize(_ba);
_parentlayout = _parent;
_url = _pageurl;
_title = _pagetitle;
if (_url.startsWith("http")) {
_isurl = __c.True;
 }else {
_isurl = __c.False;
 };
_buildlayout();
return "";
}
public String  _buildlayout() throws Exception{
_contentpanel.Initialize(ba,"obPanel");
_contentpanel.setColor(_thememanager._getdialogbackgroundcolor(ba));
_topbar._initialize(ba,_contentpanel.getObject(),this,"tpBar",anywheresoftware.b4a.keywords.Common.Application.getLabelName()+" - "+_title,_uihelper._createbitmapstatedrawable(ba,_uihelper._loadthemeicon(ba,"arrow_back",anywheresoftware.b4a.keywords.Common.False),_uihelper._loadthemeicon(ba,"arrow_back",anywheresoftware.b4a.keywords.Common.True)).getObject());
// The bar height must be set before _addtoparent and before the web view is placed below it.
_topbar._tb_height = _thememanager._gettopbarheight(ba);
_topbar._settitlecolor(_thememanager._gettopbartextcolor(ba));
_topbar._settitletextsize(_thememanager._gettopbartextsize(ba));
_topbar._setbackgroundcolor(_thememanager._gettopbarcolor(ba));
_topbar._adddivider(_thememanager._getdividercolor(ba));
_topbar._settextcolor(_thememanager._gettopbartextcolor(ba));
_topbar.setStatusText(_gettext_loading());
_topbar._addtoparent();
_webview.Initialize(ba,"wbView");
_webview.setColor(_thememanager._getdialogbackgroundcolor(ba));
// HTML text is loaded here, wrapped with the theme's style tag. URLs are only loaded once
// _attachtoactivity runs.
if (_isurl) {
_webview.setZoomEnabled(__c.True);
 }else {
_webview.setZoomEnabled(__c.False);
_webview.LoadHtml(_uihelper._wraphtml(ba,_uihelper._getstyletag(ba),_url));
 };
// Places the web view below the bar and fills the rest of the screen. For example, with an 800 px
// screen and a 56 px bar it sits at y=56 with a height of 744.
_contentpanel.AddView(_webview.getObject(),0,_topbar._tb_height,__c.PerXToCurrent(100f,ba),__c.PerYToCurrent(100f,ba)-_topbar._tb_height);
// route the web view's key presses to wbView_KeyPress and let it take focus
anywheresoftware.b4a.agraham.reflection.Reflection _r = new anywheresoftware.b4a.agraham.reflection.Reflection();
_r.Target = _webview.getObject();
_r.SetOnKeyListener(ba,"wbView_KeyPress");
_r.RunMethod2("setFocusable","True","java.lang.boolean");
_r.RunMethod2("setFocusableInTouchMode","True","java.lang.boolean");
_webview.RequestFocus();
return "";
}
public String  _obpanel_click() throws Exception{
return "";
}
public String  _attachtoactivity() throws Exception{
try { anywheresoftware.b4a.objects.ActivityWrapper _activity = new anywheresoftware.b4a.objects.ActivityWrapper();
// The parent must be a layout. If the cast or the add fails, the exception is recorded rather
// than thrown.
_activity.setObject((anywheresoftware.b4a.BALayout)(_parentlayout));
_activity.AddView(_contentpanel.getObject(),0,0,__c.PerXToCurrent(100f,ba),__c.PerYToCurrent(100f,ba));
if (_isurl) {
_webview.LoadUrl(_url);
 };
 } 
       catch (Exception e) {
			ba.setLastException(e);
 };
return "";
}
public String  _tpbaricon_click() throws Exception{
_hide();
return "";
}
/**
 * switchObjectToInt gives 0 only for the back key. The hide runs delayed, after the key event
 * returns. Returning true consumes the key, and false leaves other keys to the web view.
 */
public boolean  _wbview_keypress(Object _viewtag,int _keycode,Object _event) throws Exception{
switch (BA.switchObjectToInt(_keycode,__c.KeyCodes.KEYCODE_BACK)) {
case 0: {
__c.CallSubDelayed(ba,this,"hide");
return __c.True;
 }
default: {
return __c.False;
 }
}
}
/**
 * For HTML content, every tapped link is handed to _common._openurl, and true stops the web view
 * from navigating. For URL pages, navigation stays inside the view and the status text goes back
 * to "loading".
 */
public boolean  _wbview_overrideurl(String _url1) throws Exception{
if (__c.Not(_isurl)) {
_common._openurl(ba,_url1);
return __c.True;
 }else {
_topbar.setStatusText(_gettext_loading());
return __c.False;
 }
}
public String  _wbview_pagefinished(String _url1) throws Exception{
_topbar.setStatusText(_gettext_scrollhint());
if (_isurl) {
// Only URL pages get six zoom-out steps after each page finishes.
for (int _i = 1; _i <= 6; _i++) {
_webview.Zoom(__c.False);
 }
 };
return "";
}
/**
 * Lets the delayed "hide" call reach _hide. Any other name returns SubNotFound.
 */
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
if (BA.fastSubCompare(sub, "HIDE"))
	return _hide();
return BA.SubDelegator.SubNotFound;
}
}
