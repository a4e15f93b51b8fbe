/*
 * Checks the reminder alarms AppActivity sets when it is paused and stopped. leaveAt fixes the
 * default time zone and the clock, launches and leaves, then reads every alarm Robolectric holds,
 * keyed by its PendingIntent request code. expected builds the matching map: five reminders at
 * fixed hour offsets from the launch time under consecutive ids, plus, where a test expects one, a
 * sixth at 14:00 local that day. The tests change the JVM default zone, so restoreZone puts back
 * the one captured when the test object was built.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.os.Looper;
import android.os.SystemClock;

import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.Map;
import java.util.TimeZone;
import java.util.TreeMap;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;

/** Return reminders, built at launch in the player's language and scheduled when the player leaves. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "org.cocos2dx.javascript.AppActivity") // its clock is the test's
public class RemindersTest {
    /**
     * One hour in milliseconds.
     */
    private static final long HOUR = 3600_000L;
    private final TimeZone zone = TimeZone.getDefault();
    private final AlarmManager alarms = RuntimeEnvironment.getApplication().getSystemService(AlarmManager.class);

    @After
    public void restoreZone() {
        TimeZone.setDefault(zone);
    }

    /** Launches at that local time in that zone, leaves, and gives each scheduled reminder's time by id. */
    private Map<Integer, Long> leaveAt(String zoneId, LocalDateTime local) {
        // The zone is set before the clock so that the activity reads local time in the intended
        // zone.
        TimeZone.setDefault(TimeZone.getTimeZone(zoneId));
        SystemClock.setCurrentTimeMillis(at(zoneId, local));
        PlaySession.launch(null).pause().stop();
        Map<Integer, Long> scheduled = new TreeMap<>();
        for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf(alarms).getScheduledAlarms()) {
            // Keyed by request code, so two alarms with the same code would keep only the later
            // one.
            scheduled.put(shadowOf(alarm.operation).getRequestCode(), alarm.getTriggerAtMs());
        }
        return scheduled;
    }

    private static long at(String zoneId, LocalDateTime local) {
        // Daylight time applies here: 2026-07-01 09:00 in America/New_York is UTC-4, so it gives
        // 13:00 UTC.
        return local.atZone(ZoneId.of(zoneId)).toInstant().toEpochMilli();
    }

    /** The five reminders after now, from the first id, and 14:00 local under the next id when given. */
    private static Map<Integer, Long> expected(int firstId, long now, Long at1400) {
        Map<Integer, Long> reminders = new TreeMap<>();
        // Offsets 2 h, 22 h, 2 days, 5 days and 6 days 22 h; with firstId 2 they get ids 2 to 6
        // and the 14:00 one gets id 7.
        long[] hours = {2, 22, 48, 120, 166};
        for (int i = 0; i < hours.length; i++) {
            reminders.put(firstId + i, now + hours[i] * HOUR);
        }
        if (at1400 != null) {
            reminders.put(firstId + 5, at1400);
        }
        return reminders;
    }

    @Test
    @Config(qualifiers = "zh-rCN")
    public void chinaEarlyInTheLocalMorningGetsSixAndTheyShow() {
        LocalDateTime now = LocalDateTime.of(2026, 12, 15, 6, 0); // 22:00 UTC the day before
        // Ids 2 to 7, the last at 14:00 the same day, eight hours after the launch.
        assertEquals(expected(2, at("Asia/Shanghai", now), at("Asia/Shanghai", now.withHour(14))),
                leaveAt("Asia/Shanghai", now));

        // Fires the 14:00 reminder; idle then lets its broadcast post the notification, whose id
        // matches the alarm's request code.
        shadowOf(alarms).fireAlarm(shadowOf(alarms).getScheduledAlarms().stream()
                .filter(alarm -> shadowOf(alarm.operation).getRequestCode() == 7).findFirst().get());
        shadowOf(Looper.getMainLooper()).idle();
        Notification shown = shadowOf(RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class)).getNotification(7);
        // The zh-rCN qualifier selects the Simplified Chinese title and text.
        assertEquals("你累了吗？", shown.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("玩Pooking City，休息一下吧", shown.extras.getString(Notification.EXTRA_TEXT));
    }

    @Test
    @Config(qualifiers = "zh-rTW")
    public void taiwanInSummerTimeGetsSixWithTheSixthAt1400() {
        LocalDateTime now = LocalDateTime.of(2026, 7, 1, 9, 0);
        // Under zh-rTW the ids start at 1 rather than 2.
        assertEquals(expected(1, at("America/New_York", now), at("America/New_York", now.withHour(14))),
                leaveAt("America/New_York", now));
    }

    @Test
    public void elsewhereAfter1400GetsFive() {
        LocalDateTime now = LocalDateTime.of(2026, 12, 15, 18, 0); // 02:00 UTC the day after
        // 18:00 is after 14:00, so only the five offset reminders are expected, from id 2.
        assertEquals(expected(2, at("America/Los_Angeles", now), null), leaveAt("America/Los_Angeles", now));
    }
}
