/*
 * Draws a red diagonal ribbon as a transparent, non-clickable overlay, with bold black text
 * rotated -45 degrees to follow it. The constructor builds the paint and the centred TextView.
 * onMeasure shifts the text once and, for END gravity, rotates the whole view and moves it toward
 * the opposite screen edge. onDraw fills the ribbon path. The gravity must be set before the first
 * measure pass, because onMeasure reads it only while the text's X is still 0.
 */
package com.dalrarix.debug_banner;

import androidx.core.view.ViewCompat;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.WeakHashMap;

import unnamed.BannerGravity;
import unnamed.DebugBannerDimens;

public final class DebugBannerView extends FrameLayout {
    public final Paint paint;
    public final TextView textView;
    public BannerGravity bannerGravity;

    public final float bannerHeight;

    public DebugBannerView(final Context context, final AttributeSet attrs) {
        super(context, attrs);

        // Ribbon thickness in pixels, used both for the path in onDraw and for the text offset in
        // onMeasure.
        bannerHeight = context.getResources().getDimension(DebugBannerDimens.debug_banner_default_height);

        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.RED);

        bannerGravity = BannerGravity.START;

        textView = new TextView(getContext());
        textView.setTextColor(Color.BLACK);
        textView.setIncludeFontPadding(false);
        textView.setRotation(-45);
        textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        textView.setTextSize(12);
        textView.setSingleLine();
        textView.setEllipsize(TextUtils.TruncateAt.END);

        addView(textView, new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.WRAP_CONTENT,
                        FrameLayout.LayoutParams.WRAP_CONTENT,
                        Gravity.CENTER)
        );

        setBackgroundColor(Color.TRANSPARENT);
        setClickable(false);
        // An elevation of 30 places the banner above siblings with lower elevation, so the ribbon
        // draws on top of them.
        ViewCompat.setElevation(this, 30);
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        final float minValue = bannerHeight / 4;

        // The X == 0 check limits the offset and rotation to the first measure pass, since later
        // passes see the text already moved. Example: a 40px ribbon gives a minValue of 10, so the
        // text moves 10px left and 10px up.
        if (textView.getX() == 0) {
            textView.setX(-minValue);
            textView.setY(-minValue);

            if (bannerGravity == BannerGravity.END) {
                setRotation(90);
                final DisplayMetrics metrics = new DisplayMetrics();
                ((WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE))
                        .getDefaultDisplay().getRealMetrics(metrics);
                // The width comes from the real display metrics, which include system decorations,
                // minus the view's measured height.
                setTranslationX(metrics.widthPixels - getMeasuredHeight());
            }
        }
    }

    @Override
    public final void onDraw(final Canvas canvas) {
        if (canvas != null) {
            /* diagonal ribbon across the top-left corner */
            final Path path = new Path();
            // The path is a four-point band. Its top edge spans from width minus bannerHeight to
            // width at y 0, and it runs down to the left edge between height minus bannerHeight
            // and height.
            path.moveTo(getWidth() - bannerHeight, 0);
            path.lineTo(getWidth(), 0);
            path.lineTo(0, getHeight());
            path.lineTo(0, getHeight() - bannerHeight);
            path.close();

            canvas.drawPath(path, paint);
        }
    }

    public void setBannerGravity(final BannerGravity gravity) {
        bannerGravity = gravity;
    }
}
