/*
 * Stand-in for the B4A runtime's Common keywords, written from the project's callers (not from the
 * B4A library). Static members only; class modules reach them through their null field __c.
 *
 * - Msgbox / Msgbox2: the host cannot run a nested modal loop, so they show the dialog (an
 *   AlertDialog) and return DialogResponse.CANCEL at once, without waiting for the user.
 * - ExitApplication: finishes the current activity and kills the process (android.os.Process);
 *   under Robolectric the kill is only recorded.
 * - DoEvents: there is no nested message loop to run; it does nothing.
 * - CallSub* / SubExists: the target is a class instance ("_name" called on it), a module name
 *   ("Main" is the class main of the project's package) or a module's Class (its static "_name").
 *   Names are matched ignoring case. A missing sub is skipped and CallSub returns "".
 *   The Delayed variants post the call to the main thread's queue.
 */
package anywheresoftware.b4a.keywords;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.Toast;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.keywords.constants.DialogResponse;
import anywheresoftware.b4a.keywords.constants.Gravity;
import anywheresoftware.b4a.keywords.constants.KeyCodes;
import anywheresoftware.b4a.keywords.constants.TypefaceWrapper;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

public class Common {
	public static final boolean True = true;
	public static final boolean False = false;
	public static final Object Null = null;
	public static final String CRLF = "\n";

	public static final B4AApplication Application = new B4AApplication();
	public static final DateTime DateTime = new DateTime();
	public static final anywheresoftware.b4a.objects.streams.File File = new anywheresoftware.b4a.objects.streams.File();
	public static final Colors Colors = new Colors();
	public static final Gravity Gravity = new Gravity();
	public static final KeyCodes KeyCodes = new KeyCodes();
	public static final TypefaceWrapper Typeface = new TypefaceWrapper();

	/** The display density (also set by BALayout.setDeviceScale when the activity starts). */
	public static float Density = Resources.getSystem().getDisplayMetrics().density;

	public static boolean Not(boolean value) {
		return !value;
	}

	public static char Chr(int code) {
		return (char) code;
	}

	public static double Abs(double value) {
		return Math.abs(value);
	}

	public static double Sqrt(double value) {
		return Math.sqrt(value);
	}

	public static double Power(double base, double exponent) {
		return Math.pow(base, exponent);
	}

	/** The angle of (x, y), in degrees. */
	public static double ATan2D(double y, double x) {
		return Math.toDegrees(Math.atan2(y, x));
	}

	public static double SinD(double degrees) {
		return Math.sin(Math.toRadians(degrees));
	}

	public static double CosD(double degrees) {
		return Math.cos(Math.toRadians(degrees));
	}

	/** dip to pixels. */
	public static int DipToCurrent(int dip) {
		return (int) (Density * dip);
	}

	/** A percentage of the activity layout's width, in pixels. */
	public static int PerXToCurrent(float percentage, BA ba) {
		View vg = layoutOf(ba);
		int width;
		if (vg != null && vg.getWidth() > 0)
			width = vg.getWidth();
		else if (vg != null && vg.getLayoutParams() != null && vg.getLayoutParams().width > 0)
			width = vg.getLayoutParams().width;
		else
			width = ba.context.getResources().getDisplayMetrics().widthPixels;
		return (int) (percentage / 100f * width);
	}

	/** A percentage of the activity layout's height, in pixels. */
	public static int PerYToCurrent(float percentage, BA ba) {
		View vg = layoutOf(ba);
		int height;
		if (vg != null && vg.getHeight() > 0)
			height = vg.getHeight();
		else if (vg != null && vg.getLayoutParams() != null && vg.getLayoutParams().height > 0)
			height = vg.getLayoutParams().height;
		else
			height = ba.context.getResources().getDisplayMetrics().heightPixels;
		return (int) (percentage / 100f * height);
	}

	private static View layoutOf(BA ba) {
		if (ba.vg != null)
			return ba.vg;
		return ba.getActivityBA().vg;
	}

	/** The activity a dialog or an activity start belongs to (null when there is none). */
	private static Activity activityOf(BA ba) {
		if (ba != null && ba.activity != null)
			return ba.activity;
		if (ba != null && ba.getActivityBA().activity != null)
			return ba.getActivityBA().activity;
		BA last = BA.lastActivityBA == null ? null : BA.lastActivityBA.get();
		return last == null ? null : last.activity;
	}

	/** Nothing to run here: the host has no nested message loop, the queued work runs after the sub returns. */
	public static void DoEvents() {
	}

	/** Finishes the current activity and kills the process (under Robolectric the kill is only recorded). */
	public static void ExitApplication() {
		BA last = BA.lastActivityBA == null ? null : BA.lastActivityBA.get();
		if (last != null && last.activity != null)
			last.activity.finish();
		android.os.Process.killProcess(android.os.Process.myPid());
	}

	/** The exception last stored with setLastException on ba (or its process BA); its message is never null. */
	public static Exception LastException(BA ba) {
		Throwable e = ba.getLastException();
		if (e == null)
			return new Exception("");
		String message = e.getMessage() != null ? e.getMessage() : e.toString();
		return new Exception(message, e);
	}

	public static CanvasWrapper.BitmapWrapper LoadBitmap(String dir, String fileName) throws Exception {
		CanvasWrapper.BitmapWrapper b = new CanvasWrapper.BitmapWrapper();
		b.Initialize(dir, fileName);
		return b;
	}

	/** Shows the message with an OK button; returns at once (see the top of this file). */
	public static void Msgbox(String message, String title, BA ba) {
		Activity activity = activityOf(ba);
		if (activity == null) {
			BA.LogInfo("Msgbox without an activity: " + message);
			return;
		}
		Msgbox.showMessageBox(activity, message, title, "OK", "", "", null);
	}

	/**
	 * Shows the message with up to three buttons (positive, cancel, negative; an empty text leaves a
	 * button out) and returns DialogResponse.CANCEL at once (see the top of this file).
	 */
	public static int Msgbox2(String message, String title, String positive, String cancel, String negative,
			Bitmap icon, BA ba) {
		Activity activity = activityOf(ba);
		if (activity == null) {
			BA.LogInfo("Msgbox2 without an activity: " + message);
			return DialogResponse.CANCEL;
		}
		Msgbox.showMessageBox(activity, message, title, positive, cancel, negative,
				icon == null ? null : new BitmapDrawable(activity.getResources(), icon));
		// In B4A, Msgbox2 waits for the user and returns DialogResponse.POSITIVE, CANCEL or
		// NEGATIVE for the button pressed; here the result is CANCEL whichever button is pressed
		// later.
		return DialogResponse.CANCEL;
	}

	public static void ProgressDialogShow2(BA ba, String text, boolean cancelable) {
		Activity activity = activityOf(ba);
		if (activity == null) {
			BA.LogInfo("ProgressDialogShow2 without an activity: " + text);
			return;
		}
		Msgbox.showProgress(activity, text, cancelable);
	}

	public static void ProgressDialogHide() {
		Msgbox.hideProgress();
	}

	public static void ToastMessageShow(String message, boolean longDuration) {
		Toast.makeText(B4AApplication.context(), message, longDuration ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
	}

	/** The object that raised the event being handled. */
	public static Object Sender(BA ba) {
		return BA.senderHolder.get();
	}

	/**
	 * Starts an activity: o is an Intent, a wrapper holding one, a module's Class or a module name.
	 * It is started from the current activity (from the application context with a new task when
	 * there is none).
	 */
	public static void StartActivity(BA ba, Object o) {
		Context context = ba != null ? ba.context : B4AApplication.context();
		Object target = o instanceof AbsObjectWrapper ? ((AbsObjectWrapper<?>) o).getObject() : o;
		Intent intent;
		if (target instanceof Intent)
			intent = (Intent) target;
		else if (target instanceof Class)
			intent = new Intent(context, (Class<?>) target);
		else if (target instanceof String)
			intent = new Intent(context, moduleClass(ba, (String) target));
		else
			throw new RuntimeException("StartActivity: cannot start " + target);
		Activity activity = activityOf(ba);
		if (activity != null) {
			activity.startActivity(intent);
		} else {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
		}
	}

	/** A new Map holding the key/value pairs (k1, v1, k2, v2, ...). */
	public static Map createMap(Object[] data) {
		Map m = new Map();
		m.Initialize();
		for (int i = 0; i + 1 < data.length; i += 2)
			m.Put(data[i], data[i + 1]);
		return m;
	}

	// ---- CallSub, CallSubDelayed, SubExists (see the top of this file) ----

	public static boolean SubExists(BA ba, Object target, String sub) {
		if (target == null || sub == null)
			return false;
		Class<?> cls = targetClass(ba, target);
		return cls != null && findSub(cls, sub, -1, target instanceof Class || target instanceof String) != null;
	}

	public static Object CallSubNew(BA ba, Object target, String sub) {
		return callSub(ba, target, sub);
	}

	public static Object CallSubNew2(BA ba, Object target, String sub, Object arg1) {
		return callSub(ba, target, sub, arg1);
	}

	public static Object CallSubNew3(BA ba, Object target, String sub, Object arg1, Object arg2) {
		return callSub(ba, target, sub, arg1, arg2);
	}

	public static void CallSubDelayed(BA ba, Object target, String sub) {
		postCallSub(ba, target, sub);
	}

	public static void CallSubDelayed2(BA ba, Object target, String sub, Object arg1) {
		postCallSub(ba, target, sub, arg1);
	}

	public static void CallSubDelayed3(BA ba, Object target, String sub, Object arg1, Object arg2) {
		postCallSub(ba, target, sub, arg1, arg2);
	}

	/**
	 * In B4A, CallSubDelayed also starts an activity or service module that is not running so the
	 * call can reach it; this stub only posts the call to the main thread's queue and never starts
	 * a module.
	 */
	private static void postCallSub(final BA ba, final Object target, final String sub, final Object... args) {
		BA.handler.post(new Runnable() {
			@Override
			public void run() {
				callSub(ba, target, sub, args);
			}
		});
	}

	private static Object callSub(BA ba, Object target, String sub, Object... args) {
		if (target == null || sub == null)
			return "";
		boolean isModule = target instanceof Class || target instanceof String;
		Class<?> cls = targetClass(ba, target);
		if (cls == null)
			return "";
		Method m = findSub(cls, sub, args.length, isModule);
		if (m == null) {
			if (findSub(cls, sub, -1, isModule) != null)
				throw new RuntimeException("Sub " + sub + " of " + cls.getSimpleName() + " does not take "
						+ args.length + " arguments.");
			return "";
		}
		return BA.invokeSub(m, Modifier.isStatic(m.getModifiers()) ? null : target, args);
	}

	/** The class whose subs are called: the module class for a name or a Class, else the instance's class. */
	private static Class<?> targetClass(BA ba, Object target) {
		if (target instanceof Class)
			return (Class<?>) target;
		if (target instanceof String) {
			try {
				return moduleClass(ba, (String) target);
			} catch (RuntimeException e) {
				return null;
			}
		}
		return target.getClass();
	}

	/** A module named in the code ("Main") is the lower-cased class in the project's package. */
	private static Class<?> moduleClass(BA ba, String name) {
		String pkg = ba != null ? ba.getPackageNameForModules() : B4AApplication.context().getPackageName();
		String className = (pkg.length() > 0 ? pkg + "." : "") + name.toLowerCase(BA.cul);
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			throw new RuntimeException("Module not found: " + name, e);
		}
	}

	/**
	 * The public "_sub" method (name compared ignoring case) taking argCount arguments (any count
	 * when argCount is -1); for a module only static methods count.
	 */
	private static Method findSub(Class<?> cls, String sub, int argCount, boolean staticOnly) {
		String wanted = "_" + sub;
		for (Method m : cls.getMethods()) {
			if (!m.getName().equalsIgnoreCase(wanted))
				continue;
			if (staticOnly && !Modifier.isStatic(m.getModifiers()))
				continue;
			if (argCount >= 0 && m.getParameterTypes().length != argCount)
				continue;
			return m;
		}
		return null;
	}
}
