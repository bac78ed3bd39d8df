/*
 * A single test that launches the app the way AppDriver.launch does and draws the opened screen's
 * decor view into an ARGB_8888 bitmap. It saves that bitmap as a PNG under target and prints the
 * class and file path.
 */
package bw.interiorhomedesign3dgarden.create3ddesignhome;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Starts the app in its host, Robolectric, as the launcher would, and writes a PNG of the screen
 * that opens: mvn -q test -Dtest=Launcher (the README's start command).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launcher {

    @Test
    public void start() throws Exception {
        Activity screen = AppDriver.launch();
        View window = screen.getWindow().getDecorView();
        Bitmap shot = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        // Native graphics mode lets draw render real pixels into the bitmap.
        window.draw(new Canvas(shot));
        // The file is named after the opened screen's simple class name, inside target.
        File png = new File("target/" + screen.getClass().getSimpleName() + ".png").getAbsoluteFile();
        try (FileOutputStream out = new FileOutputStream(png)) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Started " + screen.getClass().getName() + "; its screen: " + png);
    }
}
