/*
 * Builds the menu screen, draws its decor view into a bitmap of the same size and writes it out as
 * PNG. The native graphics mode is what makes Robolectric's Canvas draw real pixels into the
 * bitmap.
 */
package dorravel.packgk.nissanha.chess;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The app's start under Robolectric, its host here: launches MainActivity and writes what its
 * window shows to target/start-menu.png. Run by the README's start command, not by the tests.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartMenu {

	@Test
	public void start() throws Exception {
		Activity menu = Robolectric.buildActivity(MainActivity.class).setup().get();
		View window = menu.getWindow().getDecorView();
		// createBitmap throws if the window was laid out with zero width or height.
		Bitmap shot = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
		window.draw(new Canvas(shot));
		// The target folder must already exist, or opening the stream throws
		// FileNotFoundException.
		try (FileOutputStream out = new FileOutputStream("target/start-menu.png")) {
			// PNG is lossless, so the quality value 100 is ignored.
			shot.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}
}
