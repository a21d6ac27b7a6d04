/*
 * Performs one HTTP request per call and reports the result to a target module. A request method
 * resets _req, fills in the method, URL and body, and calls _submit. _submit numbers the task and
 * posts a new thread, which runs _execute. _execute stores a success answer under the task id in
 * the cache folder, or gathers the error text, then posts _complete back to the main thread.
 * _complete sets Success and ErrorMessage and calls JobDone on the target. GetString,
 * GetInputStream and Release read or remove that file.
 */
package com.norsara.linkurlbookmark.trial;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

/**
 * One HTTP request and its answer. PostBytes, PutBytes, Delete, Download and Download2 prepare the
 * request and queue it on the main thread, so headers set through GetRequest() right after them are
 * sent too. The request then runs on its own thread over HttpURLConnection, a 2xx answer is written
 * to a file in the cache folder (GetString, GetInputStream, Release), any other answer or failure
 * leaves its text in ErrorMessage, and JobDone(job) is raised on the target with CallSubDelayed2.
 */
public class zhttpjob extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "com.norsara.linkurlbookmark.trial.zhttpjob");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        if (BA.isShellModeRuntimeCheck(ba)) 
			   this.getClass().getMethod("_class_globals", com.norsara.linkurlbookmark.trial.zhttpjob.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

 public anywheresoftware.b4a.keywords.Common __c = null;
/**
 * The request being prepared: method, address, body and headers.
 */
public static class _httprequest{
public boolean IsInitialized;
public String Method;
public String Url;
public byte[] Body;
public java.util.LinkedHashMap<String,String> Headers;
public void Initialize() {
IsInitialized = true;
Method = "GET";
Url = "";
Body = null;
Headers = new java.util.LinkedHashMap<String,String>();
}
public void SetHeader(String _name,String _value) {
Headers.put(_name,_value);
}
public void SetContentType(String _contenttype) {
Headers.put("Content-Type",_contenttype);
}
@Override
		public String toString() {
			return BA.TypeToString(this, false);
		}}
/**
 * Static and shared by all jobs in the process. Each submit raises it, so every request gets its
 * own file name, for example "zhttpjob_3" for the third request.
 */
public static int _taskcounter = 0;
public String JobName = "";
public boolean Success = false;
public String ErrorMessage = "";
public Object tag = null;
public Object _target = null;
public _httprequest _req = null;
public String _tempfolder = "";
public String _taskid = "";
public String  _class_globals() throws Exception{
JobName = "";
Success = false;
ErrorMessage = "";
tag = new Object();
_target = new Object();
_req = new zhttpjob._httprequest();
_tempfolder = "";
_taskid = "";
return "";
}
public String  _initialize(anywheresoftware.b4a.BA _ba,String _name,Object _targetmodule) throws Exception{
innerInitialize(_ba);
JobName = _name;
_target = _targetmodule;
// the answer is kept in the app's cache folder until Release
_tempfolder = ba.context.getCacheDir().getAbsolutePath();
return "";
}
public String  PostBytes(String _link,byte[] _data) throws Exception{
// Initialize replaces the header map, so headers must be set after this call and not before.
_req.Initialize();
_req.Method = "POST";
_req.Url = _link;
_req.Body = _data;
_submit();
return "";
}
public String  PutBytes(String _link,byte[] _data) throws Exception{
_req.Initialize();
_req.Method = "PUT";
_req.Url = _link;
_req.Body = _data;
_submit();
return "";
}
public String  Delete(String _link) throws Exception{
_req.Initialize();
_req.Method = "DELETE";
_req.Url = _link;
_submit();
return "";
}
public String  Download(String _link) throws Exception{
_req.Initialize();
_req.Method = "GET";
_req.Url = _link;
_submit();
return "";
}
public String  Download2(String _link,String[] _parameters) throws Exception{
StringBuilder _sb = null;
_sb = new StringBuilder();
_sb.append(_link);
// the parameters come as name, value, name, value ...; each is URL-encoded into the query
{
final int step = 2;
final int limit = _parameters.length-1;
// With an odd count, the trailing name has no value and is dropped. For a length of 3, the limit
// is 2 and only the first pair is added.
for (int i = 0;i < limit;i = i + step) {
_sb.append(i == 0 ? "?" : "&");
_sb.append(java.net.URLEncoder.encode(_parameters[i],"UTF-8")).append("=").append(java.net.URLEncoder.encode(_parameters[i+1],"UTF-8"));
 }
};
_req.Initialize();
_req.Method = "GET";
_req.Url = _sb.toString();
_submit();
return "";
}
/**
 * Returns the live request, so changes made through it apply to the request that is already
 * queued.
 */
public _httprequest  GetRequest() throws Exception{
return _req;
}
public String  _submit() throws Exception{
// Success and ErrorMessage are cleared here, so a job that is run again does not show the previous
// result.
_taskcounter = _taskcounter+1;
_taskid = "zhttpjob_"+BA.NumberToString(_taskcounter);
Success = false;
ErrorMessage = "";
// Posted rather than started here: the caller sets the headers after this call returns.
BA.handler.post(new Runnable() {
	public void run() {
		new Thread(new Runnable() {
			public void run() {
				_execute();
			}
		}).start();
	}
});
return "";
}
/**
 * Runs on the request's own thread; the outcome goes back to the main thread through _complete.
 */
public void _execute() {
boolean _ok = false;
String _error = "";
java.net.HttpURLConnection _conn = null;
try {
_conn = (java.net.HttpURLConnection) new java.net.URL(_req.Url).openConnection();
_conn.setRequestMethod(_req.Method);
for (java.util.Map.Entry<String,String> _h : _req.Headers.entrySet()) {
_conn.setRequestProperty(_h.getKey(),_h.getValue());
 }
// Delete and the download methods never set a body, so they send only the request line and the
// headers.
if (_req.Body != null) {
_conn.setDoOutput(true);
// The exact length is declared up front, so the body is streamed instead of buffered.
_conn.setFixedLengthStreamingMode(_req.Body.length);
java.io.OutputStream _os = _conn.getOutputStream();
_os.write(_req.Body);
_os.close();
 }
// This call sends the request and waits for the status code.
int _code = _conn.getResponseCode();
// Only codes from 200 to 299 count as success; anything else leaves _ok false.
if (_code >= 200 && _code < 300) {
java.io.InputStream _in = _conn.getInputStream();
// The answer file is named after the task id, which is how GetString and Release find it again.
java.io.OutputStream _out = new java.io.FileOutputStream(new java.io.File(_tempfolder,_taskid));
byte[] _buffer = new byte[8192];
int _count;
while ((_count = _in.read(_buffer)) > 0) {
_out.write(_buffer,0,_count);
 }
_out.close();
_in.close();
_ok = true;
 }else {
// the server's error body (Google answers JSON) or, without one, the status line
java.io.InputStream _es = _conn.getErrorStream();
if (_es != null) {
java.io.ByteArrayOutputStream _bytes = new java.io.ByteArrayOutputStream();
byte[] _buffer = new byte[8192];
int _count;
while ((_count = _es.read(_buffer)) > 0) {
_bytes.write(_buffer,0,_count);
 }
_es.close();
_error = new String(_bytes.toByteArray(),"UTF-8");
 }
// An error with no body still gets a message, for example "HTTP 404 Not Found".
if (_error.equals("")) {
_error = "HTTP "+_code+" "+_conn.getResponseMessage();
 }
 }
 }
catch (Exception e) {
// Bad URLs and network or file errors end up here, and the exception text becomes the error
// message.
_error = e.toString();
 }
finally {
if (_conn != null) {
_conn.disconnect();
 }
 }
// Copied into final locals so the posted Runnable can capture them.
final boolean _success = _ok;
final String _errormessage = _error;
BA.handler.post(new Runnable() {
	public void run() {
		try {
			_complete(_success,_errormessage);
		} catch (Exception e) {
			ba.setLastException(e);
		}
	}
});
}
/**
 * Runs on the main thread, so Success and ErrorMessage are written before the target's JobDone
 * reads them.
 */
public String  _complete(boolean _success,String _errormessage) throws Exception{
Success = _success;
ErrorMessage = _errormessage;
__c.CallSubDelayed2(ba,_target,"JobDone",this);
return "";
}
/**
 * The file exists only after a successful answer and until Release is called.
 */
public String  GetString() throws Exception{
return __c.File.ReadString(_tempfolder,_taskid);
}
public anywheresoftware.b4a.objects.streams.File.InputStreamWrapper  GetInputStream() throws Exception{
return __c.File.OpenInput(_tempfolder,_taskid);
}
public String  Release() throws Exception{
// called more than once by some callers: deleting a missing file does nothing
if ((_taskid).equals("") == false) { 
__c.File.Delete(_tempfolder,_taskid);};
return "";
}
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
}
