/*
 * Runs the app inside Robolectric starting from its launcher entry. It resolves the launcher
 * activity for the app's package and builds it. It keeps building each activity the current screen
 * starts until a screen starts none. It then prints that last activity's class and the text of its
 * visible text views, and draws its decor view into a PNG. The qualifiers fix the screen
 * configuration, and native graphics mode makes the canvas draw real pixels.
 */
package com.soltator;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

/**
 * The start command (README): runs the app in Robolectric as its host. It launches the manifest's
 * launcher activity, follows the screens it starts, prints the one showing and its visible text,
 * and saves a picture of it to target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {
    @Test
    public void start() throws Exception {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(ApplicationProvider.getApplicationContext().getPackageName());
        // Takes the first match. get(0) throws if no launcher activity is declared for the
        // package.
        ResolveInfo launcher = ApplicationProvider.getApplicationContext().getPackageManager().queryIntentActivities(launch, 0).get(0);
        Intent intent = launch.setClassName(launcher.activityInfo.packageName, launcher.activityInfo.name);
        Activity activity = null;
        while (intent != null) {
            // Each started intent names its target class. The class is loaded by name and built
            // with that same intent, so the intent's extras reach onCreate.
            activity = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
            // Work posted during setup may start the next activity, so the looper is drained
            // before asking for it.
            ShadowLooper.idleMainLooper();
            // This is null when the screen started nothing, which ends the loop with activity
            // holding the screen that stays.
            intent = shadowOf(activity).getNextStartedActivity();
        }
        View root = activity.getWindow().getDecorView();
        System.out.println("Showing: " + activity.getClass().getName());
        StringBuilder text = new StringBuilder();
        collectText(root, text);
        System.out.println("Text: " + text);
        // The bitmap takes the decor view's laid-out width and height, so the picture matches the
        // configured screen.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory; if the target folder does not exist,
        // FileOutputStream throws.
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private static void collectText(View view, StringBuilder text) {
        // A view that is not VISIBLE is skipped together with its whole subtree, so text inside a
        // hidden container is left out.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty texts are skipped so the output has no blank entries; each text is prefixed by " |
        // ", so two labels A and B give " | A | B".
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            text.append(" | ").append(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            // Walks depth-first in child order, so texts appear in the order their views sit in
            // their parents.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectText(((ViewGroup) view).getChildAt(i), text);
            }
        }
    }
}
