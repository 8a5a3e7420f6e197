package app.viewmodels

import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.soltator.jsonModels.StoryBackend
import com.soltator.retrofit.ApiClient
import com.soltator.retrofit.SoltatorGoRestInterface
import common.Resource
import qw.b_2
import qw.d_2
import qw.y_2

class StoriesViewModel : ViewModel() {

    private val tag = StoriesViewModel::class.java.simpleName

    /**
     * Updated only through postValue, so the callbacks below may run on any thread.
     */
    val stories = MutableLiveData<Resource<List<StoryBackend>>>()

    private val goRestInterface: SoltatorGoRestInterface = ApiClient.getInstance().goSoltatorRestInterface

    fun loadStories(id: Long, startFrom: Int, limit: Int) {
        "startFrom: $startFrom"
        val storiesCall = goRestInterface.getStories(id, startFrom, limit)

        storiesCall.V0(object : d_2<List<StoryBackend>?> {
            // Posts Failure with no message, only the throwable.
            override fun a(call: b_2<List<StoryBackend>?>, t: Throwable) {
                Log.e(tag, "onFailure(): ${t.message}")
                stories.postValue(Resource.Failure(null, t))
            }

            override fun b(call: b_2<List<StoryBackend>?>, response: y_2<List<StoryBackend>?>) {
                if (response.a()) {
                    "Successful: ${response.b}"
                    // A null body posts nothing and leaves stories at its previous value.
                    response.b?.let {
                        stories.postValue(Resource.Success(it))
                    }
                } else {
                    // This Failure carries a message and no throwable.
                    stories.postValue(Resource.Failure(response.a.q, null))
                }
            }

        })
    }
}
