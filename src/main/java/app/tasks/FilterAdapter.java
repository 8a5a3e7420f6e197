package app.tasks;

import java.util.List;

import adapters.AdapterHost;

import app.filters.CardToggleController;

import search.SearchFilterCategory;

import toggles.ToggleView;

/**
 * The sort and filter list: one ToggleView per section, a switch card before a switch section.
 */
public class FilterAdapter extends AdapterHost {

    public ToggleView addSection(String title, List<FilterItem> items, boolean multiSelect, SearchFilterCategory category) {
        return addTypedSection(title, items, multiSelect, category, 0);
    }

    public ToggleView addTypedSection(String title, List<FilterItem> items, boolean multiSelect, SearchFilterCategory category, int sectionType) {
        ToggleView section = new ToggleView(this, title, items, multiSelect, category, sectionType);
        sections.add(section);
        notifyDataSetChanged();
        return section;
    }

    /**
     * A switch card, then a section showing originalItems while the switch is on and switchedItems
     * while it is off.
     */
    public ToggleView addSwitchSection(String title, String switchTitle, boolean checked, List<FilterItem> switchedItems,
                                       List<FilterItem> originalItems, boolean multiSelect, SearchFilterCategory category,
                                       Integer sectionType) {
        ToggleView section = new ToggleView(this, title, checked ? originalItems : switchedItems, multiSelect, category,
                sectionType == null ? 0 : sectionType);
        section.originalItems = originalItems;
        section.switchedItems = switchedItems;
        sections.add(new CardToggleController(this, switchTitle, checked, new EventDispatcher(section)));
        sections.add(section);
        notifyDataSetChanged();
        return section;
    }
}
