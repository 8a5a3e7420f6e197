/*
 * Lists every stored smart order as a "type: weight" line, with the highest weight first, in a
 * single TextView that fills the screen.
 */
package com.soltator.activities;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.soltator.databasemanager.vivinomodels.SmartOrder;
import com.soltator.databasemanager.vivinomodels.SmartOrderDao;

import pj.DaoSession;

/** Debug screen: each band's smart-order weight, heaviest first. */
public class SmartOrderWeightActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("Smart order weights");
        StringBuilder text = new StringBuilder();
        // The DAO query does the ordering, so rows with equal weights come in whatever order the
        // database returns. With no rows the view stays empty.
        for (SmartOrder smartOrder : DaoSession.getSmartOrderDao().queryBuilder().orderDesc(SmartOrderDao.Properties.Weight).list()) {
            text.append(smartOrder.getType()).append(": ").append(smartOrder.getWeight()).append('\n');
        }
        TextView view = new TextView(this);
        view.setText(text);
        setContentView(view);
    }
}
