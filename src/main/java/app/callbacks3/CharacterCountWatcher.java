/*
 * Watches the tweet text field. After each edit it rewrites the activity's characters-left label
 * from its maxCharacters limit, using a plural string resource.
 */
package app.callbacks3;

import android.text.Editable;
import android.text.TextWatcher;

import com.soltator.activities.ShareToTwitterActivity;

import soltator.web.app.R;

public class CharacterCountWatcher implements TextWatcher {

    public final ShareToTwitterActivity activity;

    public CharacterCountWatcher(ShareToTwitterActivity activity){
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
        final int tweetLength = activity.tweetText.getText().length();
        int remainingChars;
        // Non-empty text subtracts its length, and empty text shows the full limit. For example, a
        // limit of 280 with 10 characters typed shows 270.
        if (tweetLength > 0) {
            remainingChars = activity.maxCharacters - tweetLength;
        } else {
            remainingChars = activity.maxCharacters;
        }
        // The count is passed twice: once to pick the plural form and once as the format argument.
        activity.charactersLeftText.setText(activity.getResources().getQuantityString(R.plurals.characters_left_plural,
                remainingChars, remainingChars));
    }

}
