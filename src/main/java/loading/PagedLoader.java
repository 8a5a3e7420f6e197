package loading;

/**
 * Loads a list page by page; known here only as a type.
 */
public class PagedLoader {
}
