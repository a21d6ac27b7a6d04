/*
 * Stand-in for the Reflection library used by B4A programs: written from the project's callers, not
 * from that library. Real java.lang.reflect over the Target object.
 * Type names are Java class names ("android.text.TextUtils$TruncateAt", "[B"); primitives are
 * written "java.lang.int", "java.lang.boolean" ... (plain "int", "boolean" ... are accepted too).
 */
package anywheresoftware.b4a.agraham.reflection;

import android.app.Activity;
import android.content.Context;
import android.view.KeyEvent;
import android.view.View;

import anywheresoftware.b4a.BA;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

public class Reflection {
	/** The object that RunMethod, GetField, SetOnKeyListener ... work on. */
	public Object Target;

	private static Class<?> classOf(String name) throws ClassNotFoundException {
		String n = name.startsWith("java.lang.") && name.indexOf('.', 10) < 0 ? name.substring(10) : name;
		switch (n) {
		case "boolean": return boolean.class;
		case "byte": return byte.class;
		case "char": return char.class;
		case "short": return short.class;
		case "int": return int.class;
		case "long": return long.class;
		case "float": return float.class;
		case "double": return double.class;
		default: return Class.forName(name, true, Reflection.class.getClassLoader());
		}
	}

	private static Class<?>[] classesOf(String[] names) throws ClassNotFoundException {
		if (names == null)
			return new Class<?>[0];
		Class<?>[] c = new Class<?>[names.length];
		for (int i = 0; i < names.length; i++)
			c[i] = classOf(names[i]);
		return c;
	}

	/** A method of c (public, inherited or declared) made callable. */
	private static Method findMethod(Class<?> c, String name, Class<?>[] types) throws NoSuchMethodException {
		Method m;
		try {
			m = c.getMethod(name, types);
		} catch (NoSuchMethodException e) {
			m = null;
			for (Class<?> k = c; k != null && m == null; k = k.getSuperclass()) {
				try {
					m = k.getDeclaredMethod(name, types);
				} catch (NoSuchMethodException e2) {
					// look further up
				}
			}
			if (m == null)
				throw e;
		}
		return callable(m);
	}

	/** The same method declared by a public class or interface, else m opened up. */
	public static Method callable(Method m) {
		if (Modifier.isPublic(m.getModifiers()) && Modifier.isPublic(m.getDeclaringClass().getModifiers()))
			return m;
		Method pub = publicDeclaration(m.getDeclaringClass(), m);
		if (pub != null)
			return pub;
		try {
			m.setAccessible(true);
		} catch (RuntimeException e) {
			// left as it is; invoking reports the problem
		}
		return m;
	}

	private static Method publicDeclaration(Class<?> c, Method m) {
		if (c == null)
			return null;
		if (Modifier.isPublic(c.getModifiers())) {
			try {
				Method p = c.getDeclaredMethod(m.getName(), m.getParameterTypes());
				if (Modifier.isPublic(p.getModifiers()))
					return p;
			} catch (NoSuchMethodException e) {
				// not declared here
			}
		}
		for (Class<?> i : c.getInterfaces()) {
			Method p = publicDeclaration(i, m);
			if (p != null)
				return p;
		}
		return publicDeclaration(c.getSuperclass(), m);
	}

	private static Field findField(Class<?> c, String name) throws NoSuchFieldException {
		try {
			return c.getField(name);
		} catch (NoSuchFieldException e) {
			for (Class<?> k = c; k != null; k = k.getSuperclass()) {
				try {
					Field f = k.getDeclaredField(name);
					f.setAccessible(true);
					return f;
				} catch (NoSuchFieldException e2) {
					// look further up
				}
			}
			throw e;
		}
	}

	public static Object invoke(Method m, Object target, Object[] args) throws Exception {
		try {
			return m.invoke(target, args == null ? new Object[0] : args);
		} catch (InvocationTargetException e) {
			Throwable t = e.getCause();
			if (t instanceof Exception)
				throw (Exception) t;
			if (t instanceof Error)
				throw (Error) t;
			throw e;
		}
	}

	/** The text value converted to the parameter type (numbers, booleans, enums, strings). */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	private static Object fromText(String value, Class<?> type) {
		if (type == String.class || type == CharSequence.class || type == Object.class)
			return value;
		if (type == boolean.class || type == Boolean.class)
			return Boolean.parseBoolean(value.trim());
		if (type == int.class || type == Integer.class)
			return (int) Double.parseDouble(value);
		if (type == long.class || type == Long.class)
			return (long) Double.parseDouble(value);
		if (type == float.class || type == Float.class)
			return Float.parseFloat(value);
		if (type == double.class || type == Double.class)
			return Double.parseDouble(value);
		if (type == short.class || type == Short.class)
			return (short) Double.parseDouble(value);
		if (type == byte.class || type == Byte.class)
			return (byte) Double.parseDouble(value);
		if (type == char.class || type == Character.class)
			return value.charAt(0);
		if (type.isEnum())
			return Enum.valueOf((Class<? extends Enum>) type, value);
		throw new IllegalArgumentException("cannot pass text as " + type.getName());
	}

	public Object GetStaticField(String className, String fieldName) throws Exception {
		return findField(classOf(className), fieldName).get(null);
	}

	/** A field (public or not) of Target. */
	public Object GetField(String fieldName) throws Exception {
		return findField(Target.getClass(), fieldName).get(Target);
	}

	/** A new object of the class, made by its no-argument constructor. */
	public Object CreateObject(String className) throws Exception {
		return classOf(className).getConstructor().newInstance();
	}

	/** A method of Target's class with the given parameter types (null: none). */
	public Method GetMethod(String methodName, String[] types) throws Exception {
		return findMethod(Target.getClass(), methodName, classesOf(types));
	}

	public Object InvokeMethod(Object target, Method method, Object[] args) throws Exception {
		return invoke(method, target, args);
	}

	public Object RunStaticMethod(String className, String methodName, Object[] args, String[] types) throws Exception {
		return invoke(findMethod(classOf(className), methodName, classesOf(types)), null, args);
	}

	/** Calls Target's method that takes no parameters. */
	public Object RunMethod(String methodName) throws Exception {
		return invoke(findMethod(Target.getClass(), methodName, new Class<?>[0]), Target, null);
	}

	/** Calls Target's method that takes one parameter of the given type, passed as text. */
	public Object RunMethod2(String methodName, String value, String type) throws Exception {
		Class<?> c = classOf(type);
		return invoke(findMethod(Target.getClass(), methodName, new Class<?>[] { c }), Target,
				new Object[] { fromText(value, c) });
	}

	/** Calls Target's method with the given parameter types. */
	public Object RunMethod4(String methodName, Object[] args, String[] types) throws Exception {
		return invoke(findMethod(Target.getClass(), methodName, classesOf(types)), Target, args);
	}

	public Context GetContext(BA ba) {
		return ba.context;
	}

	/** The activity of the BA, or for a process BA the activity it currently runs. */
	public Activity GetActivity(BA ba) {
		if (ba.activity != null)
			return ba.activity;
		if (ba.sharedProcessBA != null && ba.sharedProcessBA.activityBA != null) {
			BA a = ba.sharedProcessBA.activityBA.get();
			if (a != null)
				return a.activity;
		}
		return null;
	}

	/**
	 * Target (a View) gets a key listener that raises subName(viewTag As Object, keyCode As Int,
	 * keyEvent As Object) on ba, for key down and key up; the sub's boolean result consumes the key.
	 */
	public void SetOnKeyListener(final BA ba, final String subName) {
		((View) Target).setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				Object res = ba.raiseEvent(v, subName, v.getTag(), keyCode, event);
				return Boolean.TRUE.equals(res);
			}
		});
	}
}
