package app.support;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import androidx.core.app.ActivityOptionsCompat;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.FragmentActivity;

import com.soltator.activities.VintageDetailsActivity;
import com.soltator.databasemanager.vivinomodels.LabelScan;
import com.soltator.databasemanager.vivinomodels.UserVintage;

import java.io.Serializable;

/**
 * Collects what the wine page needs and opens VintageDetailsActivity with it.
 */
public class DetailBuilder {
    public final FragmentActivity activity;
    public Long vintageId;
    public Long localUserVintageId;
    public Long localLabelScanId;
    public ImageView imageView;
    public View sharedView;
    public boolean withTransition;
    public ImageLoader source = ImageLoader.UNKNOWN;
    public String tag;
    public String referrer;
    public String origin;
    public Serializable payload;
    public Long merchantId;
    public Long marketPriceId;
    public int requestCode = -1;

    public DetailBuilder(FragmentActivity activity) {
        this.activity = activity;
    }

    public void setId(long vintageId) {
        this.vintageId = vintageId;
    }

    public void setVintageId(long vintageId) {
        this.vintageId = vintageId;
    }

    public void setLabelScan(LabelScan labelScan) {
        if (labelScan != null) {
            localLabelScanId = labelScan.getLocal_id();
        }
    }

    public void setUserVintage(UserVintage userVintage) {
        vintageId = userVintage.getVintage_id();
        localUserVintageId = userVintage.getLocal_id();
    }

    public void withUserVintage(UserVintage userVintage) {
        setUserVintage(userVintage);
        setLabelScan(userVintage.getLabelScan());
    }

    public Intent build() {
        Intent intent = new Intent(activity, VintageDetailsActivity.class);
        intent.putExtra("VINTAGE_ID", vintageId);
        // The page's view model takes LOCAL_USER_VINTAGE_ID over VINTAGE_ID whenever the key is there, so it is put only with a value.
        if (localUserVintageId != null) {
            intent.putExtra("LOCAL_USER_VINTAGE_ID", localUserVintageId);
        }
        if (localLabelScanId != null) {
            intent.putExtra("LOCAL_LABEL_SCAN_ID", localLabelScanId);
        }
        intent.putExtra("FROM_SCREEN", source);
        intent.putExtra("tag", tag);
        intent.putExtra("referrer", referrer);
        intent.putExtra("origin", origin);
        intent.putExtra("payload", payload);
        intent.putExtra("merchant_id", merchantId);
        intent.putExtra("market_price_id", marketPriceId);
        return intent;
    }

    public void start() {
        View shared = sharedView != null ? sharedView : imageView;
        Intent intent = build();
        if ((withTransition || imageView != null) && shared != null && ViewCompat.getTransitionName(shared) != null) {
            intent.putExtra("with_animation", true);
            activity.startActivityForResult(intent, requestCode,
                    ActivityOptionsCompat.makeSceneTransitionAnimation(activity, shared, ViewCompat.getTransitionName(shared)).toBundle());
        } else {
            activity.startActivityForResult(intent, requestCode);
        }
    }

    public void show() {
        start();
    }

    public void open() {
        start();
    }
}
