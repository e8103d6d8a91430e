/*
 * Starts the country stub, launches the dashboard in a phone-sized xhdpi configuration with native
 * graphics, and lets its startup work finish. It then draws the whole window into a bitmap, writes
 * it as a PNG and prints the country value the app stored.
 */
package com.mivorio.dev623844.app690485;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * The start command (README): launches the launcher activity with the stub country server
 * running, and saves what the screen shows to target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {
    @Test
    public void start() throws Exception {
        // The country comes from the country system property, defaulting to US, and the stub stops
        // when the block ends.
        try (CountryStub server = new CountryStub(System.getProperty("country", "US"))) {
            Dashboard000 dashboard = Robolectric.setupActivity(Dashboard000.class);
            // Lets the country answer come back and the list lay out.
            for (int i = 0; i < 20; i++) {
                // Twenty rounds of 100 ms give about two seconds of real time, and each idle runs
                // what background threads posted.
                Thread.sleep(100);
                shadowOf(Looper.getMainLooper()).idle();
            }
            View screen = dashboard.getWindow().getDecorView();
            Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
            screen.draw(new Canvas(bitmap));
            // The target directory must already exist, or opening the file throws.
            try (OutputStream out = new FileOutputStream("target/screen.png")) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Saved target/screen.png; country answer: " + MivorioApplication.euCountry);
        }
    }
}
