/*
 * Camera-flow page for wine lists with a help overlay: guideContainer child 0 shows the guide and
 * child 1 shows it dismissed. The parent fragment serves as the CameraFragmentCallback and is told
 * when the guide is shown, dismissed or required. Dismissal is stored in the
 * "wine_list_guide_dismissed" preference, so the guide appears only until OK is pressed once.
 * Users whose stored roles include EMPLOYEE or ADMIN also see a toggle for the "use_mlkit"
 * preference.
 */
package com.soltator.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ToggleButton;
import android.widget.ViewAnimator;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import analytics.Analytics;
import analytics.Analytics.AnalyticsEvent;

import com.soltator.CoreApplication;
import com.soltator.android.camera.R;
import com.soltator.camera.CameraFragment;
import com.soltator.jsonModels.UserRole;

import events.HelpEvent;

import guide.GuidePage;

import java.util.Set;

import app.callbacks3.PreferenceWriter;

import camera.CameraFragmentCallback;

import org.greenrobot.eventbus.EventBus;

import session.UserSession;

public class WineListFragment extends Fragment implements GuidePage {
    public ViewAnimator guideContainer;
    public View okButton;
    public View needMoreHelpView;
    public CameraFragmentCallback callback;
    public ToggleButton mlkitToggle;

    @Override
    public boolean isGuideDismissed() {
        // A missing container counts as dismissed.
        return this.guideContainer == null || this.guideContainer.getDisplayedChild() == 1;
    }

    @Override
    public void showHelp() {
        if (this.guideContainer != null) {
            this.guideContainer.setDisplayedChild(0);
            Analytics.getInstance().track(AnalyticsEvent.WLS_CAMERA_FLOW_BUTTON_HELP);
        }
    }

    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        try {
            // The callback comes from the parent fragment, not the activity. With no parent the
            // cast of null succeeds and callback stays null.
            this.callback = (CameraFragmentCallback) this.getParentFragment();
        } catch (ClassCastException ex) {
            // The error message names the activity even though the cast is made on the parent
            // fragment.
            throw new ClassCastException(this.getActivity().toString() + " must implement CameraFragmentCallback");
        }
    }

    @Override
    public void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View v = inflater.inflate(R.layout.wine_list_title_fragment_layout, container, false);

        this.guideContainer = v.findViewById(R.id.guide_container);
        this.okButton = v.findViewById(R.id.ok);
        this.needMoreHelpView = v.findViewById(R.id.need_more_help);
        mlkitToggle = v.findViewById(R.id.mlkit_toggle);

        if (UserSession.getCurrentUser() != null) {
            // The roles come from preferences, and the user check only decides whether they are
            // read at all.
            Set<String> setRoles = CoreApplication.instance.getPreferences().getStringSet("prefs_user_roles", null);
            if (setRoles != null && (setRoles.contains(UserRole.Role.EMPLOYEE.name()) || setRoles.contains(UserRole.Role.ADMIN.name()))) {
                mlkitToggle.setVisibility(View.VISIBLE);
            }
        }

        this.okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // OK hides the guide, notifies the parent and stores the dismissal, so later views
                // open straight on child 1.
                guideContainer.setDisplayedChild(1);
                callback.onGuideDismissed();
                PreferenceWriter.saveBooleanPreference(CoreApplication.instance, "wine_list_guide_dismissed", true);
            }
        });
        this.needMoreHelpView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Analytics.getInstance().track(AnalyticsEvent.WLS_CAMERA_FLOW_BUTTON_NEED_MORE_HELP);
                EventBus.getDefault().post(new HelpEvent(getActivity()));
            }
        });
        mlkitToggle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips the stored preference rather than reading the toggle, so the value stays
                // in step only if the toggle starts from the same preference.
                CoreApplication.instance.getPreferences()
                        .edit()
                        .putBoolean("use_mlkit", !CoreApplication.instance.getPreferences().getBoolean("use_mlkit", false))
                        .apply();
            }
        });
        // Sets the initial toggle state from the stored value, which defaults to false.
        mlkitToggle.setChecked(CoreApplication.instance.getPreferences().getBoolean("use_mlkit", false));

        // A stored dismissal skips the guide. Otherwise the parent is told the guide is shown.
        if (CoreApplication.instance.getPreferences().getBoolean("wine_list_guide_dismissed", false)) {
            this.guideContainer.setDisplayedChild(1);
        } else {
            this.callback.onGuideShown();
        }


        return v;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // When the page becomes visible, CameraFragment is notified. If the guide is still
        // undismissed and a callback exists, the parent is also told the list is visible and that
        // the guide is required.
        if (isVisibleToUser) {
            CameraFragment.onWineListSelected();
            if (!CoreApplication.instance.getPreferences().getBoolean("wine_list_guide_dismissed", false) && this.callback != null) {
                this.callback.onWineListVisible();
                this.callback.onGuideRequired();
            }
        }
    }
}
