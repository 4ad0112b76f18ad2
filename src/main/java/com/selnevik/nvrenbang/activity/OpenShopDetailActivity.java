/*
 * Shows the shop levels of one tier, chosen by the TYPE extra, along with its feature text and
 * privilege list. initNet posts the tier and marks the state view as loading, and the reload
 * button repeats it. onSuccess parses the reply and inflates one row per level: a tier icon, a fee
 * and subsidy line with a red-highlighted promo for tier 3, and a button that opens PayActivity.
 * The privilege list follows, with images loaded from URLs.
 */
package com.selnevik.nvrenbang.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.selnevik.nvrenbang.R;
import com.selnevik.nvrenbang.bean.OpenShopDetailBean;
import com.selnevik.nvrenbang.bean.RequestBean;
import com.selnevik.nvrenbang.bean.Result;
import com.selnevik.nvrenbang.utils.BitmapHelper;
import com.selnevik.nvrenbang.utils.ConstantValues;
import com.selnevik.nvrenbang.utils.Json_U;
import com.selnevik.nvrenbang.view.ContentViewGroup;

import java.util.List;

public class OpenShopDetailActivity extends BaseActivity implements View.OnClickListener {

    private int mType;
    private ViewGroup mLayoutTequan;
    private ViewGroup mLayoutShopContainer;
    private TextView mTvFeature;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_open_shop_detail);
        findViewById(R.id.iv_left).setOnClickListener(this);
        findViewById(R.id.iv_share).setOnClickListener(this);
        ((TextView) findViewById(R.id.tv_title_center)).setText("店铺详情");
        mTvFeature = (TextView) findViewById(R.id.tv_feature);
        mLayoutTequan = (ViewGroup) findViewById(R.id.layout_tequan_container);
        mLayoutShopContainer = (ViewGroup) findViewById(R.id.layout_shop_container);
        stateView.setOnReloadClickListener(new ContentViewGroup.OnReloadClickListener() {
            @Override
            public void onReloadClick() {
                initNet();
            }
        });
        // Defaults to 0 when absent; then no switch case matches, no tag icon is set, the promo
        // stays empty and "0" is sent as the type.
        mType = getIntent().getIntExtra("TYPE", 0);
        initNet();
    }

    private void initNet() {
        stateView.setCurrentState(ContentViewGroup.ResultState.LOADING);
        RequestBean requestBean = new RequestBean();
        requestBean.type = "" + mType;
        // The reply arrives in onSuccess or onError.
        request.post("https://api.shop.example/zbds/portal/api/financeproject/getsecdetail",
                "https://api.shop.example/zbds/portal/api/financeproject/getsecdetail", requestBean);
    }

    @Override
    public void onSuccess(Result result) {
        // Set before parsing, so a reply whose status is not 1 leaves an empty screen in the
        // success state.
        stateView.setCurrentState(ContentViewGroup.ResultState.SUCESS);
        OpenShopDetailBean openShopDetailBean = Json_U.fromJson(result.result, OpenShopDetailBean.class);
        if (openShopDetailBean.status == 1) {
            OpenShopDetailBean.DataBean data = openShopDetailBean.data;
            // When data is present, projectList and priList are read without null checks.
            if (data != null) {
                List<OpenShopDetailBean.DataBean.ProjectList> projectList = data.projectList;
                // Clears earlier rows so a reload does not duplicate the levels.
                mLayoutShopContainer.removeAllViews();
                for (int i = 0; i < projectList.size(); i++) {
                    final OpenShopDetailBean.DataBean.ProjectList bean = projectList.get(i);
                    View inflate = View.inflate(this, R.layout.item_shop_level, null);
                    ImageView tag = (ImageView) inflate.findViewById(R.id.iv_tag);
                    TextView name = (TextView) inflate.findViewById(R.id.tv_name);
                    TextView content = (TextView) inflate.findViewById(R.id.tv_des);
                    View openShop = inflate.findViewById(R.id.tv_open_shop);
                    // Stays empty except for tier 3; an empty promo gives the spans below zero
                    // length, so nothing is highlighted.
                    String promo = "";
                    switch (mType) {
                        case 1:
                            tag.setImageResource(R.drawable.ic_start2);
                            break;
                        case 2:
                            tag.setImageResource(R.drawable.ic_dia2);
                            break;
                        case 3:
                            tag.setImageResource(R.drawable.ic_crown2);
                            if (mType == 3) {
                                promo = "9月18日-12月18日，邀请开店补贴15%。";
                            }
                            break;
                    }
                    name.setText(bean.name);
                    // For example, lockphase 3000, firstRebate 10, investment 5 and estiprofit 8
                    // give "开店金额3000元，开店补贴10%，订单补贴5%，邀请补贴8%。".
                    String des = "开店金额" + bean.lockphase + "元，开店补贴" + bean.firstRebate + "%，订单补贴" + bean.investment + "%，邀请补贴" + bean.estiprofit + "%。";
                    SpannableString spannableString = new SpannableString(des + promo);
                    // Both spans start at des.length() and run to the end of the text, so only the
                    // promo is drawn white on red; with des of length 40 and promo of length 20
                    // they cover 40 to 60.
                    spannableString.setSpan(new ForegroundColorSpan(Color.WHITE), des.length(), des.length() + promo.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spannableString.setSpan(new BackgroundColorSpan(Color.RED), des.length(), des.length() + promo.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    content.setText(spannableString);
                    mLayoutShopContainer.addView(inflate);
                    openShop.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Raises the buy-shop flag in ConstantValues, a shared static, before
                            // launching payment, and clears the purchase-success flag after.
                            ConstantValues.IS_BUY_SHOP_BOOLEAN = true;
                            // CODE is forwarded from this activity's own intent, so it is null
                            // when that intent had none.
                            startActivity(new Intent(OpenShopDetailActivity.this, PayActivity.class)
                                    .putExtra("id", bean.id)
                                    .putExtra("MONEY", bean.lockphase)
                                    .putExtra("TYPE", mType)
                                    .putExtra("CODE", getIntent().getStringExtra("CODE")));
                            ConstantValues.OPENSHOP_BUY_SUCCES = false;
                            // Tier 3 closes this screen after starting payment; other tiers stay
                            // behind the payment screen.
                            if (mType == 3) {
                                finish();
                            }
                        }
                    });
                }
                OpenShopDetailBean.DataBean.ProjectTeseDo projectTeseDo = data.projectTeseDo;
                if (projectTeseDo != null) {
                    mTvFeature.setText(projectTeseDo.content);
                }
                for (int i = 0; i < data.priList.size(); i++) {
                    OpenShopDetailBean.DataBean.PriListBean priListBean = data.priList.get(i);
                    View view = View.inflate(this, R.layout.item_tequan, null);
                    ImageView iv = (ImageView) view.findViewById(R.id.iv_main);
                    TextView title = (TextView) view.findViewById(R.id.tv_title);
                    TextView content = (TextView) view.findViewById(R.id.tv_content);
                    // BitmapHelper loads the image from imgUrl into iv.
                    BitmapHelper.getBitmapUtils().display(iv, priListBean.imgUrl);
                    title.setText(priListBean.title);
                    content.setText(priListBean.description);
                    mLayoutTequan.addView(view);
                }
            }
        }
    }

    @Override
    public void onError() {
        stateView.setCurrentState(ContentViewGroup.ResultState.ERROR);
    }

    @Override
    public void onClick(View v) {
        // Only the back arrow has a case; clicks on iv_share reach this method and do nothing.
        switch (v.getId()) {
            case R.id.iv_left:
                finish();
                break;
        }
    }
}
