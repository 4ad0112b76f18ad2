/*
 * Drives the signed-in user's "mine" page in the mall: it inflates the layout, binds one click
 * listener to every entry, and fills the header, balances and order badges from a profile request.
 * initNetAndData sends a profile post, but only when the stored IS_LOGIN flag is true. It always
 * sends a customer-service phone post as well. Both replies come back through onSuccess, keyed by
 * the request tag, and are stored in data and customerPhone. onClick and onActivityResult read
 * those fields later. Most entries open a screen only when the user is logged in; otherwise
 * LoginActivity opens, and its result code decides whether the page reloads or resets to the
 * logged-out look.
 */
package com.selnevik.nvrenbang.fragment;

import android.app.AlertDialog;
import com.selnevik.nvrenbang.activity.ListActivity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.selnevik.nvrenbang.R;
import com.selnevik.nvrenbang.activity.AcountNextActivity;
import com.selnevik.nvrenbang.activity.ChargeActivity;
import com.selnevik.nvrenbang.activity.CouponActivity;
import com.selnevik.nvrenbang.activity.CustomerListActivity;
import com.selnevik.nvrenbang.activity.H5ShowActivity;
import com.selnevik.nvrenbang.activity.HotIssueActivity;
import com.selnevik.nvrenbang.activity.LanDanActivity;
import com.selnevik.nvrenbang.activity.LoginActivity;
import com.selnevik.nvrenbang.activity.MallCollectActivity;
import com.selnevik.nvrenbang.activity.MyChargeCodeActivity;
import com.selnevik.nvrenbang.activity.MyInviteActivity;
import com.selnevik.nvrenbang.activity.MyPointActivity;
import com.selnevik.nvrenbang.activity.MySettingsActivity;
import com.selnevik.nvrenbang.activity.OpenShopActivity;
import com.selnevik.nvrenbang.activity.OpenShopGiftActivity;
import com.selnevik.nvrenbang.activity.OrderListActivity;
import com.selnevik.nvrenbang.activity.PointDetailActivity;
import com.selnevik.nvrenbang.activity.PointMallActivity;
import com.selnevik.nvrenbang.activity.RedCoinActivity;
import com.selnevik.nvrenbang.activity.ServiceCenterActivity;
import com.selnevik.nvrenbang.activity.YueActivity;
import com.selnevik.nvrenbang.activity.ZhongLianActivity;
import com.selnevik.nvrenbang.bean.Bus_NoticeBean;
import com.selnevik.nvrenbang.bean.Result;
import com.selnevik.nvrenbang.bean.ShopMineBean;
import com.selnevik.nvrenbang.utils.BitmapHelper;
import com.selnevik.nvrenbang.utils.ConstantValues;
import com.selnevik.nvrenbang.utils.Json_U;
import com.selnevik.nvrenbang.utils.SPUtil;
import com.selnevik.nvrenbang.utils.ScreenUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import com.selnevik.nvrenbang.view.ContentViewGroup;

import org.json.JSONException;
import org.json.JSONObject;

public class ShopMineFragment extends BaseFragment implements View.OnClickListener{

    /**
     * Tag passed as the first argument of the profile post; onSuccess matches result.tag against
     * it to route the reply to handleMine.
     */
    private static final String MINE = "MINE";
    private ImageView mUserHead;
    private TextView mUserName;
    private TextView mMoneyTang;
    private TextView mStayPayCount;
    private TextView mStayShipCount;
    private TextView mStayReciveCount;
    private TextView mUncommentCount;
    private TextView mTuikuanCount;
    private TextView mTvRedCoin;
    private TextView mTvYue;
    private TextView mTvId;
    private TextView mExplorRecord;
    private TextView mCollectGood;
    private TextView mCollectShop;
    private TextView mDaijin;
    private TextView mYouhui;
    private TextView mMsgCount;
    private ImageView mIvLevel;
    /**
     * Last profile payload. It stays null until handleMine sees status 1, so the click cases that
     * read it check for null first and do nothing before the first load.
     */
    private ShopMineBean.Data data;
    private View mTvToLogin;
    private int isSaleMan = -1;
    private TextView mLiuDuPoint;
    private TextView mZhongLiangPoint;
    /**
     * Copied from the profile payload and passed to the account screen under the "CODE" extra.
     */
    private String mInviteCode;
    /**
     * Static handle to the live fragment, set in onCreate and cleared in onDestroy.
     */
    public static ShopMineFragment sInstance;
    private View mLayoutLandan;
    private TextView tv_phone;
    /**
     * Filled only by the customer-setting reply. The service entry stays inert while it is empty.
     */
    private String customerPhone;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration here is paired with the unregister in onDestroy, so events reach the
        // fragment for its whole lifetime, even while its view is hidden.
        EventBus.getDefault().register(this);
        sInstance = this;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Clears the static handle only if it still points at this instance, so a newer fragment
        // that has already replaced it keeps its reference.
        if (sInstance == this) {
            sInstance = null;
        }
    }
    @Override
    protected View getFragmentView() {
        return View.inflate(context, R.layout.fragment_mine_mall, null);
    }

    @Override
    public boolean getTitleEnable() {
        return false;
    }

    @Override
    protected void initView() {
        //添加statusbar
        View title = fragmentView.findViewById(R.id.title_mine);
        // Pads the title bar by the status bar height so its content starts below the status bar
        // rather than under it.
        title.setPadding(0,ScreenUtils.getStatusBarHeight(context),0,0);

        fragmentView.findViewById(R.id.collect_good).setOnClickListener(this);
        fragmentView.findViewById(R.id.total_order).setOnClickListener(this);
        fragmentView.findViewById(R.id.uncomment).setOnClickListener(this);
        fragmentView.findViewById(R.id.stay_pay).setOnClickListener(this);
        fragmentView.findViewById(R.id.stay_recive).setOnClickListener(this);
        fragmentView.findViewById(R.id.stay_ship).setOnClickListener(this);
        fragmentView.findViewById(R.id.tuikuan).setOnClickListener(this);
        fragmentView.findViewById(R.id.tv_xuni_order).setOnClickListener(this);
        fragmentView.findViewById(R.id.iv_setting).setOnClickListener(this);
        fragmentView.findViewById(R.id.message_layout).setOnClickListener(this);
        fragmentView.findViewById(R.id.ll_sweet).setOnClickListener(this);
        fragmentView.findViewById(R.id.layout_openshow).setOnClickListener(this);
        fragmentView.findViewById(R.id.layout_kefu).setOnClickListener(this);
        fragmentView.findViewById(R.id.layout_about).setOnClickListener(this);
        fragmentView.findViewById(R.id.tv_to_charge).setOnClickListener(this);
        fragmentView.findViewById(R.id.ll_point_mall).setOnClickListener(this);
        fragmentView.findViewById(R.id.ll_account_setting).setOnClickListener(this);
        fragmentView.findViewById(R.id.hot_issue).setOnClickListener(this);
        fragmentView.findViewById(R.id.ll_invite).setOnClickListener(this);
        fragmentView.findViewById(R.id.layout_redcoin).setOnClickListener(this);
        fragmentView.findViewById(R.id.coupon).setOnClickListener(this);
        fragmentView.findViewById(R.id.layout_yue).setOnClickListener(this);

        fragmentView.findViewById(R.id.ll_shop_gift).setOnClickListener(this);
        fragmentView.findViewById(R.id.layout_zhongliang).setOnClickListener(this);
        fragmentView.findViewById(R.id.layout_liudu_point).setOnClickListener(this);
        fragmentView.findViewById(R.id.ll_my_point).setOnClickListener(this);
        fragmentView.findViewById(R.id.ll_my_charge_code).setOnClickListener(this);
        fragmentView.findViewById(R.id.layout_service).setOnClickListener(this);

        mLayoutLandan = fragmentView.findViewById(R.id.ll_landan);
        mLayoutLandan.setOnClickListener(this);

        mUserHead = (ImageView) fragmentView.findViewById(R.id.iv_head);
        mUserName = (TextView) fragmentView.findViewById(R.id.tv_name);
        mIvLevel = (ImageView) fragmentView.findViewById(R.id.iv_level);


        mMsgCount = (TextView) fragmentView.findViewById(R.id.tv_msg_count);

        mStayPayCount = (TextView) fragmentView.findViewById(R.id.stay_pay_count);
        mStayShipCount = (TextView) fragmentView.findViewById(R.id.stay_ship_count);
        mStayReciveCount = (TextView) fragmentView.findViewById(R.id.stay_recive_count);
        mUncommentCount = (TextView) fragmentView.findViewById(R.id.uncomment_count);
        mTuikuanCount = (TextView) fragmentView.findViewById(R.id.tuikuan_count);
        mTvRedCoin = (TextView) fragmentView.findViewById(R.id.tv_red_coin);
        mTvYue = (TextView) fragmentView.findViewById(R.id.tv_yue);
        mTvId = (TextView) fragmentView.findViewById(R.id.tv_id);
        tv_phone = (TextView) fragmentView.findViewById(R.id.tv_phone);

        mTvToLogin = fragmentView.findViewById(R.id.tv_to_login);
        mTvToLogin.setOnClickListener(this);
        mLiuDuPoint = (TextView) fragmentView.findViewById(R.id.tv_liudu_point);
        mZhongLiangPoint = (TextView) fragmentView.findViewById(R.id.tv_zhonglian_point);

        // Uses the stored login flag to swap the login prompt for the user panel right away,
        // before any profile reply has arrived; handleMine repeats the swap once real data is in.
        if (SPUtil.getBoolean(context,"IS_LOGIN",false)){
            mTvToLogin.setVisibility(View.GONE);
            fragmentView.findViewById(R.id.layout_user_info).setVisibility(View.VISIBLE);
        }

        // The retry control on the error state simply re-runs both requests.
        stateView.setOnReloadClickListener(new ContentViewGroup.OnReloadClickListener() {
            @Override
            public void onReloadClick() {
                initNetAndData();
            }
        });
    }

    @Override
    public void initNetAndData() {
        // The LOADING state is entered only for the profile request. The customer-phone request
        // below is sent on every call, logged in or not, and uses its own URL as its tag.
        if (SPUtil.getBoolean(context, "IS_LOGIN", false)) {
            stateView.setCurrentState(ContentViewGroup.ResultState.LOADING);
            request.post(MINE, "https://api.shop.example/zbds/portal/api/my/studentmember/findMyInfo", null);
        }
        request.post("https://api.shop.example/zbds/portal/system/api/setting/customer",
                "https://api.shop.example/zbds/portal/system/api/setting/customer",null);
    }

    @Override
    protected void onSuccess(Result result) {
        // Any successful reply, including the customer-phone one, moves the state view to success,
        // whichever request it answers.
        stateView.setCurrentState(ContentViewGroup.ResultState.SUCESS);
        switch (result.tag) {
            case MINE:
                handleMine(result.result);
                break;
            case "https://api.shop.example/zbds/portal/system/api/setting/customer":
                // getJSONObject and getString throw JSONException when the key is missing or has
                // the wrong type, so a reply without data or customerPhone ends in the catch and
                // leaves the phone line unchanged.
                try {
                    JSONObject jsonObject = new JSONObject(result.result);
                    int status = jsonObject.getInt("status");
                    if(status == 1){
                        JSONObject data = jsonObject.getJSONObject("data");
                        if(data != null){
                            customerPhone = data.getString("customerPhone");
                            tv_phone.setText("客服电话："+customerPhone);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
        }
    }
    /**
     * Parses the profile reply and, when status is 1, shows the user panel and copies each field
     * into its view. For any other status every view keeps its previous content, and data keeps
     * the previous payload.
     */
    private void handleMine(String result) {
        ShopMineBean mineBean = Json_U.fromJson(result, ShopMineBean.class);
        if (mineBean.status == 1) {
            mTvToLogin.setVisibility(View.GONE);
            fragmentView.findViewById(R.id.layout_user_info).setVisibility(View.VISIBLE);
            data = mineBean.data;
            BitmapHelper.getBitmapUtils().display(mUserHead, data.picUrl);
            mUserName.setText(data.nickname);
            // The level badge is loaded as an image, using gradeName as its source.
            BitmapHelper.getBitmapUtils().display(mIvLevel, data.gradeName);
            mTvRedCoin.setText(data.redCoin);
            mLiuDuPoint.setText(data.integralPoint);
            mZhongLiangPoint.setText(data.zoomPoint);

            // Each order badge goes through setCount, which hides zero or empty counts and
            // shortens long ones.
            setCount(mStayPayCount, data.pendingpayment);
            setCount(mStayShipCount, data.tobeshipped);
            setCount(mStayReciveCount, data.receiptofgoods);
            setCount(mUncommentCount, data.tobeevaluated);
            setCount(mTuikuanCount, data.refundaftersale);
            mTvYue.setText(data.account +"元");
            mTvId.setText("ID:" + data.identifier);
            mInviteCode = data.inviteCode;
            // The entry is shown only when singleBlue is present. Nothing in this class hides it
            // again, so it stays visible after later loads.
            if(data.singleBlue != null){
                mLayoutLandan.setVisibility(View.VISIBLE);
            }
        }
    }



    /**
     * Shows a count badge only for a non-empty value other than "0". TextUtils.isEmpty also treats
     * null as empty, so a missing count hides the badge. Values of one or two characters are shown
     * as they are, for example "7" or "12". Longer values keep their first two characters plus an
     * ellipsis, so "123" shows as "12...".
     */
    private void setCount(TextView view,String count){
        if (TextUtils.isEmpty(count) || count.equals("0")) {
            view.setVisibility(View.GONE);
        }else{
            view.setVisibility(View.VISIBLE);
            if(count.length() < 3){
                view.setText(count);
            }else{
                view.setText(count.substring(0,2)+"...");
            }
        }
    }
    @Override
    public void onClick(View v) {
        // The first switch handles the three entries that need no login and returns right away.
        // Every other id falls through to the login check below.
        switch (v.getId()){
            case R.id.layout_kefu:
                startActivity(new Intent(context, ServiceCenterActivity.class));
                return;
            case R.id.layout_service:
                // Nothing happens until the customer-setting reply has filled customerPhone. After
                // that, a confirmation dialog shows the number first.
                if(!TextUtils.isEmpty(customerPhone)){
                    android.app.AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    builder.setMessage("呼叫："+customerPhone);
                    builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // ACTION_DIAL with a tel: URI opens the dialer with the number filled
                            // in. The user still has to place the call there.
                            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"+ customerPhone));
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                            dialog.dismiss();
                        }
                    });
                    builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    builder.create().show();
                }
                return;
            case R.id.layout_about:
                // Uses the about-us URL from the shared URL bean when that bean has been loaded.
                // Otherwise it passes URL_TYPE 3 and leaves the choice of page to H5ShowActivity.
                if(ConstantValues.sAllUrlBean != null){
                    startActivity(new Intent(context, H5ShowActivity.class)
                            .putExtra("url",ConstantValues.sAllUrlBean.data.aboutUsUrl));
                }else{
                    startActivity(new Intent(context, H5ShowActivity.class).putExtra("URL_TYPE",3));
                }
                return;
        }
        // Logged-out taps on any other entry open the login screen with request code 1;
        // onActivityResult then decides what the page does next.
        if (!SPUtil.getBoolean(context, "IS_LOGIN", false)) {
            Intent intent = new Intent(context, LoginActivity.class);
            intent.setFlags(0);
            startActivityForResult(intent,1);
        } else {
            switch (v.getId()) {

                case R.id.iv_setting:
                    Intent intent_setting = new Intent();
                    intent_setting.setClass(getActivity(), MySettingsActivity.class);
                    startActivity(intent_setting);
                    break;


                case R.id.message_layout:
                    startActivity(new Intent(context, ListActivity.class).putExtra("color_change",true));
                    break;
                // Passes the current avatar, nickname, sex and invite code so the account screen
                // can start from them. It uses request code 9, but onActivityResult only looks at
                // the result code.
                case R.id.ll_account_setting:
                    if (data != null) {
                        String img = data.picUrl;
                        String name = data.nickname;
                        int sex = data.sex;
                        Intent intent = new Intent();
                        intent.setClass(getContext(), AcountNextActivity.class);
                        intent.putExtra("img", img);
                        intent.putExtra("name", name);
                        intent.putExtra("sex", sex);
                        intent.putExtra("CODE", mInviteCode);
                        startActivityForResult(intent, 9);
                    }
                    break;


                case R.id.layout_redcoin:
                    startActivityForResult(new Intent(context,RedCoinActivity.class),7);
                    break;
                case R.id.layout_yue:
                    if (data != null) {
                        // The wallet balance goes through under the "MONEY" key. The same key and
                        // value are also sent to the charge, point-detail and other point screens
                        // below.
                        startActivityForResult(new Intent(context,YueActivity.class).putExtra("MONEY",data.account),7);
                    }
                    break;
                case R.id.tv_to_charge:
                    if (data != null) {
                        startActivityForResult(new Intent(context,ChargeActivity.class).putExtra("MONEY",data.account),0);
                    }
                    break;

                case R.id.layout_liudu_point:
                    if (data != null) {
                        startActivity(new Intent(context,PointDetailActivity.class).putExtra("MONEY",data.account));
                    }
                    break;
                case R.id.layout_zhongliang:
                    if (data != null) {
                        startActivityForResult(new Intent(context,ZhongLianActivity.class).putExtra("MONEY",data.account),7);
                    }
                    break;
                case R.id.total_order:
                    // The order entries share one list screen and differ only by orderStatus: 0
                    // for total_order, 1 stay_pay, 2 stay_ship, 3 stay_recive, 4 uncomment and 5
                    // tv_xuni_order.
                    startActivity(new Intent(context,OrderListActivity.class).putExtra("orderStatus",0));
                    break;
                case R.id.tv_xuni_order:
                    startActivity(new Intent(context,OrderListActivity.class).putExtra("orderStatus",5));
                    break;
                case R.id.stay_pay:
                    startActivity(new Intent(context,OrderListActivity.class).putExtra("orderStatus",1));
                    break;
                case R.id.stay_ship:
                    startActivity(new Intent(context,OrderListActivity.class).putExtra("orderStatus",2));
                    break;
                case R.id.stay_recive:
                    startActivity(new Intent(context,OrderListActivity.class).putExtra("orderStatus",3));
                    break;
                case R.id.uncomment:
                    startActivity(new Intent(context,OrderListActivity.class).putExtra("orderStatus",4));
                    break;
                case R.id.tuikuan:
                    startActivity(new Intent(context,CustomerListActivity.class));
                    break;
                case R.id.layout_openshow:
                    startActivity(new Intent(context,OpenShopActivity.class));
                    break;
                case R.id.ll_my_charge_code:
                    startActivityForResult(new Intent(context,MyChargeCodeActivity.class),999);
                    break;
                case R.id.ll_landan:
                    // Sends singleBlue as the "MONEY" extra. The entry only becomes visible after
                    // handleMine has seen a non-null singleBlue.
                    startActivity(new Intent(context,LanDanActivity.class).putExtra("MONEY",data.singleBlue));
                    break;
                case R.id.ll_my_point:
                    if (data != null) {
                        // Both point balances go through as strings taken from the last profile
                        // payload.
                        startActivityForResult(new Intent(context,MyPointActivity.class)
                                .putExtra("POINT_LIUDU",data.integralPoint)
                                .putExtra("POINT_ZHONGLIAN",data.zoomPoint),999);
                    }
                    break;


                case R.id.ll_shop_gift:
                    startActivity(new Intent(context,OpenShopGiftActivity.class));
                    break;
                case R.id.ll_point_mall:
                    startActivity(new Intent(context,PointMallActivity.class));
                    break;
                case R.id.collect_good:
                    // Opens the favourites screen on its goods tab, passing the screen's own GOOD
                    // constant as "type".
                    startActivityForResult(new Intent(context,MallCollectActivity.class).putExtra("type",MallCollectActivity.GOOD),0);
                    break;

                case R.id.hot_issue:
                    startActivity(new Intent(context, HotIssueActivity.class));
                    break;
                case R.id.ll_invite:
                    startActivity(new Intent(context, MyInviteActivity.class));
                    break;
                case R.id.coupon:
                    startActivity(new Intent(context, CouponActivity.class));
                    break;
            }
        }
    }


    /**
     * Branches on resultCode alone, not on requestCode, so a screen started with any request code
     * (0, 1, 7, 9 or 999) that finishes with one of these codes gets the same handling.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        switch (resultCode) {
            // Result 0 reloads and shows the user panel, but only when a data Intent came back
            // with it. If no Intent comes back, the page stays as it is.
            case 0:
                if (data!=null){
                    initNetAndData();
                    mTvToLogin.setVisibility(View.GONE);
                    fragmentView.findViewById(R.id.layout_user_info).setVisibility(View.VISIBLE);
                }
                break;
            // Result 1 restores the logged-out look: the login prompt is shown, the balances go
            // back to zero text, the avatar to the default image, and every order badge is hidden.
            // The data field and the stored login flag are left untouched here.
            case 1:
                mTvToLogin.setVisibility(View.VISIBLE);
                fragmentView.findViewById(R.id.layout_user_info).setVisibility(View.GONE);
                mTvRedCoin.setText("0");
                mLiuDuPoint.setText("0");
                mZhongLiangPoint.setText("0");
                mTvYue.setText("0.00");
                mUserHead.setImageResource(R.drawable.head_default);
                mStayPayCount.setVisibility(View.INVISIBLE);
                mStayReciveCount.setVisibility(View.INVISIBLE);
                mUncommentCount.setVisibility(View.INVISIBLE);
                mTuikuanCount.setVisibility(View.INVISIBLE);
                mStayShipCount.setVisibility(View.INVISIBLE);
                break;
            // Result 2 re-runs both requests without touching visibility; the profile reply then
            // updates the views.
            case 2:
                initNetAndData();
                break;
        }
    }



    @Override
    protected void onFailed() {

    }

    @Override
    protected void onError() {
        // A request error switches the state view to its error page, whose reload button re-runs
        // initNetAndData.
        stateView.setCurrentState(ContentViewGroup.ResultState.ERROR);
    }

    @Subscribe
    public void onEventMainThread(Bus_NoticeBean bean){
        context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                setNotice();
            }
        });
    }

    public void setNotice(){

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // The host can hide and show this fragment instead of recreating it, so both requests are
        // sent again each time it becomes visible. That keeps balances and badges current after
        // work done on other tabs.
        if(!hidden){
            initNetAndData();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
