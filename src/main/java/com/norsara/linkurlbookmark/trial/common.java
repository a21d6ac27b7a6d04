/*
 * Static helper routines shared by the app's screens and services: SDK-level checks, date
 * formatting through the shared DateTime formats, asset reading with hash verification, and
 * launching browser, store, mail and share intents. _process_globals has to run before the others,
 * because it fills the SDK thresholds, the encoding and hash names, the CR/LF pair and the
 * extra-text key that later calls read. Other modules are reached through the fields of the single
 * mostCurrent instance. When an intent launch fails, the exception is recorded on the process BA
 * and the method tries an alternate URL or shows a toast.
 */
package com.norsara.linkurlbookmark.trial;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.agraham.reflection.Reflection;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.StringBuilderWrapper;
import anywheresoftware.b4a.keywords.constants.DialogResponse;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.IntentWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.phone.Phone;
import anywheresoftware.b4j.object.JavaObject;

public class common {
	/**
	 * The only instance of this class; every module reference in the static methods is read
	 * through its fields.
	 */
	private static common mostCurrent = new common();
	/**
	 * The module is used only through static methods, so asking it for an object throws.
	 */
	public static Object getObject() {
		throw new RuntimeException("Code module does not support this method.");
	}
	/**
	 * SDK thresholds stay 0 until _process_globals sets them, so version checks made before that
	 * compare against zero.
	 */
	public static int _android_5_0 = 0;
	public static int _android_4_4 = 0;
	public static int _android_4_3 = 0;
	public static int _android_3_0 = 0;
	public static String _intent_extra_text = "";
	public static String _intent_extra_subject = "";
	public static String _encoding_utf8 = "";
	public static String _hash_md5 = "";
	public static String _char_alphabetic = "";
	public static String _char_numeric = "";
	/**
	 * Holds the two characters CR (13) then LF (10) once initialized, and is used as a character
	 * set by _replacelinebreaks.
	 */
	public static String _cr_lf = "";
	public static String _misctext = "";
	public Common __c = null;
	public main _main = null;
	public storemanager _storemanager = null;
	public inappmanager _inappmanager = null;
	public settings _settings = null;
	public settingsmanager _settingsmanager = null;
	public inapp _inapp = null;
	public ui _uiutils = null;
	public zhttputils2service _zhttputils2service = null;
	public zlineutils _zlineutils = null;
	public thememanager _thememanager = null;
	public bootservice _bootservice = null;

public static String _updatenotification(BA ba) throws Exception{
// The notification is shown only when the icon setting equals the persistent value, and is
// cancelled otherwise, so calling this after the setting changes brings the notification in line
// with it.
if ((mostCurrent._settingsmanager._getsetting(ba,mostCurrent._settingsmanager._notification_icon)).equals(mostCurrent._settingsmanager._notification_icon_persistent)) { 
mostCurrent._uiutils._shownotification(ba,"");
 }else {
mostCurrent._uiutils._cancelmainnotification(ba);
 };
return "";
}
public static String _translateerror(BA ba,String _error) throws Exception{
// Matching is a case-insensitive substring test and the first hit wins: an error containing both
// "open failed" and "No space left" gets the space message because that test comes first.
// Unmatched errors are returned unchanged.
if ((_error.toLowerCase()).contains("java.net.UnknownHostException".toLowerCase())) { 
return "network error, check internet connection";
 }else if((_error.toLowerCase()).contains("No space left".toLowerCase())) { 
return "storage error, check available space";
 }else if((_error.toLowerCase()).contains("open failed".toLowerCase())) { 
return "storage error, file or folder is not accessible or read-only";
 }else {
return _error;
 }
}
public static String _openstorepage(BA ba) throws Exception{
Phone.PhoneIntents _i = null;
String _marketurl = "";
String _storeurl = "";
_i = new Phone.PhoneIntents();
// Every ".trial" is removed from the package name so both URLs point at the full version, e.g.
// com.norsara.linkurlbookmark.trial becomes com.norsara.linkurlbookmark.
_marketurl = mostCurrent._main._market_url+Common.Application.getPackageName().replace(".trial","");
_storeurl = mostCurrent._main._storeurlprefix+Common.Application.getPackageName().replace(".trial","");
try { 
// The market URL is tried first. If that launch throws, the web store URL is tried, and if that
// also throws, a toast is shown.
Common.StartActivity(ba,_i.OpenBrowser(_marketurl));
 } 
       catch (Exception e19) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e19);
try { 
Common.StartActivity(ba,_i.OpenBrowser(_storeurl));
 } 
       catch (Exception e27) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e27);
mostCurrent._uiutils._showtoast(ba,"sorry, it seems not possible to execute that action...",Common.True);
 };
 };
return "";
}
public static String _process_globals() throws Exception{
// These are Android API levels: 21 is 5.0, 19 is 4.4, 18 is 4.3 and 11 is 3.0.
_android_5_0 = 21;
_android_4_4 = 19;
_android_4_3 = 18;
_android_3_0 = 11;
_intent_extra_text = BA.__b(new byte[]{}, 476236);
_intent_extra_subject = BA.__b(new byte[]{}, 587453);
_encoding_utf8 = BA.__b(new byte[]{}, 948493);
_hash_md5 = BA.__b(new byte[]{}, 676676);
_char_alphabetic = BA.__b(new byte[]{}, 504919);
_char_numeric = BA.__b(new byte[]{}, 488793);
_cr_lf = BA.ObjectToString(Common.Chr(13)) + BA.ObjectToString(Common.Chr(10));
_misctext = BA.__b(new byte[]{}, 388683);
return "";
}
public static String _computehash(BA ba,byte[] _data,String _algorithm) throws Exception{
digitalhash _h = null;
String _hash = "";
_h = new digitalhash();
// A new hasher is made for each call and given the process BA when there is one; all bytes are fed
// in at once, and the reference is cleared after the result is read.
_h._initialize(ba.processBA != null ? ba.processBA : ba,_algorithm);
_h._updatebytes(_data);
_hash = _h._gethash();
_h = (digitalhash) (Common.Null);
return _hash;
}
// reads an asset and shows the tamper warning when its hash does not match the expected one
public static String readAssetText(BA ba,String _textfilename,String _hash) throws Exception{
String _filedata = "";
_filedata = "";
try { 
_filedata = Common.File.ReadString(Common.File.getDirAssets(),_textfilename);
// The text is re-encoded before hashing, so the hash covers the encoded bytes of the read string.
// The comparison ignores letter case. A mismatch leads to the warning, which exits the app.
if (Common.Not(_hash.equalsIgnoreCase(_computehash(ba,_filedata.getBytes(_encoding_utf8),_hash_md5)))) { 
_showtamperedwarning(ba);
 };
 } 
       catch (Exception e9) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e9);
// A read or hashing failure is treated the same as a hash mismatch.
_showtamperedwarning(ba);
_filedata = "";
 };
return _filedata;
}
// with an empty hash the asset's text as it is ("" when it can't be read), otherwise the verified read
public static String _getassettext(BA ba,String _textfilename,String _hash) throws Exception{
// An empty expected hash skips verification entirely.
if (_hash.equals("")) { 
try { 
return Common.File.ReadString(Common.File.getDirAssets(),_textfilename);
 } 
       catch (Exception e5) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e5);
return "";
 }
 }else {
return readAssetText(ba,_textfilename,_hash);
 }
}
public static String getCacheFolder(BA ba) throws Exception{
String _externaldir = "";
try { 
_externaldir = Common.File.getDirDefaultExternal();
// Dropping "/files" puts the cache beside it, e.g. …/data/pkg/files gives …/data/pkg/cache. If any
// step throws, the default external folder itself is returned.
if (_externaldir.endsWith("/files")) { 
_externaldir = _externaldir.replace("/files","");};
Common.File.MakeDir(_externaldir,"cache");
return Common.File.Combine(_externaldir,"cache");
 } 
       catch (Exception e5) {
			(ba.processBA != null ? ba.processBA : ba).setLastException(e5);
return Common.File.getDirDefaultExternal();
 }
}
public static String _delaycall(BA ba,boolean _delayedexecution,long _milliseconds,Object _module,String _callmethod,Object _methodargument) throws Exception{
delayer _delayer = null;
_delayer = new delayer();
// A new delayer is made for each call; this method returns as soon as the call is scheduled.
_delayer._initialize(ba.processBA != null ? ba.processBA : ba,_delayedexecution);
_delayer._schedulecall(_milliseconds,_module,_callmethod,_methodargument);
return "";
}
public static boolean  _iskitkatonly(BA ba) throws Exception{
// True only for levels strictly between 18 and 21, i.e. 19 or 20.
if (_android_4_3<_getsdkversion(ba) && _getsdkversion(ba)<_android_5_0) { 
return Common.True;
 }else {
return Common.False;
 }
}
public static boolean  _islollipoporlater(BA ba) throws Exception{
if (_getsdkversion(ba)>=_android_5_0) { 
return Common.True;
 }else {
return Common.False;
 }
}
/**
 * Returns true when the user cancels, so the caller keeps the activity. Otherwise it refreshes the
 * notification, optionally exits the process, finishes the activity and returns false.
 */
public static boolean  _handlebackpressed(BA ba,ActivityWrapper _a,boolean _askuser,boolean _killapp) throws Exception{
int _r = 0;
if (_askuser) { 
_r = mostCurrent._uiutils._showchoicedialog(ba,"Exit (back again to exit) ?","Exit","","Cancel");
// Only a NEGATIVE answer keeps the activity open; any other dialog result goes on to close it.
if (_r==DialogResponse.NEGATIVE) { 
return Common.True;};
 };
_updatenotification(ba);
if (_killapp) { 
Common.ExitApplication();
 };
_a.Finish();
return Common.False;
}
public static String _getdatenow(BA ba,boolean _includetime) throws Exception{
if (_includetime) { 
// This changes the global DateFormat, which stays in effect for later DateTime calls until another
// method resets it.
Common.DateTime.setDateFormat(Common.DateTime.getDeviceDefaultDateFormat()+" "+Common.DateTime.getDeviceDefaultTimeFormat());
 }else {
Common.DateTime.setDateFormat(Common.DateTime.getDeviceDefaultDateFormat());
 };
return Common.DateTime.Date(Common.DateTime.getNow());
}
public static String _getcurrentdate(BA ba) throws Exception{
Common.DateTime.setDateFormat("");
return Common.DateTime.Date(Common.DateTime.getNow());
}
public static String _formatdatetime(BA ba,String _dateyyyymmdd_hhmm,boolean _includetime) throws Exception{
String _retvalue = "";
long _ticks = 0L;
_retvalue = "";
Common.DateTime.setDateFormat("");
Common.DateTime.setTimeFormat("");
if (_dateyyyymmdd_hhmm.equals("")) { 
_retvalue = "";
 }else {
// Characters 0–7 are read as the date part and characters from index 9 on as the time part; index
// 8 is skipped as a separator. A non-empty string shorter than 9 characters makes substring throw.
_ticks = Common.DateTime.DateTimeParse(_dateyyyymmdd_hhmm.substring(0,8),_dateyyyymmdd_hhmm.substring(9));
if (_includetime) { 
Common.DateTime.setDateFormat(Common.DateTime.getDeviceDefaultDateFormat()+" "+Common.DateTime.getDeviceDefaultTimeFormat());
 }else {
Common.DateTime.setDateFormat(Common.DateTime.getDeviceDefaultDateFormat());
 };
_retvalue = Common.DateTime.Date(_ticks);
 };
return _retvalue;
}
public static String _getdeviceid(BA ba) throws Exception{
Reflection _r = null;
String _s = "";
_r = new Reflection();
_s = "";
// Below API 9 the android_id setting is used. Otherwise Build.SERIAL is read, and android_id is
// the fallback when the serial reads "unknown" in any letter case.
if ((int) BA.ObjectToNumber(_r.GetStaticField("android.os.Build$VERSION","SDK_INT"))<android.os.Build.VERSION_CODES.GINGERBREAD) { 
_s = Phone.GetSettings("android_id");
 }else {
_s = BA.ObjectToString(_r.GetStaticField("android.os.Build","SERIAL"));
if ((_s.toLowerCase()).equals("unknown")) { 
_s = Phone.GetSettings("android_id");};
 };
return _s;
}
public static String _getdeviceinfo(BA ba) throws Exception{
String _info = "";
_info = "";
// Builds four lines, each ending in CRLF; _sendfeedback appends the result to the mail body.
_info = "Manufacturer: "+Phone.getManufacturer()+Common.CRLF;
_info = _info+"Model: "+Phone.getModel()+Common.CRLF;
_info = _info+"Product: "+Phone.getProduct()+Common.CRLF;
_info = _info+"SdkVersion: "+BA.NumberToString(Phone.getSdkVersion())+Common.CRLF;
return _info;
}
public static String _getlanguage(BA ba) throws Exception{
JavaObject _locale = null;
_locale = new JavaObject();
_locale.InitializeStatic("java.util.Locale");
// A null argument array runs getDefault and getLanguage with no arguments.
_locale = _locale.RunMethodJO("getDefault",(Object[])(Common.Null));
return BA.ObjectToString(_locale.RunMethod("getLanguage",(Object[])(Common.Null)));
}
public static int  _getsdkversion(BA ba) throws Exception{
return Phone.getSdkVersion();
}
public static String _formatdate(BA ba,long _datems) throws Exception{
String _retvalue = "";
_retvalue = "";
Common.DateTime.setDateFormat("");
// Zero or negative timestamps give an empty string instead of a formatted date.
if (_datems>0) { 
_retvalue = Common.DateTime.Date(_datems);
 }else {
_retvalue = "";
 };
return _retvalue;
}
/**
 * An empty word returns true. Otherwise every character must occur in charsStr, e.g. "ab1" against
 * "abc" returns false at '1'.
 */
public static boolean  _containsonlychars(BA ba,String _word,String _charsstr) throws Exception{
{
final int step5 = 1;
final int limit5 = _word.length()-1;
// The step is fixed at 1, so only the first loop condition ever applies.
for (int i = 0;(step5 > 0 && i <= limit5) || (step5 < 0 && i >= limit5);i = ((int)(0 + i + step5))  ) {
if (Common.Not(_charsstr.contains(BA.ObjectToString(_word.charAt(i))))) { 
return Common.False;
 };
 }
};
return Common.True;
}
public static String _opendeveloperpage(BA ba) throws Exception{
Phone.PhoneIntents _i = null;
_i = new Phone.PhoneIntents();
try { 
// Uses the same fallback order as _openstorepage: market search first, then the web page, then a
// toast.
Common.StartActivity(ba,_i.OpenBrowser("market://search?q=pub:Example+Developer"));
 } 
       catch (Exception e5) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e5);
try { 
Common.StartActivity(ba,_i.OpenBrowser("https://play.google.com/store/apps/developer?id=Example+Developer"));
 } 
       catch (Exception e13) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e13);
mostCurrent._uiutils._showtoast(ba,"sorry, it seems not possible to execute that action...",Common.True);
 };
 };
return "";
}
public static String _openurl(BA ba,String _url) throws Exception{
Phone.PhoneIntents _i = null;
_i = new Phone.PhoneIntents();
try { 
Common.StartActivity(ba,_i.OpenBrowser(_url));
 } 
       catch (Exception e5) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e5);
mostCurrent._uiutils._showtoast(ba,"sorry, it seems not possible to execute that action...",Common.True);
 };
return "";
}
public static String _showtamperedwarning(BA ba) throws Exception{
// The dialog's result is ignored; the notification is cancelled and the app exits whatever the
// user picks.
mostCurrent._uiutils._showchoicedialog(ba,"CAUTION !!!"+Common.CRLF+Common.CRLF+Common.Application.getLabelName()+" has been tampered or corrupted !!!"+Common.CRLF+Common.CRLF+"It's highly recommended that you uninstall the app and reinstall the only truly secure and verified version from Google Play !!!","","CLOSE","");
mostCurrent._uiutils._cancelmainnotification(ba);
Common.ExitApplication();
return "";
}
public static String _sendfeedback(BA ba) throws Exception{
IntentWrapper _i = null;
_i = new IntentWrapper();
try { 
// The subject is the app label plus its version name, and the body is a placeholder followed by
// the device info block.
_i.Initialize(_i.ACTION_VIEW,"mailto:"+mostCurrent._main._feedback_email+"?subject="+Common.Application.getLabelName()+" "+Common.Application.getVersionName()+" feedback&body="+"[write here your comment]"+Common.CRLF+Common.CRLF+_getdeviceinfo(ba));
Common.StartActivity(ba,_i.getObject());
 } 
       catch (Exception e9) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e9);
mostCurrent._uiutils._showtoast(ba,"sorry, it seems not possible to send message...",Common.True);
 };
return "";
}
public static boolean  _sendemail(BA ba,String _recipient,String _subject,String _body,List _attachfileslist) throws Exception{
Phone.Email _em = null;
_em = new Phone.Email();
try { 
_em.To.Add(_recipient);
_em.Subject = _subject;
_em.Body = _body;
// The list is checked for initialization before its size is read. The method returns true once the
// mail intent starts and false on any failure.
if (_attachfileslist.IsInitialized() && _attachfileslist.getSize()>0) { 
_em.Attachments.AddAll(_attachfileslist);
 };
Common.StartActivity(ba,_em.GetIntent());
return Common.True;
 } 
       catch (Exception e7) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e7);
mostCurrent._uiutils._showtoast(ba,"sorry, it seems not possible to send message...",Common.True);
return Common.False;
 }
}
public static String _sharetext(BA ba,String _title,String _sharemessage) throws Exception{
IntentWrapper _i = null;
_i = new IntentWrapper();
_i.Initialize(_i.ACTION_SEND,"");
_i.SetType("text/plain");
// The extra key comes from _process_globals, so sharing before it runs uses an empty key.
_i.PutExtra(_intent_extra_text,_sharemessage);
_i.WrapAsIntentChooser(_title);
Common.StartActivity(ba,_i.getObject());
return "";
}
public static String _replacelinebreaks(BA ba,String _text,String _replaceby) throws Exception{
// CR and LF are each replaced on their own, so a CRLF pair becomes two copies: "a\r\nb" with " "
// gives "a  b".
return _replacechars(ba,_text,_cr_lf,_replaceby);
}
// replaces every character of text that occurs in chars with replaceBy
public static String _replacechars(BA ba,String _text,String _chars,String _replaceby) throws Exception{
StringBuilderWrapper _sbw = null;
_sbw = new StringBuilderWrapper();
_sbw.Initialize();
{
final int step2 = 1;
final int limit2 = _text.length()-1;
for (int i = 0;(step2 > 0 && i <= limit2) || (step2 < 0 && i >= limit2);i = ((int)(0 + i + step2))  ) {
// Each character is tested by itself; an empty replaceBy deletes matches, e.g. "a-b" with chars
// "-" and "" gives "ab".
if (_chars.contains(BA.ObjectToString(_text.charAt(i)))) { 
_sbw.Append(_replaceby);}
else {
_sbw.Append(BA.ObjectToString(_text.charAt(i)));};
 }
};
return _sbw.ToString();
}
}
