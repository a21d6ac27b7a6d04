/*
 * Runs the main screen of a link bookmark app on the BA event runtime. Android lifecycle callbacks
 * are forwarded to a process-wide BA object, which raises named events such as "activity_create"
 * and "activity_resume"; the static underscore methods further down handle them. Start-up happens
 * in two phases: onCreate sets an empty layout, WaitForLayout polls until that layout has a size,
 * and then afterFirstLayout builds the per-instance BA, runs the globals and raises create and
 * resume. The handlers share state through mostCurrent and static fields: _loadlinks sorts every
 * stored link into _alllinks, and _additems sends the matching ones to the items view. Menu and
 * chooser clicks come back by event name, several only open the buy-full dialog, and VIEW or SEND
 * intents are turned into a prefilled add-link dialog.
 */
package com.norsara.linkurlbookmark.trial;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.Window;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.keywords.StringBuilderWrapper;
import anywheresoftware.b4a.keywords.constants.KeyCodes;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.EditTextWrapper;
import anywheresoftware.b4a.objects.IntentWrapper;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.ViewWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;
import anywheresoftware.b4a.objects.streams.File;

import b4a.util.BClipboard;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class main extends Activity implements B4AActivity{
	/**
	 * The instance in the foreground. onCreate and onResume set it and onPause clears it. Every
	 * static handler below reads its UI objects through this field, so handlers must only run
	 * while an instance is current.
	 */
	public static main mostCurrent;
	/**
	 * Becomes true once WaitForLayout has completed for the current instance. Each onCreate resets
	 * it, so a recreated activity goes through the layout wait again.
	 */
	static boolean afterFirstLayout;
	/**
	 * True until the first afterFirstLayout completes in this process. It decides whether onCreate
	 * creates processBA, and it reaches activity_create as the firsttime flag.
	 */
	static boolean isFirst = true;
    /**
     * Guards initializeProcessGlobals so the module process globals are built once per process,
     * even when the activity is recreated.
     */
    private static boolean processGlobalsRun = false;
	BALayout layout;
	/**
	 * Process-wide runtime built from the application context, so it outlives any single activity
	 * instance. It routes events to the static handlers.
	 */
	public static BA processBA;
    /**
     * Per-instance runtime. It stays null until afterFirstLayout runs, and onResume and onPause
     * use that null to tell an instance whose creation has not finished yet.
     */
    BA activityBA;
    ActivityWrapper _activity;
    /**
     * Menu items registered through addMenuItem, created on first use. onCreateOptionsMenu returns
     * false while this is still null.
     */
    java.util.ArrayList<B4AMenuItem> menuItems;
	public static final boolean fullScreen = false;
	public static final boolean includeTitle = false;
    /**
     * Weak reference to an instance that was paused without finishing. The next onCreate uses it
     * to finish that instance. Because the reference is weak, the paused activity can still be
     * garbage-collected.
     */
    public static WeakReference<Activity> previousOne;
public static String _shareheadertext = "";
public static String _storeurlprefix = "";
public static String _market_url = "";
public static String _feedback_email = "";
public static String _defaulttitle = "";
/**
 * Set by _showprogress and cleared by _hideprogress while a link list is being rebuilt.
 */
public static boolean _inprogress = false;
/**
 * Every stored link, sorted newest first by _loadlinks. _additems reads matches from it by index.
 */
public static List _alllinks = null;
/**
 * Category filter applied by _additems unless a search text is set. It equals the store manager's
 * all-categories value when no category filter is active.
 */
public static String _filtercategory = "";
/**
 * Case-insensitive search text matched against titles and links. An empty value means the category
 * filter is used instead.
 */
public static String _filtersearch = "";
public static zgoogledrive _googledrive = null;
/**
 * The starting intent that was last handled. _handlestartingintent compares the current intent
 * with it, so repeated resumes do not offer the same shared link twice.
 */
public static IntentWrapper _startingintent = null;
public static String _startingdata = "";
public static String _prefix_http = "";
public static String _prefix_https = "";
public static String _scope_full = "";
public static String _scope_adf = "";
/**
 * When true, the next back press with the menu closed only warns. It is false during the 1250 ms
 * window in which a second press goes on to normal back handling.
 */
public static boolean _warnbeforeexit = false;
public Common __c = null;
public uitopbar _topbar = null;
public itemsview _itemsview = null;
public uimenuhybrid _menuhybrid = null;
public storemanager _storemanager = null;
public common _commonmodule = null;
public inappmanager _inappmanager = null;
public settings _settingspage = null;
public settingsmanager _settingsmanager = null;
public inapp _inapppage = null;
public ui _uimodule = null;
public zhttputils2service _httpservice = null;
public zlineutils _lineutils = null;
public thememanager _thememanager = null;
public bootservice _bootservice = null;

/**
 * Record holding a device id and a timestamp. Initialize marks it as initialized and sets both
 * fields to empty values.
 */
public static class _synctype{
public boolean IsInitialized;
public String deviceId;
public long timestamp;
public void Initialize() {
IsInitialized = true;
deviceId = "";
timestamp = 0L;
}
@Override
 public String toString() {
		return BA.TypeToString(this, false);
	}}
/**
 * One stored link, keyed by hash. The store manager looks links up by that hash, and the items
 * view and choosers pass it back in clicks. _addlink treats a non-null result with an empty hash
 * as a duplicate.
 */
public static class _linktype{
public boolean IsInitialized;
public String hash;
public String link;
public String title;
public String category;
public long timestamp;
public String note;
public void Initialize() {
IsInitialized = true;
hash = "";
link = "";
title = "";
category = "";
timestamp = 0L;
note = "";
}
@Override
 public String toString() {
		return BA.TypeToString(this, false);
	}}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Only the first instance in a process creates processBA and loads the handler table.
		// Later instances reuse it and instead finish any instance recorded as previous.
		if (isFirst) {
			processBA = new BA(this.getApplicationContext(), null, null, "com.norsara.linkurlbookmark.trial", "com.norsara.linkurlbookmark.trial.main");
			processBA.loadHtSubs(this.getClass());
			BALayout.setDeviceScale(getApplicationContext().getResources().getDisplayMetrics().density);
		}
		else if (previousOne != null) {
			Activity ac = previousOne.get();
			// The identity check keeps an instance from finishing itself when the weak reference
			// points back to it.
			if (ac != null && ac != this) {
				BA.LogInfo("Killing previous instance (main).");
				ac.finish();
			}
		}
		processBA.runHook("oncreate", this, null);
		// Android requires requestFeature to be called before setContentView, so this line must
		// stay ahead of the layout being set.
		getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		mostCurrent = this;
        // Drops the weak reference to the old instance's BA, so nothing reaches it while the new
        // one is being built.
        processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		afterFirstLayout = false;
        // If the starter helper returns true, polling starts here after 5 ms. Otherwise the
        // runnable is not posted here; it has already been handed to the helper.
        WaitForLayout wl = new WaitForLayout();
        if (ServiceHelper.StarterHelper.startFromActivity(processBA, wl, true))
		    BA.handler.postDelayed(wl, 5);

	}
	/**
	 * Polls every 5 ms until the layout has a non-zero width, then calls afterFirstLayout once. It
	 * stops quietly if that call has already happened or if no instance is current, for example
	 * because the activity was paused during the wait.
	 */
	static class WaitForLayout implements Runnable {
		public void run() {
			if (afterFirstLayout)
				return;
			if (mostCurrent == null)
				return;
            
			if (mostCurrent.layout.getWidth() == 0) {
				BA.handler.postDelayed(this, 5);
				return;
			}
			// Fixes the layout params to the measured pixel size before any views are added by the
			// create handler.
			mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
			mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
			afterFirstLayout = true;
			mostCurrent.afterFirstLayout();
		}
	}
	private void afterFirstLayout() {
        // A newer instance may have become current while the runnable was waiting; only the
        // current one may build the per-instance BA.
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "com.norsara.linkurlbookmark.trial", "com.norsara.linkurlbookmark.trial.main");
        
        processBA.sharedProcessBA.activityBA = new java.lang.ref.WeakReference<BA>(activityBA);
        // Resets the view id counter, so ids assigned in this instance start again from zero.
        ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        Msgbox.isDismissing = false;
        // In shell mode, the SHELL and CREATE events are raised first so the shell can attach, and
        // then the activity wrapper is rebuilt for it.
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
			processBA.raiseEvent2(null, true, "CREATE", true, "com.norsara.linkurlbookmark.trial.main", processBA, activityBA, _activity, Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
        }
        // Order matters. Process globals create the module objects, the "globals" event runs
        // _globals to create the top bar, items view and menu, and only then does activity_create
        // use them.
        initializeProcessGlobals();		
        initializeGlobals();
        
        BA.LogInfo("** Activity (main) Create, isFirst = " + isFirst + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		// Cleared before the resume step, so every later create in this process sees firsttime as
		// false.
		isFirst = false;
		// The create handler runs arbitrary code and may leave this instance no longer current; in
		// that case resume is skipped.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (main) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // On API 11 and above the options menu is invalidated by reflection, so
        // onCreateOptionsMenu rebuilds it with any items added during create.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
			try {
				Activity.class.getMethod("invalidateOptionsMenu").invoke(this,(Object[]) null);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
    }
	@Override
	public void addMenuItem(B4AMenuItem item) {
		// The list is created lazily; items stay in the order in which they were added.
		if (menuItems == null)
			menuItems = new ArrayList<B4AMenuItem>();
		menuItems.add(item);
	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
        try {
            // The action bar home button is enabled only if there is a handler for its click,
            // because onOptionsItemSelected raises that event.
            if (processBA.subExists("activity_actionbarhomeclick")) {
				Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class).invoke(
					getClass().getMethod("getActionBar").invoke(this), true);
            }
        } catch (Exception e) {
			e.printStackTrace();
        }
        // A hook that returns true has built the menu itself, and the default item loop is
        // skipped.
        if (processBA.runHook("oncreateoptionsmenu", this, new Object[] {menu}))
            return true;
		if (menuItems == null)
			return false;
		for (B4AMenuItem item : menuItems) {
			MenuItem mi = menu.add(item.title);
            if (item.drawable != null)
                 mi.setIcon(item.drawable);
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
				try {
                    // Items marked addToBar are shown in the action bar when there is room; the
                    // reflective call fails harmlessly below API 11 and is only logged.
                    if (item.addToBar) {
				        MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, MenuItem.SHOW_AS_ACTION_IF_ROOM);
                    }
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// The event name is lowercased with the runtime's culture so it matches the lowercase
			// handler names in the event table.
			mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(item.eventName.toLowerCase(BA.cul)));
		}
        
		return true;
	}	
 @Override
 public boolean onOptionsItemSelected(MenuItem item) {
    // The home button raises its own event and is consumed. Every other item falls back to the
    // default handling, because regular items use their own click listeners.
    if (item.getItemId() == android.R.id.home) {
        processBA.raiseEvent(null, "activity_actionbarhomeclick");
        return true;
    }
    else
        return super.onOptionsItemSelected(item); 
}
@Override
 public boolean onPrepareOptionsMenu(Menu menu) {
    super.onPrepareOptionsMenu(menu);
    processBA.runHook("onprepareoptionsmenu", this, new Object[] {menu});
    return true;
    
 }
 @Override
 protected void onStart() {
    super.onStart();
    processBA.runHook("onstart", this, null);
}
 @Override
 protected void onStop() {
    super.onStop();
    processBA.runHook("onstop", this, null);
}
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
       super.onWindowFocusChanged(hasFocus);
       // The focus event is raised only when a handler exists, which avoids a lookup miss on every
       // focus change.
       if (processBA.subExists("activity_windowfocuschanged"))
           processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
    }
	/**
	 * Raises "<eventName>_click" with the item title as the sender. It always returns true, so
	 * Android does no further handling of the click.
	 */
	private class B4AMenuItemsClickListener implements MenuItem.OnMenuItemClickListener {
		private final String eventName;
		public B4AMenuItemsClickListener(String eventName) {
			this.eventName = eventName;
		}
		@Override
		public boolean onMenuItemClick(MenuItem item) {
			processBA.raiseEvent(item.getTitle(), eventName + "_click");
			return true;
		}
	}
    public static Class<?> getObject() {
		return main.class;
	}
	/**
	 * Cached handler lookups: null means not checked yet, and after the first key press each holds
	 * whether the handler exists.
	 */
	private Boolean onKeySubExist = null;
	private Boolean onKeyUpSubExist = null;
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (onKeySubExist == null)
            onKeySubExist = processBA.subExists("activity_keypress");
		if (onKeySubExist) {
            // On API 18 and above, back is consumed at once and the handler runs in a posted
            // runnable. Any decision to finish is then made through runDirectly rather than by the
            // default key handling.
            if (keyCode == KeyEvent.KEYCODE_BACK && 
            		android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR2) {
            	HandleKeyDelayed hkd = new HandleKeyDelayed();
            	hkd.kc = keyCode;
            	BA.handler.post(hkd);
            	return true;
            }
            else {
				if (new HandleKeyDelayed().runDirectly(keyCode))
				    return true;
            }
		}
		return super.onKeyDown(keyCode, event);
	}
	private class HandleKeyDelayed implements Runnable {
		int kc;
		@Override
		public void run() {
			runDirectly(kc);
		}
		/**
		 * A null or true result from the handler means the key was consumed. A false result on
		 * back finishes the activity, because the default handling is bypassed in the posted path.
		 * For any other key, false lets onKeyDown fall through to the default handling.
		 */
		public boolean runDirectly(int keyCode) {
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
			if (res == null || res == true)
				return true;
			else if (keyCode == KeyEvent.KEYCODE_BACK) {
				finish();
				return true;
			}
			return false;
		}
	}
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (onKeyUpSubExist == null)
            onKeyUpSubExist = processBA.subExists("activity_keyup");
        if (onKeyUpSubExist) {
        	// Mirrors the key-down rule: a null or true result consumes the key-up, and false
        	// passes it to the default handling.
        	Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
        	if (res == null || res == true)
        	    return true;
        }
		return super.onKeyUp(keyCode, event);
	}
	@Override
	public void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Replacing the stored intent makes GetStartingIntent return the new one, so
		// _handlestartingintent notices it on the next resume.
		this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
	}
    @Override 
	public void onPause() {
		super.onPause();
        // An instance paused before afterFirstLayout has no wrapper or BA yet, so the pause event
        // is skipped.
        if (_activity == null)
            return; 
		Msgbox.dismiss(true);
        // isFinishing distinguishes a user-closed activity from one that is merely going to the
        // background; the value is passed to activity_pause as UserClosed.
        BA.LogInfo("** Activity (main) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        processBA.setActivityPaused(true);
        // Clearing mostCurrent stops posted ResumeMessage and WaitForLayout runnables from acting
        // on this instance.
        mostCurrent = null;
        // Only a paused instance that is not finishing is remembered, so a recreated instance can
        // finish it in onCreate.
        if (!activityBA.activity.isFinishing())
			previousOne = new WeakReference<Activity>(this);
        Msgbox.isDismissing = false;
        processBA.runHook("onpause", this, null);
	}

	@Override
	public void onDestroy() {
        super.onDestroy();
		previousOne = null;
        processBA.runHook("ondestroy", this, null);
	}
    @Override 
	public void onResume() {
		super.onResume();
        mostCurrent = this;
        Msgbox.isDismissing = false;
        if (activityBA != null) { //will be null during activity create (which waits for AfterLayout).
        	// The resume event is posted rather than raised here, so it runs after onResume
        	// returns.
        	ResumeMessage rm = new ResumeMessage(mostCurrent);
        	BA.handler.post(rm);
        }
        processBA.runHook("onresume", this, null);
	}
    /**
     * Holds the activity weakly and raises the resume event only if that same activity is still
     * current when the message runs. If the activity was paused or replaced in the meantime, the
     * message does nothing.
     */
    private static class ResumeMessage implements Runnable {
    	private final WeakReference<Activity> activity;
    	public ResumeMessage(Activity activity) {
    		this.activity = new WeakReference<Activity>(activity);
    	}
		@Override
		public void run() {
			if (main.mostCurrent == null || main.mostCurrent != activity.get())
				return;
			processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (main) Resume **");
		    processBA.raiseEvent(main.mostCurrent._activity, "activity_resume", (Object[])null);
		}
    }
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
	      android.content.Intent data) {
		// Results go to the runtime first; the hook then receives only the request and result
		// codes, not the data intent.
		processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
	}
	private static void initializeGlobals() {
		// The "globals" event is dispatched to _globals, which creates the per-instance UI
		// helpers.
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
	}

/**
 * True when at least one of the three activity classes has a current instance.
 */
public static boolean isAnyActivityVisible() {
    boolean vis = false;
vis = vis | (main.mostCurrent != null);
vis = vis | (settings.mostCurrent != null);
vis = vis | (inapp.mostCurrent != null);
return vis;
}

/**
 * Runs each module's process globals once per process, with main's first. Any exception is
 * rethrown unchecked, which aborts activity creation.
 */
public static void initializeProcessGlobals() {
    if (processGlobalsRun == false) {
	    processGlobalsRun = true;
		try {
		        main._process_globals();
storemanager._process_globals();
common._process_globals();
inappmanager._process_globals();
settings._process_globals();
settingsmanager._process_globals();
inapp._process_globals();
ui._process_globals();
zhttputils2service._process_globals();
zlineutils._process_globals();
thememanager._process_globals();
bootservice._process_globals();
		
        } catch (Exception e) {
			throw new RuntimeException(e);
		}
    }
}

public static String  _activity_create(boolean _firsttime) throws Exception{
// Called with empty text; the notification state is synchronised with the current setting on every
// create.
_shownotificationifenabled("");
if (_firsttime) { 
// Settings live at process level, so they are loaded only on the first create of the process.
mostCurrent._settingsmanager.loadSettings(mostCurrent.activityBA);
 };
// The view has to be set up before links load, because _loadlinks writes status text to the top
// bar and items to the items view.
_setupmainview();
// The sync state and the link file are loaded before _loadlinks reads the link list from the store
// manager.
mostCurrent._storemanager._loadsyncstate(mostCurrent.activityBA);
mostCurrent._storemanager._loadlinkfile(mostCurrent.activityBA);
_loadlinks(mostCurrent._storemanager._all_categories,"");
mostCurrent._itemsview._show();
_initmenu();
if (_firsttime) { 
// store the current OS version when it is newer than the saved one
if (mostCurrent._commonmodule._getsdkversion(mostCurrent.activityBA)>Double.parseDouble(mostCurrent._settingsmanager._getsetting(mostCurrent.activityBA,mostCurrent._settingsmanager._os_version))) { 
// The stored value only ever goes up. For example, a stored 28 on a device reporting 30 becomes
// 30. The stored setting must parse as a number for the comparison to work.
mostCurrent._settingsmanager._setsetting(mostCurrent.activityBA,mostCurrent._settingsmanager._os_version,BA.NumberToString(mostCurrent._commonmodule._getsdkversion(mostCurrent.activityBA)));
mostCurrent._settingsmanager._savesettings(mostCurrent.activityBA);
 };
// show the history dialog once after an app update
if ((Common.Application.getVersionName()).equals(mostCurrent._settingsmanager._getsetting(mostCurrent.activityBA,mostCurrent._settingsmanager._app_version)) == false) { 
// The new version name is saved before the dialog is shown, so the dialog appears once per version
// change even if the user leaves at once.
mostCurrent._settingsmanager._setsetting(mostCurrent.activityBA,mostCurrent._settingsmanager._app_version,Common.Application.getVersionName());
mostCurrent._settingsmanager._savesettings(mostCurrent.activityBA);
mostCurrent._uimodule._showhistorydialog(mostCurrent.activityBA,mostCurrent._activity.getObject(),true);
 };
 };
_refreshview();
return "";
}
public static boolean  _activity_keypress(int _keycode) throws Exception{
// For example, when the side menu is open, a back press closes it and is consumed, even if exit
// warnings are armed.
if (_keycode == KeyCodes.KEYCODE_BACK && mostCurrent._menuhybrid._isshowing()) { 
mostCurrent._menuhybrid._hide();
 }else if (_keycode == KeyCodes.KEYCODE_BACK && _warnbeforeexit) { 
// the first back press only warns; a second one within 1.25 s exits
_warnbeforeexit = false;
mostCurrent._uimodule._showtoast(mostCurrent.activityBA,"press back again to exit",false);
// When the delay expires, _delayed_cancelexit runs and arms the warning again. A second press
// before then reaches the next branch.
mostCurrent._commonmodule._delaycall(mostCurrent.activityBA,true,1250L,"Main","delayed_cancelExit",Common.Null);
 }else if (_keycode == KeyCodes.KEYCODE_BACK && Common.Not(_warnbeforeexit)) { 
// The result of the common back handler decides the outcome: false makes runDirectly finish the
// activity, and true keeps it open.
return mostCurrent._commonmodule._handlebackpressed(mostCurrent.activityBA,(ActivityWrapper) AbsObjectWrapper.ConvertToWrapper(new ActivityWrapper(), (BALayout) Common.Null),false,true);
 }else {
// Keys other than back return false, so the default key handling runs.
return false;
 };
return true;
}
public static String  _activity_pause(boolean _userclosed) throws Exception{
return "";
}
public static String  _activity_resume() throws Exception{
// Runs on every resume; repeats are filtered out inside the handler by comparing the intent with
// the one already handled.
_handlestartingintent();
return "";
}
public static String  _addlink(boolean _isedit,String _title,String _link,String _category) throws Exception{
_linktype _added = null;
// A non-null result with an empty hash signals that the link already exists. Any other result,
// including null, is saved.
_added = mostCurrent._storemanager._getoraddlink(mostCurrent.activityBA,_isedit,_title,_link,_category);
if ((_added!= null) && ((_added.hash).equals(""))) { 
mostCurrent._uimodule._showtoast(mostCurrent.activityBA,"link already present, skipped",true);
 }else {
mostCurrent._storemanager.saveLinkMap(mostCurrent.activityBA);
// After a save the list is rebuilt across all categories with the search cleared, so any active
// filter is reset.
_loadlinks(mostCurrent._storemanager._all_categories,"");
_refreshview();
 };
return "";
}
public static String  _refreshview() throws Exception{
return "";
}
public static String  _showbuyfulldialog() throws Exception{
String _msg = "";
// The dialog's event prefix "buyFull" routes its positive button to _buyfull_positive.
_msg = mostCurrent._commonmodule._getassettext(mostCurrent.activityBA,"buyfull.html","");
mostCurrent._uimodule.createMessageDialog(mostCurrent.activityBA,mostCurrent._activity.getObject(),"Main","buyFull",Common.Null,true,"Buy FULL version",_msg,"BUY FULL","CLOSE")._show();
return "";
}
public static String  _buyfull_positive(uimessagedialog _dialog) throws Exception{
mostCurrent._commonmodule._openstorepage(mostCurrent.activityBA);
return "";
}
public static String  _initmenu() throws Exception{
mostCurrent._menuhybrid._initialize(mostCurrent.activityBA);
// The menu slides in from the right, uses the top bar and takes its header height from the theme.
mostCurrent._menuhybrid._showwithtopbar(mostCurrent._menuhybrid._mh_mode_right,mostCurrent._activity.getObject(),"Main","",false,Common.Application.getLabelName(),Common.Null,mostCurrent._thememanager._getmenuheaderheight(mostCurrent.activityBA));
mostCurrent._menuhybrid._setanimation(mostCurrent._menuhybrid._mh_anim_style_slide,mostCurrent._menuhybrid._mh_anim_speed_normal);
mostCurrent._menuhybrid._settopbarfill(mostCurrent._thememanager._gettopbarcolor(mostCurrent.activityBA));
mostCurrent._menuhybrid._settopbartextsize(mostCurrent._thememanager._gettopbartextsize(mostCurrent.activityBA));
mostCurrent._menuhybrid._settextcolor(mostCurrent._thememanager._gettopbartextcolor(mostCurrent.activityBA));
mostCurrent._menuhybrid._settitlebackgroundcolor(mostCurrent._thememanager._getdividercolor(mostCurrent.activityBA));
mostCurrent._menuhybrid._setlistdivider(mostCurrent._thememanager._gettopbartextcolor(mostCurrent.activityBA),mostCurrent._thememanager.getDividerHeight(mostCurrent.activityBA));
mostCurrent._menuhybrid._setversiontext("version "+Common.Application.getVersionName());
mostCurrent._menuhybrid._settextcolor(mostCurrent._thememanager.textColor(mostCurrent.activityBA));
mostCurrent._menuhybrid._setpanelcolor(mostCurrent._thememanager.backgroundColor(mostCurrent.activityBA));
mostCurrent._menuhybrid._drawborder(mostCurrent._thememanager._getbackgroundcolor(mostCurrent.activityBA));
mostCurrent._menuhybrid._setitemborderwidth(mostCurrent._thememanager.borderWidth(mostCurrent.activityBA));
mostCurrent._menuhybrid._setmenuheight(mostCurrent._thememanager._getmenuheaderheight(mostCurrent.activityBA),mostCurrent._thememanager._getmenuitemheight(mostCurrent.activityBA));
mostCurrent._menuhybrid._setselectorcolor(mostCurrent._thememanager.accentColor(mostCurrent.activityBA));
// Each event name maps to a handler of the form _<name>_click, for example "mnuBuy" to
// _mnubuy_click. Nine items with icons come first, followed by five text-only items.
mostCurrent._menuhybrid._addseparator();
mostCurrent._menuhybrid._additem("Buy FULL version","mnuBuy",mostCurrent._uimodule._getappicon(mostCurrent.activityBA));
// Icons are picked by theme name, and the flag selects the variant for a dark theme.
mostCurrent._menuhybrid._additem("Categories","mnuCategory",mostCurrent._uimodule._loadthemeicon(mostCurrent.activityBA,"categories",mostCurrent._thememanager._isdarktheme(mostCurrent.activityBA)));
mostCurrent._menuhybrid._additem("Search","mnuSearch",mostCurrent._uimodule._loadthemeicon(mostCurrent.activityBA,"search",mostCurrent._thememanager._isdarktheme(mostCurrent.activityBA)));
mostCurrent._menuhybrid._additem("Import links","mnuImport",mostCurrent._uimodule._loadthemeicon(mostCurrent.activityBA,"import",mostCurrent._thememanager._isdarktheme(mostCurrent.activityBA)));
mostCurrent._menuhybrid._additem("Export links","mnuExport",mostCurrent._uimodule._loadthemeicon(mostCurrent.activityBA,"export",mostCurrent._thememanager._isdarktheme(mostCurrent.activityBA)));
mostCurrent._menuhybrid._additem("Synchronize","mnuSync",mostCurrent._uimodule._loadthemeicon(mostCurrent.activityBA,"sync",mostCurrent._thememanager._isdarktheme(mostCurrent.activityBA)));
mostCurrent._menuhybrid._additem("In-app purchases","mnuPurchases",mostCurrent._uimodule._loadthemeicon(mostCurrent.activityBA,"inapp",mostCurrent._thememanager._isdarktheme(mostCurrent.activityBA)));
mostCurrent._menuhybrid._additem("Settings","mnuSettings",mostCurrent._uimodule._loadthemeicon(mostCurrent.activityBA,"settings",mostCurrent._thememanager._isdarktheme(mostCurrent.activityBA)));
mostCurrent._menuhybrid._additem("Help","mnuHelp",mostCurrent._uimodule._loadthemeicon(mostCurrent.activityBA,"help",mostCurrent._thememanager._isdarktheme(mostCurrent.activityBA)));
mostCurrent._menuhybrid._addtextitem("Diagnostics","mnuDiagnostics");
mostCurrent._menuhybrid._addtextitem("Share this app","mnuShareThisApp");
mostCurrent._menuhybrid._addtextitem("Feedback","mnuFeedback");
mostCurrent._menuhybrid._addtextitem("More apps","mnuMore");
mostCurrent._menuhybrid._addtextitem("About/History","mnuAboutHistory");
return "";
}
public static String  _writeurlfile(String _title,String _link) throws Exception{
String _folder = "";
String _filename = "";
String _urlfiletext = "";
// The file is written to the cache folder, and the full path is returned so it can be attached to
// an email.
_folder = mostCurrent._commonmodule.getCacheFolder(mostCurrent.activityBA);
_filename = _title+".url";
// Windows internet shortcut format
_urlfiletext = "[InternetShortcut]"+mostCurrent._commonmodule._cr_lf+"URL="+_link;
// Line breaks are removed from the file name. For example, a title "A\nB" gives the file "AB.url".
_filename = mostCurrent._commonmodule._replacelinebreaks(mostCurrent.activityBA,_filename,"");
File.WriteString(_folder,_filename,_urlfiletext);
return File.Combine(_folder,_filename);
}
public static String  _delayed_cancelexit() throws Exception{
// Re-arms the exit warning once the 1250 ms window started in _activity_keypress has passed.
_warnbeforeexit = true;
return "";
}
public static String  _showlinkdialog(boolean _isedit,String _header,String _title,String _link,String _category) throws Exception{
itemdialog _editdialog = null;
mostCurrent._uimodule._showtoast(mostCurrent.activityBA,"links saved with TRIAL version are NOT transferable to FULL version",true);
_editdialog = new itemdialog();
// The event prefix "dialogLink" sends the OK button to _dialoglink_ok. The category list comes
// from the store manager.
_editdialog._initialize(mostCurrent.activityBA,mostCurrent._activity.getObject(),"Main","dialogLink",_isedit,_header,mostCurrent._storemanager._getcategories(mostCurrent.activityBA,true));
_editdialog._settitle(_title);
_editdialog._setlink(_link);
_editdialog._setcategory(_category);
_editdialog._show();
return "";
}
public static String  _dialoglink_ok(itemdialog _dialog) throws Exception{
mostCurrent._uimodule._showtoast(mostCurrent.activityBA,"links saved with TRIAL version are NOT transferable to FULL version",true);
// Empty fields are filled in before saving: a blank title gets the store's default title, and a
// blank category gets the uncategorised category.
if ((_dialog._gettitle()).equals("")) { 
_dialog._settitle(mostCurrent._storemanager._defaulttitle);};
if ((_dialog._getcategory()).equals("")) { 
_dialog._setcategory(mostCurrent._storemanager._category_uncategorized);};
_addlink(_dialog._isedit(),_dialog._gettitle(),_dialog._getlink(),_dialog._getcategory());
return "";
}
public static Map  _getlinkfromintent(IntentWrapper _inputintent,boolean _fromdata) throws Exception{
String _linkurl = "";
String _linktitle = "";
Map _linkdata = new Map();
int _startindex = 0;
// VIEW intents carry the link in their data, while SEND intents carry it in the text extra.
if (_fromdata) { 
_linkurl = _inputintent.GetData();
 }else {
_linkurl = BA.ObjectToString(_inputintent.GetExtra(mostCurrent._commonmodule._intent_extra_text));
 };
// the link may be embedded in a longer shared text
if (Common.Not(_linkurl.startsWith(_prefix_http)) && Common.Not(_linkurl.startsWith(_prefix_https))) { 
// The first prefix is searched for first. For example, in "see PREFIXabc" the text from the
// prefix's index to the end is kept and trimmed.
_startindex = _linkurl.indexOf(_prefix_http);
if (_startindex<0) { 
_startindex = _linkurl.indexOf(_prefix_https);};
if (_startindex<0) { 
// When neither prefix appears, the result is a Map wrapping null rather than an initialised map.
return (Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (Map.MyMap) Common.Null);
 };
_linkurl = _linkurl.substring(_startindex).trim();
 };
// The subject extra is used as the title when present; otherwise the store's default title is
// used.
if (_inputintent.HasExtra(mostCurrent._commonmodule._intent_extra_subject)) { 
_linktitle = BA.ObjectToString(_inputintent.GetExtra(mostCurrent._commonmodule._intent_extra_subject));
 }else 
{ 
if (_linktitle.equals("")) { 
_linktitle = mostCurrent._storemanager._defaulttitle;};};
_linkdata.Initialize();
_linkdata.Put("linkUrl",_linkurl);
_linkdata.Put("linkTitle",_linktitle);
return _linkdata;
}
public static String  _globals() throws Exception{
// Fresh helper objects are created for each activity instance, so views from a destroyed instance
// are not reused.
mostCurrent._topbar = new uitopbar();
mostCurrent._itemsview = new itemsview();
mostCurrent._menuhybrid = new uimenuhybrid();
// Each new instance starts with the exit warning armed.
_warnbeforeexit = true;
return "";
}
public static String  _setupmainview() throws Exception{
CanvasWrapper.BitmapWrapper _normalicon = null;
mostCurrent._activity.setColor(mostCurrent._thememanager._getbackgroundcolor(mostCurrent.activityBA));
mostCurrent._uimodule._setstatusbarcolor(mostCurrent.activityBA,mostCurrent._thememanager._getdividercolor(mostCurrent.activityBA));
// The top bar is initialised first, because the items view below is placed under it using
// _tb_height.
mostCurrent._topbar._initialize(mostCurrent.activityBA,mostCurrent._activity.getObject(),"Main","",Common.Application.getLabelName(),mostCurrent._uimodule._getappicon(mostCurrent.activityBA).getObject());
mostCurrent._topbar._tb_height = mostCurrent._thememanager._gettopbarheight(mostCurrent.activityBA);
mostCurrent._topbar._settitlecolor(mostCurrent._thememanager._gettopbartextcolor(mostCurrent.activityBA));
mostCurrent._topbar._settitletextsize(mostCurrent._thememanager._gettopbartextsize(mostCurrent.activityBA));
mostCurrent._topbar._setbackgroundcolor(mostCurrent._thememanager._gettopbarcolor(mostCurrent.activityBA));
mostCurrent._topbar._adddivider(mostCurrent._thememanager._getdividercolor(mostCurrent.activityBA));
mostCurrent._topbar._settextcolor(mostCurrent._thememanager._gettopbartextcolor(mostCurrent.activityBA));
mostCurrent._topbar.setStatusText("");
_normalicon = mostCurrent._uimodule._loadthemeicon(mostCurrent.activityBA,"menu",false);
// The button event names route to _tpbarbuttonmenu_click and _tpbarbuttonadd_click. The false
// variant of the icon is kept as the normal one.
mostCurrent._topbar._addbutton1("tpBarButtonMenu",_normalicon,mostCurrent._uimodule._loadthemeicon(mostCurrent.activityBA,"menu",true));
_normalicon = mostCurrent._uimodule._loadthemeicon(mostCurrent.activityBA,"add",false);
mostCurrent._topbar._addbutton2("tpBarButtonAdd",_normalicon,mostCurrent._uimodule._loadthemeicon(mostCurrent.activityBA,"add",true));
// The top bar is added to the activity only after its height and buttons are set.
mostCurrent._topbar._addtoparent();
// The items view starts at the top bar height, and its events use the prefix "itemsVw".
mostCurrent._itemsview._initialize(mostCurrent.activityBA,mostCurrent._activity.getObject(),"Main","itemsVw",mostCurrent._topbar._tb_height,0);
mostCurrent._itemsview._settitlecolor(mostCurrent._thememanager.textColor(mostCurrent.activityBA));
mostCurrent._itemsview._settextcolor(mostCurrent._thememanager.hintColor(mostCurrent.activityBA));
mostCurrent._itemsview._settimecolor(mostCurrent._thememanager.hintColor(mostCurrent.activityBA));
mostCurrent._itemsview._setitemcolor(mostCurrent._thememanager.backgroundColor(mostCurrent.activityBA));
mostCurrent._itemsview._setitemstyle(mostCurrent._thememanager.accentColor(mostCurrent.activityBA),mostCurrent._thememanager.cornerRadius(mostCurrent.activityBA),mostCurrent._thememanager.borderWidth(mostCurrent.activityBA),mostCurrent._thememanager.borderColor(mostCurrent.activityBA));
return "";
}
public static String  _itembrowse_click(Object _item) throws Exception{
Map _data = null;
_data = new Map();
// The sender is the map built in _itemsvw_itemicon; itemValue holds the link hash.
_data.setObject((Map.MyMap)(_item));
// false opens the link in the in-app browser view rather than an external app.
_openlink(false,BA.ObjectToString(_data.Get("itemValue")));
return "";
}
public static String  _itemclipboard_click(Object _item) throws Exception{
Map _data = null;
_linktype _link = null;
_data = new Map();
_data.setObject((Map.MyMap)(_item));
// The link is looked up by hash and dereferenced directly, so the hash must exist in the store.
_link = mostCurrent._storemanager._getlink(mostCurrent.activityBA,BA.ObjectToString(_data.Get("itemValue")));
BClipboard.setText(mostCurrent.activityBA,_link.link);
mostCurrent._uimodule._showtoast(mostCurrent.activityBA,"link copied to clipboard",false);
return "";
}
public static String  _itemdelete_click(Object _item) throws Exception{
_showbuyfulldialog();
return "";
}
public static String  _itemedit_click(Object _item) throws Exception{
Map _data = null;
_linktype _link = null;
_data = new Map();
_data.setObject((Map.MyMap)(_item));
_link = mostCurrent._storemanager._getlink(mostCurrent.activityBA,BA.ObjectToString(_data.Get("itemValue")));
_showlinkdialog(true,"Edit link",_link.title,_link.link,_link.category);
return "";
}
public static String  _itemopenbrowser_click(Object _item) throws Exception{
Map _data = null;
_data = new Map();
_data.setObject((Map.MyMap)(_item));
_openlink(true,BA.ObjectToString(_data.Get("itemValue")));
return "";
}
public static String  _itemsavedio_click(Object _item) throws Exception{
_showbuyfulldialog();
return "";
}
public static String  _itemshare_click(Object _item) throws Exception{
Map _data = null;
uimenulist _sharechooser = null;
_data = new Map();
_data.setObject((Map.MyMap)(_item));
_sharechooser = mostCurrent._uimodule._createmenulist(mostCurrent.activityBA,mostCurrent._activity.getObject(),"Main","Share type");
// Here the hash itself is the item value, so the three share handlers receive it as a String
// rather than a map.
_sharechooser._additemwithvalue("Link only","itemShareLinkOnly",_data.Get("itemValue"));
_sharechooser._additemwithvalue("Link with title","itemShareLinkAndTitle",_data.Get("itemValue"));
_sharechooser._additemwithvalue("Link inside .URL file","itemShareUrlFile",_data.Get("itemValue"));
_sharechooser._show();
return "";
}
public static String  _itemsharelinkandtitle_click(String _linkhash) throws Exception{
_sharelink(_linkhash,true);
return "";
}
public static String  _itemsharelinkonly_click(String _linkhash) throws Exception{
_sharelink(_linkhash,false);
return "";
}
public static String  _itemshareurlfile_click(String _linkhash) throws Exception{
_shareurlfile(_linkhash,true);
return "";
}
public static String  _itemsvw_itemclick(int _itempos,Object _linkhash) throws Exception{
// A plain tap opens the link in an external app.
_openlink(true,BA.ObjectToString(_linkhash));
return "";
}
public static String  _itemsvw_itemicon(int _itempos,Object _linkhash) throws Exception{
uimenulist _linkchooser = null;
Map _itemvalue = null;
_linkchooser = mostCurrent._uimodule._createmenulist(mostCurrent.activityBA,mostCurrent._activity.getObject(),"Main","Link action");
// Every action in the chooser receives the same map with the tapped position and the link hash.
_itemvalue = Common.createMap(new Object[]{"itemPosition",_itempos,"itemValue",_linkhash});
_linkchooser._additem("Open in browser","itemOpenBrowser",_itemvalue.getObject(),mostCurrent._uimodule._loadthemeicon(mostCurrent.activityBA,"open_in_browser",mostCurrent._thememanager._isdarktheme(mostCurrent.activityBA)));
_linkchooser._additem("Internal browser","itemBrowse",_itemvalue.getObject(),mostCurrent._uimodule._loadthemeicon(mostCurrent.activityBA,"browse",mostCurrent._thememanager._isdarktheme(mostCurrent.activityBA)));
_linkchooser._additem("Share","itemShare",_itemvalue.getObject(),mostCurrent._uimodule._loadthemeicon(mostCurrent.activityBA,"share",mostCurrent._thememanager._isdarktheme(mostCurrent.activityBA)));
// This action and Delete lead to the buy-full dialog through their click handlers.
_linkchooser._additem("Add to Saved.io","itemSavedio",_itemvalue.getObject(),mostCurrent._uimodule._loadthemeicon(mostCurrent.activityBA,"savedio",mostCurrent._thememanager._isdarktheme(mostCurrent.activityBA)));
_linkchooser._additem("Copy to clipboard","itemClipboard",_itemvalue.getObject(),mostCurrent._uimodule._loadthemeicon(mostCurrent.activityBA,"clipboard",mostCurrent._thememanager._isdarktheme(mostCurrent.activityBA)));
_linkchooser._additem("Edit","itemEdit",_itemvalue.getObject(),mostCurrent._uimodule._loadthemeicon(mostCurrent.activityBA,"edit",mostCurrent._thememanager._isdarktheme(mostCurrent.activityBA)));
_linkchooser._additem("Delete","itemDelete",_itemvalue.getObject(),mostCurrent._uimodule._loadthemeicon(mostCurrent.activityBA,"delete",mostCurrent._thememanager._isdarktheme(mostCurrent.activityBA)));
_linkchooser._show();
return "";
}
public static String  _itemsvw_itemlongclick(int _itempos,Object _linkhash) throws Exception{
_showbuyfulldialog();
return "";
}
public static String  _loadlinks(String _category,String _searchtext) throws Exception{
String _loadingtitle = "";
String _filtertext = "";
if (_searchtext.equals("")) { 
_loadingtitle = "loading, please wait...";
 }else {
_loadingtitle = "searching, please wait...";
 };
// The wording shows whether a search is running. The same text is used for the status bar and the
// progress dialog.
_showprogress(_loadingtitle,_loadingtitle);
_filtercategory = _category;
_filtersearch = _searchtext;
_alllinks = mostCurrent._storemanager._getalllinks(mostCurrent.activityBA);
// false sorts in descending order, so the newest timestamps come first.
_alllinks.SortType("timestamp",false);
mostCurrent._itemsview._clearitems();
// Only the first 20 matching links from the sorted list are added here.
_additems(0,20);
mostCurrent._uimodule._showtoast(mostCurrent.activityBA,"TRIAL version shows only few dozen of saved links at once",true);
// Yields to the message queue so the toast and progress dialog can draw before the progress is
// hidden.
Common.DoEvents();
if (Common.Not(_category.equals(mostCurrent._storemanager._all_categories))) { 
_filtertext = "category: "+_category;};
if (Common.Not(_searchtext.equals(""))) { 
// A search text overwrites the category text, matching _additems, where search takes precedence.
// For example, category "Work" with search "news" shows "search: news".
_filtertext = "search: "+_searchtext;};
_hideprogress(_filtertext);
return "";
}
public static String  _additems(int _start,int _count) throws Exception{
int _i = 0;
int _added = 0;
_linktype _link = null;
boolean _matches = false;
// Returns at once if start is past the last index, which also covers an empty list, where the last
// index is -1.
if (_start>_alllinks.getSize()-1) { 
return "";};
_added = 0;
{
final int limit = _alllinks.getSize()-1;
_i = _start ;
for (;_i <= limit ;_i = _i + 1 ) {
// The loop stops after count matches, not after count scanned entries. For example, with count 20
// it may scan the whole list to find 20 matches.
if (Common.Not(_added<_count)) { 
break;};
_link = (_linktype)(_alllinks.Get(_i));
// a search text takes precedence over the category filter
if (_filtersearch.equals("")==false) { 
_matches = ((_link.title.toLowerCase().contains(_filtersearch.toLowerCase())) || (_link.link.toLowerCase().contains(_filtersearch.toLowerCase())));
 }else {
_matches = ((_filtercategory.equals(mostCurrent._storemanager._all_categories)) || (_filtercategory.equals(_link.category)));
 };
if (_matches) { 
// This sets the date format on the shared DateTime object, which also affects any later
// DateTime.Date call elsewhere in the app.
DateTime.setDateFormat("MMM yyyy");
mostCurrent._itemsview._additem(_link.hash,_link.title,_link.link,DateTime.Date(_link.timestamp));
_added = _added+1;
 };
 }
};
return "";
}
public static String  _mnuabouthistory_click() throws Exception{
mostCurrent._uimodule._showhistorydialog(mostCurrent.activityBA,mostCurrent._activity.getObject(),false);
return "";
}
public static String  _mnubuy_click() throws Exception{
_showbuyfulldialog();
return "";
}
public static String  _mnucategory_click() throws Exception{
BA.IterableList _categories = null;
uimenulist _mnl = null;
int _i = 0;
String _category = "";
_categories = mostCurrent._storemanager._getcategories(mostCurrent.activityBA,false);
_mnl = mostCurrent._uimodule._createmenulist(mostCurrent.activityBA,mostCurrent._activity.getObject(),"Main","Filter by category");
// The all-categories entry comes first; picking it removes the category filter.
_mnl._additemwithvalue(mostCurrent._storemanager._all_categories,"mnuCategorySelected",mostCurrent._storemanager._all_categories);
{
final int size = _categories.getSize();
for (_i = 0;_i < size ;_i++ ) {
_category = BA.ObjectToString(_categories.Get(_i));
_mnl._additemwithvalue(_category,"mnuCategorySelected",_category);
 }
};
_mnl._show();
return "";
}
public static String  _mnucategoryselected_click(String _category) throws Exception{
// Choosing a category clears any active search, because the search text passed is empty.
_loadlinks(_category,"");
return "";
}
public static String  _mnudiagnostics_click() throws Exception{
String _title = "";
String _version = "";
String _syncts = "";
String _linksnum = "";
String _catsnum = "";
String _deviceid = "";
String _deviceinfo = "";
String _html = "";
_title = Common.Application.getLabelName();
_version = Common.Application.getVersionName();
_syncts = mostCurrent._commonmodule._formatdatetime(mostCurrent.activityBA,mostCurrent._commonmodule._formatdate(mostCurrent.activityBA,mostCurrent._storemanager.getSyncTimestamp(mostCurrent.activityBA)),true);
_linksnum = BA.NumberToString(mostCurrent._storemanager._getalllinks(mostCurrent.activityBA).getSize());
_catsnum = BA.NumberToString(mostCurrent._storemanager._getcategories(mostCurrent.activityBA,false).getSize());
_deviceid = mostCurrent._commonmodule._getdeviceid(mostCurrent.activityBA);
// Newlines in the device info become HTML breaks, because the dialog renders the text as HTML.
_deviceinfo = mostCurrent._commonmodule._getdeviceinfo(mostCurrent.activityBA).replace("\n","<br>");
_html = "<center><b>"+_title+" "+_version+"</b><br>"+"<img src='file:///android_asset/icon.png' height='48' width='48' style='vertical-align: middle;'>"+"</center><br>"+"<small>Sync time: "+_syncts+"<br>"+"# of links stored: "+_linksnum+"<br>"+"# of user categories: "+_catsnum+"<br>"+"Device Id: "+_deviceid+"<br>"+_deviceinfo+"Locale: "+mostCurrent._commonmodule._getlanguage(mostCurrent.activityBA)+"</small>";
mostCurrent._uimodule.createMessageDialog(mostCurrent.activityBA,mostCurrent._activity.getObject(),"Main","",Common.Null,false,"Diagnostics",_html,"CLOSE","")._show();
return "";
}
public static String  _mnuexport_click() throws Exception{
_showbuyfulldialog();
return "";
}
public static String  _mnufeedback_click() throws Exception{
mostCurrent._commonmodule._sendfeedback(mostCurrent.activityBA);
return "";
}
public static String  _mnuhelp_click() throws Exception{
mostCurrent._uimodule._showhelpdialog(mostCurrent.activityBA,mostCurrent._activity.getObject());
return "";
}
public static String  _mnuimport_click() throws Exception{
_showbuyfulldialog();
return "";
}
public static String  _mnumore_click() throws Exception{
mostCurrent._commonmodule._opendeveloperpage(mostCurrent.activityBA);
return "";
}
public static String  _mnupurchases_click() throws Exception{
_showbuyfulldialog();
return "";
}
public static String  _mnusearch_click() throws Exception{
uidatadialog _search = null;
_search = new uidatadialog();
// The event prefix "mnuSearchDialog" routes OK to _mnusearchdialog_ok.
_search._initialize(mostCurrent.activityBA,mostCurrent._activity.getObject(),"Main","mnuSearchDialog","Search","Link or title to search","insert or paste some text");
_search._setinputtype(EditTextWrapper.INPUT_TYPE_TEXT);
_search._show();
return "";
}
public static String  _mnusearchdialog_ok(uidatadialog _dialog) throws Exception{
// A search always runs across all categories; any previous category filter is dropped.
_loadlinks(mostCurrent._storemanager._all_categories,_dialog._getdata());
mostCurrent._uimodule._showtoast(mostCurrent.activityBA,"use CATEGORIES then ALL CATEGORIES to clear the search",true);
return "";
}
public static String  _mnusettings_click() throws Exception{
_showbuyfulldialog();
return "";
}
public static String  _mnusharethisapp_click() throws Exception{
String _text = "";
String _lang = "";
_lang = mostCurrent._commonmodule._getlanguage(mostCurrent.activityBA).toLowerCase();
switch (BA.switchObjectToInt(_lang,"","","","","")) {
case 0: 
_text = Common.Application.getLabelName()+" \u00e8 una fantastica app per gestire i link delle tue pagine web preferite, descrizione completa e installazione su ";
 break;
case 1: 
_text = Common.Application.getLabelName()+" es una aplicaci\u00f3n incre\u00edble para administrar tus enlaces de p\u00e1ginas web favoritas, descripci\u00f3n completa e instalaci\u00f3n en ";
 break;
case 2: 
_text = Common.Application.getLabelName()+" \u00e9 um aplicativo incr\u00edvel para gerenciar seus links de p\u00e1ginas web favoritas, descri\u00e7\u00e3o completa e instala\u00e7\u00e3o em ";
 break;
case 3: 
_text = Common.Application.getLabelName()+" est une application \u00e9tonnante pour g\u00e9rer vos liens web favoris, description compl\u00e8te et installation \u00e0 ";
 break;
case 4: 
_text = Common.Application.getLabelName()+" ist eine erstaunliche app um ihre lieblings webseiten links zu verwalten, vollst\u00e4ndige beschreibung und installation unter ";
 break;
default: 
_text = Common.Application.getLabelName()+" is an amazing app to manage your favorite web pages links, full description and installation at ";
 break;
}
;
// The store URL prefix and the package name are appended to the chosen text.
_text = _text+_storeurlprefix+Common.Application.getPackageName();
mostCurrent._commonmodule._sharetext(mostCurrent.activityBA,"Share this app with:",_text);
return "";
}
public static String  _mnusync_click() throws Exception{
_showbuyfulldialog();
return "";
}
public static String  _openlink(boolean _openexternal,String _linkhash) throws Exception{
_linktype _link = null;
_link = mostCurrent._storemanager._getlink(mostCurrent.activityBA,_linkhash);
// Unknown hashes and empty links return quietly without opening anything.
if (_link== null || (_link.link).equals("")) { 
return "";};
if (_openexternal) { 
mostCurrent._commonmodule._openurl(mostCurrent.activityBA,_link.link);
 }else {
// The in-app view is attached on top of the activity under the event prefix "Browser".
mostCurrent._uimodule.createOutputBrowsable(mostCurrent.activityBA,mostCurrent._activity.getObject(),"Browser",_link.link)._attachtoactivity();
 };
return "";
}
public static String  _process_globals() throws Exception{
// encoded string constants
_shareheadertext = BA.__b(new byte[]{}, 217199);
_storeurlprefix = BA.__b(new byte[]{}, 35284);
_defaulttitle = BA.__b(new byte[]{}, 798522);
_inprogress = false;
// The list and the intent wrapper start empty. The first comparison in _handlestartingintent
// therefore differs from the real starting intent, so that intent is processed.
_alllinks = new List();
_filtercategory = "";
_filtersearch = "";
_googledrive = new zgoogledrive();
_startingintent = new IntentWrapper();
_startingdata = "";
_prefix_http = BA.__b(new byte[]{}, 33900);
_prefix_https = BA.__b(new byte[]{}, 632069);
_scope_full = BA.__b(new byte[]{}, 164964);
_scope_adf = BA.__b(new byte[]{}, 996514);
_market_url = "market://details?id=";
_feedback_email = "feedback@example.com";
return "";
}
public static String  _handlestartingintent() throws Exception{
String _action = "";
try {
// only handle an intent that has not been processed yet
if (mostCurrent._activity.GetStartingIntent().equals(_startingintent) == false) { 
// The intent is recorded before it is processed, so a failure inside still counts as handled.
_startingintent = mostCurrent._activity.GetStartingIntent();
if (_startingintent.IsInitialized()) { 
_action = _startingintent.getAction();
// MAIN maps to case 0 and takes the default branch, so a normal launch adds nothing.
switch (BA.switchObjectToInt(_action,"android.intent.action.MAIN","android.intent.action.VIEW","android.intent.action.SEND")) {
case 1: 
if (_startingintent.GetData()!= null) { 
// VIEW data that starts with the app's own package name is ignored; only other data is offered as
// a link.
if (Common.Not(_startingintent.GetData().startsWith(Common.Application.getPackageName()))) { 
_addfromintent(true);
 };
 };
 break;
case 2: 
// A SEND without the text extra only produces a toast.
if (_startingintent.HasExtra(mostCurrent._commonmodule._intent_extra_text)) { 
_addfromintent(false);
 }else {
mostCurrent._uimodule._showtoast(mostCurrent.activityBA,"no link to add",true);
 };
 break;
default:
 break;
}
;
 };
 };
 } 
       catch (Exception e) {
			// Any failure is recorded and shown as a toast rather than propagated, so resume
			// continues.
			processBA.setLastException(e);
mostCurrent._uimodule._showtoast(mostCurrent.activityBA,"error processing intent: "+mostCurrent._commonmodule._translateerror(mostCurrent.activityBA,Common.LastException(mostCurrent.activityBA).getMessage()),true);
 };
return "";
}
public static String  _addfromintent(boolean _fromdata) throws Exception{
Map _linkdata = null;
String _title = "";
String _link = "";
_linkdata = _getlinkfromintent(_startingintent,_fromdata);
_link = BA.ObjectToString(_linkdata.Get("linkUrl"));
_title = BA.ObjectToString(_linkdata.Get("linkTitle"));
// New links from intents start in the uncategorised category with the add (not edit) mode.
_showlinkdialog(false,"Add link",_title,_link,mostCurrent._storemanager._category_uncategorized);
return "";
}
public static String  _shownotificationifenabled(String _text) throws Exception{
// The notification is kept only when the setting is "yes" or "persistent"; any other value cancels
// it and returns.
if (!mostCurrent._settingsmanager._getsetting(mostCurrent.activityBA,mostCurrent._settingsmanager._notification_icon).equals(mostCurrent._settingsmanager._notification_icon_yes)) { 
if (!mostCurrent._settingsmanager._getsetting(mostCurrent.activityBA,mostCurrent._settingsmanager._notification_icon).equals(mostCurrent._settingsmanager._notification_icon_persistent)) { 
mostCurrent._uimodule._cancelmainnotification(mostCurrent.activityBA);
return "";
 };
 };
mostCurrent._uimodule._shownotification(mostCurrent.activityBA,_text);
return "";
}
public static String  _setstatustext(String _title) throws Exception{
mostCurrent._topbar.setStatusText(_title);
return "";
}
public static String  _sharelink(String _linkhash,boolean _withtitle) throws Exception{
_linktype _link = null;
String _text = "";
_link = mostCurrent._storemanager._getlink(mostCurrent.activityBA,_linkhash);
// With a title the text is "title\nlink"; otherwise it is just the link.
_text = (_withtitle ? _link.title+"\n" : "")+_link.link;
mostCurrent._commonmodule._sharetext(mostCurrent.activityBA,"Share with:",_text);
return "";
}
public static String  _shareurlfile(String _linkhash,boolean _attachfile) throws Exception{
_linktype _link = null;
StringBuilderWrapper _sb = null;
List _attachments = null;
String _subject = "";
_link = mostCurrent._storemanager._getlink(mostCurrent.activityBA,_linkhash);
_sb = new StringBuilderWrapper();
_attachments = new List();
_sb.Initialize();
_attachments.Initialize();
try {
// The only caller in this file passes true, so a .url file is attached and the body starts empty.
if (_attachfile) { 
_subject = Common.Application.getLabelName()+" .url attached";
_attachments.Add(_writeurlfile(_link.title,_link.link));
 }else {
_subject = Common.Application.getLabelName()+" share";
_sb.Append(_link.title).Append("\n").Append(_link.link);
 };
// Both branches end with a footer naming the app and its store listing.
_sb.Append("\n").Append("\n").Append("Shared by ").Append(Common.Application.getLabelName()).Append("\n").Append(_storeurlprefix).Append(Common.Application.getPackageName());
// The recipient is left empty, so the user chooses it in the mail app.
mostCurrent._commonmodule._sendemail(mostCurrent.activityBA,"",_subject,_sb.ToString(),_attachments);
 } 
       catch (Exception e) {
			processBA.setLastException(e);
// Failures while writing the file or sending the email only show a toast.
mostCurrent._uimodule._showtoast(mostCurrent.activityBA,"error creating/sharing .url file",true);
 };
return "";
}
public static String  _showprogress(String _title,String _message) throws Exception{
// Yields first so pending UI work is drawn before the items view is hidden.
Common.DoEvents();
_inprogress = true;
_setstatustext(_title);
mostCurrent._itemsview._setvisible(false);
mostCurrent._uimodule._showprogressdialog(mostCurrent.activityBA,_message,false);
return "";
}
public static String  _hideprogress(String _title) throws Exception{
Common.DoEvents();
_inprogress = false;
// The status text is set to the filter description, or to empty when no filter is active.
_setstatustext(_title);
mostCurrent._itemsview._setvisible(true);
mostCurrent._uimodule._hideprogressdialog(mostCurrent.activityBA);
return "";
}
public static String  _tpbarbuttonadd_click() throws Exception{
// All fields start empty; _dialoglink_ok fills in the default title and category if they are still
// empty on OK.
_showlinkdialog(false,"Add link","","","");
return "";
}
public static String  _tpbarbuttonmenu_click() throws Exception{
mostCurrent._menuhybrid._displaypanel();
return "";
}
}
