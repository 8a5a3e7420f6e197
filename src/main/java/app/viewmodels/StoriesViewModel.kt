/*
 * Fetches a page of stories for an id through Retrofit and publishes the outcome to the stories
 * LiveData. enqueue runs the call asynchronously, and the callback posts either a Success with the
 * body or a Failure.
 */
package app.viewmodels

import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.soltator.jsonModels.StoryBackend
import com.soltator.retrofit.ApiClient
import com.soltator.retrofit.SoltatorGoRestInterface
import common.Resource
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class StoriesViewModel : ViewModel() {

    @JvmField val tag = StoriesViewModel::class.java.simpleName

    val stories = MutableLiveData<Resource<List<StoryBackend>>>()

    private val goRestInterface: SoltatorGoRestInterface = ApiClient.getInstance().service

    /**
     * startFrom and limit are passed unchanged to getStories for paging.
     */
    fun loadStories(id: Long, startFrom: Int, limit: Int) {
        "startFrom: $startFrom"
        val storiesCall = goRestInterface.getStories(id, startFrom, limit)

        storiesCall.enqueue(object : Callback<List<StoryBackend>?> {
            override fun onFailure(call: Call<List<StoryBackend>?>, t: Throwable) {
                Log.e(tag, "onFailure(): ${t.message}")
                // postValue is used because it may be called from any thread.
                stories.postValue(Resource.Failure(null, t))
            }

            override fun onResponse(call: Call<List<StoryBackend>?>, response: Response<List<StoryBackend>?>) {
                if (response.isSuccessful) {
                    "Successful: ${response.body()}"
                    // A successful response with a null body posts nothing, so observers see no
                    // change.
                    response.body()?.let {
                        stories.postValue(Resource.Success(it))
                    }
                } else {
                    // Non-success HTTP responses carry the status message and no throwable.
                    stories.postValue(Resource.Failure(response.message(), null))
                }
            }

        })
    }
}
