/*
 * Holds the start-up steps the other test classes share and a scripted session built on them.
 * serve brings up the stats server on a free port. launch puts a connected Wi-Fi network in place
 * and starts AppActivity from the launcher. settle alternates real sleeps with main-looper runs,
 * so background threads and the tasks they post both finish. play reads the locale, deep link,
 * non-organic ids and call list from system properties, runs each call through invoke, and ends by
 * pausing and stopping the activity.
 */
package org.cocos2dx.javascript;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;

import gamestats.StatsServer;

import java.io.IOException;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;

/**
 * The host's part of a run: Android starts AppActivity, the game script calls its methods by name.
 * mvn -q test -Dtest=PlaySession -Dcalls="getCountry; showBanner" [-Dlink=URI] [-Dlocale=zh-rCN]
 * [-Dadid=ID] [-Dnonorganic=ID,ID]; the stats server stand-in answers in-process.
 */
@RunWith(RobolectricTestRunner.class)
public class PlaySession {

    /** Starts the stats server stand-in on a free port and points the app's requests at it. */
    static StatsServer serve(String... nonOrganicIds) throws IOException {
        // Port 0 lets the system choose a free port; the ids listed are the ones the server will
        // answer as non-organic.
        StatsServer server = StatsServer.start(0, Arrays.asList(nonOrganicIds));
        // StatsTest clears this property after each test.
        System.setProperty("stubs.server", server.url());
        StatsServer.redirectHttps();
        return server;
    }

    /** Starts AppActivity from the launcher, with a connected Wi-Fi network, and lets it settle. */
    static ActivityController<AppActivity> launch(String link) {
        ConnectivityManager connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        // A connected network lets the activity's network checks pass; a test that wants the
        // no-network path clears it afterwards.
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        if (link != null) {
            // The link becomes the intent's data, which AppLinkData hands back as the deferred
            // link.
            intent.setData(Uri.parse(link));
        }
        // setup() runs create, start, postCreate, resume and visible in that order.
        ActivityController<AppActivity> controller = Robolectric.buildActivity(AppActivity.class, intent).setup();
        // A predicate that is never true makes settle wait the full 300 ms.
        settle(300, () -> false);
        return controller;
    }

    /** Lets background threads work and the main looper run what they post, until done or the time is up. */
    static void settle(long millis, BooleanSupplier done) {
        // Wall-clock time, not looper time, because the work being waited on runs on real threads.
        long deadline = System.currentTimeMillis() + millis;
        // Idling before the first check lets already-posted work finish even when done is true at
        // once.
        shadowOf(Looper.getMainLooper()).idle();
        while (!done.getAsBoolean() && System.currentTimeMillis() < deadline) {
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // An interrupt ends the wait early without rethrowing.
                return;
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void play() throws Exception {
        ShadowLog.stream = System.out;
        if (System.getProperty("locale") != null) {
            // A resource qualifier such as zh-rCN changes the locale the activity sees.
            RuntimeEnvironment.setQualifiers(System.getProperty("locale"));
        }
        // With the property unset, "".split(",") gives one empty string, so serve receives a
        // single empty id.
        serve(System.getProperty("nonorganic", "").split(","));
        ActivityController<AppActivity> controller = launch(System.getProperty("link"));
        // "getCountry; showBanner" splits into "getCountry" and " showBanner", and trim removes
        // the space. An empty segment, such as one after a trailing semicolon, is skipped.
        for (String call : System.getProperty("calls", "").split(";")) {
            String[] words = call.trim().split(" ", 2);
            if (words[0].isEmpty()) {
                continue;
            }
            if (words[0].equals("background")) {
                // A full round trip through the background, as when the player leaves and returns.
                controller.pause().stop().restart().start().resume();
            } else {
                System.out.println("call " + call.trim() + " -> " + invoke(controller.get(), words[0], words.length > 1 ? words[1] : ""));
            }
            settle(300, () -> false);
        }
        // Leaving at the end lets work done on stop, such as reminder scheduling, run before the
        // test ends.
        controller.pause().stop();
        settle(300, () -> false);
    }

    /** Calls a method of AppActivity by name, as the engine's bridge does; the text is its arguments. */
    private static Object invoke(AppActivity activity, String name, String text) throws Exception {
        // getMethods lists inherited public methods too, in no particular order, so among
        // overloads the first one that matches is called.
        for (Method method : AppActivity.class.getMethods()) {
            Class<?>[] types = method.getParameterTypes();
            // A one-parameter method gets the whole text, spaces and all; otherwise the text is
            // split on single spaces.
            String[] words = types.length == 1 ? new String[] {text} : text.split(" ");
            // A method with no parameters matches whatever text follows its name.
            if (method.getName().equals(name) && (types.length == words.length || types.length == 0)) {
                Object[] args = new Object[types.length];
                for (int i = 0; i < types.length; i++) {
                    // "vibrate 40" gives types [int] and words ["40"], so 40 is passed; other
                    // parameter types get the raw string, and bad numbers throw
                    // NumberFormatException.
                    args[i] = types[i] == int.class ? Integer.parseInt(words[i]) : words[i];
                }
                return method.invoke(activity, args);
            }
        }
        // Thrown when no public method has the name with a fitting number of parameters.
        throw new NoSuchMethodException(name);
    }
}
