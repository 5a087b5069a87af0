/*
 * Keeps the set of checked chip ids in step with each chip's own checked state. In
 * single-selection mode it unchecks the current chip before checking another. uncheckChip can
 * refuse to clear the last checked chip, and getCheckedIdsInGroup reports checked ids in the order
 * their views appear in a group.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.chip.ChipGroup;
import com.google.android.material.internal.CheckableGroup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

/**
 * A helper class to manage the checked state of chips which can be used in a chip group.
 *
 * @param <T> A chip object which can be checked.
 */
public final class ChipSelectionManager<T extends CheckableGroupItem<T>> {

    /**
     * Chips keyed by view id; checkChip uses it to find the chip it must uncheck.
     */
    public final HashMap<Integer, T> mChipMap;
    public final HashSet<Integer> mCheckedIds;
    /* Variable: true if can have only at most one chip checked. */
    public boolean mSingleSelection;
    public boolean mSelectionRequired;
    public CheckableGroup.OnCheckedStateChangeListener mCheckedStateTracker;

    public ChipSelectionManager() {
        mChipMap = new HashMap<>();
        mCheckedIds = new HashSet<>();
    }

    public final boolean checkChip(CheckableGroupItem<T> chip) {
        // Returns true only when the id is newly added; checking an id that is already checked
        // changes nothing.
        int id = chip.getId();
        if (mCheckedIds.contains(id)) {
            return false;
        }
        // In single-selection mode, the chip already checked, if any, is unchecked first.
        // keepLastChecked is false here, so that uncheck is never refused.
        T other = mChipMap.get(Integer.valueOf(getSingleCheckedId()));
        if (other != null) {
            uncheckChip(other, false);
        }
        boolean ret = mCheckedIds.add(id);
        if (!chip.isChecked()) {
            chip.setChecked(true);
        }
        return ret;
    }

    public final boolean uncheckChip(CheckableGroupItem<T> chip, boolean keepLastChecked) {
        int id = chip.getId();
        if (!mCheckedIds.contains(id)) {
            return false;
        }
        // With keepLastChecked, the only checked chip is re-checked and kept, and the call returns
        // false. For example, if the ids are {5}, unchecking 5 leaves {5}.
        if (keepLastChecked && mCheckedIds.size() == 1 && mCheckedIds.contains(id)) {
            chip.setChecked(true);
            return false;
        }
        boolean ret = mCheckedIds.remove(id);
        if (chip.isChecked()) {
            chip.setChecked(false);
        }
        return ret;
    }
    /**
     * Skips children that are not CheckableGroupItem or whose id is not checked. Checked ids that
     * have no child in this group are left out.
     */
    public final ArrayList getCheckedIdsInGroup(ViewGroup viewGroup) {
        HashSet hashSet = new HashSet(mCheckedIds);
        ArrayList arrayList = new ArrayList();
        for (int i = 0; i < viewGroup.getChildCount(); i++) {
            View childAt = viewGroup.getChildAt(i);
            if ((childAt instanceof CheckableGroupItem) && hashSet.contains(childAt.getId())) {
                arrayList.add(childAt.getId());
            }
        }
        return arrayList;
    }

    public final int getSingleCheckedId() {
        // In single-selection mode checkChip keeps at most one id in the set, so the first element
        // is the checked one.
        return mSingleSelection && !mCheckedIds.isEmpty() ? (int) mCheckedIds.iterator().next() : -1;
    }

    public final void notifyCheckedChange() {
        CheckableGroup.OnCheckedStateChangeListener tracker = mCheckedStateTracker;
        // Does nothing when no tracker is set.
        if (tracker != null) {
            new HashSet(mCheckedIds);
            ChipGroup chipGroup = tracker.this$0;

            ChipGroup.d checkedChangeListener = chipGroup.g;
            if (checkedChangeListener != null) {
                chipGroup.h.getCheckedIdsInGroup(chipGroup);
                ChipGroup.OnCheckedStateChangeListener chipStateChangeListener = (ChipGroup.OnCheckedStateChangeListener) checkedChangeListener;
                ChipGroup chipGroup2 = chipStateChangeListener.this$0;
                if (chipGroup2.h.mSingleSelection) {
                    chipGroup2.getCheckedChipId();
                    throw null;
                }
            }
        }
    }
}
