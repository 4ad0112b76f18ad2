/*
 * Shows one product comment with its images, a support (heart) row and a paged list of replies,
 * and lets the user support the comment, reply to it and share it. init calls onRefresh, whose TOP
 * request is handled by handleTop: it rebuilds the header rows in mTotalData and then issues the
 * LIST request for the first reply page. handleList appends replies, and later pages come through
 * onLoadMore. Every response reaches onSuccess and is routed by its tag. A support updates one row
 * in place, while a sent reply triggers a full refresh.
 */
package com.selnevik.nvrenbang.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.selnevik.nvrenbang.R;
import com.selnevik.nvrenbang.bean.CommentGalleryBean;
import com.selnevik.nvrenbang.bean.CommentHeartBean;
import com.selnevik.nvrenbang.bean.CommentReplyBean;
import com.selnevik.nvrenbang.bean.CommentTopBean;
import com.selnevik.nvrenbang.bean.MallCommentBean;
import com.selnevik.nvrenbang.bean.RequestBean;
import com.selnevik.nvrenbang.bean.Result;
import com.selnevik.nvrenbang.bean.ShareBean;
import com.selnevik.nvrenbang.global.MyApplication;
import com.selnevik.nvrenbang.utils.AndroidBug5497Workaround;
import com.selnevik.nvrenbang.utils.BitmapHelper;
import com.selnevik.nvrenbang.utils.Dip2PxUtils;
import com.selnevik.nvrenbang.utils.Json_U;
import com.selnevik.nvrenbang.utils.ShareDialogUtils;
import com.selnevik.nvrenbang.utils.ToastUtils;
import com.selnevik.nvrenbang.view.ContentViewGroup;
import com.selnevik.nvrenbang.widget.LoadMoreListViewMall;
import com.selnevik.nvrenbang.widget.scrollablelayout.ScrollableHelper;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CommentDetailActivity extends BaseActivity implements View.OnClickListener,
		ScrollableHelper.ScrollableContainer, LoadMoreListViewMall.LoadMoreListener {

	private LoadMoreListViewMall mListView;
	/**
	 * Mixed rows in display order: one CommentTopBean, the comment's images, one CommentHeartBean,
	 * then reply Data entries. MyAdapter picks each row's view type from the object's class.
	 */
	private List mTotalData = new ArrayList();
	private MyAdapter mAdapter;

	/**
	 * Reply page that getCommentData asks for next. onRefresh resets it to 1; after each reply
	 * page it becomes the server's page number plus one.
	 */
	private int pageNum = 1;
	/**
	 * Set by onRefresh so handleTop drops the old rows before rebuilding them; onLoadMore sets it
	 * false so rows are only appended.
	 */
	private boolean isRefresh;
	private PtrClassicFrameLayout mPtr;
	/**
	 * Comment id taken from the intent's "id" extra and sent with the TOP, LIST and SEND requests.
	 */
	private String mCommentId;
	private EditText mReply;
	/**
	 * Set after a reply is sent successfully, so the handleList that follows the refresh scrolls
	 * to the replies once and then clears it.
	 */
	private boolean isReplay;
	/**
	 * Index in mTotalData of the first reply row, which equals the number of header rows.
	 */
	private int mListIndex;
	/**
	 * Stays null until a TOP response with data arrives, and share taps do nothing until then.
	 */
	private ShareBean mShareBean;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_comment_detail);
		init();
	}

	private void init() {
		AndroidBug5497Workaround.assistActivity(this);
		mCommentId = getIntent().getStringExtra("id");
		mListView = (LoadMoreListViewMall) findViewById(R.id.lv_list);
		mListView.setOnLoadMoreListener(this);

		findViewById(R.id.iv_left).setOnClickListener(this);
		ImageView share = (ImageView) findViewById(R.id.iv_share);
		share.setOnClickListener(this);
		share.setImageResource(R.drawable.share_comment);
		int padding = Dip2PxUtils.dip2px(this, 3);
		share.setPadding(padding, padding, padding, padding);
		share.setVisibility(View.VISIBLE);

		((TextView) findViewById(R.id.tv_title_center)).setText("评价详情");
		mPtr = (PtrClassicFrameLayout) findViewById(R.id.ptr_refresh);
		mReply = (EditText) findViewById(R.id.et_reply);
		findViewById(R.id.bt_send).setOnClickListener(this);
		mPtr.setPtrHandler(new PtrHandler() {

			@Override
			public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
				// Pull-to-refresh starts only when the first row is at the top and not scrolled
				// past. An empty list has no child, so no refresh starts.
				return mListView.getChildCount() > 0 && mListView.getFirstVisiblePosition() == 0
						&& mListView.getChildAt(0).getTop() >= 0;
			}

			@Override
			public void onRefreshBegin(PtrFrameLayout frame) {
				onRefresh();
			}
		});

		// The loading state stays until handleTop, handleList or onError changes it.
		stateView.setCurrentState(ContentViewGroup.ResultState.LOADING);
		stateView.setOnReloadClickListener(new ContentViewGroup.OnReloadClickListener() {
			@Override
			public void onReloadClick() {
				stateView.setCurrentState(ContentViewGroup.ResultState.LOADING);
				onRefresh();
			}
		});
		// First load of the screen.
		onRefresh();
	}

	/**
	 * Starts a full reload: back to reply page 1, marked as a refresh so handleTop clears the old
	 * rows, then the TOP request for the comment itself.
	 */
	public void onRefresh() {
		pageNum = 1;
		isRefresh = true;
		getData();
	}

	private void getData() {
		// Fills the inherited requestBean with only the comment id. The TOP tag makes onSuccess
		// pass the response to handleTop.
		RequestBean.MallGoodsSpecEntity mallGoodsSpecEntity = requestBean.new MallGoodsSpecEntity();
		mallGoodsSpecEntity.id = mCommentId;
		requestBean.mallGoodsComment = mallGoodsSpecEntity;
		request.post(TOP, "https://api.shop.example/zbds//portal/api/mall/goodscomment/findgoodscomment",
				requestBean);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bt_send:
			String content = mReply.getText().toString();
			// Empty input is not sent.
			if (TextUtils.isEmpty(content)) {
				ToastUtils.showToast("请输入内容");
				return;
			}
			RequestBean requestBean = new RequestBean();
			requestBean.memId = MyApplication.getInstance().getMemId();
			requestBean.commentId = mCommentId;
			requestBean.content = content;
			// Tagged SEND so onSuccess routes the response to handleReply.
			request.post(SEND,
					"https://api.shop.example/zbds//portal/api/mall/goodscommentapply/creategoodscommentapply",
					requestBean);
			break;
		case R.id.iv_left:
			finish();
			break;
		case R.id.iv_share:
			if (mShareBean != null) {
				ShareDialogUtils.init(this, mShareBean.imgUrl, mShareBean.title, mShareBean.content, mShareBean.url);
				ShareDialogUtils.show();
			}
			break;

		default:
			break;
		}
	}

	@Override
	public void onLoadMore() {
		// Not a refresh, so no rows are cleared; the reply page in pageNum is fetched and
		// appended.
		isRefresh = false;
		getCommentData();
	}

	@Override
	public void onSuccess(Result result) {
		// The pull indicator is stopped for every tag, including support and send responses.
		mPtr.refreshComplete();
		switch (result.tag) {
		case TOP:
			handleTop(result);
			break;
		case LIST:
			handleList(result);
			break;
		case SURPPORT:
			handleSurpport(result);
			break;
		case SEND:
			handleReply(result);
			break;

		default:
			break;
		}
	}

	/**
	 * Only status 1 counts as sent; otherwise a failure toast shows and the input is kept.
	 */
	private void handleReply(Result result) {
		try {
			JSONObject object = new JSONObject(result.result);
			int status = object.getInt("status");
			if (status != 1) {
				ToastUtils.showToast("发送失败");
				return;
			}
			// The input is cleared and the whole page is reloaded so the new reply appears.
			// isReplay makes the list jump to the replies once loaded.
			mReply.setText("");
			isReplay = true;
			onRefresh();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * List position of the heart row whose support button was tapped last; handleSurpport reads it
	 * when the SURPPORT response arrives.
	 */
	private int surportPosition;

	private void handleSurpport(Result result) {
		try {
			JSONObject object = new JSONObject(result.result);
			int status = object.getInt("status");
			if (status != 1) {

				return;
			}
			if (mTotalData == null) {
				return;
			}
			// The data row is updated first, so if it is off screen, getView shows the new count
			// and red heart when it scrolls in.
			CommentHeartBean item = (CommentHeartBean) mTotalData.get(surportPosition);
			item.surport = 1;
			if (TextUtils.isEmpty(item.surportNum)) {
				item.surportNum = "1";
			} else {
				// The count is kept as a string: "4" becomes "5", and an empty count becomes "1".
				item.surportNum = String.valueOf(Integer.parseInt(item.surportNum) + 1);
			}

			// 更新只更新相应的view
			int firstListItemPosition = mListView.getFirstVisiblePosition();
			// Visible range in list positions: with the first visible position at 2 and 5
			// children, positions 2 to 6 are on screen.
			int lastListItemPosition = firstListItemPosition + mListView.getChildCount() - 1;
			if (surportPosition < firstListItemPosition || surportPosition > lastListItemPosition) {
				return;
			}
			// Children are indexed from the first visible row, so position 3 with first visible 2
			// is child 1. Disabling the click matches what setSurportData does for a supported
			// row.
			View child = mListView.getChildAt(surportPosition - firstListItemPosition);
			ImageView heart = (ImageView) child.findViewById(R.id.surpport);
			TextView surportnum = (TextView) child.findViewById(R.id.tv_surpport_num);
			child.findViewById(R.id.iv_circle).setClickable(false);
			surportnum.setText(item.surportNum);
			heart.setImageResource(R.drawable.heart_red);
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	private void handleList(Result result) {
		// Shows the content state, then appends one reply page. The load-more footer stays active
		// only after a full page.
		stateView.setCurrentState(ContentViewGroup.ResultState.SUCESS);
		CommentReplyBean commentReplyBean = Json_U.fromJson(result.result, CommentReplyBean.class);
		if (commentReplyBean.status == 1) {
			List<CommentReplyBean.Data> data = commentReplyBean.data;
			if (data == null) {
				return;
			}
			if (data.size() == 0) {
				//没有更多数据
				mListView.setLoading(false);
				// An empty page ends loading. On page 1 it also hides the footer, since the
				// comment has no replies at all.
				if (pageNum == 1) {
					// 如果是第一页没有数据
					mListView.setFooterGone();
				}
			} else {
				//不到一页数据,或者完全一页数据
				if (data.size() < PAGE_COUNT) {
					// Example: 7 replies is fewer than PAGE_COUNT 10, so loading stops and on page
					// 1 the footer hides; exactly 10 keeps loading on.
					mListView.setLoading(false);
					if (pageNum == 1) {
						// 第一页数据不足一页
						mListView.setFooterGone();
					}
				} else {
					//整页数据,有更多数据
					mListView.setLoading(true);
				}
				if (pageNum == 1) {
					// On the first page the list holds only header rows, so its size is the first
					// reply's index. For example, top, two images and heart give 4.
					mListIndex = mTotalData.size();
				}
				mTotalData.addAll(data);
			}
			// The first result creates and attaches the adapter; later results only notify it.
			if (mAdapter == null) {
				mAdapter = new MyAdapter();
				mListView.setAdapter(mAdapter);
			} else {
				mAdapter.notifyDataSetChanged();
			}
			if (isReplay) {
				isReplay = false;
				// After a sent reply, jumps to the first reply row.
				mListView.setSelection(mListIndex);
			}
			// Example: the server reports page 2, so the next onLoadMore asks for page 3. This
			// also happens after an empty page.
			pageNum = commentReplyBean.page.plainPageNum + 1;
		}
	}

	/**
	 * The list is cleared only on a refresh, just before the header rows are rebuilt. A non-1
	 * status or null data skips the reply request and shows the error state with its reload.
	 */
	private void handleTop(Result result) {
		CommentGalleryBean commentGalleryBean = Json_U.fromJson(result.result, CommentGalleryBean.class);
		if (commentGalleryBean.status != 1 || commentGalleryBean.data == null) {
			stateView.setCurrentState(ContentViewGroup.ResultState.ERROR);
		}
		if (commentGalleryBean.status == 1) {
			if (isRefresh) {
				mTotalData.clear();
			}
			MallCommentBean.Data data = commentGalleryBean.data;
			if (data != null) {
				mShareBean = new ShareBean();
				CommentTopBean commentTopBean = new CommentTopBean();
				if (data.student != null) {
					commentTopBean.nickname = data.student.nickname;
					commentTopBean.picUrl = data.student.picUrl;
				}
				mShareBean.title = data.comment;
				mShareBean.content = "示例商城";
				mShareBean.url = data.shareUrl;

				commentTopBean.rating = data.evaluation;
				commentTopBean.comment = data.comment;
				commentTopBean.time = data.createTime;
				// Header order is fixed: top row, then images, then heart row. Replies are
				// appended after them.
				mTotalData.add(commentTopBean);
				if (data.goodsCommentImages != null) {
					mTotalData.addAll(data.goodsCommentImages);
				}
				if (data.goodsCommentImages != null && data.goodsCommentImages.size() > 0) {
					// The first image becomes the share image; without images, imgUrl stays unset.
					mShareBean.imgUrl = data.goodsCommentImages.get(0).imgUrl;
				}

				CommentHeartBean commentHeartBean = new CommentHeartBean();
				commentHeartBean.surport = data.flag;
				commentHeartBean.surportNum = data.supports;
				if (data.student != null) {
					commentHeartBean.studentId = data.student.id;
				}
				commentHeartBean.id = data.id;
				mTotalData.add(commentHeartBean);
				// Replies are requested only once the header rows are in place, so they land after
				// them; onRefresh has set pageNum to 1.
				getCommentData();
			}
			if (mAdapter != null) {
				mAdapter.notifyDataSetChanged();
			}
		}
	}

	/**
	 * Requests reply page pageNum with 10 per page, which matches PAGE_COUNT, so handleList can
	 * tell a full page. The LIST tag routes the response there.
	 */
	private void getCommentData() {
		RequestBean requestBean = new RequestBean();
		requestBean.pageNum = pageNum;
		requestBean.numPerPage = "10";
		requestBean.mallGoodsCommentReply = requestBean.new MallGoodsSpecEntity();
		requestBean.mallGoodsCommentReply.commentId = mCommentId;
		request.post(LIST,
				"https://api.shop.example/zbds//portal/api/mall/goodscommentapply/findgoodscommentapplys",
				requestBean);
	}

	@Override
	public void onError() {
		mPtr.refreshComplete();
		stateView.setCurrentState(ContentViewGroup.ResultState.ERROR);
	}

	@Override
	public View getScrollableView() {
		return mListView;
	}

	class MyAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return mTotalData.size();
		}

		@Override
		public Object getItem(int position) {
			return mTotalData.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public int getViewTypeCount() {
			// Four row types, numbered 0 to 3 in getItemViewType.
			return 4;
		}

		@Override
		public int getItemViewType(int position) {
			Object data = getItem(position);
			// The type follows the row's class. Any other object falls back to BaseAdapter's type
			// 0.
			return data instanceof CommentTopBean ? 0
					: data instanceof MallCommentBean.GoodsCommentImages ? 1
							: data instanceof CommentHeartBean ? 2 : data instanceof CommentReplyBean.Data ? 3
									: super.getItemViewType(position);
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			switch (getItemViewType(position)) {
			case 0:
				ListHolder listHolder;
				if (convertView == null) {
					convertView = View.inflate(getApplicationContext(), R.layout.item_good_comment2, null);
					listHolder = ListHolder.getHolder(convertView);
				} else {
					listHolder = (ListHolder) convertView.getTag();
				}
				// Types 0 and 3 share one layout and holder, so the rating's visibility is set on
				// every bind rather than kept from a recycled view.
				listHolder.rating.setVisibility(View.VISIBLE);
				listHolder.setTopData((CommentTopBean) getItem(position));
				break;
			case 1:
				TopViewHolder topHolder;
				if (convertView == null) {
					convertView = View.inflate(getApplicationContext(), R.layout.item_comment_image, null);
					topHolder = TopViewHolder.getHolder(convertView);
				} else {
					topHolder = (TopViewHolder) convertView.getTag();
				}
				topHolder.setImageData((MallCommentBean.GoodsCommentImages) getItem(position));
				break;
			case 2:
				TopViewHolder heartHolder;
				if (convertView == null) {
					convertView = View.inflate(getApplicationContext(), R.layout.item_comment_heart, null);
					heartHolder = TopViewHolder.getHolder(convertView);
				} else {
					heartHolder = (TopViewHolder) convertView.getTag();
				}
				// A new listener is set on every bind, so the captured position belongs to the row
				// this recycled view now shows.
				heartHolder.iv_circle.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						surportPosition = position;
						CommentHeartBean item = (CommentHeartBean) getItem(position);
						RequestBean requestBean = new RequestBean();
						requestBean.commentId = item.id;
						request.post(SURPPORT,
								"https://api.shop.example/zbds//portal/api/mall/goodscommentsupport/creategoodscommentsupport",
								requestBean);
					}
				});
				heartHolder.setSurportData((CommentHeartBean) getItem(position));
				break;
			case 3:
				if (convertView == null) {
					convertView = View.inflate(getApplicationContext(), R.layout.item_good_comment2, null);
					listHolder = ListHolder.getHolder(convertView);
				} else {
					listHolder = (ListHolder) convertView.getTag();
				}
				listHolder.rating.setVisibility(View.GONE);
				listHolder.setListData((CommentReplyBean.Data) getItem(position));
				break;

			default:
				break;
			}

			return convertView;
		}

	}

	static class ListHolder {
		ImageView iv_head;
		TextView tv_name;
		TextView tv_time;
		RatingBar rating;
		TextView tv_content;

		public ListHolder(View convertView) {
			iv_head = (ImageView) convertView.findViewById(R.id.iv_head);
			tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			tv_time = (TextView) convertView.findViewById(R.id.tv_time);
			rating = (RatingBar) convertView.findViewById(R.id.rating);
			tv_content = (TextView) convertView.findViewById(R.id.tv_content);
		}

		/**
		 * Reuses the holder stored in the view's tag, or creates and stores one on first use.
		 */
		public static ListHolder getHolder(View convertView) {
			ListHolder holder = (ListHolder) convertView.getTag();
			if (holder == null) {
				holder = new ListHolder(convertView);
				convertView.setTag(holder);
			}
			return holder;
		}

		public void setTopData(CommentTopBean item) {
			BitmapHelper.getBitmapUtils().display(iv_head, item.picUrl);
			tv_name.setText(item.nickname);
			rating.setRating(item.rating);
			tv_content.setText(item.comment);
			SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
			// The time must be a decimal millisecond count, which Long.parseLong reads; only the
			// date is shown.
			String time = format.format(new Date(Long.parseLong(item.time)));
			tv_time.setText(time);
		}

		public void setListData(CommentReplyBean.Data item) {
			// Without a student, the avatar and name are cleared, so a recycled view shows none.
			if (item.student != null) {
				BitmapHelper.getBitmapUtils().display(iv_head, item.student.picUrl);
				tv_name.setText(item.student.nickname);
			} else {
				BitmapHelper.getBitmapUtils().display(iv_head, null);
				tv_name.setText("");
			}

			tv_content.setText(item.content);
			SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			// Reply times show date and time to the second.
			String time = format.format(new Date(Long.parseLong(item.createTime)));
			tv_time.setText(time);
		}
	}

	static class TopViewHolder {
		ImageView iv;
		ImageView iv_circle;
		ImageView surpport;
		TextView tv_surpport_num;

		public TopViewHolder(View convertView) {
			iv = (ImageView) convertView.findViewById(R.id.iv);
			iv_circle = (ImageView) convertView.findViewById(R.id.iv_circle);
			surpport = (ImageView) convertView.findViewById(R.id.surpport);
			tv_surpport_num = (TextView) convertView.findViewById(R.id.tv_surpport_num);
		}

		public static TopViewHolder getHolder(View convertView) {
			TopViewHolder holder = (TopViewHolder) convertView.getTag();
			if (holder == null) {
				holder = new TopViewHolder(convertView);
				convertView.setTag(holder);
			}
			return holder;
		}

		public void setImageData(MallCommentBean.GoodsCommentImages item) {
			BitmapHelper.getBitmapUtils().display(iv, item.imgUrl);
		}

		public void setSurportData(CommentHeartBean item) {
			// A surport value of 1 means this user already supported the comment.
			if (item.surport == 1) {
				// 已点赞,不可再点
				iv_circle.setClickable(false);
				surpport.setImageResource(R.drawable.heart_red);

			} else {
				iv_circle.setClickable(true);
				surpport.setImageResource(R.drawable.heart_empty);
			}
			tv_surpport_num.setText(item.surportNum);
		}
	}

	/**
	 * Tags passed with each request.post and matched in onSuccess to choose the handler.
	 */
	private static final String TOP = "TOP";
	private static final String LIST = "LIST";
	private static final String SURPPORT = "SURPPORT";
	private static final String SEND = "SEND";

	/**
	 * Page size used by handleList to detect a full page; it matches the "10" sent in
	 * getCommentData.
	 */
	private static final int PAGE_COUNT = 10;
}
