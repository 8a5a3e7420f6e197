package com.soltator.activities;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.InputType;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.soltator.retrofit.ApiClient;
import com.soltator.viewModels.AboutViewModel;

import app.callbacks3.DialogClickListener;
import soltator.web.app.R;

/**
 * The About screen: the app's name and version. A long press on it asks for a user id and fetches
 * a token for that user (for support staff).
 */
public class AboutActivity extends BaseActivity {
    public AboutViewModel viewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewModel = new AboutViewModel(getApplication(), ApiClient.getInstance().getService());
        TextView versionView = new TextView(this);
        versionView.setGravity(Gravity.CENTER);
        String version = "";
        try {
            version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // The app's own package is always installed.
        }
        versionView.setText(getString(R.string.app_name) + " " + version);
        versionView.setOnLongClickListener(view -> {
            askForUserId();
            return true;
        });
        setContentView(versionView);
    }

    public void askForUserId() {
        EditText input = new EditText(this);
        input.setInputType(InputType.TYPE_CLASS_NUMBER);
        new AlertDialog.Builder(this)
                .setTitle(R.string.about_user_id)
                .setView(input)
                .setPositiveButton(R.string.ok, new DialogClickListener(this, input))
                .setNegativeButton(R.string.cancel, null)
                .show();
    }
}
