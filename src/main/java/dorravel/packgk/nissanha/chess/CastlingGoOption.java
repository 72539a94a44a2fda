/*
 * Holds one castling move: the king and rook pieces, each with its start and target squares.
 */
package dorravel.packgk.nissanha.chess;

public class CastlingGoOption
{
	public GameItem itemKing;
	public GameItem itemRook;
	public int xFromKing;
	public int yFromKing;
	public int xToKing;
	public int yToKing;
	
	public int xFromRook;
	public int yFromRook;
	public int xToRook;
	public int yToRook;
}
