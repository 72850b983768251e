/*
 * Checks that AutoFitGridLayoutManager, built with 300, takes its span count from the
 * RecyclerView's width less its left and right padding, and never goes below one span. The spans
 * helper measures and lays out a view of the given width and height 500 holding an empty
 * SceneAdapter, then reads getSpanCount.
 */
package com.zenriren.remoteobs;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.View.MeasureSpec;

import androidx.recyclerview.widget.RecyclerView;

import app.remote.ui.SceneAdapter;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AutoFitGridLayoutManagerTest {
    private static int spans(int width, int padding) {
        Context context = RuntimeEnvironment.getApplication();
        RecyclerView view = new RecyclerView(context);
        view.setPadding(padding, 0, padding, 0);
        AutoFitGridLayoutManager manager = new AutoFitGridLayoutManager(context, 300);
        view.setLayoutManager(manager);
        view.setAdapter(new SceneAdapter(context, new ArrayList<>(), null));
        view.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(500, MeasureSpec.EXACTLY));
        view.layout(0, 0, width, 500);
        return manager.getSpanCount();
    }

    @Test
    public void spansAreUsableWidthOver300AtLeastOne() {
        // Worked: 1080 / 300 = 3.6 gives 3; with 120 padding on each side, 840 / 300 = 2.8 gives
        // 2; 250 / 300 rounds down to 0 and is raised to 1.
        assertEquals(3, spans(1080, 0));
        assertEquals(2, spans(1080, 120));
        assertEquals(1, spans(250, 0));
    }
}
