package app.ui.listeners;

import com.soltator.databasemanager.vivinomodels.Merchant;
import com.soltator.fragments.MerchantListFragment;

import java.util.function.Predicate;

/**
 * Kind 0 keeps ids the MerchantListFragment has not requested yet. Kind 1 matches merchants whose id
 * equals the target's. The constructor fixes the kind by argument type.
 */
public final class FilterPredicate implements Predicate {
    public final int kind;
    public final Object target;

    @Override // java.util.function.Predicate
    public final boolean test(Object obj) {
        switch (this.kind) {
            case 0:
                MerchantListFragment selectionState = (MerchantListFragment) this.target;
                Long l = (Long) obj;
                return !selectionState.requestedIds.contains(l);
            default:
                Merchant merchant = (Merchant) this.target;
                return ((Merchant) obj).getId() == merchant.getId();
        }
    }

    public FilterPredicate(Merchant merchant) {
        this.kind = 1;
        this.target = merchant;
    }

    public FilterPredicate(MerchantListFragment selectionState) {
        this.kind = 0;
        this.target = selectionState;
    }
}
