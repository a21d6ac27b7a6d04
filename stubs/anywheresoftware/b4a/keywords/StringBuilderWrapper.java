/*
 * Stand-in for the B4A runtime's StringBuilder keyword, written from the project's callers (not
 * from the B4A library): wraps a java.lang.StringBuilder.
 */
package anywheresoftware.b4a.keywords;

import anywheresoftware.b4a.AbsObjectWrapper;

public class StringBuilderWrapper extends AbsObjectWrapper<StringBuilder> {
	public void Initialize() {
		setObject(new StringBuilder());
	}

	/** Appends the text and returns this builder, so calls can be chained. */
	public StringBuilderWrapper Append(String text) {
		getObject().append(text);
		return this;
	}

	public String ToString() {
		return getObject().toString();
	}
}
