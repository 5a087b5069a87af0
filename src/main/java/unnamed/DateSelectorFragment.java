package unnamed;

import androidx.fragment.app.Fragment;

import com.google.android.material.datepicker.g$c;

import java.util.LinkedHashSet;

/** Base fragment holding selection listeners. */
public abstract class DateSelectorFragment<S> extends Fragment {

  /**
   * LinkedHashSet keeps registration order and ignores a listener added twice.
   */
  public final LinkedHashSet<ResultCallback5<S>> listeners = new LinkedHashSet<>();

  /** Registers a selection listener. */
  public void addOnSelectedListener(g$c listener) {
    listeners.add(listener);
  }
}
