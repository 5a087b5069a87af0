/*
 * Base for strategies that combine several WorkManager Data inputs into one Data. Subclasses
 * define how merge combines them.
 */
package unnamed;

import androidx.work.Data;

import java.util.ArrayList;

public abstract class InputMerger {
    public static final String TAG = LogFactory.forTag("InputMerger");

    public abstract Data merge(ArrayList<Data> inputs);
}
