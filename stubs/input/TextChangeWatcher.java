// Stand-in for the case SDK's text watcher (SDK not served): tells its listener the text after each change.
package input;

import android.text.Editable;
import android.text.TextWatcher;

public class TextChangeWatcher implements TextWatcher {
    public interface Listener {
        void onMessageChanged(Editable s);
    }

    public Listener listener;

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (listener != null) {
            listener.onMessageChanged(s);
        }
    }
}
