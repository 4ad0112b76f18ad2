/*
 * Shows a single-page, pull-to-refresh list of recommended stores under a search header, turning
 * each store's activity and promotions into DisCoverListBean rows. A pull posts the request bean
 * with nothing added. onSuccess passes tagged results to parseDiscoverRecommendList, which builds
 * rows in list_temp and copies them into list only when the response has data, then binds a new
 * adapter. onSuccess, onFailed and onError each hide the progress view, clear isRefreshing and end
 * the refresh animation.
 */
package com.selnevik.nvrenbang.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.selnevik.nvrenbang.R;
import com.selnevik.nvrenbang.activity.SearchActivity;
import com.selnevik.nvrenbang.adapter.DisCoverAdapter;
import com.selnevik.nvrenbang.bean.DisCoverListBean;
import com.selnevik.nvrenbang.bean.DisCoverRecommendBean;
import com.selnevik.nvrenbang.bean.Result;
import com.selnevik.nvrenbang.utils.Json_U;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;

public class MallDiscoverRecommendFragment extends BaseFragment {

	private ListView listview;
	/**
	 * Blocks a second pull until one of the result callbacks clears it.
	 */
	private boolean isRefreshing = false;
	private PtrClassicFrameLayout ptr_freash;
	private View mHeader;
	private View progress_reading;

	private List<DisCoverListBean> list = new ArrayList<DisCoverListBean>();

	/**
	 * Staging list. A response with null or empty data leaves the shown list untouched, but a
	 * response whose entries all lack a store still clears it.
	 */
	private List<DisCoverListBean> list_temp = new ArrayList<DisCoverListBean>();

	private static final String DISCOVER_RECOMMEND = "discover_recommend";

	@Override
	protected View getFragmentView() {
		return View.inflate(context, R.layout.fragment_discover_recommend, null);
	}

	@Override
	protected void initView() {
		progress_reading = fragmentView.findViewById(R.id.progress_reading);

		listview = (ListView) fragmentView.findViewById(R.id.listview);
		mHeader = View.inflate(context, R.layout.header_mall_discover, null);
		mHeader.findViewById(R.id.rl_search).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(context, SearchActivity.class));
			}
		});
		
		listview.addHeaderView(mHeader);
		
		ptr_freash = (PtrClassicFrameLayout) fragmentView.findViewById(R.id.ptr_refresh);
		/**
		 * 更新时间
		 */
		ptr_freash.setLastUpdateTimeRelateObject(this);
		
		ptr_freash.setPtrHandler(new PtrHandler() {

			@Override
			public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
				// The same top-of-list check as the active feed: refresh only when the header is
				// first visible and not scrolled up, or when the list has no child views.
				return (listview.getChildCount() >0 && listview.getFirstVisiblePosition() == 0
						&& listview.getChildAt(0).getTop() >= 0) || listview.getChildCount() ==0;
			}

			@Override
			public void onRefreshBegin(PtrFrameLayout frame) {
				if(!isRefreshing){
					isRefreshing = true;
					initNetAndData();
				}
			}
		});

	}

	@Override
	protected void initNetAndData() {
		// There is no paging, so each refresh reloads the whole recommendation list.
		request.post(DISCOVER_RECOMMEND, "https://api.mall-app.example/zbds//portal/api/mall/discover/recommend", requestbean);
	}

	@Override
	protected void onSuccess(Result result) {
		switch (result.tag) {
		case DISCOVER_RECOMMEND:
			parseDiscoverRecommendList(result.result);
			break;

		default:
			break;
		}
		// Cleanup runs for any tag, so a pull is never left blocked after a successful response.
		progress_reading.setVisibility(View.GONE);
		isRefreshing = false;
		ptr_freash.refreshComplete();
	}
	
	private void parseDiscoverRecommendList(String result) {
		DisCoverRecommendBean disCoverRecommendBean = Json_U.fromJson(result, DisCoverRecommendBean.class);
		if(disCoverRecommendBean!=null){
			List<DisCoverRecommendBean.DataEntity> data = disCoverRecommendBean.data;
			
			// Clearing first keeps rows from an earlier response out of this build.
			list_temp.clear();
			
			if(data!=null && data.size()>0){
				for(int i=0;i<data.size();i++){
					DisCoverRecommendBean.DataEntity dataEntity = data.get(i);
					// Entries without a store produce no rows at all, even if they carry an
					// activity or promotions.
					if(dataEntity.mallStore!=null){
						String storeId = dataEntity.mallStore.id; //店铺id
						String storeName = dataEntity.mallStore.name; //店铺名字
						String storeInfo = dataEntity.mallStore.info; //店铺介绍
						String storeLogoUrl = dataEntity.mallStore.logoImg; //头像url
						// A store's activity row comes before its promotion rows. Example: a store
						// with one activity and two promotions yields three rows: type 0, then one
						// row per promotion, typed 1 or 2.
						if(dataEntity.mallStoreActivity!=null){
							DisCoverListBean disCoverListBean = new DisCoverListBean();
							disCoverListBean.type = 0;
							disCoverListBean.storeId = storeId;
							disCoverListBean.storeName = storeName;
							disCoverListBean.storeInfo = storeInfo;
							disCoverListBean.storeLogoUrl = storeLogoUrl;
							// Activity rows use the activity's start time, while promotion rows
							// use the promotion's createTime.
							disCoverListBean.time = dataEntity.mallStoreActivity.startTime;
							disCoverListBean.activeId = dataEntity.mallStoreActivity.id;
							disCoverListBean.activePicUrl = dataEntity.mallStoreActivity.activityImg;
							disCoverListBean.activeUrl = dataEntity.mallStoreActivity.url;
							list_temp.add(disCoverListBean);
						}
						if(dataEntity.mallStorePromotions!=null&&dataEntity.mallStorePromotions.size()>0){
							for(int x=0;x<dataEntity.mallStorePromotions.size();x++){
								DisCoverRecommendBean.MallStorePromotionsEntity mallStorePromotionsEntity = dataEntity.mallStorePromotions.get(x);
								DisCoverListBean disCoverListBean = new DisCoverListBean();
								String type = mallStorePromotionsEntity.type;
								if("0".equals(type)){
									disCoverListBean.type = 1;
								}else{
									disCoverListBean.type = 2;
								}
								disCoverListBean.typeName = mallStorePromotionsEntity.typeName;
								disCoverListBean.typeColor = mallStorePromotionsEntity.color;
								disCoverListBean.storeId = storeId;
								disCoverListBean.storeName = storeName;
								disCoverListBean.storeInfo = storeInfo;
								disCoverListBean.storeLogoUrl = storeLogoUrl;
								disCoverListBean.time = mallStorePromotionsEntity.createTime;
								disCoverListBean.list_goods = mallStorePromotionsEntity.mallGoodsSpecs;
								list_temp.add(disCoverListBean);
							}
						}
					}
				}
				// The shown list is swapped only after all rows are built, and a new adapter is
				// bound each time instead of notifying the old one.
				list.clear();
				list.addAll(list_temp);
				listview.setAdapter(new DisCoverAdapter(context, list));
			}
		}
	}

	@Override
	protected void onFailed() {
		// The list keeps its previous rows on failure; only the loading state is reset.
		progress_reading.setVisibility(View.GONE);
		isRefreshing = false;
		ptr_freash.refreshComplete();
	}

	@Override
	protected void onError() {
		progress_reading.setVisibility(View.GONE);
		isRefreshing = false;
		ptr_freash.refreshComplete();
	}

}
