/*
 * A list item that holds a label and a click listener, and reports view type 13 through
 * getViewType.
 */
package cz.pelvedex.praguepublictransport.models;

import android.view.View;

public class TextButton extends ListItem {

    private String text;
    private View.OnClickListener onClickListener;

    public TextButton(String text, View.OnClickListener onClickListener) {
        this.text = text;
        this.onClickListener = onClickListener;
    }

    public View.OnClickListener getOnClickListener() {
        return onClickListener;
    }

    public String getText() {
        return text;
    }

    /**
     * The fixed value 13 is the same for every TextButton, whatever its text or listener.
     */
    @Override
    public int getViewType() {
        return 13;
    }
}
