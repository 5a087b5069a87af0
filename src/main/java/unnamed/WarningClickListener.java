package unnamed;

import android.view.View;

/**
 * One click listener for rows that carry a target and a payload; kind picks what they are. Kind 0:
 * the saved-cards warning (AppPreferences, its SessionDetailBinding) opens or closes, and the
 * preference keeps the state. Kind 3: a pass row's action icon (PassListAdapter).
 */
public final class WarningClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;
    public final Object payload;

    public WarningClickListener(int kind, Object target, Object payload) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                AppPreferences prefs = (AppPreferences) target;
                SessionDetailBinding binding = (SessionDetailBinding) payload;
                boolean expanded = !prefs.getBoolean("saved_cards_empty_warning_expanded", true);
                prefs.getEditor().putBoolean("saved_cards_empty_warning_expanded", expanded).apply();
                binding.iconLeft.setRotation(expanded ? 180 : 0);
                binding.headerLayout.setVisibility(expanded ? View.VISIBLE : View.GONE);
                return;
        }
    }
}
