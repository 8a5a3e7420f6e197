package wrappers;

import android.view.View;

import androidx.viewbinding.ViewBinding;

import chips.ChipWrapper;
import soltator.web.app.R;

/** View binding of the review screen's tag header (its tab chips), written by hand. */
public final class BindingWrapper implements ViewBinding {
    public final View rootView;
    public final ChipWrapper chipsLayout;

    public BindingWrapper(View rootView, ChipWrapper chipsLayout) {
        this.rootView = rootView;
        this.chipsLayout = chipsLayout;
    }

    public static BindingWrapper bind(View view) {
        return new BindingWrapper(view, ChipWrapper.bind(view.findViewById(R.id.header_chips)));
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
