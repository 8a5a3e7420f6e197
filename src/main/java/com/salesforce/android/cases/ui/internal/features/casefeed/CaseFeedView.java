/*
 * Renders a single case feed with a comment box and passes user actions to a FeedPresenter
 * supplied through setPresenter. The three-argument constructor inflates the layout, looks up the
 * child views, wires listener objects for typing, editor actions, focus, pull-to-refresh, back
 * navigation and send, and builds the item adapter. The presenter then drives the display through
 * the FeedDisplay methods: it shows or hides the progress, error and feed panels, replaces or
 * appends items, and toggles the send controls. setCaseId needs a presenter already set, and
 * sendComment posts only through that presenter.
 */
package com.salesforce.android.cases.ui.internal.features.casefeed;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.snackbar.Snackbar;
import com.salesforce.android.cases.R;
import com.salesforce.android.service.common.ui.views.SalesforceProgressSpinner;
import com.salesforce.android.service.common.ui.views.SalesforceTitleTextToolbar;

import adapter.ItemListAdapter;
import feed.FeedDisplay;
import feed.FeedPresenter;
import feed.FeedRefreshListener;
import feed.MessageEditorActionListener;
import feed.MessageFocusListener;
import feed.NavigateBackListener;
import feed.SendClickListener;
import feeditems.FeedItemFactory;
import input.TextChangeWatcher;
import options.AdapterOption;
import util.HideKeyboardRunnable;
import util.ViewUtils;

import java.util.List;

public class CaseFeedView extends CoordinatorLayout implements FeedDisplay,
        TextChangeWatcher.Listener {

    public RecyclerView recyclerView;
    public View feedContainer;
    public SalesforceProgressSpinner progressSpinner;
    public ViewGroup genericErrorView;
    public ViewGroup networkErrorView;
    public SwipeRefreshLayout swipeRefreshLayout;

    public EditText messageInput;
    public View sendButton;
    public TextChangeWatcher messageTextWatcher;
    public SalesforceTitleTextToolbar toolbar;

    public FeedPresenter presenter;

    public ItemListAdapter feedAdapter;

    public CaseFeedView(@NonNull Context context) {
        this(context, null);
    }

    public CaseFeedView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CaseFeedView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Because the layout is attached to this view, the ids below are looked up among the
        // inflated children; each lookup can return null if the layout lacks that id, hence the
        // null checks.
        LayoutInflater.from(context).inflate(R.layout.case_feed_view, this, true);

        toolbar = findViewById(R.id.toolbar);
        feedContainer = findViewById(R.id.case_feed_container);
        recyclerView = findViewById(R.id.recycler_view);
        progressSpinner = findViewById(R.id.progress_spinner);
        genericErrorView = findViewById(R.id.case_generic_error_view);
        networkErrorView = findViewById(R.id.case_network_error_view);
        messageInput = findViewById(R.id.salesforce_message_input);
        sendButton = findViewById(R.id.salesforce_send_message_button);
        messageTextWatcher = new TextChangeWatcher();
        // The watcher reports each edit back through this view's TextChangeWatcher.Listener
        // method.
        messageTextWatcher.listener = this;

        if(messageInput != null) {
            Drawable drawable = messageInput.getBackground();
            // Tints the input background with the secondary contrast color using SRC_IN, which
            // keeps the drawable's shape and replaces its colors.
            drawable.setColorFilter(androidx.core.content.ContextCompat.getColor(context.getApplicationContext(),
                    R.color.salesforce_contrast_secondary), PorterDuff.Mode.SRC_IN);
            drawable = messageInput.getBackground();

            // Together these let the input wrap its text onto as many lines as needed instead of
            // scrolling sideways.
            messageInput.setHorizontallyScrolling(false);
            messageInput.setMaxLines(Integer.MAX_VALUE);
            messageInput.addTextChangedListener(messageTextWatcher);
            messageInput.setOnEditorActionListener(new MessageEditorActionListener(this));
            // The focus listener receives the tinted background drawable along with the context.
            messageInput.setOnFocusChangeListener(new MessageFocusListener(this, context, drawable));
        }

        swipeRefreshLayout = findViewById(R.id.swipe_refresh_layout);
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setOnRefreshListener(new FeedRefreshListener(this));
        }

        if (toolbar != null) {
            Drawable backIcon = androidx.core.content.res.ResourcesCompat.getDrawable(getResources(), R.drawable.cases_ic_arrow_back, null);
            toolbar.setNavigationIcon(backIcon);
            toolbar.setNavigationOnClickListener(new NavigateBackListener(this));
            toolbar.setNavigationContentDescription(R.string.cases_navigate_back_content_description);
        }

        ItemListAdapter.Builder builder = new ItemListAdapter.Builder();
        builder.itemFactory = new FeedItemFactory();
        builder.option = new AdapterOption(2);
        // The built adapter holds the item list and the RecyclerView adapter that setFeedItems and
        // addFeedItem update.
        feedAdapter = builder.build();

        if (recyclerView != null) {
            recyclerView.setAdapter(feedAdapter.adapter);
        }

        if (sendButton != null) {
            // Starts disabled because the input is empty; onMessageChanged enables it once text
            // appears.
            sendButton.setEnabled(false);
            sendButton.setOnClickListener(new SendClickListener(this));
        }
    }

    /**
     * Static so the retry action can call it; it posts only when a presenter is set and the text
     * is not blank.
     */
    public static void sendComment(CaseFeedView self) {
        // Reads the text at call time, so the snackbar retry sends whatever is in the input when
        // it is tapped. Blank input such as "   " trims to empty and posts nothing, and nothing is
        // posted while no presenter is set.
        final String message = self.messageInput.getText().toString();
        if (self.presenter != null && !message.trim().isEmpty()) {
            self.presenter.postComment(message);
        }
    }

    @Override
    public Context getApplicationContext() {
        return getContext().getApplicationContext();
    }

    @Override
    public void onMessageChanged(Editable s) {
        // Any non-empty text enables sending, including whitespace-only text, which sendComment
        // still skips.
        boolean s1 = s.length() > 0;
        sendButton.setEnabled(s1);
    }

    @Override
    public void showGenericError() {
        ViewUtils.show(genericErrorView);
    }

    @Override
    public void hideGenericError() {
        ViewUtils.hide(genericErrorView);
    }

    @Override
    public void hideFeed() {
        ViewUtils.hide(feedContainer);
    }

    @Override
    public void showFeed() {
        ViewUtils.show(feedContainer);
    }

    @Override
    public void hideProgress() {
        ViewUtils.hide(progressSpinner);
    }

    @Override
    public void showProgress() {
        ViewUtils.show(progressSpinner);
    }

    @Override
    public void hideKeyboard() {
        InputMethodManager inputMethodManager = (InputMethodManager) getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // Posting defers the hide until the view's message queue runs the runnable, after the
        // current UI work finishes.
        post(new HideKeyboardRunnable(inputMethodManager, this));
    }

    @Override
    public void setPresenter(FeedPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void hideNetworkError() {
        ViewUtils.hide(networkErrorView);
    }

    @Override
    public void showNetworkError() {
        ViewUtils.show(networkErrorView);
    }

    @Override
    public void stopRefreshing() {
        // Ends the pull-to-refresh indicator that the refresh listener's swipe started.
        swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void setFeedItems(List<Object> list) {
        // Clearing and notifying first empties the list on screen; each item is then re-added one
        // at a time, so the list scrolls to the last item after each addition. An empty list
        // leaves the feed blank with no scrolling.
        feedAdapter.items.clear();
        feedAdapter.adapter.notifyDataSetChanged();
        for (Object object : list) {
            addFeedItem(object);
        }
    }

    @Override
    public void disableSendButton() {
        sendButton.setEnabled(false);
    }

    @Override
    public void enableSendButton() {
        sendButton.setEnabled(true);
    }

    @Override
    public void enableMessageInput() {
        messageInput.setEnabled(true);
    }

    @Override
    public void clearMessageInput() {
        messageInput.setText("");
    }

    @Override
    public void showPostCommentError() {
        // LENGTH_INDEFINITE keeps the error on screen until it is dismissed or replaced; the retry
        // action calls sendComment with the current input.
        Snackbar snackbar = Snackbar.make(this, getResources().getText(
                R.string.cases_post_comment_error_snackbar_text), Snackbar.LENGTH_INDEFINITE);
        snackbar.setActionTextColor(androidx.core.content.ContextCompat.getColor(getContext(), R.color.cases_error_snackbar_action_text_color));
        snackbar.setAction(R.string.cases_snackbar_retry_action_text, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CaseFeedView.sendComment(CaseFeedView.this);
            }
        });
        ViewUtils.styleSnackbar(snackbar,
                androidx.core.content.ContextCompat.getColor(getContext(), R.color.cases_error_snackbar_background_color),
                androidx.core.content.ContextCompat.getColor(getContext(), R.color.cases_error_snackbar_text_color));
        snackbar.show();
    }

    @Override
    public void addFeedItem(Object object) {
        feedAdapter.add(object);
        // Scrolls to the newest item: after a third item is added the count is 3, so position 2 is
        // shown.
        recyclerView.getLayoutManager().scrollToPosition(feedAdapter.getItemCount() - 1);
    }

    @Override
    public void setTitle(String title) {
        toolbar.setTitleText(title);
    }

    @Override
    public void setCaseId(@Nullable String caseId) {
        // Fails fast with IllegalStateException, so setPresenter must run before this and the case
        // id must be non-null; only then is the id passed on to the presenter.
        if (presenter == null || caseId == null) {
            throw new IllegalStateException("CaseFeedContract.Presenter and caseId cannot be null.");
        }

        presenter.setCaseId(caseId);
    }
}
