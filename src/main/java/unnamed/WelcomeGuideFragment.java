/*
 * Welcome screen of the guide. When attached, it takes the host context as its
 * ConfirmationCallback. When its view is created, it sets the status bar colour, wires its two
 * buttons to click listeners that are given this fragment, and adds a one-shot global layout
 * listener on the content view. addStatusBarScrim installs a ScrimInsetsListener on a view.
 */
package unnamed;

import androidx.core.view.ViewCompat;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

public class WelcomeGuideFragment extends BaseBindingFragment<FragmentGuideWelcomeBinding> {
    public ConfirmationCallback guideListener;

    @Override
    public final int getLayoutId() {
        return LayoutRes.fragment_guide_welcome;
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof ConfirmationCallback) {
            guideListener = (ConfirmationCallback) context;
        } else {
            // If the host does not implement ConfirmationCallback, Checks2.fail is called with the
            // context and the message, and guideListener stays null.
            Checks2.fail(context, " must implement IGuideInteractionListener");
        }
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        AppUtilsKt.setStatusBarColor(getActivity(), ColorResources.colorAppWhite);
        binding.firstButton.setOnClickListener(new MultiActionClickListener4(2, this));
        binding.secondButton.setOnClickListener(new ActionClickListener14(1, this));

        ViewUtilsKt.addOneShotGlobalLayoutListener(binding.content, new GlobalLayoutDispatcher(this, 1));
    }

    @Override
    public final void addStatusBarScrim(View view) {
        ScrimInsetsListener listener = new ScrimInsetsListener();
        ViewCompat.setOnApplyWindowInsetsListener(view, listener);
        // Asks for insets to be dispatched again, so the new listener runs without waiting for the
        // next insets change.
        ViewCompat.requestApplyInsets(view);
    }
}
