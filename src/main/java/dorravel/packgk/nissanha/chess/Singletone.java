/*
 * Process-wide shared state reached through getClientInstance. It holds the Android context, the
 * level and sound settings, several size values, and the drawable ids for the computer's and the
 * user's pieces. The constructor gives the computer the black piece images and the user the white
 * ones; the clicked images and sizes stay 0 until other code sets them. Fields are read and
 * written directly: OptionsActivity sets isSoundOn and gameLevel, and Sounds reads isSoundOn and
 * myContext.
 */
package dorravel.packgk.nissanha.chess;

import android.content.Context;

import java.util.Locale;

public class Singletone {

	protected static Singletone instance = null;

	String country = Locale.getDefault().getCountry();

	/**
	 * Must be set before Sounds is first created, because its constructor passes this to
	 * MediaPlayer.create.
	 */
	public Context myContext = null;

	public GameItem.ItemType pawnChoosed = GameItem.ItemType.Empty;

	/**
	 * 0 means no level has been loaded or chosen; OptionsActivity maps 1 to 4 onto its radio
	 * buttons.
	 */
	public int gameLevel = 0;

	public int screenWidth = 0;
	public int screenHeight = 0;

	public int objectWidth = 0;
	public int objectHeight = 0;

	public int computerImageKing = 0;
	public int computerImageQueen = 0;
	public int computerImageKnight = 0;
	public int computerImageRook = 0;
	public int computerImagePawn = 0;
	public int computerImageBishop = 0;
	public int computerImageClicked = 0;

	public int userImageQueen = 0;
	public int userImageKnight = 0;
	public int userImagePawn = 0;
	public int userImageRook = 0;
	public int userImageKing = 0;
	public int userImageBishop = 0;
	public int userImageClicked = 0;

	// Misc
	boolean isSoundOn = true;

	private Singletone() {

		computerImageKing = R.drawable.z_black_king;
		computerImageQueen = R.drawable.z_black_queen;
		computerImageKnight = R.drawable.z_black_knight;
		computerImagePawn = R.drawable.z_black_pawn;
		computerImageRook = R.drawable.z_black_rook;
		computerImageBishop = R.drawable.z_black_bishop;

		userImageKing = R.drawable.z_white_king;
		userImageQueen = R.drawable.z_white_queen;
		userImageKnight = R.drawable.z_white_knight;
		userImagePawn = R.drawable.z_white_pawn;
		userImageRook = R.drawable.z_white_rook;
		userImageBishop = R.drawable.z_white_bishop;
	}

	/**
	 * Builds the instance on the first call and returns that same object afterwards, so the
	 * constructor's defaults are applied only once.
	 */
	public static Singletone getClientInstance() {
		if (instance == null) {
			instance = new Singletone();
		}
		return instance;
	}

}
