package dorravel.packgk.nissanha.chess;

import android.widget.ImageView;

/**
 * A board piece: its type, image view, point value and moved flag.
 */
public class GameItem
{
	public enum ItemType {King_w,Queen_w,Rook_w,Bishop_w,Pawn_w,Knight_w,King_b,Queen_b,Rook_b,Bishop_b,Pawn_b,Knight_b,Removed,Empty};
	public ItemType type;
	public ImageView item;
	public int points;
	public boolean isAlreadyMovedAtLeastOnceInThisGame = false;
}
