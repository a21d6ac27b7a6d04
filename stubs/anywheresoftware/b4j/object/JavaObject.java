/*
 * Stand-in for the JavaObject library used by B4A programs: written from the project's callers, not
 * from that library. Real java.lang.reflect: methods are found by name and by the arguments given
 * (boxed numbers and booleans match primitive parameters).
 * After InitializeStatic the wrapped object is the Class, and RunMethod calls its static methods.
 */
package anywheresoftware.b4j.object;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.agraham.reflection.Reflection;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

public class JavaObject extends AbsObjectWrapper<Object> {

	public void InitializeStatic(String className) throws ClassNotFoundException {
		setObject(Class.forName(className, true, JavaObject.class.getClassLoader()));
	}

	public Object RunMethod(String methodName, Object[] args) throws Exception {
		Object target = getObject();
		Object[] a = args == null ? new Object[0] : args;
		Method m = null;
		Object on = target;
		if (target instanceof Class) {
			m = find((Class<?>) target, methodName, a, true);
			on = null;
		}
		if (m == null) {
			m = find(target.getClass(), methodName, a, false);
			on = target;
		}
		if (m == null)
			throw new NoSuchMethodException(describe(target) + "." + methodName + " with " + a.length + " matching argument(s)");
		return Reflection.invoke(m, on, a);
	}

	/** RunMethod, with the result wrapped in a new JavaObject. */
	public JavaObject RunMethodJO(String methodName, Object[] args) throws Exception {
		JavaObject jo = new JavaObject();
		jo.setObject(RunMethod(methodName, args));
		return jo;
	}

	private static String describe(Object target) {
		return target instanceof Class ? ((Class<?>) target).getName() : target.getClass().getName();
	}

	private static Method find(Class<?> c, String name, Object[] args, boolean staticOnly) {
		for (Method m : c.getMethods()) {
			if (!m.getName().equals(name) || m.getParameterTypes().length != args.length)
				continue;
			if (staticOnly && !Modifier.isStatic(m.getModifiers()))
				continue;
			if (matches(m.getParameterTypes(), args))
				return Reflection.callable(m);
		}
		return null;
	}

	private static boolean matches(Class<?>[] types, Object[] args) {
		for (int i = 0; i < types.length; i++) {
			Class<?> t = box(types[i]);
			if (args[i] == null) {
				if (types[i].isPrimitive())
					return false;
			} else if (!t.isInstance(args[i]))
				return false;
		}
		return true;
	}

	private static Class<?> box(Class<?> c) {
		if (!c.isPrimitive())
			return c;
		if (c == int.class) return Integer.class;
		if (c == long.class) return Long.class;
		if (c == boolean.class) return Boolean.class;
		if (c == double.class) return Double.class;
		if (c == float.class) return Float.class;
		if (c == short.class) return Short.class;
		if (c == byte.class) return Byte.class;
		if (c == char.class) return Character.class;
		return Void.class;
	}
}
