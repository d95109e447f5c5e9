package com.raltetix.news.puerrb.network;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.http.Body;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

/**
 * The app's one service, as the screens call it. Every call takes the complete request URL; the
 * second argument, if any, is the form (url-encoded fields), a JSON body or the multipart parts.
 * Every method answers the raw body: {@link RequestObserver} parses it into the type its
 * {@link ResultCallback} names, so one method can serve callers that expect different beans (the
 * answer named on each method).
 * <p>
 * The methods are names for a few kinds of request ({@link Http}); a Retrofit interface cannot
 * declare them itself, because the screens pass their maps as {@code Map<String, Object>},
 * {@code Map<String, String>} or raw, and Retrofit refuses a {@code Map<String, ?>} parameter.
 */
public class ApiService {

    /** The kinds of request, for Retrofit. */
    interface Http {
        @GET
        Observable<ResponseBody> get(@Url String url);

        @GET
        Observable<ResponseBody> get(@Url String url, @QueryMap Map<String, Object> query);

        @FormUrlEncoded
        @POST
        Observable<ResponseBody> form(@Url String url, @FieldMap Map<String, Object> fields);

        @POST
        Observable<ResponseBody> body(@Url String url, @Body RequestBody body);

        @Multipart
        @POST
        Observable<ResponseBody> parts(@Url String url, @Part List<MultipartBody.Part> parts);

        @Multipart
        @POST
        Observable<ResponseBody> part(@Url String url, @Part MultipartBody.Part part);
    }

    private final Http http;

    ApiService(Http http) {
        this.http = http;
    }

    private static Map<String, Object> copy(Map<String, ?> fields) {
        return new HashMap<String, Object>(fields);
    }

    /** Answer: {@code ApplyResult}. */
    public Observable<ResponseBody> applyArticle(String url, List<MultipartBody.Part> parts) {
        return http.parts(url, parts);
    }

    /** Answer: {@code InviteResult}. */
    public Observable<ResponseBody> applyInviteCode(String url, Map<String, ?> fields) {
        return http.form(url, copy(fields));
    }

    /** Answer: {@code BindThirdAppResult}. */
    public Observable<ResponseBody> bindThirdApp(String url, Map<String, ?> fields) {
        return http.form(url, copy(fields));
    }

    /** Answer: {@code FollowResult}. */
    public Observable<ResponseBody> changeFollow(String url) {
        return http.get(url);
    }

    /** Answer: {@code BaseBean<String>}. */
    public Observable<ResponseBody> changePassword(String url, Map<String, ?> fields) {
        return http.form(url, copy(fields));
    }

    /** Answer: {@code CheckThreePlatResult}. */
    public Observable<ResponseBody> checkAccessToken(String url, Map<String, ?> fields) {
        return http.form(url, copy(fields));
    }

    /** Answer: {@code CollectResult}. */
    public Observable<ResponseBody> checkCollection(String url, Map<String, ?> fields) {
        return http.form(url, copy(fields));
    }

    /** Answer: {@code LoginJsonResult}. */
    public Observable<ResponseBody> checkUserPassword(String url, Map<String, ?> fields) {
        return http.form(url, copy(fields));
    }

    /** Answer: {@code LoginJsonResult}. */
    public Observable<ResponseBody> checkUserPwd(String url, Map<String, ?> fields) {
        return http.form(url, copy(fields));
    }

    /** Answer: {@code CommonResults}. */
    public Observable<ResponseBody> createComment(String url, Map<String, ?> fields) {
        return http.form(url, copy(fields));
    }

    /** Answer: {@code CollectResult}. */
    public Observable<ResponseBody> deleteCollection(String url, Map<String, ?> fields) {
        return http.form(url, copy(fields));
    }

    /** Answer: {@code RegionalColumn}. */
    public Observable<ResponseBody> existClassify(String url, Map<String, ?> fields) {
        return http.form(url, copy(fields));
    }

    /** Answer: {@code BaseBean<String>}. */
    public Observable<ResponseBody> forgetPassword(String url, Map<String, ?> fields) {
        return http.form(url, copy(fields));
    }

    /** Answer: {@code GenerateTaskResult}. */
    public Observable<ResponseBody> generateIntegralOrders(String url, Map<String, ?> fields) {
        return http.form(url, copy(fields));
    }

    /** Answer: {@code SignUpIdResult / OrdeIdResult}. */
    public Observable<ResponseBody> generateOrders(String url, Map<String, ?> fields) {
        return http.form(url, copy(fields));
    }

    /** Answer: {@code GetQiniuTokenResult / GetUserInfoResult}. */
    public Observable<ResponseBody> get(String url, Map<String, ?> fields) {
        return http.get(url, copy(fields));
    }

    /** Answer: {@code FollowResult}. */
    public Observable<ResponseBody> get(String url) {
        return http.get(url);
    }

    /** Answer: {@code GetSeekHelpBean}. */
    public Observable<ResponseBody> getApplyPerson(String url, Map<String, ?> fields) {
        return http.form(url, copy(fields));
    }

    /** Answer: {@code Article}. */
    public Observable<ResponseBody> getArticle(String url, Map<String, ?> fields) {
        return http.form(url, copy(fields));
    }

    /** Answer: {@code GetArticleListResult}. */
    public Observable<ResponseBody> getArticleListNew(String url, Map<String, ?> fields) {
        return http.form(url, copy(fields));
    }

    /** Answer: {@code CityBean}. */
    public Observable<ResponseBody> getCityRegions(String url, Map<String, ?> fields) {
        return http.form(url, copy(fields));
    }

    /** Answer: {@code ImmediatelyClaimBean}. */
    public Observable<ResponseBody> getClaimsAndApplyPerson(String url, Map<String, ?> fields) {
        return http.form(url, copy(fields));
    }

    /** Answer: {@code List<ClassHonghe> / ZwhClassifyResult}. */
    public Observable<ResponseBody> getClassify(String url, Map<String, ?> fields) {
        return http.form(url, copy(fields));
    }

    /** Answer: {@code ZwhClassifyResult}. */
    public Observable<ResponseBody> getClassifyDetail(String url, Map<String, ?> fields) {
        return http.form(url, copy(fields));
    }

    /** Answer: {@code UpdateDateJson}. */
    public Observable<ResponseBody> getClassifyLastUpdateDate(String url, Map<String, ?> fields) {
        return http.form(url, copy(fields));
    }

    /** Answer: {@code LatestCommentsResult}. */
    public Observable<ResponseBody> getCommentList(String url, Map<String, ?> fields) {
        return http.form(url, copy(fields));
    }

    /** Answer: {@code AvtivCommentBean}. */
    public Observable<ResponseBody> getComments(String url, Map<String, ?> fields) {
        return http.form(url, copy(fields));
    }

    /** Answer: {@code FollowResult}. */
    public Observable<ResponseBody> getFollowResult(String url) {
        return http.get(url);
    }

    /** Answer: {@code QiangCityResult}. */
    public Observable<ResponseBody> getGrabProducts(String url, Map<String, ?> fields) {
        return http.form(url, copy(fields));
    }

    /** Answer: {@code DityDetailResult}. */
    public Observable<ResponseBody> getIntegralCommodityDetail(String url, Map<String, ?> fields) {
        return http.form(url, copy(fields));
    }

    /** Answer: {@code LeftSubscribeListBean}. */
    public Observable<ResponseBody> getLeftSubscribeList(String url, Map<String, ?> fields) {
        return http.form(url, copy(fields));
    }

    /** Answer: {@code YingtanLifeResult}. */
    public Observable<ResponseBody> getLifePepsiHomeList(String url, Map<String, ?> fields) {
        return http.form(url, copy(fields));
    }

    /** Answer: {@code GetServiceResult}. */
    public Observable<ResponseBody> getMerchantIndex(String url, Map<String, ?> fields) {
        return http.form(url, copy(fields));
    }

    /** Answer: {@code GetSeekDetailBean}. */
    public Observable<ResponseBody> getMyActivityDetail(String url, Map<String, ?> fields) {
        return http.form(url, copy(fields));
    }

    /** Answer: {@code HistoryResultParam}. */
    public Observable<ResponseBody> getMyApplyList(String url, Map<String, ?> fields) {
        return http.form(url, copy(fields));
    }

    /** Answer: {@code MySubscribeListBean}. */
    public Observable<ResponseBody> getMyChooseClassify(String url, Map<String, ?> fields) {
        return http.form(url, copy(fields));
    }

    /** Answer: {@code MyCommentListBean}. */
    public Observable<ResponseBody> getMyCommentList(String url, Map<String, ?> fields) {
        return http.form(url, copy(fields));
    }

    /** Answer: {@code MyFollowResult}. */
    public Observable<ResponseBody> getMyFollowClassify(String url, Map<String, ?> fields) {
        return http.form(url, copy(fields));
    }

    /** Answer: {@code YingtanLifeResult}. */
    public Observable<ResponseBody> getMyLifePepsiList(String url, Map<String, ?> fields) {
        return http.form(url, copy(fields));
    }

    /** Answer: {@code NewsContent}. */
    public Observable<ResponseBody> getNewsContent(String url, Map<String, ?> fields) {
        return http.form(url, copy(fields));
    }

    /** Answer: {@code BaseBean<LoginMessjson>}. */
    public Observable<ResponseBody> getNewspaperGroup(String url, Map<String, ?> fields) {
        return http.form(url, copy(fields));
    }

    /** Answer: {@code ExchangTailResult}. */
    public Observable<ResponseBody> getOrderDetail(String url, Map<String, ?> fields) {
        return http.form(url, copy(fields));
    }

    /** Answer: {@code DetailJsResult}. */
    public Observable<ResponseBody> getOrderPayDetail(String url, Map<String, ?> fields) {
        return http.form(url, copy(fields));
    }

    /** Answer: {@code SignUpZhiFuOver}. */
    public Observable<ResponseBody> getOrderPayResult(String url, Map<String, ?> fields) {
        return http.form(url, copy(fields));
    }

    /** Answer: {@code GetQiniuTokenResult}. */
    public Observable<ResponseBody> getQiniuInfo(String url, Map<String, ?> fields) {
        return http.form(url, copy(fields));
    }

    /** Answer: {@code GetQiniuTokenResult}. */
    public Observable<ResponseBody> getQiniuToken(String url, Map<String, ?> fields) {
        return http.form(url, copy(fields));
    }

    /** Answer: {@code RightSubscribeListBean}. */
    public Observable<ResponseBody> getRightSubscribeList(String url, Map<String, ?> fields) {
        return http.form(url, copy(fields));
    }

    /** Answer: {@code DingdanIdResult}. */
    public Observable<ResponseBody> getSalesPromotionsDetail(String url, Map<String, ?> fields) {
        return http.form(url, copy(fields));
    }

    /** Answer: {@code GetTcitySerchResult}. */
    public Observable<ResponseBody> getSearchHistory(String url, Map<String, ?> fields) {
        return http.form(url, copy(fields));
    }

    /** Answer: {@code GetHotResult}. */
    public Observable<ResponseBody> getSearchKeys(String url) {
        return http.get(url);
    }

    /** Answer: {@code SpecialTitleInfo}. */
    public Observable<ResponseBody> getSubject(String url, Map<String, ?> fields) {
        return http.form(url, copy(fields));
    }

    /** Answer: {@code List<SpecialTitleListBean>}. */
    public Observable<ResponseBody> getSubjectListWithClassify(String url, Map<String, ?> fields) {
        return http.form(url, copy(fields));
    }

    /** Answer: {@code GuidArtResult}. */
    public Observable<ResponseBody> getTouchNewsList(String url, Map<String, ?> fields) {
        return http.form(url, copy(fields));
    }

    /** Answer: {@code TimeStatempJsonResult}. */
    public Observable<ResponseBody> getUpdateTimeStamp(String url, Map<String, ?> fields) {
        return http.form(url, copy(fields));
    }

    /** Answer: {@code GetUserInfoResult}. */
    public Observable<ResponseBody> getUserInfoByToken(String url, Map<String, ?> fields) {
        return http.form(url, copy(fields));
    }

    /** Answer: {@code NewsTagBean}. */
    public Observable<ResponseBody> getUserTag(String url, Map<String, ?> fields) {
        return http.form(url, copy(fields));
    }

    /** Answer: {@code NewVolunteerDetailBean}. */
    public Observable<ResponseBody> getVolunteerDetail(String url, Map<String, ?> fields) {
        return http.form(url, copy(fields));
    }

    /** Answer: {@code NewCurrentWeatherResult}. */
    public Observable<ResponseBody> getWeather(String url, Map<String, ?> fields) {
        return http.form(url, copy(fields));
    }

    /** Answer: {@code isExistTDH}. */
    public Observable<ResponseBody> isExistEnterprise(String url, Map<String, ?> fields) {
        return http.form(url, copy(fields));
    }

    /** Answer: {@code AllSearchBean}. */
    public Observable<ResponseBody> newsSearch(String url, Map<String, ?> fields) {
        return http.form(url, copy(fields));
    }

    /** Answer: {@code List<ClassifyInfo> / ProductResult / isExistTDH}. */
    public Observable<ResponseBody> post(String url, Map<String, ?> fields) {
        return http.form(url, copy(fields));
    }

    /** Answer: {@code RecruitBaseBean<Object>}. */
    public Observable<ResponseBody> post(String url, RequestBody body) {
        return http.body(url, body);
    }

    /** Answer: {@code RessBackResult}. */
    public Observable<ResponseBody> postAddress(String url, Map<String, ?> fields) {
        return http.form(url, copy(fields));
    }

    /** Answer: {@code PraiseJsonResult}. */
    public Observable<ResponseBody> postArticleZambia(String url, Map<String, ?> fields) {
        return http.form(url, copy(fields));
    }

    /** Answer: {@code FeedBackBean}. */
    public Observable<ResponseBody> postBody(String url, RequestBody body) {
        return http.body(url, body);
    }

    /** Answer: {@code CollectResult}. */
    public Observable<ResponseBody> postCollect(String url, Map<String, ?> fields) {
        return http.form(url, copy(fields));
    }

    /** Answer: {@code CollectResult}. */
    public Observable<ResponseBody> postCollection(String url, Map<String, ?> fields) {
        return http.form(url, copy(fields));
    }

    /** Answer: {@code NewsCommentResult}. */
    public Observable<ResponseBody> postComment(String url, Map<String, ?> fields) {
        return http.form(url, copy(fields));
    }

    /** Answer: {@code BaseBean<Object>}. */
    public Observable<ResponseBody> postForBaseBean(String url, Map<String, ?> fields) {
        return http.form(url, copy(fields));
    }

    /** Answer: {@code CommonResults}. */
    public Observable<ResponseBody> postForCommonResults(String url, Map<String, ?> fields) {
        return http.form(url, copy(fields));
    }

    /** Answer: {@code ApplyResult}. */
    public Observable<ResponseBody> postForm(String url, List<MultipartBody.Part> parts) {
        return http.parts(url, parts);
    }

    /** Answer: {@code LifeClassifyResult / BaseBean<Object> / CollectResult / TDHeadlistBean}. */
    public Observable<ResponseBody> postForm(String url, Map<String, ?> fields) {
        return http.form(url, copy(fields));
    }

    /** Answer: {@code RessBackResult}. */
    public Observable<ResponseBody> postForRessBackResult(String url, Map<String, ?> fields) {
        return http.form(url, copy(fields));
    }

    /** Answer: {@code RecruitBaseBean<Object>}. */
    public Observable<ResponseBody> postJson(String url, RequestBody body) {
        return http.body(url, body);
    }

    /** Answer: {@code JsonObject}. */
    public Observable<ResponseBody> postLifeList(String url, Map<String, ?> fields) {
        return http.form(url, copy(fields));
    }

    /** Answer: {@code YingtanSubmitResult}. */
    public Observable<ResponseBody> postMultipart(String url, List<MultipartBody.Part> parts) {
        return http.parts(url, parts);
    }

    /** Answer: {@code ShangpListResult}. */
    public Observable<ResponseBody> postProducts(String url, Map<String, ?> fields) {
        return http.form(url, copy(fields));
    }

    /** Answer: {@code ShangpListResult}. */
    public Observable<ResponseBody> postSearch(String url, Map<String, ?> fields) {
        return http.form(url, copy(fields));
    }

    /** Answer: {@code TimeStatempJsonResult}. */
    public Observable<ResponseBody> postTimeStamp(String url, Map<String, ?> fields) {
        return http.form(url, copy(fields));
    }

    /** Answer: {@code PayZhiFuBaoResult}. */
    public Observable<ResponseBody> preOrderAliPay(String url, Map<String, ?> fields) {
        return http.form(url, copy(fields));
    }

    /** Answer: {@code PayInfoResult}. */
    public Observable<ResponseBody> preOrderWeChatPay(String url, Map<String, ?> fields) {
        return http.form(url, copy(fields));
    }

    /** Answer: {@code PayZhiFuBaoResult}. */
    public Observable<ResponseBody> prePayAlipay(String url, Map<String, ?> fields) {
        return http.form(url, copy(fields));
    }

    /** Answer: {@code PayInfoResult}. */
    public Observable<ResponseBody> prePayWechat(String url, Map<String, ?> fields) {
        return http.form(url, copy(fields));
    }

    /** Answer: {@code WantInteractionBean}. */
    public Observable<ResponseBody> publishInteraction(String url, RequestBody body) {
        return http.body(url, body);
    }

    /** Answer: {@code Addmodify}. */
    public Observable<ResponseBody> publishPersonNote(String url, Map<String, ?> fields) {
        return http.form(url, copy(fields));
    }

    /** Answer: {@code WantInteractionBean}. */
    public Observable<ResponseBody> publishReport(String url, RequestBody body) {
        return http.body(url, body);
    }

    /** Answer: {@code QueryAddressResult}. */
    public Observable<ResponseBody> queryAddress(String url, Map<String, ?> fields) {
        return http.form(url, copy(fields));
    }

    /** Answer: {@code SortResultData}. */
    public Observable<ResponseBody> queryClassifiedAdsPage(String url, Map<String, ?> fields) {
        return http.form(url, copy(fields));
    }

    /** Answer: {@code MoreWebParamResult}. */
    public Observable<ResponseBody> queryComments(String url, Map<String, ?> fields) {
        return http.form(url, copy(fields));
    }

    /** Answer: {@code CommodityResult}. */
    public Observable<ResponseBody> queryIntegralCommodity(String url, Map<String, ?> fields) {
        return http.form(url, copy(fields));
    }

    /** Answer: {@code AppInviteHistory}. */
    public Observable<ResponseBody> queryInviteResult(String url, Map<String, ?> fields) {
        return http.form(url, copy(fields));
    }

    /** Answer: {@code RecordJsonResult}. */
    public Observable<ResponseBody> queryMyIntegralOrders(String url, Map<String, ?> fields) {
        return http.form(url, copy(fields));
    }

    /** Answer: {@code BaseBean}. */
    public Observable<ResponseBody> registerAndCertificate(String url, RequestBody body) {
        return http.body(url, body);
    }

    /** Answer: {@code BaseBean}. */
    public Observable<ResponseBody> relatePhoneNumber(String url, Map<String, ?> fields) {
        return http.form(url, copy(fields));
    }

    /** Answer: {@code FollowResult}. */
    public Observable<ResponseBody> removeFollow(String url) {
        return http.get(url);
    }

    /** Answer: {@code FollowResult}. */
    public Observable<ResponseBody> requestFollow(String url) {
        return http.get(url);
    }

    /** Answer: {@code JsonObject}. */
    public Observable<ResponseBody> requestJson(String url, Map<String, ?> fields) {
        return http.form(url, copy(fields));
    }

    /** Answer: {@code ApplyJsonResult}. */
    public Observable<ResponseBody> requestRefund(String url, Map<String, ?> fields) {
        return http.form(url, copy(fields));
    }

    /** Answer: {@code Addmodify}. */
    public Observable<ResponseBody> saveActivityApplyPerson(String url, Map<String, ?> fields) {
        return http.form(url, copy(fields));
    }

    /** Answer: {@code UpSeekHelpBean}. */
    public Observable<ResponseBody> saveAppApplyPerson(String url, Map<String, ?> fields) {
        return http.form(url, copy(fields));
    }

    /** Answer: {@code BaseBean<String>}. */
    public Observable<ResponseBody> saveDetailInfo(String url, Map<String, ?> fields) {
        return http.form(url, copy(fields));
    }

    /** Answer: {@code GetSearchNewsResult}. */
    public Observable<ResponseBody> searchArticle(String url, Map<String, ?> fields) {
        return http.form(url, copy(fields));
    }

    /** Answer: {@code SearchBean}. */
    public Observable<ResponseBody> searchClassify(String url, Map<String, ?> fields) {
        return http.form(url, copy(fields));
    }

    /** Answer: {@code NewsCommentResult}. */
    public Observable<ResponseBody> submitComment(String url, Map<String, ?> fields) {
        return http.form(url, copy(fields));
    }

    /** Answer: {@code ApplyResult}. */
    public Observable<ResponseBody> upload(String url, MultipartBody.Part part) {
        return http.part(url, part);
    }
}
