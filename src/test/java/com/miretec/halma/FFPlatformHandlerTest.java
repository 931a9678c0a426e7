/*
 * Drives each static FFPlatformHandler entry point against a started AppActivity. Each test checks
 * the dialogs and toasts shown, the intents started, whether the process is killed, and the calls
 * that reach the game, recorded in ShadowFFPlatformHandler.sCalls. setUp resets that static list
 * and the isInReview flag, then builds a new activity, which runs init again. Every dialog and
 * toast check idles the main looper first.
 */
package com.miretec.halma;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Process;
import android.view.View;
import android.widget.Toast;

import com.miretec.ccgamelibs.FFPlatformHandler;
import com.miretec.ccgamelibs.ShadowFFPlatformHandler;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class FFPlatformHandlerTest {
    /**
     * The store page for this package, expected from comment OK and from rateAppInStore.
     */
    private static final String STORE_PAGE = "market://details?id=com.miretec.halma";

    private AppActivity mActivity;
    private ShadowActivity mShadowActivity;

    @Before
    public void setUp() {
        ShadowFFPlatformHandler.sCalls.clear();
        // Reset so isInReview starts false in each test.
        ShadowFFPlatformHandler.sInReview = false;
        mActivity = Robolectric.buildActivity(AppActivity.class).setup().get();
        mShadowActivity = shadowOf(mActivity);
    }

    /** The dialog just shown, checked for the app's icon and title and the given message. */
    private AlertDialog shownDialog(String message) {
        ShadowLooper.idleMainLooper();
        // Takes the most recent alert dialog, so tests that open several check each one right
        // after opening it.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals(R.mipmap.ic_launcher, shadowOf(dialog).getIconId());
        assertEquals(mActivity.getString(R.string.app_name), shadowOf(dialog).getTitle());
        assertEquals(message, shadowOf(dialog).getMessage());
        // Every dialog checked here has an OK positive button with the str_ok text.
        assertEquals(mActivity.getString(R.string.str_ok), dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText());
        return dialog;
    }

    /**
     * Clicks a button and checks that the click closed the dialog.
     */
    private void click(AlertDialog dialog, int which) {
        dialog.getButton(which).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(dialog.isShowing());
    }

    private void assertStarted(String action, String data) {
        // Pops the next started intent; other tests use a null result to mean nothing was started.
        Intent intent = mShadowActivity.getNextStartedActivity();
        assertEquals(action, intent.getAction());
        assertEquals(data, intent.getDataString());
    }

    @Test
    public void appVersionComesFromManifestElseFallback() {
        assertEquals("1.2.0", FFPlatformHandler.getAppVersion());
        // With a null activity, getAppVersion falls back to "1.0.0"; the next setUp sets the
        // activity again.
        FFPlatformHandler.init(null);
        assertEquals("1.0.0", FFPlatformHandler.getAppVersion());
    }

    @Test
    public void commentDialogOkOpensStorePageAndTellsGame() {
        FFPlatformHandler.showCommentDialog("Rate us");
        click(shownDialog("Rate us"), AlertDialog.BUTTON_POSITIVE);
        assertStarted(Intent.ACTION_VIEW, STORE_PAGE);
        // OK opens exactly one store intent and makes one game call, commentHandle.
        assertEquals(Collections.singletonList("commentHandle"), ShadowFFPlatformHandler.sCalls);
    }

    @Test
    public void shareDialogOkHandsMessageToGame() {
        FFPlatformHandler.showShareDialog("Play with me");
        click(shownDialog("Play with me"), AlertDialog.BUTTON_POSITIVE);
        // The shown message is passed to the game unchanged, and no activity starts.
        assertEquals(Collections.singletonList("shareGameHandle:Play with me"), ShadowFFPlatformHandler.sCalls);
        assertNull(mShadowActivity.getNextStartedActivity());
    }

    /**
     * Cancel on the comment, share and exit dialogs makes no game call, starts nothing and leaves
     * the process running.
     */
    @Test
    public void cancelOnlyClosesCommentShareAndExitDialogs() {
        FFPlatformHandler.showCommentDialog("Rate us");
        click(shownDialog("Rate us"), AlertDialog.BUTTON_NEGATIVE);
        FFPlatformHandler.showShareDialog("Play with me");
        click(shownDialog("Play with me"), AlertDialog.BUTTON_NEGATIVE);
        FFPlatformHandler.showExitView();
        click(shownDialog(mActivity.getString(R.string.quit_msg)), AlertDialog.BUTTON_NEGATIVE);

        assertTrue(ShadowFFPlatformHandler.sCalls.isEmpty());
        assertNull(mShadowActivity.getNextStartedActivity());
        assertFalse(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void webDialogOkOpensUrlAndForceClickHasNoCancel() {
        FFPlatformHandler.showWebDialog("New game", "https://example.com/new", false);
        AlertDialog dialog = shownDialog("New game");
        // A web dialog that is not forced keeps Cancel; it is closed here without a click, so no
        // intent is queued.
        assertEquals(View.VISIBLE, dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getVisibility());
        dialog.dismiss();

        FFPlatformHandler.showWebDialog("Update", "https://example.com/update", true);
        dialog = shownDialog("Update");
        // forceClick true hides Cancel, leaving OK as the only way out.
        assertEquals(View.GONE, dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getVisibility());
        click(dialog, AlertDialog.BUTTON_POSITIVE);
        assertStarted(Intent.ACTION_VIEW, "https://example.com/update");
    }

    @Test
    public void tipsDialogHasOnlyOk() {
        FFPlatformHandler.showTipsDialog("Jump over pieces");
        AlertDialog dialog = shownDialog("Jump over pieces");
        // The tips dialog has no Cancel, and its OK starts nothing.
        assertEquals(View.GONE, dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getVisibility());
        click(dialog, AlertDialog.BUTTON_POSITIVE);
        assertNull(mShadowActivity.getNextStartedActivity());
    }

    @Test
    public void simpleShareStartsSendWithText() {
        FFPlatformHandler.simpleShareGame("I won");
        Intent intent = mShadowActivity.getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, intent.getAction());
        // The share goes out as a plain-text send carrying the message as extra text.
        assertEquals("text/plain", intent.getType());
        assertEquals("I won", intent.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void toastShowsMessageLong() {
        FFPlatformHandler.showToast("Saved");
        ShadowLooper.idleMainLooper();
        assertEquals("Saved", ShadowToast.getTextOfLatestToast());
        // Toasts use the long duration.
        assertEquals(Toast.LENGTH_LONG, ShadowToast.getLatestToast().getDuration());
    }

    @Test
    public void openWebUrlStartsView() {
        FFPlatformHandler.openWebUrl("https://example.com/rules");
        assertStarted(Intent.ACTION_VIEW, "https://example.com/rules");
    }

    @Test
    public void exitViewOkKillsProcess() {
        FFPlatformHandler.showExitView();
        click(shownDialog(mActivity.getString(R.string.quit_msg)), AlertDialog.BUTTON_POSITIVE);
        // OK on the exit dialog kills the app's own process.
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void rateAppInStoreOpensStorePage() {
        FFPlatformHandler.rateAppInStore();
        assertStarted(Intent.ACTION_VIEW, STORE_PAGE);
    }

    @Test
    public void isInReviewIsTheGamesAnswer() {
        assertFalse(FFPlatformHandler.isInReview());
        ShadowFFPlatformHandler.sInReview = true;
        assertTrue(FFPlatformHandler.isInReview());
        // Each query reaches the game, once per call, and returns its answer: two queries give two
        // recorded calls.
        assertEquals(Arrays.asList("isInReview", "isInReview"), ShadowFFPlatformHandler.sCalls);
    }

    @Test
    public void nullOrEmptyMessageShowsNothing() {
        // A null or empty message, an empty web title or a null web URL each show no dialog; an
        // empty toast text shows no toast.
        FFPlatformHandler.showCommentDialog(null);
        FFPlatformHandler.showShareDialog("");
        FFPlatformHandler.showWebDialog("", "https://example.com", false);
        FFPlatformHandler.showWebDialog("Update", null, true);
        FFPlatformHandler.showTipsDialog(null);
        FFPlatformHandler.showToast("");
        ShadowLooper.idleMainLooper();
        assertTrue(ShadowDialog.getShownDialogs().isEmpty());
        assertEquals(0, ShadowToast.shownToastCount());
    }
}
