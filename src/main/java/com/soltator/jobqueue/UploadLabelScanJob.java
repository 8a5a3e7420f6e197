package com.soltator.jobqueue;

import android.net.Uri;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.soltator.databasemanager.othermodels.MatchStatus;
import com.soltator.databasemanager.othermodels.UploadStatus;
import com.soltator.databasemanager.vivinomodels.LabelScan;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.restmanager.vivinomodels.VintageBackend;
import com.soltator.retrofit.ApiClient;
import com.soltator.retrofit.TopListInclude;

import app.support.VintageUtils;
import events.LabelScanEvent;

import java.io.File;
import java.util.Collections;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import org.greenrobot.eventbus.EventBus;
import pj.DaoSession;
import retrofit2.Response;

/**
 * Uploads the photo of a label scan; the server then matches it (match status Analyzing until it
 * has). A failed upload marks the scan Failed, so its row offers Retry. Either way the scan's new
 * state is announced (LabelScanEvent).
 */
public class UploadLabelScanJob extends NetworkJob {

    public final long localLabelId;
    /** Whether the scan belongs to a user vintage (a wine in the user's list). */
    public boolean hasUserVintage;

    public UploadLabelScanJob(long localLabelId) {
        super(2, "upload_label_" + localLabelId);
        this.localLabelId = localLabelId;
    }

    @Override
    public void run() throws Throwable {
        LabelScan labelScan = DaoSession.getLabelScanDao().load(localLabelId);
        if (labelScan == null || labelScan.getImage_id() == null) {
            return;
        }
        File photo = new File(Uri.parse(labelScan.getImage_id()).getPath());
        MultipartBody.Part image = MultipartBody.Part.createFormData("image", photo.getName(),
                RequestBody.create(MediaType.parse("image/jpeg"), photo));
        Response<JsonObject> response = ApiClient.getInstance().getService().uploadLabel(image).execute();
        if (!response.isSuccessful() || response.body() == null) {
            labelScan.setUpload_status(UploadStatus.Failed);
            labelScan.update();
            EventBus.getDefault().post(new LabelScanEvent(Collections.singletonList(labelScan)));
            return;
        }
        JsonObject body = response.body();
        JsonElement vintageId = body.get("vintage_id");
        if (vintageId != null && !vintageId.isJsonNull()) {
            // The matched wine's page reads the vintage from the database: store it before the scan
            // (which its screen reloads meanwhile) takes the match.
            Response<VintageBackend> vintageResponse = ApiClient.getInstance().getApi().getVintageDetails(
                    String.valueOf(vintageId.getAsLong()), true, TopListInclude.reference, true, null, null,
                    ApiClient.getCountryCode(), true).execute();
            if (vintageResponse.isSuccessful() && vintageResponse.body() != null) {
                VintageUtils.saveVintage(vintageResponse.body(), false);
                VintageUtils.saveGrapes(vintageResponse.body().wine);
            }
        }
        labelScan.setId(body.get("id").getAsLong());
        JsonElement processingId = body.get("processing_id");
        if (processingId != null && !processingId.isJsonNull()) {
            labelScan.setProcessing_id(processingId.getAsString());
        }
        // The server's match when it has one already, else Analyzing until it has.
        JsonElement matchStatus = body.get("match_status");
        labelScan.setMatch_status(matchStatus != null && !matchStatus.isJsonNull() ? MatchStatus.valueOf(matchStatus.getAsString()) : MatchStatus.Analyzing);
        if (vintageId != null && !vintageId.isJsonNull()) {
            labelScan.setVintage_id(vintageId.getAsLong());
            UserVintage userVintage = labelScan.getUser_vintage_id() != null ? DaoSession.getUserVintageDao().load(labelScan.getUser_vintage_id()) : null;
            if (userVintage != null) {
                userVintage.setVintage_id(vintageId.getAsLong());
                userVintage.update();
            }
        }
        labelScan.setUpload_status(UploadStatus.Completed);
        labelScan.update();
        EventBus.getDefault().post(new LabelScanEvent(Collections.singletonList(labelScan)));
    }
}
