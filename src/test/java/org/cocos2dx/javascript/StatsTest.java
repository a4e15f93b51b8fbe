/*
 * Checks the three requests AppActivity makes to the stats server. Before each test a fresh server
 * starts with "paid-id" as its only non-organic id; after each test it is stopped and the server
 * and adid properties are cleared, so no state leaks between tests. Waits go through
 * PlaySession.settle with a predicate, returning as soon as the expected state appears or the time
 * runs out.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import gamestats.StatsServer;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.Set;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The requests to the stats server: install report, organic check, error report. */
@RunWith(RobolectricTestRunner.class)
public class StatsTest {
    private StatsServer server;

    @Before
    public void serve() throws Exception {
        // Only a device whose advertising id is "paid-id" is answered as non-organic.
        server = PlaySession.serve("paid-id");
    }

    @After
    public void stop() {
        server.stop();
        System.clearProperty("stubs.server");
        // With adid unset, the advertising id falls back to one random id per run.
        System.clearProperty("adid");
    }

    @Test
    public void firstLaunchReportsTheIdAndLaterLaunchesReadItBack() throws Exception {
        System.setProperty("adid", ""); // no Play services: nothing to report or keep
        AppActivity activity = PlaySession.launch(null).get();
        File installed = new File(activity.getFilesDir(), "installed.txt");
        // Waits the full second, since the file never appears when there is no id.
        PlaySession.settle(1000, installed::exists);
        assertFalse(installed.exists());

        System.setProperty("adid", "device-id");
        PlaySession.launch(null);
        PlaySession.settle(5000, installed::exists);
        assertEquals(Set.of("device-id"), server.installed);
        // The reported id is also kept in installed.txt.
        assertEquals("device-id", Files.readString(installed.toPath()));

        // A stored id wins over the advertising id, and a launch that finds one reports nothing.
        Files.writeString(installed.toPath(), "stored-id");
        server.installed.clear();
        PlaySession.launch(null);
        assertEquals("stored-id", AppActivity.getADID());
        assertTrue(server.installed.isEmpty());
    }

    @Test
    public void aNonOrganicAnswerOrTheDeepLinkEndsOrganic() {
        System.setProperty("adid", "paid-id");
        PlaySession.launch(null);
        // Waits for the advertising id to be read; the answer about being non-organic has not
        // arrived yet, so the next line still sees organic.
        PlaySession.settle(5000, () -> AppActivity.getADID() != null);
        assertTrue(AppActivity.checkIsOrganic());
        PlaySession.settle(5000, () -> !AppActivity.checkIsOrganic());
        assertFalse(AppActivity.checkIsOrganic());

        // Only the exact link marks the player non-organic; the same link with a trailing slash
        // leaves them organic.
        PlaySession.launch("gamestats://poolball");
        assertFalse(AppActivity.checkIsOrganic());
        PlaySession.launch("gamestats://poolball/");
        assertTrue(AppActivity.checkIsOrganic());
    }

    @Test
    public void errorsAreReportedUnlessEmpty() {
        AppActivity activity = PlaySession.launch(null).get();
        // An empty report is never sent.
        activity.collectErr("");
        activity.collectErr("a b&c");
        PlaySession.settle(5000, () -> !server.errors.isEmpty());
        // The extra wait gives any late report time to arrive, so the single entry shows the empty
        // one was never sent and that the space and ampersand arrived intact.
        PlaySession.settle(300, () -> false);
        assertEquals(List.of("a b&c"), server.errors);
    }
}
