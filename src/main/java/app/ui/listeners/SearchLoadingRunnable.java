/*
 * Posted task that turns the wine list adapter's loading row on for action 0 and off for any other
 * action. Each change holds the adapter's monitor, so it is serialized with other code that
 * synchronizes on the same adapter instance.
 */
package app.ui.listeners;

import com.soltator.fragments.SearchAllSoltatorFragment;

public final class SearchLoadingRunnable implements Runnable{

        public final int action;
        public final SearchAllSoltatorFragment fragment;

        public SearchLoadingRunnable(SearchAllSoltatorFragment fragment, int action) {
            this.action = action;
            this.fragment = fragment;


        }

        @Override
        public void run() {
            switch (action) {
                case 0:
                    synchronized (fragment.wineListAdapter) {
                        fragment.wineListAdapter.loadingHolder.setLoading(true);
                    }
                    break;
                default:
                    synchronized (fragment.wineListAdapter) {
                        fragment.wineListAdapter.loadingHolder.setLoading(false);
                    }
                    break;
            }

        }
    }
