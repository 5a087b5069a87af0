package unnamed;

import android.content.Context;
import android.text.Spanned;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import cz.pelvedex.praguepublictransport.view.showcase.GuideViewContent;

/**
 * A guide laid over the screen: a dimmed layer with a GuideViewContent just below the anchor, its
 * arrow at the anchor's quarter or three quarters (size). The content's button closes it and tells
 * the listener.
 */
public final class GuideView extends FrameLayout {
    public final View anchor;
    public final GuideViewContent content;
    public GuideSize size = GuideSize.quarter;
    public DialogDismissListener listener;
    public boolean shown;

    public GuideView(Context context, View anchor) {
        super(context);
        this.anchor = anchor;
        // The dim layer takes the touches meant for the screen below it.
        setBackgroundColor(0x99000000);
        setClickable(true);
        content = new GuideViewContent(context);
        addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        content.setActionBtnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public void setTitle(String title) {
        content.setTitle(title);
    }

    public void setDescriptionSpan(Spanned description) {
        content.setDescriptionText(description);
    }

    public void setButtonText(String text) {
        content.setActionBtnText(text);
    }

    public void setImageResId(Integer resId) {
        content.setImageResId(resId);
    }

    public void show() {
        ViewGroup root = anchor.getRootView().findViewById(android.R.id.content);
        root.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        shown = true;
        // Placed once the screen is laid out: shown from onViewCreated, the anchor has no place yet (the guide lay at the top).
        androidx.core.view.OneShotPreDrawListener.add(this, () -> {
            int[] rootAt = new int[2];
            int[] anchorAt = new int[2];
            root.getLocationInWindow(rootAt);
            anchor.getLocationInWindow(anchorAt);
            content.setY(anchorAt[1] - rootAt[1] + anchor.getHeight());
            content.setArrowMarginLeft(anchorAt[0] - rootAt[0] + Math.round(anchor.getWidth() * size.fraction));
        });
    }

    public void dismiss() {
        if (!shown) {
            return;
        }
        ((ViewGroup) getParent()).removeView(this);
        shown = false;
        if (listener != null) {
            listener.onDismiss();
        }
    }
}
