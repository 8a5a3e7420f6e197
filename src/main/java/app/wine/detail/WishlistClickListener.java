/*
 * Toggles a vintage on the wishlist from a checkbox. After the tap flips the checkbox, a checked
 * box opens an add dialog for the presenter's vintage. An unchecked box looks up the current
 * user's wishlisted entry for that vintage in the local database and opens a dialog on it. Both
 * paths set the checkbox and its label to match, then log an add or remove event.
 */
package app.wine.detail;

import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;
import android.view.View;

import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.UserVintageDao;
import com.soltator.databasemanager.vivinomodels.Vintage;

import androidx.fragment.app.FragmentActivity;

import analytics.Analytics;
import app.actions.VintageConditions;
import app.injection.ClickHandler;
import app.support.RatingButtonHelper;
import app.support.VintageActionDialog;
import pj.DaoSession;
import soltator.web.app.R;
import soltator.web.app.databinding.RatingButtonsBinding;

public class WishlistClickListener extends ClickHandler {

    public final VintageDetailPresenter.WishlistViewHolder holder;
    public final VintageDetailPresenter owner;

    public WishlistClickListener(VintageDetailPresenter owner, long vintageId, VintageDetailPresenter.WishlistViewHolder holder) {
        super();
        this.owner = owner;
        this.holder = holder;
    }

    /** RatingButtonHelper's row: its wishlist toggle, for the given entry and vintage. */
    public WishlistClickListener(RatingButtonHelper helper, long minInterval, RatingButtonsBinding buttons, UserVintage userVintage, Vintage vintage, Long state) {
        super(minInterval);
        // Builds a presenter from the button row's context, which must be a FragmentActivity, so
        // the same click logic runs outside the detail page.
        this.owner = new VintageDetailPresenter((FragmentActivity) buttons.root.getContext(), vintage, userVintage);
        this.holder = new VintageDetailPresenter.WishlistViewHolder(buttons.root);
    }

    @Override
    public void handleClick(View v) {


        // Read after the tap has toggled the checkbox. Checked now means this click adds.
        boolean add = holder.wishlistCheckBox.isChecked();

        if (add) {

            VintageActionDialog vintageActionDialog = new VintageActionDialog(owner.vintage, owner.userVintage, true);
            vintageActionDialog.show();

            // Set explicitly so the box and its label agree, whatever the dialog does.
            holder.wishlistCheckBox.setChecked(true);
            holder.wishlistCheckBox.setText(R.string.wish_listed);
        } else {

            // Stays as the presenter's entry unless the query below finds a stored one.
            UserVintage userVintage = owner.userVintage;

            // Prefer the stored wishlisted entry of the current user for this vintage
            QueryBuilder countQuery = DaoSession.getUserVintageDao().queryBuilder();
            Property userIdProperty = UserVintageDao.Properties.User_id;
            WhereCondition userCondition = androidx.emoji2.text.CurrentUserCondition.of(userIdProperty);
            WhereCondition[] conditions = new WhereCondition[2];
            Property vintageIdProperty = UserVintageDao.Properties.Vintage_id;
            conditions[0] = VintageConditions.vintageCondition(owner.vintage, vintageIdProperty);
            Property wishlistedAtProperty = UserVintageDao.Properties.Wishlisted_at;
            conditions[1] = wishlistedAtProperty.isNotNull();
            // The entry is replaced only when this count finds a match. The second query repeats
            // the same user, vintage and wishlisted conditions.
            countQuery.where(userCondition, conditions);

            if (countQuery.count() > 0L) {
                QueryBuilder query = DaoSession.getUserVintageDao().queryBuilder();
                WhereCondition queryUserCondition = androidx.emoji2.text.CurrentUserCondition.of(userIdProperty);
                WhereCondition[] queryConditions = {VintageConditions.vintageCondition(owner.vintage, vintageIdProperty), wishlistedAtProperty.isNotNull()};
                query.where(queryUserCondition, queryConditions);
                // Limit 1 keeps unique() from failing when several rows match.
                query.limit(1);
                userVintage = (UserVintage) query.unique();
            }

            // When neither a stored entry nor the presenter's entry exists, no dialog opens,
            // though the box is still unchecked.
            if (userVintage != null) {
                VintageActionDialog vintageActionDialog = new VintageActionDialog(userVintage);
                vintageActionDialog.show();
            }

            holder.wishlistCheckBox.setChecked(false);
            holder.wishlistCheckBox.setText(R.string.wishlist);
        }

        // Logged after either path, labeled Add or Remove from the checkbox state read at the
        // start.
        Analytics.getInstance().track(Analytics.AnalyticsEvent.WINE_BUTTON_ADD_TO_WISHLIST, "Action", add ? "Add" : "Remove");
    }
}
