/*
 * Stand-in for the B4A JSON library: written from the project's callers (zgoogledrive), not from
 * the B4A library. Parsing and generation go through Android's own org.json.
 * JSON objects become Map.MyMap, JSON arrays java.util.ArrayList, JSON null becomes null.
 */
package anywheresoftware.b4a.objects.collections;

import anywheresoftware.b4a.AbsObjectWrapper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Iterator;

public class JSONParser {
	private JSONTokener tokener;

	public void Initialize(String text) {
		tokener = new JSONTokener(text);
	}

	/** Reads the next JSON object of the text as a Map. */
	public Map NextObject() throws JSONException {
		Object v = tokener.nextValue();
		if (!(v instanceof JSONObject))
			throw new JSONException("JSON object expected, found: " + v);
		Map m = new Map();
		m.setObject(toMap((JSONObject) v));
		return m;
	}

	private static Map.MyMap toMap(JSONObject o) throws JSONException {
		Map.MyMap m = new Map.MyMap();
		Iterator<String> keys = o.keys();
		while (keys.hasNext()) {
			String k = keys.next();
			m.put(k, fromJson(o.get(k)));
		}
		return m;
	}

	private static Object fromJson(Object v) throws JSONException {
		if (v == JSONObject.NULL)
			return null;
		if (v instanceof JSONObject)
			return toMap((JSONObject) v);
		if (v instanceof JSONArray) {
			JSONArray a = (JSONArray) v;
			ArrayList<Object> l = new ArrayList<Object>(a.length());
			for (int i = 0; i < a.length(); i++)
				l.add(fromJson(a.get(i)));
			return l;
		}
		return v;
	}

	/** Writes a Map (with nested maps, lists and arrays) as JSON text. */
	public static class JSONGenerator {
		private JSONObject json;

		public void Initialize(Map map) throws JSONException {
			json = (JSONObject) toJson(map.getObject());
		}

		public String ToString() {
			return json.toString();
		}

		private static Object toJson(Object v) throws JSONException {
			if (v == null)
				return JSONObject.NULL;
			if (v instanceof AbsObjectWrapper)
				return toJson(((AbsObjectWrapper<?>) v).getObjectOrNull());
			if (v instanceof java.util.Map) {
				JSONObject o = new JSONObject();
				for (java.util.Map.Entry<?, ?> e : ((java.util.Map<?, ?>) v).entrySet())
					o.put(String.valueOf(e.getKey()), toJson(e.getValue()));
				return o;
			}
			if (v instanceof java.util.List) {
				JSONArray a = new JSONArray();
				for (Object item : (java.util.List<?>) v)
					a.put(toJson(item));
				return a;
			}
			if (v.getClass().isArray()) {
				JSONArray a = new JSONArray();
				int n = Array.getLength(v);
				for (int i = 0; i < n; i++)
					a.put(toJson(Array.get(v, i)));
				return a;
			}
			if (v instanceof Number || v instanceof Boolean || v instanceof String)
				return v;
			return String.valueOf(v);
		}
	}
}
