/*
 * Shows one goods spec: name, store, price, stock, description, comments and collect state. It
 * also lets the user collect or uncollect the spec or open the cart dialog. load posts two
 * requests with the spec id, TOP for the goods and BOTTOM for the spec and description; the TOP
 * reply then triggers COMMENTS with the goods id it returns. All replies come back through
 * onSuccess, which dispatches on the tag, so TOP and BOTTOM may be handled in either order. mGoods
 * and mSpec stay null until their replies are handled, and the click handlers check them before
 * acting.
 */
package com.selnevik.nvrenbang.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.selnevik.nvrenbang.R;
import com.selnevik.nvrenbang.bean.GoodDetailBottomBean;
import com.selnevik.nvrenbang.bean.GoodDetailTopBean;
import com.selnevik.nvrenbang.bean.MallCommentBean;
import com.selnevik.nvrenbang.bean.RequestBean;
import com.selnevik.nvrenbang.bean.Result;
import com.selnevik.nvrenbang.utils.AddCartUtils;
import com.selnevik.nvrenbang.utils.BitmapHelper;
import com.selnevik.nvrenbang.utils.Json_U;
import com.selnevik.nvrenbang.utils.ToastUtils;
import com.selnevik.nvrenbang.view.ContentViewGroup;

import org.json.JSONException;
import org.json.JSONObject;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * 商品详情. Extras: id, the spec id; goodId, the goods id.
 */
public class GoodDetailActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Request tags; each one passed to request.post is matched by a case in onSuccess.
     */
    private static final String TOP = "TOP";
    private static final String BOTTOM = "BOTTOM";
    private static final String COMMENTS = "COMMENTS";
    private static final String COLLECT = "COLLECT";
    private static final String UNCOLLECT = "UNCOLLECT";

    /**
     * The "id" extra; sent as requestBean.id for both page requests and used as the spec id for
     * collecting and the cart.
     */
    private String specId;
    /**
     * Id of the collection record. A non-empty value means collected, and it is the id sent to
     * uncollect. It is set from the BOTTOM reply and after each collect or uncollect reply.
     */
    private String collectionId;
    /**
     * Goods data from the TOP reply; null until that reply succeeds.
     */
    private GoodDetailTopBean.Data mGoods;
    /**
     * Spec data from the BOTTOM reply; while it is null the collect and cart buttons do nothing.
     */
    private GoodDetailBottomBean.MallGoodsSpec mSpec;
    private AddCartUtils addCartUtils;
    private ImageView iv_pic;
    private TextView tv_collect;
    private LinearLayout ll_comments;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_good_detail);
        specId = getIntent().getStringExtra("id");
        ((TextView) findViewById(R.id.tv_title_center)).setText("商品详情");
        findViewById(R.id.iv_left).setOnClickListener(this);
        iv_pic = (ImageView) findViewById(R.id.iv_pic);
        tv_collect = (TextView) findViewById(R.id.tv_collect);
        tv_collect.setOnClickListener(this);
        findViewById(R.id.tv_add_cart).setOnClickListener(this);
        findViewById(R.id.tv_buy).setOnClickListener(this);
        ll_comments = (LinearLayout) findViewById(R.id.ll_comments);
        addCartUtils = new AddCartUtils(this);
        // Reload repeats both page requests through load.
        stateView.setOnReloadClickListener(new ContentViewGroup.OnReloadClickListener() {
            @Override
            public void onReloadClick() {
                load();
            }
        });
        load();
    }

    private void load() {
        // Only a successful TOP reply clears this loading state; onError replaces it with the
        // error view.
        stateView.setCurrentState(ContentViewGroup.ResultState.LOADING);
        requestBean.id = specId;
        request.post(TOP, "https://api.shop.example/zbds//portal/api/mall/goods/detail", requestBean);
        // Both requests are in flight at once and share the same requestBean.id.
        request.post(BOTTOM, "https://api.shop.example/zbds//portal/api/mall/goods/description", requestBean);
    }

    @Override
    public void onSuccess(Result result) {
        switch (result.tag) {
            case TOP:
                GoodDetailTopBean topBean = Json_U.fromJson(result.result, GoodDetailTopBean.class);
                // Without goods data the page has nothing to show, so a failed TOP reply shows msg
                // and closes the screen.
                if (topBean.status != 1) {
                    ToastUtils.showToast(topBean.msg);
                    finish();
                    return;
                }
                // BOTTOM may already have filled its fields behind the loading view; they become
                // visible here.
                stateView.setCurrentState(ContentViewGroup.ResultState.SUCESS);
                mGoods = topBean.data;
                ((TextView) findViewById(R.id.tv_name)).setText(mGoods.name);
                ((TextView) findViewById(R.id.tv_subtitle)).setText(mGoods.subtitle);
                ((TextView) findViewById(R.id.tv_store)).setText("店铺：" + mGoods.mallStore.name);
                // A separate bean keeps comment paging out of the shared requestBean; comments are
                // looked up by goods id, first page, 10 per page.
                RequestBean bean = new RequestBean();
                bean.goodsId = mGoods.id;
                bean.pageNum = 1;
                bean.numPerPage = "10";
                request.post(COMMENTS, "https://api.shop.example/zbds//portal/api/mall/goodscomment/findgoodscommentsgrade", bean);
                break;
            case BOTTOM:
                GoodDetailBottomBean bottomBean = Json_U.fromJson(result.result, GoodDetailBottomBean.class);
                // A failed BOTTOM reply is ignored silently: price and picture stay empty and
                // mSpec stays null, which keeps collect and cart inert.
                if (bottomBean.status == 1) {
                    mSpec = bottomBean.data.mallGoodsSpec;
                    BitmapHelper.getBitmapUtils().display(iv_pic, mSpec.examplePic);
                    ((TextView) findViewById(R.id.tv_price)).setText("￥" + new DecimalFormat("0.00").format(Double.parseDouble(mSpec.platformPrice)));
                    ((TextView) findViewById(R.id.tv_stock)).setText(mSpec.value + "  库存" + mSpec.inventory + "件");
                    ((TextView) findViewById(R.id.tv_description)).setText(bottomBean.data.description);
                    // The initial collect state comes from the spec reply.
                    collectionId = mSpec.collectionId;
                    updateCollect();
                }
                break;
            case COMMENTS:
                MallCommentBean commentBean = Json_U.fromJson(result.result, MallCommentBean.class);
                if (commentBean.status == 1) {
                    showComments(commentBean);
                }
                break;
            case COLLECT:
            case UNCOLLECT:
                // These replies are read as raw JSON, because for COLLECT the data field holds the
                // new collection id as a plain value.
                try {
                    JSONObject object = new JSONObject(result.result);
                    if (object.getInt("status") != 1) {
                        ToastUtils.showToast(object.optString("msg"));
                        return;
                    }
                    // COLLECT stores the returned id; UNCOLLECT clears it to null, so the next tap
                    // collects again.
                    collectionId = COLLECT.equals(result.tag) ? object.getString("data") : null;
                    ToastUtils.showToast(COLLECT.equals(result.tag) ? "收藏成功" : "已取消收藏");
                    updateCollect();
                } catch (JSONException e) {
                    // A parse failure only logs; collectionId and the button keep their previous
                    // state.
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
    }

    private void showComments(MallCommentBean bean) {
        // Rows are cleared first so a repeated COMMENTS reply, e.g. after reload, replaces the
        // list rather than appending to it.
        ll_comments.removeAllViews();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        for (final MallCommentBean.Data data : bean.data) {
            View view = View.inflate(this, R.layout.item_good_comment2, null);
            ((TextView) view.findViewById(R.id.tv_name)).setText(data.student.nickname);
            ((TextView) view.findViewById(R.id.tv_content)).setText(data.comment);
            ((TextView) view.findViewById(R.id.tv_time)).setText(format.format(new Date(Long.parseLong(data.createTime))));
            ((RatingBar) view.findViewById(R.id.rating)).setRating(data.evaluation);
            BitmapHelper.getBitmapUtils().display((ImageView) view.findViewById(R.id.iv_head), data.student.picUrl);
            // Each row opens CommentDetailActivity with its own comment id; data is final so the
            // listener can capture it.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(GoodDetailActivity.this, CommentDetailActivity.class).putExtra("id", data.id));
                }
            });
            ll_comments.addView(view);
        }
        // The no-comment placeholder is visible only when the reply's list is empty.
        findViewById(R.id.tv_no_comment).setVisibility(bean.data.isEmpty() ? View.VISIBLE : View.GONE);
    }

    private void updateCollect() {
        // isEmpty treats both null and "" as not collected.
        boolean collected = !TextUtils.isEmpty(collectionId);
        tv_collect.setText(collected ? "已收藏" : "收藏");
        // The selected state lets the layout style the collected look.
        tv_collect.setSelected(collected);
    }

    @Override
    public void onError() {
        // Any failed request, including collect or comments, switches to the error view, whose
        // reload calls load again.
        stateView.setCurrentState(ContentViewGroup.ResultState.ERROR);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_left:
                finish();
                break;
            case R.id.tv_collect:
                // Until the BOTTOM reply arrives the collect state is unknown, so taps are
                // ignored.
                if (mSpec == null) {
                    return;
                }
                RequestBean bean = new RequestBean();
                // No collection id means create a collection for this spec; otherwise delete the
                // existing record by its id.
                if (TextUtils.isEmpty(collectionId)) {
                    bean.goodsSpecId = specId;
                    request.post(COLLECT, "https://api.shop.example/zbds//portal/api/mall/collectgoods/createcollectgoods", bean);
                } else {
                    // The delete request takes a list of ids; here it holds just the one record.
                    bean.ids = new ArrayList<>();
                    bean.ids.add(collectionId);
                    request.post(UNCOLLECT, "https://api.shop.example/zbds//portal/api/mall/collectgoods/deletecollectgoods", bean);
                }
                break;
            case R.id.tv_add_cart:
            case R.id.tv_buy:
                // Add-to-cart and buy open the same AddCartUtils dialog, and only after both TOP
                // and BOTTOM replies; isSpec "1" is passed as 1, anything else as 0.
                if (mGoods != null && mSpec != null) {
                    addCartUtils.showCart(specId, "1".equals(mGoods.isSpec) ? 1 : 0, iv_pic, mSpec.examplePic, mGoods.goodsType);
                }
                break;
            default:
                break;
        }
    }
}
