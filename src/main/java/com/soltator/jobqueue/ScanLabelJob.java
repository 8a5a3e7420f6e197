/*
 * Reads a label image URI and a camera mode from the query parameters of a given URI, saves that
 * image through PhotoSaver and posts a scanned event on the default EventBus. The constructor
 * parses both parameters; run waits two seconds, resolves the image file, saves it with
 * Mode.LISTED, then posts WineListScannedEvent in wine-list mode and LabelScannedEvent for every
 * other mode.
 */
package com.soltator.jobqueue;

import android.net.Uri;
import android.util.Log;

import app.support.ImageFileFactory;

import com.soltator.camera.CameraMode;
import com.soltator.jsonModels.Mode;

import events.LabelScannedEvent;
import events.WineListScannedEvent;

import java.io.File;

import org.greenrobot.eventbus.EventBus;

import app.camera.PhotoSaver;

import com.birbit.android.jobqueue.Job;
import com.birbit.android.jobqueue.Params;
import com.birbit.android.jobqueue.RetryConstraint;

public class ScanLabelJob extends NetworkJob {
    public static final String TAG = ScanLabelJob.class.getSimpleName();
    public Uri labelUri;
    /**
     * Keeps SINGLE when scan_mode cannot be parsed.
     */
    public CameraMode scanMode = CameraMode.SINGLE;

    public ScanLabelJob(Uri url) {
        super(new Params(1));

        if (url == null) return;

        try {
            // When scan_label_url is absent, Uri.parse receives null and throws, so labelUri stays
            // null and run does nothing.
            labelUri = Uri.parse((url.getQueryParameter("scan_label_url")));
            // valueOf needs the exact constant name; a missing or unknown scan_mode throws here,
            // after labelUri is already set, so the job keeps that URI with the SINGLE default.
            scanMode = CameraMode.valueOf((url.getQueryParameter("scan_mode")));

            new StringBuilder().append("scanLabel: ").append(labelUri);
            new StringBuilder().append("scanMode: ").append(scanMode);
            new StringBuilder().append("uri: ").append(url);
        } catch (Exception e) {
            Log.e(TAG, "Exception: " + e);
        }
    }

    @Override
    public void onAdded() {
    }

    @Override
    public RetryConstraint onRetry(Throwable e, int runCount, int maxRunCount) {
        return null;
    }

    @Override
    public void onCancel(int cancelReason, Throwable throwable) {
        Log.e(TAG, "cancelled");
    }

    @Override
    public void run() throws Throwable {
        // Cancelled jobs and jobs whose constructor found no label URI end without saving
        // anything.
        if (isCancelled()) return;

        if (labelUri == null || scanMode == null) return;

        //wait before reading the label file
        try {
            // The pause comes before the file is resolved; an interrupt only shortens it.
            Thread.sleep(2000);
        } catch (InterruptedException ignored) {}

        // Failures while resolving or saving are logged and swallowed, so run finishes normally
        // and no scanned event is posted.
        try {
            File labelFile = ImageFileFactory.fromUri(labelUri);

            //save photo
            new PhotoSaver().save(labelFile, scanMode, Mode.LISTED);

            if (CameraMode.WINE_LIST.equals(scanMode)) {
                EventBus.getDefault().post(new WineListScannedEvent(labelFile, true));
            } else {
                EventBus.getDefault().post(new LabelScannedEvent(labelFile, true));
            }
        } catch (Exception e) {
            Log.e(TAG, "Exception: " + e);
        }
    }
}
