/*
 * Loads the sort-and-filter option lists in the background, then fills the activity's section
 * adapter with them. onPreExecute shows the progress bar, and doInBackground asks
 * WineFilterProvider for six lists for the activity's wine list type, storing them in activity
 * fields. onPostExecute reads those fields on the main thread to fade the bar, add the header
 * title and set each section's options. It also restores a saved filter selection and records
 * empty-state messages and filter types. The activity fields are the only link between the two
 * steps.
 */
package app.callbacks3;

import android.app.Activity;
import android.os.AsyncTask;
import android.view.View;

import adapters.FilterSection;
import adapters.HeaderSection;
import adapters.WineStyleCollector;

import com.soltator.activities.SortAndFilterRecyclerViewActivity;

import providers.WineFilterProvider;

import java.util.ArrayList;

import models.WineFilterEntry;

import soltator.web.app.R;

public class SortAndFilterLoadTask extends AsyncTask<Void, Void, Void> {
  public final SortAndFilterRecyclerViewActivity activity;

  public SortAndFilterLoadTask(SortAndFilterRecyclerViewActivity activity) {
    this.activity = activity;
  }

  @Override
  public Void doInBackground(Void... params) {
    SortAndFilterRecyclerViewActivity activity1 = this.activity;
    activity1.winesSource = WineFilterProvider.forType(activity1.wineListType, activity1.getResources()).getStyles();
    SortAndFilterRecyclerViewActivity activity2 = this.activity;
    activity2.filteredWines = WineFilterProvider.forType(activity2.wineListType, activity2.getResources()).getGrapes(true);
    SortAndFilterRecyclerViewActivity activity3 = this.activity;
    activity3.sortedWines = WineFilterProvider.forType(activity3.wineListType, activity3.getResources()).getPlaces();
    SortAndFilterRecyclerViewActivity activity4 = this.activity;
    activity4.winesCopy = WineFilterProvider.forType(activity4.wineListType, activity4.getResources()).getCountries();
    SortAndFilterRecyclerViewActivity activity5 = this.activity;
    activity5.displayedWines = WineFilterProvider.forType(activity5.wineListType, activity5.getResources()).getFoods();
    SortAndFilterRecyclerViewActivity activity6 = this.activity;
    activity6.allWines = WineFilterProvider.forType(activity6.wineListType, activity6.getResources()).getWineTypes();
    return null;
  }

  @Override
  public void onPostExecute(Void param) {
    // All six lists are read into locals first. They are used below without null checks, so
    // doInBackground must have set each one.
    WineStyleCollector adapter = this.activity.listAdapter;
    ArrayList<WineFilterEntry> wines = this.activity.winesSource;
    ArrayList<WineFilterEntry> filteredWines = this.activity.filteredWines;
    ArrayList<WineFilterEntry> sortedWines = this.activity.sortedWines;
    ArrayList<WineFilterEntry> winesCopy = this.activity.winesCopy;
    ArrayList<WineFilterEntry> displayedWines = this.activity.displayedWines;
    ArrayList<WineFilterEntry> allWines = this.activity.allWines;

    super.onPostExecute(param);
    // Runs only when a progress bar exists; its alpha is reset to full before animating to zero,
    // and the fade listener is given this task.
    if (this.activity.progressBar != null) {
      this.activity.progressBar.setAlpha(1.0F);
      this.activity.progressBar.animate().alpha(0.0F)
        .setListener(new ProgressBarFadeListener(this));
    }
    // From here on, every change to a section is bracketed by clears of the adapter cache.
    adapter.cache.clear();
    HeaderSection sections = adapter.headerSection;
    Activity context = adapter.activity;
    // The title is formatted from the adapter's wine type name and the expert reviews string. It
    // is inserted at index 0, so it comes before any titles already present.
    String string = context.getString(R.string.wines_by_type, adapter.wineTypeName, context.getString(R.string.expert_reviews));
    sections.titles.add(0, string);
    adapter.cache.clear();
    adapter.regionalSection.setOptions(wines);
    adapter.cache.clear();
    adapter.grapeSection.setOptions(filteredWines);
    adapter.cache.clear();
    adapter.placesSection.setOptions(sortedWines);
    adapter.cache.clear();
    adapter.countriesSection.setOptions(winesCopy);
    adapter.cache.clear();
    adapter.foodSection.setOptions(displayedWines);
    adapter.cache.clear();
    adapter.wineTypeSection.setOptions(allWines);
    adapter.cache.clear();
    // A saved selection is restored only when both its type and its value are set. Ids are
    // compared as strings, so a saved grape value "12" matches an option whose grapeId is 12. Type
    // codes map 5 to styles, 2 to grapes, 0 to places, 1 to countries, 3 to foods and 4 to wine
    // types.
    if (adapter.selectedFilterType != null && adapter.selectedFilterValue != null) {
      int type = adapter.selectedFilterType.intValue();
      String selection = adapter.selectedFilterValue;
      if (type == 5) {
        FilterSection section = adapter.regionalSection;
        // Only the first matching option is selected for this filter.
        for (WineFilterEntry option : section.options) {
          if (String.valueOf(option.styleId).equals(selection)) {
            section.selectedIndex = section.options.indexOf(option);
            break;
          }
        }
      }
      // From here on the loops don't break, so when several options match, the index of the last
      // match is kept.
      if (type == 2) {
        FilterSection section = adapter.grapeSection;
        for (WineFilterEntry option : section.options) {
          if (String.valueOf(option.grapeId).equals(selection)) {
            section.selectedIndex = section.options.indexOf(option);
          }
        }
      }
      if (type == 0) {
        FilterSection section = adapter.placesSection;
        for (WineFilterEntry option : section.options) {
          if (String.valueOf(option.placeId).equals(selection)) {
            section.selectedIndex = section.options.indexOf(option);
          }
        }
      }
      // Countries and wine types compare the stored strings directly rather than through
      // String.valueOf.
      if (type == 1) {
        FilterSection section = adapter.countriesSection;
        for (WineFilterEntry option : section.options) {
          if (option.countryCode.equals(selection)) {
            section.selectedIndex = section.options.indexOf(option);
          }
        }
      }
      if (type == 3) {
        FilterSection section = adapter.foodSection;
        for (WineFilterEntry option : section.options) {
          if (String.valueOf(option.foodId).equals(selection)) {
            section.selectedIndex = section.options.indexOf(option);
          }
        }
      }
      if (type == 4) {
        FilterSection section = adapter.wineTypeSection;
        for (WineFilterEntry option : section.options) {
          if (option.wineType.equals(selection)) {
            section.selectedIndex = section.options.indexOf(option);
          }
        }
      }
    }
    // One message is appended for each empty list, in section order, so several empty lists give
    // several messages.
    if (wines.isEmpty()) {
      adapter.emptyMessageSection.addMessage(R.string.none_of_your_wines_have_winestyle_info);
    }
    if (filteredWines.isEmpty()) {
      adapter.emptyMessageSection.addMessage(R.string.none_of_your_wines_have_grape_info);
    }
    if (sortedWines.isEmpty()) {
      adapter.emptyMessageSection.addMessage(R.string.no_wine);
    }
    if (winesCopy.isEmpty()) {
      adapter.emptyMessageSection.addMessage(R.string.none_of_your_wines_have_grape_info);
    }
    if (displayedWines.isEmpty()) {
      adapter.emptyMessageSection.addMessage(R.string.no_wine_food);
    }
    if (allWines.isEmpty()) {
      adapter.emptyMessageSection.addMessage(R.string.no_wine_type);
    }
    // Each section whose hasOptions flag is false adds its filter type to filterTypeSection, again
    // in section order.
    if (!adapter.regionalSection.hasOptions) {
      adapter.filterTypeSection.filterTypes.add(WineStyleCollector.FilterType.REGIONAL_FILTER);
    }
    if (!adapter.grapeSection.hasOptions) {
      adapter.filterTypeSection.filterTypes.add(WineStyleCollector.FilterType.GRAPE_FILTER);
    }
    if (!adapter.placesSection.hasOptions) {
      adapter.filterTypeSection.filterTypes.add(WineStyleCollector.FilterType.PLACES_FILTER);
    }
    if (!adapter.countriesSection.hasOptions) {
      adapter.filterTypeSection.filterTypes.add(WineStyleCollector.FilterType.COUNTRIES_FILTER);
    }
    if (!adapter.foodSection.hasOptions) {
      adapter.filterTypeSection.filterTypes.add(WineStyleCollector.FilterType.FOOD_FILTER);
    }
    if (!adapter.wineTypeSection.hasOptions) {
      adapter.filterTypeSection.filterTypes.add(WineStyleCollector.FilterType.WINE_TYPE_FILTER);
    }
    // The header is refreshed only after every section has been set, with cache clears on both
    // sides.
    adapter.cache.clear();
    adapter.headerSection.refresh();
    adapter.cache.clear();
  }

  @Override
  public void onPreExecute() {
    super.onPreExecute();
    // The bar may be absent, so both this show step and the fade in onPostExecute check it for
    // null.
    if (this.activity.progressBar != null) {
      this.activity.progressBar.setVisibility(View.VISIBLE);
    }
  }
}
