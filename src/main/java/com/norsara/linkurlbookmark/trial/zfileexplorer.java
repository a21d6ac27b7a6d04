/*
 * Lets the user pick a folder or a file inside the activity. _initialize stores the caller's
 * choices and the starting folder, show builds and attaches the panel, and _showfolder refills the
 * list each time the folder changes. List taps update _currentpath and _filechooser.ChosenFile.
 * CANCEL and OK detach the panel, and OK also fills ChosenPath and sets Canceled to false.
 * _initialize must run before show, because show reads _caption, _oktext and _currentpath.
 */
package com.norsara.linkurlbookmark.trial;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

/**
 * A small file and folder chooser: a full-screen panel with the caption, the current folder, a list
 * of its entries (".." goes up, a folder opens, a file is picked) and CANCEL / OK. The result is in
 * _filechooser. show() cannot wait for the user, so when OK is pressed the caller's OK button (given
 * to _initialize) is clicked, and its handler reads the result.
 */
public class zfileexplorer extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Shared by every instance: the first instance loads the table of subs, and later instances
     * reuse it.
     */
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
    /**
     * Creates the BA only once per instance, then always runs _class_globals, which resets every
     * field to its default.
     */
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "com.norsara.linkurlbookmark.trial.zfileexplorer");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        if (BA.isShellModeRuntimeCheck(ba)) 
			   this.getClass().getMethod("_class_globals", com.norsara.linkurlbookmark.trial.zfileexplorer.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

 public anywheresoftware.b4a.keywords.Common __c = null;
public static class _typefilechooser{
public boolean IsInitialized;
public boolean Canceled;
public String ChosenPath;
public String ChosenFile;
public Object Container;
public void Initialize() {
IsInitialized = true;
Canceled = false;
ChosenPath = "";
ChosenFile = "";
Container = new Object();
}
@Override
		public String toString() {
			return BA.TypeToString(this, false);
		}}
public _typefilechooser _filechooser = null;
public anywheresoftware.b4a.objects.ActivityWrapper _activity = null;
public String _caption = "";
public Object _okbutton = null;
public boolean _showhidden = false;
public boolean _isfileonly = false;
public String _oktext = "";
public String _currentpath = "";
public anywheresoftware.b4a.objects.PanelWrapper _explorerpanel = null;
public anywheresoftware.b4a.objects.LabelWrapper _lblcaption = null;
public anywheresoftware.b4a.objects.LabelWrapper _lblpath = null;
public anywheresoftware.b4a.objects.ListViewWrapper _lventries = null;
public anywheresoftware.b4a.objects.LabelWrapper _lblcancel = null;
public anywheresoftware.b4a.objects.LabelWrapper _lblok = null;
public String  _class_globals() throws Exception{
_filechooser = new zfileexplorer._typefilechooser();
_activity = new anywheresoftware.b4a.objects.ActivityWrapper();
_caption = "";
_okbutton = new Object();
_showhidden = false;
_isfileonly = false;
_oktext = "";
_currentpath = "";
_explorerpanel = new anywheresoftware.b4a.objects.PanelWrapper();
_lblcaption = new anywheresoftware.b4a.objects.LabelWrapper();
_lblpath = new anywheresoftware.b4a.objects.LabelWrapper();
_lventries = new anywheresoftware.b4a.objects.ListViewWrapper();
_lblcancel = new anywheresoftware.b4a.objects.LabelWrapper();
_lblok = new anywheresoftware.b4a.objects.LabelWrapper();
return "";
}
/**
 * _prehost comes back untouched in _filechooser.Container, so the caller's OK handler can find its
 * own context again.
 */
public String  _initialize(anywheresoftware.b4a.BA _ba,anywheresoftware.b4a.objects.ActivityWrapper _act,Object _prehost,String _captiontext,Object _btnok,String _path,String _file,boolean _showhiddenfiles,boolean _fileonly,String _okbuttontext) throws Exception{
// This must come first, because it runs _class_globals, which would overwrite every field assigned
// below.
innerInitialize(_ba);
_activity = _act;
_caption = _captiontext;
_okbutton = _btnok;
_showhidden = _showhiddenfiles;
_isfileonly = _fileonly;
_oktext = _okbuttontext;
// canceled until OK is pressed; the host is handed back with the result
_filechooser.Initialize();
_filechooser.Canceled = __c.True;
_filechooser.ChosenPath = _path;
_filechooser.ChosenFile = _file;
_filechooser.Container = _prehost;
_currentpath = _path;
// If the path is empty or does not name an existing folder, browsing starts at the external
// storage root. ChosenPath still keeps the value the caller passed.
if ((_currentpath).equals("") || __c.Not(new java.io.File(_currentpath).isDirectory())) { 
_currentpath = __c.File.getDirRootExternal();};
return "";
}
/**
 * The panel covers the whole activity. The caption bar sits on top, the path line below it, the
 * list fills the middle, and CANCEL and OK share the bottom bar.
 */
public String  show() throws Exception{
int _width = 0;
int _height = 0;
int _barheight = 0;
int _pathheight = 0;
_width = __c.PerXToCurrent(100f,ba);
_height = __c.PerYToCurrent(100f,ba);
_barheight = __c.DipToCurrent(48);
_pathheight = __c.DipToCurrent(32);
// The event names given to the views tie them to the handlers below. For example, "explorerCancel"
// leads to _explorercancel_click.
_explorerpanel.Initialize(ba,"explorerPanel");
_explorerpanel.setColor(thememanager._getdialogbackgroundcolor(ba));
_lblcaption.Initialize(ba,"");
_lblcaption.setText(_caption);
_lblcaption.setTextSize(thememanager._gettopbartextsize(ba));
_lblcaption.setTextColor(thememanager._gettopbartextcolor(ba));
_lblcaption.setColor(thememanager._gettopbarcolor(ba));
_lblcaption.setGravity(__c.Gravity.CENTER);
_lblpath.Initialize(ba,"");
_lblpath.setTextColor(thememanager.hintColor(ba));
_lventries.Initialize(ba,"explorerList");
_lventries.setColor(thememanager._getdialogbackgroundcolor(ba));
_lblcancel.Initialize(ba,"explorerCancel");
_lblcancel.setText("CANCEL");
_lblcancel.setTextColor(thememanager._gettopbarcolor(ba));
_lblcancel.setGravity(__c.Gravity.CENTER);
_lblok.Initialize(ba,"explorerOk");
_lblok.setText(_oktext);
_lblok.setTextColor(thememanager._gettopbarcolor(ba));
_lblok.setGravity(__c.Gravity.CENTER);
_explorerpanel.AddView(_lblcaption.getObject(),0,0,_width,_barheight);
_explorerpanel.AddView(_lblpath.getObject(),__c.DipToCurrent(8),_barheight,_width-__c.DipToCurrent(16),_pathheight);
// With a height of 800 px and a density of 1, the list takes 800 - 2*48 - 32 = 672 px, so there is
// room for the path line and both bars.
_explorerpanel.AddView(_lventries.getObject(),0,_barheight+_pathheight,_width,_height-2*_barheight-_pathheight);
_explorerpanel.AddView(_lblcancel.getObject(),0,_height-_barheight,(int) (_width/(double)2),_barheight);
// OK starts where CANCEL ends. With an odd width such as 1081, both buttons are 540 px wide and
// the last pixel column stays empty.
_explorerpanel.AddView(_lblok.getObject(),(int) (_width/(double)2),_height-_barheight,(int) (_width/(double)2),_barheight);
_activity.AddView(_explorerpanel.getObject(),0,0,_width,_height);
_showfolder(_currentpath);
return "";
}
/**
 * Also keeps _currentpath up to date, so list taps always resolve names against the folder that is
 * shown.
 */
public String  _showfolder(String _folder) throws Exception{
java.io.File[] _entries = null;
anywheresoftware.b4a.objects.collections.List _folders = null;
anywheresoftware.b4a.objects.collections.List _files = null;
int _i = 0;
_currentpath = _folder;
// listFiles returns null for a folder that cannot be read, and the list then shows only "..".
_entries = new java.io.File(_folder).listFiles();
_folders = new anywheresoftware.b4a.objects.collections.List();
_files = new anywheresoftware.b4a.objects.collections.List();
_folders.Initialize();
_files.Initialize();
if (_entries != null) { 
{
final int limit = _entries.length-1;
for (_i = 0;_i <= limit;_i = _i + 1) {
// A name that starts with a dot counts as hidden and is skipped unless hidden files were asked
// for.
if (__c.Not(_showhidden) && _entries[_i].getName().startsWith(".")) { 
continue;};
if (_entries[_i].isDirectory()) { 
_folders.Add(_entries[_i].getName());
 }else { 
_files.Add(_entries[_i].getName());
 };
 }
};
 };
// Folders and files are sorted separately, so every folder is listed before every file.
_folders.SortCaseInsensitive(__c.True);
_files.SortCaseInsensitive(__c.True);
_lventries.Clear();
// a folder's row shows its name with "/", a file's row its name; the value is the name
if (new java.io.File(_folder).getParent() != null) { 
_lventries.AddTwoLines2("..","","..");};
{
final int size = _folders.getSize();
for (_i = 0;_i < size;_i++) {
_lventries.AddTwoLines2(BA.ObjectToString(_folders.Get(_i))+"/","",_folders.Get(_i));
 }
};
{
final int size = _files.getSize();
for (_i = 0;_i < size;_i++) {
_lventries.AddTwoLines2(BA.ObjectToString(_files.Get(_i)),"",_files.Get(_i));
 }
};
// Once a file is picked, the path line shows the folder joined with that file name.
if ((_filechooser.ChosenFile).equals("")) { 
_lblpath.setText(_currentpath);
 }else {
_lblpath.setText(__c.File.Combine(_currentpath,_filechooser.ChosenFile));
 };
return "";
}
public String  _explorerlist_itemclick(int _position,Object _value) throws Exception{
String _name = "";
java.io.File _entry = null;
_name = BA.ObjectToString(_value);
if ((_name).equals("..")) { 
// Leaving a folder drops the picked file, so OK in file-only mode again requires a new pick.
_filechooser.ChosenFile = "";
_showfolder(new java.io.File(_currentpath).getParent());
return "";
 };
_entry = new java.io.File(_currentpath,_name);
if (_entry.isDirectory()) { 
_filechooser.ChosenFile = "";
_showfolder(_entry.getAbsolutePath());
 }else {
// Picking a file only marks it; the panel stays open until CANCEL or OK is pressed.
_filechooser.ChosenFile = _name;
_lblpath.setText(__c.File.Combine(_currentpath,_name));
 };
return "";
}
public String  _explorercancel_click() throws Exception{
_filechooser.Canceled = __c.True;
_explorerpanel.RemoveView();
return "";
}
public String  _explorerok_click() throws Exception{
// In file-only mode, OK without a picked file only shows a toast and leaves the panel open.
if (_isfileonly && (_filechooser.ChosenFile).equals("")) { 
__c.ToastMessageShow("choose a file",__c.False);
return "";
 };
_filechooser.Canceled = __c.False;
// ChosenPath is the shown folder, and the picked file name stays separate in ChosenFile.
_filechooser.ChosenPath = _currentpath;
_explorerpanel.RemoveView();
// hands the result to the caller's own OK handler
if (_okbutton instanceof android.view.View) { 
((android.view.View)(_okbutton)).performClick();};
return "";
}
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
}
