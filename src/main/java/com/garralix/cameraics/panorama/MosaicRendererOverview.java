/*
 * Draws a black view plus either a single frame (captureState 0) or a panorama bitmap (1), rotated
 * a quarter turn to fill the view width. Matrices are built on the first draw with a frame;
 * addBitmap composes frames into the panorama.
 */
package com.garralix.cameraics.panorama;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class MosaicRendererOverview extends View {

    public int captureState;

    public Bitmap bm;
    public Bitmap bmPan;
    Matrix matrix;
    Matrix matrixPan;

    int viewWidth = 0;
    int viewHeight = 0;

    Paint backPaint = new Paint();

    public MosaicRendererOverview(Context context, AttributeSet attrs) {
        super(context, attrs);
        backPaint.setColor(Color.BLACK);
        backPaint.setStyle(Paint.Style.FILL);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if( viewWidth == 0 || viewHeight == 0 ) {
            viewWidth = getWidth();
            viewHeight = getHeight();
        }

        canvas.drawRect(0, 0, viewWidth, viewHeight, backPaint);

        if (bm != null && matrix == null)
            initMatrix();

	    if (bm != null && captureState == 0)
	        canvas.drawBitmap(bm, matrix, backPaint);

        if(bmPan != null && captureState == 1)
            canvas.drawBitmap(bmPan, matrixPan, backPaint);
    }

    private void initMatrix()
    {
        matrix = new Matrix();

        final float w = bm.getWidth();
        final float h = bm.getHeight();

        final float wp = viewWidth;
        final float hp = viewHeight;

        // Both scale factors reduce to view width over bitmap height; e.g. a 640x480 frame in a
        // 480x800 view scales by 1, so pw is 640 and the frame sits 80 pixels down.
        float rh = h / wp;

        // width of the bitmap once scaled to fill the view width with its height
        float pw = w / rh;
        float scaleX = pw / w;
        float scaleY = wp / h;

        matrix.preScale(scaleX, scaleY);
        matrix.preRotate(90);

        matrixPan = new Matrix(matrix);
        matrix.postTranslate(wp, (hp - pw)/2);
        // The panorama matrix centers an image twice pw tall, giving an offset of -240 in that
        // example.
        matrixPan.postTranslate(wp, (hp - pw*2)/2);
    }

    public void initMosaic() {
        if(bmPan != null) {
            Canvas can = new Canvas(bmPan);
            can.drawRect(0, 0, bmPan.getWidth(), bmPan.getHeight(), backPaint);
        }
    }

    public void addBitmap(Bitmap bm, Matrix matrixSource, boolean pano)	{
        if( bmPan != null ) {
            // A copy is needed because bmPan is cleared and then redrawn from its earlier
            // contents.
            Bitmap bmSrcCopy = bmPan.copy(bmPan.getConfig(), true);
            Canvas can = new Canvas(bmPan);
            can.drawRect(0, 0, bmPan.getWidth(), bmPan.getHeight(), backPaint);
            if( pano )
                can.drawBitmap(bmSrcCopy, matrixSource, backPaint);
            // The new frame is centered horizontally at the top: a 1000-pixel panorama and
            // 400-pixel frame put it at x = 300.
            can.drawBitmap(bm, (bmSrcCopy.getWidth()-bm.getWidth())/2, 0, backPaint);
        }
    }
}
