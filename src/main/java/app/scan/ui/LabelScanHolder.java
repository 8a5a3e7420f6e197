/*
 * Base card for a label scan. It binds the scan's upload and match status to a title and a
 * message, and on first bind it configures the hosting activity's window enter, return and
 * shared-element transitions. Subclasses inflate the layout and call bindScan, which stores the
 * scan in labelScan for later use by click handlers. A matched scan instead opens the wine detail
 * screen and finishes the activity, skipping the transition setup. The hosting activity must be a
 * NonVintageLabelActivity, whose enterTransitionsConfigured flag makes the transition setup run
 * once per activity.
 */
package app.scan.ui;

import android.text.TextUtils;
import android.transition.Fade;
import android.transition.Slide;
import android.transition.Transition;
import android.transition.TransitionSet;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.support.DetailBuilder;
import app.support.ImageLoader;

import com.soltator.databasemanager.othermodels.MatchStatus;
import com.soltator.databasemanager.othermodels.UploadStatus;
import com.soltator.databasemanager.vivinomodels.LabelScan;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.winedetails.NonVintageLabelActivity;


import androidx.core.view.ViewCompat;

import transitions.ToolbarTransition;

import soltator.web.app.R;

public abstract class LabelScanHolder extends RecyclerView.ViewHolder {
    public final AppCompatActivity activity;
    /**
     * Field initializers run after super(itemView) has set itemView, so these lookups see the
     * inflated layout; either is null if the layout lacks that id.
     */
    public final TextView titleText = itemView.findViewById(R.id.wine_notification_text);
    public final TextView messageText = itemView.findViewById(R.id.winemiddel_textView);
    public LabelScan labelScan;

    public LabelScanHolder(View itemView, AppCompatActivity activity) {
        super(itemView);
        if (titleText != null) {
            // Gives the title a fixed transition name, so it can pair as a shared element with a
            // view of the same name on another screen.
            ViewCompat.setTransitionName(titleText, "WINE_TITLE");
        }
        this.activity = activity;
    }

    public void bindScan(LabelScan scan, UserVintage vintage) {
        labelScan = scan;
        // A null scan or null status falls back to None and Completed, so a null scan renders the
        // "not sure" texts.
        MatchStatus ms = labelScan != null && labelScan.getMatch_status() != null ? labelScan.getMatch_status() : MatchStatus.None;
        UploadStatus us = labelScan != null && labelScan.getUpload_status() != null ? labelScan.getUpload_status() : UploadStatus.Completed;

        // A failed upload wins over any match status. For example, a Failed upload with match
        // status Matched shows the error title and still runs the transition setup instead of
        // opening details.
        if (us.equals(UploadStatus.Failed)) {
            titleText.setText(R.string.oops_error);
        } else {
            switch (ms) {

                case Offline:
                    titleText.setText(R.string.paused_label_heading);
                    messageText.setText(R.string.paused_message);
                    break;

                case Matched:
                    // Details open only when the user vintage has a vintage id and its label scan
                    // has an id; the activity finishes either way.
                    if (vintage != null && vintage.getVintage_id() != null && vintage.getLabelScan().getId() != null) {
                        DetailBuilder detailBuilder = new DetailBuilder(activity);
                        detailBuilder.withUserVintage(vintage);
                        detailBuilder.source = ImageLoader.SCAN;
                        detailBuilder.start();
                    }
                    activity.supportFinishAfterTransition();
                    // Returning here skips the transition setup below, since the activity is
                    // closing.
                    return;

                case None:
                // None and Unusable share the "not sure" title, with an invitation to help
                // identify the wine.
                case Unusable:
                    titleText.setText(R.string.we_are_not_sure);
                    messageText.setVisibility(View.VISIBLE);
                    messageText.setText(R.string.help_others_by_identifying);
                    break;

                case NotFound:
                    titleText.setText(R.string.unidentifiable_wine);
                    messageText.setVisibility(View.VISIBLE);
                    messageText.setText(R.string.help_others_by_identifying);
                    break;

                case UnusableDark:
                    titleText.setText(R.string.photo_too_dark);
                    messageText.setVisibility(View.VISIBLE);
                    messageText.setText(R.string.photo_too_dark_suggestion);
                    break;
                case UnusableBlurry:
                    titleText.setText(R.string.photo_too_blurry);
                    messageText.setVisibility(View.VISIBLE);
                    messageText.setText(R.string.photo_too_blurry_suggestion);
                    break;

                case NotWine:
                    titleText.setText(R.string.not_wine);
                    messageText.setVisibility(View.VISIBLE);
                    messageText.setText(R.string.only_wines);
                    break;

                case Failed:
                    titleText.setText(R.string.oops_error);
                    break;

                case InProgress:
                    // The server-supplied title and long message are shown when present and
                    // non-empty; otherwise the manual-review wait texts are used. The message
                    // view's visibility is left as it is.
                    if (!(labelScan.getMatch_message() == null || TextUtils.isEmpty(labelScan.getMatch_message().title))) {
                        titleText.setText(labelScan.getMatch_message().title);
                    } else {
                        titleText.setText(R.string.awaiting_manual_matching);
                    }
                    if (!(labelScan.getMatch_message() == null || TextUtils.isEmpty(labelScan.getMatch_message().longMessage))) {
                        messageText.setText(labelScan.getMatch_message().longMessage);
                    } else {
                        messageText.setText(R.string.you_are_waiting_in_line_for_manual_review);
                    }
                    break;

                case Created:
                    titleText.setText(R.string.uploading_photo_string);
                    // INVISIBLE keeps the space the message occupies in the layout, unlike GONE.
                    messageText.setVisibility(View.INVISIBLE);
                    break;

                case Analyzing:
                    titleText.setText(R.string.analyzing_dotdotdot);
                    messageText.setVisibility(View.INVISIBLE);
                    break;

                // Any other status leaves both texts as they were from the layout or an earlier
                // bind.
                default:
                    break;
            }
        }
        // The cast throws ClassCastException if the holder is shown in any other activity.
        NonVintageLabelActivity nonVintageLabelActivity = (NonVintageLabelActivity) activity;
        // The flag lives on the activity, so only the first bind in that activity builds the
        // transitions.
        if (!nonVintageLabelActivity.enterTransitionsConfigured) {
            int duration = nonVintageLabelActivity.getResources().getInteger(android.R.integer.config_mediumAnimTime);
            TransitionSet primaryEntryTransition = new TransitionSet();

            View appBar = nonVintageLabelActivity.findViewById(R.id.app_bar);
            // On enter, the app bar runs a ToolbarTransition built from the toolbar, while the
            // other content slides up from the bottom and fades in. The system bar backgrounds and
            // the FAB are excluded from both, and the app bar is excluded from the slide.
            Transition fab = new ToolbarTransition(nonVintageLabelActivity.findViewById(R.id.toolbar));
            fab.addTarget(appBar);
            primaryEntryTransition.addTransition(fab);

            Transition slide = new Slide(Gravity.BOTTOM);
            slide.excludeTarget(android.R.id.navigationBarBackground, true);
            slide.excludeTarget(android.R.id.statusBarBackground, true);
            slide.excludeTarget(R.id.fab, true);
            slide.excludeTarget(appBar, true);
            primaryEntryTransition.addTransition(slide);

            Transition fade = new Fade();
            fade.excludeTarget(android.R.id.navigationBarBackground, true);
            fade.excludeTarget(android.R.id.statusBarBackground, true);
            fade.excludeTarget(R.id.fab, true);
            primaryEntryTransition.addTransition(fade);

            primaryEntryTransition.setDuration(duration);

            // Set-level exclusions also keep the status bar, the navigation bar and the decor's
            // action bar container out of every child transition.
            primaryEntryTransition.excludeTarget(android.R.id.statusBarBackground, true);
            View decor =  nonVintageLabelActivity.getWindow().getDecorView();
            primaryEntryTransition.excludeTarget(decor.findViewById(com.facebook.R.id.action_bar_container), true);
            primaryEntryTransition.excludeTarget(android.R.id.navigationBarBackground, true);
            nonVintageLabelActivity.getWindow().setEnterTransition(primaryEntryTransition);

            // On return, the app bar slides out to the top while fading, and the other content
            // slides to the bottom; the same system views and the FAB are kept out.
            TransitionSet primaryExitTransition = new TransitionSet();
            primaryExitTransition.excludeTarget(android.R.id.statusBarBackground, true);
            primaryExitTransition.excludeTarget(decor.findViewById(com.facebook.R.id.action_bar_container), true);
            primaryExitTransition.excludeTarget(android.R.id.navigationBarBackground, true);

            TransitionSet fab2 = new TransitionSet();
            fab2.addTarget(appBar);
            fab2.addTransition(new Slide(Gravity.TOP));
            fab2.addTransition(new Fade());

            primaryExitTransition.addTransition(fab2);

            Transition slide2 = new Slide(Gravity.BOTTOM);
            slide2.excludeTarget(appBar, true);
            slide2.excludeTarget(android.R.id.navigationBarBackground, true);
            slide2.excludeTarget(android.R.id.statusBarBackground, true);
            slide2.excludeTarget(R.id.fab, true);
            primaryExitTransition.addTransition(slide2);

            primaryExitTransition.setDuration(nonVintageLabelActivity.getResources().getInteger(android.R.integer.config_mediumAnimTime));
            nonVintageLabelActivity.getWindow().setReturnTransition(primaryExitTransition);
            // The enter, return and shared-element enter transitions all use the platform's medium
            // animation time.
            nonVintageLabelActivity.getWindow().getSharedElementEnterTransition().setDuration(nonVintageLabelActivity.getResources().getInteger(android.R.integer.config_mediumAnimTime));

            nonVintageLabelActivity.enterTransitionsConfigured = true;
            // The flag is set before the postponed enter transition is started, so the window
            // begins animating only after this first bind has filled in the texts.
            nonVintageLabelActivity.supportStartPostponedEnterTransition();
        }
    }


}
