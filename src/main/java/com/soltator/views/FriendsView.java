/*
 * Draws a row of overlapping circular friend images, plus an optional "+N" count shown either as
 * plain text or, after enableNewMoreCount, inside a ringed circle. addFriendImage counts a slot at
 * once and loads the bitmap with Picasso on a separate thread, and each loaded bitmap triggers a
 * redraw. getDesiredWidth reserves room for every counted slot and for the count text, and onDraw
 * lays the images out from that right edge toward the left. Sizes are given in dp and converted to
 * pixels in the constructor, and the image size follows the XML layout_height.
 */
package com.soltator.views;

import androidx.core.content.ContextCompat;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.ViewGroup;


import androidx.core.content.res.ResourcesCompat;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FriendsView extends BaseView {

    private static final String TAG = "FriendsView";
    /**
     * The dp constants are converted to pixels in the constructor or during field setup.
     */
    private static final int OVERLAP = 7; // in dp
    private static final int STROKE = 1; // in dp
    private static final int MORE_COUNT_TEXT_SIZE = 10; // in dp
    private static final int MORE_COUNT_TEXT_PADDING_LEFT = 5; // in dp
    private static final int MORE_COUNT_TEXT_PADDING_TOP = 1; // in dp
    /*
    The size of each friend image
     */
    private static int DEFAULT_SIZE = 19; // in dp
    private Paint strokePaint;
    private Paint bitmapPaint;
    private Paint circlePaint;
    private Paint moreCountPaint;
    private String moreCountText = null;
    private int moreCountTextWidth;
    private int moreCountTextHeight;
    private int moreCountTextPaddingLeft;
    private int moreCountTextPaddingTop;
    /**
     * Synchronized because worker threads append bitmaps while onDraw reads the list on the UI
     * thread.
     */
    private List<Bitmap> friends = Collections.synchronizedList(new ArrayList<>());
    private int defaultSize;
    /**
     * Counts addFriendImage calls, including loads that fail, so the width can reserve room for a
     * bitmap that never arrives.
     */
    private int friendsCount = 0;
    /**
     * getResources works in a field initializer because the superclass constructor has already
     * run.
     */
    private int stroke = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, STROKE, getResources().getDisplayMetrics());
    private Paint newMoreCountPaint;
    private int overlap;
    /**
     * Switches onDraw and getDesiredWidth to drawing the count inside a circle as one more slot.
     */
    private boolean newMoreCount;

    public FriendsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        int moreCountTextSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, MORE_COUNT_TEXT_SIZE, getResources().getDisplayMetrics());
        moreCountTextPaddingLeft = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, MORE_COUNT_TEXT_PADDING_LEFT, getResources().getDisplayMetrics());
        moreCountTextPaddingTop = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, MORE_COUNT_TEXT_PADDING_TOP, getResources().getDisplayMetrics());
        defaultSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, DEFAULT_SIZE, getResources().getDisplayMetrics());
        overlap = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, OVERLAP, getResources().getDisplayMetrics());
        strokePaint = new Paint();
        strokePaint.setColor(ContextCompat.getColor(getContext(), R.color.glass_bright));
        strokePaint.setAntiAlias(true);
        strokePaint.setStrokeWidth(stroke);
        strokePaint.setStyle(Paint.Style.STROKE);
        bitmapPaint = new Paint();
        bitmapPaint.setAntiAlias(true);
        bitmapPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        circlePaint = new Paint();
        circlePaint.setAntiAlias(true);
        moreCountPaint = new Paint();
        moreCountPaint.setAntiAlias(true);
        moreCountPaint.setTypeface(ResourcesCompat.getFont(getContext(), R.font.graphik_medium));
        moreCountPaint.setTextSize(moreCountTextSize);
        moreCountPaint.setColor(ContextCompat.getColor(context, R.color.smoke));
        // Copies the medium typeface and size from moreCountPaint, with its own colour, and
        // centres text horizontally on the x coordinate.
        newMoreCountPaint = new Paint(moreCountPaint);
        newMoreCountPaint.setColor(ContextCompat.getColor(getContext(), R.color.glass_bright));
        newMoreCountPaint.setTextSize(moreCountTextSize);
        newMoreCountPaint.setTextAlign(Paint.Align.CENTER);
        int[] attrsArray = {android.R.attr.layout_height};
        TypedArray ta = context.obtainStyledAttributes(attrs, attrsArray);
        try {
            // A dimension layout_height replaces the dp size. If the attribute is absent the
            // default WRAP_CONTENT (-2) is used; if the read throws, the converted default stays.
            defaultSize = ta.getDimensionPixelSize(0, ViewGroup.LayoutParams.WRAP_CONTENT);
        } catch (Exception e) {
        }
        ta.recycle();
    }

    public void addFriendImage(final Uri imageUri) {
        // Counted before loading starts so the width already includes the slot. Bitmaps are added
        // in the order their loads finish, not the order of calls.
        friendsCount++;
        new Thread(new Runnable() {
            @Override
            public void run() {

                try {
                    // Picasso's get() blocks until the image loads, which is why it runs off the
                    // UI thread. A failure only skips this image.
                    Bitmap frBitmap = Picasso.get().load(imageUri).get();
                    friends.add(frBitmap);
                    // Redraw from this background thread
                    postInvalidate();
                } catch (Exception e) {
                }
            }
        }).start();
    }

    /**
     * moreCountText is kept and no redraw is requested. Loads still running can append bitmaps
     * after the list is cleared.
     */
    public void clear() {
        friends.clear();
        friendsCount = 0;
    }

    public void enableNewMoreCount() {
        newMoreCount = true;
    }

    @Override
    public int getDesiredHeight() {
        return defaultSize;
    }

    @Override
    public int getDesiredWidth() {
        int width = overlap;
        // In circle mode with a count set, the circle takes one extra image slot.
        int friendsToDsiplay = friendsCount + ((newMoreCount && moreCountText != null) ? 1 : 0);
        // Every slot after the first adds size minus overlap. Example: size 57 px, overlap 21, 3
        // friends, no count text and left padding 15 give 21 + 36*3 + 0 + 15 = 144.
        width += (defaultSize - overlap) * friendsToDsiplay + moreCountTextWidth + moreCountTextPaddingLeft;
        return width;
    }

    public int getFriendsCount() {
        return friendsCount;
    }

    /**
     * Builds a new size-by-size bitmap on each call, so onDraw allocates two bitmaps per friend on
     * every draw. The circle is drawn, then the scaled image is drawn with SRC_IN, then a ring is
     * drawn 1 px inside the edge.
     */
    public Bitmap getRoundedShape(Bitmap scaleBitmapImage) {
        Bitmap output = Bitmap.createBitmap(defaultSize, defaultSize, Bitmap.Config.ARGB_8888);
        Bitmap res = null;
        Canvas canvas = new Canvas(output);

        int targetWidth = defaultSize;
        int targetHeight = defaultSize;
        Bitmap targetBitmap = Bitmap.createScaledBitmap(scaleBitmapImage, targetWidth,
                targetHeight, true);
        // The circle must come first: SRC_IN keeps image pixels only where the canvas already has
        // pixels, which clips the image to the disc.
        canvas.drawCircle(defaultSize / 2, defaultSize / 2,
                defaultSize / 2, circlePaint);
        Rect fromRect = new Rect(0, 0, defaultSize, defaultSize);
        canvas.drawBitmap(targetBitmap, fromRect, fromRect,
                bitmapPaint);
        canvas.drawCircle(defaultSize / 2, defaultSize / 2, defaultSize / 2 - 1, strokePaint);

        res = output;
        return res;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Drawing starts at the desired width's right edge and moves left.
        int currentX = getDesiredWidth();
        int currentY = 0;

        if (newMoreCount) {
            // The count circle is centred at width - size + overlap.
            currentX -= defaultSize;
            currentX += overlap;
            if (moreCountText != null) {
                // draw the "more" circle
                circlePaint.setColor(ContextCompat.getColor(getContext(), R.color.glass_bright));
                canvas.drawCircle((float) currentX, (float) (defaultSize / 2), (float) (defaultSize / 2), circlePaint);
                circlePaint.setColor(getResources().getColor(R.color.smoke_backdrop));
                // A smaller inner circle, radius reduced by the stroke, over the glass_bright one
                // leaves a stroke-wide ring.
                canvas.drawCircle((float) currentX, (float) (defaultSize / 2), (float) (defaultSize / 2 - stroke), circlePaint);
                // The baseline is shifted by half of ascent plus descent so the text sits
                // vertically centred on the circle.
                canvas.drawText(moreCountText, currentX, (defaultSize / 2) - ((newMoreCountPaint.ascent() + newMoreCountPaint.descent()) / 2), newMoreCountPaint);
                // The next image's left edge is one size further left, so its right edge lands on
                // the circle's centre.
                currentX -= defaultSize;
            } else {
                // Without a count the first image fills the last size pixels, ending at the right
                // edge.
                currentX -= overlap;
            }
            // Goes from the last bitmap to the first, so earlier bitmaps sit further left and are
            // painted over their right neighbour where they overlap.
            for (int i = friends.size() - 1; i >= 0; i--) {
                if (friends.get(i) != null) {
                    Bitmap roundedShape = getRoundedShape(friends.get(i));
                    if (roundedShape != null) {
                        canvas.drawBitmap(roundedShape, currentX, currentY, null);
                        // Stepping by size minus overlap makes neighbouring images overlap by
                        // overlap pixels.
                        currentX -= (defaultSize - overlap);
                    }
                }
            }
        } else {
            if (moreCountText != null) {
                // The text starts at width - textWidth - paddingLeft, with its baseline at the
                // text height plus the top padding.
                canvas.drawText(moreCountText, currentX - moreCountTextWidth - moreCountTextPaddingLeft, moreCountTextHeight + moreCountTextPaddingTop, moreCountPaint);
            }
            currentX -= defaultSize;
            // The first image's right edge ends at width - moreCountTextWidth.
            currentX -= moreCountTextWidth;
            for (int i = friends.size() - 1; i >= 0; i--) {
                if (friends.get(i) != null) {
                    Bitmap roundedShape = getRoundedShape(friends.get(i));
                    if (roundedShape != null) {
                        canvas.drawBitmap(roundedShape, currentX, currentY, null);
                        currentX -= (defaultSize - overlap);
                    }
                }
            }
        }

    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The base class's onViewMeasure works out the measured size.
        onViewMeasure(widthMeasureSpec, heightMeasureSpec);
    }


    public void setMoreCount(long count) {
        // Example: 12 gives " +12", with a leading space. Width and height are measured with
        // moreCountPaint and cached for getDesiredWidth and onDraw. No redraw or re-layout is
        // requested here.
        this.moreCountText = " +" + count;
        Rect rect = new Rect();
        moreCountPaint.getTextBounds(moreCountText, 0, moreCountText.length(), rect);
        moreCountTextWidth = rect.width();
        moreCountTextHeight = rect.height();
    }
}
