/*
 * Checks the comment detail page opened from the lipstick's first comment. Four fixed rows hold
 * the comment, its two pictures and its likes, and replies follow, fetched ten at a time with the
 * newest first. The tests cover paging, sharing, liking, replying, a refresh while the list moves,
 * and replying while logged out.
 */
package com.selnevik.nvrenbang.mall;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.selnevik.nvrenbang.R;
import com.selnevik.nvrenbang.activity.CommentDetailActivity;
import com.selnevik.nvrenbang.activity.GoodDetailActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class CommentDetailTest extends MallTest {

    private CommentDetailActivity activity;
    private ListView list;

    /** The first comment of the lipstick, opened from its detail page. */
    private void open() {
        GoodDetailActivity detail = openDetail(spec("玫瑰口红", 0));
        ((LinearLayout) detail.findViewById(R.id.ll_comments)).getChildAt(0).performClick();
        Intent intent = shadowOf(detail).getNextStartedActivity();
        activity = Robolectric.buildActivity(CommentDetailActivity.class, intent).setup().get();
        settle();
        list = (ListView) activity.findViewById(R.id.lv_list);
    }

    /** Rows: the comment, its two pictures, the likes, then the replies. */
    private int rows() {
        return list.getAdapter().getCount() - list.getFooterViewsCount();
    }

    @Test
    public void repliesPageWithoutSkippingAndShare() {
        open();
        // The first page holds 10 of the 12 replies, newest first, so row 4 is reply 12.
        assertEquals(4 + 10, rows());
        assertEquals("回复12", text(row(list, 4), R.id.tv_content));
        // Loading more adds the remaining 2, ending with reply 1 in row 15.
        activity.onLoadMore();
        settle();
        assertEquals(4 + 12, rows());
        assertEquals("回复1", text(row(list, 15), R.id.tv_content));

        activity.findViewById(R.id.iv_share).performClick();
        shown(activity, R.id.tv_wechat).performClick();
        assertEquals("微信客户端还未安装，快去安装吧！", lastToast());
    }

    @Test
    public void likeAndReply() {
        login();
        open();
        assertEquals("3", text(row(list, 3), R.id.tv_surpport_num));
        row(list, 3).findViewById(R.id.iv_circle).performClick();
        settle();
        assertEquals("4", text(row(list, 3), R.id.tv_surpport_num));

        activity.findViewById(R.id.bt_send).performClick();
        assertEquals("请输入内容", lastToast());
        EditText reply = (EditText) activity.findViewById(R.id.et_reply);
        reply.setText("同款好用");
        activity.findViewById(R.id.bt_send).performClick();
        settle();
        // After sending, the box is cleared and the new reply tops a first page that still holds
        // 10 replies.
        assertEquals("", reply.getText().toString());
        assertEquals("同款好用", text(row(list, 4), R.id.tv_content));
        assertEquals(4 + 10, rows());
    }

    @Test
    public void refreshLaysOutBeforeTheRepliesArrive() throws Exception {
        open();
        // Runs main-thread tasks one at a time and sleeps 10 ms when none are queued, so the
        // background request can finish. It stops after at most 1500 rounds, or once only the 4
        // fixed rows are left.
        activity.onRefresh();
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        for (int i = 0; i < 1500 && rows() != 4; i++) {
            if (looper.isIdle()) Thread.sleep(10); else looper.runOneTask();
        }
        assertEquals(4, rows());
        // The pull-to-refresh frame moves the list while the header rows are rebuilt.
        list.layout(list.getLeft(), list.getTop() + 1, list.getRight(), list.getBottom() + 1);
        // Even after the list has moved, the first page of replies must still arrive.
        settle();
        assertEquals(4 + 10, rows());
    }

    @Test
    public void replyNeedsLogin() {
        open();
        ((EditText) activity.findViewById(R.id.et_reply)).setText("好");
        activity.findViewById(R.id.bt_send).performClick();
        settle();
        // Without login(), sending ends in a failure toast.
        assertEquals("发送失败", lastToast());
    }
}
