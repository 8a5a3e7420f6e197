/*
 * Handles a tap on a vintage year in SelectVintageActivity's list. It puts a checkmark on the
 * tapped row and saves the year both in preferences and as the adapter's selectedVintage. Then
 * there are two paths. With a known wine, it asks the API to create that vintage while a blocking
 * progress dialog is shown, and hands that dialog to CreateVintageCallback. With no wine, it
 * returns the year, local wine id and wine type to the caller and closes.
 */
package app.callbacks3;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.soltator.activities.SelectVintageActivity;
import com.soltator.requestbodies.CreateNewVintageBody;

import soltator.web.app.R;

public class SelectVintageItemClickListener implements AdapterView.OnItemClickListener {

    public final SelectVintageActivity activity;

    public SelectVintageItemClickListener(SelectVintageActivity activity) {
        this.activity = activity;
    }

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		final String vintage = (String) parent.getItemAtPosition(position);
		SelectVintageActivity activity = this.activity;
		final Drawable img = androidx.core.content.ContextCompat.getDrawable(activity, R.drawable.icon_checkmark);
		final TextView textView = view.findViewById(R.id.txtVintage);
		// A row without a txtVintage view simply gets no icon instead of failing.
		if (textView != null) {
			textView.setCompoundDrawablesWithIntrinsicBounds(null, null, img, null);
		}

		// Concatenating with an empty string turns a null item into the text "null" instead of
		// storing null.
		activity.preferences.edit().putString("vintage_year", vintage + "").apply();

		this.activity.adapter.selectedVintage = vintage;
		this.activity.adapter.notifyDataSetChanged();

        if (activity.wine != null) {
            final ProgressDialog progressDialog = new ProgressDialog(activity);
            progressDialog.setMessage(activity.getString(R.string.loading_dot));
            // Not cancelable, so the back key cannot close the dialog while the request runs; the
            // dialog is passed on to CreateVintageCallback together with the activity.
            progressDialog.setCancelable(false);
            progressDialog.show();

                activity.api.createNewVintage(activity.wine.getWine_id(), vintage, new CreateNewVintageBody()).enqueue(new CreateVintageCallback(activity,
                        progressDialog));
        }
        else {
            Intent intent = new Intent();
            intent.putExtra("vintage_year", vintage);
            intent.putExtra("local_wine_id", this.activity.localWineId);
            intent.putExtra("wine_type", this.activity.wineType);
            // RESULT_OK carries the chosen year and the wine identifiers back to the activity that
            // started this screen.
            this.activity.setResult(Activity.RESULT_OK, intent);
            this.activity.supportFinishAfterTransition();
        }
	}
}
