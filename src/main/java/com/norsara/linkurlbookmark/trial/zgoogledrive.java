/*
 * Wraps Google Drive v3 REST requests behind an OAuth2 client and reports every result to a
 * caller-supplied module through delayed event calls. Initialize stores the callback module, event
 * prefix and client id and sets up the zgoogleoauth2 client; Connect asks that client for a token,
 * and oauth2_AccessTokenAvailable stores it and raises "<event>_Connected". Each request method
 * (search, list, create, delete, download, upload) builds a zhttpjob named after its operation,
 * reading _accesstoken when the request is built, so requests rely on a token already received.
 * JobDone picks the branch by job name, parses the JSON reply and raises the matching
 * "<event>_..." sub. WriteLog optionally shows toasts and appends lines to gd.log.
 */
package com.norsara.linkurlbookmark.trial;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

/**
 * Implements SubDelegator so that callSub can route the JobDone callback from each zhttpjob
 * straight to _jobdone.
 */
public class zgoogledrive extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Static, so it is shared by all instances: the first instance to initialize loads the sub
     * table and later instances pass the cached map into their BA.
     */
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
    /**
     * Creates the BA only on the first call for this instance, but runs class_globals on every
     * call, so calling Initialize again wipes tokens, callback and flags back to their defaults.
     */
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "com.norsara.linkurlbookmark.trial.zgoogledrive");
            // Loads the method table only once per process and keeps it in the static field.
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        // Both paths run _class_globals, which resets the class globals to their defaults.
        if (BA.isShellModeRuntimeCheck(ba)) 
			   this.getClass().getMethod("_class_globals", com.norsara.linkurlbookmark.trial.zgoogledrive.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

 public anywheresoftware.b4a.keywords.Common __c = null;
/**
 * The two default scopes; Initialize joins them with a space when no scope is given.
 */
public String _scope_full = "";
public String _scope_adf = "";
public String _encoding_utf8 = "";
/**
 * Receives the "oauth2" events (such as AccessTokenAvailable) that come back to this instance.
 */
public com.norsara.linkurlbookmark.trial.zgoogleoauth2 _oauthclient = null;
public String _clientid = "";
public String _accesstoken = "";
public String _refreshtoken = "";
/**
 * Expiry stored as formatted text ("date time"), not as ticks, because that is the form sent in
 * the Connected map.
 */
public String _accessexpiry = "";
/**
 * Target of every CallSubDelayed; until Initialize runs it is only a placeholder Object.
 */
public Object _callbackmodule = null;
/**
 * Prefix for every raised event, e.g. "gd" gives "gd_Connected", "gd_FileFound" and so on.
 */
public String _eventname = "";
/**
 * Opened lazily by WriteLog through OpenLog the first time a line is logged to file.
 */
public anywheresoftware.b4a.objects.streams.File.TextWriterWrapper _logwriter = null;
public boolean _logtofile = false;
public boolean _showtoasts = false;
public boolean _showprogress = false;
public com.norsara.linkurlbookmark.trial.main _main = null;
public com.norsara.linkurlbookmark.trial.storemanager _storemanager = null;
public com.norsara.linkurlbookmark.trial.common _common = null;
public com.norsara.linkurlbookmark.trial.inappmanager _inappmanager = null;
public com.norsara.linkurlbookmark.trial.settings _settings = null;
public com.norsara.linkurlbookmark.trial.settingsmanager _settingsmanager = null;
public com.norsara.linkurlbookmark.trial.inapp _inapp = null;
public com.norsara.linkurlbookmark.trial.ui _uiutils = null;
public com.norsara.linkurlbookmark.trial.zhttputils2service _zhttputils2service = null;
public com.norsara.linkurlbookmark.trial.zlineutils _zlineutils = null;
public com.norsara.linkurlbookmark.trial.thememanager _thememanager = null;
public com.norsara.linkurlbookmark.trial.bootservice _bootservice = null;
/**
 * Passes the intent on to the OAuth2 client unchanged; this class keeps nothing from it.
 */
public String  _handleintentresult(anywheresoftware.b4a.objects.IntentWrapper _intent) throws Exception{
_writelog("zGoogleDrive.CallFromResume");
_oauthclient._handleintentresult(_intent);
return "";
}
/**
 * Sets the defaults that innerInitialize restores on every initialization: empty credentials, a
 * fresh OAuth2 client and all three flags off.
 */
public String  _class_globals() throws Exception{
_scope_full = "https://www.googleapis.com/auth/drive";
_scope_adf = "https://www.googleapis.com/auth/drive.appdata";
_encoding_utf8 = "UTF8";
_oauthclient = new com.norsara.linkurlbookmark.trial.zgoogleoauth2();
_clientid = "";
_accesstoken = "";
_refreshtoken = "";
_accessexpiry = "";
_callbackmodule = new Object();
_eventname = "";
_logwriter = new anywheresoftware.b4a.objects.streams.File.TextWriterWrapper();
_logtofile = __c.False;
_showtoasts = __c.False;
_showprogress = __c.False;
return "";
}
/**
 * Returns at once; the outcome arrives later through oauth2_AccessTokenAvailable, which also hides
 * the progress dialog opened here.
 */
public String  _connect(boolean _show) throws Exception{
_writelog("-------------------");
_writelog("zGoogleDrive.ConnectToDrive");
// Stored in a field so the token callback knows whether a dialog is open and must be hidden.
_showprogress = _show;
if (_showprogress) { 
// False makes the dialog non-cancelable, so it stays until the token callback hides it.
__c.ProgressDialogShow2(getActivityBA(),"Connecting to Google Drive...",__c.False);};
_writelog("invoking GetAccessToken...");
_oauthclient._getaccesstoken();
return "";
}
/**
 * Creates a folder by POSTing JSON metadata whose mimeType marks it as a folder; the reply is
 * handled in the jobCreateFolder branch of JobDone.
 */
public String  _createfolder(String _foldername,String _parent) throws Exception{
byte[] _data = null;
com.norsara.linkurlbookmark.trial.zhttpjob _job = null;
anywheresoftware.b4a.objects.collections.JSONParser.JSONGenerator _g = null;
anywheresoftware.b4a.objects.collections.Map _folder = null;
_writelog("-------------------");
_writelog("zGoogleDrive.CreateFolder");
_writelog("folderName: "+_foldername);
_writelog("parent: "+_parent);
_job = new com.norsara.linkurlbookmark.trial.zhttpjob();
_job._initialize(ba,"jobCreateFolder",this);
_g = new anywheresoftware.b4a.objects.collections.JSONParser.JSONGenerator();
_folder = new anywheresoftware.b4a.objects.collections.Map();
_folder.Initialize();
_folder.Put("name",_foldername);
_folder.Put("mimeType","application/vnd.google-apps.folder");
// An empty parent leaves out the "parents" key; otherwise it is a one-element array, e.g.
// {"name":"Backup","mimeType":"application/vnd.google-apps.folder","parents":["abc"]}.
if ((_parent).equals("") == false) { 
_folder.Put("parents",(Object)(new String[]{_parent}));
 };
_g.Initialize(_folder);
// Encoded as UTF8 so the bytes match the charset declared in the content type below.
_data = _g.ToString().getBytes(_encoding_utf8);
// The tag carries the requested name so JobDone can return it with the new folder id.
_job.tag = _foldername;
_job.PostBytes("https://www.googleapis.com/drive/v3/files?uploadType=multipart",_data);
// Headers are set after PostBytes because PostBytes is what creates the request that GetRequest
// returns.
_job.GetRequest().SetHeader("Authorization","Bearer "+_accesstoken);
_job.GetRequest().SetContentType("application/json;charset=UTF-8");
return "";
}
/**
 * Opens gd.log with append False, so every open starts the file afresh, then writes a separator
 * and the current date and time.
 */
public String  _openlog() throws Exception{
// These format setters are global to DateTime, so they also change how dates are formatted
// elsewhere until reset; the token callback sets them back to the device defaults.
__c.DateTime.setDateFormat("dd.MM.yyyy");
// "hh" is the 12-hour clock.
__c.DateTime.setTimeFormat("hh:mm");
_logwriter.Initialize(__c.File.OpenOutput(__c.File.getDirDefaultExternal(),"gd.log",__c.False).getObject());
_logwriter.WriteLine("------------------------------------------------------");
_logwriter.WriteLine("");
_logwriter.WriteLine(__c.DateTime.Date(__c.DateTime.getNow())+" "+__c.DateTime.Time(__c.DateTime.getNow()));
_logwriter.WriteLine("");
_logwriter.Flush();
return "";
}
/**
 * Issues an HTTP DELETE for the id; the id is kept in the tag so both the success and failure
 * events can report which item was meant.
 */
public String  _deletefileorfolder(String _fileorfolderid) throws Exception{
com.norsara.linkurlbookmark.trial.zhttpjob _job = null;
_writelog("-------------------");
_writelog("zGoogleDrive.DeleteFileOrFolder");
_writelog("fileOrFolderId: "+_fileorfolderid);
_job = new com.norsara.linkurlbookmark.trial.zhttpjob();
_job._initialize(ba,"jobDeleteFileOrFolder",this);
_job.tag = _fileorfolderid;
_job.Delete("https://www.googleapis.com/drive/v3/files/"+_fileorfolderid);
_job.GetRequest().SetHeader("Authorization","Bearer "+_accesstoken);
return "";
}
/**
 * Only starts the download; the bytes are written to disk in the jobDownloadFile branch of
 * JobDone.
 */
public String  _downloadfile(String _fromfileid,String _tofilepath,String _tofilename) throws Exception{
com.norsara.linkurlbookmark.trial.zhttpjob _job = null;
_writelog("-------------------");
_writelog("zGoogleDrive.DownloadFile");
_writelog("fileId: "+_fromfileid);
_writelog("localPath: "+_tofilepath);
_writelog("localFilename: "+_tofilename);
_job = new com.norsara.linkurlbookmark.trial.zhttpjob();
_job._initialize(ba,"jobDownloadFile",this);
// Packs all three arguments into the tag because JobDone needs the id and the local target to
// write the file and raise the event.
_job.tag = __c.createMap(new Object[]{(Object)("fileId"),(Object)(_fromfileid),(Object)("localPath"),(Object)(_tofilepath),(Object)("localFilename"),(Object)(_tofilename)}).getObject();
// alt=media asks Drive for the file content rather than its metadata.
_job.Download("https://www.googleapis.com/drive/v3/files/"+_fromfileid+"?alt=media");
_job.GetRequest().SetHeader("Authorization","Bearer "+_accesstoken);
return "";
}
public String  _exporttoken() throws Exception{
_writelog("zGoogleDrive.ExportToken");
_oauthclient._exporttoken();
return "";
}
public String  _importtoken() throws Exception{
_writelog("zGoogleDrive.ImportToken");
_oauthclient._importtoken();
return "";
}
/**
 * Must be called first: innerInitialize creates the BA and resets all fields before the arguments
 * are stored.
 */
public String  _initialize(anywheresoftware.b4a.BA _app,boolean _interactive,String _scope,Object _callback,String _event,String _clientid,boolean _logtofile,boolean _showtoasts) throws Exception{
innerInitialize(_app);
String _cscope = "";
// The parameters share the field names, hence the explicit this.
this._logtofile = _logtofile;
this._showtoasts = _showtoasts;
// without an explicit scope, request full drive and app data access
if ((_scope== null) || ((_scope).equals(""))) { 
_cscope = _scope_full+" "+_scope_adf;
 }else {
_cscope = _scope;
 };
_writelog("zGoogleDrive.Initialize");
_writelog("clientID: "+_clientid);
_writelog("scope: "+_cscope);
this._clientid = _clientid;
_callbackmodule = _callback;
_eventname = _event;
// Registers this instance with event name "oauth2", which is why the token callback below is named
// oauth2_AccessTokenAvailable.
_oauthclient._initialize(ba,this,"oauth2",this._clientid,_cscope,_interactive);
return "";
}
/**
 * Receives every finished zhttpjob through callSub and, by job name, parses the reply and raises
 * one "<event>_..." callback; failures pass the job's error message in place of a result.
 */
public String  _jobdone(com.norsara.linkurlbookmark.trial.zhttpjob _job) throws Exception{
anywheresoftware.b4a.objects.collections.JSONParser _parser = null;
anywheresoftware.b4a.objects.collections.Map _items = null;
anywheresoftware.b4a.objects.collections.List _folders = null;
anywheresoftware.b4a.objects.collections.Map _folder = null;
anywheresoftware.b4a.objects.collections.List _fileslist = null;
anywheresoftware.b4a.objects.collections.Map _file = null;
anywheresoftware.b4a.objects.collections.Map _filesmap = null;
anywheresoftware.b4a.objects.collections.Map _foldermap = null;
anywheresoftware.b4a.objects.collections.Map _folderinfo = null;
String _error_message = "";
anywheresoftware.b4a.objects.streams.File.InputStreamWrapper _in = null;
anywheresoftware.b4a.objects.streams.File.OutputStreamWrapper _out = null;
anywheresoftware.b4a.objects.collections.Map _params = null;
String _fromfileid = "";
String _tofilepath = "";
String _tofilename = "";
anywheresoftware.b4a.objects.collections.Map _fileinfo = null;
_writelog("zGoogleDrive.JobDone job: "+_job.JobName);
// The index is the position of the job name in this list, 0 for jobSearchForFolderID up to 7 for
// jobUploadFile; any other name falls to default and is only logged.
switch (BA.switchObjectToInt(_job.JobName,"jobSearchForFolderID","jobSearchForFileID","jobShowFileList","jobShowFolderList","jobCreateFolder","jobDeleteFileOrFolder","jobDownloadFile","jobUploadFile")) {
case 0: {
if (_job.Success) { 
_writelog("SearchForFolderID executed successfully");
_parser = new anywheresoftware.b4a.objects.collections.JSONParser();
_items = new anywheresoftware.b4a.objects.collections.Map();
_folders = new anywheresoftware.b4a.objects.collections.List();
_folder = new anywheresoftware.b4a.objects.collections.Map();
// The list reply has the form {"files":[{...},...]}, and only that "files" array is read.
_parser.Initialize(_job.GetString());
_folders.Initialize();
_folders.setObject((java.util.List)(_parser.NextObject().Get("files")));
_job.Release();
{
final anywheresoftware.b4a.BA.IterableList group8 = _folders;
final int groupLen8 = group8.getSize()
;int index8 = 0;
;
for (; index8 < groupLen8;index8++){
// Returns at the first entry whose name equals the tag and whose mimeType is the folder type, so
// with duplicate names only the first folder Drive lists is reported.
_folder.setObject((anywheresoftware.b4a.objects.collections.Map.MyMap)(group8.Get(index8)));
if ((_folder.Get("name")).equals(_job.tag) && (_folder.Get("mimeType")).equals("application/vnd.google-apps.folder")) { 
_writelog("folderId: "+BA.ObjectToString(_folder.Get("id")));
_writelog("folderName: "+BA.ObjectToString(_folder.Get("name")));
__c.CallSubDelayed3(getActivityBA(),_callbackmodule,_eventname+"_FolderFound",_folder.Get("id"),_folder.Get("name"));
return "";
 };
 }
};
// Both the not-found and the error case raise FolderFound with an empty id, so callers must test
// the id, not the event, to detect success.
_writelog("folder not found: "+BA.ObjectToString(_job.tag));
__c.CallSubDelayed3(getActivityBA(),_callbackmodule,_eventname+"_FolderFound","","folder not found: "+BA.ObjectToString(_job.tag));
 }else {
_writelog(">>> SearchForFolderID error: "+_job.ErrorMessage);
_job.Release();
__c.CallSubDelayed3(getActivityBA(),_callbackmodule,_eventname+"_FolderFound","",_job.ErrorMessage);
 };
 break; }
case 1: {
if (_job.Success) { 
_writelog("SearchForFileID executed successfully");
_parser = new anywheresoftware.b4a.objects.collections.JSONParser();
_items = new anywheresoftware.b4a.objects.collections.Map();
_file = new anywheresoftware.b4a.objects.collections.Map();
_fileslist = new anywheresoftware.b4a.objects.collections.List();
_parser.Initialize(_job.GetString());
_fileslist.Initialize();
_fileslist.setObject((java.util.List)(_parser.NextObject().Get("files")));
_job.Release();
{
final anywheresoftware.b4a.BA.IterableList group36 = _fileslist;
final int groupLen36 = group36.getSize()
;int index36 = 0;
;
for (; index36 < groupLen36;index36++){
_file.setObject((anywheresoftware.b4a.objects.collections.Map.MyMap)(group36.Get(index36)));
// Matched by name only, since the query already excluded folders.
if ((_file.Get("name")).equals(_job.tag)) { 
_writelog("fileId: "+BA.ObjectToString(_file.Get("id")));
_writelog("fileName: "+BA.ObjectToString(_file.Get("name")));
// Raises FileFound with the id and name, then returns at once, skipping the rest of the list.
__c.CallSubDelayed3(getActivityBA(),_callbackmodule,_eventname+"_FileFound",_file.Get("id"),_file.Get("name"));
return "";
 };
 }
};
_writelog("file not found: "+BA.ObjectToString(_job.tag));
// Not found is signalled as an empty id with the message in the name argument.
__c.CallSubDelayed3(getActivityBA(),_callbackmodule,_eventname+"_FileFound","","file not found: "+BA.ObjectToString(_job.tag));
 }else {
_writelog(">>> SearchForFileID error: "+_job.ErrorMessage);
_job.Release();
__c.CallSubDelayed3(getActivityBA(),_callbackmodule,_eventname+"_FileFound","",_job.ErrorMessage);
 };
 break; }
case 2: {
if (_job.Success) { 
_writelog("ShowFileList executed successfully");
_parser = new anywheresoftware.b4a.objects.collections.JSONParser();
_items = new anywheresoftware.b4a.objects.collections.Map();
_file = new anywheresoftware.b4a.objects.collections.Map();
_fileslist = new anywheresoftware.b4a.objects.collections.List();
_filesmap = new anywheresoftware.b4a.objects.collections.Map();
_parser.Initialize(_job.GetString());
_fileslist.Initialize();
_fileslist.setObject((java.util.List)(_parser.NextObject().Get("files")));
_filesmap.Initialize();
_job.Release();
{
final anywheresoftware.b4a.BA.IterableList group58 = _fileslist;
final int groupLen58 = group58.getSize()
;int index58 = 0;
;
for (; index58 < groupLen58;index58++){
_file.setObject((anywheresoftware.b4a.objects.collections.Map.MyMap)(group58.Get(index58)));
// Keyed by id, so two files both named "a.txt" with ids x and y give two entries x→a.txt and
// y→a.txt.
_filesmap.Put(_file.Get("id"),_file.Get("name"));
 }
};
_writelog("filesMap: "+BA.ObjectToString(_filesmap));
// Success passes a Map, while failure below passes the error String, so the handler must check the
// argument's type.
__c.CallSubDelayed2(getActivityBA(),_callbackmodule,_eventname+"_FileListResult",_filesmap.getObject());
 }else {
_writelog(">>> ShowFileList error: "+_job.ErrorMessage);
_job.Release();
__c.CallSubDelayed2(getActivityBA(),_callbackmodule,_eventname+"_FileListResult",_job.ErrorMessage);
 };
 break; }
case 3: {
if (_job.Success) { 
_writelog("ShowFolderList executed successfully");
_parser = new anywheresoftware.b4a.objects.collections.JSONParser();
_items = new anywheresoftware.b4a.objects.collections.Map();
_folder = new anywheresoftware.b4a.objects.collections.Map();
_folders = new anywheresoftware.b4a.objects.collections.List();
_foldermap = new anywheresoftware.b4a.objects.collections.Map();
_parser.Initialize(_job.GetString());
_folders.Initialize();
_folders.setObject((java.util.List)(_parser.NextObject().Get("files")));
_foldermap.Initialize();
_job.Release();
{
final anywheresoftware.b4a.BA.IterableList group82 = _folders;
final int groupLen82 = group82.getSize()
;int index82 = 0;
;
for (; index82 < groupLen82;index82++){
_folder.setObject((anywheresoftware.b4a.objects.collections.Map.MyMap)(group82.Get(index82)));
// Same id→name map as the file list, built from folders.
_foldermap.Put(_folder.Get("id"),_folder.Get("name"));
 }
};
_writelog("foldersMap: "+BA.ObjectToString(_foldermap));
__c.CallSubDelayed2(getActivityBA(),_callbackmodule,_eventname+"_FolderListResult",_foldermap.getObject());
 }else {
_writelog(">>> ShowFileList error: "+_job.ErrorMessage);
_job.Release();
__c.CallSubDelayed2(getActivityBA(),_callbackmodule,_eventname+"_FolderListResult",_job.ErrorMessage);
 };
 break; }
case 4: {
if (_job.Success) { 
_writelog("CreateFolder executed successfully");
_parser = new anywheresoftware.b4a.objects.collections.JSONParser();
_folderinfo = new anywheresoftware.b4a.objects.collections.Map();
_parser.Initialize(_job.GetString());
// The reply holds the metadata of the new folder; only its "id" is used.
_folderinfo = _parser.NextObject();
_job.Release();
_writelog("folderId: "+BA.ObjectToString(_folderinfo.Get("id")));
// Returns the new id together with the name kept in the tag.
__c.CallSubDelayed3(getActivityBA(),_callbackmodule,_eventname+"_FolderCreated",_folderinfo.Get("id"),_job.tag);
 }else {
_writelog(">>> CreateFolder error: "+_job.ErrorMessage);
_job.Release();
__c.CallSubDelayed3(getActivityBA(),_callbackmodule,_eventname+"_FolderCreated","",_job.ErrorMessage);
 };
 break; }
case 5: {
if (_job.Success) { 
_writelog("DeleteFileOrFolder executed successfully");
_job.Release();
_writelog("deleted file/folder with id: "+BA.ObjectToString(_job.tag));
// An empty second argument means success; on failure it carries the message.
__c.CallSubDelayed3(getActivityBA(),_callbackmodule,_eventname+"_FileOrFolderDeleted",_job.tag,"");
 }else {
_writelog(">>> DeleteFileOrFolder error: "+_job.ErrorMessage);
_error_message = _job.ErrorMessage;
// a JSON error body is reduced to "code message"
if (_error_message.startsWith("{")) { 
_parser = new anywheresoftware.b4a.objects.collections.JSONParser();
_items = new anywheresoftware.b4a.objects.collections.Map();
_parser.Initialize(_error_message);
_items = _parser.NextObject();
_items.setObject((anywheresoftware.b4a.objects.collections.Map.MyMap)(_items.Get("error")));
_error_message = BA.ObjectToString(_items.Get("code"))+" "+BA.ObjectToString(_items.Get("message"));
 };
_job.Release();
__c.CallSubDelayed3(getActivityBA(),_callbackmodule,_eventname+"_FileOrFolderDeleted",_job.tag,_error_message);
 };
 break; }
case 6: {
if (_job.Success) { 
_writelog("DownloadFile executed successfully");
_in = new anywheresoftware.b4a.objects.streams.File.InputStreamWrapper();
_out = new anywheresoftware.b4a.objects.streams.File.OutputStreamWrapper();
_params = new anywheresoftware.b4a.objects.collections.Map();
// Restores the map placed in the tag by DownloadFile.
_params.setObject((anywheresoftware.b4a.objects.collections.Map.MyMap)(_job.tag));
_fromfileid = BA.ObjectToString(_params.Get("fileId"));
_tofilepath = BA.ObjectToString(_params.Get("localPath"));
_tofilename = BA.ObjectToString(_params.Get("localFilename"));
// Empty values are replaced: no path gives DirRootExternal, no name gives "Download-<id>.x", e.g.
// id "1AbC" becomes "Download-1AbC.x".
if (_tofilepath.equals("")) { 
_tofilepath = __c.File.getDirRootExternal();};
if (_tofilename.equals("")) { 
_tofilename = "Download-"+_fromfileid+".x";};
_in = _job.GetInputStream();
// Append False, so an existing file of that name is overwritten.
_out = __c.File.OpenOutput(_tofilepath,_tofilename,__c.False);
__c.File.Copy2((java.io.InputStream)(_in.getObject()),(java.io.OutputStream)(_out.getObject()));
_out.Close();
_job.Release();
_writelog("downloaded file: "+__c.File.Combine(_tofilepath,_tofilename));
// The second argument is a map with localPath and localFilename; on failure the first argument is
// the error message and the second is Null, so test the second to detect failure.
__c.CallSubDelayed3(getActivityBA(),_callbackmodule,_eventname+"_FileDownloaded",_fromfileid,__c.createMap(new Object[] {"localPath",_tofilepath,"localFilename",_tofilename}));
 }else {
_writelog(">>> DownloadFile error: "+_job.ErrorMessage);
_job.Release();
__c.CallSubDelayed3(getActivityBA(),_callbackmodule,_eventname+"_FileDownloaded",_job.ErrorMessage,__c.Null);
 };
 break; }
case 7: {
if (_job.Success) { 
_writelog("UploadFile executed successfully");
_parser = new anywheresoftware.b4a.objects.collections.JSONParser();
_fileinfo = new anywheresoftware.b4a.objects.collections.Map();
_parser.Initialize(_job.GetString());
// The reply holds the metadata of the uploaded file; only its "id" is used.
_fileinfo = _parser.NextObject();
_job.Release();
_writelog("fileId: "+BA.ObjectToString(_fileinfo.Get("id")));
// The tag holds the name chosen in UploadFile (remote name if given, else local name).
__c.CallSubDelayed3(getActivityBA(),_callbackmodule,_eventname+"_FileUploaded",_fileinfo.Get("id"),_job.tag);
 }else {
_writelog(">>> UploadFile error: "+_job.ErrorMessage);
_job.Release();
__c.CallSubDelayed3(getActivityBA(),_callbackmodule,_eventname+"_FileUploaded","",_job.ErrorMessage);
 };
 break; }
default: {
_writelog(">>> zGoogleDrive.JobDone error job not expected");
 break; }
}
;
// Runs after every branch, including default, so even unmatched jobs are released.
_job.Release();
return "";
}
/**
 * Called by the OAuth2 client with the outcome of GetAccessToken; on success it stores the tokens
 * and raises Connected, otherwise ConnectionFailed.
 */
public String  _oauth2_accesstokenavailable(boolean _success,com.norsara.linkurlbookmark.trial.zgoogleoauth2._tokeninformation _info) throws Exception{
if (_success) { 
// Restores the device date and time formats that OpenLog may have replaced.
__c.DateTime.setDateFormat(__c.DateTime.getDeviceDefaultDateFormat());
__c.DateTime.setTimeFormat(__c.DateTime.getDeviceDefaultTimeFormat());
_writelog("zGoogleDrive.oauth2_AccessTokenAvailable");
_writelog("accessToken: <hidden>");
_writelog("refreshToken: <hidden>");
// AccessExpiry is a tick value, shown here as date and time.
_writelog("expires: "+__c.DateTime.Date(_info.AccessExpiry)+" "+__c.DateTime.Time(_info.AccessExpiry));
_accesstoken = _info.AccessToken;
_refreshtoken = _info.RefreshToken;
// Stored as text in the current formats, e.g. date "…" plus a space plus time.
_accessexpiry = __c.DateTime.Date(_info.AccessExpiry)+" "+__c.DateTime.Time(_info.AccessExpiry);
_writelog("invoking SendConnected...");
_sendconnected();
 }else {
_writelog(">>> zGoogleDrive.oauth2_AccessTokenAvailable error: "+_info.ErrorMessage);
// On failure the stored tokens keep their previous values.
__c.CallSubDelayed2(getActivityBA(),_callbackmodule,_eventname+"_ConnectionFailed",_info.ErrorMessage);
 };
// Runs on both paths, so the dialog opened by Connect is always hidden when one was shown.
if (_showprogress) { 
__c.ProgressDialogHide();};
return "";
}
public String  _resettoken() throws Exception{
_writelog("zGoogleDrive.ResetToken");
_oauthclient._resettoken();
return "";
}
/**
 * Looks up a non-folder by exact name, optionally inside one parent; the answer arrives as
 * "<event>_FileFound" from JobDone.
 */
public String  _searchforfileid(String _filename,String _parent) throws Exception{
String _spaces = "";
com.norsara.linkurlbookmark.trial.zhttpjob _job = null;
_writelog("-------------------");
_writelog("zGoogleDrive.SearchForFileID");
_writelog("file: "+_filename);
_writelog("parents: "+_parent);
_spaces = "drive";
_job = new com.norsara.linkurlbookmark.trial.zhttpjob();
_job._initialize(ba,"jobSearchForFileID",this);
// The tag carries the wanted name because JobDone compares each result against it.
_job.tag = _filename;
// "appDataFolder" selects the app data space; being non-empty, it is also used in the "in parents"
// clause below.
if ((_parent).equals("appDataFolder")) { 
_spaces = _parent;};
if ((_parent).equals("")) { 
// The search and list requests send the token as an access_token query parameter, not as an
// Authorization header.
_job.Download2("https://www.googleapis.com/drive/v3/files",new String[]{"access_token",_accesstoken,"corpora","user","spaces",_spaces,"q","mimeType!='application/vnd.google-apps.folder' and name='"+_filename+"' and trashed=false"});
 }else {
// For name "notes.txt" and parent "xyz" the query is:
// mimeType!='application/vnd.google-apps.folder' and name='notes.txt' and 'xyz' in parents and
// trashed=false.
_job.Download2("https://www.googleapis.com/drive/v3/files",new String[]{"access_token",_accesstoken,"corpora","user","spaces",_spaces,"q","mimeType!='application/vnd.google-apps.folder' and name='"+_filename+"' and '"+_parent+"' in parents and trashed=false"});
 };
return "";
}
/**
 * Same flow as SearchForFileID, but the query asks for the folder mimeType and the result comes as
 * "<event>_FolderFound".
 */
public String  _searchforfolderid(String _foldername,String _parent) throws Exception{
String _spaces = "";
com.norsara.linkurlbookmark.trial.zhttpjob _job = null;
_writelog("-------------------");
_writelog("zGoogleDrive.SearchForFolderID");
_writelog("folder: "+_foldername);
_writelog("parents: "+_parent);
_spaces = "drive";
_job = new com.norsara.linkurlbookmark.trial.zhttpjob();
_job._initialize(ba,"jobSearchForFolderID",this);
_job.tag = _foldername;
if ((_parent).equals("appDataFolder")) { 
_spaces = _parent;};
if ((_parent).equals("")) { 
_job.Download2("https://www.googleapis.com/drive/v3/files",new String[]{"access_token",_accesstoken,"corpora","user","spaces",_spaces,"q","mimeType='application/vnd.google-apps.folder' and name='"+_foldername+"' and trashed=false"});
 }else {
_job.Download2("https://www.googleapis.com/drive/v3/files",new String[]{"access_token",_accesstoken,"corpora","user","spaces",_spaces,"q","mimeType='application/vnd.google-apps.folder' and name='"+_foldername+"' and '"+_parent+"' in parents and trashed=false"});
 };
return "";
}
/**
 * Passes the token details to the caller as a map with keys clientid, access_token, refresh_token
 * and expires (the formatted expiry text).
 */
public String  _sendconnected() throws Exception{
anywheresoftware.b4a.objects.collections.Map _drivetoken = null;
_writelog("zGoogleDrive.SendConnected");
_drivetoken = new anywheresoftware.b4a.objects.collections.Map();
_drivetoken.Initialize();
_drivetoken.Put("clientid",_clientid);
_drivetoken.Put("access_token",_accesstoken);
_drivetoken.Put("refresh_token",_refreshtoken);
_drivetoken.Put("expires",_accessexpiry);
__c.CallSubDelayed2(getActivityBA(),_callbackmodule,_eventname+"_Connected",_drivetoken);
return "";
}
/**
 * Lists the non-trashed files of the space, or of one parent if given; JobDone returns an id→name
 * map in "<event>_FileListResult".
 */
public String  _showfilelist(String _parent) throws Exception{
com.norsara.linkurlbookmark.trial.zhttpjob _job = null;
String _spaces = "";
_writelog("-------------------");
_writelog("zGoogleDrive.ShowFileList");
_writelog("parents: "+_parent);
_job = new com.norsara.linkurlbookmark.trial.zhttpjob();
_job._initialize(ba,"jobShowFileList",this);
_spaces = "drive";
if ((_parent).equals("appDataFolder")) { 
_spaces = _parent;};
if ((_parent).equals("")) { 
_job.Download2("https://www.googleapis.com/drive/v3/files",new String[]{"access_token",_accesstoken,"corpora","user","spaces",_spaces,"q","mimeType!='application/vnd.google-apps.folder' and trashed=false"});
 }else {
_job.Download2("https://www.googleapis.com/drive/v3/files",new String[]{"access_token",_accesstoken,"corpora","user","spaces",_spaces,"q","mimeType!='application/vnd.google-apps.folder' and '"+_parent+"' in parents and trashed=false"});
 };
return "";
}
/**
 * Lists folders the same way; the map arrives in "<event>_FolderListResult".
 */
public String  _showfolderlist(String _parent) throws Exception{
com.norsara.linkurlbookmark.trial.zhttpjob _job = null;
String _spaces = "";
_writelog("-------------------");
_writelog("zGoogleDrive.ShowFolderList");
_writelog("parents: "+_parent);
_job = new com.norsara.linkurlbookmark.trial.zhttpjob();
_job._initialize(ba,"jobShowFolderList",this);
_spaces = "drive";
if ((_parent).equals("appDataFolder")) { 
_spaces = _parent;};
if ((_parent).equals("")) { 
_job.Download2("https://www.googleapis.com/drive/v3/files",new String[]{"access_token",_accesstoken,"corpora","user","spaces",_spaces,"q","mimeType='application/vnd.google-apps.folder' and trashed=false"});
 }else {
_job.Download2("https://www.googleapis.com/drive/v3/files",new String[]{"access_token",_accesstoken,"corpora","user","spaces",_spaces,"q","mimeType='application/vnd.google-apps.folder' and '"+_parent+"' in parents and trashed=false"});
 };
return "";
}
/**
 * Reads the whole local file into memory, then creates a new Drive file (empty toFileId) or
 * replaces the content of an existing one; the result arrives as "<event>_FileUploaded".
 */
public String  _uploadfile(String _frompath,String _fromfilename,String _tofileid,String _tofilename,String _toparent) throws Exception{
anywheresoftware.b4a.objects.streams.File.InputStreamWrapper _in = null;
anywheresoftware.b4a.objects.streams.File.OutputStreamWrapper _out = null;
String _filename = "";
com.norsara.linkurlbookmark.trial.zhttpjob _job = null;
String _crlf = "";
anywheresoftware.b4a.objects.collections.Map _metadata = null;
anywheresoftware.b4a.objects.collections.JSONParser.JSONGenerator _generator = null;
String _header = "";
String _footer = "";
byte[] _bhdr = null;
byte[] _bftr = null;
byte[] _b = null;
_writelog("-------------------");
_writelog("zGoogleDrive.UploadFile");
_writelog("localPath: "+_frompath);
_writelog("localFilename: "+_fromfilename);
_writelog("fileId: "+_tofileid);
_writelog("remoteFilename: "+_tofilename);
_writelog("parentFolder: "+_toparent);
_in = new anywheresoftware.b4a.objects.streams.File.InputStreamWrapper();
_in = __c.File.OpenInput(_frompath,_fromfilename);
_out = new anywheresoftware.b4a.objects.streams.File.OutputStreamWrapper();
_filename = _fromfilename;
// The remote name is toFileName if given, else the local name, e.g. ("", "notes.txt") gives
// "notes.txt".
if ((_tofilename).equals("") == false) { 
_filename = _tofilename;};
// 1000 is only the starting capacity; the in-memory buffer grows to hold the whole file.
_out.InitializeToBytesArray(1000);
_job = new com.norsara.linkurlbookmark.trial.zhttpjob();
_job._initialize(ba,"jobUploadFile",this);
_job.tag = _filename;
// no file id: create a new file, otherwise replace the content of the existing one
if ((_tofileid).equals("")) { 
_writelog("uploading file (create)...");
// Multipart bodies separate lines with CR LF.
_crlf = BA.ObjectToString(__c.Chr(13))+BA.ObjectToString(__c.Chr(10));
_metadata = new anywheresoftware.b4a.objects.collections.Map();
_metadata.Initialize();
_metadata.Put("name",_filename);
if ((_toparent).equals("") == false) { 
_metadata.Put("parents",(Object)(new String[]{_toparent}));
 };
_generator = new anywheresoftware.b4a.objects.collections.JSONParser.JSONGenerator();
_generator.Initialize(_metadata);
// multipart body: JSON metadata part followed by the file content part
_header = "--foo_bar_baz"+_crlf+
"Content-Type: application/json; charset=UTF-8"+_crlf+
_crlf+
_generator.ToString()+_crlf+
_crlf+
"--foo_bar_baz"+_crlf+
"Content-Type: application/octet-stream"+_crlf+
_crlf;
// The closing boundary carries a trailing "--" to end the multipart body.
_footer = _crlf+"--foo_bar_baz--";
_bhdr = _header.getBytes(_encoding_utf8);
_bftr = _footer.getBytes(_encoding_utf8);
// Body order is metadata header, raw file bytes, closing footer; its length is header bytes + file
// bytes + footer bytes.
_out.WriteBytes(_bhdr,0,_bhdr.length);
__c.File.Copy2((java.io.InputStream)(_in.getObject()),(java.io.OutputStream)(_out.getObject()));
_out.WriteBytes(_bftr,0,_bftr.length);
_job.PostBytes("https://www.googleapis.com/upload/drive/v3/files?uploadType=multipart",_out.ToBytesArray());
// The boundary here must equal the "foo_bar_baz" text used in the header and footer.
_job.GetRequest().SetContentType("multipart/related; boundary="+"foo_bar_baz");
_job.GetRequest().SetHeader("Authorization","Bearer "+_accesstoken);
 }else {
_writelog("uploading file (update)...");
// In update mode only the file bytes are sent, with no metadata part, so the name chosen above is
// kept only in the tag.
__c.File.Copy2((java.io.InputStream)(_in.getObject()),(java.io.OutputStream)(_out.getObject()));
_b = _out.ToBytesArray();
// uploadType=media sends the body as the raw content of the file with this id.
_job.PutBytes("https://www.googleapis.com/upload/drive/v3/files/"+_tofileid+"?uploadType=media",_b);
_job.GetRequest().SetHeader("Authorization","Bearer "+_accesstoken);
 };
return "";
}
/**
 * Shows each non-empty line as a toast when enabled, and when file logging is on appends it to
 * gd.log, opening the file first if needed.
 */
public String  _writelog(String _line) throws Exception{
if ((_line).equals("") == false && _showtoasts) { 
__c.ToastMessageShow(_line,__c.False);};
if (_logtofile) { 
// (re)open the log file if the writer is not ready or the file was removed
if (_logwriter.IsInitialized()) { 
if (__c.Not(__c.File.Exists(__c.File.getDirDefaultExternal(),"gd.log"))) { 
_openlog();};
 }else {
_openlog();
 };
// Flushed after each line so the file holds every line as soon as it is written.
_logwriter.WriteLine(_line);
_logwriter.Flush();
 };
return "";
}
/**
 * Routes the JobDone callback by name to _jobdone; any other name returns SubNotFound.
 */
@Override
public Object callSub(String _method, Object _sender, Object[] _args) throws Exception {
// Stores the sender so code running in the sub can read which object raised it.
BA.senderHolder.set(_sender);
if (BA.fastSubCompare(_method, "JOBDONE"))
	return _jobdone((com.norsara.linkurlbookmark.trial.zhttpjob) _args[0]);
return BA.SubDelegator.SubNotFound;
}
}
