/*
 * Launches two activities under Robolectric with native graphics, draws each decor view into a
 * bitmap and saves it as a PNG so the screen can be checked by eye. Each test passes only if the
 * window has a size and the written file is not empty.
 */
package com.ralvovex.effectmotion.photoseffectfx;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.ralvovex.effectmotion.photoseffectfx.datapre.StartActivity;
import com.ralvovex.effectmotion.photoseffectfx.screens.home.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Starts each launcher activity as the launcher would and writes a PNG of its screen to
 * target/screens, for a person to look at.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LauncherScreensTest {

    @Test
    public void startScreenShowsItsViews() throws Exception {
        assertTrue(screenshot(StartActivity.class).length() > 0);
    }

    @Test
    public void homeScreenShowsItsViews() throws Exception {
        assertTrue(screenshot(HomeActivity.class).length() > 0);
    }

    private static File screenshot(Class<? extends Activity> activityClass) throws Exception {
        // setup() runs create, start and resume and makes the window visible, so the decor view
        // gets measured and laid out.
        Activity activity = Robolectric.buildActivity(activityClass).setup().get();
        // Runs posted main-thread work, such as deferred layout or view updates, before drawing.
        shadowOf(Looper.getMainLooper()).idle();
        View root = activity.getWindow().getDecorView();
        assertTrue(root.getWidth() > 0 && root.getHeight() > 0);
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        // Files are overwritten on each run, one per activity class, named by its simple name.
        dir.mkdirs();
        File png = new File(dir, activityClass.getSimpleName() + ".png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return png;
    }
}
