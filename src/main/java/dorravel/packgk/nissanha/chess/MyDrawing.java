/*
 * Animates one piece sliding between two pixel positions. The constructor decodes all twelve piece
 * images and scales each to the same size. startMove records the piece type, the start and end
 * points, and a per-frame step of one tenth of each distance. Each onDraw paints the matching
 * bitmap at the current position, advances that position by one step (clamped at the target) and
 * calls invalidate, so drawing repeats. Until startMove sets a type, no bitmap matches and nothing
 * is painted.
 */
package dorravel.packgk.nissanha.chess;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.view.View;

import dorravel.packgk.nissanha.chess.GameItem.ItemType;

public class MyDrawing extends View
{
	Singletone s1 = Singletone.getClientInstance();
	Bitmap gBallWhitePawn = null;
	Bitmap gBallWhiteKing = null;
	Bitmap gBallWhiteQueen = null;
	Bitmap gBallWhiteBishop = null;
	Bitmap gBallWhiteRook = null;
	Bitmap gBallWhiteKnight = null;

	Bitmap gBallBlackPawn = null;
	Bitmap gBallBlackKing = null;
	Bitmap gBallBlackQueen = null;
	Bitmap gBallBlackBishop = null;
	Bitmap gBallBlackRook = null;
	Bitmap gBallBlackKnight = null;
	
	/**
	 * Current drawing position in pixels, advanced each frame by amplitudeX and amplitudeY.
	 */
	float changingY=0,changingX=0;
	/**
	 * amplitudeX and amplitudeY are signed per-frame steps; the from and to values are pixel
	 * coordinates.
	 */
	int amplitudeX=0,amplitudeY=0,xFrom=0,yFrom=0,xTo=0,yTo=0;
	ItemType type;
	char color;
	
	/**
	 * Every piece bitmap is scaled to the same height and width.
	 */
	public MyDrawing(Context context, int height, int width)
	{
        super(context);
        gBallWhitePawn = handleChangeSize(s1.userImagePawn, height, width);
        gBallWhiteKing = handleChangeSize(s1.userImageKing, height, width);
        gBallWhiteQueen = handleChangeSize(s1.userImageQueen, height, width);
        gBallWhiteBishop = handleChangeSize(s1.userImageBishop, height, width);
        gBallWhiteRook = handleChangeSize(s1.userImageRook, height, width);
        gBallWhiteKnight = handleChangeSize(s1.userImageKnight, height, width);
        
        gBallBlackPawn = handleChangeSize(s1.computerImagePawn, height, width);
        gBallBlackKing = handleChangeSize(s1.computerImageKing, height, width);
        gBallBlackQueen = handleChangeSize(s1.computerImageQueen, height, width);
        gBallBlackBishop = handleChangeSize(s1.computerImageBishop, height, width);
        gBallBlackRook = handleChangeSize(s1.computerImageRook, height, width);
        gBallBlackKnight = handleChangeSize(s1.computerImageKnight, height, width);
	}
	
	/**
	 * Resets the position to the start and sets each step to a tenth of the distance by integer
	 * division. For example, a 255 px move steps 25 px for ten frames, and the clamp in onDraw
	 * covers the last 5 px on the eleventh frame.
	 */
	public void startMove(char _color,int _xFrom,int _yFrom,int _xTo,int _yTo,ItemType _type)
	{
		type = _type;
		xFrom = _xFrom;
		yFrom = _yFrom;
		xTo = _xTo;
		yTo = _yTo;
		color = _color;
		changingY = yFrom;
		changingX = xFrom;
		
		int amplitudeXX = (xTo - xFrom);
		
		amplitudeX = amplitudeXX/10;
		
		int amplitudeYY = yTo - yFrom;
		
		amplitudeY=(amplitudeYY/10);
		
	}
	
	@Override
	protected void onDraw(Canvas canvas)
	{
		super.onDraw(canvas);
		
			  // The bitmap is chosen by piece type; Removed, Empty or an unset type draw nothing,
			  // but the position still advances.
			  if (type == ItemType.Knight_w)
				  canvas.drawBitmap(gBallWhiteKnight, changingX, changingY, null);
			  else if (type == ItemType.King_w)
				  canvas.drawBitmap(gBallWhiteKing, changingX, changingY, null);
			  else if (type == ItemType.Queen_w)
				  canvas.drawBitmap(gBallWhiteQueen, changingX, changingY, null);
			  else if (type == ItemType.Pawn_w)
				  canvas.drawBitmap(gBallWhitePawn, changingX, changingY, null);
			  else if (type == ItemType.Bishop_w)
				  canvas.drawBitmap(gBallWhiteBishop, changingX, changingY, null);
			  else if (type == ItemType.Rook_w)
				  canvas.drawBitmap(gBallWhiteRook, changingX, changingY, null);
			  else if (type == ItemType.Knight_b)
				  canvas.drawBitmap(gBallBlackKnight, changingX, changingY, null);
			  else if (type == ItemType.King_b)
				  canvas.drawBitmap(gBallBlackKing, changingX, changingY, null);
			  else if (type == ItemType.Queen_b)
				  canvas.drawBitmap(gBallBlackQueen, changingX, changingY, null);
			  else if (type == ItemType.Pawn_b)
				  canvas.drawBitmap(gBallBlackPawn, changingX, changingY, null);
			  else if (type == ItemType.Bishop_b)
				  canvas.drawBitmap(gBallBlackBishop, changingX, changingY, null);
			  else if (type == ItemType.Rook_b)
				  canvas.drawBitmap(gBallBlackRook, changingX, changingY, null);
			  
			  // Each axis picks its direction by comparing target to start; a step that would
			  // reach or pass the target snaps to it instead, and an axis with zero distance
			  // matches neither branch and stays put.
			  if (yTo > yFrom)
				  if (changingY + amplitudeY < yTo)
				  	changingY+=amplitudeY;
				  else
					  changingY=yTo;
			  
			  // When moving up, amplitudeY is negative, so steps are taken while the position
			  // stays above yTo.
			  if (yTo < yFrom)
				  if (changingY + amplitudeY > yTo)
					  changingY+=amplitudeY;
				  else
				  	changingY=yTo;
			  
			  if (xTo > xFrom)
				  if (changingX + amplitudeX < xTo)
					  changingX+=amplitudeX;
				  else
					  changingX=xTo;

			  if (xTo < xFrom)
				  if (changingX + amplitudeX > xTo)
					  changingX+=amplitudeX;
				  else
					  changingX=xTo;
			  // Requests another frame every time, so after the piece arrives it keeps being
			  // redrawn at the target.
			  invalidate();
	}
	
	private Bitmap handleChangeSize(int resID, int height, int width)
	{
	  // Decodes the resource at its natural size before scaling it.
	  Bitmap b = BitmapFactory.decodeResource(getResources(), resID);
	  return getResizedBitmap( b, height , width );
	}


	/**
	 * Each scale factor is the target size over the source size, e.g. a 200 px wide image scaled
	 * to 80 px gives 0.4; the false argument turns off filtering while scaling.
	 */
	public Bitmap getResizedBitmap(Bitmap bm, int newHeight, int newWidth)
	{
		int width = bm.getWidth();
		int height = bm.getHeight();
		float scaleWidth = ((float) newWidth) / width;
		float scaleHeight = ((float) newHeight) / height;

		// CREATE A MATRIX FOR THE MANIPULATION
		Matrix matrix = new Matrix();
		// RESIZE THE BIT MAP
		matrix.postScale(scaleWidth, scaleHeight);

		// "RECREATE" THE NEW BITMAP
		Bitmap resizedBitmap = Bitmap.createBitmap(bm, 0, 0, width, height, matrix, false);
		return resizedBitmap;
	}
}
