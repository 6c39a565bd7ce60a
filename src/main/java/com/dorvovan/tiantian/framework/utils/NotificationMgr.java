/*
 * Posts system notifications through NotificationManager. Every variant sets a ticker, a title,
 * sound and vibration defaults, a fixed count of 10, and a tap action that opens MainActivity and
 * then dismisses the notification. The variants differ only in extras and ID: a plain one, a
 * BigTextStyle one, a progress one driven by a background thread, one keyed by a class's hash
 * code, and one built with NotificationCompat. Posting again under an ID replaces whatever is
 * shown under it, and 222 is shared by several methods. The lazily created instance keeps the
 * first Context it gets, but every method works with the Context passed to it.
 */
package com.dorvovan.tiantian.framework.utils;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.dorvovan.tiantian.MainActivity;

public class NotificationMgr {

	private static NotificationMgr instance;
	private static String TAG = NotificationMgr.class.getSimpleName();
	private Context context;
	public NotificationMgr(Context context){
		this.context = context;
	}
	
	/**
	 * The instance is created on the first call only; later calls return it and ignore their
	 * Context argument.
	 */
	public static NotificationMgr getInstance(Context context){
		if(instance == null){
			instance = new NotificationMgr(context);
		}
		return instance;
	}
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	public void setBuilderDefaultNotification(Context context, String ticker, String notificationTitle, String notificationMessage){
		NotificationManager nm =(NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
	
		// Every method builds this same PendingIntent (MainActivity, request code 0), so the
		// system keeps one entry, and FLAG_UPDATE_CURRENT refreshes it with the newest Intent
		// instead of creating another.
		PendingIntent pendingI = PendingIntent.getActivity(context, 0, new Intent(context, MainActivity.class), PendingIntent.FLAG_UPDATE_CURRENT);
	
		Notification.Builder  buildNotification = new Notification.Builder(context);
		buildNotification.setTicker(ticker);
		buildNotification.setWhen(System.currentTimeMillis());
		// The count is always 10; no argument feeds it.
		buildNotification.setNumber(10); //MessageCount
		buildNotification.setContentTitle(notificationTitle);
		buildNotification.setContentText(notificationMessage);
		buildNotification.setDefaults(Notification.DEFAULT_SOUND|Notification.DEFAULT_VIBRATE);
		buildNotification.setContentIntent(pendingI); //클릭시, 제거하기
		buildNotification.setAutoCancel(true);
		// Only this method and the class-keyed overload set a priority.
		buildNotification.setPriority(Notification.PRIORITY_MAX);

		// No other method here uses ID 111, so only another call to this method replaces this
		// notification.
		nm.notify(111, buildNotification.build());
	}
	
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	public static void setBuilderLongTextNotification(Context context, String ticker, String notificationTitle, String notificationMessage, String longText){
		NotificationManager nm =(NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
		PendingIntent pendingI = PendingIntent.getActivity(
				context, 
				0, 
				new Intent(context, MainActivity.class), 
				PendingIntent.FLAG_UPDATE_CURRENT);

		Notification.Builder  buildNotification = new Notification.Builder(context);
		buildNotification.setTicker(ticker);
		buildNotification.setWhen(System.currentTimeMillis());
		buildNotification.setNumber(10); //MessageCount
		buildNotification.setContentTitle(notificationTitle);
		buildNotification.setDefaults(Notification.DEFAULT_SOUND|Notification.DEFAULT_VIBRATE);
		buildNotification.setContentIntent(pendingI); //클릭시, 제거하기
		buildNotification.setAutoCancel(true);
		
		// The style attaches itself to the builder. When expanded, it shows the message as its
		// title, longText as the body and a fixed summary line.
		Notification.BigTextStyle  textStyle = new Notification.BigTextStyle(buildNotification);
		textStyle.setSummaryText("and More +");
		textStyle.setBigContentTitle(notificationMessage);
		textStyle.bigText(longText);
		buildNotification.setStyle(textStyle);

		// ID 222 is shared with the image, compat and progress methods, so any of them replaces
		// this notification, and the progress thread cancels it when it finishes.
		nm.notify(222, buildNotification.build());
	}
	
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	public void setBuilderImageNotification(Context context, String ticker, String notificationTitle, String notificationMessage, String imagePath){
		NotificationManager nm =(NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
		PendingIntent pendingI = PendingIntent.getActivity(
				context, 
				0, 
				new Intent(context, MainActivity.class), 
				PendingIntent.FLAG_UPDATE_CURRENT);

		Notification.Builder  buildNotification = new Notification.Builder(context);
		buildNotification.setTicker(ticker);
		buildNotification.setWhen(System.currentTimeMillis());
		buildNotification.setNumber(10); //MessageCount
		buildNotification.setContentTitle(notificationTitle);
		buildNotification.setContentText(notificationMessage);
		buildNotification.setDefaults(Notification.DEFAULT_SOUND|Notification.DEFAULT_VIBRATE);
		buildNotification.setContentIntent(pendingI); //클릭시, 제거하기
		buildNotification.setAutoCancel(true);
	
		nm.notify(222, buildNotification.build());
 	}
	
	public void handleLoadedBitmap(Bitmap bm){
		
	}
		
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	public void setBuilderProgressNotification(Context context, String ticker, String notificationTitle, String notificationMessage){
		final NotificationManager nm =(NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
		PendingIntent pendingI = PendingIntent.getActivity(
				context, 
				0, 
				new Intent(context, MainActivity.class), 
				PendingIntent.FLAG_UPDATE_CURRENT);

		final Notification.Builder  mCompatBuilder = new Notification.Builder(context);
		mCompatBuilder.setTicker(ticker);
		mCompatBuilder.setWhen(System.currentTimeMillis());
		mCompatBuilder.setNumber(10); //MessageCount
		mCompatBuilder.setContentTitle(notificationTitle);
		mCompatBuilder.setContentText(notificationMessage);
		mCompatBuilder.setDefaults(Notification.DEFAULT_SOUND|Notification.DEFAULT_VIBRATE);
		mCompatBuilder.setContentIntent(pendingI); //클릭시, 제거하기
		mCompatBuilder.setAutoCancel(true); 
		// Zero max and current values with indeterminate=true show a moving bar with no
		// percentage. Ongoing keeps the user from swiping it away until the thread cancels it.
		mCompatBuilder.setProgress(0, 0, true);
		mCompatBuilder.setOngoing(true);
		nm.notify(666, mCompatBuilder.build());
 	
			//아래는 값 변화를 알기 위해 Thread를 이용
		nm.notify(222, mCompatBuilder.build());
		// The thread advances the bar once every 100 ms for 100 steps, about ten seconds. Each
		// step reposts ID 666 with i out of 100 and text showing i. An interrupt only skips that
		// step's wait.
		new Thread(new Runnable() {
				
				@Override
				public void run() {
					for(int i=1; i<=100; i++){
						try {
							Thread.sleep(100);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					    mCompatBuilder.setProgress(100, i, false);
					    mCompatBuilder.setContentText("ProgressBar : "+i);
					    nm.notify(666, mCompatBuilder.build());
					     // At i = 100 the progress notification is removed right after its final
					     // update is posted.
					     if(i>=100)
					    	 nm.cancel(666);
					}
					// Once the loop ends, ID 222 is cleared as well, which also removes anything
					// another method posted under 222 during those ten seconds.
					nm.cancel(222);
				}
		}).start();
	}
		
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	public void setBuilderDefaultNotification(Class<?> clazz, Context context, String ticker, String notificationTitle, String notificationMessage){
		NotificationManager nm =(NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
	
		PendingIntent pendingI = PendingIntent.getActivity(context, 0, new Intent(context, MainActivity.class), PendingIntent.FLAG_UPDATE_CURRENT);
	
		Notification.Builder  buildNotification = new Notification.Builder(context);
		buildNotification.setTicker(ticker);
		buildNotification.setWhen(System.currentTimeMillis());
		buildNotification.setNumber(10); //MessageCount
		buildNotification.setContentTitle(notificationTitle);
		buildNotification.setContentText(notificationMessage);
		buildNotification.setDefaults(Notification.DEFAULT_SOUND|Notification.DEFAULT_VIBRATE);
		buildNotification.setContentIntent(pendingI); //클릭시, 제거하기
		buildNotification.setAutoCancel(true);
		buildNotification.setPriority(Notification.PRIORITY_MAX);

		nm.notify(clazz.hashCode(), buildNotification.build());
	}
	
	/**
	 * Same content as the plain variant, but built with NotificationCompat.Builder and without a
	 * priority. It posts under the shared ID 222.
	 */
	public void setCompatBuilderDefaultNotification(Context context, String ticker, String notificationTitle, String notificationMessage){
		NotificationManager nm =(NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
	
		PendingIntent pendingI = PendingIntent.getActivity(context, 0, new Intent(context, MainActivity.class), PendingIntent.FLAG_UPDATE_CURRENT);
	
		NotificationCompat.Builder  buildNotification = new NotificationCompat.Builder(context);
		buildNotification.setTicker(ticker);
		buildNotification.setWhen(System.currentTimeMillis());
		buildNotification.setNumber(10); //MessageCount
		buildNotification.setContentTitle(notificationTitle);
		buildNotification.setContentText(notificationMessage);
		buildNotification.setDefaults(Notification.DEFAULT_SOUND|Notification.DEFAULT_VIBRATE);
		buildNotification.setContentIntent(pendingI); //클릭시, 제거하기
		buildNotification.setAutoCancel(true);
	
		nm.notify(222, buildNotification.build());
	}
}
