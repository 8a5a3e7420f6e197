package app.tasks;

/**
 * Pieces of an ORDER BY over the wine list columns. A list orders first on whether each column is
 * empty (empty last), then on the values: texts A to Z ignoring case, numbers highest first.
 */
public class SortSqlHelper {

    public static String orderTerm(String column, boolean text, boolean values) {
        return lastOrderTerm(column, text, values, false) + ", ";
    }

    public static String lastOrderTerm(String column, boolean text, boolean values, boolean last) {
        if (!values) {
            return "(" + column + " IS NULL OR " + column + " = '')";
        }
        return column + (text ? " COLLATE NOCASE ASC" : " DESC");
    }
}
