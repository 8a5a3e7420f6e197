package callbacks;

import org.json.JSONObject;

/**
 * Answers from the cellar dialogs: a bottle count, a server reply and an edited note.
 */
public interface CellarCallback {

    void onBottleCountSelected(int bottleCount);

    void onJsonResponse(JSONObject response, boolean postRating);

    void onNoteChanged(String note);
}
