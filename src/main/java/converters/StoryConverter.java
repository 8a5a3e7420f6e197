package converters;

import com.soltator.databasemanager.vivinomodels.Story;
import com.soltator.jsonModels.StoryBackend;

import app.support.ActivityCache;
import pj.DaoSession;

/**
 * Keeps a story the server sent: its Story row (the image row it already has stays) and its
 * activity.
 */
public final class StoryConverter {

    private StoryConverter() {
    }

    public static void saveStory(StoryBackend storyBackend) {
        if (storyBackend == null) {
            return;
        }
        Story story = DaoSession.getStoryDao().load(storyBackend.id);
        if (story == null) {
            DaoSession.getStoryDao().insert(new Story(storyBackend.id));
        }
        ActivityCache.saveStoryActivity(storyBackend.activity, storyBackend.id);
    }
}
