/*
 * Runs a paged search from a request bean passed in the fragment arguments and shows either shops
 * or goods in one load-more list, chosen by the bean's type (1 means shops). Each response goes
 * through onSuccess to a parser that updates plainPageNum, replaces or appends to the held lists
 * and decides whether more pages can load. Scrolling to the end asks for plainPageNum + 1. Goods
 * are kept twice, paired two per row for showMode 0 and flat for any other mode, so switchShowMode
 * only swaps adapters. Add-to-cart taps arrive as Handler messages whose obj is a position, which
 * is stored in the shared position field before the matching handleAddCart method reads it.
 */
package com.selnevik.nvrenbang.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;

import com.selnevik.nvrenbang.R;
import com.selnevik.nvrenbang.adapter.SearchResultAdapter;
import com.selnevik.nvrenbang.adapter.SearchResultAdapter2;
import com.selnevik.nvrenbang.adapter.SearchResultShopAdapter;
import com.selnevik.nvrenbang.bean.PageBean;
import com.selnevik.nvrenbang.bean.Result;
import com.selnevik.nvrenbang.bean.SearchRequestBean;
import com.selnevik.nvrenbang.bean.SearchResultContentBean;
import com.selnevik.nvrenbang.bean.SearchResultContentBean2;
import com.selnevik.nvrenbang.bean.SearchResultShopBean;
import com.selnevik.nvrenbang.utils.AddCartUtils;
import com.selnevik.nvrenbang.utils.Json_U;
import com.selnevik.nvrenbang.utils.ToastUtils;
import com.selnevik.nvrenbang.widget.LoadMoreListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：搜索结果内容页面
 */
public class SearchResultContentFragment extends BaseFragment {

    private LoadMoreListView listView;
    private View progress_reading;

    /**
     * Tag given to each search post; onSuccess matches it to route the response to a parser.
     */
    private static final String SEARCH_LIST = "search_list";
    private SearchRequestBean searchRequestBean;
    /**
     * Page requested next; starts at 1 and is set to plainPageNum + 1 on each load-more.
     */
    private int pageNum = 1;
    private String numPerPage = "20";
    /**
     * True while a load-more request is in flight. It blocks further load-more triggers, and the
     * parsers keep existing rows when it is set and clear them when it is not, so the first page
     * starts from empty lists.
     */
    private boolean isLoadingMore = false;
    private SearchResultAdapter searchResultAdapter;
    private AddCartUtils addCartUtils;
    private SearchResultAdapter2 searchResultAdapter2;
    private View emptyView;
    private SearchResultShopAdapter searchResultShopAdapter;
    /**
     * Shop rows in server order, filled only for shop searches.
     */
    public List<SearchResultShopBean.DataEntity> list_shop = new ArrayList<>();
    /**
     * Goods grouped in pairs, one entry per list row, shown when showMode is 0.
     */
    private List<SearchResultContentBean2> list_goods1 = new ArrayList<>();
    /**
     * The same goods one per entry, shown for any other showMode.
     */
    private List<SearchResultContentBean.DataEntity> list_goods2 = new ArrayList<>();
    /**
     * Index last sent by an adapter through the handler. For messages 1 and 2 it is a row of
     * list_goods1; for any other message it is an entry of list_goods2.
     */
    private int position = -1;
    private List<SearchResultContentBean.DataEntity> mData;
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // what 1 is the left item of a paired row, 2 the right item, and any other value an
            // item of the flat list; every case expects an Integer in obj.
            switch (msg.what) {
                case 1:
                    position = (Integer) msg.obj;
                    handleAddCart1();
                    break;
                case 2:
                    position = (Integer) msg.obj;
                    handleAddCart2();
                    break;
                default:
                    position = (Integer) msg.obj;
                    handleAddCart3();
                    break;
            }
        }
    };
    /**
     * Last page number reported by the server's page bean; 0 until a response carrying a page
     * arrives.
     */
    private int plainPageNum;
    /**
     * 0 shows paired rows, any other value the flat list.
     */
    private int showMode = 0;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Without arguments searchRequestBean stays null and initNetAndData sends nothing; a
        // missing showMode reads as 0.
        Bundle arguments = getArguments();
        if (arguments != null) {
            searchRequestBean = (SearchRequestBean) arguments.getSerializable("searchRequestBean");
            showMode = arguments.getInt("showMode");
        }
    }

    @Override
    protected View getFragmentView() {
        return View.inflate(context, R.layout.fragment_searchresult_content, null);
    }

    @Override
    public boolean getTitleEnable() {
        return false;
    }

    @Override
    protected void initView() {
        progress_reading = fragmentView.findViewById(R.id.progress_reading);

        emptyView = fragmentView.findViewById(R.id.view_empty);
        addCartUtils = new AddCartUtils(context);
        listView = (LoadMoreListView) fragmentView.findViewById(R.id.listview);

        listView.setOnLoadMoreListener(new LoadMoreListView.LoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Ignores repeat triggers until onSuccess, onFailed or onError clears the flag.
                // Example: after page 1 the server reports plainPageNum 1, so this requests page
                // 2.
                if (!isLoadingMore) {
                    isLoadingMore = true;
                    pageNum = plainPageNum + 1;
                    initNetAndData();
                }
            }
        });
    }

    @Override
    protected void initNetAndData() {
        if (searchRequestBean != null) {
            //搜索的具体数据
            searchRequestBean.pageNum = pageNum;
            searchRequestBean.numPerPage = numPerPage;
            request.post(SEARCH_LIST, searchRequestBean.requestUrl, searchRequestBean);
        }
    }

    @Override
    protected void onSuccess(Result result) {
        switch (result.tag) {
            case SEARCH_LIST:
                // type 1 is a shop search; every other type is parsed as goods.
                if (searchRequestBean.type == 1) {
                    parseSearchShopList(result.result);
                } else {
                    parseSearchList(result.result);
                }
                break;
        }

        // Cleared after parsing, not before, because the parsers read it to decide whether to
        // append or replace.
        isLoadingMore = false;
        progress_reading.setVisibility(View.GONE);
    }

    //搜索店铺
    private void parseSearchShopList(String result) {
        // A null parse result leaves the list and load-more state untouched.
        SearchResultShopBean searchResultShopBean = Json_U.fromJson(result,
                SearchResultShopBean.class);
        if (searchResultShopBean != null) {
            PageBean page = searchResultShopBean.page;
            if (page != null) {
                // Taken from any response with a page, even one whose status is not 1.
                plainPageNum = page.plainPageNum;
            }

            if (searchResultShopBean.status == 1) {
                List<SearchResultShopBean.DataEntity> data = searchResultShopBean.data;
                if (data != null && data.size() > 0) {
                    if (!isLoadingMore) {
                        list_shop.clear();
                    }
                    list_shop.addAll(data);
                    updateShopAdapter();

                    // The threshold is half of numPerPage, 10 for "20", compared with the total
                    // number of shops held, not just this page's count.
                    if (list_shop.size() < Integer.valueOf(numPerPage) / 2) {
                        listView.setLoading(false);
                    } else {
                        listView.setLoading(true);
                    }
                } else {
                    if (list_shop.size() < Integer.valueOf(numPerPage) / 2) {
                        listView.setLoading(false);
                    } else {
                        //点加载更多之后没有数据了
                        listView.setLoading(false);
                    }
                    // A page with no data shows the empty view only when no shops were loaded
                    // before.
                    if (list_shop.size() == 0) {
                        emptyView.setVisibility(View.VISIBLE);
                    } else {
                        emptyView.setVisibility(View.GONE);
                    }
                }
            } else {
                if (list_shop.size() < Integer.valueOf(numPerPage) / 2) {
                    listView.setLoading(false);
                } else {
                    listView.setLoading(true);
                }
                ToastUtils.showToast("搜索失败");
            }
        }
    }

    private void updateShopAdapter() {
        // The adapter is created and attached once; later pages only notify it, because list_shop
        // stays the same list object it was given.
        if (searchResultShopAdapter == null) {
            searchResultShopAdapter = new SearchResultShopAdapter(context, list_shop);
            listView.setAdapter(searchResultShopAdapter);
        } else {
            searchResultShopAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Fills both goods lists from each page, so switchShowMode can switch modes without a new request.
     */
    private void parseSearchList(String result) {
        SearchResultContentBean searchResultContentBean = Json_U.fromJson(result, SearchResultContentBean.class);
        if (searchResultContentBean != null) {
            if (searchResultContentBean.page != null) {
                plainPageNum = searchResultContentBean.page.plainPageNum;
            }

            if (searchResultContentBean.status == 1) {
                mData = searchResultContentBean.data;
                if (mData != null && mData.size() > 0) {
                    if (!isLoadingMore) {
                        list_goods1.clear();
                        list_goods2.clear();
                    }
                    // Pairs items in order; an odd count leaves the last row with one item.
                    // Example: 5 goods give rows [0,1], [2,3], [4], while list_goods2 gets all 5.
                    int size = mData.size();
                    //每两个商品合成一行
                    for (int i = 0; i < size; i = i + 2) {
                        List<SearchResultContentBean.DataEntity> templist = new ArrayList<>();
                        templist.add(mData.get(i));
                        if (i + 1 < size) {
                            templist.add(mData.get(i + 1));
                        }
                        SearchResultContentBean2 searchResultContentBean2 = new SearchResultContentBean2();
                        searchResultContentBean2.list_goods = templist;
                        list_goods1.add(searchResultContentBean2);
                    }
                    list_goods2.addAll(mData);

                    // Only the adapter for the current mode is refreshed; the other list is still
                    // filled so a mode switch needs no request.
                    if (showMode == 0) {
                        updateAdapter1(true);
                    } else {
                        updateAdapter2(true);
                    }
                    updateLoadMore();
                } else {
                    onEmptyPage();
                }
            } else {
                updateLoadMore();
                ToastUtils.showToast("搜索失败");
            }
        }
    }

    /**
     * Shop searches are skipped here; their load-more state is set in parseSearchShopList,
     * onFailed and onError.
     */
    private void updateLoadMore() {
        if (searchRequestBean.type != 1) {
            // Paired mode counts rows against half a page, flat mode counts goods against a whole
            // page. Example with numPerPage "20": 20 goods make 10 rows, 10 < 10 is false, so
            // setLoading(true); 15 goods make 8 rows, so setLoading(false).
            if (showMode == 0) {
                if (list_goods1.size() < Integer.valueOf(numPerPage) / 2) {
                    listView.setLoading(false);
                } else {
                    listView.setLoading(true);
                }
            } else {
                if (list_goods2.size() < Integer.valueOf(numPerPage)) {
                    listView.setLoading(false);
                } else {
                    listView.setLoading(true);
                }
            }
        }
    }

    /**
     * Called when a successful goods response has no data; for goods searches it turns load-more
     * off and shows the empty view only if the current mode's list is empty.
     */
    private void onEmptyPage() {
        if (searchRequestBean.type != 1) {
            if (showMode == 0) {
                if (list_goods1.size() < Integer.valueOf(numPerPage) / 2) {
                    listView.setLoading(false);
                } else {
                    //点加载更多之后没有数据了
                    listView.setLoading(false);
                }
                if (list_goods1.size() == 0) {
                    emptyView.setVisibility(View.VISIBLE);
                } else {
                    emptyView.setVisibility(View.GONE);
                }
            } else {
                if (list_goods2.size() < Integer.valueOf(numPerPage)) {
                    listView.setLoading(false);
                } else {
                    //点加载更多之后没有数据了
                    listView.setLoading(false);
                }
                if (list_goods2.size() == 0) {
                    emptyView.setVisibility(View.VISIBLE);
                } else {
                    emptyView.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * With reuse true an existing adapter is only notified; with false a new adapter is built and
     * attached, which switchShowMode needs because the list view may still hold the flat-mode
     * adapter.
     */
    private void updateAdapter1(boolean reuse) {
        if (reuse) {
            if (searchResultAdapter == null) {
                searchResultAdapter = new SearchResultAdapter(handler, context, list_goods1);
                listView.setAdapter(searchResultAdapter);
            } else {
                searchResultAdapter.notifyDataSetChanged();
            }
        } else {
            searchResultAdapter = new SearchResultAdapter(handler, context, list_goods1);
            listView.setAdapter(searchResultAdapter);
        }
    }

    /**
     * Flat-list counterpart of updateAdapter1, over list_goods2.
     */
    private void updateAdapter2(boolean reuse) {
        if (reuse) {
            if (searchResultAdapter2 == null) {
                searchResultAdapter2 = new SearchResultAdapter2(handler, context, list_goods2);
                listView.setAdapter(searchResultAdapter2);
            } else {
                searchResultAdapter2.notifyDataSetChanged();
            }
        } else {
            searchResultAdapter2 = new SearchResultAdapter2(handler, context, list_goods2);
            listView.setAdapter(searchResultAdapter2);
        }
    }

    @Override
    protected void onFailed() {
        // Cleared so that the next scroll can retry the same page; pageNum still points at it.
        // Goods searches keep what updateLoadMore decides; the shop count decides for shop searches.
        isLoadingMore = false;
        progress_reading.setVisibility(View.GONE);
        if (searchRequestBean.type != 1) {
            updateLoadMore();
        } else if (list_shop.size() < Integer.valueOf(numPerPage) / 2) {
            listView.setLoading(false);
        } else {
            listView.setLoading(true);
        }
    }

    @Override
    protected void onError() {
        // Same flag reset and load-more decision as onFailed, for the error callback.
        isLoadingMore = false;
        progress_reading.setVisibility(View.GONE);
        if (searchRequestBean.type != 1) {
            updateLoadMore();
        } else if (list_shop.size() < Integer.valueOf(numPerPage) / 2) {
            listView.setLoading(false);
        } else {
            listView.setLoading(true);
        }
    }


    // 列表模式下加入购物车
    private void handleAddCart3() {
        // position indexes the flat list here, and showCart gets a null image view instead of a
        // row picture.
        SearchResultContentBean.DataEntity dataEntity = list_goods2.get(position);

        String specId = dataEntity.id;
        String isSpec = dataEntity.mallGoods.isSpec;
        String picUrl = dataEntity.examplePic;
        String goodsType = dataEntity.mallGoods.goodsType;

        // A null isSpec counts as 0; any other value must be a decimal integer or Integer.parseInt
        // throws NumberFormatException.
        int ifHaveSpec = 0;
        if (isSpec == null) {
            ifHaveSpec = 0;
        } else {
            ifHaveSpec = Integer.parseInt(isSpec);
        }
        addCartUtils.showCart(specId, ifHaveSpec, null, picUrl, goodsType);
    }

    private void handleAddCart2() {
        // Finds the right-hand picture by the tag "iv_pic2" plus the row index; get(1) below needs
        // the row to hold two goods, so the lone item of an odd last row cannot come through here.
        ImageView iv_pic2 = (ImageView) listView.findViewWithTag("iv_pic2" + position);
        SearchResultContentBean2 searchResultContentBean2 = list_goods1.get(position);
        SearchResultContentBean.DataEntity dataEntity = searchResultContentBean2.list_goods.get(1);

        String specId = dataEntity.id;
        String isSpec = dataEntity.mallGoods.isSpec;
        String picUrl = dataEntity.examplePic;
        String goodsType = dataEntity.mallGoods.goodsType;

        int ifHaveSpec = 0;
        if (isSpec == null) {
            ifHaveSpec = 0;
        } else {
            ifHaveSpec = Integer.parseInt(isSpec);
        }
        addCartUtils.showCart(specId, ifHaveSpec, iv_pic2, picUrl, goodsType);
    }

    private void handleAddCart1() {
        // Left-hand counterpart: tag "iv_pic1" plus the row index, and the row's first item, which
        // every row has.
        ImageView iv_pic1 = (ImageView) listView.findViewWithTag("iv_pic1" + position);
        SearchResultContentBean2 searchResultContentBean2 = list_goods1.get(position);
        SearchResultContentBean.DataEntity dataEntity = searchResultContentBean2.list_goods.get(0);

        String specId = dataEntity.id;
        String isSpec = dataEntity.mallGoods.isSpec;
        String picUrl = dataEntity.examplePic;
        String goodsType = dataEntity.mallGoods.goodsType;

        int ifHaveSpec = 0;
        if (isSpec == null) {
            ifHaveSpec = 0;
        } else {
            ifHaveSpec = Integer.parseInt(isSpec);
        }
        addCartUtils.showCart(specId, ifHaveSpec, iv_pic1, picUrl, goodsType);
    }

    /**
     * Rebuilds the adapter for the new mode over the lists already held, so nothing is requested.
     */
    public void switchShowMode(int showMode) {
        this.showMode = showMode;
        if (showMode == 0) {
            updateAdapter1(false);
        } else {
            updateAdapter2(false);
        }
    }
}
