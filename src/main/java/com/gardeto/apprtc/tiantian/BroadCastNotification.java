/*
 * Broadcast receiver that posts a practice-reminder notification built from the intent's id and
 * time extras. Tapping it opens ReservationActivity, and it dismisses itself. The id extra is also
 * the notification id, so a later broadcast with the same id replaces the earlier notification.
 */
package com.gardeto.apprtc.tiantian;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.nortevik.TianTian.R;
import com.dorvovan.tiantian.ui.booking.activities.ReservationActivity;

public class BroadCastNotification extends BroadcastReceiver {
    String bootCompletedAction = "android.intent.action.BOOT_COMPLETED";
    @Override
    public void onReceive(Context context, Intent intent) {

        // Expects the intent to carry extras; a missing id reads as 0 and a missing time appears
        // as null in the text.
        Bundle bundle= intent.getExtras();
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Intent notificationIntent = new Intent(context, ReservationActivity.class);

        // Request code 0 with FLAG_UPDATE_CURRENT means all these notifications share one
        // PendingIntent, which is updated in place.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        int id = bundle.getInt("id");
        String time = bundle.getString("time");
        Notification.Builder builder = new Notification.Builder(context);
        builder.setSmallIcon(R.drawable.jpush_notification_icon)
                .setTicker("HETT")//접근성 서비스를 켰을때 나오는 글
                .setWhen(System.currentTimeMillis())//현재 시간이 나옴
                .setNumber(1)
                .setContentTitle(context.getString(R.string.tiantian))//푸시 제목
                .setContentText(time + " " + context.getString(R.string.practice_will_start_soon)) //푸시 내용
                .setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE) // 기본 소리와 진동
                .setContentIntent(pendingIntent)
                .setAutoCancel(true);

        // Posting again with an existing id replaces that notification instead of adding another.
        notificationManager.notify(id, builder.build());

    }
}
