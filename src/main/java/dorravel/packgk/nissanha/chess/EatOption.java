package dorravel.packgk.nissanha.chess;

/**
 * A capture: the piece that is lost and the move taking it.
 */
public class EatOption
{
	public GameItem looseItem;
	public GoOption go;
}
