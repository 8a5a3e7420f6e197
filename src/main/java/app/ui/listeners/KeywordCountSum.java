package app.ui.listeners;

import com.soltator.fragments.DecimalReviewFragment;

import java.util.ArrayList;
import java.util.Map;
import java.util.function.Function;

/**
 * Sums the keyword counts in the entry's ArrayList value. An empty list gives 0.
 */
public final class KeywordCountSum implements Function {

    public static final KeywordCountSum INSTANCE = new KeywordCountSum();

    @Override
    public final Object apply(Object obj) {
        Map.Entry entry = (Map.Entry) obj;
        androidx.collection.LongSparseArray<String> keywordCache = DecimalReviewFragment.keywordCache;


        return  ((ArrayList) entry.getValue()).stream().mapToInt(SortPositionFunction.KEYWORD_COUNT).sum();
    }
}
