/*
 * For kind 1, a click deletes the file and has the target FeedbackParkingActivity rebuild its
 * photo rows; any other kind does nothing.
 */
package unnamed;

import android.view.View;

import java.io.File;

import cz.pelvedex.praguepublictransport.activities.FeedbackParkingActivity;

/**
 * kind 1: the delete icon of a parking feedback photo row removes that photo.
 */
public final class FileOpenListener implements View.OnClickListener {
    public final int kind;
    public final Object target;
    public final File file;

    public FileOpenListener(int kind, Object target, File file) {
        this.kind = kind;
        this.target = target;
        this.file = file;
    }

    @Override
    public void onClick(View v) {
        // target is cast to FeedbackParkingActivity only in this branch.
        if (kind == 1) {
            file.delete();
            ((FeedbackParkingActivity) target).refreshPhotoRows();
        }
    }
}
