/*
 * Takes the app through its screens with no device connected: the main screen, the control-center
 * tab, settings and then About. It prints the texts the main screen shows and writes a PNG of each
 * screen into target/. NATIVE graphics mode gives real drawing, so each bitmap holds rendered
 * pixels. Each next activity is built from the intent that the previous click recorded.
 */
package com.velnoria.ewin.carairfilter;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velnoria.ewin.carairfilter.view.activity.AboutVersionActivity;
import com.velnoria.ewin.carairfilter.view.activity.MainActivity;
import com.velnoria.ewin.carairfilter.view.activity.SettingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Starts the app with Robolectric as its host (see README): follows the launcher to the main
 * screen, prints the texts it shows, and writes a PNG of each screen it reaches into target/.
 * Not one of the tests: run it by name.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @Test
    public void start() throws IOException {
        MainActivity main = AppRunner.launchMain();
        printTexts(main.getWindow().getDecorView());
        save(main, "main-my-air");
        main.findViewById(R.id.tfb_control_center).performClick();
        AppRunner.idle();
        save(main, "main-control-center");
        main.findViewById(R.id.btn_setting).performClick();
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        save(setting, "settings");
        setting.findViewById(R.id.btn_about_version).performClick();
        save(Robolectric.buildActivity(AboutVersionActivity.class,
                shadowOf(setting).getNextStartedActivity()).setup().get(), "about");
    }

    private static void printTexts(View view) {
        // Walks the tree depth-first and prints only TextViews that are shown; groups are visited
        // child by child.
        if (view instanceof TextView && view.isShown()) {
            System.out.println(((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    private static void save(Activity activity, String name) throws IOException {
        // Idling first lets pending layout and posted work finish before drawing.
        AppRunner.idle();
        View root = activity.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory, and FileOutputStream throws when target/
        // does not exist.
        try (FileOutputStream out = new FileOutputStream("target/" + name + ".png")) {
            // PNG is lossless, so the quality value 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("wrote target/" + name + ".png");
    }
}
