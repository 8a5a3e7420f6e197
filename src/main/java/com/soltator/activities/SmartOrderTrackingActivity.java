/*
 * Builds a plain-text list of every stored smart order, one "type: interaction date" line each
 * with the most recent interaction first, and shows it as the screen's only view.
 */
package com.soltator.activities;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.soltator.databasemanager.vivinomodels.SmartOrder;
import com.soltator.databasemanager.vivinomodels.SmartOrderDao;

import pj.DaoSession;

/** Debug screen: when each band was last tapped, latest first. */
public class SmartOrderTrackingActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("Smart order tracking");
        StringBuilder text = new StringBuilder();
        // The sort happens in the database query itself. An empty table leaves the text empty and
        // the screen blank.
        for (SmartOrder smartOrder : DaoSession.getSmartOrderDao().queryBuilder().orderDesc(SmartOrderDao.Properties.InteractionDate).list()) {
            text.append(smartOrder.getType()).append(": ").append(smartOrder.getInteractionDate()).append('\n');
        }
        TextView view = new TextView(this);
        view.setText(text);
        setContentView(view);
    }
}
