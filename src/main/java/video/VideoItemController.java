package video;

/** Plays one row's video with the player its adapter holds. */
public class VideoItemController {
    public final VideoAdapter adapter;

    public VideoItemController(VideoAdapter adapter) {
        this.adapter = adapter;
    }
}
