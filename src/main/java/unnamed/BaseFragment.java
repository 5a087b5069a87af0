package unnamed;

import androidx.fragment.app.Fragment;

/** The base of the app's fragments, such as the root fragment of each main tab. */
public abstract class BaseFragment extends Fragment {
}
