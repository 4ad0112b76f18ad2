/*
 * Region picker that drills down three levels through successive posts and then returns the chosen
 * names and ids to the caller. Each reply's tag sets addressflag, which decides what the next list
 * tap does. Under "city" a tap posts to findcity with tag "privnce", under "privnce" it posts
 * again with tag "area", and under "area" it finishes. The adapter and the data field are replaced
 * on each successful reply with a non-empty list, so taps read the latest level.
 */
package com.selnevik.nvrenbang.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.selnevik.nvrenbang.R;
import com.selnevik.nvrenbang.adapter.ChooseAdrAdapter;
import com.selnevik.nvrenbang.bean.CityBean;
import com.selnevik.nvrenbang.bean.Result;
import com.selnevik.nvrenbang.utils.ToastUtils;

import java.util.List;

public class ChooseAddressActivity extends BaseActivity{
    private ListView lv_listview;
    private CityBean cityBean ;
    private List<CityBean.DataBean> data;
    private ChooseAdrAdapter adapter;
    private String  province;
    private String  city;
    private String  area;
    /**
     * Tag of the last handled reply; it selects the action for a list tap.
     */
    private String  addressflag;
    private boolean isFromShop;
    /**
     * Ids of the item picked at each level, returned as extras.
     */
    private int provinceId;
    private int cityId;
    private int areaId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.choose_address);
        isFromShop = getIntent().getBooleanExtra("isFromShop", false);

        inittitle();
        initdata();
    }

    private void inittitle() {
        ((TextView) findViewById(R.id.tv_title_center)).setText("选择地区");
        ImageView iv_left= (ImageView) findViewById(R.id.iv_left);
        lv_listview= (ListView) findViewById(R.id.lv_adr_listview);

        iv_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initdata() {

        // The initial tag "city" makes taps on the first list, loaded from findprov, start the
        // second level.
        request.post("city", "https://api.app-host.example/zbds//portal/api/my/region/findprov", null);
    }

    @Override
    public void onSuccess(Result result) {
        Gson gson = new Gson();
        // An unknown tag leaves addressflag as it was.
        switch (result.tag){
            case "city":
                addressflag="city";
                break;
            case "privnce":
                addressflag="privnce";
                break;
            case "area":
                addressflag="area";
                break;
        }

            cityBean = gson.fromJson(result.result, CityBean.class);
            // Status 1 is success; any other status shows a failure toast and keeps the previous
            // list.
            if (cityBean.getStatus() == 1) {
                data = cityBean.getData();
                // An empty or null list keeps the old adapter on screen, while data already points
                // to the new list, so taps then do nothing.
                if (data!=null&&data.size()>0) {
                    adapter = new ChooseAdrAdapter(data, ChooseAddressActivity.this);
                    lv_listview.setAdapter(adapter);
                }
                // The listener is set again on every successful reply and reads data and
                // addressflag at tap time.
                lv_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        if (addressflag.equals("city")) {
                            if (data!=null&&data.size()>0) {
                                // parentId tells findcity whose children to return; the city and
                                // area levels use the same endpoint and are told apart only by the
                                // tag.
                                requestBean.parentId=data.get(position).getId();
                                provinceId=data.get(position).getId();
                                String name = data.get(position).getName();
                                request.post("privnce", "https://api.app-host.example/zbds//portal/api/my/region/findcity", requestBean);
                                province=name;
                            }
                        }else if (addressflag.equals("privnce")){
                            if (data!=null&&data.size()>0) {
                                requestBean.parentId=data.get(position).getId();
                                cityId=data.get(position).getId();
                                String name = data.get(position).getName();
                                request.post("area", "https://api.app-host.example/zbds//portal/api/my/region/findcity", requestBean);
                                city=name;
                            }
                        }else if (addressflag.equals("area")){
                                if (data!=null&&data.size()>0) {
                                    String name = data.get(position).getName();
                                    areaId=data.get(position).getId();
                                    area=name;

                                    //点击后，将所在地返回
                                    Intent intent = new Intent();
                                    // Joins the three names with single spaces, e.g. A, B and C
                                    // give "A B C", and returns them with result code 1.
                                    intent.putExtra("adr",province + " " + city + " " +  area);
                                    intent.putExtra("provinceId", provinceId);
                                    intent.putExtra("cityId", cityId);
                                    intent.putExtra("areaId", areaId);
                                    setResult(1,intent);
                                    finish();
                                }
                            }

                    }
                });
            }else {
                ToastUtils.showToast("请求失败");
            }
    }

    @Override
    public void onFailed() {
        // Shown when the request fails at the network level; the list is left unchanged.
        ToastUtils.showToast("网络连接失败");
    }

    @Override
    public void onError() {

    }
}
