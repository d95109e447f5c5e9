/*
 * Holds the app's configuration as public static members of a single class: a debug switch,
 * identifiers, default city values, several host bases and many request endpoint strings. It also
 * holds a few mutable fields for screen size, status bar height and storage paths. Most endpoints
 * are absolute string literals, and a few are built by joining a base constant with a path. No
 * methods or instances are involved, so code reads these values directly by class name. The final
 * String and boolean fields are constant expressions, so the compiler copies their values into the
 * classes that read them.
 */
package com.raltetix.news.puerrb.common;

/**
 * Every member is static, so callers reach each value through the class name. Because the final
 * fields are compile-time constants, a changed value reaches other classes only when those classes
 * are recompiled as well.
 */
public class Settings {

	// 输出logcat
	public static final boolean DEBUG = true;

	// 报社ID
	public static final String NID = "3114";
	
	// 应用ID
	public static final String RENT_CODE = "3114";

	// 屏幕尺寸
	public static int DISPLAY_HEIGHT = 0;
	/**
	 * The screen dimensions are not final and start at zero. Until some code assigns real values,
	 * every reader gets 0, so any scaling or division based on them sees zero.
	 */
	public static int DISPLAY_WIDTH = 0;

	// 默认城市
	public static final String DEFAULT_CITY = "普洱";
	/**
	 * The city code is a separate literal from DEFAULT_CITY. Editing one leaves the other
	 * unchanged, so the pair has to be edited together to stay matched.
	 */
	public static final String DEFAULT_CITY_CODE = "101290901";
	
	// 默认图片下载域名
	public static final String DEFAULT_IMAGE_DOWLOAD_URL = "http://ui.newsapp.example";
	/**
	 * Both fields hold the same host. The three comment endpoints further down are built from
	 * NEWS_CONTENT_OR_PHOTO_URL, so changing it moves all three, while DEFAULT_IMAGE_DOWLOAD_URL
	 * leaves them unaffected.
	 */
	public static final String NEWS_CONTENT_OR_PHOTO_URL = "http://ui.newsapp.example";

	// 状态栏高度
	public static int STATUS_BAR_HEIGHT = 0;

	// 本地存储路径
	public static String TEMP_PATH = "";
	/**
	 * The storage paths start as empty strings rather than null. If one is read before assignment,
	 * a file name concatenated to it becomes a relative path, for example "" + "a.tmp" gives
	 * "a.tmp".
	 */
	public static String CACHE_PATH = "";
	/**
	 * Like the other path fields, this one is mutable and shared by every reader. An assignment
	 * anywhere changes it for all later reads.
	 */
	public static String RESERVE_PATH = "";
	public static String APK_SAVE = "";
	
	/**
	 * No code in this class assigns DOWNLOAD_PATH, so it stays empty until another class sets it.
	 */
	public static String DOWNLOAD_PATH = "";

	// 保存最小图片数量
	public static final int SAVE_SIZE_MIN = 100;

	// 保存最大图片数量
	public static final int SAVE_SIZE_MAX = 200;

	// 图片临时文件后缀名
	public static final String PICTURE_TEMP_EXTENSION = ".tmp";

	// 基础URL
	public static final String BASE_URL = "http://portal.newsapp.example:9008";

	// 文件上传URL
	public static final String FILE_UPLOAD_URL = BASE_URL
			+ "/api/FileService/FileUpload?format=xml";

	// 获取导航栏目URL
	public static final String LOADING_NEWS_URL = BASE_URL + "/api/Column?format=xml";
	
	// 获取服务栏目URL
	public static final String SERVICE_COLUMN_URL = BASE_URL
			+ "/api/ServiceColumn?format=xml";
	
	/**
	 * Unlike its neighbours, this is an absolute literal on another host with no format=xml query,
	 * so it does not follow BASE_URL.
	 */
	public static final String PAPERIDMESS_URL = "http://api.newsapp.example/api/Newspaper/GetNewspaperGroup";
	
	
	// 获取侧滑列表栏目URL
	public static final String COLUMN_NEWS_URL = BASE_URL + "/api/Column?format=xml";

	// 获取文章分类URL
	public static final String ARTICLE_CLASSIFY_GET = "http://web.newsapp.example/api/Article/Classify";

	/**
	 * Holds exactly the same address as ARTICLE_CLASSIFY_GET. The two are separate literals, so
	 * editing one leaves the other unchanged.
	 */
	public static final String NEWCOLUMN_URL = "http://web.newsapp.example/api/Article/Classify";

	// 获取文章列表URL
	public static final String ARTICLE_LIST_GET = "http://ui.newsapp.example/api/Article/List";

	// 提交稿件
	public static final String INTERACTIVE_SUBMIT_WRIGHT = "http://portal.newsapp.example:9005/api/Mobile/SubmitDraft?format=xml";
	/**
	 * Carries no format query and uses a different host from the draft submission endpoint above
	 * it.
	 */
	public static final String COUPON_COUNT_URL = "http://service.newsapp.example/api/Merchant/GetEnshrineCountBySalesPromotion";

	// 获取服务列表

	public static final String SERVICE_URL = "http://ui.newsapp.example/api/ServiceLinkApi/GetService";

	public static final String HOTACTIVITY_URL = "http://vote.newsapp.example/api/HotActivity";

	public static final String CITY_ACTIVITY = "http://vote.newsapp.example/api/CityActivity";

	/**
	 * Ends with a slash and has no path, so appending a relative path such as "api/HotActivity"
	 * yields a full address without a doubled slash.
	 */
	public static final String SILDER_BASICURL = "http://vote.newsapp.example/";

	/**
	 * Repeats the host of SILDER_BASICURL as literal text instead of concatenating it, so changing
	 * the base leaves this address as it is.
	 */
	public static final String SILDER_URL = "http://vote.newsapp.example/api/SilderActivity";

	public static final String MYCOLLCTIONACTIVITY_URL = "http://vote.newsapp.example/api/MyColleActivity";

	public static final String PARTACTIVITYP_URL = "http://vote.newsapp.example/api/MyParActivity";

	public static final String DITYDETAIL_URL = "http://api.newsapp.example/api/User/GetIntegralCommodityDetail";

	/**
	 * The braces are literal text, and nothing in this class replaces {Token} or {OrderIdx}. Both
	 * must be substituted before the request; replacing them with "abc" and "42" gives
	 * ...?Token=abc&OrderIdx=42.
	 */
	public static final String GETORDETDETA_URL = "http://api.newsapp.example/api/User/GetOrderDetail?Token={Token}&OrderIdx={OrderIdx}";

	public static final String SIGNPOST_URL = "http://vote.newsapp.example/Activity/SignActivityPost";

	// 获取最后更新日期

	public static final String LASTUPDATE_URL = "http://web.newsapp.example/api/Article/GetClassifyLastUpdateDate";

	/**
	 * The trailing slash lets an article identifier be appended directly, for example
	 * ARTICLE_DETAIL + "123" gives .../GetArticle/123.
	 */
	public static final String ARTICLE_DETAIL = "http://web.newsapp.example/api/Article/GetArticle/";

	public static final String RES_URL = "http://api.newsapp.example/api/Pay/GetOrderPayResult";

	/**
	 * Same address as REGISTER_URL further down.
	 */
	public static final String RESIGIST_URL = "http://api.newsapp.example/api/User/Register";

	public static final String GERINTREGERORDER_URL = "http://api.newsapp.example/api/User/GenerateIntegralOrders";

	/**
	 * Same address as ORDERPAYDETAIL_URL further down.
	 */
	public static final String PAYDETAIL_URL = "http://api.newsapp.example/api/Pay/GetOrderPayDetail";

	public static final String SUBCOMMENT_NEWURL = "http://web.newsapp.example/api/Article/Comment";

	/**
	 * Same literal as SUBCOMMENT_NEWURL just above.
	 */
	public static final String ARTICLE_COMMENT_POST = "http://web.newsapp.example/api/Article/Comment";

	/**
	 * Same address as QIANG_CITY_URL.
	 */
	public static final String FIRSTGrabProd_URL = "http://api.newsapp.example/api/Merchant/GrabProducts";

	public static final String GET_USER_URL = "http://api.newsapp.example/api/User/GetUserinfoByToken";

	/**
	 * Same address as USERUPDATE_URL.
	 */
	public static final String PERSONAL_URL = "http://api.newsapp.example/api/User/Update";

	/**
	 * Same address as REGISTER_STEP2.
	 */
	public static final String MDOIFY_GETCHAHGEPASSWORD_URL = "http://api.newsapp.example/api/User/CheckPhoneCode";

	public static final String MDOIFY_PASSWORD_URL = "http://api.newsapp.example/api/User/UpdatePassword";

	/**
	 * MDOIFY_PASSWORD_URL and UPDATEPASSWORD_URL hold identical literals.
	 */
	public static final String UPDATEPASSWORD_URL = "http://api.newsapp.example/api/User/UpdatePassword";

	/**
	 * Uses the ChangePassword path, distinct from the UpdatePassword path in the two constants
	 * above.
	 */
	public static final String MDOIFY_CHAHGEPASSWORD_URL = "http://api.newsapp.example/api/User/ChangePassword";

	// 找回密码
	public static final String FIND_PASSWORD_URL = "http://api.newsapp.example/api/User/ForgetPassword";

	// 意见反馈
	public static final String FEEDBACK_URL = "http://service.newsapp.example/api/PostFeedBack";

	// 意见反馈
	public static final String FEEDBAK_URL_POST = "http://service.newsapp.example/api/Feedback";
	// 保存设备信息
	public static final String FEEDBACKS_URL = "http://api.newsapp.example/api/Device/SaveDetailInfo";

	/**
	 * Same path as ARTICLE_TOUCHNEWS_GET but on the web host instead of the ui host, so the two
	 * resolve to different servers.
	 */
	public static final String TOUCHNEW_URL = "http://web.newsapp.example/api/Article/TouchNews";

	// 点赞
	public static final String PRAISE__URL = "http://web.newsapp.example/api/Article/PostArticleZambia";

	public static final String POSTSHARE_URL = "http://web.newsapp.example/api/Article/PostShare";

	public static final String USERCOLLECT_URL = "http://api.newsapp.example/api/User/GetUserCollectCount";

	// 收藏文章
	public static final String COLLECTION_URL = "http://web.newsapp.example/api/Article/PostCollection";

	// 获取我的收藏
	public static final String USERCOLLECTION_URL = "http://web.newsapp.example/api/Article/QueryUserCollection";

	// 服务路由接口
	public static final String SERVICELINK = "http://web.newsapp.example/api/ServiceLinkApi/GetServiceLinkTypeList";

	// 政务路由接口
	public static final String APILIST = "http://web.newsapp.example/api/GovWindowLinkApi/GetGovList";

	// 政务分类接口
	public static final String LINKAPI_URL = "http://web.newsapp.example/api/GovWindowLinkApi/GetGovWindowTypeList";

	// 获取专题列表
	public static final String SUBJECTLIST_URL = "http://web.newsapp.example/api/Article/SubjectList";

	// 取消收藏
	public static final String CANCEL_COLLECT = "http://web.newsapp.example/api/Article/DeleteCollection";

	// 获取图片或内容
	public static final String ARTICLE_IMAGES = "http://ui.newsapp.example/api/Article/GetArticleForImages";

	// 申请投稿
	public static final String ARTICLE_APPLY = "http://legacy.newsapp.example/api/Article/ApplyArticle";

	// 获取文章列表
	public static final String NEW_LIST_DATA = "http://web.newsapp.example/api/Article/List";

	// 获取TouchNews数据
	public static final String ARTICLE_TOUCHNEWS_GET = "http://ui.newsapp.example/api/Article/TouchNews";


	// 站点信息地址
	public static final String ABOUT_URL = "http://portal.newsapp.example:9008/UserData/3114/Site.xml";

	// 栏目配置地址
	public static final String COLUMNS_URL = "http://portal.newsapp.example:9008/UserData/3114/Column.xml";

	// 分类信息分享
	public static final String INFO_SHARE = "http://share.newsapp.example/ClassifiedAds-view-";
	/**
	 * Same address as SQUARE_CLASSIFY_GET.
	 */
	public static final String SORTCLAIFY_URL= "http://api.newsapp.example/api/Classify/QueryClassify";//分类列表
	/**
	 * Same address as SQUARE_INFO_LIST_URL.
	 */
	public static final String SORTLISTBY_URL="http://api.newsapp.example/api/ClassifiedAds/QueryPage";//分类信息列表
	
	/**
	 * A bare host with no trailing slash, so any path appended to it must supply its own leading
	 * slash.
	 */
	public static final String TBASE_USERITT_URL = "http://web.newsapp.example";
	// 用户个人信息地址
	public static final String TBASE_USERINFO_URL = "http://ui.newsapp.example";

	public static final String ARTICLE_COMMENTS_COUNT_GET = NEWS_CONTENT_OR_PHOTO_URL
			+ "/api/CommentApi/GetCommentsCount/";

	/**
	 * Built from the same base as the count endpoint, so both follow any change to
	 * NEWS_CONTENT_OR_PHOTO_URL together.
	 */
	public static final String ARTICLE_COMMENTS_GET = NEWS_CONTENT_OR_PHOTO_URL
			+ "/api/CommentApi/GetComments/";

	/**
	 * Same path as ARTICLE_COMMENTS_GET, but written as a literal on the web host rather than
	 * derived from a base.
	 */
	public static final String COMMENTAPI_URL = "http://web.newsapp.example/api/CommentApi/GetComments/";
	// 获取我的评论
	public static final String GET_MYCOMMENT_URL = "http://api.newsapp.example/api/Merchant/QueryCommentsByUser";
	// 别人评论反馈
	public static final String GET_OTHER_MYCOMMENT_URL = NEWS_CONTENT_OR_PHOTO_URL
			+ "/api/CommentApi/GetOtherForMyComment";
	/**
	 * Ends with a hyphen, like INFO_SHARE, so it forms a complete address only after text is
	 * appended.
	 */
	public static final String SHOP_SHARE = "http://share.newsapp.example/shop-view-";
	
	
	
	
	
	// 全仓----------------------------------------
	
	public static final String TAOCHENG_BASICURL = "http://api.newsapp.example";
	/**
	 * None of these Merchant endpoints is built from TAOCHENG_BASICURL. Each one spells out the
	 * host itself.
	 */
	public static final String TAO_TSMAIL_HLIFE_XCH_URL = "http://api.newsapp.example/api/Merchant/GetSujectsDatail";
	public static final String TAOCITY_URL = "http://api.newsapp.example/api/Merchant/Index";
	public static final String TAOSEACHCITY_URL = "http://api.newsapp.example/api/Merchant/SercherHistorys";//搜索历史
	public static final String TAOSHLIST_URL = "http://api.newsapp.example/api/Merchant/QueryProductsSeach";//商品列表
	/**
	 * Same address as MERCHANTNEW_URL.
	 */
	public static final String TAOSHOP_URL = "http://api.newsapp.example/api/Merchant/QueryMerchantsNew";//商家列表
	/**
	 * Same literal as TAOSHLIST_URL on the line above.
	 */
	public static final String TAOSHOP_SO = "http://api.newsapp.example/api/Merchant/QueryProductsSeach";//搜索商品
	
	/**
	 * The only endpoint built from NID. With the current value it gives
	 * .../api/Newspaper/Get/3114?JSON=TRUE, and because NID is final the result is still a
	 * compile-time constant. The 3114 inside ABOUT_URL and COLUMNS_URL is literal text, so it does
	 * not follow NID.
	 */
	public static final String GET_PRO_VER_URL = "http://service.newsapp.example/api/Newspaper/Get/"+Settings.NID+"?JSON=TRUE";//报纸信息
	public static final String BASE_SQUARE_URL = "http://service.newsapp.example";//广场接口域名
	/**
	 * Holds the same host as BASE_SQUARE_URL.
	 */
	public static final String BASE_USERINFO_URL = "http://service.newsapp.example";
	public static final String SQUARE_CLASSIFY_GET = "http://api.newsapp.example/api/Classify/QueryClassify";//广场分类
	public static final String SQUARE_COLIMN_URL = "http://service.newsapp.example/api/Classify/GetClassify";//广场栏目
	public static final String SQUARE_CITY_LIST_URL = "http://service.newsapp.example/api/Region/GetAll";//广场城市列表
	public static final String SQUARE_INFO_LIST_URL = "http://api.newsapp.example/api/ClassifiedAds/QueryPage";//广场信息列表  
	/**
	 * Differs from the line above in both host and path, so the two list endpoints are not
	 * aliases.
	 */
	public static final String SQUARE_INFO_LIST_URLPP = "http://service.newsapp.example/api/ClassifiedAds/GetPage";//广场信息列表  
	public static final String SQUARE_SHOP_LIST_URL = "http://api.newsapp.example/api/Merchant/QueryMerchants";//广场商家列表
	/**
	 * Ends with "address=", so the address text is appended as the query value. Characters not
	 * allowed in a URL query have to be percent-encoded before appending.
	 */
	public static final String SQUARE_CITYNAME_URL = "http://service.newsapp.example/api/Region/Get?address=";//切换城市名称
	public static final String INFO_DATA_ITEM_URL = "http://api.newsapp.example/api/ClassifiedAds/GetClassifiedDetail";//广场信息列表子URL
	public static final String SHOP_SEARCH = "http://api.newsapp.example/api/Merchant/QueryMerchants";//广场商铺搜索
	/**
	 * SHOP_SEARCH and SHOP_NEARBY both equal SQUARE_SHOP_LIST_URL.
	 */
	public static final String SHOP_NEARBY = "http://api.newsapp.example/api/Merchant/QueryMerchants";//附近商家
	
	public static final String COUPON_COMMENT_USER_URL = "http://ui.newsapp.example/api/CommentApi/GetCommentsCountByUser";//广场我的评论数量;
	public static final String USER_TONS_URL = "http://service.newsapp.example/api/User/GetCheckUid";//根据用户id获取用户基本信息
	public static final String INTERACTIVE_SUBMIT_UPDATA = "http://service.newsapp.example/api/User/UpdateFact";//更新用户信息
	/**
	 * Same address as PUBLISH_COMMENT_URL, with a trailing slash for an appended segment.
	 */
	public static final String ADDCOMMENT_URL = "http://api.newsapp.example/api/Merchant/Comment/";//广场帖子评论
	public static final String USERAVATAR_URL = "http://api.newsapp.example/api/User/UploadUserAvatar";//用户头像上传

	
	//帖子收藏
	public static final String SHOP_SET_URL = "http://api.newsapp.example/api/Merchant/Enshrine/";//set收藏
	/**
	 * SHOP_SET_URL and SHOP_GET_URL share one literal. Only SHOP_DELETE_LIST_URL adds a further
	 * path segment.
	 */
	public static final String SHOP_GET_URL = "http://api.newsapp.example/api/Merchant/Enshrine/";//get收藏
	public static final String SHOP_DELETE_LIST_URL = "http://api.newsapp.example/api/Merchant/Enshrine/delete";//删除收藏
	
	public static final String SHOP_COUNT_URL = "http://api.newsapp.example/api/Merchant/GetEnshrineCount";//收藏数量
	public static final String SHOP_DATA_ITEM_URL = "http://api.newsapp.example/api/Merchant/GetMerchantDetail";//店铺详情
	public static final String SHOP_PHOTO_LIST_URL = "http://api.newsapp.example/api/Merchant/QueryShowImages";//商家图片列表
	public static final String HOTMENSD_URL = "http://api.newsapp.example/api/Merchant/GetHotRecommend";//热点推荐
	public static final String MERCHANTNEW_URL = "http://api.newsapp.example/api/Merchant/QueryMerchantsNew";//商家列表
	
	public static final String QUERY_COMMENTURL = "http://api.newsapp.example/api/Merchant/QueryComments";//广场上面评论
	public static final String METHOD_CHANTURL = "http://api.newsapp.example/api/Merchant/QueryComments";//商家评论
	/**
	 * QUERY_COMMENTURL, METHOD_CHANTURL and SHANGHU_GET all hold this same address.
	 */
	public static final String SHANGHU_GET = "http://api.newsapp.example/api/Merchant/QueryComments";//商户评论
	public static final String QUERYFAVOURITEMWECHANT_URL = "http://api.newsapp.example/api/Merchant/QueryFavoriteMerchants";//广场上收藏的商品列表(商铺)
	
	//优惠券
	public static final String SHOP_PayDetail_URL = "http://api.newsapp.example/api/Pay/QueryPayOrderPayDetailsByUserID";//用户支付明细
	/**
	 * The trailing slash lets an identifier be appended as the last path segment.
	 */
	public static final String SHOP_COUPON_GET_URL = "http://service.newsapp.example/api/Merchant/PostCoupon/";//领取我的抵扣券
	public static final String SHOP_COUPON_URL = "http://service.newsapp.example/api/Merchant/GetSalesPromotion";//获取我的优惠券列表
	public static final String COUPON_DATA_URL = "http://service.newsapp.example/api/Merchant/GetCoupon";//领取列表
	public static final String COUPON_COMMENT_URL = "http://service.newsapp.example/api/Merchant/GetCommentsCount";//优惠券评论数量
	/**
	 * Also ends with a slash for an appended identifier.
	 */
	public static final String COUPON_DELETE_LIST_URL = "http://service.newsapp.example/api/Merchant/CanecelCoupon/";//取消优惠券
	
	public static final String QUERYFAVITEPRO_URL ="http://api.newsapp.example/api/Merchant/QueryFavoriteProduct";//收藏的商品
	/**
	 * The only endpoint here that uses the https scheme. All the others use plain http.
	 */
	public static final String LOGIN_URL = "https://api.newsapp.example/api/Auth/CheckUserPWD";//用户登陆
	public static final String LOGOUT_URL = "http://service.newsapp.example/api/LoginOut";//用户退出
	public static final String AUTHORIZED_URL = "http://service.newsapp.example/api/BindAccount";//绑定账号
	public static final String VERIFICATIONCODE_URL = "http://service.newsapp.example/api/GetCaptcha";//获取图片验证码
	/**
	 * Same address as RESIGIST_URL.
	 */
	public static final String REGISTER_URL = "http://api.newsapp.example/api/User/Register";//用户注册
	/**
	 * Same address as MDOIFY_GETCHAHGEPASSWORD_URL.
	 */
	public static final String REGISTER_STEP2 = "http://api.newsapp.example/api/User/CheckPhoneCode";//验证码校验
	public static final String REGISTER_REG = "http://api.newsapp.example/api/User/GetRegisterPhoneCode";//获取注册验证码验证码
	/**
	 * Points to an external host rather than the app's own, and ends with an empty cityCode value.
	 * Appending DEFAULT_CITY_CODE, for example, yields ...cityCode=101290901.
	 */
	public static final String WEATHER_URL = "http://weather.51wnl.com/weatherinfo/GetMoreWeather?weatherType=0&cityCode=";        
	
	/**
	 * An external geocoding endpoint with no query string, so every parameter must be added by the
	 * caller.
	 */
	public static final String MAP_GOOGLE_URL = "http://maps.googleapis.com/maps/api/geocode/json";//google位置
	/**
	 * Same address as QUERYCOMMENTOTHER_URL, including the trailing slash.
	 */
	public static final String COMMENTWITHME_URL = "http://api.newsapp.example/api/User/QueryCommentWithMe/";
	
	/**
	 * Uses an explicit port and no /api prefix, unlike the other service hosts.
	 */
	public static final String ACTION_URL = "http://action.newsapp.example:85/Action";
	
	public static final String ORDERID_URL = "http://api.newsapp.example/api/Pay/GenerateOrders";//生成订单
	public static final String PREPAY_URL = "http://api.newsapp.example/api/Pay/PrePay";//预支付
	
	
	/**
	 * A bare host with no trailing slash.
	 */
	public static final String BASE_ORDER_URL = "http://api.newsapp.example";//订单接口域名
	/**
	 * Unlike BASE_ORDER_URL, this base ends with a slash, so paths joined to each base need
	 * different leading characters.
	 */
	public static final String REQUEST_ORDER_BASEURL = "http://web.newsapp.example/";
	
	public static final String IMGSIGN_URL = "http://api.newsapp.example/api/User/SignIn";//签到
	public static final String TODAYINTEGRAL_URL = "http://api.newsapp.example/api/User/GetUserToDayIntegral";//获取本日签到信息
	
	/**
	 * A page path under /Activity rather than /api, with a trailing slash for an appended segment.
	 */
	public static final String USERCOINTASK_URL ="http://ui.newsapp.example/Activity/UserCoinDetails/";//用户赚取金贝的任务详情
	
	public static final String ACTIVITYRULE_URL ="http://ui.newsapp.example/Activity/rules/";//活动规则
	
	/**
	 * Same address as FIRSTGrabProd_URL.
	 */
	public static final String QIANG_CITY_URL = "http://api.newsapp.example/api/Merchant/GrabProducts";//抢单
	
	public static final String QUERYCOMMENTOTHER_URL = "http://api.newsapp.example/api/User/QueryCommentWithMe/";//回复你的评论
	/**
	 * Same address as GET_MYCOMMENT_URL.
	 */
	public static final String MOREPINLUN_URL = "http://api.newsapp.example/api/Merchant/QueryCommentsByUser";//和我相关的评论
	
	public static final String COUPON_COUNT_LIST_URL = "http://api.newsapp.example/api/Pay/QueryUserOrders";//我的订单列表（全仓等几种状态）
	
	/**
	 * Same path as GETORDETDETA_URL but without its placeholder query, so parameters must be
	 * supplied separately.
	 */
	public static final String DUIHUANG_DETAIL = "http://api.newsapp.example/api/User/GetOrderDetail";//我的兑换或者抽奖详情
	
	public static final String DINGDAN_URL = "http://api.newsapp.example/api/Merchant/GetSalesPromotionsDetail";//促销详情
	
	public static final String QUERYADDRESS_URL = "http://api.newsapp.example/api/User/QueryAddress";//订单地址
	/**
	 * The trailing slash leaves room for an appended address identifier.
	 */
	public static final String CREATERESS_URL = "http://api.newsapp.example/api/User/Address/";//更新订单地址
	
	public static final String PUBLISH_COMMENT_URL = "http://api.newsapp.example/api/Merchant/Comment/";//发布评论
	/**
	 * The path ends in a fixed segment 1. The line below is the same path without it.
	 */
	public static final String PUBLISH_COMMENTLIST_URL = "http://service.newsapp.example/api/Merchant/GetComments/1";//发布评论(发布评论的列表)
	public static final String PUBLISH_MYCOMMENT_URL = "http://service.newsapp.example/api/Merchant/GetComments";//我的发布列表
	
	public static final String USERUPDATE_URL = "http://api.newsapp.example/api/User/Update";//更新用户信息
	
	/**
	 * The trailing slash lets an identifier be appended.
	 */
	public static final String SHOP_USER_COUPON_URL= "http://service.newsapp.example/api/Merchant/GetSalesPromotionById/";//分享优惠券内容
	public static final String SHOP_USER_SALES_COUPON_URL= "http://service.newsapp.example/api/Merchant/GetUserSalesPromotion";//分享优惠券内容列表
	
	public static final String SHOP_DATA_URL= "http://api.newsapp.example/api/Merchant/GetMerchantsByUser";//用户的商家列表
	
	/**
	 * Same address as FEEDBAK_URL_POST.
	 */
	public static final String FEEDBACK_URL_POST = "http://service.newsapp.example/api/Feedback";//提交意见反馈
	/**
	 * Same address as PAYDETAIL_URL.
	 */
	public static final String ORDERPAYDETAIL_URL = "http://api.newsapp.example/api/Pay/GetOrderPayDetail";//订单支付详情
	
	public static final String INTEGRAL_URL = "http://api.newsapp.example/api/User/QueryIntegralCommodity";//我的积分库列表
	public static final String INTEGRALORDER_URL = "http://api.newsapp.example/api/User/QueryMyIntegralOrders";//我的兑换列表
	
	/**
	 * The trailing slash lets an order segment be appended.
	 */
	public static final String APPLYBACK_URL = "http://api.newsapp.example/api/Pay/Order/";//申请退款
	
	public static final String APPLYINVITE_URL = "http://api.newsapp.example/api/User/ApplyInviteCode";
	/**
	 * A bare host matching the host of ARTICLE_APPLY, with no trailing slash.
	 */
	public static final String BAOLIAO_URL = "http://legacy.newsapp.example";//爆料接口域名

}
