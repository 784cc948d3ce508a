/* A plain stand-in for the ads SDK, which is not rebuilt. */
package dynamicwrapper;

import android.os.Binder;

/** A Binder that carries an object to the ad. */
public final class WrappedObject extends Binder {
    public final Object object;

    public WrappedObject(Object object) {
        this.object = object;
    }
}
