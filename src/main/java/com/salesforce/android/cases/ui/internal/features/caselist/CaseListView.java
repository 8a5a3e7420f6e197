/*
 * A coordinator layout that shows a list of CaseSummary rows in a RecyclerView inside a
 * pull-to-refresh container, along with a toolbar, a progress spinner, empty and error views, a
 * create button and several snackbars. A presenter drives it through the contract methods. Those
 * methods either switch views on and off or edit the adapter's cases list, which showCases
 * replaces as a whole and updateCase, removeCase and insertCase change in place. User actions go
 * back to the presenter: pull-to-refresh, swipe, and the snackbar undo and retry actions. Refresh,
 * swipe, undo and retry all skip the presenter until setPresenter has supplied one.
 */
package com.salesforce.android.cases.ui.internal.features.caselist;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.AdapterListUpdateCallback;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.snackbar.Snackbar;
import com.salesforce.android.cases.R;
import com.salesforce.android.service.common.ui.views.SalesforceProgressSpinner;
import com.salesforce.android.service.common.ui.views.SalesforceTitleTextToolbar;

import caselist.CaseDiffCallback;
import caselist.CaseListAdapter;
import caselist.CaseListDataObserver;
import caselist.CaseListPresenter;
import caselist.CaseListScrollListener;
import caselist.CaseListViewAdapter;
import caselist.CaseListViewContract;
import caselist.CloseClickListener;
import caselist.CreateCaseClickListener;

import model.CaseList;
import model.CaseSummary;

import util.InsetDividerDecoration;
import util.ViewUtils;

import java.util.ArrayList;
import java.util.List;

public class CaseListView extends CoordinatorLayout implements CaseListViewContract, SwipeRefreshLayout.OnRefreshListener {

    /**
     * Stays null until setPresenter is called, so callbacks that use it check it first.
     */
    @Nullable
    public CaseListPresenter presenter;
    /**
     * Created only when the layout contains the recycler; isEmpty and showCases use it without a
     * null check.
     */
    public CaseListAdapter adapter;

    /**
     * This class only ever sets it to 0, when the removal snackbar is shown or dismissed.
     */
    public int removedIndex;
    /**
     * Holds only the most recent case-removed snackbar; out-of-date and error snackbars are never
     * stored here, so onRefresh does not dismiss them.
     */
    public Snackbar snackbar;

    public RecyclerView recyclerView;
    public SwipeRefreshLayout swipeRefreshLayout;

    public SalesforceTitleTextToolbar toolbar;
    public ViewGroup emptyView;
    public SalesforceProgressSpinner progressSpinner;
    public FloatingActionButton createCaseButton;
    public ViewGroup networkErrorView;
    public ViewGroup genericErrorView;

    public CaseListView(@NonNull Context context) {
        this(context, null);
    }

    public CaseListView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CaseListView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        final TypedArray typedArray = context.getTheme().obtainStyledAttributes(
                attrs,
                new int[]{ R.attr.colorControlNormal },
                defStyleAttr,
                0);
        typedArray.recycle();

        // Attaches the inflated children to this view, so the findViewById calls below search this
        // layout; each view found is null-checked before it is wired.
        LayoutInflater.from(context).inflate(R.layout.case_list_view, this, true);

        toolbar = findViewById(R.id.toolbar);
        progressSpinner = findViewById(R.id.progress_spinner);
        swipeRefreshLayout = findViewById(R.id.case_list_swipe_refresh);
        recyclerView = findViewById(R.id.case_list_recycler);
        emptyView = findViewById(R.id.case_list_empty_view);
        genericErrorView = findViewById(R.id.case_generic_error_view);
        networkErrorView = findViewById(R.id.case_network_error_view);
        createCaseButton = findViewById(R.id.create_case_button);
        if (createCaseButton != null) {
            createCaseButton.setOnClickListener(new CreateCaseClickListener(this));
        }

        if (toolbar != null) {
            toolbar.setNavigationIcon( ResourcesCompat.getDrawable(getResources(), R.drawable.cases_ic_clear, null));
            toolbar.setNavigationOnClickListener(new CloseClickListener(this));
            toolbar.setNavigationContentDescription(R.string.cases_close_button_text);
        }

        if (genericErrorView != null) {
            // The message view is not null-checked, so an error view that has no message child
            // would throw here.
            TextView msg = genericErrorView.findViewById(R.id.case_generic_error_message);
            msg.setText(R.string.cases_list_view_error_subtitle_text);
        }

        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setOnRefreshListener(this);
        }

        // Configures the list: a vertical layout manager, a divider inset by a dimension resource,
        // the adapter plus its data observer, the swipe helper and a scroll listener.
        if (recyclerView != null) {
            final Resources resources = getResources();

            recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));

            final Drawable drawable = ContextCompat.getDrawable(getContext(), R.drawable.cases_list_divider);
            final int bounds = resources.getDimensionPixelSize(R.dimen.cases_case_list_divider_left_padding);
            recyclerView.addItemDecoration(new InsetDividerDecoration(drawable, bounds, 0));

            adapter = new CaseListViewAdapter(this, getContext());
            // The observer is registered before the adapter is set, so it receives every change
            // notification, including the ones showCases dispatches.
            adapter.registerAdapterDataObserver(new CaseListDataObserver(this));
            recyclerView.setAdapter(adapter);

            final ItemTouchHelper.Callback callback = new SwipeCallback();
            final ItemTouchHelper itemTouchHelper = new ItemTouchHelper(callback);
            itemTouchHelper.attachToRecyclerView(recyclerView);

            recyclerView.addOnScrollListener(new CaseListScrollListener(this));
        }
    }

    @Override
    public void onRefresh() {
        // Asks for new data and then dismisses any pending undo snackbar, so its undo action is no
        // longer offered once a refresh has started.
        if (presenter != null) {
            presenter.refresh();
        }
        if (snackbar != null) {
            // Dismiss the snackbar if it is showing or waiting to be shown
            final boolean shownOrQueued = snackbar.isShownOrQueued();
            if (shownOrQueued) {
                snackbar.dismiss();
            }
        }
    }

    @Override
    public void showCreateCaseButton() {
        // Assumes the layout has a create button; unlike the constructor, these two methods do not
        // check it for null.
        createCaseButton.show();
    }

    @Override
    public void hideCreateCaseButton() {
        createCaseButton.hide();
    }

    /**
     * Returns true if there are no cases being displayed.
     */
    @Override
    public boolean isEmpty() {
        return adapter.getItemCount() == 0;
    }

    @Override
    public void setPresenter(CaseListPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void setTitle(String title) {
        toolbar.setTitleText(title);
    }

    @Override
    public void showRefreshing() {
        swipeRefreshLayout.setRefreshing(true);
    }

    @Override
    public void hideRefreshing() {
        swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void showProgress() {
        ViewUtils.show(progressSpinner);
    }

    @Override
    public void hideProgress() {
        ViewUtils.hide(progressSpinner);
    }

    /**
     * Shows the refresh container as well as the empty view, in the same way showCases does, so
     * the empty state appears even if the container was hidden.
     */
    @Override
    public void showEmptyView() {
        ViewUtils.show(swipeRefreshLayout);
        ViewUtils.show(emptyView);
    }

    @Override
    public void hideEmptyView() {
        ViewUtils.hide(emptyView);
    }

    /**
     * Only reveals the error view and leaves every other view as it is; hiding them is up to the
     * caller.
     */
    @Override
    public void showNetworkErrorView() {
        ViewUtils.show(networkErrorView);
    }

    @Override
    public void showGenericErrorView() {
        ViewUtils.show(genericErrorView);
    }

    @Override
    public void showCases(@NonNull CaseList caseList) {
        ViewUtils.show(swipeRefreshLayout);
        ViewUtils.show(recyclerView);
        // Requests a fresh layout pass straight after the recycler is made visible.
        recyclerView.requestLayout();
        // Dispatch only the differences between the old and the new list to the adapter
        final List<CaseSummary> cases = caseList.cases;
        DiffUtil.calculateDiff(new CaseDiffCallback(adapter.cases, cases), true)
                .dispatchUpdatesTo(new AdapterListUpdateCallback(adapter));
        // Keeps its own copy, so later in-place edits from update, remove and insert never change
        // the caller's CaseList.
        adapter.cases = new ArrayList<>(cases);
    }

    @Override
    public void updateCase(@NonNull CaseSummary caseSummary) {
        // Finds the row with indexOf, which uses equals, so the new summary must be equal to the
        // stored one; when nothing matches or the list is empty, nothing changes.
        if (adapter != null && adapter.getItemCount() > 0) {
            final int index = adapter.cases.indexOf(caseSummary);
            if (index >= 0) {
                adapter.cases.set(index, caseSummary);
                adapter.notifyItemChanged(index);
            }
        }
    }

    @Override
    public void removeCase(@NonNull CaseSummary caseSummary) {
        if (adapter != null && adapter.getItemCount() > 0) {
            final int index = adapter.cases.indexOf(caseSummary);
            if (index >= 0) {
                // Removes by position, through the int overload, and then tells the adapter which
                // row went, so surrounding rows animate rather than rebinding.
                adapter.cases.remove(index);
                adapter.notifyItemRemoved(index);
            }
        }
    }

    @Override
    public void insertCase(@NonNull CaseSummary caseSummary, int position) {
        if (adapter != null) {
            adapter.cases.add(position, caseSummary);
            adapter.notifyItemInserted(position);
        }
    }

    @Override
    public void showOutOfDateSnackbar() {
        // Stays on screen until it is dismissed or its refresh action is taken; this snackbar is
        // not kept in the field, so onRefresh leaves it alone.
        final Snackbar snackbar = Snackbar.make(
                this,
                getResources().getText(R.string.cases_case_list_out_of_date_snackbar_text),
                Snackbar.LENGTH_INDEFINITE);
        snackbar.setAction(R.string.cases_snackbar_refresh_action_text, (listener) -> {
            presenter.refresh();
        });

        final int color = ContextCompat.getColor(getContext(), R.color.cases_snackbar_refresh_text_color);
        // Looks up the Material snackbar's text view by id to recolour it; the null check keeps a
        // layout without that id from failing.
        final TextView textView = (TextView) snackbar.getView().findViewById(com.google.android.material.R.id.snackbar_text);
        if (textView != null) {
            textView.setTextColor(color);
        }

        snackbar.show();
    }

    @Override
    public void showCaseRemovedSnackbar(@NonNull CaseSummary caseSummary) {
        // Stays on screen until it is dismissed, which keeps the undo action available until the
        // user or onRefresh removes it.
        final Snackbar snackbar = Snackbar.make(
                this,
                getResources().getText(R.string.cases_case_list_item_removed_snackbar_message_text),
                Snackbar.LENGTH_INDEFINITE);

        final Snackbar.Callback snackbarCallback = new Snackbar.Callback() {
            @Override
            public void onDismissed(Snackbar transientBottomBar, int event) {
                // Dropping the field once its own snackbar is dismissed keeps onRefresh from acting
                // on a snackbar that is already gone, and leaves a newer one in place.
                removedIndex = 0;
                if (CaseListView.this.snackbar == transientBottomBar) {
                    CaseListView.this.snackbar = null;
                }
            }

            @Override
            public void onShown(Snackbar transientBottomBar) {
                removedIndex = 0;
            }
        };
        snackbar.addCallback(snackbarCallback);

        final int textColor = ContextCompat.getColor(getContext(), R.color.cases_default_snackbar_text_color);
        snackbar.setActionTextColor(textColor);
        // The lambda captures this particular caseSummary, so undo always restores the case this
        // snackbar announced, even if later removals have replaced the field.
        snackbar.setAction(R.string.cases_snackbar_undo_action_text,
                (listener) -> {
                    if (presenter != null) {
                        presenter.undoCaseRemoval(caseSummary);
                    }
                });

        // Stored before show, so the identity check in onDismissed compares against this instance.
        // A later removal overwrites the field, and when the older snackbar is then dismissed, the
        // newer one stays.
        this.snackbar = snackbar;

        // Only the text colour comes from a resource here; the background argument is passed as 0.
        ViewUtils.styleSnackbar(snackbar, 0, textColor);

        this.snackbar.show();
    }

    @Override
    public void showNetworkError() {
        // The retry action reaches the presenter only when one is set; the styling and show call
        // are shared with showGenericError through showErrorSnackbar.
        final Snackbar snackbar = Snackbar.make(
                this,
                getResources().getText(R.string.cases_network_error_title_text),
                Snackbar.LENGTH_INDEFINITE);
        final int actionTextColor = ContextCompat.getColor(getContext(),
                R.color.cases_error_snackbar_action_text_color);
        snackbar.setActionTextColor(actionTextColor);
        snackbar.setAction(R.string.cases_snackbar_retry_action_text,
                (listener) -> {
                    if (null != presenter) {
                        presenter.retryAfterNetworkError();
                    }
                });
        showErrorSnackbar(snackbar);
    }


    @Override
    public void showGenericError() {
        final Snackbar snackbar = Snackbar.make(
                this,
                getResources().getText(R.string.cases_generic_error_title_text),
                Snackbar.LENGTH_INDEFINITE);
        final int actionTextColor = ContextCompat.getColor(getContext(),
                R.color.cases_error_snackbar_action_text_color);
        snackbar.setActionTextColor(actionTextColor);
        snackbar.setAction(R.string.cases_snackbar_retry_action_text,
                (listener) -> {
                    if (null != presenter) {
                        presenter.retryAfterGenericError();
                    }
                });
        showErrorSnackbar(snackbar);
    }

    /**
     * Applies the shared error background and text colours, then shows the snackbar; the caller
     * has already set the message and action.
     */
    public final void showErrorSnackbar(@NonNull Snackbar snackbar) {
        int background = ContextCompat.getColor(getContext(), R.color.cases_error_snackbar_background_color);
        int text = ContextCompat.getColor(getContext(), R.color.cases_error_snackbar_text_color);
        ViewUtils.styleSnackbar(snackbar, background, text);
        snackbar.show();
    }

    /**
     * An inner class, because it reads the enclosing view's adapter, presenter, refresh layout and
     * resources; the drawables are resolved once at construction and reused on every frame.
     */
    public class SwipeCallback extends ItemTouchHelper.SimpleCallback {

        public Drawable background;
        public Drawable checkIcon;
        public int checkMargin;

        public SwipeCallback() {
            // Drag flags of 0 turn off reordering, and the swipe flags allow dismissal in either
            // horizontal direction.
            super(0, ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT);

            final int backgroundColor = ContextCompat.getColor(getContext(), R.color.salesforce_feedback_secondary);
            background = new ColorDrawable(backgroundColor);
            checkIcon = ResourcesCompat.getDrawable(
                    getResources(),
                    R.drawable.cases_ic_check,
                    getContext().getTheme());
            checkMargin = getResources().getDimensionPixelSize(R.dimen.cases_case_list_check_horizontal_margin);
        }

        @Override
        public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, @NonNull RecyclerView.ViewHolder target) {
            // Returns false because items are never reordered.
            return false;
        }

        @Override
        public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
            // The position can be -1, or stale while a layout is pending, so it is bounds-checked.
            // The row is not removed here: it stays in adapter.cases until removeCase is called.
            final int swipedPosition = viewHolder.getAdapterPosition();
            final CaseSummary swiped;
            if (swipedPosition < adapter.cases.size() && swipedPosition >= 0) {
                swiped = adapter.cases.get(swipedPosition);
            } else {
                swiped = null;
            }

            if (null != swiped) {
                if (presenter != null) {
                    presenter.onCaseSwiped(swiped);
                }
            }
        }

        @Override
        public void onChildDraw(
                @NonNull Canvas c,
                @NonNull RecyclerView recyclerView,
                @NonNull RecyclerView.ViewHolder viewHolder,
                float dX,
                float dY,
                int actionState,
                boolean isCurrentlyActive) {

            // Other action states get no custom drawing and no call to super.
            if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE) {
                // Turns off pull-to-refresh while a finger is dragging the row, so a vertical
                // drift cannot start a refresh; it is turned back on once the swipe is released
                // and settles.
                swipeRefreshLayout.setEnabled(!isCurrentlyActive);
                final View itemView = viewHolder.itemView;
                // The fraction of the row width swiped, from 0 to 1. For a 1000 px row with dX of
                // -250, alpha is 0.25, scale 0.125, a 48 px icon grows to 54 px and alphaAmount is
                // 63.
                final float alpha = Math.abs(dX) / (float) itemView.getWidth();

                final int height = itemView.getBottom() - itemView.getTop();

                // Calculate the background square around the item to light up on swipe
                int backgroundLeft;
                int backgroundRight = itemView.getRight();
                final int backgroundTop = itemView.getTop();
                final int backgroundBottom = itemView.getBottom();

                // Calculate the check mark on the background, growing up to half again its size
                final float scale = 0.5F * alpha;
                final int checkWidth = (int) ((checkIcon.getIntrinsicWidth() + scale * checkIcon.getIntrinsicWidth()));
                final int checkHeight = (int) ((checkIcon.getIntrinsicHeight() + scale * checkIcon.getIntrinsicHeight()));
                // Centres the enlarged icon vertically within the row, whatever size it has
                // reached.
                final int checkTop = itemView.getTop() + ((height - checkHeight) / 2);
                final int checkBottom = checkTop + checkHeight;

                final int alphaAmount = (int) (alpha * 0xFF);

                // Calculate the background and check mark position based on the swipe direction
                final int checkLeft;
                final int checkRight;
                // A rightward swipe fills from the row's left edge to dX and pins the icon to the
                // left margin. A leftward swipe, or a dX of 0, fills from right plus dX to the
                // right edge and pins the icon inside the right margin.
                if (dX > 0) {
                    backgroundLeft = itemView.getLeft();
                    backgroundRight = (int) dX;
                    checkLeft = backgroundLeft + checkMargin;
                    checkRight = checkLeft + checkWidth;
                } else {
                    backgroundLeft = (int) (backgroundRight + dX);
                    checkRight = backgroundRight - checkMargin;
                    checkLeft = checkRight - checkWidth;
                }

                // Draw them
                background.setBounds(backgroundLeft, backgroundTop, backgroundRight, backgroundBottom);
                background.draw(c);

                checkIcon.setBounds(checkLeft, checkTop, checkRight, checkBottom);
                checkIcon.setAlpha(alphaAmount);
                checkIcon.draw(c);

                // Called after the background and icon are drawn, so the row, translated by dX, is
                // drawn over them.
                super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
            }
        }
    }

}
