/*
 * Toolbar fragment for the about screen: it supplies its layout and title, reports true for
 * isConnectionDetail, and fills in the version text once the view exists.
 */
package unnamed;

import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.View;

public class AboutFragment extends ToolbarFragment<FragmentAboutBinding> {
  @Override
  public final int getLayoutId() {
    return R.layout.fragment_about;
  }

  @Override
  public final boolean isConnectionDetail() {
    return true;
  }

  @Override
  public final Integer getTitleResId() {
    return Integer.valueOf(R.string.settings_about_app);
  }

  @Override
  public final void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // Version name and build number are fixed literals that fill the hint string's two format
    // arguments.
    binding.versionText.setText(this.getString(R.string.about_version_hint, "4.7.0", Integer.valueOf(4006815)));
    // LinkMovementMethod makes any link spans in the text respond to taps.
    binding.linksText.setMovementMethod(LinkMovementMethod.getInstance());
  }
}
