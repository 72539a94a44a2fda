/*
 * Taps colour checkboxes on the options screen and checks which taps reach shared preferences and
 * with which numbers.
 */
package dorravel.packgk.nissanha.chess;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.SharedPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OptionsActivityTest {

	@Test
	public void colourTapsAreSavedAndARefusedOneIsNot() {
		OptionsActivity a = Robolectric.buildActivity(OptionsActivity.class).setup().get();
		SharedPreferences prefs = a.getSharedPreferences("MyPrefs", 0);
		// Green as the up colour is stored as 2.
		a.findViewById(R.id.cb_green_up).performClick();
		assertEquals(2, prefs.getInt("UpColorKey", 0));
		// Green for down, tapped right after green was chosen for up, writes no DownColorKey at
		// all; orange then stores 4.
		a.findViewById(R.id.cb_green_down).performClick();
		assertFalse(prefs.contains("DownColorKey"));
		a.findViewById(R.id.cb_orange_down).performClick();
		assertEquals(4, prefs.getInt("DownColorKey", 0));
	}
}
