/*
 * Shows one row with a wine's drinking window as a year range, or a prompt to add one when no
 * window is found. The bind looks for the window first in the vintage's first user vintage, then
 * in the vintage itself, and finally in the user vintage passed to the constructor. The bind also
 * leaves public start and end years behind for code that reads this adapter, falling back to this
 * year and next. Clicks on the row go to a ClickHandler that is given this adapter.
 */
package app.wine.detail;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.databasemanager.vivinomodels.DrinkingWindow;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.Vintage;

import java.util.Calendar;
import java.util.List;

import app.actions.ClickHandler;
import adapters.AdapterHost;
import inflater.ViewInflater;
import soltator.web.app.R;

public class DrinkingWindowAdapter extends SectionedAdapter {

    public final FragmentActivity activity;
    public final Vintage vintage;
    /**
     * Last source of a window, read only when the vintage gives none; it is not final, so it can
     * be replaced after construction.
     */
    public UserVintage userVintage;

    /**
     * Written by each bind and never reset, so a bind with no window keeps the years from an
     * earlier bind and only fills them when they are still null.
     */
    public Integer startYear;
    public Integer endYear;

    public static class DrinkingWindowViewHolder extends RecyclerView.ViewHolder {
        public final TextView drinkingWindowText;

        public DrinkingWindowViewHolder(View itemView) {
            super(itemView);
            drinkingWindowText = itemView.findViewById(R.id.dringkingWindowText);
        }
    }

    public DrinkingWindowAdapter(AdapterHost host, AppCompatActivity activity, UserVintage userVintage, Vintage vintage) {
        super(host);
        this.activity = activity;
        this.userVintage = userVintage;
        this.vintage = vintage;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        View v = ViewInflater.inflate(parent, R.layout.drinking_window_layout, parent, false);
        RecyclerView.ViewHolder viewHolder = new DrinkingWindowViewHolder(v);
        // The listener gets the adapter, not the holder, so a click can read the adapter's
        // startYear and endYear.
        v.setOnClickListener(new ClickHandler(this));
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        DrinkingWindowViewHolder drinkingWindowViewHolder = (DrinkingWindowViewHolder) holder;
        DrinkingWindow drinkingWindow = null;
        // When the vintage has user vintages, only the first one counts, and the vintage's own
        // window is then skipped even if that user vintage has none.
        if(vintage != null) {
            List<UserVintage> userVintages = vintage.getUserVintageList();
            if(userVintages != null && !userVintages.isEmpty()) {
                drinkingWindow = userVintages.get(0).getDrinkingWindow();
            } else {
                drinkingWindow = vintage.getDrinkingWindow();
            }
        }
        // Also reached when the vintage is null. Example: vintage null and userVintage holding
        // 2019 to 2024 shows "2019 - 2024".
        if (drinkingWindow == null && userVintage != null) {
            drinkingWindow = userVintage.getDrinkingWindow();
        }
        if (drinkingWindow != null) {
            startYear = drinkingWindow.getStart_year();
            endYear = drinkingWindow.getEnd_year();
            drinkingWindowViewHolder.drinkingWindowText.setTextColor(androidx.core.content.ContextCompat.getColor(activity, R.color.smoke));
            String lineItemText = startYear + " - " + endYear ;
            drinkingWindowViewHolder.drinkingWindowText.setText(lineItemText);
        } else {
            drinkingWindowViewHolder.drinkingWindowText.setTextColor(androidx.core.content.ContextCompat.getColor(activity, R.color.ruby_bold));
            drinkingWindowViewHolder.drinkingWindowText.setText(activity.getString(R.string.add_drinking_window));
        }
        // The defaults are set after the text, so the prompt row still shows the add text while
        // the fields become, for example, 2024 and 2025.
        int currentYear = Calendar.getInstance().get(Calendar.YEAR);
        if (startYear == null) {
            startYear = currentYear;
        }
        if (endYear == null) {
            endYear = currentYear + 1;
        }
    }

}
