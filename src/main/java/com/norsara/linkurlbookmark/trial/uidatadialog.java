/*
 * A text-entry dialog for a B4A app, drawn as a themed panel over a dimmed full-screen overlay.
 * _initialize builds the overlay, top bar, label, single-line field and OK/Cancel buttons but
 * attaches nothing; _show adds the overlay to the parent layout and _hide removes it, with
 * _isshown making repeated calls harmless. OK trims and validates the text, then hides and calls
 * the event target's "<eventName>_Ok" sub; Cancel hides and calls "<eventName>_Cancel". Both subs
 * receive this dialog, so the target reads the value through _getdata. The back key and the top
 * bar icon also close the dialog, without either callback.
 */
package com.norsara.linkurlbookmark.trial;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

import java.lang.reflect.Method;
import java.util.HashMap;

public class uidatadialog
    extends B4AClass.ImplB4AClass
    implements BA.SubDelegator {
  /**
   * Shared by all instances: the first innerInitialize loads the sub table by reflection and later
   * instances reuse it.
   */
  private static HashMap<String, Method> htSubs;
  public anywheresoftware.b4a.keywords.Common __c = null;
  public int _dd_width = 0;
  public boolean _isshown = false;
  public anywheresoftware.b4a.objects.PanelWrapper _invisiblepanel = null;
  public anywheresoftware.b4a.objects.PanelWrapper _dialogpanel = null;
  public com.norsara.linkurlbookmark.trial.uitopbar _topbar = null;
  public anywheresoftware.b4a.objects.EditTextWrapper _edtdata = null;
  public Object _parentview = null;
  public Object _eventtarget = null;
  public String _eventname = "";
  public String _validcharacters = "";
  public com.norsara.linkurlbookmark.trial.main _main = null;
  public com.norsara.linkurlbookmark.trial.storemanager _storemanager = null;
  public com.norsara.linkurlbookmark.trial.common _commonmodule = null;
  public com.norsara.linkurlbookmark.trial.inappmanager _inappmanager = null;
  public com.norsara.linkurlbookmark.trial.settings _settings = null;
  public com.norsara.linkurlbookmark.trial.settingsmanager _settingsmanager = null;
  public com.norsara.linkurlbookmark.trial.inapp _inapp = null;
  public com.norsara.linkurlbookmark.trial.ui _uimodule = null;
  public com.norsara.linkurlbookmark.trial.zhttputils2service _zhttputils2service = null;
  public com.norsara.linkurlbookmark.trial.zlineutils _zlineutils = null;
  public com.norsara.linkurlbookmark.trial.thememanager _thememanager = null;
  public com.norsara.linkurlbookmark.trial.bootservice _bootservice = null;
  /**
   * Runs class_globals, which resets every field to its default, so _initialize must call this
   * before it assigns any field or its assignments would be overwritten.
   */
  private void innerInitialize(BA _ba) throws Exception {
    if (ba == null) {
      ba = new BA(_ba, this, htSubs, "com.norsara.linkurlbookmark.trial.uidatadialog");
      if (htSubs == null) {
        ba.loadHtSubs(this.getClass());
        htSubs = ba.htSubs;
      }

    }
    // In shell mode class_globals is invoked reflectively; otherwise it is raised as an event
    // through the BA runtime.
    if (BA.isShellModeRuntimeCheck(ba)) {
      this.getClass().getMethod("_class_globals", uidatadialog.class).invoke(this, new Object[] {null});
    }
    else {
      ba.raiseEvent2(null, true, "class_globals", false);
    }
  }

/**
 * Hides before notifying; if the target has no "<eventName>_Cancel" sub the dialog just closes.
 */
public String  _btncancel_click() throws Exception{
_hide();
if (anywheresoftware.b4a.keywords.Common.SubExists(ba,_eventtarget,_eventname+"_Cancel")) { 
anywheresoftware.b4a.keywords.Common.CallSubNew2(ba,_eventtarget,_eventname+"_Cancel",this);
 };
return "";
}
public String  _btnok_click() throws Exception{
// The trimmed text is written back so _getdata in the Ok callback returns it; "  abc " becomes
// "abc", while "   " becomes "" and is rejected below.
_edtdata.setText(_edtdata.getText().trim());
if (_edtdata.getText().equals("")) { 
_uimodule._showtoast(ba,"you must insert a value",anywheresoftware.b4a.keywords.Common.False);
 }else 
{ 
// The character check applies only to plain text input with a non-empty allowed set, so a numeric
// input type or an empty set skips it.
if (_edtdata.getInputType()==_edtdata.INPUT_TYPE_TEXT && anywheresoftware.b4a.keywords.Common.Not(_validcharacters.equals(""))) { 
if (anywheresoftware.b4a.keywords.Common.Not(_commonmodule._containsonlychars(ba,_edtdata.getText(),_validcharacters))) { 
_uimodule._showtoast(ba,"valid characters are: "+_validcharacters,anywheresoftware.b4a.keywords.Common.False);
// Returning here leaves the dialog shown so the user can correct the text.
return "";
 };
 };
_hide();
if (anywheresoftware.b4a.keywords.Common.SubExists(ba,_eventtarget,_eventname+"_Ok")) { 
anywheresoftware.b4a.keywords.Common.CallSubNew2(ba,_eventtarget,_eventname+"_Ok",this);
 };
 };
return "";
}
public String  _class_globals() throws Exception{
// A width of 260 dip, converted to pixels for this screen; the centering and button layout in
// _initialize use it.
_dd_width = anywheresoftware.b4a.keywords.Common.DipToCurrent(260);
_isshown = anywheresoftware.b4a.keywords.Common.False;
_invisiblepanel = new anywheresoftware.b4a.objects.PanelWrapper();
_dialogpanel = new anywheresoftware.b4a.objects.PanelWrapper();
_topbar = new com.norsara.linkurlbookmark.trial.uitopbar();
_edtdata = new anywheresoftware.b4a.objects.EditTextWrapper();
// Placeholders only; _initialize replaces parent view, event target and event name.
_parentview = new Object();
_eventtarget = new Object();
_eventname = "";
_validcharacters = "";
return "";
}
public boolean  _dialogpanel_keypress(Object _viewtag,int _keycode,Object _keyevent) throws Exception{
// The back key closes the dialog; other keys are passed on
switch (BA.switchObjectToInt(_keycode,anywheresoftware.b4a.keywords.Common.KeyCodes.KEYCODE_BACK)) {
case 0: {
// Hide is queued rather than called here so the key handler returns first. The queued call
// reaches _hide by name.
anywheresoftware.b4a.keywords.Common.CallSubDelayed(ba,this,"hide");
return anywheresoftware.b4a.keywords.Common.True;
 }
}
;
// Returning False leaves every other key, such as typing into the field, to the view's normal
// handling.
return anywheresoftware.b4a.keywords.Common.False;
}
public String  _edtdata_focuschanged(boolean HasFocus) throws Exception{
if (HasFocus) { 
// Subtracting 0x40000000 lowers the alpha byte by 0x40, so an opaque accent 0xFF...... becomes
// 0xBF......, about 75% opacity.
_edtdata.setBackground(_uimodule.createFocusDrawable(ba,_thememanager.accentColor(ba)-0x40000000,_thememanager.cornerRadius(ba)).getObject());
 }else {
_edtdata.setBackground(_uimodule.createBackgroundDrawable(ba,_thememanager.backgroundColor(ba),_thememanager.cornerRadius(ba),_thememanager.borderWidth(ba),_thememanager.borderColor(ba)).getObject());
// On losing focus the plain background is restored and focus is requested back, pulling it to the
// field again.
_edtdata.RequestFocus();
 };
return "";
}
public String  _getvalidcharacters() throws Exception{
return _validcharacters;
}
public String  _getdata() throws Exception{
return _edtdata.getText();
}
public int  _getinputtype() throws Exception{
return _edtdata.getInputType();
}
/**
 * Acts only while shown, so a second call or a queued hide after a button press does nothing;
 * exceptions are recorded on the BA object, not thrown.
 */
public String  _hide() throws Exception{
try {
if (_isshown) { 
_edtdata.setEnabled(anywheresoftware.b4a.keywords.Common.False);
_isshown = anywheresoftware.b4a.keywords.Common.False;
_invisiblepanel.setColor(anywheresoftware.b4a.keywords.Common.Colors.Transparent);
_invisiblepanel.RemoveView();
// DoEvents lets the UI process the removal before the caller goes on, e.g. before the Ok or Cancel
// sub runs.
anywheresoftware.b4a.keywords.Common.DoEvents();
 };
} catch (Exception e) {
ba.setLastException(e);
}
return "";
}
/**
 * _parent must be a BALayout, because _show casts it to one; _eventnamestr is the prefix for the
 * Ok and Cancel subs.
 */
public String  _initialize(BA _ba,Object _parent,Object _eventtargetobject,String _eventnamestr,String _dialogtitle,String _labeltext,String _hinttext) throws Exception{
innerInitialize(_ba);
_parentview = _parent;
_eventtarget = _eventtargetobject;
_eventname = _eventnamestr;
// The event name routes taps on the dimmed area to _invisiblepanel_click, which is empty, so
// tapping outside the dialog does not close it.
_invisiblepanel.Initialize(ba,"invisiblePanel");
_invisiblepanel.setColor(anywheresoftware.b4a.keywords.Common.Colors.Transparent);
_dialogpanel.Initialize(ba,"");
_dialogpanel.setBackground(_uimodule.createBackgroundDrawable(ba,_thememanager._getdialogbackgroundcolor(ba),_thememanager.cornerRadius(ba),_thememanager.borderWidth(ba),_thememanager.borderColor(ba)).getObject());
// The top bar uses the prefix "tpBar", so taps on its close icon reach _tpbaricon_click.
_topbar._initialize(ba,_dialogpanel.getObject(),this,"tpBar",_dialogtitle,_uimodule._createbitmapstatedrawable(ba,_uimodule._loadthemeicon(ba,"close",anywheresoftware.b4a.keywords.Common.False),_uimodule._loadthemeicon(ba,"close",anywheresoftware.b4a.keywords.Common.True)).getObject());
// The height is set before the layout below, which offsets every row and the dialog height by it.
_topbar._tb_height = _thememanager.getDialogTopbarHeight(ba);
_topbar._settitlecolor(_thememanager._gettopbartextcolor(ba));
_topbar._settopbartitletextstyle((anywheresoftware.b4a.keywords.constants.TypefaceWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.keywords.constants.TypefaceWrapper(), anywheresoftware.b4a.keywords.Common.Typeface.DEFAULT));
_topbar._settitletextsize(20f);
_topbar._setbackgroundcolor(_thememanager._gettopbarcolor(ba));
_topbar._adddivider(_thememanager._getdividercolor(ba));
_topbar._addtoparent();
anywheresoftware.b4a.objects.LabelWrapper _lbllabel = new anywheresoftware.b4a.objects.LabelWrapper();
_lbllabel.Initialize(ba,"");
_lbllabel.setColor(_thememanager.backgroundColor(ba));
_lbllabel.setTextColor(_thememanager.textColor(ba));
_lbllabel.setTextSize(12f);
_lbllabel.setText(_labeltext);
_edtdata.Initialize(ba,"edtData");
_edtdata.setBackground(_uimodule.createBackgroundDrawable(ba,_thememanager.backgroundColor(ba),_thememanager.cornerRadius(ba),_thememanager.borderWidth(ba),_thememanager.borderColor(ba)).getObject());
_edtdata.setSingleLine(anywheresoftware.b4a.keywords.Common.True);
_edtdata.setHintColor(_thememanager.hintColor(ba));
_edtdata.setHint(_hinttext);
_edtdata.setTextColor(_thememanager.textColor(ba));
_edtdata.setTextSize(11f);
_edtdata.setText("");
_uimodule.setPadding(ba,(anywheresoftware.b4a.objects.ConcreteViewWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ConcreteViewWrapper(), _edtdata.getObject())),_uimodule._padding_left,_uimodule._padding_top,_uimodule._padding_right,_uimodule._padding_bottom);
anywheresoftware.b4a.objects.LabelWrapper _btnok = new anywheresoftware.b4a.objects.LabelWrapper();
_btnok.Initialize(ba,"btnOk");
_btnok.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.CENTER);
_btnok.setTypeface(anywheresoftware.b4a.keywords.Common.Typeface.DEFAULT_BOLD);
_btnok.setTextColor(_thememanager._gettopbarcolor(ba));
_btnok.setTextSize(12f);
_btnok.setText("OK");
_btnok.setBackground(_uimodule.createButtonDrawable(ba,_thememanager.accentColor(ba),anywheresoftware.b4a.keywords.Common.Colors.White,_thememanager.cornerRadius(ba),anywheresoftware.b4a.keywords.Common.DipToCurrent(0),anywheresoftware.b4a.keywords.Common.Colors.Transparent).getObject());
anywheresoftware.b4a.objects.LabelWrapper _btncancel = new anywheresoftware.b4a.objects.LabelWrapper();
_btncancel.Initialize(ba,"btnCancel");
_btncancel.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.CENTER);
_btncancel.setTypeface(anywheresoftware.b4a.keywords.Common.Typeface.DEFAULT_BOLD);
_btncancel.setTextColor(_thememanager._gettopbarcolor(ba));
_btncancel.setTextSize(12f);
_btncancel.setText("CANCEL");
_btncancel.setBackground(_uimodule.createButtonDrawable(ba,_thememanager.accentColor(ba),anywheresoftware.b4a.keywords.Common.Colors.White,_thememanager.cornerRadius(ba),anywheresoftware.b4a.keywords.Common.DipToCurrent(0),anywheresoftware.b4a.keywords.Common.Colors.Transparent).getObject());
// Center the dialog on the screen
_invisiblepanel.AddView(_dialogpanel.getObject(),(int) (((anywheresoftware.b4a.keywords.Common.PerXToCurrent(100f,ba)-_dd_width)/(double)2)),(int) (((anywheresoftware.b4a.keywords.Common.PerYToCurrent(100f,ba)-_topbar._tb_height-anywheresoftware.b4a.keywords.Common.DipToCurrent(140))/(double)2)),_dd_width,_topbar._tb_height+anywheresoftware.b4a.keywords.Common.DipToCurrent(140));
// Rows sit below the top bar: label at +20 dip (20 tall), field at +40 (30 tall), buttons at +90
// (30 tall), leaving 20 dip of the 140 below them.
_dialogpanel.AddView(_lbllabel.getObject(),anywheresoftware.b4a.keywords.Common.DipToCurrent(20),_topbar._tb_height+anywheresoftware.b4a.keywords.Common.DipToCurrent(20),_dialogpanel.getWidth()-anywheresoftware.b4a.keywords.Common.DipToCurrent(40),anywheresoftware.b4a.keywords.Common.DipToCurrent(20));
_dialogpanel.AddView(_edtdata.getObject(),anywheresoftware.b4a.keywords.Common.DipToCurrent(20),_topbar._tb_height+anywheresoftware.b4a.keywords.Common.DipToCurrent(40),_dialogpanel.getWidth()-anywheresoftware.b4a.keywords.Common.DipToCurrent(40),anywheresoftware.b4a.keywords.Common.DipToCurrent(30));
// Each button is (width − 50 dip)/2 wide: at 260 dip that is 105, Cancel at x=20 and OK at
// 105+30=135, ending at 240 with a 10 dip gap and 20 dip margins.
_dialogpanel.AddView(_btncancel.getObject(),anywheresoftware.b4a.keywords.Common.DipToCurrent(20),_topbar._tb_height+anywheresoftware.b4a.keywords.Common.DipToCurrent(90),(int) ((_dialogpanel.getWidth()-anywheresoftware.b4a.keywords.Common.DipToCurrent(50))/(double)2),anywheresoftware.b4a.keywords.Common.DipToCurrent(30));
_dialogpanel.AddView(_btnok.getObject(),(int) (((_dialogpanel.getWidth()-anywheresoftware.b4a.keywords.Common.DipToCurrent(50))/(double)2+anywheresoftware.b4a.keywords.Common.DipToCurrent(30))),_topbar._tb_height+anywheresoftware.b4a.keywords.Common.DipToCurrent(90),(int) ((_dialogpanel.getWidth()-anywheresoftware.b4a.keywords.Common.DipToCurrent(50))/(double)2),anywheresoftware.b4a.keywords.Common.DipToCurrent(30));
// Key presses on the field and on the dialog go to dialogPanel_KeyPress
anywheresoftware.b4a.agraham.reflection.Reflection _r = new anywheresoftware.b4a.agraham.reflection.Reflection();
// One Reflection object is retargeted, first to the field and then to the dialog panel, so both
// get the same key handler.
_r.Target = _edtdata.getObject();
_r.SetOnKeyListener(ba,"dialogPanel_KeyPress");
_r.Target = _dialogpanel.getObject();
_r.SetOnKeyListener(ba,"dialogPanel_KeyPress");
// Making the panel focusable lets it receive the back key even when the field does not hold focus.
_r.RunMethod2("setFocusable","True","java.lang.boolean");
_r.RunMethod2("setFocusableInTouchMode","True","java.lang.boolean");
// Focus starts in the field so typing and the back key work as soon as the dialog is shown.
_edtdata.RequestFocus();
return "";
}
/**
 * Empty on purpose of the event wiring in _initialize: it gives overlay taps a handler that does
 * nothing.
 */
public String  _invisiblepanel_click() throws Exception{
return "";
}
/**
 * The set is only checked when OK is pressed; an empty string turns the check off.
 */
public String  _setvalidcharacters(String _validchars) throws Exception{
_validcharacters = _validchars;
return "";
}
/**
 * Sets the field directly; the value is not checked until OK is pressed.
 */
public String  _setdata(String _newdata) throws Exception{
_edtdata.setText(_newdata);
return "";
}
/**
 * Changing the input type also decides whether _btnok_click applies the valid-character check.
 */
public String  _setinputtype(int _inputtype) throws Exception{
_edtdata.setInputType(_inputtype);
return "";
}
/**
 * Adds the overlay at 100% × 100% of the screen and dims it with black at alpha 125 of 255, about
 * half opacity; a call while already shown does nothing.
 */
public String  _show() throws Exception{
try {
if (anywheresoftware.b4a.keywords.Common.Not(_isshown)) { 
anywheresoftware.b4a.objects.ActivityWrapper _parentactivity = new anywheresoftware.b4a.objects.ActivityWrapper();
_parentactivity.setObject((anywheresoftware.b4a.BALayout)(_parentview));
_parentactivity.AddView(_invisiblepanel.getObject(),0,0,anywheresoftware.b4a.keywords.Common.PerXToCurrent(100f,ba),anywheresoftware.b4a.keywords.Common.PerYToCurrent(100f,ba));
_invisiblepanel.setColor(anywheresoftware.b4a.keywords.Common.Colors.ARGB(125,0,0,0));
// The field is re-enabled here because _hide disables it.
_edtdata.setEnabled(anywheresoftware.b4a.keywords.Common.True);
_isshown = anywheresoftware.b4a.keywords.Common.True;
 };
} catch (Exception e) {
ba.setLastException(e);
}
return "";
}
/**
 * The close icon hides without calling the Cancel sub, just like the back key.
 */
public String  _tpbaricon_click() throws Exception{
_hide();
return "";
}
// Dispatches subs called by name, such as the delayed "hide"
@Override public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
// Only "HIDE" is dispatched, which the delayed call in _dialogpanel_keypress needs; any other name
// returns SubNotFound.
return BA.fastSubCompare(sub, "HIDE") ? _hide() : BA.SubDelegator.SubNotFound;
}
}
