/*
 * Holds a single LiveData of DownloadState, created with no initial value.
 */
package ixdatix;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import state.DownloadState;

public class IxdaTixStateViewModel extends ViewModel {

    public final MutableLiveData<DownloadState> stateLiveData;

    public IxdaTixStateViewModel() {
        this.stateLiveData = new MutableLiveData<>();
    }
}
