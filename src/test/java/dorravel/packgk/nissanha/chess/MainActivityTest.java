/*
 * Checks that the launcher intent opens the menu, that opening it stores LevelKey as 1, and that
 * its three buttons each start their screen. Buttons are found by their visible text through a
 * depth-first walk of the content view, so a changed label breaks the lookup.
 */
package dorravel.packgk.nissanha.chess;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	/**
	 * Pre-order search: the view itself first, then each child in order, returning the first
	 * Button whose text equals word exactly, or null; a null makes performClick below throw.
	 */
	static Button button(View root, String word) {
		if (root instanceof Button && ((Button) root).getText().toString().equals(word))
			return (Button) root;
		if (root instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				Button b = button(((ViewGroup) root).getChildAt(i), word);
				if (b != null)
					return b;
			}
		return null;
	}

	@Test
	public void launcherOpensMenuWhoseButtonsStartTheScreens() {
		Context app = RuntimeEnvironment.getApplication();
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());

		Activity menu = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
		// The default 0 tells a missing key apart from the 1 the menu writes.
		assertEquals(1, app.getSharedPreferences("MyPrefs", Context.MODE_PRIVATE).getInt("LevelKey", 0));

		View root = menu.findViewById(android.R.id.content);
		String[] words = { "One player", "Two players", "Settings" };
		Class<?>[] screens = { OnePlayerActivity.class, TwoPlayersActivity.class, OptionsActivity.class };
		for (int i = 0; i < words.length; i++) {
			// getNextStartedActivity removes the intent it returns, so each click is checked
			// against its own start only.
			button(root, words[i]).performClick();
			assertEquals(screens[i].getName(),
					shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
		}
	}
}
