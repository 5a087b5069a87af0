package unnamed;

import android.view.View;

/**
 * The info icon of the pass summary (kind 3): shows which customer profiles (remission cards) the chosen
 * tariff is sold for, as the summary lists them.
 */
public final class PotravinkarkaInfoListener implements View.OnClickListener {
    public final int kind;
    public final PassBuySummaryFragment fragment;

    public PotravinkarkaInfoListener(int kind, PassBuySummaryFragment fragment) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        PassBuySummaryBinding binding = (PassBuySummaryBinding) fragment.binding;
        CharSequence profiles = binding.valueRemissionCardCode1.getText();
        if (binding.layoutRemissionCardCode2.getVisibility() == View.VISIBLE) {
            profiles = profiles + ", " + binding.valueRemissionCardCode2.getText();
        }
        fragment.activity.showAlertDialog(binding.valueTariff.getText(), profiles, -1);
    }
}
