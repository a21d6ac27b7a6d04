/*
 * Stand-in for the B4A runtime's BA object, written from the project's callers (not from the B4A
 * library). One BA exists per process module, per activity and per class instance. It holds the
 * context, the activity and its layout, the table of the module's subs ("_name" methods, keyed by
 * the lower-cased name without the underscore) and raises events by calling those subs through
 * reflection. The static helpers convert values the way the generated code expects.
 */
package anywheresoftware.b4a;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Locale;

public class BA {
	/** Runs posted work (delayed calls, layout waits, key handling) on the main thread. */
	public static Handler handler = new Handler(Looper.getMainLooper());
	/** The locale used to lower-case event and sub names. */
	public static Locale cul = Locale.US;
	/** The object that raised the event being handled (read by Common.Sender). */
	public static ThreadLocal<Object> senderHolder = new ThreadLocal<Object>();

	/*
	 * Stand-in plumbing for the keywords that take no BA (Application, ToastMessageShow,
	 * ExitApplication, the assets folder): the application context and the BA of the last
	 * activity that was created. Both are set by the constructors below.
	 */
	public static Context applicationContext;
	public static WeakReference<BA> lastActivityBA;

	public final Context context;
	/** null for a process BA. */
	public Activity activity;
	/** The activity's layout (the content view); null for a process BA. */
	public BALayout vg;
	public HashMap<String, Method> htSubs;
	/** The class instance whose subs are called; null for the static subs of a module. */
	public Object eventsTarget;
	public String className;
	/** The module's process BA; null when this BA is itself a process BA. */
	public BA processBA;
	public SharedProcessBA sharedProcessBA;

	private final String packageName;
	/** For a class instance created by an activity: that activity's BA. */
	private BA ownActivityBA;

	/** State shared by a process BA and every BA created under it. */
	public static class SharedProcessBA {
		/** The BA of the module's activity while it exists. */
		public WeakReference<BA> activityBA;
		boolean isActivityPaused;
		Throwable lastException;
	}

	/** A list that can be read by index (collections, key and value snapshots). */
	public interface IterableList {
		int getSize();

		Object Get(int index);
	}

	/** Implemented by class modules: calls a sub by its upper-cased name. */
	public interface SubDelegator {
		Object SubNotFound = new Object();

		Object callSub(String sub, Object sender, Object[] args) throws Exception;
	}

	/** The BA of a process module (processBA == null) or of an activity (processBA given). */
	public BA(Context context, BALayout vg, BA processBA, String packageName, String className) {
		this.context = context;
		this.vg = vg;
		this.processBA = processBA;
		this.packageName = packageName;
		this.className = className;
		this.activity = context instanceof Activity ? (Activity) context : null;
		if (processBA == null) {
			sharedProcessBA = new SharedProcessBA();
		} else {
			sharedProcessBA = processBA.sharedProcessBA;
			htSubs = processBA.htSubs;
		}
		rememberContext(context);
		if (activity != null) {
			ownActivityBA = this;
			lastActivityBA = new WeakReference<BA>(this);
		}
	}

	/** The BA of a class instance: context, activity and layout come from the parent BA. */
	public BA(BA parentBA, Object eventsTarget, HashMap<String, Method> htSubs, String className) {
		this.context = parentBA.context;
		this.activity = parentBA.activity;
		this.vg = parentBA.vg;
		this.eventsTarget = eventsTarget;
		this.htSubs = htSubs;
		this.className = className;
		this.packageName = parentBA.packageName;
		this.processBA = parentBA.processBA != null ? parentBA.processBA : parentBA;
		this.sharedProcessBA = parentBA.sharedProcessBA;
		if (parentBA.activity != null)
			ownActivityBA = parentBA.getActivityBA();
		rememberContext(context);
	}

	/** The latest application's context (a process has one; under Robolectric each test has its own). */
	private static void rememberContext(Context context) {
		if (context != null)
			applicationContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
	}

	/** Fills htSubs with every "_name" method of the class, keyed by "name" lower-cased. */
	public void loadHtSubs(Class<?> cls) {
		htSubs = new HashMap<String, Method>();
		for (Method m : cls.getDeclaredMethods()) {
			String name = m.getName();
			if (!name.startsWith("_") || name.length() < 2)
				continue;
			String key = name.substring(1).toLowerCase(cul);
			if (htSubs.containsKey(key))
				continue;
			m.setAccessible(true);
			htSubs.put(key, m);
		}
	}

	public boolean subExists(String name) {
		return htSubs != null && htSubs.containsKey(subKey(name));
	}

	public Object raiseEvent(Object sender, String event, Object... params) {
		return raiseEvent2(sender, false, event, false, params);
	}

	/**
	 * Calls the sub named after the event on eventsTarget (null for static subs). A missing sub
	 * returns null (or throws when throwErrorIfMissingSub). While the activity is paused, events
	 * that are not allowed during the pause are dropped.
	 */
	public Object raiseEvent2(Object sender, boolean allowDuringPause, String event, boolean throwErrorIfMissingSub,
			Object... params) {
		String key = subKey(event);
		Method m = htSubs == null ? null : htSubs.get(key);
		if (m == null) {
			if (throwErrorIfMissingSub)
				throw new RuntimeException("Sub " + key + " was not found.");
			return null;
		}
		if (!allowDuringPause && sharedProcessBA != null && sharedProcessBA.isActivityPaused) {
			LogInfo("ignoring event (activity is paused): " + key);
			return null;
		}
		Object previous = senderHolder.get();
		senderHolder.set(sender);
		try {
			return invokeSub(m, eventsTarget, params);
		} catch (RuntimeException e) {
			setLastException(e);
			throw e;
		} finally {
			senderHolder.set(previous);
		}
	}

	private static String subKey(String name) {
		String key = name.toLowerCase(cul);
		return key.startsWith("_") ? key.substring(1) : key;
	}

	/**
	 * Invokes a sub with the arguments converted to its parameter types. An exception thrown by
	 * the sub is rethrown unchecked, unwrapped from the reflection layer.
	 */
	public static Object invokeSub(Method m, Object target, Object[] params) {
		Object[] args = convertArgs(m, params);
		try {
			m.setAccessible(true);
			return m.invoke(target, args);
		} catch (InvocationTargetException e) {
			Throwable cause = e.getCause() != null ? e.getCause() : e;
			if (cause instanceof RuntimeException)
				throw (RuntimeException) cause;
			if (cause instanceof Error)
				throw (Error) cause;
			throw new RuntimeException(cause);
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		} catch (IllegalArgumentException e) {
			throw new RuntimeException("Sub " + m.getName() + ": arguments do not match its parameters", e);
		}
	}

	private static Object[] convertArgs(Method m, Object[] params) {
		Class<?>[] types = m.getParameterTypes();
		Object[] given = params == null ? new Object[0] : params;
		if (given.length != types.length)
			throw new RuntimeException("Sub " + m.getName() + " expects " + types.length + " arguments, got "
					+ given.length + ".");
		Object[] args = new Object[types.length];
		for (int i = 0; i < types.length; i++)
			args[i] = convertArg(types[i], given[i]);
		return args;
	}

	private static Object convertArg(Class<?> type, Object value) {
		if (type == String.class)
			return value == null || value instanceof String ? value : ObjectToString(value);
		if (!type.isPrimitive())
			return value;
		if (type == boolean.class)
			return value == null ? Boolean.FALSE : ObjectToBoolean(value);
		if (type == char.class)
			return value instanceof Character ? value : Character.valueOf(value == null ? '\0' : ObjectToString(value).charAt(0));
		double d = value == null ? 0 : ObjectToNumber(value);
		if (type == int.class)
			return (int) d;
		if (type == long.class)
			return value instanceof Long ? (Long) value : (long) d;
		if (type == double.class)
			return d;
		if (type == float.class)
			return (float) d;
		if (type == short.class)
			return (short) d;
		if (type == byte.class)
			return (byte) d;
		return value;
	}

	/**
	 * The BA of the activity this BA belongs to: itself for an activity, the creating activity's
	 * BA for a class instance made by an activity, otherwise the module's current activity BA
	 * (this BA when there is none).
	 */
	public BA getActivityBA() {
		if (ownActivityBA != null)
			return ownActivityBA;
		if (sharedProcessBA != null && sharedProcessBA.activityBA != null) {
			BA a = sharedProcessBA.activityBA.get();
			if (a != null)
				return a;
		}
		return this;
	}

	/** The package of the project's modules (module names given as strings are looked up in it). */
	public String getPackageNameForModules() {
		if (packageName != null && packageName.length() > 0)
			return packageName;
		int dot = className == null ? -1 : className.lastIndexOf('.');
		return dot > 0 ? className.substring(0, dot) : "";
	}

	public void setActivityPaused(boolean paused) {
		sharedProcessBA.isActivityPaused = paused;
	}

	public void setLastException(Throwable e) {
		if (sharedProcessBA != null)
			sharedProcessBA.lastException = e;
	}

	/** The exception stored by setLastException on this BA or its process BA (null when none). */
	public Throwable getLastException() {
		return sharedProcessBA == null ? null : sharedProcessBA.lastException;
	}

	/** No hooks are installed in this runtime. */
	public boolean runHook(String name, Object target, Object[] args) {
		return false;
	}

	/**
	 * Nothing in the project starts an activity for a result through the BA, so no callback waits
	 * for a result here.
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}

	/** This runtime never runs in the designer's shell (debug) mode. */
	public static boolean isShellModeRuntimeCheck(BA ba) {
		return false;
	}

	/**
	 * Returns the bytes as UTF-8 text; the key is ignored. It decodes nothing: a hidden constant
	 * (empty bytes) stays an empty string.
	 */
	public static String __b(byte[] b, int key) {
		return new String(b, StandardCharsets.UTF_8);
	}

	/** Compares the sub names of SubDelegator.callSub, ignoring case. */
	public static boolean fastSubCompare(String s1, String s2) {
		return s1 != null && s1.equalsIgnoreCase(s2);
	}

	/** The index of the first value equal to o (numbers compared by value), or -1. */
	public static int switchObjectToInt(Object o, Object... values) {
		if (o == null)
			return -1;
		for (int i = 0; i < values.length; i++) {
			Object v = values[i];
			if (v == null)
				continue;
			if (o instanceof Number && v instanceof Number) {
				if (((Number) o).doubleValue() == ((Number) v).doubleValue())
					return i;
			} else if (o.equals(v)) {
				return i;
			}
		}
		return -1;
	}

	public static String ObjectToString(Object o) {
		if (o instanceof Double)
			return NumberToString(((Double) o).doubleValue());
		if (o instanceof Float)
			return NumberToString(((Float) o).floatValue());
		return String.valueOf(o);
	}

	/** Whole numbers without a decimal part ("3"), others as Java prints them. */
	public static String NumberToString(double d) {
		if (d == Math.rint(d) && !Double.isInfinite(d) && Math.abs(d) < 1e15)
			return Long.toString((long) d);
		return Double.toString(d);
	}

	public static String NumberToString(float f) {
		if (f == Math.rint(f) && !Float.isInfinite(f) && Math.abs(f) < 1e15)
			return Long.toString((long) f);
		return Float.toString(f);
	}

	public static String NumberToString(long l) {
		return Long.toString(l);
	}

	public static String NumberToString(int i) {
		return Integer.toString(i);
	}

	public static double ObjectToNumber(Object o) {
		if (o instanceof Number)
			return ((Number) o).doubleValue();
		if (o instanceof Character)
			return (Character) o;
		return Double.parseDouble(String.valueOf(o).trim());
	}

	public static long ObjectToLongNumber(Object o) {
		if (o instanceof Number)
			return ((Number) o).longValue();
		String s = String.valueOf(o).trim();
		try {
			return Long.parseLong(s);
		} catch (NumberFormatException e) {
			return (long) Double.parseDouble(s);
		}
	}

	public static boolean ObjectToBoolean(Object o) {
		if (o instanceof Boolean)
			return (Boolean) o;
		return Boolean.parseBoolean(String.valueOf(o).trim());
	}

	/** A readable "[field=value, ...]" of the object's public instance fields. */
	public static String TypeToString(Object o, boolean isB4XObject) {
		if (o == null)
			return "null";
		StringBuilder sb = new StringBuilder("[");
		boolean first = true;
		for (Field f : o.getClass().getDeclaredFields()) {
			int mod = f.getModifiers();
			if (!Modifier.isPublic(mod) || Modifier.isStatic(mod))
				continue;
			if (!first)
				sb.append(", ");
			first = false;
			Object value;
			try {
				value = f.get(o);
			} catch (IllegalAccessException e) {
				value = "?";
			}
			sb.append(f.getName()).append('=').append(value == o ? "(this)" : ObjectToString(value));
		}
		return sb.append(']').toString();
	}

	public static void LogInfo(String message) {
		Log.i("B4A", message);
	}
}
