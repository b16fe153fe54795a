/*
 * A scrolling parent measures its child with an open height, where a GridView falls back to a
 * single row; when expanded, this grid measures all its rows and pins its layout height to the
 * result.
 */
package com.pellania.extra;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * A GridView for a scrolling screen: once expanded it takes the height of all its rows instead of
 * scrolling by itself.
 */
public class ExpandableHeightGridView extends GridView {
    public boolean expanded = false;

    public ExpandableHeightGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Takes effect at the next measure pass, and nothing here requests one, so call it before
     * layout.
     */
    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (expanded) {
            // The largest size a measure spec can carry, so every row is measured.
            super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(MEASURED_SIZE_MASK, MeasureSpec.AT_MOST));
            // Storing the measured height in the layout params keeps the parent from shrinking the
            // grid on later passes; the view must already have layout params.
            getLayoutParams().height = getMeasuredHeight();
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
