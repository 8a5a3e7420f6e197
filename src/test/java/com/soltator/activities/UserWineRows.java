/*
 * Seeds the local database for the sort and filter tests: a winery, two countries and regions, two
 * wines each with one vintage and its statistics, plus a style, grape, food, place, price and
 * drinking window. It adds four user vintages. insert also stores user id 7 in the preferences,
 * and two helpers derive vintage, statistics and review ids.
 */
package com.soltator.activities;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.othermodels.WineType;
import com.soltator.databasemanager.vivinomodels.Country;
import com.soltator.databasemanager.vivinomodels.DrinkingWindow;
import com.soltator.databasemanager.vivinomodels.Food;
import com.soltator.databasemanager.vivinomodels.FoodToWine;
import com.soltator.databasemanager.vivinomodels.Grape;
import com.soltator.databasemanager.vivinomodels.GrapeToWine;
import com.soltator.databasemanager.vivinomodels.Place;
import com.soltator.databasemanager.vivinomodels.Price;
import com.soltator.databasemanager.vivinomodels.Region;
import com.soltator.databasemanager.vivinomodels.Review;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.databasemanager.vivinomodels.VintageStatistics;
import com.soltator.databasemanager.vivinomodels.Wine;
import com.soltator.databasemanager.vivinomodels.WineStyle;
import com.soltator.databasemanager.vivinomodels.Winery;

import java.util.Calendar;
import java.util.Date;

import pj.DaoSession;

/**
 * The signed-in user 7's wines, stored through the DaoSession: user vintage 3 (Rioja 2015, red,
 * rated 4.5, in its drinking window; 1 is an older row of the same vintage), user vintage 2
 * (Bordeaux Blanc 2019 from France: white, grape 5, food 6, style 9, scanned at place 30, price
 * 20, rated 3.0, newest). User vintage 4 belongs to another user.
 */
final class UserWineRows {
    static void insert() {
        // commit rather than apply, so the user id is written before any screen is built.
        CoreApplication.instance.getPreferences().edit().putLong("userId", 7L).commit();
        rj.DaoSession db = DaoSession.getSession();
        db.getWineryDao().insert(new Winery(1L, "Bodega Alta", null, null, null, null, null));
        db.getCountryDao().insert(new Country(1L, "es", "Spain", null, null));
        db.getCountryDao().insert(new Country(2L, "fr", "France", null, null));
        db.getRegionDao().insert(new Region(10L, "Rioja", "es", null, null, null));
        db.getRegionDao().insert(new Region(11L, "Bordeaux", "fr", null, null, null));
        wine(100L, "Rioja Reserva", 10L, 8L, WineType.RED, 3.1f, "2015");
        wine(200L, "Bordeaux Blanc", 11L, 9L, WineType.WHITE, 4.6f, "2019");
        db.getWineStyleDao().insert(new WineStyle(9L, "Bordeaux White", null, null, null, null));
        db.getGrapeDao().insert(new Grape(5L, "Sauvignon Blanc", null));
        db.getGrapeToWineDao().insert(new GrapeToWine(null, 5L, 200L));
        db.getFoodDao().insert(new Food(6L, "Shellfish"));
        db.getFoodToWineDao().insert(new FoodToWine(null, 6L, 200L));
        db.getPlaceDao().insert(new Place(30L, null, "Wine bar", null, 0, null, null, null));
        db.getPriceDao().insert(new Price(40L, 20f, null));
        // Id 1000 matches wine 100's vintage id (100 × 10). The window runs from 2010 to the
        // current year, so 2015 stays inside it whenever the tests run.
        db.getDrinkingWindowDao().insert(new DrinkingWindow(1000L, 2010, Calendar.getInstance().get(Calendar.YEAR)));
        // Day numbers only order the rows by created date, making user vintage 2 newest, then 3,
        // then 1. Ratings add reviews, and price 40 and place 30 tie user vintage 2 to the seeded
        // price and place.
        userVintage(1L, 7L, 100L, 1, null, null, null);
        userVintage(2L, 7L, 200L, 3, 3.0f, 40L, 30L);
        userVintage(3L, 7L, 100L, 2, 4.5f, null, null);
        userVintage(4L, 8L, 200L, 4, null, null, null);
    }

    private static void wine(long id, String name, long regionId, long styleId, WineType type, float averageRating, String year) {
        rj.DaoSession db = DaoSession.getSession();
        Wine wine = new Wine(id);
        wine.setName(name);
        wine.setWinery_id(1L);
        wine.setRegion_id(regionId);
        wine.setStyle_id(styleId);
        wine.setType_id(type);
        db.getWineDao().insert(wine);
        // Vintage and statistics share the id wine id × 10, so wine 100 gets 1000 and wine 200
        // gets 2000, matching what userVintage links to.
        Vintage vintage = new Vintage(id * 10);
        vintage.setWine_id(id);
        vintage.setYear(year);
        db.getVintageDao().insert(vintage);
        VintageStatistics statistics = new VintageStatistics(id * 10);
        statistics.setRatings_average(averageRating);
        db.getVintageStatisticsDao().insert(statistics);
    }

    /**
     * The third argument is a wine id, which becomes the vintage id by the same × 10 rule.
     */
    private static void userVintage(long id, long userId, long wineId, int day, Float rating, Long priceId, Long placeId) {
        rj.DaoSession db = DaoSession.getSession();
        UserVintage userVintage = new UserVintage();
        userVintage.setId(id);
        userVintage.setUser_id(userId);
        userVintage.setVintage_id(wineId * 10);
        // The created date is the given day counted from the epoch in milliseconds: day 3 gives 3
        // × 86,400,000 = 259,200,000 ms.
        userVintage.setCreated_at(new Date(day * 86_400_000L));
        userVintage.setPrice_id(priceId);
        userVintage.setScan_location_id(placeId);
        if (rating != null) {
            Review review = new Review();
            review.setRating(rating);
            // A review is stored only when a rating is given, and the row id its insert returns
            // becomes the review id.
            userVintage.setReview_id(db.getReviewDao().insert(review));
        }
        db.getUserVintageDao().insert(userVintage);
    }
}
