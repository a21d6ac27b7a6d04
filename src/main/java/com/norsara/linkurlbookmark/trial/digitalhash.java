/*
 * Computes a checksum or message digest over bytes fed in pieces, choosing at initialization
 * between the java.util.zip checksums and java.security.MessageDigest and calling them only
 * through reflection. Initialize creates the target object and looks up its value, reset and
 * update methods once. UpdateBytes and UpdateRange then feed data, and GetHash reads the result as
 * a hex string. All calls share the single reflection target, so Initialize must run before any
 * other method.
 */
package com.norsara.linkurlbookmark.trial;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

import java.lang.reflect.Method;

public class digitalhash extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
    /**
     * Builds the BA context once per instance and loads the static sub table once per class, then
     * resets the class globals, which sets the algorithm name constants used below.
     */
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "com.norsara.linkurlbookmark.trial.digitalhash");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        if (BA.isShellModeRuntimeCheck(ba)) 
			   this.getClass().getMethod("_class_globals", digitalhash.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

 public anywheresoftware.b4a.keywords.Common __c = null;
public String _dh_algorithm_crc32 = "";
public String _dh_algorithm_adler32 = "";
public String _dh_algorithm_md5 = "";
public String _dh_algorithm_sha1 = "";
public String _dh_algorithm_sha256 = "";
public String _dh_algorithm_sha384 = "";
public String _dh_algorithm_sha512 = "";
public String _algorithm = "";
public anywheresoftware.b4a.agraham.reflection.Reflection _reflection = null;
public anywheresoftware.b4a.agraham.byteconverter.ByteConverter _byteconverter = null;
public Object _digestmethod = null;
public Object _resetmethod = null;
public Object _updatebytesmethod = null;
public Object _updaterangemethod = null;
public String  _class_globals() throws Exception{
_dh_algorithm_crc32 = "CRC32";
_dh_algorithm_adler32 = "Adler32";
_dh_algorithm_md5 = "MD5";
_dh_algorithm_sha1 = "SHA-1";
_dh_algorithm_sha256 = "SHA-256";
_dh_algorithm_sha384 = "SHA-384";
_dh_algorithm_sha512 = "SHA-512";
_algorithm = "";
_reflection = new anywheresoftware.b4a.agraham.reflection.Reflection();
_byteconverter = new anywheresoftware.b4a.agraham.byteconverter.ByteConverter();
_digestmethod = new Object();
_resetmethod = new Object();
_updatebytesmethod = new Object();
_updaterangemethod = new Object();
return "";
}
/**
 * Returns the seven names Initialize recognizes, in a fixed order; only the two checksum names are
 * compared case-insensitively elsewhere.
 */
public anywheresoftware.b4a.objects.collections.List  _getalgorithms() throws Exception{
anywheresoftware.b4a.objects.collections.List _algorithms = null;
_algorithms = new anywheresoftware.b4a.objects.collections.List();
_algorithms.Initialize();
_algorithms.Add(_dh_algorithm_crc32);
_algorithms.Add(_dh_algorithm_adler32);
_algorithms.Add(_dh_algorithm_md5);
_algorithms.Add(_dh_algorithm_sha1);
_algorithms.Add(_dh_algorithm_sha256);
_algorithms.Add(_dh_algorithm_sha384);
_algorithms.Add(_dh_algorithm_sha512);
return _algorithms;
}
public byte[]  _computedigest() throws Exception{
// Only valid for message digests, since a checksum's getValue returns a long, which this cast to
// byte[] rejects. MessageDigest.digest also resets the digest, so data must be fed again before
// another call.
return (byte[])(_reflection.InvokeMethod(_reflection.Target,(Method)(_digestmethod),(Object[])(__c.Null)));
}
public String  _getalgorithm() throws Exception{
return _algorithm;
}
public String  _gethash() throws Exception{
long[] _longs = null;
 // checksums yield a long value, message digests a byte array
if (_dh_algorithm_crc32.equalsIgnoreCase(_algorithm) || _dh_algorithm_adler32.equalsIgnoreCase(_algorithm)) { 
_longs = new long[1];
_longs[0] = _computechecksum();
// The long is wrapped in a one-element array because ByteConverter converts arrays of longs to
// bytes; reading a checksum does not reset it, so repeated calls give the same value.
return _byteconverter.HexFromBytes(_byteconverter.LongsToBytes(_longs));
 }else {
// Example: SHA-256 yields 32 bytes, shown as 64 hex characters; the digest resets afterwards, so a
// second call without new data hashes empty input.
return _byteconverter.HexFromBytes(_computedigest());
 }
}
public long  _computechecksum() throws Exception{
// Only for CRC32 and Adler32, whose getValue result is converted to a long.
return BA.ObjectToLongNumber(_reflection.InvokeMethod(_reflection.Target,(Method)(_digestmethod),(Object[])(__c.Null)));
}
public String  _initialize(anywheresoftware.b4a.BA _ba,String _algorithmname) throws Exception{
innerInitialize(_ba);
_algorithm = _algorithmname;
 // CRC32 and Adler32 come from java.util.zip, everything else from MessageDigest
if (_dh_algorithm_crc32.equalsIgnoreCase(_algorithm) || _dh_algorithm_adler32.equalsIgnoreCase(_algorithm)) { 
// The name is matched case-insensitively above, so the class name takes the constant's spelling.
_reflection.Target = _reflection.CreateObject("java.util.zip."+(_dh_algorithm_crc32.equalsIgnoreCase(_algorithm) ? _dh_algorithm_crc32 : _dh_algorithm_adler32));
_digestmethod = _reflection.GetMethod("getValue",(String[])(__c.Null));
 }else {
// Any other name goes to MessageDigest.getInstance, which throws for an algorithm the platform
// does not provide.
_reflection.Target = _reflection.RunStaticMethod("java.security.MessageDigest","getInstance",new Object[]{_algorithm},new String[]{"java.lang.String"});
_digestmethod = _reflection.GetMethod("digest",(String[])(__c.Null));
 };
// These lookups come after the branch because both checksum classes and MessageDigest offer reset
// and the update overloads, so later calls reuse these handles on whichever target was created.
_resetmethod = _reflection.GetMethod("reset",(String[])(__c.Null));
_updatebytesmethod = _reflection.GetMethod("update",new String[]{"[B"});
_updaterangemethod = _reflection.GetMethod("update",new String[]{"[B","java.lang.int","java.lang.int"});
return "";
}
public String  _reset() throws Exception{
_reflection.InvokeMethod(_reflection.Target,(Method)(_resetmethod),(Object[])(__c.Null));
return "";
}
public String  _updatebytes(byte[] _buffer) throws Exception{
_reflection.InvokeMethod(_reflection.Target,(Method)(_updatebytesmethod),new Object[]{_buffer});
return "";
}
public String  _updaterange(byte[] _buffer,int _offset,int _length) throws Exception{
_reflection.InvokeMethod(_reflection.Target,(Method)(_updaterangemethod),new Object[]{_buffer,_offset,_length});
return "";
}
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
public main _main = null;
public storemanager _storemanager = null;
public common _common = null;
public inappmanager _inappmanager = null;
public settings _appsettings = null;
public settingsmanager _settingsmanager = null;
public inapp _inapppurchase = null;
public ui _uimodule = null;
public zhttputils2service _httpservice = null;
public zlineutils _lineutils = null;
public thememanager _thememanager = null;
public bootservice _bootservice = null;
}
