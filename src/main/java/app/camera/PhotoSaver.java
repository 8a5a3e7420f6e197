package app.camera;

import android.net.Uri;

import com.soltator.CoreApplication;
import com.soltator.camera.CameraMode;
import com.soltator.databasemanager.othermodels.MatchStatus;
import com.soltator.databasemanager.vivinomodels.LabelScan;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.jobqueue.UploadLabelScanJob;
import com.soltator.jsonModels.Mode;

import java.io.File;
import java.util.Date;

import pj.DaoSession;

/**
 * Keeps a photographed label: a label scan row for the photo, and its upload to the server, which
 * matches the label and sets the scan's match status. A LISTED photo (a single label) also gets a
 * user vintage, so it shows in the user's wines; a PERSISTED one (wine list, quick compare) does
 * not.
 */
public class PhotoSaver {

    /** Stores the photo and queues its upload; null when there is no photo. */
    public LabelScan save(File photo, CameraMode cameraMode, Mode mode) {
        if (photo == null) {
            return null;
        }
        LabelScan labelScan = new LabelScan();
        labelScan.setUser_id(CoreApplication.getCurrentUserId());
        labelScan.setImage_id(Uri.fromFile(photo).toString());
        labelScan.setMatch_status(MatchStatus.Created);
        DaoSession.getLabelScanDao().insert(labelScan);

        UploadLabelScanJob job = new UploadLabelScanJob(labelScan.getLocal_id());
        if (Mode.LISTED.equals(mode)) {
            UserVintage userVintage = new UserVintage();
            userVintage.setUser_id(CoreApplication.getCurrentUserId());
            userVintage.setCreated_at(new Date());
            userVintage.setScanned_at(new Date());
            userVintage.setLocal_label_id(labelScan.getLocal_id());
            DaoSession.getUserVintageDao().insert(userVintage);
            labelScan.setUser_vintage_id(userVintage.getLocal_id());
            labelScan.update();
            job.hasUserVintage = true;
        }
        CoreApplication.jobManager.addJobInBackground(job);
        return labelScan;
    }
}
