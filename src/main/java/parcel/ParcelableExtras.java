package parcel;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * Reads a parcelable extra that a component may have put either as the object or as its
 * marshalled bytes.
 */
public final class ParcelableExtras {

    private ParcelableExtras() {
    }

    public static <T extends Parcelable> T fromIntent(Intent intent, String key, Parcelable.Creator<T> creator) {
        byte[] bytes = intent.getByteArrayExtra(key);
        if (bytes == null) {
            return intent.getParcelableExtra(key);
        }
        Parcel parcel = Parcel.obtain();
        try {
            parcel.unmarshall(bytes, 0, bytes.length);
            parcel.setDataPosition(0);
            return creator.createFromParcel(parcel);
        } finally {
            parcel.recycle();
        }
    }
}
