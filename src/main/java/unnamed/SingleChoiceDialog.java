/*
 * Builds a single-choice list dialog entirely from its argument Bundle, so a recreated fragment
 * rebuilds the same title, list, buttons and checked row. Builder.prepareArguments writes that
 * bundle, and buildDialog reads it and restores the checked rows. On the set button, buildDialog
 * reads the stored choice back and reports the first checked row that is still inside the item
 * array. The row click listener and the set button share state only through the ARG_CHECKED entry.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.fragment.app.FragmentManager;

import com.avast.android.dialogs.util.SparseBooleanArrayParcelable;

/**
 * A list of items of which the user picks one (the app language, the ticket offer type, the
 * customer profile). The set button hands the picked item's text and the request code to the
 * TextCallback listeners; with nothing picked it only closes the dialog.
 */
public class SingleChoiceDialog extends DialogFragmentBase {
    /**
     * Bundle keys written by Builder.prepareArguments and read by buildDialog. Renaming a key on
     * one side alone silently loses that value.
     */
    public static final String ARG_TITLE = "title";
    public static final String ARG_ITEMS = "items";
    public static final String ARG_CHECKED = "checkedItems";
    public static final String ARG_POSITIVE = "positive_button";
    public static final String ARG_NEGATIVE = "negative_button";

    @Override
    public DialogBuilder buildDialog(DialogBuilder builder) {
        Bundle args = requireArguments();
        CharSequence[] items = args.getCharSequenceArray(ARG_ITEMS);
        builder.title = args.getCharSequence(ARG_TITLE);
        ListView list = new ListView(requireContext());
        list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        // A null item array gives an empty list instead of handing null to the adapter.
        list.setAdapter(new ArrayAdapter<>(requireContext(), android.R.layout.simple_list_item_single_choice, items != null ? items : new CharSequence[0]));
        SparseBooleanArray checked = args.getParcelable(ARG_CHECKED);
        if (checked != null) {
            for (int i = 0; i < checked.size(); i++) {
                // Replays each stored position with its stored value; for example {2:true} checks
                // the third row.
                list.setItemChecked(checked.keyAt(i), checked.valueAt(i));
            }
        }
        // The choice is kept in the arguments, so it survives a re-creation of the dialog.
        list.setOnItemClickListener(new CheckedItemsListener(this));
        builder.customView = list;
        builder.positiveButtonText = args.getCharSequence(ARG_POSITIVE);
        builder.positiveButtonListener = v -> {
            // Reads the choice at click time rather than reusing the earlier array, so row taps
            // made after the dialog was built count.
            SparseBooleanArray picked = requireArguments().getParcelable(ARG_CHECKED);
            if (items != null && picked != null) {
                for (int i = 0; i < picked.size(); i++) {
                    // Takes the first true entry whose position lies inside items. A stale
                    // position past the end is skipped, so {5:true} with three items reports
                    // nothing.
                    if (picked.valueAt(i) && picked.keyAt(i) < items.length) {
                        for (TextCallback listener : getDialogListeners(TextCallback.class)) {
                            listener.onText(items[picked.keyAt(i)], requestCode);
                        }
                        // Only one item is reported, even when several entries are true.
                        break;
                    }
                }
            }
            // Dismisses in every case, including when nothing is picked or no listener is
            // registered.
            dismiss();
        };
        builder.negativeButtonText = args.getCharSequence(ARG_NEGATIVE);
        builder.negativeButtonListener = v -> dismiss();
        return builder;
    }

    /**
     * Collects the dialog's settings, which prepareArguments turns into the bundle that
     * buildDialog reads.
     */
    public static class Builder extends DialogFragmentBuilder {
        public CharSequence title;
        public CharSequence[] items;
        /** 1 is a single choice, the only mode these dialogs use. */
        public int choiceMode = 1;
        public CharSequence positiveText;
        public CharSequence positiveButtonText;
        public CharSequence negativeText;
        public CharSequence negativeButtonText;
        public int[] checkedItems;
        public int[] selectedPositions;

        public Builder(Context context, FragmentManager fragmentManager, Class fragmentClass) {
            super(context, fragmentManager, fragmentClass);
        }

        @Override
        public DialogFragmentBuilder self() {
            return this;
        }

        public DialogFragmentBase build() {
            return create();
        }

        @Override
        public Bundle prepareArguments() {
            Bundle args = new Bundle();
            args.putCharSequence(ARG_TITLE, title);
            args.putCharSequenceArray(ARG_ITEMS, items);
            // positiveText wins when both are set. If both are null, a null label is stored.
            args.putCharSequence(ARG_POSITIVE, positiveText != null ? positiveText : positiveButtonText);
            args.putCharSequence(ARG_NEGATIVE, negativeText != null ? negativeText : negativeButtonText);
            // checkedItems wins over selectedPositions; for example {2} becomes {2:true}. With
            // both null an empty array is still stored, so buildDialog finds it present but checks
            // no row.
            int[] checked = checkedItems != null ? checkedItems : selectedPositions;
            SparseBooleanArrayParcelable array = new SparseBooleanArrayParcelable();
            if (checked != null) {
                for (int position : checked) {
                    array.put(position, true);
                }
            }
            args.putParcelable(ARG_CHECKED, array);
            return args;
        }
    }
}
