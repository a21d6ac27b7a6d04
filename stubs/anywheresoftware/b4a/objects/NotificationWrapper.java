/*
 * Stand-in for the B4A runtime's Notification: written from the project's callers, not from the
 * B4A library. Notify posts a real notification through the NotificationManager (on a channel from
 * SDK 26 on); its small icon is the app's drawable resource named by setIcon ("icon"), and a tap
 * opens the activity given to SetInfo as the launcher would. Cancel removes the notification with
 * that id.
 */
package anywheresoftware.b4a.objects;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import anywheresoftware.b4a.BA;

public class NotificationWrapper {
	private static final String CHANNEL_ID = "notifications";
	private String iconName = "icon";
	private boolean vibrate;
	private boolean sound;
	private boolean light;
	private boolean autoCancel;
	private boolean onGoing;
	private Context context;
	private String title = "";
	private String body = "";
	private Intent intent;

	/** A notification with sound, vibration and light on, as the project then sets them. */
	public void Initialize() {
		iconName = "icon";
		vibrate = true;
		sound = true;
		light = true;
		autoCancel = false;
		onGoing = false;
		context = null;
		intent = null;
	}

	/** The name of the app's drawable resource shown as the small icon. */
	public void setIcon(String name) {
		iconName = name;
	}

	public void setVibrate(boolean value) {
		vibrate = value;
	}

	public void setSound(boolean value) {
		sound = value;
	}

	public void setLight(boolean value) {
		light = value;
	}

	public void setAutoCancel(boolean value) {
		autoCancel = value;
	}

	public void setOnGoingEvent(boolean value) {
		onGoing = value;
	}

	/** Title, text, and the activity class that a tap opens. */
	public void SetInfo(BA ba, String title, String body, Object activity) {
		this.context = ba.context.getApplicationContext();
		this.title = title;
		this.body = body;
		intent = new Intent(context, (Class<?>) activity);
		intent.setAction(Intent.ACTION_MAIN);
		intent.addCategory(Intent.CATEGORY_LAUNCHER);
	}

	@SuppressWarnings("deprecation")
	public void Notify(int id) {
		Context ctx = context();
		NotificationManager manager = (NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification.Builder builder;
		if (Build.VERSION.SDK_INT >= 26) {
			NotificationChannel channel = new NotificationChannel(CHANNEL_ID,
					ctx.getApplicationInfo().loadLabel(ctx.getPackageManager()),
					sound ? NotificationManager.IMPORTANCE_DEFAULT : NotificationManager.IMPORTANCE_LOW);
			channel.enableVibration(vibrate);
			channel.enableLights(light);
			if (!sound)
				channel.setSound(null, null);
			manager.createNotificationChannel(channel);
			builder = new Notification.Builder(ctx, CHANNEL_ID);
		} else {
			builder = new Notification.Builder(ctx);
			int defaults = 0;
			if (sound)
				defaults |= Notification.DEFAULT_SOUND;
			if (vibrate)
				defaults |= Notification.DEFAULT_VIBRATE;
			if (light)
				defaults |= Notification.DEFAULT_LIGHTS;
			builder.setDefaults(defaults);
		}
		int icon = ctx.getResources().getIdentifier(iconName, "drawable", ctx.getPackageName());
		if (icon == 0)
			throw new RuntimeException("no drawable resource named " + iconName);
		builder.setSmallIcon(icon)
				.setContentTitle(title)
				.setContentText(body)
				.setAutoCancel(autoCancel)
				.setOngoing(onGoing);
		if (intent != null)
			builder.setContentIntent(PendingIntent.getActivity(ctx, 0, intent,
					PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
		manager.notify(id, builder.build());
	}

	public void Cancel(int id) {
		((NotificationManager) context().getSystemService(Context.NOTIFICATION_SERVICE)).cancel(id);
	}

	/** The context from SetInfo or, for a notification that was only initialized, the application's. */
	private Context context() {
		return context != null ? context : BA.applicationContext;
	}
}
