/*
 * Runs a sub on a given module once, after a wait, using a timer whose tick event calls back into
 * this instance. Initialize must come first, because it builds the runtime context, creates the
 * pending-call record and fixes whether calls are queued or made at once. ScheduleCall fills that
 * single shared record and starts a fresh timer, and each tick stops its timer and dispatches
 * whatever the record holds at that moment.
 */
package com.norsara.linkurlbookmark.trial;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

public class delayer extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
    /**
     * The BA context is created only on first use, and the static sub table is loaded once per
     * class and reused by later instances; class globals are then reset, by reflection in shell
     * mode and through the event system otherwise.
     */
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "com.norsara.linkurlbookmark.trial.delayer");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        if (BA.isShellModeRuntimeCheck(ba)) 
			   this.getClass().getMethod("_class_globals", delayer.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

 public anywheresoftware.b4a.keywords.Common __c = null;
public static class _delayertype{
public boolean IsInitialized;
public Object moduleToCall;
public String methodToCall;
public Object argumentToPassOrNull;
public void Initialize() {
IsInitialized = true;
moduleToCall = new Object();
methodToCall = "";
argumentToPassOrNull = new Object();
}
@Override
		public String toString() {
			return BA.TypeToString(this, false);
		}}
public _delayertype _pendingcall = null;
public boolean _delayed = false;
public String  _class_globals() throws Exception{
_pendingcall = new delayer._delayertype();
_delayed = false;
return "";
}
/**
 * Each call overwrites the one pending record, so if a second call comes before the first timer
 * ticks, both ticks dispatch the second target. The event name given here must match the
 * delayerTimer_Tick sub below.
 */
public String  _schedulecall(long _timetowait,Object _moduletocall,String _subname,Object _argumentornull) throws Exception{
anywheresoftware.b4a.objects.Timer _pendingtimer = null;
_pendingtimer = new anywheresoftware.b4a.objects.Timer();
_pendingcall.moduleToCall = _moduletocall;
_pendingcall.methodToCall = _subname;
_pendingcall.argumentToPassOrNull = _argumentornull;
_pendingtimer.Initialize(ba,"delayerTimer",_timetowait);
_pendingtimer.setEnabled(__c.True);
return "";
}
public String  _delayertimer_tick() throws Exception{
anywheresoftware.b4a.objects.Timer _ts = null;
 // one-shot: stop the firing timer, then call the pending sub either queued or directly
_ts = (anywheresoftware.b4a.objects.Timer)(__c.Sender(getActivityBA()));
_ts.setEnabled(__c.False);
_ts = (anywheresoftware.b4a.objects.Timer)(__c.Null);
// Example: with delayed execution and ScheduleCall(500, module, "Refresh", Null), the call is
// queued via CallSubDelayed about 500 ms later; a non-null argument selects the variant that
// passes it along.
if (_delayed) { 
if (_pendingcall.argumentToPassOrNull== null) { 
__c.CallSubDelayed(getActivityBA(),_pendingcall.moduleToCall,_pendingcall.methodToCall);
 }else {
__c.CallSubDelayed2(getActivityBA(),_pendingcall.moduleToCall,_pendingcall.methodToCall,_pendingcall.argumentToPassOrNull);
 };
 }else {
if (_pendingcall.argumentToPassOrNull== null) { 
__c.CallSubNew(getActivityBA(),_pendingcall.moduleToCall,_pendingcall.methodToCall);}
else {
__c.CallSubNew2(getActivityBA(),_pendingcall.moduleToCall,_pendingcall.methodToCall,_pendingcall.argumentToPassOrNull);};
 };
return "";
}
public String  _initialize(anywheresoftware.b4a.BA _ba,boolean _delayedexecution) throws Exception{
innerInitialize(_ba);
// This must follow innerInitialize, which creates the record through class globals; the record's
// argument then starts as a non-null object, not Null.
_pendingcall.Initialize();
_delayed = _delayedexecution;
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
