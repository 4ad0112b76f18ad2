/*
 * Shows the member's receiving addresses in a list and lets the user add, edit and delete them
 * through a dialog and a confirmation prompt. Every request goes through the inherited request
 * object and comes back to onSuccess tagged "list", "save" or "delete". Only "list" refills the
 * list; any other tag with status 1 closes the edit dialog and reloads the list. The fields
 * editing and editView hold the address being edited and its dialog view across showEdit, the
 * region picker result and save, so showEdit must run before either of the other two. When opened
 * with isFromShop, tapping a row returns the chosen address to the caller.
 */
package com.selnevik.nvrenbang.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.selnevik.nvrenbang.R;
import com.selnevik.nvrenbang.bean.AddressBean;
import com.selnevik.nvrenbang.bean.BaseBean;
import com.selnevik.nvrenbang.bean.DeleteAdrBean;
import com.selnevik.nvrenbang.bean.Result;
import com.selnevik.nvrenbang.utils.Json_U;
import com.selnevik.nvrenbang.utils.RegexUtils;
import com.selnevik.nvrenbang.utils.ToastUtils;
import com.selnevik.nvrenbang.utils.UrlUtils;
import com.selnevik.nvrenbang.view.ContentViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * 收货地址：列表、新增、编辑、删除；isFromShop 时点击地址返回给下单页（extra "address"）
 */
public class AddressListActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Request code for the region picker; onActivityResult only accepts results that carry it.
     */
    private static final int CHOOSE_REGION = 1;
    /**
     * Read once from the launching intent; it switches the title, what row taps do, and whether a
     * result is set after a save or delete.
     */
    private boolean isFromShop;
    /**
     * Backing data for the adapter; it is cleared and refilled on each "list" response.
     */
    private List<AddressBean> list = new ArrayList<>();
    private AddressAdapter adapter;
    private AlertDialog editDialog;
    private View editView;
    /**
     * Address currently shown in the edit dialog. It is a fresh bean when adding, or a JSON
     * round-trip copy of a row when editing, so typing in the dialog never changes list entries
     * until the list is reloaded.
     */
    private AddressBean editing;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address_list);
        isFromShop = getIntent().getBooleanExtra("isFromShop", false);
        ((TextView) findViewById(R.id.tv_title_center)).setText(isFromShop ? "选择收货地址" : "收货地址");
        findViewById(R.id.iv_left).setOnClickListener(this);
        findViewById(R.id.bt_add).setOnClickListener(this);
        ListView lv = (ListView) findViewById(R.id.lv_address);
        // The empty view shows whenever the adapter has zero rows, including after a list response
        // with a status other than 1.
        lv.setEmptyView(findViewById(R.id.tv_empty));
        adapter = new AddressAdapter();
        lv.setAdapter(adapter);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (isFromShop) {
                    // Row taps act only when picking for the shop; the whole AddressBean goes back
                    // under "address" and this screen closes.
                    setResult(RESULT_OK, new Intent().putExtra("address", list.get(position)));
                    finish();
                }
            }
        });
        // Reload from the error state repeats the same list request.
        stateView.setOnReloadClickListener(new ContentViewGroup.OnReloadClickListener() {
            @Override
            public void onReloadClick() {
                initNet();
            }
        });
        initNet();
    }

    private void initNet() {
        stateView.setCurrentState(ContentViewGroup.ResultState.LOADING);
        // Tag "list" routes the response in onSuccess; no request body is sent.
        request.post("list", UrlUtils.BASE_URL + UrlUtils.GET_RECIEVE_ADR, null);
    }

    @Override
    public void onSuccess(Result result) {
        stateView.setCurrentState(ContentViewGroup.ResultState.SUCESS);
        // Any other tag ("save" or "delete") falls through to the shared status handling below.
        if ("list".equals(result.tag)) {
            AddressListBean bean = Json_U.fromJson(result.result, AddressListBean.class);
            // The list is cleared before the status check, so a failed response leaves it empty
            // rather than stale.
            list.clear();
            if (bean != null && bean.status == 1 && bean.data != null) {
                list.addAll(bean.data);
            }
            adapter.notifyDataSetChanged();
            return;
        }
        BaseBean bean = Json_U.fromJson(result.result, BaseBean.class);
        ToastUtils.showToast(bean.msg);
        // Both save and delete reach here, so a delete also dismisses the last edit dialog if one
        // was ever created.
        if (bean.status == 1) {
            if (editDialog != null) {
                editDialog.dismiss();
            }
            // 下单页收到不带地址的结果时会重新获取地址
            if (isFromShop) {
                setResult(RESULT_OK, new Intent());
            }
            // Reloads from the server so the list reflects the saved or deleted address.
            initNet();
        }
    }

    @Override
    public void onError() {
        stateView.setCurrentState(ContentViewGroup.ResultState.ERROR);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_left:
                finish();
                break;
            case R.id.bt_add:
                // A new blank bean has a null id, which save later uses to choose the create
                // endpoint over update.
                showEdit(new AddressBean());
                break;
            case R.id.tv_region:
                // The region picker opens with isFromShop false, and its pick arrives in
                // onActivityResult with result code 1.
                startActivityForResult(new Intent(this, ChooseAddressActivity.class).putExtra("isFromShop", false), CHOOSE_REGION);
                break;
            case R.id.bt_sure:
                save();
                break;
            case R.id.bt_cancle:
                // Reachable only while a dialog exists, since bt_cancle is wired only inside
                // showEdit.
                editDialog.dismiss();
                break;
        }
    }

    /**
     * Inflates a new dialog view on each call and replaces editView and editDialog, so only the
     * most recent dialog is tracked.
     */
    private void showEdit(AddressBean bean) {
        editing = bean;
        editView = LayoutInflater.from(this).inflate(R.layout.dialog_edit_address, null);
        ((TextView) editView.findViewById(R.id.et_name)).setText(bean.name);
        ((TextView) editView.findViewById(R.id.et_phone)).setText(bean.phone);
        ((TextView) editView.findViewById(R.id.tv_region)).setText(bean.region);
        ((TextView) editView.findViewById(R.id.et_detail)).setText(bean.detail);
        // The region text view doubles as a button that opens the picker.
        editView.findViewById(R.id.tv_region).setOnClickListener(this);
        editView.findViewById(R.id.bt_sure).setOnClickListener(this);
        editView.findViewById(R.id.bt_cancle).setOnClickListener(this);
        editDialog = new AlertDialog.Builder(this).create();
        editDialog.setView(editView);
        editDialog.show();
    }

    /**
     * Copies the three text fields into editing, then validates name, phone, area and detail in
     * that order, toasting only the first failure and sending nothing until all pass. Region is
     * not read from the view because onActivityResult sets it together with its ids.
     */
    private void save() {
        editing.name = ((EditText) editView.findViewById(R.id.et_name)).getText().toString().trim();
        editing.phone = ((EditText) editView.findViewById(R.id.et_phone)).getText().toString().trim();
        editing.detail = ((EditText) editView.findViewById(R.id.et_detail)).getText().toString().trim();
        if (TextUtils.isEmpty(editing.name)) {
            ToastUtils.showCusToast("请输入收货人");
        } else if (!RegexUtils.isPhoneNumber(editing.phone)) {
            ToastUtils.showCusToast("请输入正确的手机号码");
        } else if (editing.areaId == 0) {
            ToastUtils.showCusToast("请选择所在地区");
        } else if (TextUtils.isEmpty(editing.detail)) {
            ToastUtils.showCusToast("请输入详细地址");
        } else {
            // A null id selects the create endpoint and any id selects update; both reply under
            // tag "save".
            request.post("save", UrlUtils.BASE_URL + (editing.id == null ? UrlUtils.NEW_RECIEVE_ADR : UrlUtils.UPDATE_RECIEVE_ADR), editing);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // All three checks must hold, so a cancelled picker or another result code leaves the
        // address unchanged. Missing ids default to 0, which save treats as no area.
        if (requestCode == CHOOSE_REGION && resultCode == 1 && editing != null) {
            editing.region = data.getStringExtra("adr");
            editing.provinceId = data.getIntExtra("provinceId", 0);
            editing.cityId = data.getIntExtra("cityId", 0);
            editing.areaId = data.getIntExtra("areaId", 0);
            ((TextView) editView.findViewById(R.id.tv_region)).setText(editing.region);
        }
    }

    /**
     * Only the id is sent, wrapped in DeleteAdrBean; the "delete" reply follows the same success
     * path as save.
     */
    private void delete(final AddressBean bean) {
        new AlertDialog.Builder(this).setMessage("确定删除该地址？")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        request.post("delete", UrlUtils.BASE_URL + UrlUtils.DELETE_RECIEVE_ADR,
                                new DeleteAdrBean(new DeleteAdrBean.MallAddressBean(bean.id)));
                    }
                })
                .setNegativeButton("取消", null).show();
    }

    /**
     * Response shape for the list request: the base status and message plus the address array.
     */
    public static class AddressListBean extends BaseBean {
        public List<AddressBean> data;
    }

    private class AddressAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Row position serves as the item id.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                // Recycled rows keep their layout; the texts and listeners below are reset on
                // every call, so they never point at a previous row's bean.
                convertView = View.inflate(AddressListActivity.this, R.layout.item_address, null);
            }
            final AddressBean bean = list.get(position);
            ((TextView) convertView.findViewById(R.id.tv_name)).setText(bean.name);
            ((TextView) convertView.findViewById(R.id.tv_phone)).setText(bean.phone);
            ((TextView) convertView.findViewById(R.id.tv_address)).setText(bean.address);
            convertView.findViewById(R.id.tv_edit).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Edits a JSON round-trip copy, so cancelling the dialog leaves the list item
                    // untouched.
                    showEdit(Json_U.fromJson(Json_U.toJson(bean), AddressBean.class));
                }
            });
            convertView.findViewById(R.id.tv_delete).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes the row's own bean; only its id is used by the request.
                    delete(bean);
                }
            });
            return convertView;
        }
    }
}
