/*
 * Fades the toolbar title and subtitle in, and the logo out, as the app bar collapses, using one
 * alpha value derived from the scroll offset.
 */
package app.callbacks3;

import android.graphics.Color;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;

import com.google.android.material.appbar.AppBarLayout;

public final class ToolbarOffsetListener
  implements AppBarLayout.OnOffsetChangedListener {

  public final Toolbar toolbar;
  public final ImageView logoImage;

  @Override
  public final void onOffsetChanged(AppBarLayout layout, int verticalOffset) {
    Toolbar toolbar = this.toolbar;
    ImageView logoImage = this.logoImage;
    // The offset fraction is scaled to 0..255 and 53 is subtracted. At half collapse 128 - 53 =
    // 75, and log(75/75) = 0 gives alpha 0. At full collapse 202/75 gives log about 0.99, so alpha
    // is 252.
    float percentage =
      (float) Math.round(Math.abs(verticalOffset / (float) layout.getTotalScrollRange()) * 255)
      - 53.0f;
    // Negative or zero ratios give NaN or -Infinity, which clamp to a fully transparent title.
    int alpha = Math.max((int) (255.0D * Math.log(percentage / 75.0f)), 0);
    toolbar.setTitleTextColor(Color.argb(alpha, 255, 255, 255));
    toolbar.setSubtitleTextColor(Color.argb(alpha, 255, 255, 255));
    // The logo uses the complement, so it is fully opaque while the title is transparent and
    // nearly hidden at full collapse.
    logoImage.setImageAlpha(255 - alpha);
  }

  public ToolbarOffsetListener(Toolbar toolbar, ImageView logoImage) {
    this.toolbar = toolbar;
    this.logoImage = logoImage;
  }
}
