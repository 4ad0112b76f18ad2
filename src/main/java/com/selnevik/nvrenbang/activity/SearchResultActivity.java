/*
 * Shows goods or store search results by building one SearchRequestBean from intent extras and the
 * user's sort and filter choices, then handing it to a new SearchResultContentFragment on each
 * search. onCreate picks the endpoint and base criteria from "fromWhere" and "type". After that,
 * the title search box, the sort tab, the sales tab, the filter popup and its confirm button
 * update shared fields and call search(). search() copies those fields and the price boxes into
 * the bean and replaces the fragment. One PopWindowUtils instance shows either the sort view or
 * the filter view, and currentShowingItem tells its dismiss listener which tab's look to restore.
 */
package com.selnevik.nvrenbang.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.selnevik.nvrenbang.R;
import com.selnevik.nvrenbang.bean.Result;
import com.selnevik.nvrenbang.bean.SearchRequestBean;
import com.selnevik.nvrenbang.fragment.SearchResultContentFragment;
import com.selnevik.nvrenbang.utils.InputUtils;
import com.selnevik.nvrenbang.utils.dialog.PopWindowUtils;

/**
 * 搜索结果页
 * 
 */
public class SearchResultActivity extends BaseActivity implements View.OnClickListener {

	private TextView tv_select;
	private String searchContent;
	private int type;
	private ImageView iv_change_child; // 切换排列方式
	private SearchResultContentFragment fragment;
	/**
	 * Grid/list mode, toggled between 0 and 1; it goes to the live fragment and into every new
	 * fragment's arguments.
	 */
	private int showMode = 1;

	private CheckBox cb_1;
	private CheckBox cb_3;
	private EditText et_min_price;
	private EditText et_max_price;
	private String freeShipping;
	private String minPrice;
	private String maxPrice;
	private String havingGoods;
	private TextView tv_salecount;
	private View ll_sort;
	private TextView tv_sort;
	private ImageView iv_sort;
	private String requestUrl;
	private String categoryId;
	private String storeCateId;
	private String storeId;
	private int fromWhere;
	private SearchRequestBean searchRequestBean;
	private String sortText;
	private View sortView;
	/**
	 * Last sort code picked in the sort popup ("4", "1" or "0"); it is reapplied when the user
	 * returns to the sort tab from the sales tab.
	 */
	private String checkRb = "4";
	private PopWindowUtils popWindowUtils;
	/**
	 * Which popup is open: 1 for sort, 3 for filter; read by the dismiss listener.
	 */
	private int currentShowingItem = 1;
	/**
	 * Last tab pressed (1 sort, 2 sales); pressing the already-selected sort tab opens the popup
	 * instead of searching.
	 */
	private int preCheckItem = 1;
	private View selectView;
	private ImageView iv_select;
	private View ll_select;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search_result);
		popWindowUtils = new PopWindowUtils();
		popWindowUtils.setOnDissmissListener(new PopWindowUtils.OnDissmissListener() {
			@Override
			public void onDissmiss() {
				// Only the open popup's tab is reset: the sort arrow points down again, or the
				// filter tab returns to white; the sales tab has no popup, so there is no case 2.
				switch (currentShowingItem) {
				case 1:
					iv_sort.setImageResource(R.drawable.iv_arrow_white_down);
					break;
				case 3:
					ll_select.setBackgroundResource(R.color.white);
					tv_select.setTextColor(getResources().getColor(R.color.shop_main_color2));
					iv_select.setImageResource(R.drawable.iv_select_unchecked);
					break;
				default:
					break;
				}
			}
		});
		searchRequestBean = new SearchRequestBean();
		searchContent = getIntent().getStringExtra("searchContent");
		type = getIntent().getIntExtra("type", 0);
		fromWhere = getIntent().getIntExtra("fromWhere", 0);
		// 0 is a keyword search, 1 a keyword search within storeId, 2 a category listing and 3 a
		// store-category listing; 2 and 3 clear goodsName so only the id filters. Any other value
		// leaves requestUrl null.
		switch (fromWhere) {
		case 0:
			requestUrl = "https://api.shop.example/zbds//portal/api/mall/goodsspec/findListByFirst";
			searchRequestBean.goodsName = searchContent;
			break;
		case 1:
			storeId = getIntent().getStringExtra("storeId");
			searchRequestBean.storeId = storeId;
			requestUrl = "https://api.shop.example/zbds//portal/api/mall/goodsspec/findListByScreen";
			searchRequestBean.goodsName = searchContent;
			break;
		case 2:
			categoryId = getIntent().getStringExtra("categoryId");
			searchRequestBean.categoryId = categoryId;
			requestUrl = "https://api.shop.example/zbds//portal/api/mall/goodsspec/findListByCategory";
			searchRequestBean.goodsName = "";
			break;
		case 3:
			storeCateId = getIntent().getStringExtra("storeCateId");
			searchRequestBean.storeCateId = storeCateId;
			requestUrl = "https://api.shop.example/zbds//portal/api/mall/goodsspec/findByStoreCategoryId";
			searchRequestBean.goodsName = "";
			break;

		default:
			break;
		}
		searchRequestBean.requestUrl = requestUrl;
		searchRequestBean.type = type;
		// A store-name search overrides the endpoint chosen above, so type 1 wins over fromWhere;
		// the tab bar is hidden and the text moves into a MallStoreEntity.
		if (type == 1) {// 店铺昵称
			findViewById(R.id.tabview).setVisibility(View.GONE);
			SearchRequestBean.MallStoreEntity mallStore = new SearchRequestBean().new MallStoreEntity();
			mallStore.name = searchContent;
			searchRequestBean.mallStore = mallStore;
			searchRequestBean.goodsName = "";
			searchRequestBean.requestUrl = "https://api.shop.example/zbds//portal/api/mall/store/searchstore";
		}

		initTitle();
		initView();
	}

	private void initView() {
		ll_sort = findViewById(R.id.ll_sort);
		ll_sort.setOnClickListener(this);
		tv_sort = (TextView) findViewById(R.id.tv_sort);
		iv_sort = (ImageView) findViewById(R.id.iv_sort);

		tv_salecount = (TextView) findViewById(R.id.tv_sellcount);
		tv_salecount.setOnClickListener(this);

		ll_select = findViewById(R.id.ll_select);
		ll_select.setOnClickListener(this);
		tv_select = (TextView) findViewById(R.id.tv_select);
		iv_select = (ImageView) findViewById(R.id.iv_select);
		iv_change_child = (ImageView) findViewById(R.id.iv_change_item);
		iv_change_child.setOnClickListener(this);

		// The filter view is set up before the sort view because checking the default radio button
		// in initSortView can run search(), which reads the price boxes created here.
		selectView = View.inflate(this, R.layout.view_searchresult_select, null);
		initSelectView(selectView);
		sortView = View.inflate(this, R.layout.view_searchresult_sort, null);
		initSortView(sortView);
	}

	/**
	 * 初始化标题
	 */
	private void initTitle() {
		findViewById(R.id.iv_search).setVisibility(View.VISIBLE);
		View searchLayout = findViewById(R.id.search_layout);
		searchLayout.setVisibility(View.VISIBLE);
		LinearLayout.LayoutParams  layoutParams = (LinearLayout.LayoutParams) searchLayout.getLayoutParams();
		layoutParams.setMargins(0, 0, layoutParams.rightMargin, 0);
		findViewById(R.id.tv_title_center).setVisibility(View.INVISIBLE);
		findViewById(R.id.tv_title).setVisibility(View.INVISIBLE);

		final EditText et_search = (EditText) findViewById(R.id.et_search);
		et_search.setVisibility(View.VISIBLE);
		et_search.setText(searchContent);
		// Puts the cursor after the prefilled text.
		et_search.setSelection(searchContent.length());

		et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				boolean result = false;
				// Fires on the IME search action or an Enter key event; returning true consumes
				// it.
				if (actionId == EditorInfo.IME_ACTION_SEARCH || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
					result = true;
					InputUtils.hideInput(SearchResultActivity.this, et_search);

					// This local shadows the field, so the new text reaches only the bean; the
					// searchContent field keeps the intent value.
					String searchContent = et_search.getText().toString().trim();
					if (type == 1) {// 店铺昵称
						SearchRequestBean.MallStoreEntity mallStore = new SearchRequestBean().new MallStoreEntity();
						mallStore.name = searchContent;
						searchRequestBean.mallStore = mallStore;
						searchRequestBean.goodsName = "";
					} else {// 商品
						searchRequestBean.goodsName = searchContent;
					}
					search();
				}
				return result;
			}

		});

		findViewById(R.id.iv_left).setOnClickListener(this);
	}


	@Override
	public void onSuccess(Result result) {

	}

	@Override
	public void onFailed() {

	}

	@Override
	public void onError() {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_left:
			finish();
			break;
		case R.id.ll_sort:// 综合排序
			// Either re-searches with the stored sort code or opens the sort popup, depending on
			// preCheckItem.
			initTabCheckColor(1);
			break;
		case R.id.tv_sellcount:// 销量
			initTabCheckColor(2);
			// The sales tab sends "2" as identification, set after the tab colors change.
			identification = "2";
			search();
			break;
		case R.id.iv_change_item:// 切换列表数量（大图 ，小图）
			// Toggles 0 and 1; fragment is the instance last created by search().
			if (showMode == 0) {
				showMode = 1;
			} else {
				showMode = 0;
			}
			fragment.switchShowMode(showMode);
			break;
		case R.id.ll_select:// 筛选条件
			// Highlights the filter tab and marks popup 3 so dismissal restores this tab.
			ll_select.setBackgroundResource(R.drawable.rectangle_gradient);
			tv_select.setTextColor(getResources().getColor(R.color.white));
			iv_select.setImageResource(R.drawable.iv_select_checked);
			currentShowingItem = 3;
			handleSelect();
			break;
		case R.id.cb1:// 是否包邮
			// A ticked box stores "1", an unticked one null; the value reaches the bean only at
			// the next search().
			boolean cb1Checked = cb_1.isChecked();
				if (cb1Checked)	 freeShipping = "1";
				else freeShipping = null;
			break;
		case R.id.cb3:// 是否有货
			 boolean cb3Checked = cb_3.isChecked();
			 if (cb3Checked) havingGoods = "1";
			 else havingGoods = null;
			break;
		// Clears the checkboxes, flags and price boxes without searching; confirm applies the
		// cleared state.
		case R.id.tv_reset:// 重置
			cb_1.setChecked(false);
			cb_3.setChecked(false);
			freeShipping = null;
			havingGoods = null;
			et_min_price.setText("");
			et_max_price.setText("");
			break;
		case R.id.tv_confirm:
			// Dismissing runs the listener, which restores the filter tab, before the new search
			// starts.
			if (popWindowUtils!=null) {
				popWindowUtils.dissmiss();
			}
			search();
			break;
		default:
			break;
		}
	}

	/**
	 * 初始化筛选条条件控件
	 * 
	 * @param selectView
	 */
	private void initSelectView(View selectView) {
		// A view can have only one parent, so it is detached before later use as popup content.
		ViewParent parent = selectView.getParent();
		if (parent != null) {
			ViewGroup parentView = (ViewGroup) parent;
			parentView.removeView(selectView);
		}
		cb_1 = (CheckBox) selectView.findViewById(R.id.cb1);
		cb_3 = (CheckBox) selectView.findViewById(R.id.cb3);
		et_min_price = (EditText) selectView.findViewById(R.id.et_low_price);
		et_max_price = (EditText) selectView.findViewById(R.id.et_high_price);
		selectView.findViewById(R.id.tv_reset).setOnClickListener(this);
		selectView.findViewById(R.id.tv_confirm).setOnClickListener(this);

		cb_1.setOnClickListener(this);
		cb_3.setOnClickListener(this);
	}

	/**
	 * Sort code sent with each search; null until a sort is chosen or the sales tab is pressed.
	 */
	private String identification;

	/**
	 * 改变tab标签的颜色
	 */
	private void initTabCheckColor(int item) {
		// Example: with sales selected (preCheckItem 2), pressing sort sets the arrow down, sets
		// identification to checkRb such as "1", and searches. Pressing sort again (preCheckItem
		// now 1) opens the popup with the arrow up. At start preCheckItem is 1, so the first press
		// opens the popup.
		if (item == 1) {
			ll_sort.setBackgroundResource(R.drawable.rectangle_gradient);
			tv_sort.setTextColor(getResources().getColor(R.color.white));
			if (preCheckItem != item) {
				iv_sort.setImageResource(R.drawable.iv_arrow_white_down);
				identification = checkRb;
				search();
			} else {
				currentShowingItem = 1;
				iv_sort.setImageResource(R.drawable.iv_arrow_white_up);
				handleShowSort();
			}
			tv_salecount.setBackgroundResource(R.color.white);
			tv_salecount.setTextColor(getResources().getColor(R.color.shop_main_color));
		} else if (item == 2) {
			ll_sort.setBackgroundResource(R.color.white);
			tv_sort.setTextColor(getResources().getColor(R.color.shop_main_color));
			iv_sort.setImageResource(R.drawable.iv_arrow_white_down);
			tv_salecount.setBackgroundResource(R.drawable.rectangle_gradient);
			tv_salecount.setTextColor(getResources().getColor(R.color.white));
		}
		preCheckItem = item;
	}

	/**
	 * 查询
	 */
	private void search() {
		// Empty or blank price boxes become null; other text is sent as typed, with no numeric
		// check.
		minPrice = et_min_price.getText().toString().trim();
		if (TextUtils.isEmpty(minPrice)) {
			minPrice = null;
		}
		maxPrice = et_max_price.getText().toString().trim();
		if (TextUtils.isEmpty(maxPrice)) {
			maxPrice = null;
		}

		searchRequestBean.identification = identification;
		searchRequestBean.freeShipping = freeShipping;
		searchRequestBean.minPrice = minPrice;
		searchRequestBean.maxPrice = maxPrice;
		searchRequestBean.havingGoods = havingGoods;

		// Each search makes a new fragment with the current showMode and the shared bean.
		Bundle bundle = new Bundle();
		bundle.putInt("showMode", showMode);
		bundle.putSerializable("searchRequestBean", searchRequestBean);
		fragment = new SearchResultContentFragment();
		fragment.setArguments(bundle);

		// Replacing drops the previous results fragment from the container.
		getSupportFragmentManager().beginTransaction().replace(R.id.fl_result_container, fragment).commit();
	}

	/**
	 * 筛选
	 */
	private void handleSelect() {
		// Detaches the filter view from any earlier parent before the popup takes it.
		ViewParent parent = selectView.getParent();
		if (parent != null) {
			ViewGroup parentView = (ViewGroup) parent;
			parentView.removeView(selectView);
		}
		popWindowUtils.showDown(findViewById(R.id.ll_root), selectView);
	}

	/**
	 * 初始化排序view
	 * 
	 * @param sortView
	 */
	private void initSortView(View sortView) {

		RadioButton rb_default = (RadioButton) sortView.findViewById(R.id.rb1);
		final RadioGroup radioGroup = (RadioGroup) sortView.findViewById(R.id.radiogroup);
		radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Each button stores its code in both identification and checkRb and sets the tab
				// label; an unknown id keeps the previous values.
				switch (checkedId) {
				case R.id.rb1:
					identification = checkRb = "4";
					sortText = "综合排序";
					break;
				case R.id.rb3:
					identification = checkRb = "1";
					sortText = "价格降序";
					break;
				case R.id.rb4:
					identification = checkRb = "0";
					sortText = "价格升序";
					break;
				default:
					break;
				}
				// popWindowUtils is created in onCreate before initView, so this updates the label
				// and arrow and closes the popup before searching.
				if (popWindowUtils!=null) {
					tv_sort.setText(sortText);
					iv_sort.setImageResource(R.drawable.iv_arrow_white_down);
					popWindowUtils.dissmiss();
				}
				search();
			}
		});
		// Selects the default sort.
		rb_default.setChecked(true);
	}

	/**
	 * 排序
	 */
	private void handleShowSort() {
		// Same detach step as in handleSelect, for the sort view.
		ViewParent parent = sortView.getParent();
		if (parent != null) {
			ViewGroup parentView = (ViewGroup) parent;
			parentView.removeView(sortView);
		}
		popWindowUtils.showDown(findViewById(R.id.ll_root), sortView);
	}
}
