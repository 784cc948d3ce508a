/* A plain stand-in for the ads SDK, which is not rebuilt. */
package adsinternal;

import android.os.Parcel;
import android.os.RemoteException;

public final class RemoteAppOpenAd {
    public static final int SHOW = 4;

    public Parcel obtainData() {
        return Parcel.obtain();
    }

    /** SHOW reads back the activity and the callback wrapper; with no ad to draw, the ad is shown and dismissed at once. */
    public void transact(Parcel data, int code) throws RemoteException {
        try {
            if (code != SHOW) {
                throw new RemoteException("Unknown transaction " + code);
            }
            data.setDataPosition(0);
            data.readStrongBinder(); // the activity: nothing is drawn on it
            ContentCallbackWrapper wrapper = (ContentCallbackWrapper) data.readStrongBinder();
            wrapper.callback.onAdShowedFullScreenContent();
            wrapper.callback.onAdDismissedFullScreenContent();
        } finally {
            data.recycle();
        }
    }
}
