/*
 * Writes the extra the base search reads, then replaces its checkbox rows with plain text rows
 * that insert a preference when tapped. onCreate must put the search kind into the intent before
 * calling super.onCreate, because the base reads it there and runs the first search at once. Each
 * tap inserts one DECLARED UserWinePreference for the current user, then finishes with RESULT_OK.
 */
package com.soltator.marketsection.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.ObjectTypeId;
import com.soltator.databasemanager.vivinomodels.TypeOf;
import com.soltator.databasemanager.vivinomodels.UserWinePreference;
import com.soltator.databasemanager.vivinomodels.WinePreferenceGroup;

import java.util.Locale;

import pj.DaoSession;

/**
 * Searches styles, grapes or regions (extra object_type) by name; a tapped one is added to the
 * user's taste profile in the group of extra wine_preference_group, and the screen returns OK.
 */
public class UserPreferenceStyleSearchActivity extends TasteProfileSearchBaseActivity {
    public ObjectTypeId objectType;
    public WinePreferenceGroup preferenceGroup;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        objectType = (ObjectTypeId) getIntent().getSerializableExtra("object_type");
        if (objectType == null) {
            objectType = ObjectTypeId.STYLE;
        }
        preferenceGroup = (WinePreferenceGroup) getIntent().getSerializableExtra("wine_preference_group");
        // The lower-cased enum name, such as "grape" from GRAPE, matches the kinds the base switch
        // knows; Locale.ROOT keeps it the same in every device language.
        getIntent().putExtra("taste profile search type", objectType.name().toLowerCase(Locale.ROOT));
        super.onCreate(savedInstanceState);
    }

    @Override
    public View createRow(long objectId, String name) {
        TextView row = new TextView(this);
        row.setText(name);
        // setPadding takes pixels, not density-independent units.
        row.setPadding(0, 24, 0, 24);
        row.setOnClickListener(view -> addPreference(objectId));
        return row;
    }

    public void addPreference(long objectId) {
        DaoSession.getUserWinePreferenceDao().insert(new UserWinePreference(null, CoreApplication.getCurrentUserId(),
                objectId, objectType, preferenceGroup, TypeOf.DECLARED, null));
        // The caller gets RESULT_OK only after the insert call has returned.
        setResult(RESULT_OK);
        finish();
    }
}
