/*
 * Holds a view, a map of captured values and the transitions that use them. Equality compares the
 * view by identity and the maps by content, and the hash mixes the same two parts, so the
 * transitions list affects neither.
 */
package unnamed;

import android.view.View;

import androidx.transition.Transition;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;

public final class TransitionValues {
    public final ArrayList<Transition> transitions = new ArrayList<>();
    public View view;
    public final HashMap values = new HashMap();

    @Deprecated
    public TransitionValues() {
    }

    public TransitionValues(View view) {
        this.view = view;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj instanceof TransitionValues) {
            TransitionValues transitionValues = (TransitionValues) obj;
            if (this.view == transitionValues.view && this.values.equals(transitionValues.values)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Throws NullPointerException when view is null, as after the no-argument constructor;
        // toString calls this too.
        return this.values.hashCode() + (this.view.hashCode() * 31);
    }

    @Override
    public final String toString() {
        // Output is a header with the hex hash, a view line, then one indented line per map key,
        // in HashMap's unspecified order.
        StringBuilder builder = CompatUtils.appendToNewBuilder("TransitionValues@" + Integer.toHexString(hashCode()) + ":\n", "    view = ");
        builder.append(this.view);
        builder.append("\n");
        String string = builder.toString() + "    values:";
        HashMap map = this.values;
        for (String str : (Set<String>) map.keySet()) {
            StringBuilder entryBuilder = new StringBuilder(string).append("    ").append(str).append(": ");
            entryBuilder.append(map.get(str));
            entryBuilder.append("\n");
            string = entryBuilder.toString();
        }
        return string;
    }
}
