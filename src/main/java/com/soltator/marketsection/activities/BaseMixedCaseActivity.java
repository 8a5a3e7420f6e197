/*
 * The base for mixed case screens. Subclasses give the layout through getLayoutId, and that layout
 * must contain header_image, scroll_view and close_button. onCreate ties the scroll view to
 * ParallaxHeader, so the header shifts by half the scroll, and ties the close button to
 * ActionClickListener.
 */
package com.soltator.marketsection.activities;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.ImageView;

import androidx.core.widget.NestedScrollView;

import com.soltator.activities.BaseActivity;
import com.soltator.marketsection.R;

import app.wine.detail.ActionClickListener;

/**
 * A mixed case screen: a header image that scrolls slower than the page, and a close button.
 */
public abstract class BaseMixedCaseActivity extends BaseActivity {
    /** The header image; it moves at half the page's scroll. */
    public static class ParallaxHeader {
        public final ImageView image;

        public ParallaxHeader(ImageView image) {
            this.image = image;
        }

        public void setParallax(Bitmap bitmap) {
            image.setImageBitmap(bitmap);
        }

        public void onScrolled(int scrollY) {
            // Example: a scroll of 300 px translates the image down 150 px, so on screen it rises
            // only 150 px.
            image.setTranslationY(scrollY / 2f);
        }
    }

    public ParallaxHeader headerView;

    public abstract int getLayoutId();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        headerView = new ParallaxHeader(findViewById(R.id.header_image));
        NestedScrollView scrollView = findViewById(R.id.scroll_view);
        // The cast tells the lambda which NestedScrollView listener type it implements. Only
        // scrollY is passed on.
        scrollView.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (view, scrollX, scrollY, oldScrollX, oldScrollY) -> headerView.onScrolled(scrollY));
        findViewById(R.id.close_button).setOnClickListener(new ActionClickListener(this));
    }
}
