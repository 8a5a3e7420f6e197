/*
 * Builds an explore request from the filters fixed at construction and turns a successful reply
 * into a list of vintages with PriceAvailabilityHelper. It posts that list as a VintageLookupEvent
 * tagged with target and the three filter lists, so the listener can tell which search it answers.
 * A cancelled job, or a failed request without a merchant, posts the same event with a null list.
 * A merchant search that finds nothing posts an OrderHistoryAdapter event instead.
 */
package com.soltator.jobqueue;

import com.soltator.databasemanager.vivinomodels.Country;
import com.soltator.databasemanager.vivinomodels.Grape;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.databasemanager.vivinomodels.WineStyle;
import com.soltator.restmanager.vivinomodels.ExploreResult;

import events.OrderHistoryAdapter;
import events.VintageLookupEvent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import app.support.PriceAvailabilityHelper;
import retrofit2.Response;

/**
 * Looks up the top vintages of a grape, a wine style or a country (optionally at one merchant) and
 * posts them to the screen class that asked.
 */
public class SearchLookupJob extends NetworkJob {
    /**
     * Each list gets at most one entry from the constructor; for example, a grape and a country
     * give grapeIds [grape id] and countryCodes [code], with styleIds left empty.
     */
    public final List<Long> grapeIds = new ArrayList<>();
    public final List<Long> styleIds = new ArrayList<>();
    public final List<String> countryCodes = new ArrayList<>();
    public final Long merchantId;
    public final Class target;
    /**
     * Sent as offset and limit, so by default the request asks for the first 10 results.
     */
    public int offset = 0;
    public int limit = 10;
    /** 1 orders by rating, best first; 0 keeps the server's order. */
    public int sortOrder = 0;
    public boolean withFacets = true;
    /** Whether the prices found are stored locally. */
    public boolean withPrices = true;

    public SearchLookupJob(Grape grape, WineStyle style, Country country, Class target) {
        this(grape, style, country, null, target);
    }

    public SearchLookupJob(Grape grape, WineStyle style, Country country, Long merchantId, Class target) {
        super(2, SearchLookupJob.class.getSimpleName());
        if (grape != null) {
            grapeIds.add(grape.getId());
        }
        if (style != null) {
            styleIds.add(style.getId());
        }
        if (country != null) {
            countryCodes.add(country.getCode());
        }
        this.merchantId = merchantId;
        this.target = target;
    }

    @Override
    public void onCancel(int cancelReason, Throwable throwable) {
        // Answers the target with a null list when the job is cancelled, just as a failed search
        // without a merchant does.
        EventBus.getDefault().post(new VintageLookupEvent(target, null, grapeIds, styleIds, countryCodes));
    }

    @Override
    public void run() throws Throwable {
        // Empty filter lists and a null merchant go out as null, so the server ignores that
        // filter. The merchant is wrapped as a one-element list, and sortOrder 1 also sends
        // ratings_average with desc.
        Response<ExploreResult> response = getService().explore(offset, limit,
                countryCodes.isEmpty() ? null : countryCodes, null, null, grapeIds.isEmpty() ? null : grapeIds,
                null, sortOrder == 1 ? "ratings_average" : null,
                merchantId != null ? Collections.singletonList(merchantId) : null, null, sortOrder == 1 ? "desc" : null,
                null, null, null, null, styleIds.isEmpty() ? null : styleIds,
                null, null, null, null, null, null, null, null, null, null, null, null, null,
                null, null, null, null, null, null, null, false, null, null, null, false, null).execute();
        List<Vintage> vintages = null;
        if (response.isSuccessful()) {
            vintages = new ArrayList<Vintage>(PriceAvailabilityHelper.buildVintageResult(response.body(), withPrices).vintages);
        }
        // With a merchant, a failed request (vintages still null) and zero results both end here,
        // so the target gets no VintageLookupEvent for that search.
        if (merchantId != null && (vintages == null || vintages.isEmpty())) {
            EventBus.getDefault().post(new OrderHistoryAdapter(target));
            return;
        }
        EventBus.getDefault().post(new VintageLookupEvent(target, vintages, grapeIds, styleIds, countryCodes));
    }
}
