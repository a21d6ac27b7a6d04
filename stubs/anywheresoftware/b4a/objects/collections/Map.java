/*
 * Stand-in for the B4A runtime's Map collection: written from the project's callers, not from the
 * B4A library. It wraps an insertion-ordered java.util.LinkedHashMap (MyMap).
 * Put returns the previous value of the key.
 */
package anywheresoftware.b4a.objects.collections;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public class Map extends AbsObjectWrapper<Map.MyMap> {

	/** The map object itself: keeps the keys in insertion order. */
	public static class MyMap extends LinkedHashMap<Object, Object> {
		private static final long serialVersionUID = 1L;
	}

	public void Initialize() {
		setObject(new MyMap());
	}

	/** Stores value under key and returns the value the key had before (null when it was new). */
	public Object Put(Object key, Object value) {
		return getObject().put(key, value);
	}

	public Object Get(Object key) {
		return getObject().get(key);
	}

	public Object GetDefault(Object key, Object defaultValue) {
		MyMap m = getObject();
		return m.containsKey(key) ? m.get(key) : defaultValue;
	}

	public boolean ContainsKey(Object key) {
		return getObject().containsKey(key);
	}

	/** Removes the key and returns its value (null when it was missing). */
	public Object Remove(Object key) {
		return getObject().remove(key);
	}

	public int getSize() {
		return getObject().size();
	}

	/** The keys, in insertion order (a snapshot). */
	public BA.IterableList Keys() {
		return new Snapshot(new ArrayList<Object>(getObject().keySet()));
	}

	/** The values, in key insertion order (a snapshot). */
	public BA.IterableList Values() {
		return new Snapshot(new ArrayList<Object>(getObject().values()));
	}

	private static final class Snapshot implements BA.IterableList {
		private final ArrayList<Object> items;

		Snapshot(ArrayList<Object> items) {
			this.items = items;
		}

		@Override
		public int getSize() {
			return items.size();
		}

		@Override
		public Object Get(int index) {
			return items.get(index);
		}
	}
}
