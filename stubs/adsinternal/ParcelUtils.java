/* A plain stand-in for the ads SDK, which is not rebuilt. */
package adsinternal;

import android.os.IBinder;
import android.os.Parcel;

public final class ParcelUtils {
    public static void writeBinder(Parcel parcel, IBinder binder) {
        parcel.writeStrongBinder(binder);
    }
}
