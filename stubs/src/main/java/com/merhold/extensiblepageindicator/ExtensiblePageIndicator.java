package com.merhold.extensiblepageindicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * Small replacement for the page-indicator library (refused by the registry): one dot a page of
 * the ViewPager it follows; the current page's dot is stretched into a bar, and the stretch slides
 * with the page while it is dragged.
 */
public class ExtensiblePageIndicator extends View implements ViewPager.OnPageChangeListener {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private ViewPager viewPager;
    private int position;
    private float offset;

    public ExtensiblePageIndicator(Context context) {
        this(context, null);
    }

    public ExtensiblePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.GRAY);
    }

    /** Follows this pager from now on. */
    public void setViewPager(ViewPager pager) {
        if (viewPager != null) {
            viewPager.removeOnPageChangeListener(this);
        }
        viewPager = pager;
        position = pager.getCurrentItem();
        offset = 0f;
        pager.addOnPageChangeListener(this);
        requestLayout();
        invalidate();
    }

    private int pageCount() {
        return viewPager == null || viewPager.getAdapter() == null ? 0 : viewPager.getAdapter().getCount();
    }

    private float dot() {
        return 8 * getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int count = pageCount();
        float d = dot();
        // Each dot has one dot of space after it, and the current one is as wide as two more.
        int width = (int) Math.ceil(count == 0 ? 0 : (2 * count + 1) * d) + getPaddingLeft() + getPaddingRight();
        int height = (int) Math.ceil(d) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = pageCount();
        if (count == 0) {
            return;
        }
        float d = dot();
        float total = (2 * count + 1) * d;
        float x = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - total) / 2f;
        float top = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - d) / 2f;
        for (int i = 0; i < count; i++) {
            float stretch = i == position ? 1f - offset : i == position + 1 ? offset : 0f;
            float w = d + 2 * d * stretch;
            rect.set(x, top, x + w, top + d);
            paint.setAlpha(i == position || i == position + 1 ? 128 + (int) (127 * stretch) : 128);
            canvas.drawRoundRect(rect, d / 2f, d / 2f, paint);
            x += w + d;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        this.position = position;
        this.offset = positionOffset;
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
        if (offset == 0f) {
            this.position = position;
            invalidate();
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
