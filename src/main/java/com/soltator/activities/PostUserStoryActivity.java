package com.soltator.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;

import app.callbacks3.PostUserStoryClickListener;
import app.callbacks3.PostUserStoryRunnable;
import app.tasks2.TaskDispatcher;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.squareup.picasso.Picasso;

import soltator.web.app.R;

/**
 * Writes a story about a photo (extra "image_uri"): the photo over its blurred copy and a caption
 * with "@" mentions, in a sheet that opens fully once the caption is longer than two lines.
 */
public class PostUserStoryActivity extends AppCompatActivity {
    public Toolbar toolbar;
    public ViewGroup blurTarget;
    public View headerView;
    public boolean headerVisible;
    public EditText captionInput;
    public Uri imageUri;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_post_user_story);
        imageUri = getIntent().getParcelableExtra("image_uri");
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        blurTarget = findViewById(R.id.story_blur_target);
        headerView = findViewById(R.id.story_header);
        captionInput = findViewById(R.id.story_caption);
        ImageView image = findViewById(R.id.story_image);
        Picasso.get().load(imageUri).into(image);
        image.setOnClickListener(new PostUserStoryClickListener(this, 0));
        findViewById(R.id.story_mention).setOnClickListener(new PostUserStoryClickListener(this, 1));
        captionInput.addTextChangedListener(new CaptionWatcher(this, BottomSheetBehavior.from(findViewById(R.id.story_caption_sheet))));
        final NestedScrollView scrollView = findViewById(R.id.story_scroll);
        scrollView.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (view, x, y, oldX, oldY) -> {
            new TaskDispatcher(this, scrollView).run();
            // A shown header flattens the toolbar over the photo; else the toolbar is raised.
            new PostUserStoryRunnable(this, headerVisible ? 1 : 2).run();
        });
        blurTarget.post(new PostUserStoryRunnable(this, 0));
    }

    /** Shows the story's photo on its own. */
    public void showStoryImage(View view) {
        startActivity(new Intent(this, ShowImageActivity.class).putExtra("image_url", String.valueOf(imageUri)));
    }

    /** Opens the caption sheet fully once the caption grows past two lines. */
    public static class CaptionWatcher implements TextWatcher {
        public final PostUserStoryActivity outer;
        public final BottomSheetBehavior behavior;

        public CaptionWatcher(PostUserStoryActivity outer, BottomSheetBehavior behavior) {
            this.outer = outer;
            this.behavior = behavior;
        }

        @Override
        public void beforeTextChanged(CharSequence text, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence text, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable text) {
            new TaskDispatcher(this, behavior).run();
        }
    }
}
