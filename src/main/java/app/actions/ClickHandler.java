/*
 * Turns each view click into the action of the screen or helper it was built for. Each of the
 * thirty constructors stores its argument in target and sets a fixed kind number, and onClick
 * switches on kind, casts target back to that type and runs its action. Most cases start an
 * activity, close the current one, or forward to a method on the target. The two long cases save a
 * review from DecimalReviewActivity's view model into the local database and queue its sync, and
 * build SortAndFilterActivity's result from the selected filter values. Nothing but the
 * constructors sets kind, which keeps each cast in onClick matched to the right type.
 */
package app.actions;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.support.AppInitializer;
import app.support.AppLog;
import app.support.MentionHelper;
import app.support.ReviewShareUtils;

import com.twitter.sdk.android.tweetui.internal.VideoControlView;
import com.twitter.sdk.android.tweetui.internal.VideoView;
import com.soltator.CoreApplication;
import com.soltator.activities.ActivityProjectOrange;
import com.soltator.activities.AddPriceActivity;
import com.soltator.activities.AverageRatingActivity;
import com.soltator.activities.BaseWineListActivity;
import com.soltator.activities.CaptureCameraActivity;
import com.soltator.activities.DecimalReviewActivity;
import com.soltator.activities.ExplainMarketPricePopupActivity;
import com.soltator.activities.ExplainUserPricePopupActivity;
import com.soltator.activities.MainActivity;
import com.soltator.activities.MyWinesActivity;
import com.soltator.activities.NewPasswordActivity;
import com.soltator.activities.NotificationsActivity;
import com.soltator.activities.OverridePercentileActivity;
import com.soltator.activities.ProfileOnboardingActivity;
import com.soltator.activities.RecommendedFeaturedUsersActivity;
import com.soltator.activities.ShowImageActivity;
import com.soltator.activities.SignInRecoveryActivity;
import com.soltator.activities.SmartOrderChangeValuesActivity;
import com.soltator.activities.SortAndFilterActivity;
import com.soltator.activities.UpgradingActivity;
import com.soltator.activities.VideoPlayActivity;
import com.soltator.activities.WebViewActivity;
import com.soltator.databasemanager.vivinomodels.LabelScan;
import com.soltator.databasemanager.vivinomodels.ObjectTypeId;
import com.soltator.databasemanager.vivinomodels.Review;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.UserVintageDao;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.dialogfragments.DrinkingWindowDialogFragment;
import com.soltator.jobqueue.SyncUserVintageJob;
import com.soltator.jobqueue.SyncUserVintageLocationJob;
import com.soltator.jobqueue.UpdateUserVintageJob;
import com.soltator.marketsection.activities.UserPreferenceActivity;
import com.soltator.profile.TasteProfileAchievementsListActivity;
import com.soltator.profile.TasteProfileListActivity;
import com.soltator.settings.SettingsActivity;
import com.soltator.views.BubblesGameTextureView;
import com.soltator.views.KenBurnsButton;
import com.soltator.workers.AddReviewWorker;
import com.soltator.workers.EditReviewWorker;

import adapters.BaseRecyclerAdapter;
import app.tasks.FilterAdapter;

import events.VintagesUpdatedEvent;
import app.reviews.ReviewFactory;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import app.market.ProfileTabsAdapter;
import app.dialogs.DialogClickHandler;
import app.tasks.LevelSection;
import app.tasks.RatingOptions;
import app.tasks.StatsSection;
import app.tasks.TasteProfileAdapter;
import app.tasks.FilterItem;
import app.tasks.WineViewHolder;
import app.wine.detail.DetailSection;
import app.wine.detail.DrinkingWindowAdapter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.greendao.query.QueryBuilder;

import app.filters.CardToggleController;
import toggles.ToggleView;
import pj.DaoSession;
import filterhelpers.PriceFilterHelper;
import filterhelpers.VarietyFilterHelper;
import analytics.Analytics;

import soltator.web.app.R;

import search.SearchFilterCategory;

/**
 * One instance serves one target. Because kind and target are final, a handler cannot be pointed
 * at another screen later, so each target needs its own handler.
 */
public final class ClickHandler implements View.OnClickListener {
    /**
     * Chooses the switch case in onClick. Values 0 to 28 each have their own case, while 29 has no
     * label and reaches the DrinkingWindowAdapter action through default.
     */
    public final int kind;
    /**
     * Held as Object and cast back in onClick to the type the matching constructor took, so the
     * kind and the runtime type must always agree.
     */
    public final Object target;

    public ClickHandler(VideoControlView target) {
        kind = 0;
        this.target = target;
    }

    public ClickHandler(ActivityProjectOrange target) {
        kind = 1;
        this.target = target;
    }

    public ClickHandler(AddPriceActivity target) {
        kind = 2;
        this.target = target;
    }

    public ClickHandler(AverageRatingActivity target) {
        kind = 3;
        this.target = target;
    }

    public ClickHandler(BaseWineListActivity target) {
        kind = 4;
        this.target = target;
    }

    public ClickHandler(DecimalReviewActivity target) {
        kind = 5;
        this.target = target;
    }

    public ClickHandler(ExplainMarketPricePopupActivity target) {
        kind = 6;
        this.target = target;
    }

    public ClickHandler(ExplainUserPricePopupActivity target) {
        kind = 7;
        this.target = target;
    }

    public ClickHandler(MainActivity target) {
        kind = 8;
        this.target = target;
    }

    public ClickHandler(MyWinesActivity target) {
        kind = 9;
        this.target = target;
    }

    public ClickHandler(NotificationsActivity target) {
        kind = 10;
        this.target = target;
    }

    public ClickHandler(OverridePercentileActivity.InputAdapter.Input target) {
        kind = 11;
        this.target = target;
    }

    public ClickHandler(ProfileOnboardingActivity target) {
        kind = 12;
        this.target = target;
    }

    public ClickHandler(ShowImageActivity target) {
        kind = 13;
        this.target = target;
    }

    public ClickHandler(SignInRecoveryActivity target) {
        kind = 14;
        this.target = target;
    }

    public ClickHandler(SmartOrderChangeValuesActivity target) {
        kind = 15;
        this.target = target;
    }

    public ClickHandler(SortAndFilterActivity target) {
        kind = 16;
        this.target = target;
    }

    public ClickHandler(UpgradingActivity target) {
        kind = 17;
        this.target = target;
    }

    public ClickHandler(VideoPlayActivity target) {
        kind = 18;
        this.target = target;
    }

    public ClickHandler(WebViewActivity target) {
        kind = 19;
        this.target = target;
    }

    /**
     * From here the constructors are not in kind order: LevelSection gets 21 while
     * RatingOptions.Holder below gets 20, so match a case by its number, not by its position.
     */
    public ClickHandler(LevelSection target) {
        kind = 21;
        this.target = target;
    }

    public ClickHandler(TasteProfileAdapter target) {
        kind = 24;
        this.target = target;
    }

    public ClickHandler(RatingOptions.Holder target) {
        kind = 20;
        this.target = target;
    }

    public ClickHandler(StatsSection target) {
        kind = 22;
        this.target = target;
    }

    public ClickHandler(WineViewHolder target) {
        kind = 23;
        this.target = target;
    }

    public ClickHandler(VarietyFilterHelper target) {
        kind = 25;
        this.target = target;
    }

    public ClickHandler(PriceFilterHelper target) {
        kind = 26;
        this.target = target;
    }

    /**
     * DetailSection.Holder gets 28 and DetailSection gets 27; both cases end in the same refresh
     * of the section.
     */
    public ClickHandler(DetailSection.Holder target) {
        kind = 28;
        this.target = target;
    }

    public ClickHandler(DetailSection target) {
        kind = 27;
        this.target = target;
    }

    /**
     * Kind 29 has no case label, so the default branch of onClick handles this target.
     */
    public ClickHandler(DrinkingWindowAdapter target) {
        kind = 29;
        this.target = target;
    }

    @Override
    public final void onClick(View v) {
        // A new target type needs a new constructor with an unused kind and a case placed before
        // default; otherwise its clicks land in default and fail the DrinkingWindowAdapter cast.
        switch (kind) {

            case 0: {
                VideoControlView h = (VideoControlView) target;
                // Reads the player's state first so one button both stops and starts: a playing
                // player is paused, any other state starts it.
                if(((VideoView) h.player).isPlaying()){
                    ((VideoView) h.player).pause();
                }else{
                    ((VideoView) h.player).start();
                }
                // Runs after the state change so the control can show the player's new playing
                // state.
                h.updatePausePlay();
                break;
            }

            case 1: {
                // Restarts the game, then hides the button and text view and shows the game view,
                // so after the click only the game view of these three stays visible.
                ActivityProjectOrange h = (ActivityProjectOrange) target;
                ((BubblesGameTextureView)
                        h.binding.bubblesGameView).restartGame();
                ((KenBurnsButton)
                        h.binding.kenBurnsButton).setVisibility(View.GONE);
                ((TextView)
                        h.binding.textView).setVisibility(View.GONE);
                ((BubblesGameTextureView)
                        h.binding.bubblesGameView).setVisibility(View.VISIBLE);
                break;
            }

            case 2: {
                AddPriceActivity h = (AddPriceActivity) target;
                // The dialog has only a title and a positive button, and DialogClickHandler
                // receives the activity to carry out the OK action.
                AlertDialog.Builder builder = new AlertDialog.Builder(h);
                builder.setTitle(R.string.delete);
                builder.setPositiveButton(h.getString(R.string.dialog_ok), new DialogClickHandler(h));
                builder.show();
                break;
            }


            case 3: {
                AverageRatingActivity h = (AverageRatingActivity) target;
                // supportFinishAfterTransition closes the activity and runs its shared-element
                // return transition when one is set; cases 6, 7, 12 and 19 close their screens the
                // same way.
                h.supportFinishAfterTransition();
                break;
            }

            case 4: {
                BaseWineListActivity h = (BaseWineListActivity) target;
                // The tap is logged with the list's sort key before the filter screen opens.
                Analytics.getInstance().track(Analytics.AnalyticsEvent.WINE_LIST_BUTTON_SORT_AND_FILTER, "List", h.getSortKey(), "Action", "Button");
                final Intent intent = new Intent(h, SortAndFilterActivity.class);
                // Passes the list type and the view model's current selection and blend flags so
                // the filter screen opens with the present state; case 16 sends the edited
                // selection and blended values back.
                intent.putExtra("type", h.getWineListType());
                intent.putExtra("selection", h.viewModel.selection);
                intent.putExtra("show blended", h.viewModel.showBlended);
                intent.putExtra("blended", h.viewModel.blended);
                // Request code 700 identifies this result in the activity's onActivityResult when
                // SortAndFilterActivity finishes.
                h.startActivityForResult(intent, 700);
                // Must follow the start call so the in_from_bottom and steady_animation animations
                // apply to this launch.
                h.overridePendingTransition(R.anim.in_from_bottom, R.anim.steady_animation);
                break;
            }

            case 5: {
                DecimalReviewActivity h = (DecimalReviewActivity) target;

                // Stays false when there is no rating or no user vintage can be found or built.
                // Only true posts saved, while the review listener at the end is called either
                // way.
                boolean saved = false;
                // The whole save is skipped while no rating is set; the click then only notifies
                // the review listener.
                if (h.viewModel.rating.getValue() != null) {
                    // Mentions in the typed text are encoded once here, and the same note goes
                    // into a new review or replaces the note of an existing one.
                    String note = MentionHelper.getInstance().encodeMentions(h.viewModel.reviewText.getValue());
                    // With createNew set, an existing local review is not reused.
                    UserVintage userVintage = h.viewModel.userVintage.getValue() != null
                            && (!h.viewModel.createNew || h.viewModel.userVintage.getValue().getLocal_review() == null)
                            ? h.viewModel.userVintage.getValue() : null;
                    // An existing local review on the chosen user vintage is edited in place;
                    // otherwise ReviewFactory builds one, and the id check below decides between
                    // inserting a row and updating one.
                    Review review = userVintage == null ? null : userVintage.getLocal_review();
                    if (review == null) {
                        review = ReviewFactory.create(CoreApplication.getCurrentUserId(),
                                note,
                                userVintage,
                                h.viewModel.vintage.getValue(),
                                h.viewModel.rating.getValue().floatValue());
                    } else {
                        review.setNote(note);
                        review.setRating(h.viewModel.rating.getValue().floatValue());
                    }

                    // A null id means the review has no database row yet and takes the insert
                    // path. A review with an id is updated locally and queued with
                    // EditReviewWorker in the else branch.
                    if (review.getId() == null) {
                        // With no user vintage, one is built in this order: label scan with the
                        // vintage's id, label scan with its own vintage id, or vintage alone. For
                        // example, a label plus vintage 42 uses 42 even if the label names another
                        // vintage. With neither, nothing is saved.
                        if (userVintage == null) {
                            LabelScan label = h.viewModel.labelScan.getValue();
                            Vintage vintage = h.viewModel.vintage.getValue();
                            if (label != null && vintage != null) {
                                userVintage = ReviewShareUtils.forLabelScan(label, vintage.getId());
                            } else if (label != null) {
                                userVintage = ReviewShareUtils.forLabelScan(label, label.getVintage_id());
                            } else if (vintage != null) {
                                userVintage = ReviewShareUtils.forVintage(vintage.getId());
                            }

                            if (userVintage != null) {
                                // Copies state from the user's other rows for the same vintage so
                                // the new row keeps it: the wishlist date from a wishlisted row,
                                // and the largest cellar count.
                                if (h.viewModel.vintage.getValue() != null) {
                                    QueryBuilder wishlistQuery = DaoSession.getUserVintageDao().queryBuilder();
                                    wishlistQuery.where(UserVintageDao.Properties.User_id.eq(CoreApplication.getCurrentUserId()),
                                            UserVintageDao.Properties.Vintage_id.eq(h.viewModel.vintage.getValue().getId()),
                                            UserVintageDao.Properties.Wishlisted_at.isNotNull());

                                    // The count is checked first so unique() is only called when a
                                    // wishlisted row exists, and limit(1) keeps several wishlisted
                                    // rows from reaching unique(), which expects at most one
                                    // result.
                                    if (wishlistQuery.count() > 0L) {
                                        wishlistQuery.limit(1);
                                        userVintage.setWishlisted_at(((UserVintage) wishlistQuery.unique()).getWishlisted_at());
                                    }

                                    QueryBuilder cellarQuery = DaoSession.getUserVintageDao().queryBuilder();
                                    cellarQuery.where(UserVintageDao.Properties.User_id.eq(CoreApplication.getCurrentUserId()),
                                            UserVintageDao.Properties.Vintage_id.eq(h.viewModel.vintage.getValue().getId()),
                                            UserVintageDao.Properties.Cellar_count.gt(0));
                                    // Descending order with limit 1 picks the highest count; rows
                                    // with counts 2 and 5 give 5.
                                    cellarQuery.orderDesc(UserVintageDao.Properties.Cellar_count);
                                    cellarQuery.limit(1);
                                    UserVintage cellarUserVintage = (UserVintage) cellarQuery.unique();

                                    // unique() gives null when no row has a positive count, so the
                                    // count is only copied when one exists.
                                    if (cellarUserVintage != null) userVintage.setCellar_count(cellarUserVintage.getCellar_count());
                                }

                                // The row is written before the review is linked to it, and
                                // postValue publishes it to the view model's observers from any
                                // thread.
                                DaoSession.getUserVintageDao().insertOrReplace(userVintage);
                                h.viewModel.userVintage.postValue(userVintage);
                            }

                        } else if (userVintage.getId() != null) {
                            // A user vintage that already has an id becomes the owner of the new
                            // review before the review is inserted.
                            review.setUser_vintage_id(userVintage.getId());
                        }

                        // Without a user vintage the new review is never stored and saved stays
                        // false.
                        if (userVintage != null) {
                            // The review is stored first and then attached to the user vintage
                            // together with the current place and price ids, and the row is
                            // updated once with all three.
                            DaoSession.getReviewDao().insertOrReplace(review);
                            userVintage.setLocal_review(review);
                            userVintage.setScan_location_id(
                                    h.viewModel.place.getValue() == null ? null : h.viewModel.place.getValue().getLocal_id()
                            );
                            userVintage.setPrice_id(
                                    h.viewModel.price.getValue() == null ? null : h.viewModel.price.getValue().getId()
                            );
                            userVintage.update();

                            // With a vintage id the review is queued for upload through
                            // AddReviewWorker; without one only a VintagesUpdatedEvent for this
                            // row is posted on the default EventBus.
                            if (userVintage.getVintage_id() != null) {
                                AddReviewWorker.enqueue(userVintage, review);
                            } else {
                                EventBus.getDefault().post(new VintagesUpdatedEvent(Collections.singletonList(userVintage)));
                            }
                            saved = true;
                        }

                    } else {
                        // The new note and rating were set on this review above; they are written
                        // locally before EditReviewWorker is queued.
                        review.update();

                        EditReviewWorker.enqueue(review);

                        // Compares references, not equals, so a different place object with equal
                        // fields still counts as a change and triggers the location update.
                        if (userVintage.getPlace() != h.viewModel.place.getValue()) {
                            userVintage.setScan_location_id(
                                    h.viewModel.place.getValue() == null ? null : h.viewModel.place.getValue().getLocal_id()
                            );
                            userVintage.update();

                            // A set location is queued as SyncUserVintageLocationJob, a cleared
                            // one as UpdateUserVintageJob, both in the background through the
                            // application's job manager.
                            if (userVintage.getScan_location_id() != null) {
                                CoreApplication.jobManager.addJobInBackground(new SyncUserVintageLocationJob(userVintage));
                            } else {
                                CoreApplication.jobManager.addJobInBackground(new UpdateUserVintageJob(userVintage));
                            }
                        }

                        // Same reference check for price: the price row is updated first when
                        // present, then its id is stored on the user vintage and
                        // SyncUserVintageJob is queued.
                        if (userVintage.getLocal_price() != h.viewModel.price.getValue()) {
                            if (h.viewModel.price.getValue() != null) {
                                h.viewModel.price.getValue().update();
                            }

                            userVintage.setPrice_id(
                                    h.viewModel.price.getValue() == null ? null : h.viewModel.price.getValue().getId()
                            );
                            userVintage.update();

                            CoreApplication.jobManager.addJobInBackground(new SyncUserVintageJob(userVintage));
                        }
                        saved = userVintage != null;
                    }
                }

                // postValue delivers on the main thread later, and observers only see saved after
                // a row was written.
                if (saved) h.viewModel.saved.postValue(true);

                // The listener is told on every click, including when no rating was set and
                // nothing was stored.
                h.getReviewListener().onReviewSaved();
                break;
            }


            case 6: {
                ExplainMarketPricePopupActivity h = (ExplainMarketPricePopupActivity) target;
                h.supportFinishAfterTransition();
                break;
            }


            case 7: {
                ExplainUserPricePopupActivity h = (ExplainUserPricePopupActivity) target;
                h.supportFinishAfterTransition();
                break;
            }


            case 8: {
                MainActivity h = (MainActivity) target;
                h.onActionButtonClicked();
                break;
            }

            case 9: {
                MyWinesActivity h = (MyWinesActivity) target;
                h.startActivity(new Intent(h, CaptureCameraActivity.class));
                break;
            }

            case 10: {
                NotificationsActivity h = (NotificationsActivity) target;
                h.startActivity(new Intent(h, SettingsActivity.class));
                break;
            }

            case 11: {
                OverridePercentileActivity.InputAdapter.Input h = (OverridePercentileActivity.InputAdapter.Input) target;
                // A click anywhere on the row moves focus to its input view.
                h.inputView.requestFocus();
                break;
            }

            case 12: {
                ProfileOnboardingActivity h = (ProfileOnboardingActivity) target;
                h.supportFinishAfterTransition();
                break;
            }

            case 13: {
                ShowImageActivity h = (ShowImageActivity) target;
                // Treated as a back press, so the screen closes the same way as with the system
                // back button.
                h.onBackPressed();
                break;
            }

            case 14: {
                SignInRecoveryActivity h = (SignInRecoveryActivity) target;
                Intent intent = new Intent(h, NewPasswordActivity.class);
                // The email is trimmed so spaces typed around the address are not passed to
                // NewPasswordActivity.
                intent.putExtra("email", h.emailInput.getText().trim());
                h.startActivity(intent);
                // Called right after startActivity so the slide animations apply to this launch.
                h.overridePendingTransition(R.anim.in_from_right_animation, R.anim.out_from_left_animation);
                break;
            }

            case 15: {
                SmartOrderChangeValuesActivity h = (SmartOrderChangeValuesActivity) target;
                // The flag is set to false before AppInitializer.initialize() runs. apply()
                // changes the in-memory preferences at once, so a read of the flag during
                // initialize already sees false.
                CoreApplication.instance.getPreferences().edit().putBoolean("smart_ordering_initialized", false).apply();
                AppInitializer.initialize();

                AppLog.show(h, "boom! done!");
                break;
            }

            case 16: {
                SortAndFilterActivity h = (SortAndFilterActivity) target;
                // Grab type and selections.
                FilterAdapter filterGroup = h.filterAdapter;
                Intent intent = new Intent();
                // Maps each toggle section's filter category to the values of its selected items;
                // a section with nothing selected still gets an entry with an empty list.
                HashMap<SearchFilterCategory, List<String>> selection = new HashMap<>();
                // Sections are read in adapter order, and the order matters for the blended extra,
                // as the GRAPE check below shows.
                for (BaseRecyclerAdapter item : filterGroup.sections) {
                    if (item instanceof ToggleView) {
                        ToggleView toggleView = (ToggleView) item;
                        List<String> options = new ArrayList<>();
                        for (FilterItem o : toggleView.items) {
                            if (o.selected) {
                                options.add(o.value);
                            }
                        }
                        // Quick check to see if GRAPE on an empty list.
                        selection.put(toggleView.filterType, options);
                        // Only changes blended when an earlier section already put it. With the
                        // card toggle before an empty GRAPE section, a false blended becomes true;
                        // with GRAPE first the extra is still absent, so the card's checked value
                        // stays.
                        if (options.isEmpty() && SearchFilterCategory.GRAPE.equals(toggleView.filterType)) {
                            if (intent.hasExtra("blended")) {
                                intent.putExtra("blended", true);
                            }
                        }
                    } else if (item instanceof CardToggleController) {
                        intent.putExtra("blended", ((CardToggleController) item).checked);
                    }
                }

                // Save and quit.
                intent.putExtra("selection", selection);
                // The selection and, when a card toggle exists, blended go back as RESULT_OK to
                // the activity that started this one, for example with request code 700 in case 4.
                h.setResult(Activity.RESULT_OK, intent);
                h.finish();
                break;
            }

            case 17: {
                UpgradingActivity h = (UpgradingActivity) target;
                h.onUpgradeClicked();
                break;
            }

            case 18: {
                VideoPlayActivity h = (VideoPlayActivity) target;
                // A click on the screen brings up the media controller.
                h.mediaController.show();
                break;
            }

            case 19: {
                WebViewActivity h = (WebViewActivity) target;
                h.supportFinishAfterTransition();
                break;
            }

            case 20: {
                RatingOptions.Holder h = (RatingOptions.Holder) target;
                // Forwards the click to the switch, so tapping the row acts like tapping the
                // switch and runs its own listener.
                h.binding.postSwitch.performClick();
                break;
            }

            case 21: {
                LevelSection h = (LevelSection) target;
                // Only the grapes, regions and styles tabs react; any other tab id ends the case
                // with no action.
                int currentMenuItem = h.tabId;
                if (currentMenuItem == R.id.grapes || currentMenuItem == R.id.regions || currentMenuItem == R.id.styles) {
                    // On the user's own profile, UserPreferenceActivity opens on the tried tab for
                    // the tab's object type. For another user, TasteProfileListActivity opens with
                    // that user's id and the tab id.
                    if (CoreApplication.getCurrentUserId() == h.user.getId()) {
                        // The static flag is reset before the launch so the preference screen
                        // starts with editMode false.
                        UserPreferenceActivity.editMode = false;
                        Intent intent = new Intent(h.context, UserPreferenceActivity.class);
                        // Maps the tab to its object type; for example R.id.regions sends
                        // ObjectTypeId.REGION.
                        intent.putExtra("object_type", currentMenuItem == R.id.grapes ? ObjectTypeId.GRAPE
                                : (currentMenuItem == R.id.regions ? ObjectTypeId.REGION : (currentMenuItem == R.id.styles ? ObjectTypeId.STYLE : null)));
                        intent.putExtra("fragment_type", ProfileTabsAdapter.Tab.TRIED);
                        h.context.startActivity(intent);
                    } else {
                        Intent intent = new Intent(h.context, TasteProfileListActivity.class);
                        intent.putExtra("arg_user_id", h.user.getId());
                        intent.putExtra("ARG_TASTE_PROFILE_TAB_ID", currentMenuItem);
                        h.context.startActivity(intent);
                    }
                }
                break;
            }

            case 22: {
                StatsSection h = (StatsSection) target;
                // Same split between own and other profile as case 21, keyed on userId instead of
                // a user object.
                if (CoreApplication.getCurrentUserId() == h.userId) {
                    Intent intent = new Intent(h.context, UserPreferenceActivity.class);
                    h.context.startActivity(intent);
                } else {
                    Intent intent = new Intent(h.context, TasteProfileAchievementsListActivity.class);
                    intent.putExtra("arg_user_id", h.userId);
                    h.context.startActivity(intent);
                }
                break;
            }

            case 23: {
                WineViewHolder h = (WineViewHolder) target;
                // Forwards the click to the personal info section, so that section's own click
                // handling runs.
                h.personalInfoSection.performClick();
                break;
            }

            case 24: {
                TasteProfileAdapter h = (TasteProfileAdapter) target;
                // The band action is logged with fixed labels before the preference screen opens.
                Analytics.getInstance().track(Analytics.AnalyticsEvent.PROFILE_BAND_ACTION,
                        "Band type", "Taste Profile",
                        "Entry point", "Bottom",
                        "Action", "Open Taste Profile");

                h.activity.startActivity(new Intent(h.activity, UserPreferenceActivity.class));
                break;
            }

            case 25: {
                VarietyFilterHelper h = (VarietyFilterHelper) target;
                ((VarietyFilterHelper.Listener) h.listener).onSearchCleared();
                break;
            }

            case 26: {
                PriceFilterHelper h = (PriceFilterHelper) target;
                Intent intent = new Intent(h.activity, RecommendedFeaturedUsersActivity.class);
                h.activity.startActivity(intent);
                break;
            }

            case 27: {
                DetailSection h = (DetailSection) target;
                h.refresh();
                break;
            }

            case 28: {
                DetailSection.Holder h = (DetailSection.Holder) target;
                // Holder clicks go through the outer section, so kinds 27 and 28 both end in the
                // same refresh.
                h.outer.refresh();
                break;
            }

            default: {
                DrinkingWindowAdapter h = (DrinkingWindowAdapter) target;
                // One transaction removes any earlier dialog under the tag, goes on the back stack
                // and shows the new one, so repeated clicks leave a single dialog.
                FragmentManager fm = h.activity.getSupportFragmentManager();
                androidx.fragment.app.FragmentTransaction ft = fm.beginTransaction();
                // The lookup tag must equal the tag passed to show() below. Otherwise an earlier
                // dialog is not found and handed to ft.remove before the new one is shown.
                Fragment prev = h.activity.getSupportFragmentManager().findFragmentByTag("DrinkingWindowDialogFragment");
                if (prev != null) {
                    ft.remove(prev);
                }
                // With the transaction on the back stack, the back button pops it and dismisses
                // the dialog.
                ft.addToBackStack(null);
                // The adapter's start and end years seed the dialog, and show(ft, tag) commits the
                // transaction built above, so no separate commit is needed.
                DrinkingWindowDialogFragment drinkingWindowDialogFragment = DrinkingWindowDialogFragment.newInstance(h.startYear, h.endYear);
                drinkingWindowDialogFragment.show(ft, "DrinkingWindowDialogFragment");
                // Logged after show is called, so the event is tracked once for each click that
                // opens the dialog.
                Analytics.getInstance().track(Analytics.AnalyticsEvent.WINE_BUTTON_ADD_DRINKING_WINDOW);
                break;
            }

        }
    }
}
