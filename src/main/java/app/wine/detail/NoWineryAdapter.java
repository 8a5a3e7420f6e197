/*
 * Shows a no-winery card for the wine page and hides its add button in every holder it creates.
 * Binding sets no data, and the constructor passes only the host to SectionedAdapter.
 */
package app.wine.detail;

import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import soltator.web.app.R;

import inflater.ViewInflater;
import adapters.AdapterHost;

public class NoWineryAdapter extends SectionedAdapter {

  public NoWineryAdapter(AdapterHost adapter, FragmentActivity activity, long vintageId, Long wineryId) {
    super(adapter);
  }

  /**
   * The card's content comes entirely from the inflated layout.
   */
  @Override public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
    NoWineryHolder noWineryHolder = (NoWineryHolder) holder;
  }

  @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
    return new NoWineryHolder(ViewInflater.inflate(parent, R.layout.no_winery_card_layout, parent, false));
  }

  public class NoWineryHolder extends RecyclerView.ViewHolder {

    public NoWineryHolder(View inflate) {
      super(inflate);
      // Hidden once at holder creation, so every later bind shows the card without the add
      // control.
      inflate.findViewById(R.id.no_winery_add).setVisibility(View.GONE);
    }
  }
}
