/*
 * Builds up to six search-filter suggestions for a wine list. It takes the first three wine types,
 * then countries, then grapes from the filter provider, in that order. It stores the first six on
 * the view model and fills the suggestions LiveData only when that is still null or empty.
 */
package app.viewmodels

import android.content.res.Resources
import com.soltator.database.SearchFilterType
import com.soltator.database.WineListType
import com.soltator.search.SearchFilter
import providers.WineFilterProvider
import models.WineFilterEntry
import viewmodels.WineListViewModel

class FilterSuggestionsLoader(
    private val database: WineListType,
    private val resources: Resources,
    private val viewModel: WineListViewModel
) {

    fun loadSuggestions() {
        val result = mutableListOf<SearchFilter>()

        WineFilterProvider.forType(database, resources)
            .wineTypes
            .take(3)
            .forEach { count: WineFilterEntry ->
                result.add(
                    SearchFilter(
                        SearchFilterType.CATEGORYTYPE_WINES_TYPE,
                        count.wineTypeName,
                        false
                    )
                )
            }

        WineFilterProvider.forType(database, resources)
            .countries
            .take(3)
            .forEach { count: WineFilterEntry ->
                result.add(
                    SearchFilter(
                        SearchFilterType.CATEGORYTYPE_COUNTRY,
                        count.countryName,
                        false
                    )
                )
            }

        // Grapes are keyed by their numeric id as a string, while wine types and countries use
        // names.
        WineFilterProvider.forType(database, resources)
            .getGrapes(true)
            .take(3)
            .forEach { count: WineFilterEntry ->
                result.add(
                    SearchFilter(
                        SearchFilterType.CATEGORYTYPE_GRAPE,
                        count.grapeId.toString(),
                        false
                    )
                )
            }

        // With three of each group, take(6) keeps the wine types and countries and drops every
        // grape. For example, 2 types and 3 countries leave room for exactly one grape.
        viewModel.filterSuggestions = result.take(6).toMutableList()
        // A non-empty existing value is never overwritten; setting value goes through
        // LiveData.setValue, which must run on the main thread.
        if (viewModel.filterSuggestionsLiveData.value.isNullOrEmpty()) {
            viewModel.filterSuggestionsLiveData.value = viewModel.buildSuggestions()
        }
    }

}
