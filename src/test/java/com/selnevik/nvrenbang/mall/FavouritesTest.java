/*
 * Checks the favourites list: edit mode on an empty list, items added through the detail page's
 * favourite button, opening one, and deleting a marked item in edit mode.
 */
package com.selnevik.nvrenbang.mall;

import android.view.View;
import android.widget.ListView;

import com.selnevik.nvrenbang.R;
import com.selnevik.nvrenbang.activity.GoodDetailActivity;
import com.selnevik.nvrenbang.activity.MallCollectActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class FavouritesTest extends MallTest {

    /**
     * Each call builds a new activity, so the list reflects the server at that moment.
     */
    private MallCollectActivity open() {
        MallCollectActivity activity = Robolectric.buildActivity(MallCollectActivity.class).setup().get();
        settle();
        return activity;
    }

    private static ListView list(MallCollectActivity activity) {
        return (ListView) activity.findViewById(R.id.lv_list);
    }

    @Test
    public void favouritesListAndDeleteInEditMode() {
        login();
        MallCollectActivity empty = open();
        // With nothing saved, tapping edit leaves the title unchanged.
        empty.findViewById(R.id.iv_edit).performClick();
        assertEquals("我的收藏", text(empty, R.id.tv_title_center));

        openDetail(spec("红富士苹果", 0)).findViewById(R.id.tv_collect).performClick();
        settle();
        openDetail(spec("蓝牙耳机", 1)).findViewById(R.id.tv_collect).performClick();
        settle();
        MallCollectActivity activity = open();
        ListView list = list(activity);
        // The goods saved most recently come first.
        assertEquals("蓝牙耳机", text(row(list, 0), R.id.tv_name));
        assertEquals("红富士苹果", text(row(list, 1), R.id.tv_name));
        // Outside edit mode, a tap opens the goods detail page.
        list.performItemClick(null, 0, 0);
        assertEquals(GoodDetailActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        activity.findViewById(R.id.iv_edit).performClick();
        assertEquals("编辑", text(activity, R.id.tv_title_center));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.bt_finish).getVisibility());
        // In edit mode the same kind of tap marks the apple at position 1. Delete then removes
        // only that item, from the server and from the list.
        list.performItemClick(null, 1, 1);
        activity.findViewById(R.id.bt_delete).performClick();
        settle();
        assertEquals(1, list.getAdapter().getCount() - list.getFooterViewsCount());
        assertEquals("蓝牙耳机", text(row(list, 0), R.id.tv_name));
        activity.findViewById(R.id.bt_finish).performClick();
        assertEquals("我的收藏", text(activity, R.id.tv_title_center));
    }
}
