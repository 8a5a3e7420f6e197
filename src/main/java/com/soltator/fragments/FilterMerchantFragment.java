/*
 * Lists the merchants in the filter host's merchant facet, fetching their details on the
 * MerchantViewModel executor in pages as the user scrolls. onAttach registers the fragment on the
 * activity lifecycle. On ON_CREATE, onCreated creates the fragment-scoped view model and
 * unregisters, and this must happen before onCreateView, which uses that model. MerchantAdapter
 * holds the current facet, whose ids and results lists are read by position, and a map of loaded
 * merchants by id. Rows whose merchant is not yet in the map show a progress bar and a shimmer.
 * refreshContent switches between the list, the empty message and the loading spinner whenever the
 * facet changes.
 */
package com.soltator.fragments;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.AdapterListUpdateCallback;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.wine.detail.ClickDispatcher;

import app.support.AddressResultHolder;

import androidx.core.content.ContextCompat;

import com.makeramen.roundedimageview.RoundedImageView;
import com.soltator.databasemanager.vivinomodels.Merchant;
import com.soltator.restmanager.vivinomodels.CartBackend;
import com.soltator.restmanager.vivinomodels.Facet;
import com.soltator.views.ShimmerView;
import com.soltator.views.WrapContentFrameLayout;

import androidx.recyclerview.widget.DividerItemDecoration;

import filterbinding.FilterMerchantFragmentBinding;

import filters.FilterTabItem;

import inflater.ViewInflater;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import app.callbacks3.SwitchObserver;

import app.tasks.EventDispatcher;
import app.tasks.TaskRunnable;

import androidx.viewbinding.ViewBindings;

import soltator.web.app.R;
import soltator.web.app.databinding.ItemFilterMerchantBinding;

/**
 * Also observes the activity lifecycle so the view model exists before the view is built.
 */
public class FilterMerchantFragment extends FilterTypeFragment implements LifecycleObserver {

    /**
     * The position the list scrolls back to after the facet is replaced.
     */
    public static final int DEFAULT_POSITION = 0;
    public FilterMerchantFragmentBinding binding;
    public MerchantViewModel merchantViewModel;
    /**
     * The last non-empty merchant facet, which stays null until refreshContent finds one.
     */
    public Facet facet;
    public MerchantAdapter merchantAdapter;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        if (getActivity() != null && getActivity().getLifecycle() != null) {
            // If the activity is already created, LifecycleRegistry delivers ON_CREATE to the new
            // observer during this call, so onCreated runs at once.
            getActivity().getLifecycle().addObserver(this);
        }
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View view = layoutInflater.inflate(R.layout.filter_merchant_fragment, viewGroup, false);
        int i = R.id.loading;
        ContentLoadingProgressBar loading = (ContentLoadingProgressBar) ViewBindings.findChildViewById(view, R.id.loading);
        if (loading != null) {
            i = R.id.no_merchants;
            TextView no_merchants = (TextView) ViewBindings.findChildViewById(view, R.id.no_merchants);
            if (no_merchants != null) {
                i = R.id.recycler_view;
                RecyclerView recycler_view = (RecyclerView) ViewBindings.findChildViewById(view, R.id.recycler_view);
                if (recycler_view != null) {
                    // The layout's root must be a WrapContentFrameLayout.
                    this.binding = new FilterMerchantFragmentBinding((WrapContentFrameLayout) view, loading, no_merchants, recycler_view);
                    // With no item animator, diff updates and rebinds are applied without
                    // animation.
                    binding.recyclerView.setItemAnimator(null);
                    // The adapter must exist before refreshContent, which writes its facet and
                    // sends diff updates to it.
                    this.merchantAdapter = new MerchantAdapter();
                    refreshContent();
                    DividerItemDecoration universalItemDecoration = new DividerItemDecoration(getContext(), RecyclerView.VERTICAL);
                    universalItemDecoration.setDrawable(ContextCompat.getDrawable(getContext(), R.drawable.divider_1dp));
                    binding.recyclerView.addItemDecoration(universalItemDecoration);
                    binding.recyclerView.setAdapter(merchantAdapter);
                    // Does nothing while facet is still null, that is, when refreshContent found
                    // no non-empty facet.
                    fetchMerchantDetails();
                    merchantViewModel.merchants.observe(getViewLifecycleOwner(), new SwitchObserver(merchantAdapter));

                    this.binding.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                        @Override
                        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                            LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                            int itemCount = layoutManager.getItemCount();
                            int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
                            // Fetches a page each time the last visible position is a multiple of
                            // 10. With 25 items, position 10 requests ids 10 to 19 and position 20
                            // requests ids 20 to 24. When nothing is visible the position is -1,
                            // and since -1 % 10 is -1 in Java, nothing is fetched.
                            if (lastVisibleItemPosition % 10 == 0 && lastVisibleItemPosition < itemCount) {
                                List<String> merchantIdsPage = getMerchantIdsPage(facet, lastVisibleItemPosition);
                                merchantViewModel.executor.execute(new TaskRunnable(merchantViewModel, merchantIdsPage));
                            }
                        }
                    });

                    // Marks this fragment as the merchant tab for the shared FilterTypeFragment
                    // logic.
                    tabItem = FilterTabItem.MERCHANT;
                    return binding.rootView;
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    public void onCreated() {
        Objects.requireNonNull(ViewModelProvider.NewInstanceFactory.getInstance());
        this.merchantViewModel = new ViewModelProvider(this).get(MerchantViewModel.class);
        if (getActivity() != null && getActivity().getLifecycle() != null) {
            getActivity().getLifecycle().removeObserver(this);
        }
    }

    @Override
    public void refreshContent() {
        if (!isAdded()) {
            return;
        }
        Facet merchantFacet = filterHost.getFacet(FilterTabItem.MERCHANT, false);
        if (merchantFacet != null && merchantFacet.ids != null && !merchantFacet.ids.isEmpty()) {
            facet = merchantFacet;
            fetchMerchantDetails();
            // The adapter's facet is replaced before the diff is dispatched, so the rebinds it
            // triggers read the new ids. The old facet is kept only for the comparison.
            Facet oldFacet = merchantAdapter.facet;
            merchantAdapter.facet = facet;
            DiffUtil.calculateDiff(new FacetDiffCallback(merchantAdapter, oldFacet, facet), true)
                    .dispatchUpdatesTo(new AdapterListUpdateCallback(merchantAdapter));

            // scroll to the top
            binding.recyclerView.getLayoutManager().scrollToPosition(DEFAULT_POSITION);
            binding.recyclerView.setVisibility(View.VISIBLE);
            binding.noMerchants.setVisibility(View.GONE);
            binding.loading.hide();

        } else if (filterHost.isFacetLoaded()) {
            binding.recyclerView.setVisibility(View.GONE);
            binding.noMerchants.setVisibility(View.VISIBLE);
            binding.loading.hide();
        } else {
            binding.recyclerView.setVisibility(View.GONE);
            binding.noMerchants.setVisibility(View.GONE);
            binding.loading.show();
        }
    }

    /**
     * Returns up to 10 ids starting at the given position, as a view backed by facet.ids. The
     * position must lie between 0 and the list size, or subList throws.
     */
    public final List<String> getMerchantIdsPage(Facet facet, int lastVisibleItemPosition) {
        if (facet != null && facet.ids != null && !facet.ids.isEmpty()) {
            return facet.ids.subList(lastVisibleItemPosition, Math.min(facet.ids.size(), lastVisibleItemPosition + 10));
        } else {
            return Collections.emptyList();
        }
    }

    /**
     * Converts the facet's string ids to longs and queues one job on the view model's executor
     * covering every id in the facet. The job gets a dispatcher that points back at this fragment.
     */
    public final void fetchMerchantDetails() {
        if(facet != null && facet.ids != null) {
            List<Long> merchantIds = MerchantViewModel.toIds(facet.ids);
            EventDispatcher dispatcher = new EventDispatcher(this);
            merchantViewModel.executor.execute(new androidx.emoji2.text.DeferredJob(merchantViewModel, merchantIds, dispatcher));
        }

    }

    /**
     * Keeps the item binding so that binding a row needs no view lookups.
     */
    public static class MerchantViewHolder extends RecyclerView.ViewHolder {

        public final ItemFilterMerchantBinding binding;

        public MerchantViewHolder(final ItemFilterMerchantBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    /**
     * The row count is the number of facet ids. Each position indexes both facet.ids and
     * facet.results, so the two lists must match for every bound row.
     */
    public class MerchantAdapter extends RecyclerView.Adapter {
        public final FilterMerchantFragment host = FilterMerchantFragment.this;

        public Facet facet;
        /**
         * Merchants that have been loaded, keyed by numeric id. An id missing from it makes its
         * row show loading placeholders.
         */
        public Map<Long, Merchant> merchantsById = new HashMap<>();

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            // Uses the same lookup pattern as the fragment, with id naming the view whose absence
            // triggers the exception.
            View view = ViewInflater.inflate(viewGroup, R.layout.item_filter_merchant, viewGroup, false);
            int id = R.id.merchant_image_end_barrier;
            Barrier barrier = (Barrier) ViewBindings.findChildViewById(view, R.id.merchant_image_end_barrier);
            if (barrier != null) {
                id = R.id.merchant_location_with_facet_count;
                TextView merchantLocationWithFacetCount = (TextView) ViewBindings.findChildViewById(view, R.id.merchant_location_with_facet_count);
                if (merchantLocationWithFacetCount != null) {
                    id = R.id.merchant_logo;
                    RoundedImageView merchantLogo = (RoundedImageView) ViewBindings.findChildViewById(view, R.id.merchant_logo);
                    if (merchantLogo != null) {
                        id = R.id.merchant_name;
                        TextView merchantName = (TextView) ViewBindings.findChildViewById(view, R.id.merchant_name);
                        if (merchantName != null) {
                            id = R.id.merchant_shimmer;
                            ShimmerView merchantShimmer = (ShimmerView) ViewBindings.findChildViewById(view, R.id.merchant_shimmer);
                            if (merchantShimmer != null) {
                                id = com.facebook.R.id.progress_bar;
                                ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(view, com.facebook.R.id.progress_bar);
                                if (progressBar != null) {
                                    id = R.id.wines_in_cart;
                                    TextView winesInCart = (TextView) ViewBindings.findChildViewById(view, R.id.wines_in_cart);
                                    if (winesInCart != null) {
                                        ConstraintLayout rootLayout = (ConstraintLayout) view;
                                        ItemFilterMerchantBinding itemBinding = new ItemFilterMerchantBinding(rootLayout,
                                                barrier, merchantLocationWithFacetCount, merchantLogo, merchantName, merchantShimmer, progressBar, winesInCart);
                                        MerchantViewHolder merchantViewHolder = new MerchantViewHolder(itemBinding);
                                        // The click listener is attached once when the holder is
                                        // created, not on every bind.
                                        merchantViewHolder.itemView.setOnClickListener(new ClickDispatcher(this, merchantViewHolder));
                                        return merchantViewHolder;
                                    }
                                }
                            }
                        }
                    }
                }
            }
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
            MerchantViewHolder merchantViewHolder = (MerchantViewHolder) viewHolder;
            // The id string must parse as a long. wineCount must not be null, because it is
            // unboxed as the plural quantity.
            long merchantId = Long.parseLong(facet.ids.get(position));
            Integer wineCount = facet.results.get(position);
            Merchant currentMerchant = merchantsById.get(merchantId);
            // When the merchant is loaded, the logo is shown and, if there is a small square
            // image, loaded with fit and center crop. The placeholder covers loading and errors.
            if (currentMerchant != null) {
                merchantViewHolder.binding.progressBar.setVisibility(View.GONE);
                merchantViewHolder.binding.merchantLogo.setVisibility(View.VISIBLE);
                if(currentMerchant.getWineImage() != null && currentMerchant.getWineImage().getVariation_small_square() != null) {
                    com.squareup.picasso.RequestCreator requestCreator = com.squareup.picasso.Picasso.get().load(currentMerchant.getWineImage().getVariation_small_square());
                    requestCreator.placeholder(R.drawable.thumbnail_placeholder_square);
                    requestCreator.error(R.drawable.thumbnail_placeholder_square);
                    requestCreator.fit();
                    requestCreator.centerCrop();
                    requestCreator.into(merchantViewHolder.binding.merchantLogo, null);
                }else {
                    // Cancelling the pending request stops an image meant for an earlier row from
                    // landing in this recycled holder.
                    com.squareup.picasso.Picasso.get().cancelRequest(merchantViewHolder.binding.merchantLogo);
                    merchantViewHolder.binding.merchantLogo.setImageResource(R.drawable.thumbnail_placeholder_square);
                }
            }else{
                // When the merchant is not loaded, the progress bar replaces the logo and any
                // pending image load is cancelled.
                com.squareup.picasso.Picasso.get().cancelRequest(merchantViewHolder.binding.merchantLogo);
                merchantViewHolder.binding.merchantLogo.setImageResource(R.drawable.thumbnail_placeholder_square);
                merchantViewHolder.binding.merchantLogo.setVisibility(View.GONE);
                merchantViewHolder.binding.progressBar.setVisibility(View.VISIBLE);

            }
            if(currentMerchant != null) {
                ((ShimmerView) merchantViewHolder.binding.merchantShimmer).setVisibility(View.GONE);
                merchantViewHolder.binding.merchantName.setVisibility(View.VISIBLE);
                merchantViewHolder.binding.merchantName.setText(currentMerchant.getName());
                // An empty state uses the plain count plural, for example 4 wines. Otherwise the
                // state goes into the location plural together with the same count.
                if (TextUtils.isEmpty(currentMerchant.getState())) {
                    merchantViewHolder.binding.merchantLocationWithFacetCount.setText(getResources().getQuantityString(R.plurals.merchant_facet_count, wineCount, new Object[]{wineCount}));
                } else {
                    merchantViewHolder.binding.merchantLocationWithFacetCount.setText(getResources().getQuantityString(R.plurals.merchant_location_with_facet_count, wineCount, new Object[]{currentMerchant.getState(), wineCount}));
                }
            }else {
                merchantViewHolder.binding.merchantName.setText(R.string.merchant);
                // INVISIBLE keeps the name's space in the layout while the shimmer covers the row.
                merchantViewHolder.binding.merchantName.setVisibility(View.INVISIBLE);
                merchantViewHolder.binding.merchantLocationWithFacetCount.setText(getResources().getQuantityString(R.plurals.merchant_facet_count, wineCount, new Object[]{wineCount}));
                ((ShimmerView) merchantViewHolder.binding.merchantShimmer).setVisibility(View.VISIBLE);

            }
            CartBackend cartBackend = AddressResultHolder.getCart(merchantId);
            // The cart line appears only when the cart for this merchant holds at least one
            // bottle; 3 bottles selects the wines_in_cart plural with 3.
            if (cartBackend != null && cartBackend.total_bottle_count > 0) {
                Resources resources = getResources();
                merchantViewHolder.binding.winesInCart.setText(resources.getQuantityString(R.plurals.wines_in_cart, cartBackend.total_bottle_count, Integer.valueOf(cartBackend.total_bottle_count)));
                merchantViewHolder.binding.winesInCart.setVisibility(View.VISIBLE);
            } else {
                merchantViewHolder.binding.winesInCart.setVisibility(View.GONE);
            }

        }

        @Override
        public int getItemCount() {
            // Returns zero until a facet with ids has been assigned.
            if(facet != null && facet.ids != null) {
                return facet.ids.size();
            }
            return 0;
        }
    }


}
