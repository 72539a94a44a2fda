package dorravel.packgk.nissanha.chess;

/**
 * One candidate move between two squares, with its scoring values.
 */
public class GoOption
{
	public int pointsForMovement;
	public int threatTheWhitesPoints = 0;
	public int xFrom;
	public int yFrom;
	public int xTo;
	public int yTo;
	public GameItem item;
	boolean isMatMovement = false;
}
