/*
 * Prints what the launched app shows once its splash has passed: its package, launcher class,
 * story language, ad ids, title and every list row. It then renders the whole window into a PNG
 * named after the package. It goes through TestApp.startMain, so the manifest on the classpath
 * decides which app starts.
 */
package net.bridanor.storiesleb;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The README's start command: starts the app of the manifest on the classpath through its launcher
 * activity, lets the splash pass, prints the screen's title and list rows and saves a screenshot in
 * target/screen-PACKAGE.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class Launch {
    @Test
    public void start() throws Exception {
        MainApp act = TestApp.startMain();
        String packageName = act.getPackageName();
        System.out.println("App: " + packageName + ", launcher " + act.getClass().getName());
        System.out.println("Stories: " + TypeApp.language00 + ", ad ids: " + TypeApp.adsBannerID + ", " + TypeApp.adsInterstitialID);
        System.out.println("Title: " + ((TextView) act.findViewById(R.id.textTitle)).getText());
        ListView listParts = act.findViewById(R.id.listParts);
        for (int i = 0; i < listParts.getCount(); i++)
            System.out.println("Row " + (i + 1) + ": " + TestApp.rowText(listParts, i));

        // Native graphics mode and the fixed 360 by 640 dp qualifiers give the decor view a real,
        // nonzero size; createBitmap rejects a zero width or height.
        View screen = act.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        String file = "target/screen-" + packageName + ".png";
        // The path is relative to the working directory, and FileOutputStream fails if target does
        // not exist; try-with-resources closes the stream even when compress throws.
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + file);
    }
}
