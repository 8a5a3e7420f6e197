package com.soltator.activities;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.UserVintageDao;
import com.squareup.picasso.Picasso;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import app.support.ImageLoader;
import app.tasks2.TaskDispatcher;
import pj.DaoSession;
import soltator.web.app.R;

/**
 * Pages through the label images the user took of one vintage, starting at the newest.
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
        long vintageId = getIntent().getLongExtra("VINTAGE_ID", 0);
        List<ImageItem> items = new ArrayList<>();
        List<UserVintage> userVintages = DaoSession.getUserVintageDao().queryBuilder()
                .where(UserVintageDao.Properties.Vintage_id.eq(vintageId))
                .orderDesc(UserVintageDao.Properties.Local_id).list();
        for (UserVintage userVintage : userVintages) {
            Uri uri = ImageLoader.getLabelUri(userVintage);
            if (uri != null) {
                items.add(new ImageItem(uri.toString()));
            }
        }
        imageAdapter = new ImageAdapter(items);
        if (!items.isEmpty()) {
            viewPager.post(new TaskDispatcher(this, items.get(0)));
        } else {
            finish();
        }
    }

    /** One image shown on a page. */
    public static class ImageItem implements Serializable {
        public final String url;

        public ImageItem(String url) {
            this.url = url;
        }
    }

    public static class ImageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public final List<ImageItem> items;

        public ImageAdapter(List<ImageItem> items) {
            this.items = items;
        }

        public int getPosition(ImageItem item) {
            return Math.max(items.indexOf(item), 0);
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            ImageView imageView = new ImageView(parent.getContext());
            imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            return new RecyclerView.ViewHolder(imageView) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            Picasso.get().load(items.get(position).url).into((ImageView) holder.itemView);
        }
    }
}
