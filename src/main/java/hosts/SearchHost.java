package hosts;

/**
 * A page of the search pager; it searches for the query typed in the search bar.
 */
public interface SearchHost {
    void onQueryTextChange(String newText);
}
