package com.wipro.store;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.HashMap;

/**
 * The device's camera app (the host's part): it answers ACTION_IMAGE_CAPTURE, writes a picture to
 * the output the screen gives and returns it with its thumbnail.
 */
final class Camera {

    private Camera() {
    }

    static void install() {
        // Any resolvable component will do; the screen only checks that some activity takes the
        // intent.
        ComponentName camera = new ComponentName("com.android.camera", "com.android.camera.Camera");
        IntentFilter filter = new IntentFilter(MediaStore.ACTION_IMAGE_CAPTURE);
        // An implicit intent resolves only to activities whose filter has CATEGORY_DEFAULT.
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(camera);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(camera, filter);
        // FileProvider keeps the roots it resolved in a static cache; each test has its own storage.
        ReflectionHelpers.setStaticField(FileProvider.class, "sCache", new HashMap<>());
    }

    /** Takes the picture the screen asked for and hands it back; returns the output written. */
    static Uri takePicture(Activity activity) throws Exception {
        // The screen must already have started the capture, or request is null.
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        Uri output = request.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        Bitmap picture = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        // Written to the file behind EXTRA_OUTPUT, as a camera app does; the screen reads that
        // file.
        try (OutputStream out = new FileOutputStream(file(output))) {
            picture.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // Returned against the original intent, so it reaches onActivityResult with its request
        // code; the thumbnail is in the data extra.
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, new Intent().putExtra("data", picture));
        return output;
    }

    /** The file behind a file: uri, or behind the app's FileProvider uri (external-path "."). */
    static File file(Uri uri) {
        if ("file".equals(uri.getScheme())) {
            return new File(uri.getPath());
        }
        // Maps /external_files/<path> to <path> under external storage, e.g.
        // /external_files/a/b.jpg to a/b.jpg there.
        return new File(Environment.getExternalStorageDirectory(), uri.getPath().replaceFirst("^/external_files/", ""));
    }
}
