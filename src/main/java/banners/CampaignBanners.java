package banners;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.soltator.restmanager.jsonModels.MerchandizingCampaign;

import java.util.List;
import java.util.Map;

/** Shows merchandizing campaign banners (headline and intro) in a container of the wine page. */
public final class CampaignBanners {
    private CampaignBanners() {
    }

    /**
     * Replaces the container's content with one banner per campaign; visible shows or hides the
     * container. Options whose key is a campaign headline replace that banner's intro.
     */
    public static void show(Activity activity, ViewGroup container, List<MerchandizingCampaign> campaigns, boolean visible, Map<String, String> options) {
        container.removeAllViews();
        LinearLayout list = new LinearLayout(activity);
        list.setOrientation(LinearLayout.VERTICAL);
        for (MerchandizingCampaign campaign : campaigns) {
            TextView headline = new TextView(activity);
            headline.setText(campaign.headline);
            list.addView(headline);
            String intro = options != null && options.containsKey(campaign.headline) ? options.get(campaign.headline) : campaign.intro;
            if (intro != null) {
                TextView introView = new TextView(activity);
                introView.setText(intro);
                list.addView(introView);
            }
        }
        container.addView(list);
        container.setVisibility(visible && !campaigns.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
