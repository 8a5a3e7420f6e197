/*
 * Loads "image_url" into the layout's image with Picasso and wires the close button to a
 * ClickHandler. The optional "extras" value, of type Extras, decides the buy button. When it
 * carries a checkout price, its values are copied into a new ShowImageArgs that a ClickDispatcher
 * receives for the buy tap, and the button is shown. Otherwise the button is hidden and args stays
 * null.
 */
package com.soltator.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.soltator.fragments.QuantityPickerBottomSheetDialogFragment;
import com.soltator.restmanager.jsonModels.PriceAvailabilityBackend;
import com.soltator.restmanager.vivinomodels.CheckoutPriceBackend;
import com.squareup.picasso.Picasso;

import java.io.Serializable;

import app.actions.ClickHandler;
import app.clicklisteners.ClickDispatcher;
import app.support.ImageLoader;
import soltator.web.app.R;

/**
 * Shows one image full screen ("image_url"); with a checkout price in its extras it offers a buy
 * button that opens the quantity picker.
 */
public class ShowImageActivity extends BaseActivity {

    public ShowImageArgs args;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_image);
        Picasso.get().load(getIntent().getStringExtra("image_url")).into((ImageView) findViewById(R.id.image));
        findViewById(R.id.close).setOnClickListener(new ClickHandler(this));
        // getSerializableExtra gives null when the extra is absent, which the check below handles.
        // An extra of another type would fail this cast.
        Extras extras = (Extras) getIntent().getSerializableExtra("extras");
        View buy = findViewById(R.id.buy);
        // Both conditions are needed: extras without a checkout price get no buy button.
        if (extras != null && extras.checkoutPrice != null) {
            args = new ShowImageArgs();
            args.priceAvailability = extras.availability;
            args.vintageId = extras.vintageId;
            // The one vintage id fills both vintageId, boxed to Long, and requestedVintageId, a
            // primitive long.
            args.requestedVintageId = extras.vintageId;
            args.userVintageId = extras.userVintageId;
            args.reviewId = extras.reviewId;
            args.checkoutPrice = extras.checkoutPrice;
            // checkoutPrice and price refer to the same object.
            args.price = extras.checkoutPrice;
            args.screenName = extras.origin;
            // The tracking source is fixed to ImageLoader.UNKNOWN rather than taken from the
            // extras.
            args.trackingSource = ImageLoader.UNKNOWN;
            // Fields not copied above stay null: merchantId, minimumOrderMessage, title, subtitle,
            // source and quantityListener.
            buy.setOnClickListener(new ClickDispatcher(this, args));
            buy.setVisibility(View.VISIBLE);
        } else {
            buy.setVisibility(View.GONE);
        }
    }

    /** What the wine page hands over with its image. */
    public static class Extras implements Serializable {
        public final PriceAvailabilityBackend availability;
        public final long vintageId;
        public final Long userVintageId;
        public final CheckoutPriceBackend checkoutPrice;
        public final Long matchId;
        public final Long labelScanId;
        public final String imageUrl;
        public final Long reviewId;
        public final String origin;
        public final String imageSource;

        /**
         * Every field is final and set only here. onCreate never reads matchId, labelScanId,
         * imageUrl or imageSource.
         */
        public Extras(PriceAvailabilityBackend availability, long vintageId, Long userVintageId, CheckoutPriceBackend checkoutPrice,
                Long matchId, Long labelScanId, String imageUrl, Long reviewId, String origin, String imageSource) {
            this.availability = availability;
            this.vintageId = vintageId;
            this.userVintageId = userVintageId;
            this.checkoutPrice = checkoutPrice;
            this.matchId = matchId;
            this.labelScanId = labelScanId;
            this.imageUrl = imageUrl;
            this.reviewId = reviewId;
            this.origin = origin;
            this.imageSource = imageSource;
        }
    }

    /** What an image page needs to sell the wine shown: prices, ids and where the sale started. */
    public static class ShowImageArgs implements Serializable {
        public PriceAvailabilityBackend priceAvailability;
        public CheckoutPriceBackend checkoutPrice;
        public CheckoutPriceBackend price;
        public Long vintageId;
        /**
         * Unlike the boxed ids beside it, this one is primitive: it cannot be null and defaults to
         * 0.
         */
        public long requestedVintageId;
        public Long userVintageId;
        public Long reviewId;
        public Long merchantId;
        public String screenName;
        public ImageLoader trackingSource;
        public String minimumOrderMessage;
        public String title;
        public String subtitle;
        public String source;
        /**
         * Being transient, the listener is skipped when the args are serialized, so after a round
         * trip through an Intent or Bundle it is null and has to be set again.
         */
        public transient QuantityPickerBottomSheetDialogFragment.PickerListener quantityListener;
    }
}
