/*
 * Exercises the game activity under Robolectric, with its walls served by a WallServer. Each test
 * starts a fresh game and waits until the ads count is positive and a wall dialog exists. Most
 * tests then send a code through UnitySendToAndroidWithItemInfo and inspect the dialogs, started
 * intents or toasts that result. Others swap in a Recorder player to check that lifecycle calls
 * and input reach it. Ad dialogs are told apart by their message text through shown, and the
 * static InterstitialAd.failLoads is reset after every test because it outlives each one.
 */
package eldaria.ninja.king.battle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.InputEvent;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.InterstitialAd;
import com.prirarel.myads.gaqz.R;
import com.prirarel.myads.gaqz.WallServer;
import com.unity3d.player.UnityPlayer;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class UnityPlayerActivityTest {
    private WallServer server;
    /**
     * Kept so that tests can drive pause, resume and destroy on the same game.
     */
    private ActivityController<UnityPlayerActivity> controller;
    private UnityPlayerActivity activity;

    /** Starts the game as its launcher does, with its walls served from this machine. */
    @Before
    public void startGame() throws Exception {
        server = new WallServer();
        // The addresses are assigned before setup so they are in place when setup creates the
        // activity.
        controller = gameAtServer();
        activity = controller.get();
        controller.setup();
        // Waiting on both the ads count and a dialog makes sure the background loads and the wall
        // dialog are done before any test begins.
        WallServer.waitFor(() -> adsproperty() > 0 && ShadowDialog.getLatestDialog() != null);
    }

    @After
    public void stopServer() {
        // Static and shared by every test in the JVM, so a value set by one test must not leak
        // into the next.
        InterstitialAd.failLoads = false;
        server.stop();
    }

    @Test
    public void startShowsUnityFullscreenAndTheWallDialogOnce() {
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        // The player view must be the first child of the content frame.
        assertSame(activity.mUnityPlayer, ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0));
        shadowOf(Looper.getMainLooper()).idle();
        // Idling the looper first shows that no second wall dialog appears later.
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        // 3 apps: Alpha and Beta from /wall, then Gamma from /all. The 2 ads are AdOne and AdTwo
        // from /ads.
        assertEquals(3, wallGrid().getAdapter().getCount());
        assertEquals(2, adsproperty());
    }

    @Test
    public void wallDialogListsTheAppsAndOpensTheTappedOne() {
        GridView grid = wallGrid();
        // Position 2 is Gamma, after the two default apps; getView with no recycled row inflates a
        // fresh one.
        View item = grid.getAdapter().getView(2, null, grid);
        assertEquals("Gamma", ((TextView) item.findViewById(R.id.appname)).getText().toString());
        assertNotNull(((BitmapDrawable) ((ImageView) item.findViewById(R.id.icon)).getDrawable()).getBitmap());
        // The click dismisses the dialog and starts a view intent with Gamma's link.
        grid.performItemClick(item, 2, 2);
        assertEquals("http://apps.example/Gamma", shadowOf(activity).getNextStartedActivity().getDataString());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void interstitialCodesShowAnInterstitial() {
        int shown = 0;
        // Each code must add exactly one interstitial dialog. Idling runs the interstitial's load,
        // which is posted to the main looper, and the counts add up over every dialog shown.
        for (int code : new int[] {0, 2, 11, 13, 14, 15}) {
            activity.UnitySendToAndroidWithItemInfo(code);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(++shown, shown("AdMob interstitial"));
        }
    }

    @Test
    public void failedInterstitialFallsBackToStartAppAndPreloadsAnother() {
        // With every load failing, both calls fall back. The fallback ad shows only when loaded
        // and clears its flag when shown, so 2 fallback dialogs prove that another was loaded
        // after the first was shown.
        InterstitialAd.failLoads = true;
        activity.UnitySendToAndroidWithItemInfo(0);
        shadowOf(Looper.getMainLooper()).idle();
        activity.UnitySendToAndroidWithItemInfo(0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, shown("AdMob interstitial"));
        assertEquals(2, shown("StartApp ad"));
    }

    @Test
    public void code36OpensTheRatingPageInThePlayStore() {
        activity.UnitySendToAndroidWithItemInfo(36);
        // The intent must view the game's store page and be aimed at the store app's package.
        Intent it = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, it.getAction());
        assertEquals("market://details?id=eldaria.ninja.king.battle", it.getDataString());
        assertEquals("com.android.vending", it.getComponent().getPackageName());
    }

    @Test
    public void code37OpensMoreGames() {
        activity.UnitySendToAndroidWithItemInfo(37);
        assertEquals("market://search?q=pub:ExampleStudio", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void code38ToastsNotEnoughCoins() {
        activity.UnitySendToAndroidWithItemInfo(38);
        assertEquals("Your Coins is not enough!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void code41ShowsTheExitWallsBigImage() {
        activity.UnitySendToAndroidWithItemInfo(41);
        // The exit dialog's image holds the bitmap of the exit wall's only app.
        assertNotNull(((BitmapDrawable) ((ImageView) ShadowDialog.getLatestDialog().findViewById(R.id.imageView1)).getDrawable()).getBitmap());
    }

    @Test
    public void exitDialogOpensItsLinkAndYesFinishes() {
        activity.UnitySendToAndroidWithItemInfo(41);
        Dialog exit = ShadowDialog.getLatestDialog();
        // Tapping the image opens the app's link without closing the dialog; yes then closes it
        // and finishes the activity.
        exit.findViewById(R.id.imageView1).performClick();
        assertEquals("http://apps.example/Exit", shadowOf(activity).getNextStartedActivity().getDataString());
        exit.findViewById(R.id.yes).performClick();
        assertFalse(exit.isShowing());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void exitDialogNoClosesItAndTheGameGoesOn() {
        activity.UnitySendToAndroidWithItemInfo(41);
        Dialog exit = ShadowDialog.getLatestDialog();
        // No closes the dialog only, and the activity is not finishing.
        exit.findViewById(R.id.no).performClick();
        assertFalse(exit.isShowing());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void otherCodesDoNothing() {
        // The count is taken first because the wall dialog from start-up is already in the list.
        int dialogs = ShadowDialog.getShownDialogs().size();
        // Code 39 must give no dialog, no started activity and no toast.
        activity.UnitySendToAndroidWithItemInfo(39);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertNull(ShadowToast.getLatestToast());
    }

    @Test
    public void displayInterstitialShowsThePreloadedAd() {
        // Idling lets the posted interstitial load finish before the ad is shown.
        activity.initialads();
        shadowOf(Looper.getMainLooper()).idle();
        activity.displayInterstitial();
        assertEquals(1, shown("AdMob interstitial"));
    }

    @Test
    public void displayInterstitialWithNothingLoadedFallsBackToStartApp() {
        // There is no idle here, so the interstitial has not loaded yet and the fallback shows
        // instead.
        activity.initialads();
        activity.displayInterstitial();
        assertEquals(0, shown("AdMob interstitial"));
        assertEquals(1, shown("StartApp ad"));
    }

    @Test
    public void lifecycleReachesUmengAndUnity() {
        Recorder unity = new Recorder(activity);
        // Swapped in after start-up so only the calls made below are recorded.
        activity.mUnityPlayer = unity;
        // Clears the start-up logs so that only this pause and resume are seen.
        ShadowLog.clear();
        controller.pause().resume();
        activity.onConfigurationChanged(new Configuration());
        controller.windowFocusChanged(true);
        controller.destroy();
        // The order is checked too: pause, resume, configuration change, focus, then quit on
        // destroy.
        assertEquals(Arrays.asList("pause", "resume", "configurationChanged", "windowFocusChanged true", "quit"), unity.calls);
        List<String> umeng = new ArrayList<>();
        for (ShadowLog.LogItem log : ShadowLog.getLogsForTag("MobclickAgent")) {
            umeng.add(log.msg);
        }
        assertEquals(Arrays.asList("onPause " + UnityPlayerActivity.class.getName(),
                "onResume " + UnityPlayerActivity.class.getName()), umeng);
    }

    @Test
    public void gameDestroyedBeforeItsWallsLoadShowsNoDialog() throws Exception {
        // A shut gate holds this second game's requests unanswered while it is created and
        // destroyed.
        server.gate = new CountDownLatch(1);
        gameAtServer().setup().destroy();
        int dialogs = ShadowDialog.getShownDialogs().size();
        server.gate.countDown();
        // /ads was hit once by the game from startGame, so a second hit means the new game's
        // loader reached its last stage after destroy.
        WallServer.waitFor(() -> server.hits("/ads") > 1);
        shadowOf(Looper.getMainLooper()).idle();
        // No new dialog means the destroyed game showed no wall once its loads finished.
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void inputReachesUnityButBackKeyDown() {
        Recorder unity = new Recorder(activity);
        activity.mUnityPlayer = unity;
        MotionEvent touch = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0);
        KeyEvent down = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A);
        KeyEvent up = new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_A);
        // This constructor makes an ACTION_MULTIPLE event carrying characters.
        KeyEvent multiple = new KeyEvent(0, "ninja", 0, 0);
        assertTrue(activity.onTouchEvent(touch));
        assertTrue(activity.onGenericMotionEvent(touch));
        // Every key, back down included, must be reported as handled.
        for (KeyEvent key : new KeyEvent[] {down, up, multiple, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)}) {
            assertTrue(activity.dispatchKeyEvent(key));
        }
        // Back down is absent: it is handled without reaching the player. The touch goes in twice,
        // once from touch and once from generic motion.
        assertEquals(Arrays.asList(touch, touch, down, up, multiple), unity.events);
    }

    /** Unity's player, recording what the activity tells it. */
    static class Recorder extends UnityPlayer {
        final List<String> calls = new ArrayList<>();
        final List<InputEvent> events = new ArrayList<>();

        Recorder(UnityPlayerActivity activity) {
            super(activity);
        }

        @Override public void quit() { calls.add("quit"); }
        @Override public void pause() { calls.add("pause"); }
        @Override public void resume() { calls.add("resume"); }
        @Override public void configurationChanged(Configuration c) { calls.add("configurationChanged"); }
        @Override public void windowFocusChanged(boolean focus) { calls.add("windowFocusChanged " + focus); }
        @Override public boolean injectEvent(InputEvent event) { return events.add(event); }
    }

    /**
     * Builds the activity without setting it up, so callers can first assign the server's
     * addresses to its public fields.
     */
    private ActivityController<UnityPlayerActivity> gameAtServer() {
        ActivityController<UnityPlayerActivity> game = Robolectric.buildActivity(UnityPlayerActivity.class);
        game.get().jfnew = server.url("/wall");
        game.get().jfall = server.url("/all");
        game.get().jfexit = server.url("/exit");
        game.get().jfads = server.url("/ads");
        return game;
    }

    private GridView wallGrid() {
        return (GridView) ShadowDialog.getLatestDialog().findViewById(R.id.gridview);
    }

    /**
     * Counts every alert dialog shown so far in the test whose message equals the given text,
     * including dialogs that are no longer open.
     */
    private int shown(String message) {
        int count = 0;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof AlertDialog && message.equals(shadowOf((AlertDialog) dialog).getMessage().toString())) {
                count++;
            }
        }
        return count;
    }

    /**
     * The count is read by reflection from a field declared on UnityPlayerNativeActivity; a
     * missing field fails the test as an assertion.
     */
    private int adsproperty() {
        try {
            Field field = UnityPlayerNativeActivity.class.getDeclaredField("adsproperty");
            field.setAccessible(true);
            return field.getInt(activity);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
