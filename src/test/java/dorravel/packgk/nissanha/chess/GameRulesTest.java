/*
 * Checks move rules through the board views of both game screens. Each test plays from a new game
 * or seeds a position in shared preferences, builds the activity so it loads that position, then
 * taps squares and inspects the pieces, the side to move, the legal-target flags, toasts and
 * dialogs. boardLegalPlaces is indexed like the board, row 0 being rank 8, so [7][6] is g1 and
 * [2][3] is d6. One-player tests idle a second after White's move so the computer's reply has run
 * before they look.
 */
package dorravel.packgk.nissanha.chess;

import static dorravel.packgk.nissanha.chess.Board.at;
import static dorravel.packgk.nissanha.chess.Board.move;
import static dorravel.packgk.nissanha.chess.Board.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GameRulesTest {

	private static TwoPlayersActivity twoPlayers() {
		// setup() takes the activity through create, start and resume, so its board and pieces
		// exist before the first tap.
		return Robolectric.buildActivity(TwoPlayersActivity.class).setup().get();
	}

	private static String position(TwoPlayersActivity a) {
		return Board.position(a.board, a.whites, a.blacks);
	}

	@Test
	public void newGameStartsWithWhiteToMove() {
		TwoPlayersActivity a = twoPlayers();
		move(a.board, "e2", "e4");
		move(a.board, "e7", "e5");
		// After e4 e5 it is White's turn anyway, so what shows the reset works is that d2-d4 then
		// puts a white pawn ('t') on d4.
		a.btnNewClicked(null);
		assertEquals('w', a.turn);
		move(a.board, "d2", "d4");
		assertEquals('t', at(position(a), "d4"));
	}

	@Test
	public void enPassantLastsOneReplyAndIsNotSavedAfterIt() {
		TwoPlayersActivity a = twoPlayers();
		// White's e5 pawn takes d5 en passant straight after d7-d5, so the pawn lands on d6 and d5
		// is emptied.
		Board.play(a.board, "e2e4", "c7c5", "e4e5", "d7d5", "e5d6");
		String p = position(a);
		assertEquals('t', at(p, "d6"));
		assertEquals('z', at(p, "d5"));
		// With Black's c5 pawn selected, d6, the square the capture used, must not be offered.
		tap(a.board, "c5");
		assertFalse(a.boardLegalPlaces[2][3]);

		a = twoPlayers();
		// New puts the board back to START, so this game begins from the opening whatever the
		// first one left.
		a.btnNewClicked(null);
		// White answers d7-d5 with Nf3 instead of taking, so the chance has lapsed by White's next
		// turn.
		Board.play(a.board, "e2e4", "a7a6", "e4e5", "d7d5", "g1f3", "h7h6");
		a.btnExitClicked(null);
		// Confirming exit and running the looper leaves the game stored; the next screen restores
		// it, as the black pawn on h6 shows.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Board.idle(0);
		a = twoPlayers();
		assertEquals('g', at(position(a), "h6"));
		// With the e5 pawn selected after the restore, d6 must no longer be a legal target.
		tap(a.board, "e5");
		assertFalse(a.boardLegalPlaces[2][3]);

		// One player: a stored two-step marker (d5) is saved again only while it is pending.
		Board.save("GameStateKey1Players", "GameStateTurnKey1Players", Board.fen("k7/8/8/3pP3/8/8/8/K7"), 'w');
		SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
		// The reads below pass 0 as the default, so -1 can only come from the app writing it.
		prefs.edit().putInt("GameState_pawnWent2Steps_currentX_Key1Players", 3)
				.putInt("GameState_pawnWent2Steps_currentY_Key1Players", 3).commit();
		OnePlayerActivity one = Robolectric.buildActivity(OnePlayerActivity.class).setup().get();
		move(one.board, "a1", "a2");
		// Just after White's king move, before the computer replies, the marker is still stored.
		assertEquals(3, prefs.getInt("GameState_pawnWent2Steps_currentX_Key1Players", 0));
		Board.idle(1000);
		move(one.board, "a2", "a1");
		// After the reply and another White move it has been rewritten as -1.
		assertEquals(-1, prefs.getInt("GameState_pawnWent2Steps_currentX_Key1Players", 0));
	}

	@Test
	public void undoAndNewLeaveNoPieceSelected() {
		TwoPlayersActivity a = twoPlayers();
		move(a.board, "e2", "e4");
		move(a.board, "e7", "e5");
		tap(a.board, "g1");
		a.btnUndoClicked(null);
		tap(a.board, "h6");
		assertEquals('y', at(position(a), "g1"));
		assertEquals('z', at(position(a), "h6"));

		tap(a.board, "g1");
		a.btnNewClicked(null);
		tap(a.board, "h6");
		assertEquals(Board.START, position(a));
	}

	@Test
	public void noCastlingOutOfCheck() {
		TwoPlayersActivity a = twoPlayers();
		// After Kf1 the knight's capture on h2 checks the king, which then steps f1 to g1; the
		// rook left on h1 and the empty f1 show the step was not played as castling.
		Board.play(a.board, "e2e4", "e7e5", "g1f3", "g8f6", "f1c4", "f6g4", "e1f1", "g4h2", "f1g1");
		String p = position(a);
		assertEquals('q', at(p, "g1"));
		assertEquals('e', at(p, "h1"));
		assertEquals('z', at(p, "f1"));

		Board.save("GameStateKey1Players", "GameStateTurnKey1Players", Board.fen("4k2r/5ppp/8/8/8/8/4R3/K7"), 'w');
		OnePlayerActivity one = Robolectric.buildActivity(OnePlayerActivity.class).setup().get();
		// Re2-e4 checks along the e-file; after the computer's reply, the rook still on h8 and the
		// empty g8 show Black did not castle out of it, and White is to move again.
		move(one.board, "e2", "e4");
		assertEquals("Check!", ShadowToast.getTextOfLatestToast());
		Board.idle(1000);
		p = Board.position(one.board, one.whites, one.blacks);
		assertEquals('d', at(p, "h8"));
		assertEquals('z', at(p, "g8"));
		assertEquals('w', one.turn);
	}

	@Test
	public void noCastlingThroughAnAttackedSquare() {
		// The rook on f2 attacks f1, which the king crosses to g1; c1 and d1 are free.
		String letters = Board.fen("4k3/8/8/8/8/8/5r2/R3K2R");
		Board.save("GameStateKey2Players", "GameStateTurnKeyTwoPlayers", letters, 'w');
		TwoPlayersActivity a = twoPlayers();
		tap(a.board, "e1");
		// Kingside castling to g1 is refused while queenside to c1 is still offered.
		assertFalse(a.boardLegalPlaces[7][6]);
		assertTrue(a.boardLegalPlaces[7][2]);

		// The same position and checks, repeated on the one-player screen.
		Board.save("GameStateKey1Players", "GameStateTurnKey1Players", letters, 'w');
		OnePlayerActivity one = Robolectric.buildActivity(OnePlayerActivity.class).setup().get();
		tap(one.board, "e1");
		assertFalse(one.boardLegalPlaces[7][6]);
		assertTrue(one.boardLegalPlaces[7][2]);
	}

	@Test
	public void onePlayerComputerKnightBehindADoubleSteppedPawnDoesNotTakeIt() {
		// After White's e2-e4 the black knight from g4 lands on e3, the square the pawn passed,
		// and the white pawn must still stand on e4, so the knight's move is not taken as an
		// en-passant capture.
		Board.save("GameStateKey1Players", "GameStateTurnKey1Players", Board.fen("k7/8/8/8/3p2n1/8/4P3/3Q1K2"), 'w');
		OnePlayerActivity a = Robolectric.buildActivity(OnePlayerActivity.class).setup().get();
		move(a.board, "e2", "e4");
		Board.idle(1000);
		String p = Board.position(a.board, a.whites, a.blacks);
		assertEquals('h', at(p, "e3"));
		assertEquals('t', at(p, "e4"));
	}
}
