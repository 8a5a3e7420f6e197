package app.ui.listeners;

import com.soltator.fragments.FindFriendsFragment;

public final class FindFriendsRefreshRunnable implements Runnable {
    public final FindFriendsFragment.LoadCallback callback;
    public final int mode;

    public FindFriendsRefreshRunnable(FindFriendsFragment.LoadCallback findFriendsFragment, int i) {
        this.mode = i;
        this.callback = findFriendsFragment;
    }

    @Override
    public final void run() {
        // Mode 0 finishes the load and re-enables scrolling on a later frame; other modes only re-enable scrolling
        switch (this.mode) {
            case 0:
                FindFriendsFragment.LoadCallback loadCallback = this.callback;
                loadCallback.this$0.loadGate.release();
                FindFriendsFragment.finishPendingRequest(loadCallback.this$0);
                FindFriendsFragment findFriendsFragment = loadCallback.this$0;
                // The filter is switched on only for the first page, when the offset is 0.
                if (findFriendsFragment.searchOffset == 0) {
                    findFriendsFragment.friendsAdapter.setFilterActive(true);
                }
                // Scrolling is re-enabled through a post rather than inline, so it runs after the
                // current message has finished.
                loadCallback.this$0.recyclerView.post(new FindFriendsRefreshRunnable(loadCallback, 1));
                return;
            case 1:
                this.callback.this$0.recyclerView.enableOnScrollListener();
                return;
            default:
                this.callback.this$0.recyclerView.enableOnScrollListener();
                return;
        }
    }
}
