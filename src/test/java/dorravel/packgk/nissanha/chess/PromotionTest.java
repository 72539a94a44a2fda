/*
 * Drives pawn promotions on both screens: the pawn moves to the last rank, the chooser dialog is
 * awaited and one piece tapped, then the board, the end-of-game text and the win counter are
 * checked. In MATE_BY_PROMOTION a queen on a8 mates the h8 king behind its pawns while a knight
 * there does not, so with a knight the game goes on and the computer must reply.
 */
package dorravel.packgk.nissanha.chess;

import static dorravel.packgk.nissanha.chess.Board.at;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class PromotionTest {

	private static final String MATE_BY_PROMOTION = "7k/P5pp/8/3n4/8/8/8/4K3";
	/**
	 * Indexes into the chooser's piece strip, in its bishop, rook, queen, knight order.
	 */
	private static final int QUEEN = 2, KNIGHT = 3;

	/** Waits for the promotion dialog and taps one of its pieces: bishop, rook, queen, knight. */
	private static void choose(int piece) {
		// 600 ms lets the dialog that follows the move appear.
		Board.idle(600);
		Dialog chooser = ShadowDialog.getLatestDialog();
		assertTrue(chooser instanceof DialogChooseItem);
		ViewGroup content = chooser.findViewById(android.R.id.content);
		// The piece strip sits three first-children below the content view; a different nesting in
		// the dialog's layout breaks this cast chain.
		ViewGroup strip = (ViewGroup) ((ViewGroup) ((ViewGroup) content.getChildAt(0)).getChildAt(0)).getChildAt(0);
		strip.getChildAt(piece).performClick();
		// Runs what the tap posted, such as the end-of-game dialog.
		Board.idle(0);
	}

	private static String endOfGame() {
		// Throws ClassCastException if the latest dialog is not the end-of-game one.
		return ((DialogNewGame) ShadowDialog.getLatestDialog()).txt;
	}

	@Test
	public void twoPlayersPromotionThatMatesEndsTheGame() {
		Board.save("GameStateKey2Players", "GameStateTurnKeyTwoPlayers", Board.fen("7k/P5pp/8/8/8/8/8/4K3"), 'w');
		TwoPlayersActivity a = Robolectric.buildActivity(TwoPlayersActivity.class).setup().get();
		Board.move(a.board, "a7", "a8");
		choose(QUEEN);
		assertEquals("Checkmate!!! Player 1 win!!!", endOfGame());
		assertEquals("1", a.tvWhitewins.getText().toString());
	}

	@Test
	public void onePlayerComputerRepliesOnlyAfterTheChoice() {
		Board.save("GameStateKey1Players", "GameStateTurnKey1Players", Board.fen(MATE_BY_PROMOTION), 'w');
		OnePlayerActivity a = Robolectric.buildActivity(OnePlayerActivity.class).setup().get();
		Board.move(a.board, "a7", "a8");
		choose(QUEEN);
		// The board is exactly the mated position with the black knight still on d5, so the
		// computer made no move after the mate.
		assertEquals(Board.fen("Q6k/6pp/8/3n4/8/8/8/4K3"), Board.position(a.board, a.whites, a.blacks));
		assertEquals("Checkmate!!! Player 1 win!!!", endOfGame());
		assertEquals("1", a.tvWhitewins.getText().toString());

		Board.save("GameStateKey1Players", "GameStateTurnKey1Players", Board.fen(MATE_BY_PROMOTION), 'w');
		a = Robolectric.buildActivity(OnePlayerActivity.class).setup().get();
		Board.move(a.board, "a7", "a8");
		choose(KNIGHT);
		// Taken straight after the choice, so a later change can only be the computer's reply.
		String before = Board.position(a.board, a.whites, a.blacks);
		Board.idle(1000);
		assertEquals('w', a.turn);
		assertNotEquals(before, Board.position(a.board, a.whites, a.blacks));
		// The promoted piece is a white knight, as chosen.
		assertEquals('y', at(before, "a8"));
	}
}
