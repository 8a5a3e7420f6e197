package app.search.suggestions;

/**
 * Suggested search texts and who is told when one is chosen.
 */
public final class SuggestionAdapter {

    private SuggestionAdapter() {
    }

    public interface SuggestionListener {
        /** type names where the suggestion came from (for tracking). */
        void onSuggestionSelected(String suggestion, String type);
    }
}
