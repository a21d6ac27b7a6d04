/*
 * Stand-in for the B4A runtime's Intent object: written from the project's callers, not from the
 * B4A library. It wraps a real android.content.Intent.
 */
package anywheresoftware.b4a.objects;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import anywheresoftware.b4a.AbsObjectWrapper;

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

	/** The app puts text extras only. */
	public void PutExtra(String name, Object value) {
		getObject().putExtra(name, value == null ? null : String.valueOf(value));
	}

	/** Replaces the intent with a chooser (title shown) that wraps it. */
	public void WrapAsIntentChooser(String title) {
		setObject(Intent.createChooser(getObject(), title));
	}
}
