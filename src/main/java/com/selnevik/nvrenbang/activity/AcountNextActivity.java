/*
 * Shows and edits the signed-in user's account settings: avatar, nickname, phone, sex and
 * password, plus WeChat and QQ binding and logout. Starting values come from the launching Intent
 * and from SPUtil, and edits are sent as POST requests through the inherited request helper. Each
 * request carries a string tag, and onSuccess switches on that same tag to handle the reply. Child
 * screens report back through onActivityResult, and login SDK callbacks arrive as Handler
 * messages. Any successful edit sets HAVE_CHANGE as the result so the caller can refresh, while a
 * successful logout sets LOG_OUT and closes the screen.
 */
package com.selnevik.nvrenbang.activity;

import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selnevik.nvrenbang.R;
import com.selnevik.nvrenbang.bean.ChangeSexBean;
import com.selnevik.nvrenbang.bean.LoginBackBean;
import com.selnevik.nvrenbang.bean.RequestBean;
import com.selnevik.nvrenbang.bean.Result;
import com.selnevik.nvrenbang.bean.SSO_UserBean;
import com.selnevik.nvrenbang.global.MyApplication;
import com.selnevik.nvrenbang.utils.BitmapHelper;
import com.selnevik.nvrenbang.utils.GetImgUtil;
import com.selnevik.nvrenbang.utils.Json_U;
import com.selnevik.nvrenbang.utils.MultiUtil;
import com.selnevik.nvrenbang.utils.SPUtil;
import com.selnevik.nvrenbang.utils.ShareMethodUtils;
import com.selnevik.nvrenbang.utils.ToastUtils;
import com.selnevik.nvrenbang.view.ContentViewGroup;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The click listener for every row, bind entry and back icon; all of them share the single switch
 * in onClick.
 */
public class AcountNextActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Result codes returned to the launching activity. LOG_OUT means the session was cleared, and
     * HAVE_CHANGE means at least one profile field was updated.
     */
    public final static int LOG_OUT = 1;
    public final static int HAVE_CHANGE = 2;
    /**
     * Message codes that handlerforbind switches on when login and binding callbacks are posted to
     * it.
     */
    public static final int QQClientNotValid = 10;
    public static final int QQLogin_success = 11;
    public static final int WeChatLogin_success = 12;
    public static final int WeChatClientNotValid = 13;
    public static final int WeChatCancelBind = 20;
    public static final int QQCancelBind = 21;

    /**
     * Holds whichever dialog was opened last, the password dialog or the sex dialog; the "login"
     * and "sex" replies dismiss it.
     */
    private AlertDialog dialog = null;
    public ShareMethodUtils sharemethodutils = new ShareMethodUtils();

    private Button bt_sure;
    private Button bt_cancle;
    private EditText et_now_pwd;
    private View view;
    private View sexView;

    /**
     * Clickable rows for each setting. The tv* views next to them show the current values.
     */
    private RelativeLayout rlsweetname,rlmyschool,rlpwd,rlsex,rlphone,rlheadimg,rlmyadr;
    private LinearLayout wx_bind_linear,qq_bind_linear;
    private TextView tvsweetname,tvmyschool,tvpwd,tvsex,tvphone,tvmyadr,tv_wechat_bind,tv_qq_bind;
    /**
     * imgs is the avatar URL passed in by the caller. url and mImgUrl hold the new avatar address
     * while an update request is pending.
     */
    private String imgs,url,mImgUrl;
    private ImageView ivheadimg;
    private String names;
    private String school;
    /**
     * 1 means male; any other value is shown as female. A tap in the sex dialog changes it before
     * the request is sent.
     */
    private int sex;
    /**
     * The stored "user_id" value. It is shown in the phone row and used as the username when the
     * current password is checked.
     */
    private String mId;
    private Intent intent;
    private String wxOpenid;
    private String qqOpenid;
    private static final String SELECT_USER_INFO = "userinfo";
    /**
     * Cropped avatar bitmap kept from the upload step, so it can be displayed once the "imgurl1"
     * update succeeds.
     */
    private Bitmap bitmap;
    /**
     * Track the binding state shown in the labels; they are set from the openid extras and updated
     * after each bind or unbind reply.
     */
    private Boolean isWechatBinded;
    private Boolean isQQBinded;
    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_mine_purse);



        // All view lookup, listener wiring and display of the initial values happens in inittitle.
        inittitle();
    }

    /**
     * Must run after setContentView, because every findViewById call here depends on the inflated
     * layout.
     */
    private void inittitle() {
        findViewById(R.id.tv_title_center).setVisibility(View.GONE);
        //接收Intent传过来的值
        Intent intent = getIntent();
        imgs = intent.getStringExtra("img");
        names = intent.getStringExtra("name");
        // The school extra is read under the key "shool"; callers must use that exact spelling or
        // the row stays empty.
        school = intent.getStringExtra("shool");
        sex = intent.getIntExtra("sex",0);
        wxOpenid = intent.getStringExtra("wxOpenid");
        qqOpenid = intent.getStringExtra("qqOpenid");

        // mId is still null at this point, so null is the fallback when no "user_id" has been
        // stored.
        mId = SPUtil.getString(AcountNextActivity.this,"user_id",mId);
        //我的地址
        rlmyadr = (RelativeLayout) findViewById(R.id.rl_my_adr);
        tvmyadr = (TextView) findViewById(R.id.tv_my_adr);
        //我的学校
        rlmyschool = (RelativeLayout) findViewById(R.id.rl_my_school);
        tvmyschool = (TextView) findViewById(R.id.tv_my_school);
        //性别
        rlsex = (RelativeLayout) findViewById(R.id.rl_sex);
        tvsex = (TextView) findViewById(R.id.tv_sex);
        //手机
        rlphone = (RelativeLayout) findViewById(R.id.rl_phone);
        tvphone = (TextView) findViewById(R.id.tv_phone);
        //密码
        rlpwd = (RelativeLayout) findViewById(R.id.rl_pwd);
        tvpwd = (TextView) findViewById(R.id.tv_pwd);
        //昵称
        rlsweetname = (RelativeLayout) findViewById(R.id.rl_sweet_name);
        tvsweetname = (TextView) findViewById(R.id.tv_sweet_name);
        //用户头像
        rlheadimg = (RelativeLayout) findViewById(R.id.rl_head_img);
        ivheadimg = (ImageView) findViewById(R.id.iv_head_img);

        wx_bind_linear=(LinearLayout) findViewById(R.id.weixin_bind);
        wx_bind_linear.setOnClickListener(this);
        qq_bind_linear=(LinearLayout) findViewById(R.id.qq_bind);
        qq_bind_linear.setOnClickListener(this);
        tv_wechat_bind = (TextView)findViewById(R.id.tv_wechat_bind);
        tv_qq_bind = (TextView)findViewById(R.id.tv_qq_bind);

        TextView tv_title = (TextView) findViewById(R.id.tv_title_left);
        ImageView iv_left = (ImageView) findViewById(R.id.iv_left);

        rlsweetname.setOnClickListener(this);
        rlmyschool.setOnClickListener(this);
        rlmyadr.setOnClickListener(this);
        rlpwd.setOnClickListener(this);
        rlsex.setOnClickListener(this);
        rlheadimg.setOnClickListener(this);
        rlphone.setOnClickListener(this);


        // Loads the caller-supplied avatar URL into the header image through the shared
        // BitmapHelper instance.
        BitmapHelper.getBitmapUtils().display(ivheadimg,imgs);
        tvsweetname.setText(names);
        tvmyschool.setText(school);
        tv_title.setText("账户设置");
        tv_title.setVisibility(View.VISIBLE);
        iv_left.setOnClickListener(this);
        tvphone.setText(mId);
        // Example: an Intent without a "sex" extra gives the default 0, so the row shows "女".
        if (sex == 1){
            tvsex.setText("男");
        } else {
            tvsex.setText("女");
        }

        // The code row only gets text and a copy action when a non-empty "CODE" extra was passed.
        final String code = getIntent().getStringExtra("CODE");
        if (!TextUtils.isEmpty(code)) {
            ((TextView) findViewById(R.id.tv_my_code)).setText(code);
            findViewById(R.id.layout_my_code).setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    ClipboardManager clipboardManager = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                    // The clip label is null; only the code text itself is copied.
                    clipboardManager.setPrimaryClip(ClipData.newPlainText(null, code));
                    ToastUtils.showCusToast("已复制到剪贴板");
                    // Returning false leaves the long press unconsumed.
                    return false;
                }
            });
        }
        // Runs last, because it writes to the bind labels that were looked up above.
        initBindinfo();
    }

    /**
     * A null openid extra counts as unbound. Any non-null value, even an empty string, counts as
     * bound.
     */
    private void initBindinfo() {
        //微信绑定
        if (wxOpenid == null)
        {
            tv_wechat_bind.setText("未绑定");
            isWechatBinded = false;
        }
        else
        {
            tv_wechat_bind.setText("已绑定");
            isWechatBinded = true;
        }
        //QQ绑定
        if (qqOpenid == null)
        {
            tv_qq_bind.setText("未绑定");
            isQQBinded = false;
        }
        else
        {
            tv_qq_bind.setText("已绑定");
            isQQBinded = true;
        }
    }

    /**
     * Switches on resultCode, not requestCode. Child screens signal which field changed through
     * the code they return.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (resultCode) {
            // Code 1 returns the new nickname under "name", code 2 a school under "school", and
            // code 3 a phone under "phone".
            case 1:
                String result = data.getStringExtra("name");
                tvsweetname.setText(result);
                setResult(HAVE_CHANGE);
                break;
            case 2:
                String schoolName = data.getStringExtra("school");
                tvmyschool.setText(schoolName);
                setResult(HAVE_CHANGE);
                break;
            case 3:
                String phone = data.getStringExtra("phone");
                tvphone.setText(phone);
                // The new phone also replaces mId, so later password checks and the phone screen
                // use the updated value.
                mId = phone;
                setResult(HAVE_CHANGE);
                break;
            // RESULT_OK is -1 on Android, so it never collides with codes 1 to 3. Returned data
            // with a "url" extra is saved directly (tag "imgurl"). With no data, the cropped file
            // is decoded and uploaded first (tag "uploada").
            case RESULT_OK:
                if (data != null){
                    url = data.getStringExtra("url");
                    mImgUrl = url;
                    // Fills the shared requestBean with the member id and the new picture URL
                    // before posting the profile update.
                    requestBean.id = MyApplication.getInstance().getMemId();
                    requestBean.picUrl = mImgUrl;
                    request.post("imgurl","https://api.service.example/zbds//portal/system/student/update",requestBean);
                } else {
                    bitmap = GetImgUtil.parseUri(Uri.fromFile(GetImgUtil.CROP_IMG_DIR));
                    // The upload reply is handled under "uploada", which then sends the "imgurl1"
                    // profile update using the returned URL.
                    request.upLoadFile("uploada","https://img.files.example/fileService/file/upload/png",GetImgUtil.CROP_IMG_DIR);
                }
                setResult(HAVE_CHANGE);
                break;
        }
    }

    /**
     * Created without an explicit Looper, so messages are handled on the thread that built the
     * activity. That is the main thread here, which makes touching the views safe.
     */
    private Handler handlerforbind = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what)
            {
                // The two "client not valid" codes only show an install prompt; no request is
                // sent.
                case QQClientNotValid:
                    ToastUtils.showToast("QQ客户端还未安装，快去安装吧！");
                    break;
                case WeChatClientNotValid:
                    ToastUtils.showToast("微信客户端还未安装，快去安装吧！");
                    break;
                // An unbind message posts the member id to the unbind endpoint. The reply is
                // handled under "wechatcancelbind" or "qqcancelbind".
                case WeChatCancelBind:
                    RequestBean newwxrequest = new RequestBean();
                    // The member id comes from the inherited requestBean's memId, not from mId.
                    newwxrequest.id = requestBean.memId;
                    request.post("wechatcancelbind","https://api.service.example/zbds//portal/system/student/unbindwx",newwxrequest);
                    break;
                case QQCancelBind: {
                    RequestBean newqqrequest = new RequestBean();
                    newqqrequest.id = requestBean.memId;
                    request.post("qqcancelbind","https://api.service.example/zbds//portal/system/student/unbindqq",newqqrequest);
                }
                    break;
                // A QQ login success carries an SSO_UserBean in msg.obj, and its id is stored on
                // the profile as qqId.
                case QQLogin_success:
                {
                    SSO_UserBean qq_userBean = (SSO_UserBean) msg.obj;
                    RequestBean qq_requestbean = new RequestBean();
                    qq_requestbean.id = requestBean.memId;
                    qq_requestbean.qqId = qq_userBean.id;
                    qq_requestbean.memId = requestBean.memId;
                    request.post("qqbind","https://api.service.example/zbds//portal/system/student/update",qq_requestbean);
                }
                    break;
                case WeChatLogin_success:
                {
                    SSO_UserBean wx_userBean = (SSO_UserBean) msg.obj;
                    RequestBean wechat_requestbean = new RequestBean();
                    wechat_requestbean.id = requestBean.memId;
                    wechat_requestbean.wechatId = wx_userBean.id;
                    // For WeChat, the user's icon and name are sent along with the id, so the
                    // profile also gets a WeChat avatar and nickname.
                    wechat_requestbean.wxPicUrl = wx_userBean.userIcon;
                    wechat_requestbean.wxNickName = wx_userBean.name;
                    wechat_requestbean.memId = requestBean.memId;
                    request.post("wechatbind","https://api.service.example/zbds//portal/system/student/update",wechat_requestbean);
                }
                break;
                default:
                    break;
            }
        }
    };

    /**
     * Dispatches replies by the tag given to request.post. Most replies are JSON whose "status" is
     * 1 on success, and a JSONException is only printed.
     */
    @Override
    public void onSuccess(Result result) {
        String tag = result.tag;
        switch (tag) {
            case "login":
                LoginBackBean loginBackBean = Json_U.fromJson(result.result,LoginBackBean.class);
                // A status of 1 means the current password matched, so the dialog closes and
                // ChangePwdActivity opens.
                if (loginBackBean.status == 1){
                    dialog.dismiss();
                    Intent intent = new Intent(this, ChangePwdActivity.class);
                    startActivity(intent);
                } else {
                    ToastUtils.showToast("密码输入不正确");
                }
                break;
            // The logout request used its URL as its tag, so that same string is matched here.
            case "https://api.service.example/zbds/portal/system/student/sessionlogout":
                pareLogOut(result.result);
                break;
            // The direct avatar update. On success the URL is saved under "imgUrl" and loaded from
            // the network into the header image.
            case "imgurl":
                try {
                    JSONObject jsonObject = new JSONObject(result.result);
                    int status = jsonObject.getInt("status");
                    if (status == 1){
                        ToastUtils.showToast("修改成功");
                        // Saved under "imgUrl" so other screens reading SPUtil pick up the new
                        // avatar.
                        SPUtil.putString(AcountNextActivity.this,"imgUrl",mImgUrl);
                        BitmapHelper.getBitmapUtils().display(ivheadimg,url);
                    } else {
                        ToastUtils.showToast("修改失败");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;

            // The upload step. The server's "url" becomes mImgUrl and is then sent as the profile
            // picture, reusing requestBean.
            case "uploada":
                try {
                    JSONObject jsonObject = new JSONObject(result.result);
                    int status = jsonObject.getInt("status");
                    if (status == 1) {
                        mImgUrl = jsonObject.getString("url");
                        requestBean.id = MyApplication.getInstance().getMemId();
                        requestBean.picUrl = mImgUrl;
                        request.post("imgurl1", "https://api.service.example/zbds//portal/system/student/update", requestBean);
                    } else {
                        ToastUtils.showToast("上传失败");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            // The final step of the upload path. It deletes the local crop cache and shows the
            // bitmap decoded earlier, instead of downloading the image again.
            case "imgurl1":
                try {
                    JSONObject jsonObject = new JSONObject(result.result);
                    int status = jsonObject.getInt("status");
                    if (status == 1){
                        ToastUtils.showToast("修改成功");
                        GetImgUtil.deleteImgCach();
                        ivheadimg.setImageBitmap(bitmap);
                        SPUtil.putString(AcountNextActivity.this, "imgUrl", mImgUrl);
                    } else {
                        ToastUtils.showToast("修改失败");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            // The label follows the sex value set when the option was tapped. For example, tapping
            // the woman option sets 0, and on status 1 the dialog is cancelled and "女" is shown.
            case "sex":
                try {
                    JSONObject jsonObject = new JSONObject(result.result);
                    int status = jsonObject.getInt("status");
                    if (status == 1){
                        ToastUtils.showToast("修改成功");
                        if (sex == 1){
                            dialog.cancel();
                            tvsex.setText("男");
                        } else {
                            dialog.cancel();
                            tvsex.setText("女");
                        }
                        setResult(HAVE_CHANGE);
                    } else {
                        ToastUtils.showToast("修改失败");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            // Bind and unbind replies only update the label text and the matching flag; there is
            // no result code for the caller.
            case "wechatbind":
                try {
                    JSONObject jsonObject = new JSONObject(result.result);
                    int status = jsonObject.getInt("status");
                    if (status == 1) {
                        ToastUtils.showToast("微信绑定成功");
                        tv_wechat_bind.setText("微信已绑定");
                        isWechatBinded = true;
                    } else {
                        ToastUtils.showToast("微信绑定失败");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case "qqbind":
                try {
                    JSONObject jsonObject = new JSONObject(result.result);
                    int status = jsonObject.getInt("status");
                    if (status == 1) {
                        ToastUtils.showToast("QQ绑定成功");
                        tv_qq_bind.setText("QQ已绑定");
                        isQQBinded = true;
                    } else {
                        ToastUtils.showToast("QQ绑定失败");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case "wechatcancelbind":
                try {
                    JSONObject jsonObject = new JSONObject(result.result);
                    int status = jsonObject.getInt("status");
                    if (status == 1) {
                        ToastUtils.showToast("微信解除绑定成功");
                        tv_wechat_bind.setText("未绑定");
                        isWechatBinded = false;
                    } else {
                        ToastUtils.showToast("微信解除绑定失败");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case "qqcancelbind":
                try {
                    JSONObject jsonObject = new JSONObject(result.result);
                    int status = jsonObject.getInt("status");
                    if (status == 1) {
                        ToastUtils.showToast("QQ解除绑定成功");
                        tv_qq_bind.setText("未绑定");
                        isQQBinded = false;
                    } else {
                        ToastUtils.showToast("QQ解除绑定失败");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * Parses the logout reply. On status 1 it clears the stored login flag, user id and password,
     * returns LOG_OUT and finishes. On any other status it takes the loading view out of the
     * loading state and asks the user to retry.
     */
    private void pareLogOut(String json) {
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(json);
            int status = jsonObject.getInt("status");
            if (status == 1) {
                SPUtil.putBoolean(AcountNextActivity.this, "IS_LOGIN", false);
                SPUtil.putString(AcountNextActivity.this, "user_id", "");
                SPUtil.putString(AcountNextActivity.this, "USER_PWD", "");
                // Must be set before finish() so the caller receives LOG_OUT.
                setResult(LOG_OUT);
                finish();
            } else {
                // Ends the LOADING state that logOut set, so the screen becomes usable again.
                stateView.setCurrentState(ContentViewGroup.ResultState.SUCESS);
                ToastUtils.showCusToast("退出登录失败，请重试");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * Only shows a network error toast. A dialog that is still open stays open.
     */
    @Override
    public void onFailed() {
        ToastUtils.showToast("网络连接失败");
    }

    /**
     * Resets the state view in case the failing request was the logout, which had put it into
     * LOADING.
     */
    @Override
    public void onError() {
        stateView.setCurrentState(ContentViewGroup.ResultState.SUCESS);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * Rows without a case here, such as the school row, are registered but do nothing when
     * clicked.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_left:
                finish();
                break;
            // Passes the caller's "color_change" flag to MultiUtil.getImage, using false when the
            // extra is missing.
            case R.id.rl_head_img:
                boolean color_change = getIntent().getBooleanExtra("color_change",false);
                MultiUtil.getImage(this,true,1,1,color_change);
                break;
            case R.id.rl_sweet_name:
                intent = new Intent();
                intent.setClass(AcountNextActivity.this, ChangeNameActivity.class);
                intent.putExtra("name",tvsweetname.getText().toString());
                // Request code 1 is sent, but the reply is matched on the result code
                // ChangeNameActivity returns.
                startActivityForResult(intent, 1);
            break;
            // Opens a dialog that checks the current password with a login request before the
            // password can be changed.
            case R.id.rl_pwd:
                // A new dialog is built on every click and replaces the one held in the dialog
                // field.
                dialog = new AlertDialog.Builder(this).create();
                view = LayoutInflater.from(this).inflate(R.layout.dialog_now_pwd, null);
                et_now_pwd = (EditText) view.findViewById(R.id.et_now_pwd);
                bt_sure = (Button) view.findViewById(R.id.bt_sure);
                bt_cancle = (Button) view.findViewById(R.id.bt_cancle);
                view.findViewById(R.id.edit_line).setBackgroundResource(R.color.shop_main_color);
                bt_sure.setTextColor(getResources().getColor(R.color.shop_main_color));
                bt_cancle.setTextColor(getResources().getColor(R.color.shop_main_color));
                bt_cancle.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                bt_sure.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String password = et_now_pwd.getText().toString();
                        if (TextUtils.isEmpty(password)) {
                            ToastUtils.showCusToast("请输入密码");
                        } else {
                            // Uses mId as the username. An empty entry is rejected locally,
                            // without a request.
                            request.post("login","https://api.service.example/zbds//portal/system/student/login",new LoginBean(mId,password));
                        }
                    }
                });
                dialog.setView(view);
                dialog.show();
                break;
            case R.id.rl_phone:
                intent = new Intent();
                intent.setClass(AcountNextActivity.this, ChangePhoneActivity.class);
                intent.putExtra("phone",mId);
                // ChangePhoneActivity gets the current number under "phone" and must return result
                // code 3 for the new number to be applied.
                startActivityForResult(intent, 3);
                break;
            case R.id.rl_sex:
                dialog = new AlertDialog.Builder(this).create();
                sexView = LayoutInflater.from(this).inflate(R.layout.dialog_sex, null);
                TextView tv_man = (TextView) sexView.findViewById(R.id.tv_man);
                TextView tv_woman = (TextView) sexView.findViewById(R.id.tv_woman);
                // Highlights the current choice in the theme color and dims the other option with
                // a translucent black.
                if (sex == 1){
                    tv_man.setTextColor(getResources().getColor(R.color.shop_main_color));
                    tv_woman.setTextColor(Color.parseColor("#66000000"));
                }else {
                    tv_woman.setTextColor(getResources().getColor(R.color.shop_main_color));
                    tv_man.setTextColor(Color.parseColor("#66000000"));
                }
                // Each option sets sex and posts the change at once. The dialog stays open until a
                // successful "sex" reply cancels it.
                tv_man.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        sex = 1;
                        request.post("sex", "https://api.service.example/zbds//portal/system/student/update", new ChangeSexBean(MyApplication.getInstance().getMemId(), sex));
                    }
                });
                tv_woman.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        sex = 0;
                        request.post("sex", "https://api.service.example/zbds//portal/system/student/update", new ChangeSexBean(MyApplication.getInstance().getMemId(), sex));
                    }
                });
                dialog.setView(sexView);
                dialog.show();
                break;
            case R.id.rl_my_adr:
                intent = new Intent();
                intent.setClass(AcountNextActivity.this, AddressListActivity.class);
                startActivity(intent);
                break;
            // Binding starts the login flow of the matching SDK. Its outcome comes back as
            // messages to handlerforbind.
            case R.id.weixin_bind:
                goWXBind();
                break;
            case R.id.qq_bind:
                goQQBind();
                break;
        }
    }

    /**
     * The QQ login is called on a ShareMethodUtils instance, while the WeChat login is called
     * statically. Both get handlerforbind and true.
     */
    private void goQQBind()
    {
        sharemethodutils.login_qq(handlerforbind,true);
    }
    private void goWXBind()
    {
        ShareMethodUtils.login_weixin(handlerforbind,true);
    }

    /**
     * Its public (View) signature is the form Android needs for a layout onClick attribute. It
     * shows LOADING before sending the logout request.
     */
    public void logOut(View view) {
        stateView.setCurrentState(ContentViewGroup.ResultState.LOADING);
        // The URL is also passed as the tag, and the request body is null.
        request.post("https://api.service.example/zbds/portal/system/student/sessionlogout", "https://api.service.example/zbds/portal/system/student/sessionlogout", null);
    }

    /**
     * The body of the password-check request: the stored user id as username, plus the typed
     * password.
     */
    public class LoginBean {
        public String username;
        public String password;

        public LoginBean(String username, String password) {
            this.username = username;
            this.password = password;
        }
    }
}
