/*
 * Mutable holder that pairs two integer coordinates with a GameItem and has no behaviour of its
 * own.
 */
package dorravel.packgk.nissanha.chess;

public class PawnWent2StepsGoOption {
	public int    currentX;
	public int currentY;
	public GameItem item;
	
}
