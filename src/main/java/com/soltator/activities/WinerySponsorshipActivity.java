/*
 * Shows a sponsorship passed in the intent as a serialized WinerySponsorshipBackend. Without one,
 * the activity finishes at once with its exit transition. The title comes from the stored winery
 * for the sponsorship's wineryId, when that winery exists. The extract is set as plain text, the
 * content is rendered from Markdown by Markwon, and Picasso loads the image URI that VintageUtils
 * chooses from the image's variations.
 */
package com.soltator.activities;

import android.net.Uri;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.soltator.databasemanager.vivinomodels.Winery;
import com.soltator.restmanager.jsonModels.WinerySponsorshipBackend;
import com.squareup.picasso.Picasso;

import app.support.VintageUtils;
import io.noties.markwon.Markwon;
import pj.DaoSession;
import soltator.web.app.R;

/**
 * The full page of a winery's sponsorship card, entered with a shared-element transition: the
 * winery's image, the extract and the sponsorship's text (Markdown), under the winery's name.
 */
public class WinerySponsorshipActivity extends BaseActivity {
    public WinerySponsorshipBackend sponsorship;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_winery_sponsorship);
        sponsorship = (WinerySponsorshipBackend) getIntent().getSerializableExtra("ARG_WINERY_SPONSORSHIP_BACKEND");
        if (sponsorship == null) {
            // Plays the reverse shared-element transition; the return keeps the rest of onCreate
            // from reading a null sponsorship.
            supportFinishAfterTransition();
            return;
        }
        Winery winery = DaoSession.getSession().getWineryDao().load(sponsorship.wineryId);
        if (winery != null) {
            setTitle(winery.getName());
        }
        ((TextView) findViewById(R.id.sponsorship_extract)).setText(sponsorship.extract);
        // Without content, the content view keeps what the layout gave it.
        if (sponsorship.content != null) {
            Markwon.create(this).setMarkdown((TextView) findViewById(R.id.sponsorship_content), sponsorship.content);
        }
        Uri image = sponsorship.image != null ? VintageUtils.getImageUri(sponsorship.image.variations) : null;
        // With no image or no usable variation, the image view is left unchanged.
        if (image != null) {
            Picasso.get().load(image).into((ImageView) findViewById(R.id.winery_image));
        }
    }
}
