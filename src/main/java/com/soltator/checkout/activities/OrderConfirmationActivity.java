/*
 * Shows the placed order's number from the intent's order, and Done leads back to the main screen.
 */
package com.soltator.checkout.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.soltator.activities.BaseActivity;
import com.soltator.activities.MainActivity;
import com.soltator.checkout.R;
import com.soltator.jsonModels.PurchaseOrderFull;

/**
 * Confirms the placed order (extra purchase_order_full) with its number; Done returns to the main
 * screen.
 */
public class OrderConfirmationActivity extends BaseActivity {

    public Confirmation confirmation;

    /**
     * Wraps the order read from the intent; the order may be null.
     */
    public static final class Confirmation {
        public final PurchaseOrderFull order;

        public Confirmation(PurchaseOrderFull order) {
            this.order = order;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_confirmation);
        confirmation = new Confirmation((PurchaseOrderFull) getIntent().getSerializableExtra("purchase_order_full"));
        // When the extra is missing or of another type, the number view keeps its layout text.
        if (confirmation.order != null) {
            ((TextView) findViewById(R.id.order_number)).setText(getString(R.string.order_id, confirmation.order.id));
        }
        findViewById(R.id.done).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(OrderConfirmationActivity.this, MainActivity.class);
                // CLEAR_TOP returns to an existing MainActivity and clears the checkout screens
                // above it.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                supportFinishAfterTransition();
            }
        });
    }
}
