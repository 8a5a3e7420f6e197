/*
 * Loads the wine style for objectId from the local database and titles the page with its name and
 * regional name. It puts a description view at the top of the sections container. It then fills
 * the shared pageDetailViewModel with the style's fact strings under the facts heading. If no
 * style is stored, the page gets none of this.
 */
package com.soltator.marketsection.activities;

import android.text.TextUtils;
import android.widget.TextView;

import com.soltator.databasemanager.vivinomodels.WineStyle;
import com.soltator.databasemanager.vivinomodels.WineStyleFacts;
import com.soltator.marketsection.R;

import java.util.ArrayList;
import java.util.List;

import pj.DaoSession;

/**
 * The page of one wine style (extra object_id): its name and region, its description (collapsed to
 * a few lines unless IS_DESCRIPTION_EXPANDED; a tap expands it) and its facts.
 */
public class StylePageDetailActivity extends PageDetailBaseActivity {
    public WineStyle style;
    public TextView descriptionView;

    @Override
    public String getPageType() {
        return "Style";
    }

    @Override
    public void loadContent() {
        style = DaoSession.getWineStyleDao().load(objectId);
        // An unknown id leaves the page without a title, description or facts.
        if (style == null) {
            return;
        }
        setPageTitle(style.getName(), style.getRegional_name());
        descriptionView = new TextView(this);
        descriptionView.setText(style.getDescription());
        if (!getIntent().getBooleanExtra("IS_DESCRIPTION_EXPANDED", false)) {
            // The description is cut to 4 lines with an ellipsis. The tap listener exists only in
            // this collapsed case and lifts the limit to Integer.MAX_VALUE.
            descriptionView.setMaxLines(4);
            descriptionView.setEllipsize(TextUtils.TruncateAt.END);
            descriptionView.setOnClickListener(view -> descriptionView.setMaxLines(Integer.MAX_VALUE));
        }
        // Index 0 places the description above every section already in the container.
        sectionsContainer.addView(descriptionView, 0);
        pageDetailViewModel.titleResId = R.string.summary_tab_facts;
        List<String> facts = new ArrayList<>();
        for (WineStyleFacts fact : style.getWineStyleFactsList()) {
            facts.add(fact.getFact());
        }
        // Items are always set, but the section is redrawn only when there is at least one fact.
        pageDetailViewModel.items = facts;
        if (!facts.isEmpty()) {
            pageDetailViewModel.refresh();
        }
    }
}
