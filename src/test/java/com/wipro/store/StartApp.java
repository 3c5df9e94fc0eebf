/*
 * Starts the stub server, then launches whichever activity the manifest marks as launcher, using
 * the intent the package manager builds for the package. It lets the main looper settle and
 * renders the whole window to a PNG. The server is stopped in a finally block, so a failed launch
 * or render still frees its port. Native graphics and the fixed w360dp-h640dp-xhdpi qualifiers
 * make the picture 720 by 1280 pixels, using xhdpi's factor of 2.
 */
package com.wipro.store;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import stubserver.StubServer;

/**
 * The app's start (README): the stub server with stubs/data, then the launcher activity from the
 * manifest as Android starts it; the screen it shows is saved as target/screens/start.png.
 * Not a test: run it with -Dtest=StartApp.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @Test
    public void run() throws Exception {
        StubServer server = Stub.start();
        try {
            Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                    .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
            // The launcher's class is only known at run time, so the cast of the Class.forName
            // result cannot be checked by the compiler.
            @SuppressWarnings("unchecked")
            Class<? extends Activity> launcher = (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
            Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
            // Runs the work posted during setup, so the saved picture shows the screen's settled
            // state.
            shadowOf(Looper.getMainLooper()).idle();
            save(activity.getWindow().getDecorView(), new File("target/screens/start.png"));
            System.out.println("started " + launcher.getName() + " against https://127.0.0.1:" + server.port());
        } finally {
            server.stop();
        }
    }

    /**
     * Measures and lays out the view at exactly the display's pixel size, because a decor view
     * that is not attached to a real window may never have been sized. It then draws the view into
     * an ARGB bitmap and writes it as PNG, creating any missing parent directories first.
     */
    static void save(View view, File file) throws Exception {
        int width = view.getResources().getDisplayMetrics().widthPixels;
        int height = view.getResources().getDisplayMetrics().heightPixels;
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, width, height);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
