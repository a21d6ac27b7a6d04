/*
 * Stand-in for the B4A runtime's Timer: written from the project's callers (delayer), not from the
 * B4A library. While enabled, a Runnable posted on BA.handler (the main looper) raises
 * "<eventname>_tick" on the given BA every interval milliseconds, with this Timer as the sender.
 */
package anywheresoftware.b4a.objects;

import anywheresoftware.b4a.BA;

public class Timer {
	private BA ba;
	private String eventName;
	private long interval;
	private boolean enabled;
	private Runnable tick;

	public void Initialize(BA ba, String eventName, long interval) {
		setEnabled(false);
		this.ba = ba;
		this.eventName = eventName.toLowerCase(BA.cul);
		this.interval = interval;
	}

	public void setEnabled(boolean value) {
		if (value == enabled)
			return;
		enabled = value;
		if (tick != null) {
			BA.handler.removeCallbacks(tick);
			tick = null;
		}
		if (value) {
			final Timer self = this;
			tick = new Runnable() {
				@Override
				public void run() {
					if (!enabled || tick != this)
						return;
					// the next tick is scheduled first, so a tick sub may disable the timer
					BA.handler.postDelayed(this, interval);
					ba.raiseEvent(self, eventName + "_tick");
				}
			};
			BA.handler.postDelayed(tick, interval);
		}
	}
}
