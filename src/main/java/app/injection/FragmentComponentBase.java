package app.injection;

import com.soltator.dialogfragments.AddEditPersonalNoteDialogFragment;
import com.soltator.settings.SettingsBaseFragment;

import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

/** What a fragment's component offers: the injection of each fragment and the view-model factory. */
public abstract class FragmentComponentBase implements dagger.hilt.internal.GeneratedComponent, FragmentComponent, DefaultViewModelFactories.FragmentEntryPoint {
    public abstract void injectAddEditPersonalNoteDialogFragment(AddEditPersonalNoteDialogFragment addEditPersonalNoteDialogFragment);
    public abstract void injectSettingsBaseFragment(SettingsBaseFragment settingsBaseFragment);
}
