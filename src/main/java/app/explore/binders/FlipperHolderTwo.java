package app.explore.binders;

import android.view.View;
import android.widget.ViewAnimator;

import androidx.recyclerview.widget.RecyclerView;

import market.callbacks.TaskRunnable;

/** An explore row whose children (view flipper) take turns every two seconds once started. */
public class FlipperHolderTwo extends RecyclerView.ViewHolder {
    public static final long FLIP_MILLIS = 2000L;

    public final ViewAnimator flipper;

    public FlipperHolderTwo(View itemView, ViewAnimator flipper) {
        super(itemView);
        this.flipper = flipper;
    }

    public void startFlipping() {
        flipper.postDelayed(new TaskRunnable(this, flipper), FLIP_MILLIS);
    }
}
