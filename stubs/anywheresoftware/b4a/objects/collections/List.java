/*
 * Stand-in for the B4A runtime's List collection: written from the project's callers, not from the
 * B4A library. It wraps a java.util.List (an ArrayList after Initialize).
 */
package anywheresoftware.b4a.objects.collections;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class List extends AbsObjectWrapper<java.util.List<Object>> implements BA.IterableList {

	public void Initialize() {
		setObject(new ArrayList<Object>());
	}

	public void Add(Object item) {
		getObject().add(item);
	}

	/** Adds every item of the other list, in order. */
	public void AddAll(List other) {
		getObject().addAll(other.getObject());
	}

	@Override
	public Object Get(int index) {
		return getObject().get(index);
	}

	@Override
	public int getSize() {
		return getObject().size();
	}

	public void Clear() {
		getObject().clear();
	}

	public void RemoveAt(int index) {
		getObject().remove(index);
	}

	/** Sorts the items (strings, or any values as text) ignoring case. */
	public void SortCaseInsensitive(boolean ascending) {
		Comparator<Object> c = new Comparator<Object>() {
			@Override
			public int compare(Object a, Object b) {
				return String.valueOf(a).compareToIgnoreCase(String.valueOf(b));
			}
		};
		Collections.sort(getObject(), ascending ? c : Collections.reverseOrder(c));
	}

	/**
	 * Sorts objects by the value of one of their public fields (e.g. main._linktype.timestamp).
	 * Numbers compare by value, strings by text, other comparable values by their own order.
	 */
	public void SortType(final String fieldName, boolean ascending) {
		Comparator<Object> c = new Comparator<Object>() {
			@Override
			public int compare(Object a, Object b) {
				return compareValues(fieldValue(a, fieldName), fieldValue(b, fieldName));
			}
		};
		Collections.sort(getObject(), ascending ? c : Collections.reverseOrder(c));
	}

	private static Object fieldValue(Object o, String fieldName) {
		if (o == null)
			return null;
		try {
			Field f = o.getClass().getField(fieldName);
			return f.get(o);
		} catch (NoSuchFieldException e) {
			throw new RuntimeException("SortType: " + o.getClass().getName() + " has no public field " + fieldName, e);
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	private static int compareValues(Object a, Object b) {
		if (a == b)
			return 0;
		if (a == null)
			return -1;
		if (b == null)
			return 1;
		if (a instanceof Number && b instanceof Number) {
			if ((a instanceof Long || a instanceof Integer || a instanceof Short || a instanceof Byte)
					&& (b instanceof Long || b instanceof Integer || b instanceof Short || b instanceof Byte))
				return Long.compare(((Number) a).longValue(), ((Number) b).longValue());
			return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
		}
		if (a instanceof Comparable && a.getClass() == b.getClass())
			return ((Comparable) a).compareTo(b);
		return String.valueOf(a).compareTo(String.valueOf(b));
	}
}
