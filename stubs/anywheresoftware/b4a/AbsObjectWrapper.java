/*
 * Stand-in for the B4A runtime's AbsObjectWrapper, written from the project's callers (not from the
 * B4A library): the base of every wrapper type. It holds one Android/Java object; two wrappers are
 * equal when they hold the same (equal) object.
 */
package anywheresoftware.b4a;

public abstract class AbsObjectWrapper<T> {
	private T object;

	/** The wrapped object; throws when the wrapper was not initialized. */
	public T getObject() {
		if (object == null)
			throw new RuntimeException("Object should first be initialized (" + getClass().getSimpleName() + ").");
		return object;
	}

	public T getObjectOrNull() {
		return object;
	}

	public void setObject(T object) {
		this.object = object;
	}

	public boolean IsInitialized() {
		return object != null;
	}

	/** Puts o into the wrapper w and returns w. */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	public static <W extends AbsObjectWrapper> W ConvertToWrapper(W w, Object o) {
		w.setObject(o);
		return w;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o)
			return true;
		if (!(o instanceof AbsObjectWrapper))
			return false;
		Object other = ((AbsObjectWrapper<?>) o).object;
		return object == null ? other == null : object.equals(other);
	}

	@Override
	public int hashCode() {
		return object == null ? 0 : object.hashCode();
	}
}
