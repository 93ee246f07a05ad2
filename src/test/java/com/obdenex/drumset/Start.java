/*
 * Launches MainActivity from the package's launch intent, runs queued main-thread work, prints the
 * text of every non-empty TextView on the screen and in the latest dialog, then draws both onto
 * one bitmap, the dialog centred, and writes it to target/start.png.
 */
package com.obdenex.drumset;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileOutputStream;

/**
 * The app's start: Robolectric, its host here, starts MainActivity as the launcher would, prints the
 * words of the start screen and of the consent dialog, and saves the screen as target/start.png.
 * Kept out of the test run; start it with mvn -q test -Dtest=Start.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    public void start() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.obdenex.drumset");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        // Idling lets tasks posted during startup run, so a dialog opened from one exists before
        // getLatestDialog is called.
        shadowOf(Looper.getMainLooper()).idle();
        View screen = activity.getWindow().getDecorView();
        System.out.println("Start screen:");
        print(screen);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Sized to the decor view, so the saved image covers the whole window after layout.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        screen.draw(canvas);
        if (dialog != null) {
            View window = dialog.getWindow().getDecorView();
            System.out.println("Consent dialog:");
            print(window);
            // Offsets by half the size difference to centre the dialog; on a 1080 by 1920 screen
            // with a 900 by 600 dialog, drawing starts at 90, 660.
            canvas.translate((screen.getWidth() - window.getWidth()) / 2f, (screen.getHeight() - window.getHeight()) / 2f);
            window.draw(canvas);
        }
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private static void print(View view) {
        // Buttons are TextViews too, so their labels print; empty text is skipped, groups are
        // walked depth first, and other views print nothing.
        if (view instanceof TextView && ((TextView) view).length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
