package com.selnevik.nvrenbang.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.selnevik.nvrenbang.R;
import com.selnevik.nvrenbang.activity.BalanceActivity;
import com.selnevik.nvrenbang.adapter.AddCartAdapter;
import com.selnevik.nvrenbang.bean.AddCartHeadBean;
import com.selnevik.nvrenbang.bean.AddCartListBean;
import com.selnevik.nvrenbang.bean.BaseBean;
import com.selnevik.nvrenbang.bean.CartListBean;
import com.selnevik.nvrenbang.bean.RequestBean;
import com.selnevik.nvrenbang.bean.Result;
import com.selnevik.nvrenbang.bean.SpecListBean;
import com.selnevik.nvrenbang.bean.UpdateCartSpecBean;
import com.selnevik.nvrenbang.view.BaseView;
import com.selnevik.nvrenbang.view.DialogCenter;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 加入购物车/立即购买的规格弹窗. The same popup changes the spec of a cart line (changeSpec).
 */
public class AddCartUtils extends BaseView implements View.OnClickListener {

    private static final String SPEC_LIST = "spec_list";
    private static final String GOODS_DATA = "goods_data";
    private static final String ADD_CART = "add_cart";
    private static final String CHANGE_SPEC = "change_spec";

    public interface OnSpecChangedListener {
        void onSpecChanged(CartListBean.MallGoodsEntity goods);
    }

    private Activity context;
    private DialogCenter mDialog;
    private ImageView iv_pic;
    private TextView tv_price;
    private TextView tv_stock;
    private TextView tv_num;
    private List<AddCartListBean> mSpecs = new ArrayList<>();
    private AddCartAdapter mAdapter;
    private String specId;
    private String goodsId;
    private int inventory;
    private int quantity;
    private int ifHaveSpec;
    private String cartId;
    private OnSpecChangedListener mListener;

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == AddCartAdapter.UPDATE_GOODS) {
                mAdapter.notifyDataSetChanged();
                RequestBean bean = new RequestBean();
                bean.mallGoodsSpec = bean.new MallGoodsSpecEntity();
                bean.mallGoodsSpec.goodsId = goodsId;
                bean.mallGoodsSpec.specaValueId = mSpecs.get(0).checkId;
                bean.mallGoodsSpec.specbValueId = mSpecs.get(1).checkId;
                bean.mallGoodsSpec.speccValueId = mSpecs.get(2).checkId;
                request.post(GOODS_DATA, "https://api.shop.example/zbds//portal/api/mall/goodsspec/getgoodsspec", bean);
            }
        }
    };

    public AddCartUtils(Context context) {
        this.context = (Activity) context;
        mDialog = new DialogCenter(this.context);
        mDialog.setContentView(R.layout.dialog_add_cart);
        View view = mDialog.getContentView();
        iv_pic = (ImageView) view.findViewById(R.id.iv_pic);
        tv_price = (TextView) view.findViewById(R.id.tv_price);
        tv_stock = (TextView) view.findViewById(R.id.tv_stock);
        tv_num = (TextView) view.findViewById(R.id.tv_num);
        mAdapter = new AddCartAdapter(handler, context, mSpecs);
        ((ListView) view.findViewById(R.id.lv_spec)).setAdapter(mAdapter);
        view.findViewById(R.id.reduce).setOnClickListener(this);
        view.findViewById(R.id.add).setOnClickListener(this);
        view.findViewById(R.id.bt_add_cart).setOnClickListener(this);
        view.findViewById(R.id.bt_buy).setOnClickListener(this);
        view.findViewById(R.id.bt_confirm).setOnClickListener(this);
    }

    /**
     * Opens the popup for a spec: ifHaveSpec 1 lists the goods' specs to choose from. iv and
     * goodsType are not needed by the popup.
     */
    public void showCart(String specId, int ifHaveSpec, ImageView iv, String picUrl, String goodsType) {
        show(specId, ifHaveSpec, picUrl, null, null);
    }

    /**
     * 购物车修改规格: the popup confirms the chosen spec for the cart line.
     */
    public void changeSpec(String cartId, String specId, String picUrl, OnSpecChangedListener listener) {
        show(specId, 1, picUrl, cartId, listener);
    }

    private void show(String specId, int ifHaveSpec, String picUrl, String cartId, OnSpecChangedListener listener) {
        this.specId = specId;
        this.ifHaveSpec = ifHaveSpec;
        this.cartId = cartId;
        mListener = listener;
        quantity = 1;
        inventory = 0;
        mSpecs.clear();
        mAdapter.notifyDataSetChanged();
        BitmapHelper.getBitmapUtils().display(iv_pic, picUrl);
        View view = mDialog.getContentView();
        view.findViewById(R.id.ll_quantity).setVisibility(cartId == null ? View.VISIBLE : View.GONE);
        view.findViewById(R.id.bt_add_cart).setVisibility(cartId == null ? View.VISIBLE : View.GONE);
        view.findViewById(R.id.bt_buy).setVisibility(cartId == null ? View.VISIBLE : View.GONE);
        view.findViewById(R.id.bt_confirm).setVisibility(cartId == null ? View.GONE : View.VISIBLE);
        updateHead(null, null);
        mDialog.show();
        RequestBean bean = new RequestBean();
        bean.id = specId;
        request.post(SPEC_LIST, "https://api.shop.example/zbds//portal/api/mall/goodsspec/findgoodsspec", bean);
    }

    private void updateHead(String price, String pic) {
        if (price != null) {
            tv_price.setText("￥" + new DecimalFormat("0.00").format(Double.parseDouble(price)));
        }
        if (pic != null) {
            BitmapHelper.getBitmapUtils().display(iv_pic, pic);
        }
        tv_stock.setText("库存" + inventory + "件");
        tv_num.setText(String.valueOf(quantity));
    }

    @Override
    public void onSuccess(Result result) {
        switch (result.tag) {
            case SPEC_LIST:
                SpecListBean specListBean = Json_U.fromJson(result.result, SpecListBean.class);
                if (specListBean.status != 1) {
                    ToastUtils.showToast(specListBean.msg);
                    return;
                }
                SpecListBean.DataEntity data = specListBean.data;
                SpecListBean.MallGoodsSpecEntity spec = data.mallGoodsSpec;
                goodsId = spec.goodsId;
                inventory = Integer.parseInt(spec.inventory);
                if (ifHaveSpec == 1) {
                    mSpecs.add(new AddCartListBean(data.specANameId, data.specAName, data.specAvalues, data.specAName == null, spec.specaValueId, null));
                    mSpecs.add(new AddCartListBean(data.specBNameId, data.specBName, data.specBvalues, data.specBName == null, spec.specbValueId, null));
                    mSpecs.add(new AddCartListBean(data.specCNameId, data.specCName, data.specCvalues, data.specCName == null, spec.speccValueId, null));
                    mAdapter.notifyDataSetChanged();
                }
                updateHead(spec.platformPrice, spec.examplePic);
                break;
            case GOODS_DATA:
                AddCartHeadBean headBean = Json_U.fromJson(result.result, AddCartHeadBean.class);
                if (headBean.status == 1) {
                    specId = headBean.data.id;
                    inventory = Integer.parseInt(headBean.data.inventory);
                    quantity = Math.max(1, Math.min(quantity, inventory));
                    updateHead(headBean.data.platformPrice, headBean.data.examplePic);
                } else {
                    // No goods for the chosen values: nothing can be bought until another is chosen.
                    inventory = 0;
                    updateHead(null, null);
                    ToastUtils.showToast(headBean.msg);
                }
                break;
            case ADD_CART:
                BaseBean bean = Json_U.fromJson(result.result, BaseBean.class);
                if (bean.status == 1) {
                    SPUtil.putBoolean(context, "ifRefreshCart", true);
                    ToastUtils.showToast("加入购物车成功");
                    mDialog.dismiss();
                } else {
                    ToastUtils.showToast(bean.msg);
                }
                break;
            case CHANGE_SPEC:
                UpdateCartSpecBean updateBean = Json_U.fromJson(result.result, UpdateCartSpecBean.class);
                if (updateBean.status == 1) {
                    mDialog.dismiss();
                    mListener.onSpecChanged(updateBean.data);
                } else {
                    ToastUtils.showToast(updateBean.msg);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onError() {
        ToastUtils.showToast("网络错误，请重试");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.reduce:
                if (quantity > 1) {
                    quantity--;
                }
                updateHead(null, null);
                break;
            case R.id.add:
                if (quantity < inventory) {
                    quantity++;
                    updateHead(null, null);
                } else {
                    ToastUtils.showToast("超出最大库存,最大库存为" + inventory);
                }
                break;
            case R.id.bt_add_cart:
                if (checkStock()) {
                    RequestBean bean = new RequestBean();
                    bean.goodsSpecId = specId;
                    bean.quantity = String.valueOf(quantity);
                    request.post(ADD_CART, "https://api.shop.example/zbds//portal/api/mall/cart/createmallcart", bean);
                }
                break;
            case R.id.bt_buy:
                if (checkStock()) {
                    mDialog.dismiss();
                    context.startActivity(new Intent(context, BalanceActivity.class).putExtra("fromCart", false)
                            .putExtra("specId", specId).putExtra("quantity", quantity));
                }
                break;
            case R.id.bt_confirm:
                if (checkStock()) {
                    RequestBean bean = new RequestBean();
                    bean.id = cartId;
                    bean.goodsSpecId = specId;
                    request.post(CHANGE_SPEC, "https://api.shop.example/zbds//portal/api/mall/cart/updatecartspec", bean);
                }
                break;
            default:
                break;
        }
    }

    private boolean checkStock() {
        if (inventory < 1) {
            ToastUtils.showToast("库存不足");
            return false;
        }
        return true;
    }
}
