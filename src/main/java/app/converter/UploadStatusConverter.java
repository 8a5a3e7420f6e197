/*
 * Stores UploadStatus values in a text column by constant name, through EnumConverter.
 */
package app.converter;

import com.soltator.databasemanager.othermodels.UploadStatus;

public class UploadStatusConverter extends EnumConverter<UploadStatus> {
    public UploadStatusConverter() {
        super(UploadStatus.class);
    }
}
