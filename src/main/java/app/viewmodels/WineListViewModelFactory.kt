/*
 * Supplies a ViewModelProvider with WineListViewModel instances built from the four values held
 * here.
 */
package app.viewmodels

import android.content.res.Resources
import android.os.Bundle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.soltator.database.WineListType
import viewmodels.WineListViewModel

class WineListViewModelFactory(
    private val resources: Resources,
    private val bundle: Bundle?,
    private val listName: String,
    private val wineListType: WineListType
) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // modelClass is not consulted; each request returns a new WineListViewModel cast to T.
        return WineListViewModel(resources, bundle, listName, wineListType) as T
    }

}
