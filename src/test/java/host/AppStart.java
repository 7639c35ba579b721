/*
 * A launch harness rather than an assertion test. It looks up the launcher activity through the
 * package manager, builds it, settles the app, and renders the decor view into a bitmap named
 * after the launcher's simple name. It then walks the view tree to print the visible texts. The
 * server is stopped in finally, so a failure in any step still frees its port.
 */
package host;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;

import stubserver.StubServer;

/**
 * The start: the host's part of a run. Starts the loopback stand-in server, the Application and the
 * manifest's launcher activity, idles until the splash has settled, writes a PNG of the whole window
 * to target/screens/ and prints the texts on screen. Run it with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
    @Test
    public void start() throws Exception {
        StubServer server = Host.startServer();
        try {
            // The launcher is resolved from the package's launch intent, so the run follows
            // whichever activity declares the launcher filter.
            Intent launch = Host.app().getPackageManager().getLaunchIntentForPackage(Host.app().getPackageName());
            Class<? extends Activity> launcher =
                    Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
            // The launch intent is passed so that getIntent() in the activity returns it. setup()
            // runs create, start, postCreate and resume, then makes the window visible.
            Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
            Host.settle();
            View root = activity.getWindow().getDecorView();
            // The bitmap takes the decor view's laid-out size, and createBitmap throws when either
            // dimension is 0.
            Bitmap shot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(shot));
            File dir = new File("target/screens");
            dir.mkdirs();
            File png = new File(dir, launcher.getSimpleName() + ".png");
            try (FileOutputStream out = new FileOutputStream(png)) {
                // PNG is lossless, so the quality value of 100 has no effect on the output.
                shot.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Screen: " + png.getAbsolutePath());
            printTexts(root);
        } finally {
            server.stop();
        }
    }

    /**
     * The walk is depth-first in child order. Visibility is checked first, so a hidden or gone
     * group skips its whole subtree.
     */
    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("Text: " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }
}
