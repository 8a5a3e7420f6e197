/*
 * Warms Picasso's image cache with the stored label-scan images, but only while a connected
 * non-mobile network exists and only until a boolean preference marks the work done. run scans the
 * connectivity manager's networks, reads the flag, queries label scans that have both a user id
 * and an image id, converts each image id to a URI string and passes it to loadImage, then stores
 * the flag as true. The two static loadImage overloads queue the same fixed-size fetch, and
 * WineryReviewsJob reuses the Uri one to prefetch reviewer images.
 */
package com.soltator.jobqueue;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.net.Uri;

import app.support.UriResolver;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.LabelScan;
import com.soltator.databasemanager.vivinomodels.LabelScanDao;

import pj.DaoSession;

import java.util.List;

import app.callbacks3.PreferenceWriter;

import com.birbit.android.jobqueue.RetryConstraint;

/**
 * Loads label images to store them on the cache.
 */
public class CacheLabelImagesJob extends NetworkJob {

    public CacheLabelImagesJob() {
        super(2, CacheLabelImagesJob.class.getSimpleName());
    }

    /**
     * Queues a background Picasso fetch with a fixed resize and no callback, so nothing is
     * displayed and failures are not reported; the fetched image only ends up in Picasso's cache.
     */
    public static void loadImage(Uri image) {
        RequestCreator requestCreator = Picasso.get().load(image);
        requestCreator.resize(1, 2);
        requestCreator.fetch(null);
    }

    /**
     * Same fetch as the Uri overload, for a path or URL given as a string, which Picasso parses
     * itself.
     */
    public static void loadImage(String image) {
        RequestCreator requestCreator = Picasso.get().load(image);
        requestCreator.resize(1, 2);
        requestCreator.fetch(null);
    }

    @Override
    public void run() throws Throwable{
        //check if there is a connected non-mobile network
        ConnectivityManager connManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // One connected network that is not TYPE_MOBILE, such as Wi-Fi, is enough; the loop keeps
        // scanning, but nothing ever sets the flag back to false.
        boolean connected = false;
        Network[] allNetworks = connManager.getAllNetworks();
        for(Network network : allNetworks) {
            NetworkInfo networkInfo = connManager.getNetworkInfo(network);
           if(networkInfo.getType() != ConnectivityManager.TYPE_MOBILE && networkInfo.isConnected()){
               connected = true;
           }
        }
        if(connected) {
            SharedPreferences preferences = CoreApplication.instance.getPreferences();

            // The flag is only written after the whole loop below has run, so a run that throws
            // earlier leaves it false and a later run starts over.
            boolean imagesCached = preferences.getBoolean("prefs_images_cached", false);

            //only cache the images once
            if(!imagesCached) {

                //fetch label scans that have an image
                List<LabelScan> labelScans = DaoSession.getLabelScanDao()
                        .queryBuilder().where(LabelScanDao.Properties.User_id.isNotNull(),
                                LabelScanDao.Properties.Image_id.isNotNull()).list();

                // Only fetches are queued here and they finish later on Picasso's threads, so the
                // flag below is set before any image has actually been cached.
                for (LabelScan labelScan : labelScans) {
                    String image = UriResolver.toSchemeUri(labelScan.getImage_id());
                    loadImage(image);
                }

                //set images to cached
                PreferenceWriter.saveBooleanPreference(CoreApplication.instance, "prefs_images_cached", true);
            }
        }
    }

    @Override
    public RetryConstraint onRetry(Throwable throwable, int runCount, int maxRunCount) {
        // Asks for a retry after every failure, whatever runCount is.
        return RetryConstraint.RETRY;
    }
}
