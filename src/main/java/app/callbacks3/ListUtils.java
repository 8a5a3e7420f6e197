/*
 * Builds a new mutable one-element list holding the given string.
 */
package app.callbacks3;

import java.util.ArrayList;

public final class ListUtils {

    public static ArrayList singletonList(String o) { ArrayList list = new ArrayList<>(); list.add(o); return list; }
}
