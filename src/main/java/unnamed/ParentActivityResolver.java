/*
 * Resolves the intent for an activity's declared parent. It reads the parent name from the
 * manifest attribute or from support meta-data, then builds an intent to that class.
 */
package unnamed;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.BaseBundle;
import android.os.Build;
import android.util.Log;

public final class ParentActivityResolver {
  /**
   * A parent intent provided by the activity itself takes priority over any manifest lookup.
   */
  public static Intent getParentIntent(ComponentHost activity) {
    Intent parentActivityIntent = activity.getParentActivityIntent();
    if (parentActivityIntent != null) {
      return parentActivityIntent;
    }
    String parentActivityName;
    try {
      ComponentName componentName = activity.getComponentName();
      parentActivityName = getParentActivityName(activity, componentName);
    } catch (PackageManager.NameNotFoundException e) {
      // If the activity's own component cannot be found, an IllegalArgumentException is thrown.
      throw new IllegalArgumentException(e);
    }
    if (parentActivityName == null) {
      return null;
    }
    // This constructor takes the package from the activity context, whereas getParentIntentFor
    // takes it from the given component.
    ComponentName componentName2 = new ComponentName(activity, parentActivityName);
    try {
      // A parent that declares no parent of its own gets a main-activity intent; otherwise a plain
      // intent naming the component is built.
      if (getParentActivityName(activity, componentName2) == null) {
        return Intent.makeMainActivity(componentName2);
      }

      return new Intent().setComponent(componentName2);

    } catch (PackageManager.NameNotFoundException e2) {
      // A parent name that cannot be resolved is logged and yields null instead of throwing.
      Log.e(
              "NavUtils",
              "getParentActivityIntent: bad parentActivityName '"
                      + parentActivityName
                      + "' in manifest");
      return null;
    }
  }


  /**
   * Unlike getParentIntent, this method does not consult the activity's own parent intent and lets
   * NameNotFoundException propagate to the caller.
   */
  public static Intent getParentIntentFor(ComponentHost activity, ComponentName componentName)
          throws PackageManager.NameNotFoundException {

    String parentActivityName = getParentActivityName(activity, componentName);
    if (parentActivityName == null) {
      return null;
    }
    ComponentName componentName2 =
            new ComponentName(componentName.getPackageName(), parentActivityName);

    if (getParentActivityName(activity, componentName2) == null) {
      return Intent.makeMainActivity(componentName2);

    }

    return new Intent().setComponent(componentName2);
  }

  public static String getParentActivityName(
          Activity sourceActivity, ComponentName targetActivityName) throws PackageManager.NameNotFoundException {
    PackageManager pm = sourceActivity.getPackageManager();
    int flags;
    // The lookup flags differ by SDK level, with one fixed set each for 29 and up, 24 to 28, and
    // below 24.
    if (Build.VERSION.SDK_INT >= 29) {
      flags = 269222528;
    } else if (Build.VERSION.SDK_INT >= 24) {
      flags = 787072;
    } else {
      flags = 640;
    }

    ActivityInfo activityInfo = pm.getActivityInfo(targetActivityName, flags);


    // The platform parentActivityName attribute takes priority over the meta-data entry.
    String parentActivity = activityInfo.parentActivityName;
    if (parentActivity != null) {
      return parentActivity;
    }

    BaseBundle metaData = activityInfo.metaData;
    if (metaData != null) {
      String parentActivityClass = metaData.getString("android.support.PARENT_ACTIVITY");

      if (parentActivityClass != null) {

        // A leading dot means the class name is relative to the app's package.
        if (parentActivityClass.charAt(0) == '.') {
          // Example: package "a.b" with ".Main" gives "a.b.Main".
          parentActivityClass = sourceActivity.getPackageName() + parentActivityClass;
        }

        return parentActivityClass;
      }
    }

    // Null means neither source names a parent.
    return null;
  }

}
