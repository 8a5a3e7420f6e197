/*
 * Loads the user's stored entries for the vintage named by VINTAGE_ID and turns each one that has
 * a label image into an ImageItem carrying the vintage, entry and review ids. ImageAdapter then
 * builds one UserScanFragment per item from its URL and model. The screen closes at once when no
 * entry has an image; otherwise a TaskDispatcher with the first item is posted to the pager.
 */
package com.soltator.activities;

import android.net.Uri;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.UserVintageDao;
import com.soltator.fragments.UserScanFragment;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import app.support.ImageLoader;
import app.tasks2.TaskDispatcher;
import pj.DaoSession;
import soltator.web.app.R;

/**
 * Pages through the label images the user took of one vintage, starting at the newest: each page
 * is a UserScanFragment (the photo, and a prompt to rate the wine or the user's review of it).
 */
public class MoodImageDetailsActivity extends BaseActivity {

    /** What the page asks its opener to do when it closes. */
    public enum ActionRequest {
        RATE_NOW,
        SEE_REVIEW
    }

    /** Where the images come from. */
    public enum ImageSource {
        USER_SCAN
    }

    public ViewPager2 viewPager;
    public ImageAdapter imageAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mood_image_details);
        viewPager = findViewById(R.id.view_pager);
        // A missing extra gives 0, so the query then looks for entries of vintage 0.
        long vintageId = getIntent().getLongExtra("VINTAGE_ID", 0);
        List<ImageItem> items = new ArrayList<>();
        // Descending local id puts the entry stored most recently at index 0.
        List<UserVintage> userVintages = DaoSession.getUserVintageDao().queryBuilder()
                .where(UserVintageDao.Properties.Vintage_id.eq(vintageId))
                .orderDesc(UserVintageDao.Properties.Local_id).list();
        for (UserVintage userVintage : userVintages) {
            Uri uri = ImageLoader.getLabelUri(userVintage);
            // Entries without a label image are dropped, so there can be fewer pages than entries.
            if (uri != null) {
                ImageItem item = new ImageItem(uri.toString());
                item.model.vintageId = vintageId;
                item.model.userVintageId = userVintage.getLocal_id();
                item.model.reviewId = userVintage.getReview_id();
                items.add(item);
            }
        }
        imageAdapter = new ImageAdapter(this, items);
        if (!items.isEmpty()) {
            // Posting defers the dispatcher to the main loop, after onCreate has returned.
            viewPager.post(new TaskDispatcher(this, items.get(0)));
        } else {
            // With nothing to page through, the activity finishes.
            finish();
        }
    }

    /** One image shown on a page. */
    public static class ImageItem implements Serializable {
        public final String url;
        /**
         * Each item owns its own args object, which onCreate fills in after constructing the item.
         */
        public final ShowImageActivity.ShowImageArgs model = new ShowImageActivity.ShowImageArgs();

        public ImageItem(String url) {
            this.url = url;
        }
    }

    public static class ImageAdapter extends FragmentStateAdapter {
        /**
         * This is the list passed in, not a copy, and getItemCount and createFragment both read it
         * live.
         */
        public final List<ImageItem> items;

        public ImageAdapter(FragmentActivity activity, List<ImageItem> items) {
            super(activity);
            this.items = items;
        }

        public int getPosition(ImageItem item) {
            // indexOf relies on ImageItem's default equals, so only the same instance matches; an
            // item not in the list maps to 0 rather than -1.
            return Math.max(items.indexOf(item), 0);
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @NonNull
        @Override
        public Fragment createFragment(int position) {
            Bundle args = new Bundle();
            // The stored URL string is parsed back into a Uri for the fragment.
            args.putParcelable("user_labeL_uri", Uri.parse(items.get(position).url));
            // The model travels as a Serializable, together with the image's Uri.
            args.putSerializable("model", items.get(position).model);
            UserScanFragment fragment = new UserScanFragment();
            fragment.setArguments(args);
            return fragment;
        }
    }
}
