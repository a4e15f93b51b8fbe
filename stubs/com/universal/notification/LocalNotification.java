// Replacement for the local-notification library's reminder: what to show, and when.
package com.universal.notification;

public class LocalNotification {
    final int id;
    final int icon;
    final String title;
    final String text;
    final long when;

    public LocalNotification(int id, int icon, String title, String text, long when) {
        this.id = id;
        this.icon = icon;
        this.title = title;
        this.text = text;
        this.when = when;
    }
}
