/*
 * Draws MosaicRendererOverview into an offscreen 48x80 bitmap and samples pixels to check
 * placement. It first checks the live frame, then the panorama after it is cleared and a frame is
 * added. The fields bm, bmPan and captureState are set directly from the same package.
 */
package com.garralix.cameraics.panorama;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MosaicRendererOverviewTest {
    private static final int RED = 0xFFFF0000;
    private static final int BLACK = 0xFF000000;

    @Test
    public void drawsFrameThenPanorama() {
        MosaicRendererOverview view = new MosaicRendererOverview(RuntimeEnvironment.getApplication(), null);
        view.layout(0, 0, 48, 80);
        Bitmap frame = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        frame.eraseColor(RED);

        // the frame turned a quarter fills the width and sits 8 px from the top and bottom
        view.bm = frame;
        Bitmap screen = draw(view);
        // A new bitmap starts transparent, so black here means the view itself paints the margin
        // around the frame.
        assertEquals(BLACK, screen.getPixel(24, 4));
        assertEquals(RED, screen.getPixel(24, 40));
        assertEquals(BLACK, screen.getPixel(24, 76));

        view.bmPan = Bitmap.createBitmap(128, 48, Bitmap.Config.ARGB_8888);
        view.bmPan.eraseColor(RED);
        // initMosaic clears the panorama, so the red fill is gone before any frame is added.
        view.initMosaic();
        assertEquals(BLACK, view.bmPan.getPixel(64, 24));
        // With an identity matrix the 64 px frame lands in the middle of the 128 px panorama: x 64
        // turns red while x 16 and x 112 stay black.
        view.addBitmap(frame, new Matrix(), false);
        assertEquals(BLACK, view.bmPan.getPixel(16, 24));
        assertEquals(RED, view.bmPan.getPixel(64, 24));
        assertEquals(BLACK, view.bmPan.getPixel(112, 24));

        // With captureState 1 the panorama is drawn, and the red band again shows only in the
        // middle rows.
        view.captureState = 1;
        screen = draw(view);
        assertEquals(BLACK, screen.getPixel(24, 4));
        assertEquals(RED, screen.getPixel(24, 40));
        assertEquals(BLACK, screen.getPixel(24, 76));
    }

    private static Bitmap draw(MosaicRendererOverview view) {
        Bitmap screen = Bitmap.createBitmap(48, 80, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(screen));
        return screen;
    }
}
