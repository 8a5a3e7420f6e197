/*
 * IntPredicate that checks whether the list element at an index has the target id. Kind 0 treats
 * elements as Long ids, and any other kind treats them as ActivityItem objects.
 */
package app.callbacks3;

import com.soltator.jsonModels.ActivityItem;
import com.soltator.jsonModels.ActivityItemBase;

import java.util.List;
import java.util.function.IntPredicate;

public final class ItemIdPredicate
        implements IntPredicate {
    public final int kind;
    public final List list;
    public final long targetId;

    public ItemIdPredicate(List list, long targetId, int kind) {
        super();
        this.kind = kind;
        this.list = list;
        this.targetId = targetId;
    }

    @Override
    public final boolean test(int index) {
        switch (kind) {
            case 0: {
                Long id = (Long)list.get(index);
                // Null elements never match. Comparing through longValue compares numbers, not
                // Long object identity.
                return id != null && id.longValue() == this.targetId;
            }
            default: {
                ActivityItemBase item = (ActivityItem)list.get(index);
                return item != null && item.id == this.targetId;
            }
        }
    }
}
