/*
 * Holds the backend's HTTP endpoint addresses as public static final String constants, with no
 * methods and no state besides them. Entries come in three shapes: relative paths that start with
 * a slash, full URLs (written out in full or built as BASE_URL plus a path), and a few relative
 * paths with no leading slash. A relative entry carries only the path, so the code that reads it
 * must supply the host. Each field is a compile-time constant, so javac copies its value into
 * every class that reads it, and a changed value needs those classes rebuilt. Several differently
 * named fields hold identical paths and change independently.
 */
package com.selnevik.nvrenbang.utils;

/**
 * Declares no constructor, so Java supplies a default public one, but no instance holds any state;
 * fields are read as UrlUtils.NAME.
 */
public class UrlUtils {
    /**
     * Upload endpoint on a different host from BASE_URL; it ends in a slash, so any text joined
     * onto it by concatenation becomes the next path segment.
     */
    public static final String BASE_UPLOAD_URL = "https://img.upload.example/fileService/file/upload/";

    public static final String BASE_URL = "https://api.app.example/zbds/";

    /**
     * Holds the student session-login path under the name COOKIE; like most entries here it is
     * relative and carries no host.
     */
    public static final String COOKIE = "/portal/system/student/sessionlogin";

    public static final String HELP = "/portal/api/my/helpinfo/findcontentinfos";

    /**
     * Holds the findcity path, while CITY_INFO holds findprov; choose the constant by the path it
     * holds.
     */
    public static final String PROVINCE_INFO = "/portal/api/my/region/findcity";

    /**
     * Holds the findprov path; see PROVINCE_INFO for its counterpart.
     */
    public static final String CITY_INFO = "/portal/api/my/region/findprov";

    public static final String SCHOOL_INFO = "/portal/api/my/schoolinfo/list";

    /**
     * Sits in the same verificationcode group as CODE below, one path for checking a code and one
     * for fetching it.
     */
    public static final String CHECK_CODE = "/portal/system/verificationcode/verifyverificationcode";

    public static final String CODE = "/portal/system/verificationcode/findverificationcode";

    /**
     * Relative student-create path; USER_REGISTER2 holds the same path joined to BASE_URL, and
     * editing either string leaves the other unchanged.
     */
    public static final String REGIST = "/portal/system/student/create";

    public static final String USER_UPDATA = "/portal/system/student/update";

    public static final String OTHER_LOGIN = "/portal/system/student/thirdpartyLogin";

    /**
     * Relative student-replace path; FIND_PASSWORD2 holds the same path joined to BASE_URL as a
     * separate constant.
     */
    public static final String UPDATA_PWD = "/portal/system/student/replace";

    public static final String  FEEDBACK= "/portal/system/api/appfeedbackinfo/create";

    /**
     * The three coupon lists share the /portal/api/mall/coupon/ prefix and differ only in the last
     * segment: store marketing coupons, student coupons and student vouchers.
     */
    public static final String COUPON_LIST = "/portal/api/mall/coupon/findmallstoremarketingcoupon";

    public static final String COUPON_SHOP_LIST = "/portal/api/mall/coupon/findmallstudentcoupon";

    public static final String COUPON_UNIITOWN_LIST = "/portal/api/mall/coupon/findmallstudentvoucher";

    public static final String SHOP_COUPON_DELETE = "/portal/api/mall/coupon/deletemallstudentcoupon";

    public static final String  GET_COUPON= "/portal/api/mall/coupon/getmallstorecoupon";

    /**
     * Built on BASE_URL, so its value is already a full address, unlike the bare relative paths
     * above such as HELP or COUPON_LIST; code reading it needs no host prepended.
     */
    public static final String LOGIN = BASE_URL+"/portal/system/student/login";

    public static final String USERINFO = "/portal/api/circle/member/querymeminfo";

    public static final String USERINFO2 = "/portal/api/circle/member/hxname";

    public static final String PIC_LIST = "/portal/api/circle/chanlimg/list";

    public static final String CREATE_DIALOG = "/portal/api/circle/channelinfo/listCategoryAndAttribute";

    public static final String CREATE_CIRCLE = "/portal/api/circle/channelinfo/create";

    public static final String NOTICE = "/portal/api/system/sysnotification/findnotification";

    /**
     * SHOP_DATA further down holds this same path as a separate constant.
     */
    public static final String FINDMALLSTORE = "/portal/api/mall/store/findmallstore";

    public static final String SHANGXIN = "/portal/api/mall/store/findmallgoodsnewtime";

    /**
     * These store goods lookups share the /portal/api/mall/store/ prefix and differ only by their
     * last segment: newtime, new, byprice, byvolume and the plain findmallgoods.
     */
    public static final String  FINDMALLGOODNEW= "/portal/api/mall/store/findmallgoodsnew";

    public static final String  FINDMALLGOODPRICE= "/portal/api/mall/store/findmallgoodsbyprice";

    public static final String FINDMALLBYVALUE = "/portal/api/mall/store/findmallgoodsbyvolume";

    public static final String FINDMALLALL = "/portal/api/mall/store/findmallgoods";

    public static final String SHOP_GOOD_CATEGORY = "/portal/api/mall/store/findmallstoregoodscategory";

    public static final String SEARCH_SHOP = "/portal/api/mall/store/searchstore";

    /**
     * The audio, video and vote post-creation paths each sit under their own circle post branch
     * and end in a create segment.
     */
    public static final String CREATE_RECORDER = "/portal/api/circle/circleaudiopost/createaudio";

    public static final String CREATE_VIDEO = "/portal/api/circle/circlevideopost/createvideopost";

    public static final String CREATE_VOTE = "/portal/api/circle/circlevotepost/createvotepost";

    /**
     * The QQ and WeChat unbind paths both sit under /portal/system/student/.
     */
    public static final String QQ_CANCEL_BIND = "/portal/system/student/unbindqq";

    public static final String WECHAT_CANCEL_BIND = "/portal/system/student/unbindwx";

    /**
     * Ends with a slash after the fixed segments 1/0/0, so any text appended by concatenation
     * becomes a further path segment.
     */
    public static final String ACTION_H5 = "/portal/api/event/base/findeventbases/1/0/0/";

    /**
     * A full literal URL on the integral branch rather than one built from BASE_URL; its text
     * matches BASE_URL's host and prefix but does not follow edits to it.
     */
    public static final String POINT_MALL_INDEX_GOOD = "https://api.app.example/zbds/portal/integral/api/integralgoods/findallgoods";

    public static final String POINT_MALL_INDEX_INFO = "https://api.app.example/zbds/portal/integral/api/integralhome/findallinfo";

    public static final String ERROR_LOG = "/portal/system/api/apperrorinfoandroid/saveErrorInfo";

    /**
     * Comment count, list and hot entries point at circle post paths; the mall goods-comment paths
     * follow separately from REPLY_COMMENT onward.
     */
    public static final String COMMENT_COUNT = "/portal/api/circle/channelpostinfo/comnum";

    public static final String COMMENT_LIST = "/portal/api/circle/postcomment/list";

    public static final String COMMENT_HOT = "/portal/api/circle/postcomment/hot";

    /**
     * Reply and add both go to mall goods-comment paths, not to the circle postcomment paths used
     * by CREATE_COMMENT and COMMENT_LIST.
     */
    public static final String REPLY_COMMENT = "/portal/api/mall/goodscommentapply/creategoodscommentapply";

    public static final String ADD_COMMENT = "/portal/api/mall/goodscomment/creategoodscomment";

    public static final String ORDER_CANCEL = "/portal/api/mall/order/cancel";

    public static final String ORDER_CONFIRM = "/portal/api/mall/order/receipt";

    public static final String ORDER_DELETE = "/portal/api/mall/order/delete";

    /**
     * The order status lists share /portal/api/mall/order/ and differ by their last segment
     * (nopay, noship, nosingin, nocomment, complited); ALL_ORDER holds stuordersall on the same
     * prefix.
     */
    public static final String STAY_PAY = "/portal/api/mall/order/nopay";

    public static final String STAY_SHIP = "/portal/api/mall/order/noship";

    public static final String STAY_RECEIPT = "/portal/api/mall/order/nosingin";

    public static final String UN_COMMENT = "/portal/api/mall/order/nocomment";

    public static final String COMPLITED_ORDER = "/portal/api/mall/order/complited";

    public static final String ORDER_COMMENT = "/portal/api/mall/goodscomment/findordergoodsidtocomment";

    public static final String GALLERY_COMMENT = "/portal/api/mall/goodscomment/findgoodscomment";

    public static final String GOOD_COMMENT_LIST = "/portal/api/mall/goodscomment/findgoodscommentsgrade";

    public static final String SURPPORT = "/portal/api/mall/goodscommentsupport/creategoodscommentsupport";

    public static final String SHOW_IMG = "/portal/api/mall/goodscomment/findgoodscommentsimg";

    public static final String ALL_ORDER = "/portal/api/mall/order/stuordersall";

    /**
     * Ends in a slash, so a segment joined on by concatenation lands after getmyeventbase/.
     */
    public static final String MYUNII_ACTION = "/portal/api/my/eventbase/getmyeventbase/";

    /**
     * Same path as FINDMALLSTORE; the two strings are kept separately.
     */
    public static final String SHOP_DATA = "/portal/api/mall/store/findmallstore";

    public static final String COMMENT_REPLY_LIST = "/portal/api/mall/goodscommentapply/findgoodscommentapplys";

    /**
     * Ends with a slash after the fixed segments 1/0, so any appended text becomes the next path
     * segment.
     */
    public static final String INFO_H5 = "/portal/api/information/informationcontentinfo/queryList/1/0/";

    public static final String COLLECT_GOODS = "/portal/api/mall/collectgoods/findcollectgoods";

    /**
     * CATEGORY_MALL_FIRST, CATEGORY_MALL_SECOND and the two search lists pair category lookups by
     * root or first id with goods-spec lists by category or first id.
     */
    public static final String CATEGORY_MALL_FIRST = "/portal/api/mall/goodscategory/findByRootId";

    public static final String CATE_SEARCH_LIST = "/portal/api/mall/goodsspec/findListByCategory";

    public static final String CATEGORY_MALL_SECOND = "/portal/api/mall/goodscategory/findByFirstId";

    public static final String MALL_SEARCH_LIST = "/portal/api/mall/goodsspec/findListByFirst";

    public static final String ORDER_DETAIL_INFO = "/portal/api/mall/order/orderdetail";

    /**
     * The cart entries share /portal/api/mall/cart/ for listing, deleting and updating spec or
     * quantity; UPDATE_GOODS_DATA and SPEC_LIST read specs from the goodsspec branch.
     */
    public static final String CART_LIST = "/portal/api/mall/cart/findmallcart";

    public static final String GOODS_DELETE = "/portal/api/mall/cart/deletemallcart";

    public static final String UPDATE_CART_SPEC = "/portal/api/mall/cart/updatecartspec";

    public static final String UPDATE_GOODS_QUANTITY = "/portal/api/mall/cart/updatecartquantity";

    public static final String UPDATE_GOODS_DATA = "/portal/api/mall/goodsspec/getgoodsspec";

    public static final String SPEC_LIST = "/portal/api/mall/goodsspec/findgoodsspec";

    /**
     * The cart prediction path and the order nowpay path sit on different branches, cart and
     * order, although their names differ only by the _NOW suffix.
     */
    public static final String PRE_ORDER_INFO = "/portal/api/mall/cart/predict";

    public static final String PRE_ORDER_INFO_NOW = "/portal/api/mall/order/nowpay";

    public static final String CREATE_OREDER = "/portal/api/mall/order/create";

    /**
     * The three integral order entries are full literal URLs, so BASE_URL edits do not reach them.
     */
    public static final String CONVERT_ORDER_INFO = "https://api.app.example/zbds/portal/integral/api/integralorder/findonebyid";

    public static final String POINT_ORDER_INFO = "https://api.app.example/zbds/portal/integral/api/integralorder/confirmorder";

    public static final String CONVERT_ORDER_RECEIVE = "https://api.app.example/zbds/portal/integral/api/integralorder/receivebyid";

    public static final String REPORT_CHAILD = "/portal/api/circle/reportcontent/create";

    public static final String REPORT_RESON = "/portal/api/circle/reportreason/list";

    public static final String SHIELDPOST = "/portal/api/circle/membershieldpost/create";

    public static final String COLLECT_SHOP = "/portal/api/mall/collectstore/createcollectstore";

    public static final String COLLECT_SHOPS = "/portal/api/mall/collectstore/findcollectstore";

    public static final String SHOP_INDEX = "/portal/api/mall/goodsspec/findboutiqueonegoods";

    /**
     * Full literal URL on the studentcoupons details branch; MY_COUPON and MALL_HOME_COUPON sit on
     * the same branch.
     */
    public static final String CHECK_COUPON = "https://api.app.example/zbds/portal/system/studentcoupons/details/checkme";

    /**
     * Built from BASE_URL plus a slash-led path.
     */
    public static final String COVERSE_COIN = BASE_URL+"/portal/api/studentcoin/sellmycoin";

    /**
     * Full literal URL on the financeproject branch; the OPEN_SHOP_INDEX entries sit on the same
     * branch but are built from BASE_URL.
     */
    public static final String ALL_URL = "https://api.app.example/zbds/portal/api/financeproject/findurls";

    public static final String ADDTO_CART = "/portal/api/mall/cart/createmallcart";

    public static final String PAY_NOW = "/portal/api/mall/order/paynow";

    public static final String EXPLOR_RECORD = "/portal/api/mall/goodsspecbrowsehistory/findHistoryBymemId";

    /**
     * NEWEST_PUT_AWAY, NEWEST_RECOMMEND and GOOD_LIST_CAT_ID are full literal URLs on the mall
     * goodsspec branch, while most neighbouring goodsspec entries are relative.
     */
    public static final String NEWEST_PUT_AWAY = "https://api.app.example/zbds/portal/api/mall/goodsspec/newshelves";

    public static final String NEWEST_RECOMMEND = "https://api.app.example/zbds/portal/api/mall/goodsspec/allnewreco";

    public static final String GOOD_LIST_CAT_ID = "https://api.app.example/zbds/portal/api/mall/goodsspec/findbyztjx";

    public static final String MALL_CATE_SEARCH_LIST = "/portal/api/mall/goodsspec/findByStoreCategoryId";

    /**
     * These delete and create entries for browse history, store and goods collections are relative
     * paths; COLLECT_GOOD_MULTI uses the createManycollectgoods segment.
     */
    public static final String CLEAR_EXPLOR_RECORD = "/portal/api/mall/goodsspecbrowsehistory/delete";

    public static final String DELETE_SHOP_COLLECT = "/portal/api/mall/collectstore/deletecollectstore";

    public static final String DELETE_GOOD_COLLECT = "/portal/api/mall/collectgoods/deletecollectgoods";

    public static final String GOOD_COLLECT = "/portal/api/mall/collectgoods/createcollectgoods";

    public static final String COLLECT_GOOD_MULTI = "/portal/api/mall/collectgoods/createManycollectgoods";

    /**
     * Ends in a slash, so an appended segment lands after findnewdown/; CHECK_VERSION uses the
     * findnew path on the same branch without a trailing slash.
     */
    public static final String DOWNLOAD_APP = "/portal/system/api/appversionsandroid/findnewdown/";

    public static final String GOOD_DETAIL_BOTTOM = "/portal/api/mall/goods/description";

    public static final String GOOD_DETAIL_TOP = "/portal/api/mall/goods/detail";

    /**
     * Full address ending in a slash, so any text appended by concatenation lands after
     * graphicdetails/.
     */
    public static final String GOOD_DETAIL_H5 = BASE_URL + "/portal/api/mall/goods/graphicdetails/";

    public static final String PRAISE = "/portal/api/circle/channelpostinfo/recommend";

    public static final String UNPRAISE = "/portal/api/circle/channelpostinfo/noreconmmend";

    public static final String DELETE_POST = "/portal/api/circle/channelpostinfo/delete";

    public static final String PRAISE_COMMENT = "/portal/api/circle/postcomment/recommend";

    public static final String CREATE_COMMENT = "/portal/api/circle/postcomment/save";

    public static final String DELETE_COMMMET = "/portal/api/circle/postcomment/delete";

    /**
     * WX_PAY2 further down holds this same apppay path.
     */
    public static final String WX_PAY = "/portal/api/wechatpay/apppay";

    /**
     * Full literal URL, so BASE_URL edits do not reach it.
     */
    public static final String QUERY_ALIPAY_RESULT = "https://api.app.example/zbds//portal/api/mall/swift_ali_pay/queryOrder";

    public static final String WX_PAY2 = "/portal/api/wechatpay/apppay";

    public static final String SEARCH_WXPAY_RESULT = "/portal/api/wechatpay/orderquery";

    public static final String ALI_PAY = BASE_URL +"/portal/api/mall/swift_ali_pay/apppay";

    public static final String BUY_CHARGE_CODE = BASE_URL + "portal/system/api/student/rechargeCode/buyCode";

    public static final String CHARGE_BY_CODE = BASE_URL + "portal/system/api/student/rechargeCode/useCode";

    public static final String CHARGE_CODE_LIST = BASE_URL + "portal/system/api/student/rechargeCode/findMyCodes";

    /**
     * The purse and sugar-coin details each come in an income, expend and search triple, under
     * account/detail and studentdealdetail respectively.
     */
    public static final String MYPURSE_INCOME = "/portal/system/account/detail/income";

    public static final String MYPURSE_EXPEND = "/portal/system/account/detail/expend";

    public static final String MYPURSE_SEARCH = "/portal/system/account/detail/search";

    public static final String MYSUGARCOIN_INCOME = "/portal/system/studentdealdetail/income";

    public static final String MYSUGARCOIN_EXPEND = "/portal/system/studentdealdetail/expend";

    public static final String MYSUGARCOIN_SEARCH = "/portal/system/studentdealdetail/search";

    /**
     * Read under its mixed-case name FreeEarnCoin; it holds the taskrule help path.
     */
    public static final String FreeEarnCoin = "/portal/system/taskrule/help";

    /**
     * Same path as SEARCH_RESULT, kept as a separate constant.
     */
    public static final String MY_CREATE_CIRCLE= "/portal/api/circle/channelinfo/serch";

    /**
     * Same path as CIRCLE_MYCARE.
     */
    public static final String MY_FOLLOW_CIRCLE = "/portal/api/circle/channelinfo/liststuchanl";

    public static final String SEARCH_RESULT = "/portal/api/circle/channelinfo/serch";

    /**
     * Same path as CREATE_DIALOG.
     */
    public static final String SEARCH_CONTENT_DETAIL = "/portal/api/circle/channelinfo/listCategoryAndAttribute";

    public static final String CHECK_VERSION = "/portal/system/api/appversionsandroid/findnew";

    /**
     * Relative path with no leading slash, unlike most relative entries here, so the separator
     * between host and path has to come from whatever this is joined to.
     */
    public static final String SHOP_MINE = "portal/api/my/studentmember/findMyInfo";

    public static final String IS_SELLER = "portal/api/mall/mallsalesman/joinsalesman";

    /**
     * Shares its last two segments with NEW_RECIEVE_ADR but not its /portal/api/mall prefix, so
     * the two hold different paths.
     */
    public static final String RECIEVE_ADR = "/malladdress/createmalladdress";

    public static final String ORDER_VIRTUAL_LIST = "/portal/api/mall/order/ficty";

    public static final String MALLSTOREACTIVE = "/portal/api/mall/store/findmallstoreactivity";

    public static final String GETUSERSYSNOTICESETTING = "/portal/api/system/notificationmemberseting/findnotificationseting";

    public static final String SETTINGUSERSYSNOTICE = "/portal/api/system/notificationmemberseting/updatenotificationseting";

    /**
     * Full literal URL on the mall activity branch.
     */
    public static final String CUR_EVENT = "https://api.app.example/zbds/portal/api/mall/activity/findone";

    public static final String SHOP_USER_MENU = "/portal/api/mall/store/findmallStoreuserdefineds";

    public static final String DISCOVER_RECOMMEND = "/portal/api/mall/discover/recommend";

    public static final String DISCOVER_ACTIVE = "/portal/api/mall/discover/dynamic";

    public static final String WITHDRAW_MONEY = "/portal/api/wechatpay/withdrawdeposit";

    public static final String NOTICE_NUM = "/portal/api/system/sysnotification/findnotificationcount";

    public static final String NOTICE_UP_DOWN = "/portal/api/system/sysnotification/jumpcountview";

    /**
     * CHOU_JIANG and CHOU_JIANG_CONFIRM are full literal URLs on the integral order branch, ending
     * in islucksec and luckdraw.
     */
    public static final String CHOU_JIANG =  "https://api.app.example/zbds/portal/integral/api/integralorder/islucksec";

    public static final String CHOU_JIANG_CONFIRM = "https://api.app.example/zbds/portal/integral/api/integralorder/luckdraw";

    public static final String CIRCLE_MYCARE = "/portal/api/circle/channelinfo/liststuchanl";

    /**
     * The after-sales entries share /portal/api/mall/mallaftersales/ for reasons, applying,
     * logistics details, lists, details and schedule.
     */
    public static final String RETURN_REASON = "/portal/api/mall/mallaftersales/findaftersalesreason";

    public static final String CONFRIM_RETURN_REQUEST = "/portal/api/mall/mallaftersales/applyaftersales";

    public static final String ADD_LOGISTICS_INFO = "/portal/api/mall/mallaftersales/processinformation";

    public static final String REQUEST_CUSTOMER_LIST = "/portal/api/mall/mallaftersales/findAftersalesgoods";

    public static final String REQUEST_CUSTOMER_DETAIL = "/portal/api/mall/mallaftersales/findmallaftersales";

    public static final String CUSTOMER_DETAIL_INFO = "/portal/api/mall/mallaftersales/findaftersalesschedule";

    /**
     * Address create, find, delete and update share /portal/api/mall/malladdress/.
     */
    public static final String NEW_RECIEVE_ADR = "/portal/api/mall/malladdress/createmalladdress";

    public static final String GET_RECIEVE_ADR = "/portal/api/mall/malladdress/findmalladdresss";

    public static final String DELETE_RECIEVE_ADR = "/portal/api/mall/malladdress/deletemalladdresss";

    public static final String UPDATE_RECIEVE_ADR = "/portal/api/mall/malladdress/updatemalladdress";

    /**
     * From here on most entries are built on BASE_URL with paths lacking a leading slash, so each
     * value is already a full address.
     */
    public static final String ALI_PAY2 = BASE_URL + "portal/api/zbds/alipay/apppay";

    public static final String QUERY_ALIPAY_RESULT_SHOP = BASE_URL + "portal/api/zbds/alipay/verify";

    public static final String SHOP_ORDER_QUERY = BASE_URL + "portal/api/zbds/paymentorder/queryOrder";

    public static final String BUY_FLAGSHIP = BASE_URL + "portal/api/zbds/account/buyflagship";

    public static final String MY_FORTUNE_INDEX = BASE_URL + "portal/api/zbds/profit/findinfo";

    public static final String MY_RED_COIN = BASE_URL + "portal/api/studentcoin/findmycoin";

    public static final String MY_INVITE = BASE_URL + "portal/system/student/getmyregister";

    public static final String INVITE_MY_SHOP = BASE_URL + "portal/api/zbds/projectinvite/shareinvite";

    public static final String WITHDRAW_INDEX = BASE_URL + "portal/api/financememberbank/findbyid";

    public static final String YUNBI_CHART = BASE_URL + "portal/api/mall/sixcloud/findlist";

    public static final String SHOP_SEARCH_LIST = "/portal/api/mall/goodsspec/findListByScreen";

    /**
     * Uses the newhome segment, while HOME_MALL further down uses home on the same homepage
     * branch.
     */
    public static final String HOME_MALL2 = BASE_URL + "portal/api/mall/homepage/newhome";

    //我的预约
    public static final String MY_BAO_ACTIVE = "/portal/api/my/phasesapplydetail/findapplydetail";
    //抽奖详情
    public static final String PRIZE_DETAIL2 = "/portal/api/my/phasesdrawaward/findsetingdetail2";

    /**
     * Same path as PRIZE_DETAIL2 minus the trailing 2.
     */
    public static final String PRIZE_DETAIL = "/portal/api/my/phasesdrawaward/findsetingdetail";
    //我的中奖列表
    public static final String PRIZE_LIST = "/portal/api/my/phasesdrawinfo/winrecord";

    /**
     * Ends in a slash, so any appended text becomes a segment after finddrawaward/.
     */
    public static final String PRIZE_H5 = "/portal/api/my/phasesdrawaward/finddrawaward/";
    // 我的开店
    public static final String OPEN_SHOP_INDEX = BASE_URL + "portal/api/financeproject/gethomepage";

    /**
     * OPEN_SHOP_INDEX2 and OPEN_SHOP_DETAIL2 hold the getsechome and getsecdetail paths, next to
     * gethomepage and getprojectdetails.
     */
    public static final String OPEN_SHOP_INDEX2 = BASE_URL + "portal/api/financeproject/getsechome";

    public static final String OPEN_SHOP_DETAIL2 = BASE_URL + "portal/api/financeproject/getsecdetail";

    public static final String OPEN_SHOP_DETAIL = BASE_URL + "portal/api/financeproject/getprojectdetails";

    /**
     * The gift list, balance and submit entries share the studentSpree details branch (findMyList,
     * findDetailById, receivedById).
     */
    public static final String OPEN_SHOP_GIFT_LIST = BASE_URL + "portal/system/studentSpree/details/findMyList";

    public static final String OPEN_SHOP_GIFT_BALANCE = BASE_URL + "portal/system/studentSpree/details/findDetailById";

    public static final String OPEN_SHOP_GIFT_SUBMIT = BASE_URL + "portal/system/studentSpree/details/receivedById";

    /**
     * Built from BASE_URL plus a slash-led path.
     */
    public static final String WITHDRAW_VIP = BASE_URL + "/portal/api/zbds/withdraw/vipApplySec";

    /**
     * Offline transfer record and confirm share the offlineorder branch, as find_my and save.
     */
    public static final String OFFLINE_TRANSFER_RECORD = BASE_URL + "portal/api/zbds/offlineorder/find_my";

    public static final String CONFIRM_TRANSFER = BASE_URL + "portal/api/zbds/offlineorder/save";

    /**
     * BANKCARD_LIST uses financebank/all and RECEIVE_BANKCARD_LIST uses zbds/financeBankInfo/all,
     * two separate branches.
     */
    public static final String BANKCARD_LIST = BASE_URL + "portal/api/financebank/all";

    public static final String RECEIVE_BANKCARD_LIST = BASE_URL + "portal/api/zbds/financeBankInfo/all";
    // 我的开店项目
    public static final String MY_OPEN_SHOPS = BASE_URL + "portal/api/financememberproject/findmylist";

    /**
     * Uses financememberproject/findlist, while MY_OPEN_SHOPS uses findmylist on the same branch.
     */
    public static final String OPENSHOP_RECORD =BASE_URL + "portal/api/financememberproject/findlist";

    public static final String LIUDU_POINT_TO_YUNBEI = BASE_URL + "portal/api/studentcoin/getCoinByIntegralPoint";

    public static final String SERVICE_CENTER = BASE_URL + "portal/system/api/setting/customer";

    /**
     * WITHDRAW_INFO and HELEP are built from BASE_URL plus slash-led paths.
     */
    public static final String WITHDRAW_INFO = BASE_URL + "/portal/system/api/setting/apply";

    /**
     * Holds the userhelp path, a different endpoint from HELP's findcontentinfos.
     */
    public static final String HELEP = BASE_URL + "/portal/api/my/helpinfo/userhelp";

    /**
     * Withdraw record and withdraw creation share the zbds withdraw branch, as findmylist and
     * normalCreate.
     */
    public static final String WITHDRAW_RECORD = BASE_URL + "portal/api/zbds/withdraw/findmylist";

    public static final String WITHDRAW = BASE_URL + "portal/api/zbds/withdraw/normalCreate";

    public static final String YONGJIN_LIST = BASE_URL + "portal/api/zbds/profitdetail/findlist";

    public static final String LANDAN_LIST = BASE_URL + "portal/api/my/studentmember/getBalanceInfo";

    public static final String YUE_DETAIL = BASE_URL + "portal/system/account/detail/findmylist";

    public static final String QUERY_ACCOUNT = BASE_URL + "portal/api/system/student/findmyaccount";

    /**
     * The three member bank entries are full literal URLs on financememberbank (saveinfo, update,
     * findmybanks); WITHDRAW_INDEX on the same branch is built from BASE_URL.
     */
    public static final String ADD_BANK_CARD =  "https://api.app.example/zbds/portal/api/financememberbank/saveinfo";

    public static final String BANK_CARD_INFO_UPDATE = "https://api.app.example/zbds/portal/api/financememberbank/update";

    public static final String MY_BANKCARD_LIST = "https://api.app.example/zbds/portal/api/financememberbank/findmybanks";

    /**
     * Update and lookup for an opened-shop project both sit on financememberproject.
     */
    public static final String MY_OPEN_SHOP_SETTING_COMMIT = BASE_URL + "portal/api/financememberproject/update";

    public static final String SHOP_SETTING_INDEX = BASE_URL + "portal/api/financememberproject/findonebyid";

    public static final String HOT_SEARCH = BASE_URL + "/portal/api/mall/hotwords/findall" ;

    public static final String HOME_MALL = BASE_URL + "portal/api/mall/homepage/home" ;

    /**
     * These goods entries join BASE_URL with slash-less paths on the goodsspec and goodscategory
     * branches.
     */
    public static final String GOOD_SAIL = BASE_URL + "portal/api/mall/goodsspec/newdiscount";

    public static final String GOOD_SPECIAL = BASE_URL + "portal/api/mall/goodscategory/findByParentId";

    public static final String GOOD_LIST_SERIES_ID = BASE_URL + "portal/api/mall/goodsspec/findnewseries";

    /**
     * ALI_CHARGE_SWIPT and QUERY_ORDER_ALI_SWIPT pair an apppay and a queryOrder path on the same
     * recharge branch.
     */
    public static final String ALI_CHARGE_SWIPT =BASE_URL+"/portal/api/zbds/finance_swift_recharge_ali/apppay";

    public static final String QUERY_ORDER_ALI_SWIPT =BASE_URL+"/portal/api/zbds/finance_swift_recharge_ali/queryOrder";

    /**
     * Full literal URL, so BASE_URL edits do not reach it.
     */
    public static final String VERIFY_CODE2 = "https://api.app.example/zbds//portal/api/communication/smsverificode/identification";

    /**
     * Registration and password reset each pair a code-sending path on smsverificode with a
     * student path, built from BASE_URL.
     */
    public static final String USER_REGISTER_SENDCODE2 = BASE_URL+"/portal/api/communication/smsverificode/registuser";

    public static final String USER_REGISTER2 = BASE_URL+"/portal/system/student/create";

    public static final String LOG_OUT = BASE_URL+"portal/system/student/sessionlogout";

    public static final String FIND_PASSWORD_SENDCODE2 = BASE_URL+"/portal/api/communication/smsverificode/forgetpassword";

    public static final String FIND_PASSWORD2 = BASE_URL+"/portal/system/student/replace";

    /**
     * List and single-article lookup share the sysarticle branch, as findlist and findone.
     */
    public static final String HOT_ISSUE = BASE_URL+"portal/api/system/sysarticle/findlist";

    public static final String HOT_ISSUE_DETAIL = BASE_URL+"portal/api/system/sysarticle/findone";

    public static final String MY_TEAM_INDEX = BASE_URL+"portal/api/financememberproject/findmyteam";

    public static final String VERIFY_INVITE_CODE = BASE_URL+"portal/api/zbds/code/checkcode";

    public static final String MY_MANAGERS = BASE_URL+"portal/api/financememberproject/findmyinvite";

    /**
     * Relative paths under /portal/api/my/postinfo/ for self posts and commented posts.
     */
    public static final String MY_CREATE_NOTE = "/portal/api/my/postinfo/self";

    public static final String MY_TALK_NOTE = "/portal/api/my/postinfo/comment";

    public static final String ORDER_AGREEMENT = BASE_URL+"portal/api/content/contentdetail/getorderprotocol";

    public static final String HELP_INDEX = BASE_URL+"portal/api/zbds/projectgrade/list";

    /**
     * Recharge pay entries pair with query or verify entries on matching branches; for example
     * CHARGE_WX, CHARGE_QUERY and CHARGE_RECORD share rechargeorder.
     */
    public static final String CHARGE_ALI = BASE_URL+"portal/api/zbds/alirecharge/apppay";

    public static final String CHARGE_ALI_VERIFY = BASE_URL+"portal/api/zbds/alirecharge/verify";

    public static final String CHARGE_QUERY = BASE_URL+"portal/api/zbds/rechargeorder/queryOrder";

    public static final String CHARGE_WX = BASE_URL+"portal/api/zbds/rechargeorder/dxWxApp";

    public static final String CHARGE_RECORD = BASE_URL+"portal/api/zbds/rechargeorder/findmylist";

    public static final String CHARGE_TONGLIAN = BASE_URL+"portal/api/system/tongLian/appPayForRecharge";

    public static final String QUERY_TONGLIAN = BASE_URL+"portal/api/system/tongLian/queryRechargeOrder";

    public static final String ALI_CHARGE_TONGLIAN = BASE_URL+"portal/api/system/tongLianAli/aliPayRecharge";

    public static final String QUERY_TONGLIAN_ALI = BASE_URL+"portal/api/system/tongLianAli/queryOrder";

    public static final String CHARGE_WX_WFT = BASE_URL+"portal/api/system/swift/wxAppForRecharge";

    /**
     * MALL_HOME_COUPON holds this same full URL as a separate constant.
     */
    public static final String MY_COUPON = "https://api.app.example/zbds/portal/system/studentcoupons/details/findmy";

    public static final String LOGISTICS_INFO = "/portal/api/communication/logistics/getlogisticsInfojson";

    /**
     * Relative path with no leading slash, unlike LOGISTICS_INFO just above.
     */
    public static final String LOGISTICS_INFO_CONVERTION = "portal/api/communication/logistics/getintegraljson";

    public static final String MALL_HOME_COUPON = "https://api.app.example/zbds/portal/system/studentcoupons/details/findmy";

    /**
     * Relative path with no leading slash on the zbds account branch.
     */
    public static final String YVE_PAY = "portal/api/zbds/account/balancepay";

    /**
     * The point-goods detail, exchange and order-creation entries are full literal URLs on the
     * integral branch.
     */
    public static final String POINT_GOOD_DETAIL = "https://api.app.example/zbds/portal/integral/api/integralgoods/findbyid";

    public static final String POINT_GOOD_DETAIL_PLACE = "https://api.app.example/zbds/portal/integral/api/integralgoods/exchangebyid";

    public static final String POINT_GOOD_DETAIL_PAY_ORDER = "https://api.app.example/zbds/portal/integral/api/integralorder/createorder";

    public static final String POINT_DETAIL = "https://api.app.example/zbds/portal/api/student/integralpointdetail/findList";

    public static final String CONVERT_RECORD = "https://api.app.example/zbds/portal/integral/api/integralorder/findlist";

    /**
     * The two zoomPointDetail entries are full literal URLs for the list and for changeToAccount.
     */
    public static final String ZHONGLIAN_POINT_LIST = "https://api.app.example/zbds/portal/api/student/zoomPointDetail/list";

    public static final String ZHONGLIAN_TO_MONEY = "https://api.app.example/zbds/portal/api/student/zoomPointDetail/changeToAccount";

    /**
     * The post lists share /portal/api/circle/channelpostinfo/ and differ by their last segment:
     * todaypost, weekpost, monthpost and listpost.
     */
    public static final String LIST_TODAY_HOT = "/portal/api/circle/channelpostinfo/todaypost";

    public static final String LIST_WEEK_HOT = "/portal/api/circle/channelpostinfo/weekpost";

    public static final String LIST_MONTH_HOT = "/portal/api/circle/channelpostinfo/monthpost";

    public static final String LIST_NEW = "/portal/api/circle/channelpostinfo/listpost";

    /**
     * Full literal URL on the financememberproject branch; it does not follow edits to BASE_URL.
     */
    public static final String CHECK_BUYSHOP_ENABLE = "https://api.app.example/zbds/portal/api/financememberproject/open_store_limit";

}
