/*
 * Stand-in for the B4A runtime's Intent object: written from the project's callers, not from the
 * B4A library. It wraps a real android.content.Intent.
 */
package anywheresoftware.b4a.objects;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;

import anywheresoftware.b4a.AbsObjectWrapper;

import java.io.Serializable;

public class IntentWrapper extends AbsObjectWrapper<Intent> {
	public static final String ACTION_VIEW = Intent.ACTION_VIEW;
	public static final String ACTION_SEND = Intent.ACTION_SEND;

	/** A new intent with the action and, when uri is not empty, the data URI. */
	public void Initialize(String action, String uri) {
		Intent i = new Intent(action);
		if (uri != null && uri.length() > 0)
			i.setData(Uri.parse(uri));
		setObject(i);
	}

	public String getAction() {
		return getObject().getAction();
	}

	/** The data URI as text, or null when the intent has none. */
	public String GetData() {
		return getObject().getDataString();
	}

	/** Sets the MIME type and keeps the data URI (Intent.setType alone would clear it). */
	public void SetType(String type) {
		Intent i = getObject();
		if (i.getData() != null)
			i.setDataAndType(i.getData(), type);
		else
			i.setType(type);
	}

	public boolean HasExtra(String name) {
		return getObject().hasExtra(name);
	}

	@SuppressWarnings("deprecation")
	public Object GetExtra(String name) {
		Bundle extras = getObject().getExtras();
		return extras == null ? null : extras.get(name);
	}

	public void PutExtra(String name, Object value) {
		Intent i = getObject();
		if (value == null || value instanceof String)
			i.putExtra(name, (String) value);
		else if (value instanceof CharSequence)
			i.putExtra(name, (CharSequence) value);
		else if (value instanceof Integer)
			i.putExtra(name, (Integer) value);
		else if (value instanceof Long)
			i.putExtra(name, (Long) value);
		else if (value instanceof Boolean)
			i.putExtra(name, (Boolean) value);
		else if (value instanceof Double)
			i.putExtra(name, (Double) value);
		else if (value instanceof Float)
			i.putExtra(name, (Float) value);
		else if (value instanceof Parcelable)
			i.putExtra(name, (Parcelable) value);
		else if (value instanceof Serializable)
			i.putExtra(name, (Serializable) value);
		else
			i.putExtra(name, String.valueOf(value));
	}

	/** Replaces the intent with a chooser (title shown) that wraps it. */
	public void WrapAsIntentChooser(String title) {
		setObject(Intent.createChooser(getObject(), title));
	}
}
