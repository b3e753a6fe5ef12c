/*
 * Checks the cold start under Robolectric. The running application is MyApp, and FirstActivity
 * hands over to MainActivity after a delay and finishes. MainActivity then shows the home
 * fragment, with its first tab's text in the same color BookingJobsTest calls GREEN.
 */
package com.zaltatia.student;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.zaltatia.student.ui.FirstActivity;
import com.zaltatia.student.ui.MainActivity;
import com.zaltatia.student.ui.MyApp;
import com.zaltatia.student.ui.first.HomeFragment;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

public class AppStartTest extends AppTestBase {

    @Test
    public void launcherLeadsToMainActivityWithHomeTab() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof MyApp);
        FirstActivity first = start(FirstActivity.class);
        // Moves the paused main looper's clock on by 1.5 seconds, so messages FirstActivity posted
        // with a delay run before its finishing is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertTrue(first.isFinishing());
        MainActivity main = follow(first, MainActivity.class);
        android.support.v4.app.Fragment home = main.getSupportFragmentManager()
                .findFragmentByTag(HomeFragment.class.getName());
        assertTrue(home instanceof HomeFragment && home.isVisible());
        assertEquals(0xff3b9a46, ((android.widget.TextView) main.findViewById(R.id.first)).getCurrentTextColor());
    }
}
