/*
 * Stand-in for the B4A runtime's B4AClass, written from the project's callers (not from the B4A
 * library): what every class module is. ImplB4AClass is the base the generated classes extend; its
 * ba field is the instance's own BA, created by the class's innerInitialize.
 */
package anywheresoftware.b4a;

public interface B4AClass {
	boolean IsInitialized();

	BA getActivityBA();

	public abstract static class ImplB4AClass implements B4AClass {
		/** The instance's BA; null until the instance's _initialize has run. */
		public BA ba;

		@Override
		public boolean IsInitialized() {
			return ba != null;
		}

		/** The BA of the activity the instance works for (see BA.getActivityBA). */
		@Override
		public BA getActivityBA() {
			return ba.getActivityBA();
		}
	}
}
