/*
 * Checks the detail page of a seeded goods: name, price, the spec and stock line, comment previews
 * that open comment detail, and the favourite button toggling on the server. A second test shows
 * that favouriting needs a logged-in user.
 */
package com.selnevik.nvrenbang.mall;

import android.content.Intent;
import android.widget.LinearLayout;

import com.selnevik.nvrenbang.R;
import com.selnevik.nvrenbang.activity.CommentDetailActivity;
import com.selnevik.nvrenbang.activity.GoodDetailActivity;

import org.junit.Test;

import stub.Store;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class GoodDetailTest extends MallTest {

    @Test
    public void showsGoodsOpensCommentAndTogglesFavourite() {
        login();
        Store.Spec sp = spec("玫瑰口红", 0);
        GoodDetailActivity activity = openDetail(sp);
        assertEquals("玫瑰口红", text(activity, R.id.tv_name));
        assertEquals("￥89.00", text(activity, R.id.tv_price));
        // Spec 0's values and its stock share one line.
        assertEquals("正红;3.5g  库存30件", text(activity, R.id.tv_stock));

        LinearLayout comments = (LinearLayout) activity.findViewById(R.id.ll_comments);
        assertEquals(2, comments.getChildCount());
        comments.getChildAt(0).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(CommentDetailActivity.class.getName(), started.getComponent().getClassName());

        activity.findViewById(R.id.tv_collect).performClick();
        settle();
        assertEquals("收藏成功", lastToast());
        // A freshly opened page reads the favourite state from the server, so its label shows
        // whether the toggle was saved.
        assertEquals("已收藏", text(openDetail(sp), R.id.tv_collect));
        activity.findViewById(R.id.tv_collect).performClick();
        settle();
        assertEquals("已取消收藏", lastToast());
        assertEquals("收藏", text(openDetail(sp), R.id.tv_collect));
    }

    @Test
    public void favouriteNeedsLogin() {
        // There is no login() here, so favouriting is refused.
        GoodDetailActivity activity = openDetail(spec("进口香蕉", 0));
        activity.findViewById(R.id.tv_collect).performClick();
        settle();
        assertEquals("请先登录", lastToast());
    }
}
