/*
 * Reads a typed ActivityResult out of a Bundle on every API level. From API 34 it uses the
 * Bundle's typed getter; below that it reads the value untyped and checks its type.
 * BundleCompatApi holds thin wrappers over the typed Bundle getters.
 */
package unnamed;

import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.SparseArray;

import androidx.activity.result.ActivityResult;

import java.io.Serializable;
import java.util.ArrayList;

public final class BundleCompat {

    /**
     * The key comes before the bundle. Returns null when the key is absent or holds something
     * other than an ActivityResult.
     */
    public static Object getActivityResult(String key, Bundle bundle) {
        if (Build.VERSION.SDK_INT >= 34) {
            return BundleCompatApi.getParcelable(bundle, key, ActivityResult.class);
        }
        Class<ActivityResult> bundleClass = ActivityResult.class;
        Parcelable activityResultParcelable = bundle.getParcelable(key);
        // isInstance is also false for null, so a missing key falls through to the null return.
        if (bundleClass.isInstance(activityResultParcelable)) {
            return activityResultParcelable;
        }
        return null;
    }

    /**
     * Each method calls a Class-taking Bundle getter, which only newer API levels have, so callers
     * must gate these on Build.VERSION as getActivityResult does.
     */
    public static final class BundleCompatApi {

        public static <T> T getParcelable(Bundle bundle, String key, Class<T> clazz) {
            return bundle.getParcelable(key, clazz);
        }

        public static <T> T[] getParcelableArray(Bundle bundle, String key, Class<T> clazz) {
            return bundle.getParcelableArray(key, clazz);
        }

        public static <T> ArrayList<T> getParcelableArrayList(Bundle bundle, String key, Class<? extends T> clazz) {
            return bundle.getParcelableArrayList(key, clazz);
        }

        public static <T extends Serializable> T getSerializable(Bundle bundle, String key, Class<T> clazz) {
            return bundle.getSerializable(key, clazz);
        }

        public static <T> SparseArray<T> getSparseParcelableArray(Bundle bundle, String key, Class<? extends T> clazz) {
            return bundle.getSparseParcelableArray(key, clazz);
        }
    }

}
