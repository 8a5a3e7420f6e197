package campaigns;

/**
 * Told which vintage of a campaign's content was tapped.
 */
public interface VintageClickListener {
    void onVintageClick(long vintageId);
}
