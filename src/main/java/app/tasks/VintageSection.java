/*
 * Shows the user's recent scans as one profile section that holds a horizontal row of label
 * photos. Tapping a photo opens that entry's wine page through DetailBuilder. The outer adapter
 * gives one row, or none when the list is null or empty. Binding that row sets the title and
 * attaches LabelAdapter to the inner RecyclerView. LabelAdapter reads the same vintages field as
 * the section, so both counts use whatever list the field holds when they are asked.
 */
package app.tasks;

import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.support.DetailBuilder;
import app.support.ImageLoader;

import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.squareup.picasso.Picasso;

import filterhelpers.FilterHelper;

import java.util.List;

import soltator.web.app.R;

/**
 * The wines the user scanned lately, as a row of label photos; a tap opens the wine.
 */
public class VintageSection extends FilterHelper {
    public final ProfileRecyclerAdapter adapter;
    public List<UserVintage> vintages;
    /** The adapter of the row of labels; null until the section is shown. */
    public RecyclerView.Adapter<LabelHolder> vintageAdapter;

    public VintageSection(ProfileRecyclerAdapter adapter, List<UserVintage> vintages, FragmentActivity activity) {
        super(adapter, activity, true);
        this.adapter = adapter;
        this.vintages = vintages;
    }

    @Override
    public int getItemCount() {
        // Returns 1, not the list size, because all vintages go into the one section row. For
        // example, three vintages give one row holding three labels.
        return vintages == null || vintages.isEmpty() ? 0 : 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return ProfileSectionHolder.create(parent, R.layout.profile_vintage_section);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ProfileSectionHolder sectionHolder = (ProfileSectionHolder) holder;
        sectionHolder.title.setText(R.string.profile_recent_scans);
        RecyclerView labels = holder.itemView.findViewById(R.id.profile_vintages);
        // Created on the first bind and reused on later ones, so rebinding the section row keeps
        // the same inner adapter.
        if (vintageAdapter == null) {
            vintageAdapter = new LabelAdapter();
        }
        // A new layout manager is set on each bind. The labels scroll sideways, left to right, not
        // reversed.
        labels.setLayoutManager(new LinearLayoutManager(holder.itemView.getContext(), RecyclerView.HORIZONTAL, false));
        labels.setAdapter(vintageAdapter);
    }

    public static class LabelHolder extends RecyclerView.ViewHolder {
        public final ImageView label;

        public LabelHolder(View itemView) {
            super(itemView);
            // The item layout's root view is cast to ImageView, so profile_vintage_item needs an
            // ImageView root or this throws ClassCastException.
            label = (ImageView) itemView;
        }
    }

    final class LabelAdapter extends RecyclerView.Adapter<LabelHolder> {
        @Override
        public int getItemCount() {
            // Counts every vintage, unlike the section's count of 0 or 1.
            return vintages == null ? 0 : vintages.size();
        }

        @NonNull
        @Override
        public LabelHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new LabelHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.profile_vintage_item, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull LabelHolder holder, int position) {
            // Final so the click listener below can capture it. A new listener is set on each
            // bind, so a recycled holder opens the entry it now shows.
            final UserVintage userVintage = vintages.get(position);
            Uri labelUri = ImageLoader.getLabelUri(userVintage);
            // Loads the label scaled to fill the view and cropped at the centre, showing the
            // square placeholder until the image arrives.
            Picasso.get().load(labelUri).placeholder(R.drawable.thumbnail_placeholder_square).fit().centerCrop().into(holder.label);
            holder.label.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    DetailBuilder builder = new DetailBuilder(activity);
                    builder.setUserVintage(userVintage);
                    builder.start();
                }
            });
        }
    }
}
