/*
 * Under Robolectric each test starts with empty preferences, so these check what each game screen
 * shows when no game is stored: the START layout with White to move.
 */
package dorravel.packgk.nissanha.chess;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GameScreensTest {

	@Test
	public void onePlayerGameOpensWithTheStartingPositionAndWhiteToMove() {
		OnePlayerActivity a = Robolectric.buildActivity(OnePlayerActivity.class).setup().get();
		assertEquals(Board.START, Board.position(a.board, a.whites, a.blacks));
		assertEquals('w', a.turn);
	}

	@Test
	public void twoPlayersGameOpensWithTheStartingPositionAndWhiteToMove() {
		TwoPlayersActivity a = Robolectric.buildActivity(TwoPlayersActivity.class).setup().get();
		assertEquals(Board.START, Board.position(a.board, a.whites, a.blacks));
		assertEquals('w', a.turn);
	}
}
