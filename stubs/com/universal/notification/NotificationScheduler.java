// Replacement for the local-notification library's scheduler: each reminder becomes an alarm for NotificationReceiver.
package com.universal.notification;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class NotificationScheduler {
    private static final NotificationScheduler instance = new NotificationScheduler();

    private Map<Integer, LocalNotification> reminders = new HashMap<>();
    private Context context;
    private Class<?> activity;

    public static NotificationScheduler getInstance() {
        return instance;
    }

    /** Keeps the reminders, and the activity that a tapped one opens. */
    public void setNotifications(Map<Integer, LocalNotification> reminders, Context context, Class<?> activity) {
        this.reminders = reminders;
        this.context = context.getApplicationContext();
        this.activity = activity;
    }

    /** Schedules each kept reminder at its time; one alarm per id, so scheduling again replaces it. */
    public void schedule() {
        for (LocalNotification reminder : reminders.values()) {
            Intent show = new Intent(context, NotificationReceiver.class)
                    .putExtra("id", reminder.id)
                    .putExtra("icon", reminder.icon)
                    .putExtra("title", reminder.title)
                    .putExtra("text", reminder.text)
                    .putExtra("activity", activity.getName());
            PendingIntent alarm = PendingIntent.getBroadcast(context, reminder.id, show,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            ((AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).set(AlarmManager.RTC_WAKEUP, reminder.when, alarm);
            Log.d("Notification", "reminder " + reminder.id + " at " + new Date(reminder.when) + ": " + reminder.title + " / " + reminder.text);
        }
    }
}
