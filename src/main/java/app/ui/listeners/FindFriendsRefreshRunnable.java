/*
 * Runnable posted against the find-friends fragment's search callback, with its step picked by
 * mode. Mode 0 ends a load: it releases the fragment's load gate, finishes the pending request
 * and, for the first page, turns the filter back on. It then posts itself again in mode 1 on the
 * recycler view, and that second run only re-enables the scroll listener.
 */
package app.ui.listeners;

import com.soltator.fragments.FindFriendsFragment;

public final class FindFriendsRefreshRunnable implements Runnable {
    public final FindFriendsFragment.SearchCallback callback;
    public final int mode;

    public FindFriendsRefreshRunnable(FindFriendsFragment.SearchCallback findFriendsFragment, int i) {
        this.mode = i;
        this.callback = findFriendsFragment;
    }

    @Override
    public final void run() {
        // Mode 0 finishes the load and re-enables scrolling on a later frame; other modes only re-enable scrolling
        switch (this.mode) {
            case 0:
                FindFriendsFragment.SearchCallback loadCallback = this.callback;
                loadCallback.outer.loadGate.release();
                FindFriendsFragment.finishPendingRequest(loadCallback.outer);
                FindFriendsFragment findFriendsFragment = loadCallback.outer;
                // An offset of 0 means the first page, the only case where the filter is switched
                // on.
                if (findFriendsFragment.searchOffset == 0) {
                    findFriendsFragment.adapter.setFilterActive(true);
                }
                loadCallback.outer.recyclerView.post(new FindFriendsRefreshRunnable(loadCallback, 1));
                return;
            case 1:
                this.callback.outer.recyclerView.enableOnScrollListener();
                return;
            default:
                this.callback.outer.recyclerView.enableOnScrollListener();
                return;
        }
    }
}
