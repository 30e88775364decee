/*
 * Builds the main screen as a launch would, runs it for a while, then prints every visible text
 * and saves a PNG of the drawn window. Native graphics mode is needed so that drawing into the
 * bitmap produces real pixels.
 */
package com.base.main;

import static org.robolectric.Shadows.shadowOf;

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
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.time.Duration;

/** The start command: launches MainAct as Android would, prints the screen's texts, writes its PNG. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartMain {
    @Test
    public void start() throws Exception {
        MainAct act = Robolectric.buildActivity(MainAct.class).setup().get();
        // Fifty rounds of 20 ms real sleep and 100 ms of looper time give background loads about a
        // second of wall time and the screen five seconds of posted work.
        for (int i = 0; i < 50; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        View root = act.getWindow().getDecorView();
        StringBuilder texts = new StringBuilder();
        collect(root, texts);
        System.out.println("Main screen:" + texts);
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory, and the target folder must already exist.
        try (FileOutputStream out = new FileOutputStream("target/main-screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: target/main-screen.png");
    }

    private static void collect(View view, StringBuilder texts) {
        // A hidden view hides its whole subtree, so nothing below it is collected.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            // Buttons are wrapped in brackets to tell them apart from labels, and empty texts are
            // skipped.
            texts.append(view instanceof android.widget.Button ? " [" : " ").append(((TextView) view).getText()).append(view instanceof android.widget.Button ? "]" : "");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), texts);
        }
    }
}
