/*
 * Groups static helpers that register Bouncy Castle algorithms with a configurable provider, plus
 * two callbacks. The first callback is a window-insets listener that pads a view. The second is a
 * Task continuation that turns a Firebase Messaging response bundle into a string or an
 * IOException. The helpers and callbacks share no state.
 */
package unnamed;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.graphics.Insets;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import java.io.IOException;
import java.util.Map;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;

import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.jcajce.provider.config.ConfigurableProvider;
import org.bouncycastle.pqc.crypto.lms.LMSigParameters;

public final class CompatUtils2 implements OnApplyWindowInsetsListener, Continuation {
  /**
   * Appends the OID to sb and registers the buffer's whole text as an algorithm key for s. It
   * returns a fresh builder seeded with str and leaves sb modified.
   */
  public static StringBuilder addAlgorithmWithOid(String s, String str, StringBuilder sb, ASN1ObjectIdentifier aSN1ObjectIdentifier, ConfigurableProvider configurableProvider) {
    sb.append(aSN1ObjectIdentifier);
    configurableProvider.addAlgorithm(sb.toString(), s);
    return new StringBuilder().append(str);
  }

  /**
   * Registers eccAlgName and its OID against the class name formed by putting prefix before
   * className.
   */
  public static void addAlgorithm(ConfigurableProvider provider, String prefix, String className, String eccAlgName, ASN1ObjectIdentifier eccAlgIdentifier) {
    className = prefix + className;
    provider.addAlgorithm(eccAlgName, eccAlgIdentifier, className);
  }

  /**
   * Keys the map by the first argument's type, with the second argument as the stored value.
   */
  public static void putParameterSet(LMSigParameters lMSigParameters, Map map, LMSigParameters parameters) {
    map.put(lMSigParameters.getType(), parameters);
  }

  @Override
  public WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets) {
    WindowInsetsCompat impl = insets;
    // 7: system bars, 8: IME
    Insets pInsets = impl.getInsets(7);
    Insets geInsets = impl.getInsets(8);
    // Bottom padding follows the keyboard when it is shown, otherwise the system bars: IME bottom
    // 0 and bars bottom 48 give 48.
    int inset = geInsets.bottom > 0 ? geInsets.bottom : pInsets.bottom;
    // Top padding tracks the system bars, left and right keep their current padding, and the
    // insets are returned unconsumed.
    v.setPadding(
            v.getPaddingLeft(),
            pInsets.top,
            v.getPaddingRight(),
            inset
    );
    return insets;
  }

  /**
   * Maps 1 and 2 to names; any other value yields the string "null", not a null reference.
   */
  public static String versionName(int anInt) {
    if (anInt == 1) {
      return "LEGACY";
    } else if (anInt != 2) {
      return "null";
    } else {
      return "LATEST";
    }
  }

  @Override
  public Object then(Task task) throws IOException {
    // Checks in order for a registration id, an unregistered value, then an error; the first
    // string present is returned.
    Bundle extras = (Bundle) task.getResult();
    if (extras != null) {
      String registrationId = extras.getString("registration_id");
      if (registrationId != null) {
        return registrationId;
      }
      String unregistered = extras.getString("unregistered");
      if (unregistered != null) {
        return unregistered;
      }
      String error = extras.getString("error");
      // An error of RST is reported as INSTANCE_ID_RESET; any other error passes through as the
      // message.
      if ("RST".equals(error)) {
        FirebaseMessageUtil.throwIoException("INSTANCE_ID_RESET");
        return null;
      } else if (error != null) {
        FirebaseMessageUtil.throwIoException(error);
        return null;
      } else {
        // A bundle with none of the three keys is logged with a stack trace and reported as
        // SERVICE_NOT_AVAILABLE, as is a null bundle.
        Log.w("FirebaseMessaging", "Unexpected response: " + extras, new Throwable());
        FirebaseMessageUtil.throwIoException("SERVICE_NOT_AVAILABLE");
        return null;
      }
    } else {
      FirebaseMessageUtil.throwIoException("SERVICE_NOT_AVAILABLE");
      return null;
    }
  }
}
