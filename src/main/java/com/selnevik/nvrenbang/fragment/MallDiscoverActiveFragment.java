/*
 * Shows a paged, pull-to-refresh list of store activities and promotions, fetched by POST with a
 * page number and page size, under a search header. Pull-to-refresh sets isRefreshing and asks for
 * page 1. Load-more sets isLoading and asks for the page after plainPageNum. Both go through
 * initNetAndData. onSuccess passes tagged results to parseDiscoverActive, which turns each entry
 * into a DisCoverListBean row, clears the list only on a refresh, and then updates the adapter and
 * the load-more state; every callback clears both flags and ends the refresh animation.
 */
package com.selnevik.nvrenbang.fragment;

import android.content.Intent;
import android.view.View;

import com.selnevik.nvrenbang.R;
import com.selnevik.nvrenbang.activity.SearchActivity;
import com.selnevik.nvrenbang.adapter.DisCoverAdapter;
import com.selnevik.nvrenbang.bean.DisCoverListBean;
import com.selnevik.nvrenbang.bean.DiscoverActiveBean;
import com.selnevik.nvrenbang.bean.Result;
import com.selnevik.nvrenbang.utils.Json_U;
import com.selnevik.nvrenbang.widget.LoadMoreListViewMall;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;

public class MallDiscoverActiveFragment extends BaseFragment {

	private LoadMoreListViewMall listview;
	/**
	 * Stops a second load-more request while one is in flight; onSuccess, onFailed and onError
	 * clear it.
	 */
	private boolean isLoading;
	/**
	 * Besides blocking repeated pulls, this tells parseDiscoverActive to clear the list before
	 * appending, so a refresh replaces rows instead of adding to them.
	 */
	private boolean isRefreshing = false;
	private PtrClassicFrameLayout ptr_freash;
	private View mHeader;
	private View progress_reading;
	private DisCoverAdapter disCoverAdapter;

	/**
	 * The page sent by the next request: 1 for a refresh, or plainPageNum + 1 for load-more.
	 */
	private int pageNum = 1;
	/**
	 * Sent as a string, but updateLoadMore also parses it as an int, so it must stay numeric.
	 */
	private String numPerPage = "10";
	/**
	 * Only updated when a response has status 1, so after a failed or rejected page the next
	 * load-more asks for the same page again.
	 */
	private int plainPageNum;// 已加载的页码

	/**
	 * The adapter is built on this same list object, so it must be changed in place with clear and
	 * add, never reassigned.
	 */
	private List<DisCoverListBean> list = new ArrayList<DisCoverListBean>();//逛圈作为内容列表的数据源

	/**
	 * Tag sent with the request and matched in onSuccess to route the response.
	 */
	private static final String DISCOVER_ACTIVE = "discover_active";

	@Override
	protected View getFragmentView() {
		return View.inflate(context, R.layout.fragment_discover_active, null);
	}

	@Override
	protected void initView() {
		progress_reading = fragmentView.findViewById(R.id.progress_reading);

		listview = (LoadMoreListViewMall) fragmentView.findViewById(R.id.listview);
		mHeader = View.inflate(context, R.layout.header_mall_discover, null);
		mHeader.findViewById(R.id.rl_search).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(context, SearchActivity.class));
			}
		});
		
		// The header is added here, before updateAdapter first sets an adapter, which older
		// ListView versions require.
		listview.addHeaderView(mHeader);
		
		
		ptr_freash = (PtrClassicFrameLayout) fragmentView.findViewById(R.id.ptr_refresh);
		/**
		 * 更新时间
		 */
		ptr_freash.setLastUpdateTimeRelateObject(this);
		
		ptr_freash.setPtrHandler(new PtrHandler() {

			@Override
			public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
				// Refresh is allowed only when the list is at its top, meaning position 0 (the
				// header) is first visible and its top edge is not scrolled above the list, or
				// when the list has no child views yet.
				return (listview.getChildCount() >0 && listview.getFirstVisiblePosition() == 0
						&& listview.getChildAt(0).getTop() >= 0) || listview.getChildCount() ==0;
			}

			@Override
			public void onRefreshBegin(PtrFrameLayout frame) {
				if(!isRefreshing){
					pageNum = 1;
					isRefreshing = true;
					initNetAndData();
				}
			}
		});
		
		listview.setOnLoadMoreListener(new LoadMoreListViewMall.LoadMoreListener() {

			@Override
			public void onLoadMore() {
				if(!isLoading){
					isLoading = true;
					// Example: if the last response reported plainPageNum 2, load-more requests
					// page 3.
					pageNum = plainPageNum+1;
					initNetAndData();
				}
			}
		});
	}

	@Override
	protected void initNetAndData() {
		// Page and size are written into the shared request bean just before posting, so each
		// request carries the values current at call time.
		requestbean.pageNum = pageNum;
		requestbean.numPerPage = numPerPage;
		request.post(DISCOVER_ACTIVE, "https://api.mall-app.example/zbds//portal/api/mall/discover/dynamic", requestbean);
	}

	@Override
	protected void onSuccess(Result result) {
		switch (result.tag) {
		case DISCOVER_ACTIVE:
			parseDiscoverActive(result.result);
			break;

		default:
			break;
		}
		// The flags are reset after any tagged result, including a status other than 1, so a later
		// pull or load-more is not blocked.
		isLoading = false;
		isRefreshing = false;
		ptr_freash.refreshComplete();
		progress_reading.setVisibility(View.GONE);
	}
	
	private void parseDiscoverActive(String result) {
		DiscoverActiveBean discoverActiveBean = Json_U.fromJson(result, DiscoverActiveBean.class);
		if(discoverActiveBean!=null){
			int status = discoverActiveBean.status;
			// Only status 1 is treated as data; other statuses just re-check the load-more state
			// against the rows already held.
			if(status == 1){
				plainPageNum = discoverActiveBean.page.plainPageNum;
				List<DiscoverActiveBean.DataEntity> data = discoverActiveBean.data;
				if(isRefreshing){
					list.clear();
				}
				
				if(data!=null &&data.size()>0){
					for(int i=0;i<data.size();i++){
						DiscoverActiveBean.DataEntity dataEntity = data.get(i);
						DisCoverListBean disCoverListBean = new DisCoverListBean();
						String createTime = dataEntity.createTime;
						disCoverListBean.time = createTime;
						String type = dataEntity.type;
						// Type "0" makes an activity row (row type 0). Any other type makes a
						// promotion row: row type 1 if the promotion type is "0", otherwise 2.
						if("0".equals(type)){
							disCoverListBean.type = 0;
							DiscoverActiveBean.MallStoreActivityEntity mallStoreActivity = dataEntity.mallStoreActivity;
							if(mallStoreActivity!=null){
								disCoverListBean.activePicUrl = mallStoreActivity.activityImg;
								disCoverListBean.activeId = mallStoreActivity.id;
								disCoverListBean.activeUrl = mallStoreActivity.url;
							}
						}else{
							DiscoverActiveBean.MallStorePromotionEntity mallStorePromotion = dataEntity.mallStorePromotion;
							if(mallStorePromotion!=null){
								String goodsType = mallStorePromotion.type;
								if("0".equals(goodsType)){
									disCoverListBean.type = 1;
								}else{
									disCoverListBean.type = 2;
								}
								disCoverListBean.typeName = mallStorePromotion.typeName;
								disCoverListBean.typeColor = mallStorePromotion.color;
								disCoverListBean.list_goods = mallStorePromotion.mallGoodsSpecs;
							}
						}
						// Store details are copied onto every row, whatever its type.
						DiscoverActiveBean.MallStoreEntity mallStore = dataEntity.mallStore;
						if(mallStore!=null){
							disCoverListBean.storeId = mallStore.id;
							disCoverListBean.storeName = mallStore.name;
							disCoverListBean.storeLogoUrl = mallStore.logoImg;
							disCoverListBean.storeInfo = mallStore.info;
						}
						list.add(disCoverListBean);
					}
					// The adapter must see the new rows before updateLoadMore checks the list
					// size.
					updateAdapter();
					updateLoadMore();
				}else{
					// An empty page turns load-more off; a refresh's cleared list is shown too.
					updateAdapter();
					onEmptyPage();
				}
			}else{
				updateLoadMore();
			}
		}
	
	}
	
	private void updateAdapter(){
		if(disCoverAdapter == null){
			disCoverAdapter = new DisCoverAdapter(context, list);
			listview.setAdapter(disCoverAdapter);
		}else{
			disCoverAdapter.notifyDataSetChanged();
		}
	}
	
	private void updateLoadMore(){
		// This compares the whole list, not the last page, with the page size. Example: a first
		// page of 7 rows gives 7 < 10 and passes false. After three full pages the list holds 30
		// rows and passes true.
		if(list.size() < Integer.valueOf(numPerPage)){
			listview.setLoading(false);
		}else{
			listview.setLoading(true);
		}
	}
	
	private void onEmptyPage(){
		// An empty page passes false whatever the list size is, so load-more requests stop after a
		// page with no data.
		listview.setLoading(false);
		// The list stays shown either way: it holds the search header, and after an empty
		// load-more page it also holds the rows already loaded.
		if(list.size() == 0){
			listview.setVisibility(View.VISIBLE);
		}else{
			listview.setVisibility(View.VISIBLE);
		}
	}
	

	@Override
	protected void onFailed() {
		progress_reading.setVisibility(View.GONE);
		isLoading = false;
		isRefreshing = false;
		ptr_freash.refreshComplete();
		updateLoadMore();
	}

	@Override
	protected void onError() {
		// This has the same cleanup as onFailed, so a request error does not leave isLoading or
		// isRefreshing stuck.
		isLoading = false;
		isRefreshing = false;
		ptr_freash.refreshComplete();
		progress_reading.setVisibility(View.GONE);
		updateLoadMore();
	}

}
