/*
 * Retrofit callback for loading a vintage before its detail screen opens. Both outcomes hide the
 * optional view and start a DetailBuilder with the stored activity, vintage id and source. On a
 * successful response the vintage is first saved locally through VintageUtils.saveVintage. Only
 * the response path hands on the image view; on failure the builder gets null instead.
 */
package app.callbacks3;

import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;

import app.support.DetailBuilder;
import app.support.ImageLoader;
import app.support.VintageUtils;

import com.soltator.activities.BuyingOptionsActivity;
import com.soltator.restmanager.vivinomodels.VintageBackend;

import java.util.Random;

public class VintageLoadCallback implements retrofit2.Callback<VintageBackend> {

    /**
     * Optional view that is hidden when the call completes; it may be null, and is then skipped.
     */
    public final View view;

    public final FragmentActivity activity;

    public final long vintageId;

    /**
     * Passed to DetailBuilder only from onResponse; onFailure always uses null.
     */
    public final ImageView imageView;

    public final ImageLoader source;

    public VintageLoadCallback(View view, FragmentActivity activity, long vintageId, ImageView imageView, ImageLoader source) {
        this.view = view;
        this.activity = activity;
        this.vintageId = vintageId;
        this.imageView = imageView;
        this.source = source;
    }

    @Override
    public void onFailure(retrofit2.Call<VintageBackend> call, Throwable t) {
        View view = this.view;
        Random random = BuyingOptionsActivity.random;
        if (view != null) {
            view.setVisibility(View.GONE);
        }
        final FragmentActivity activity = this.activity;
        final long vintageId = this.vintageId;
        final ImageLoader source = this.source;
        DetailBuilder builder = new DetailBuilder(activity);
        builder.vintageId = vintageId;
        builder.imageView = null;
        builder.source = source;
        builder.start();
    }

    @Override
    public void onResponse(retrofit2.Call<VintageBackend> call, retrofit2.Response<VintageBackend> response) {
        View view = this.view;
        Random random = BuyingOptionsActivity.random;
        if (view != null) {
            view.setVisibility(View.GONE);
        }
        // A null or non-2xx response skips the save, but the builder below still starts.
        if (response != null && response.isSuccessful()) {
            VintageUtils.saveVintage(response.body(), false);
        }
        final FragmentActivity activity = this.activity;
        final long vintageId = this.vintageId;
        final ImageView imageView = this.imageView;
        final ImageLoader source = this.source;
        DetailBuilder builder = new DetailBuilder(activity);
        builder.vintageId = vintageId;
        builder.imageView = imageView;
        builder.source = source;
        builder.start();
    }
}
