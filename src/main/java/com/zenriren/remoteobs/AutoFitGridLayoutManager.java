/*
 * Grid layout manager that sets its column count to the usable width, or height when horizontal,
 * divided by a fixed span size. It recomputes only while needsLayout is true, and the first layout
 * pass clears that flag.
 */
package com.zenriren.remoteobs;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class AutoFitGridLayoutManager extends GridLayoutManager {

    public int spanWidth;
    public boolean needsLayout = true;

    public AutoFitGridLayoutManager(Context context, int spanWidth) {
        super(context, 1);

        if(spanWidth > 0 && spanWidth != this.spanWidth) {
            this.spanWidth = spanWidth;
            this.needsLayout = true;
        }
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        if(this.needsLayout && this.spanWidth > 0) {
            int totalSpace = getOrientation() == LinearLayoutManager.VERTICAL ? (getWidth() - getPaddingRight()) - getPaddingLeft() : (getHeight() - getPaddingTop()) - getPaddingBottom();

            // Worked case: 1000 px of usable width and a spanWidth of 300 give 3 columns, and any
            // width under 300 still gives 1 column.
            setSpanCount(Math.max(1, totalSpace / this.spanWidth));

            this.needsLayout = false;
        }

        super.onLayoutChildren(recycler, state);
    }
}
