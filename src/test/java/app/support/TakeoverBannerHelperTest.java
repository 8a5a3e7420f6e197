/*
 * Skips a banner through TakeoverBannerHelper, then looks up the unique work named
 * PostTakeoverWorker in the WorkManager instance of the application. It checks that exactly one
 * job was queued and that its "banner" input holds the banner as JSON with the skip action.
 */
package app.support;

import static org.junit.Assert.assertEquals;

import androidx.work.WorkInfo;
import androidx.work.impl.WorkManagerImpl;

import com.soltator.CoreApplication;
import com.soltator.jsonModels.Banner;
import com.soltator.jsonModels.BannerAction;
import com.soltator.workers.ConnectedWorker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.Executors;


/** Skipping a takeover banner queues its one post to the server, the banner carrying the skip. */
@RunWith(RobolectricTestRunner.class)
public class TakeoverBannerHelperTest {
    @Test
    public void skippingQueuesTheBannerWithTheSkipAction() throws Exception {
        Banner banner = new Banner();
        // Only the type is set. The action asserted below must therefore have been added by
        // skipTakeover.
        banner.type = "wine_promo";

        TakeoverBannerHelper.skipTakeover(banner);

        WorkManagerImpl workManager = WorkManagerImpl.getInstance(CoreApplication.instance);
        List<WorkInfo> work = workManager.getWorkInfosForUniqueWork("PostTakeoverWorker").get();
        assertEquals(1, work.size());
        // The work spec is read on a separate single thread and awaited with get(), keeping the
        // database query off the test's main thread.
        String queued = Executors.newSingleThreadExecutor().submit(() -> workManager.getWorkDatabase().workSpecDao()
                .getWorkSpec(work.get(0).getId().toString()).input.getString("banner")).get();
        // The banner is queued as a JSON string. It is decoded with the same Gson instance
        // ConnectedWorker exposes, so a field the worker could not read would fail here.
        assertEquals(BannerAction.skip, ConnectedWorker.gson.fromJson(queued, Banner.class).action);
    }
}
