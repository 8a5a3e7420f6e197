/*
 * Profile section listing the user's top wine styles in one row, each style on its own line with
 * its average rating formatted by TextUtils.getRatingString. The row exists only while data is
 * non-empty; setData replaces the list without notifying any adapter, so the shown row changes
 * only once the profile list counts or binds it again. A tap on the row goes to a ClickHandler
 * built on this section.
 */
package app.tasks;

import android.content.Context;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.actions.ClickHandler;

import com.soltator.views.TextUtils;

import filterhelpers.FilterHelper;

import java.util.ArrayList;
import java.util.List;

import models.ListItemModel;

import soltator.web.app.R;

/**
 * The user's top wine styles with their average ratings; a tap opens the full statistics.
 */
public class StatsSection extends FilterHelper {
    public final ProfileRecyclerAdapter adapter;
    public final Context context;
    public final long userId;
    public List<ListItemModel> data = new ArrayList<>();

    public StatsSection(ProfileRecyclerAdapter adapter, FragmentActivity activity, long userId) {
        super(adapter, activity, true);
        this.adapter = adapter;
        this.context = activity;
        this.userId = userId;
    }

    public void setData(List<ListItemModel> data) {
        this.data = data;
    }

    @Override
    public int getItemCount() {
        // Three styles give one row; an empty list hides the section.
        return data.isEmpty() ? 0 : 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return ProfileSectionHolder.create(parent, R.layout.profile_section);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ProfileSectionHolder sectionHolder = (ProfileSectionHolder) holder;
        sectionHolder.title.setText(R.string.profile_top_wine_styles);
        StringBuilder text = new StringBuilder();
        for (ListItemModel style : data) {
            // Separators go between entries only, so two styles give two lines with no trailing
            // newline; each line is the name, two spaces, then the rating string.
            if (text.length() > 0) {
                text.append('\n');
            }
            text.append(style.name).append("  ").append(TextUtils.getRatingString(style.averageRating));
        }
        sectionHolder.text.setText(text);
        sectionHolder.itemView.setOnClickListener(new ClickHandler(this));
    }
}
