package com.selnevik.nvrenbang.mall;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.selnevik.nvrenbang.AppTest;
import com.selnevik.nvrenbang.R;
import com.selnevik.nvrenbang.activity.GoodDetailActivity;
import com.selnevik.nvrenbang.view.DialogCenter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import org.robolectric.Robolectric;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import stub.Store;

/** Helpers of the mall tests: the seeded catalogue and the add-to-cart popup. */
abstract class MallTest extends AppTest {

    /** The n-th spec of the seeded goods of that name. */
    Store.Spec spec(String goodsName, int n) {
        for (Store.Goods g : server.store.goods) {
            if (g.name.equals(goodsName)) {
                int i = 0;
                for (Store.Spec sp : server.store.specs) if (sp.goodsId.equals(g.id) && i++ == n) return sp;
            }
        }
        throw new IllegalArgumentException(goodsName);
    }

    GoodDetailActivity openDetail(Store.Spec sp) {
        Intent intent = new Intent().putExtra("id", sp.id).putExtra("goodId", sp.goodsId);
        GoodDetailActivity activity = Robolectric.buildActivity(GoodDetailActivity.class, intent).setup().get();
        settle();
        return activity;
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** Shows the fragment in a bare activity, as the mall's tabs do. */
    <T extends Fragment> T host(T fragment) {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        settle();
        return fragment;
    }

    /** A view of a popup window or dialog that the activity shows. */
    static View shown(Activity activity, int id) {
        List<View> views = ((ShadowWindowManagerImpl) Shadow.extract(activity.getWindowManager())).getViews();
        for (int i = views.size() - 1; i >= 0; i--) {
            View view = views.get(i).findViewById(id);
            if (view != null) return view;
        }
        throw new AssertionError("not shown");
    }

    /** Row n of a list, as its adapter binds it now. */
    static View row(ListView list, int n) {
        return list.getAdapter().getView(n + list.getHeaderViewsCount(), null, list);
    }

    /** The content of the add-to-cart popup that is showing. */
    static View popup() {
        DialogCenter dialog = (DialogCenter) ShadowDialog.getLatestDialog();
        if (!dialog.isShowing()) throw new AssertionError("no popup");
        return dialog.getContentView();
    }

    /** Taps a value of the popup's spec row. */
    void chooseSpec(int row, int value) {
        ListView list = (ListView) popup().findViewById(R.id.lv_spec);
        View rowView = list.getAdapter().getView(row, null, list);
        ((ViewGroup) rowView.findViewById(R.id.category)).getChildAt(value).performClick();
        settle();
    }
}
