/*
 * Runs the app from FirstActivity into MainActivity and prints the texts shown on each screen and
 * every home-screen banner; it asserts nothing. After 1500 ms of main-looper time FirstActivity
 * has started MainActivity, and the run then waits for MainActivity's static banner list to fill
 * before reading each entry as a PictureInfo.
 */
package com.zaltatia.student;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.zaltatia.student.other.common.PictureInfo;
import com.zaltatia.student.ui.FirstActivity;
import com.zaltatia.student.ui.MainActivity;

import org.junit.Test;

import java.time.Duration;

/**
 * The README's start example (not a test): runs the app as its host would, from the launcher to the
 * home screen, against the backend stand-in, and prints what the screen shows.
 */
public class StartExample extends AppTestBase {

    @Test
    public void run() {
        FirstActivity first = start(FirstActivity.class);
        System.out.println("== " + first.getClass().getSimpleName() + ": " + texts(first.getWindow().getDecorView()));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        MainActivity main = follow(first, MainActivity.class);
        // The banner list fills asynchronously; printing before it fills would list no banners.
        waitFor(() -> MainActivity.activities.size() > 0);
        System.out.println("== " + main.getClass().getSimpleName() + ": " + texts(main.getWindow().getDecorView()));
        for (Object banner : MainActivity.activities) {
            PictureInfo info = (PictureInfo) banner;
            System.out.println("banner: " + info.title + " " + info.image + " -> " + info.url);
        }
    }
}
