/*
 * Lays out a progress bar and a share button, then asks the API for the current user's wishlist
 * share link, with the reply handled by a ShareWishlistCallback holding this activity. A tap
 * shares shareLink through a plain-text ACTION_SEND chooser.
 */
package com.soltator.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.soltator.CoreApplication;
import com.soltator.retrofit.ApiClient;

import app.callbacks3.ShareWishlistCallback;
import soltator.web.app.R;

/**
 * Fetches a link to the signed-in user's wishlist and hands it to the installed apps to share;
 * the button does nothing until the link has come.
 */
public class ShareWishlistActivity extends BaseActivity {
    public View progressView;
    public String shareLink;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        progressView = new ProgressBar(this);
        Button shareButton = new Button(this);
        shareButton.setText(R.string.share_wishlist);
        shareButton.setOnClickListener(v -> {
            // While shareLink is null the tap returns silently, with no message to the user.
            if (shareLink == null) {
                return;
            }
            Intent send = new Intent(Intent.ACTION_SEND);
            send.setType("text/plain");
            send.putExtra(Intent.EXTRA_TEXT, shareLink);
            startActivity(Intent.createChooser(send, getString(R.string.share_wishlist)));
        });
        layout.addView(progressView);
        layout.addView(shareButton);
        setContentView(layout);
        // The request is queued last, after setContentView, so the views already exist when the
        // reply is handled.
        ApiClient.getInstance().getService().getWishlistShareLink(CoreApplication.getCurrentUserId()).enqueue(new ShareWishlistCallback(this));
    }
}
