/*
 * Supplies three shared Function instances picked by an int type. Type 0 reads a
 * FlavorKeywordAndGroup's keyword count, type 1 reads a Merchant's id, and any other type turns a
 * HashMap into a stream of its keys. The static block creates one instance per type, so callers
 * use the constants.
 */
package app.ui.listeners;

import com.soltator.databasemanager.vivinomodels.Merchant;
import com.soltator.fragments.DecimalReviewFragment;
import com.soltator.restmanager.vivinomodels.FlavorKeywordAndGroup;

import java.util.HashMap;
import java.util.function.Function;

public final class FieldExtractor implements Function {
    public static final FieldExtractor KEYWORD_COUNT;
    public static final FieldExtractor MERCHANT_ID;
    public static final FieldExtractor KEYS_STREAM;


    public final int type;

    @Override
    public final Object apply(Object arg) {
        switch (this.type) {
            case 0: {
                FlavorKeywordAndGroup keywordAndGroup = (FlavorKeywordAndGroup) arg;
                androidx.collection.LongSparseArray<String> keywordCache = DecimalReviewFragment.keywordCache;
                return keywordAndGroup.flavorKeyword.count;
            }
            case 1: {
                return ((Merchant) arg).getId();
            }
            default: {
                // Every type other than 0 and 1 lands here, so any new constructor value behaves
                // like KEYS_STREAM.
                return ((HashMap) arg).keySet().stream();
            }
        }
    }

    public FieldExtractor(int i) {
        this.type = i;
    }
    static {
        KEYWORD_COUNT = new FieldExtractor(0);
        MERCHANT_ID = new FieldExtractor(1);
        KEYS_STREAM = new FieldExtractor(2);
    }

}
