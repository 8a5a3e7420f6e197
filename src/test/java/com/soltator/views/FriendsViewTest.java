/*
 * Draws a 19dp-high FriendsView at xxhdpi, with real native graphics, into a bitmap the size of
 * the view. It locates the "+N" circle from a pixel row near the top and the count's text from the
 * middle row, then checks that the text's midpoint lies within a sixth of the height of the
 * circle's centre. At xxhdpi, 19dp is 57 px, so the tolerance is 9.5 px.
 */
package com.soltator.views;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;

import com.soltator.CoreApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** The row of friend avatars with its "+N" count in a circle of its own. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "xxhdpi")
public class FriendsViewTest {
    @Test
    public void theCountIsCentredInItsCircle() {
        // The height comes in as a layout_height attribute; measuring with UNSPECIFIED leaves the
        // size to the view itself.
        FriendsView view = new FriendsView(CoreApplication.instance,
                Robolectric.buildAttributeSet().addAttribute(android.R.attr.layout_height, "19dp").build());
        view.enableNewMoreCount();
        view.setMoreCount(8);
        view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        // Laying out at the measured size lets draw cover the whole view in a bitmap of the same
        // size.
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        Bitmap bitmap = Bitmap.createBitmap(view.getMeasuredWidth(), view.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));

        // The circle's centre, from a row above the text.
        int size = view.getMeasuredHeight();
        // A fifth of the way down, the row passes through the circle above the digits. The
        // midpoint of its first and last non-transparent pixels is the centre; e.g. left 10 and
        // right 40 give 25.
        int row = size / 5;
        int left = -1;
        int right = -1;
        for (int x = 0; x < bitmap.getWidth(); x++) {
            if (Color.alpha(bitmap.getPixel(x, row)) != 0) {
                left = left < 0 ? x : left;
                right = x;
            }
        }
        float circleCentre = (left + right) / 2f;

        // The count: the pixels of the middle row that are neither the circle's fill nor its ring.
        int fill = bitmap.getPixel((int) circleCentre, row);
        // The ring is taken at half the height from the centre, with a band of a tenth of the
        // height on each side. For a 57 px view, pixels whose distance from the centre lies
        // between 22.8 and 34.2 count as ring.
        float ring = size / 2f;
        int textLeft = -1;
        int textRight = -1;
        for (int x = 0; x < bitmap.getWidth(); x++) {
            int pixel = bitmap.getPixel(x, size / 2);
            boolean onRing = Math.abs(Math.abs(x - circleCentre) - ring) < size / 10f;
            // Text pixels are opaque in part, differ from the fill colour sampled at the centre,
            // and lie off the ring band.
            if (pixel != fill && Color.alpha(pixel) != 0 && !onRing) {
                textLeft = textLeft < 0 ? x : textLeft;
                textRight = x;
            }
        }
        assertEquals(circleCentre, (textLeft + textRight) / 2f, size / 6f);
    }
}
