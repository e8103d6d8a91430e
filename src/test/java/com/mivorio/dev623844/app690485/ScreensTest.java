package com.mivorio.dev623844.app690485;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
    @Test
    public void dashboardListsThePhotoIndexAndOpensIt() {
        Dashboard000 dashboard = Robolectric.setupActivity(Dashboard000.class);
        RecyclerView list = dashboard.findViewById(R.id.recycler);
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        assertEquals(1, list.getAdapter().getItemCount());
        TextView row = (TextView) list.getChildAt(0);
        assertEquals("Photos", row.getText().toString());
        row.performClick();
        Intent started = shadowOf(dashboard).getNextStartedActivity();
        assertEquals(Gallery210537.class.getName(), started.getComponent().getClassName());
    }
}
