/*
 * Converts between chess squares, FEN rows and the app's one-letter-per-square saved layout, and
 * drives the board views of a game screen under Robolectric. Tests seed a position with fen and
 * save before building an activity, press squares with tap, move or play, let the main looper run
 * with idle, then read the board back with position and check single squares with at. All square
 * maths take row 0 of the board array as rank 8 and column 0 as file a, the order that fen and
 * position also produce.
 */
package dorravel.packgk.nissanha.chess;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import java.time.Duration;

import org.robolectric.RuntimeEnvironment;

/** Test helper: squares in chess notation, positions in the saved-game letters. */
class Board {

	/**
	 * The opening position, rank 8 first, with 'z' for an empty square; the screen tests expect a
	 * fresh game to read back as exactly this.
	 */
	static final String START = "dhfsafhdggggggggzzzzzzzzzzzzzzzzzzzzzzzzzzzzzzzztttttttteyrwqrye";
	/**
	 * A FEN letter's index here picks the letter at the same index in SAVED, so K gives q and n
	 * gives h.
	 */
	private static final String FEN = "KQRBPNkqrbpn";
	/** In the order of GameItem.ItemType: King_w, Queen_w, ... Knight_b. */
	private static final String SAVED = "qwertyasdfgh";

	/** The 64 saved-game letters of a FEN board, e.g. "k7/8/8/8/8/8/8/7K". */
	static String fen(String rows) {
		// Digits become that many 'z' and other letters map through FEN to SAVED, so
		// "k7/8/8/8/8/8/8/7K" gives 'a', 62 'z' and 'q'; a letter missing from FEN gives index -1
		// and charAt throws, and the length is not checked to be 64.
		StringBuilder s = new StringBuilder();
		for (char c : rows.replace("/", "").toCharArray())
			if (Character.isDigit(c))
				s.append("z".repeat(c - '0'));
			else
				s.append(SAVED.charAt(FEN.indexOf(c)));
		return s.toString();
	}

	/** Saves a position and the side to move, as the game screens do, before one opens. */
	static void save(String boardKey, String turnKey, String letters, char turn) {
		// commit writes synchronously, so an activity built straight afterwards reads this state;
		// the turn is stored as a one-letter string.
		RuntimeEnvironment.getApplication().getSharedPreferences("MyPrefs", Context.MODE_PRIVATE).edit()
				.putString(boardKey, letters).putString(turnKey, "" + turn).commit();
	}

	static void tap(LinearLayout[][] board, String square) {
		// "e2" maps to row 8 - 2 = 6, column 4; only a down event is sent, with no matching up.
		board[8 - (square.charAt(1) - '0')][square.charAt(0) - 'a']
				.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
	}

	/** Taps the piece on from, then the square to. */
	static void move(LinearLayout[][] board, String from, String to) {
		tap(board, from);
		tap(board, to);
		// Lets the work the two taps posted run before the next move is tapped.
		idle(100);
	}

	/** Plays moves written as from and to squares, e.g. "e2e4". */
	static void play(LinearLayout[][] board, String... moves) {
		for (String m : moves)
			move(board, m.substring(0, 2), m.substring(2));
	}

	/** Runs what the main looper has due within ms: animations, the computer's reply, dialogs. */
	static void idle(long ms) {
		// Advances the main looper's clock by ms and runs each task that falls due in that time.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	/** What stands on the board, in the saved-game letters, found through the square views. */
	static String position(LinearLayout[][] board, GameItem[] whites, GameItem[] blacks) {
		StringBuilder s = new StringBuilder();
		for (int i = 0; i < 8; i++)
			for (int j = 0; j < 8; j++) {
				char c = 'z';
				// An empty square stays 'z'; otherwise its first child is matched by identity
				// against the first 16 pieces of each side, and the match's type ordinal picks its
				// letter, so a child matching no piece also leaves 'z'.
				for (int k = 0; k < 16 && board[i][j].getChildCount() > 0; k++)
					for (GameItem g : new GameItem[] { whites[k], blacks[k] })
						if (g.item == board[i][j].getChildAt(0))
							c = SAVED.charAt(g.type.ordinal());
				s.append(c);
			}
		return s.toString();
	}

	/** The letter on one square, e.g. at(position, "e4"). */
	static char at(String position, String square) {
		// Same mapping as tap, flattened: "e4" gives (8 - 4) * 8 + 4 = 36.
		return position.charAt((8 - (square.charAt(1) - '0')) * 8 + square.charAt(0) - 'a');
	}
}
