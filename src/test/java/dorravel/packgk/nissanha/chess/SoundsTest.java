/*
 * Plays moves on the two-player screen and reads which of the Sounds players are playing right
 * after each move. Each raw sound is given a 200 ms clip in ShadowMediaPlayer, and Sounds is reset
 * so it rebuilds its players from the application context with sound on; the last moves repeat
 * with sound off and expect silence.
 */
package dorravel.packgk.nissanha.chess;

import static dorravel.packgk.nissanha.chess.Board.idle;
import static dorravel.packgk.nissanha.chess.Board.tap;
import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class SoundsTest {

	private TwoPlayersActivity a;

	/** Which of the move, eat and win players a move of the piece on from to to starts. */
	private String played(String from, String to) {
		// Clips last 200 ms, so a second's idle ends whatever the previous move started and
		// isPlaying reflects only this move.
		idle(1000);
		tap(a.board, from);
		tap(a.board, to);
		Sounds snd = Sounds.getInstance();
		// Joined in a fixed order, so a mating move that also plays the move sound gives
		// "movewin".
		return (snd.mPlayerMove1.isPlaying() ? "move" : "") + (snd.mPlayerEat.isPlaying() ? "eat" : "")
				+ (snd.mPlayerWin.isPlaying() ? "win" : "");
	}

	@Test
	public void capturesPlayTheEatSoundMovesTheMoveSoundAndMateTheWinSound() {
		Application app = RuntimeEnvironment.getApplication();
		// Each raw resource is registered under its android.resource URI, with 200 ms as the
		// clip's duration.
		for (int raw : new int[] { R.raw.move1, R.raw.eat, R.raw.win })
			ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://" + app.getPackageName() + "/" + raw),
					new ShadowMediaPlayer.MediaInfo(200, 0));
		// Sounds builds its players once, from the context the start menu leaves in Singletone.
		Singletone.getClientInstance().myContext = app;
		// Clearing the instance makes getInstance build new players from the context set above.
		Sounds.instance = null;
		Singletone.getClientInstance().isSoundOn = true;
		a = Robolectric.buildActivity(TwoPlayersActivity.class).setup().get();

		assertEquals("move", played("e2", "e4"));
		played("d7", "d5");
		assertEquals("eat", played("e4", "d5"));
		played("e7", "e5");
		// The d5 pawn takes e6 en passant, and this capture too plays the eat sound.
		assertEquals("eat", played("d5", "e6"));

		a.btnNewClicked(null);
		played("f2", "f3");
		played("e7", "e5");
		played("g2", "g4");
		// Qh4 mates, so the move and win sounds play together.
		assertEquals("movewin", played("d8", "h4"));

		Singletone.getClientInstance().isSoundOn = false;
		a.btnNewClicked(null);
		// With isSoundOn false neither a move nor a capture starts a player.
		assertEquals("", played("e2", "e4"));
		played("d7", "d5");
		assertEquals("", played("e4", "d5"));
	}
}
