/*
 * Keeps three callbacks and shows a list dialog with the three photo sources in a fixed order:
 * camera, last photo, gallery. This is the same order as the fields and PhotoPicker.Source. A
 * DialogClickHandler given this fragment receives the tapped row's index.
 */
package app.dialogs;

import android.app.Dialog;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import soltator.web.app.R;

/** Lets the user pick where a photo comes from: the camera, the last photo taken or the gallery. */
public class PhotoSourceDialog extends DialogFragment {
    public final Function0<Unit> onTakePhoto;
    public final Function0<Unit> onUseLastPhoto;
    public final Function0<Unit> onGallery;

    public PhotoSourceDialog(Function0<Unit> onTakePhoto, Function0<Unit> onUseLastPhoto, Function0<Unit> onGallery) {
        this.onTakePhoto = onTakePhoto;
        this.onUseLastPhoto = onUseLastPhoto;
        this.onGallery = onGallery;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The index of each label here is the which value the click handler receives, so
        // reordering the labels changes which action a tap triggers unless the handler changes
        // with them.
        CharSequence[] items = {
                getString(R.string.photo_source_take_photo),
                getString(R.string.photo_source_use_last_photo),
                getString(R.string.photo_source_gallery)};
        return new AlertDialog.Builder(requireContext())
                .setItems(items, new DialogClickHandler(this))
                .create();
    }
}
