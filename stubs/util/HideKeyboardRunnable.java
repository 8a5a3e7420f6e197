// Stand-in for the case SDK's keyboard helper (SDK not served): hides the soft keyboard shown for a view's window.
package util;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class HideKeyboardRunnable implements Runnable {
    private final InputMethodManager inputMethodManager;
    private final View view;

    public HideKeyboardRunnable(InputMethodManager inputMethodManager, View view) {
        this.inputMethodManager = inputMethodManager;
        this.view = view;
    }

    @Override
    public void run() {
        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}
