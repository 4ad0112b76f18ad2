/*
 * One shared request body with a field for each parameter sent across many calls; a caller sets
 * only the fields it needs and leaves the rest at their defaults. Several nested classes wrap one
 * or a few ids, and some nested types serve more than one field.
 */
package com.selnevik.nvrenbang.bean;

import java.util.List;

public class RequestBean {

    public String memId;
    public String memberId;
    public String categoryId;
    /**
     * Boxed Integer fields such as goodsNum, pageNum, grade, status, action, turnCoin, changeNum
     * and parentId default to null, so an unset value stays distinct from 0.
     */
    public Integer goodsNum;
    public String specId;

    public String id;
    public String storeId;
    public String totalPrice;

    public List<String> specIds;
    public List<String> storeIds;
    public List<String> goodsSpecIds;
    public List<String> ids;
    public MallStoreGoodsCategory mallStoreGoodsCategory;
    public CirclePostInfoEntity circlePostInfo;

    /**
     * The element type comes from CreateOrderResultBean, so changes there alter this field.
     */
    public List<CreateOrderResultBean.MallOrdersEntity> mallOrders;

    public String goodsId;
    public Integer pageNum;
    public MallStoreBean mallStore;
    /**
     * mallStoreNew and mallStorePromotion share MallGoodsEntity, which holds only a storeId.
     */
    public MallGoodsEntity mallStoreNew;
    public MallGoodsEntity mallStorePromotion;
    public MallStoreActivityBean mallStoreActivity;

    public String type;
    public String goodsSpecId;
    public String orderGoodsId;
    public String orderId;
    public String content;
    public Integer grade;
    public String picUrl;
    public String imgUrl;
    public String buyNum;
    public List<String> idList;
    public String money;
    public String paymentId;
    public CircleChannelInforEntity circleChannelInfor;
    public String postId;
    public CircleMemberShieldPostEntity circleMemberShieldPost;
    public Integer status;
    public String openId;
    public String quantity;
    /**
     * areaid, countyid and provinceid are primitive ints, so an untouched instance carries 0 for
     * each and cannot express unset.
     */
    public int areaid;
    public int countyid;
    public int provinceid;
    public String projectId;
    public String projectName;
    public String projectUrl;
    public String projectIntro;
    public String remark;
    public String sourceUrl;
    public CircleReportContentEntity circleReportContent;
    public String address;
    public String phone;

    public String password;
    public String username;
    public String code;

    public String addressId;

    public String bankNumber;
    public String idCard;
    public Integer action;
    public String memBankId;

    public String numPerPage;

    public String createYear;
    public String createMonth;
    public String beginDate;
    public String endDate;
    public Integer turnCoin;

    public List<String> cartIds;
    /**
     * amount is a primitive int and starts at 0, unlike the boxed fields.
     */
    public int amount;

    public String commentId;
    /**
     * The same MallGoodsSpecEntity type serves mallGoodsComment, mallGoodsCommentReply and
     * mallGoodsSpec, so all three expose commentId, goodsId, three spec value ids and id.
     */
    public MallGoodsSpecEntity mallGoodsComment;
    public MallGoodsSpecEntity mallGoodsCommentReply;
    public MallGoodsSpecEntity mallGoodsSpec;

    public String chalId;
    public String qqId;
    public String wechatId;
    public String bankId;
    public String bankInfoId;
    public String studentId;
    public String noteCode;
    public String hxUsername;

    public String typeFlag;
    public String identifier;
    public String wxNickName;
    public String wxPicUrl;
    public String sysNotifStatus;

    public String rechargeCode;

    public Integer changeNum;

    public Integer parentId;
    public String url;

    public String winId;

    /**
     * The nested classes here are non-static inner classes, so creating one directly in Java needs
     * a RequestBean instance, as in request.new MallStoreBean().
     */
    public class MallStoreGoodsCategory {

        public String storeId;

    }

    public class MallGoodsSpecEntity {
        public String commentId;
        public String goodsId;
        public String specaValueId;
        public String specbValueId;
        public String speccValueId;
        public String id;
    }

    public class MallGoodsEntity {
        public String storeId;

    }

    public class MallStoreActivityBean {
        public String storeId;

    }

    public class MallStoreBean {
        public String id;
    }

    /**
     * The field here is spelled chanlId, while CircleReportContentEntity and RequestBean use
     * chalId.
     */
    public class CircleMemberShieldPostEntity {
        public String memId;
        public String chanlId;
        public String postId;
    }

    public class CircleChannelInforEntity {
        public String attributeId;
        public String categoryId;
        public String name;
        public String type;
    }

    public class CirclePostInfoEntity {
        public String id;
        public String memId;
    }

    public class CircleReportContentEntity {
        public String memId;
        public String postId;
        public String chalId;
        public String reasonId;
        public String content;
    }
}
