/*
 * Runs XTAD against a WallServer to check two things: one failed wall blocks both the wall dialog
 * and its callback while the ads wall still loads, and the memory cache fetches each URL once.
 * JUnit makes a fresh instance, and so a fresh server, for each test.
 */
package com.prirarel.myads.gaqz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class XTADTest {
    private final WallServer server = new WallServer();
    private final AtomicBoolean walls = new AtomicBoolean();
    private final AtomicBoolean ads = new AtomicBoolean();

    public XTADTest() throws Exception {
    }

    /**
     * Turns every option on and waits for the ads callback, which only comes after the first stage
     * has finished, whether it loaded or failed.
     */
    private XTAD start(String jfnew, String jfall, String jfexit, String jfads, boolean cache) throws Exception {
        XTAD xtad = new XTAD(Robolectric.buildActivity(Activity.class).setup().get(),
                server.url(jfnew), server.url(jfall), server.url(jfexit), server.url(jfads));
        xtad.addJFQ();
        xtad.setCacheMemory(cache);
        xtad.setDownAllAtStart(true);
        xtad.setResultForDown(() -> walls.set(true));
        xtad.setResultForDownads(() -> ads.set(true));
        xtad.start();
        WallServer.waitFor(ads::get);
        return xtad;
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void wallThatFailsToLoadFiresNoLoadFinshAndShowsNoDialog() throws Exception {
        // /missing answers 404, so the exit wall fails and apps stays empty.
        XTAD xtad = start("/wall", "/all", "/missing", "/ads", false);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(walls.get());
        xtad.showDialog();
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void cacheMemoryFetchesASharedUrlOnce() throws Exception {
        // All four lists share /wall and both apps share /img, so with the cache each is requested
        // once; the ads wall, read from the cache, still holds 2 apps.
        XTAD xtad = start("/wall", "/wall", "/wall", "/wall", true);
        assertEquals(1, server.hits("/wall"));
        assertEquals(1, server.hits("/img"));
        assertEquals(2, xtad.getads());
    }
}
