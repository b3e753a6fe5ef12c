/*
 * Provides the shared harness for the app's Robolectric tests. The BackendServer starts once per
 * test class, and before each test its data and the logged-in user are reset. Every activity a
 * test starts is recorded and torn down afterwards. Helpers start activities, follow the intents
 * they fire, log in and collect on-screen text. Network answers come back on other threads, so
 * tests poll with waitFor, which keeps draining the main looper until their condition holds.
 */
package com.zaltatia.student;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zaltatia.student.ui.MyApp;

import jiaxiao.server.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Runs the app under Robolectric against the backend stand-in: a fresh server state and a logged-out
 * user before each test, and a wait that lets loopj's answers reach the main looper.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    /**
     * Credentials of the demo student, which logInDemo types into the login screen.
     */
    public static final String DEMO_PHONE = "13800138000";
    public static final String DEMO_PASSWORD = "123456";

    @BeforeClass
    public static void startServer() {
        BackendServer.start();
    }

    @Before
    public void resetState() {
        // Server data and MyApp's static user are reset before every test, so no test depends on
        // the run order.
        BackendServer.reset();
        MyApp.clearUserInfo();
        // the no-network warning is static: re-arm it (its own reset message) in case a test left it waiting
        MyApp.networkHandler.sendEmptyMessage(2);
        // Runs the queued re-arm message now, rather than in the middle of the test.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Static so the static start, launch and follow helpers can record into it; it is emptied
     * after every test.
     */
    private static final List<ActivityController<?>> built = new ArrayList<ActivityController<?>>();

    /** Closes the activities a test started, so their timers don't run into the next test. */
    @After
    public void closeActivities() {
        // Newest first, so an activity is closed before the one that started it.
        java.util.Collections.reverse(built);
        for (ActivityController<?> controller : built) {
            // Skips activities the test has already destroyed itself.
            if (controller.get().isDestroyed()) continue;
            try {
                controller.pause();
            } catch (RuntimeException ignored) {
                // not resumed
            }
            try {
                controller.stop();
            } catch (RuntimeException ignored) {
                // not started
            }
            controller.destroy();
        }
        built.clear();
    }

    /** Runs the main looper until the condition holds (network answers arrive from other threads). */
    public static void waitFor(Callable<Boolean> condition) {
        // A 15 second deadline, checked only between polls, so a condition that never holds fails
        // the test instead of hanging it.
        long end = System.currentTimeMillis() + 15000;
        try {
            while (!condition.call()) {
                if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting");
                // Each round delivers whatever other threads have posted to the main looper, then
                // sleeps 20 ms to let them progress.
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }
        } catch (AssertionError e) {
            // Timeouts and assertion failures thrown by the condition pass through unchanged; any
            // other exception from call() is wrapped, so the test still fails as an assertion.
            throw e;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        // One more drain after the condition holds, so messages posted along with the answer are
        // handled too; with a condition already true, this drain is all waitFor does.
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void waitForToast(final String text) {
        // Only the latest toast is compared, so an earlier toast with the same text does not
        // count; text.equals also copes with there being no toast yet.
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    public static <T extends Activity> T start(Class<T> type) {
        return launch(type, null).get();
    }

    /** Builds and resumes the activity with the intent; it is closed after the test. */
    public static <T extends Activity> ActivityController<T> launch(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent);
        // Recorded before setup, so closeActivities also reaches this controller.
        built.add(controller);
        return controller.setup();
    }

    /** Starts the activity that the given one started last, as the system would. */
    public static <T extends Activity> T follow(Activity from, Class<T> type) {
        // getNextStartedActivity takes the intent off the shadow's queue, so each started intent
        // can be followed once. A missing intent, or one for another class, fails with what was
        // found.
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null || !type.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("expected " + type.getSimpleName() + " to start, got " + intent);
        }
        return launch(type, intent).get();
    }

    /** Logs in as the demo student through the login screen. */
    public static void logInDemo() {
        com.zaltatia.student.ui.LoginActivity login = start(com.zaltatia.student.ui.LoginActivity.class);
        ((TextView) login.findViewById(R.id.etPhone)).setText(DEMO_PHONE);
        ((TextView) login.findViewById(R.id.etPassword)).setText(DEMO_PASSWORD);
        login.findViewById(R.id.btnLogin).performClick();
        // Login answers arrive off the main thread, so this polls until MyApp.loggedIn turns true.
        waitFor(() -> MyApp.loggedIn);
    }

    /** The texts of all visible TextViews under the view, in layout order. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<String>();
        collect(view, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        // A view that is INVISIBLE or GONE drops its whole subtree.
        if (view.getVisibility() != View.VISIBLE) return;
        // Empty texts are skipped, and the walk is depth-first with the parent before its
        // children, so the list follows layout order.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collect(group.getChildAt(i), out);
        }
    }
}
