/*
 * Declares the Retrofit contract for the owner-side community app's HTTP calls: sign-in and
 * account edits, room verification and household members, bills, door access, repair and complaint
 * reports, notices and activities, steward messages, forum posts, messages, uploads and version
 * checks. Every method is a POST whose path is resolved against the Retrofit instance's base URL,
 * or given in full at call time for the two generic methods. Each returns an RxJava Observable
 * that sends the request when subscribed, with the reply decoded into BaseResponse except in
 * postNeedAuth. Arguments travel as URL query parameters (@Query), form fields (@Field, which
 * needs @FormUrlEncoded), a converter-serialized body (@Body) or multipart parts. Paged lists take
 * pageIndex and pageSize and come back wrapped in BaseListModel.
 */
package com.peldalia.community.api;

import com.peldalia.community.model.AcsCanQRModel;
import com.peldalia.community.model.AcsDevicesModel;
import com.peldalia.community.model.AcsProListModel;
import com.peldalia.community.model.AcsQRCodeModel;
import com.peldalia.community.model.ActiveModel;
import com.peldalia.community.model.AuthResultModel;
import com.peldalia.community.model.BaseListModel;
import com.peldalia.community.model.BaseResponse;
import com.peldalia.community.model.BillPaidModel;
import com.peldalia.community.model.BillUnPaidModel;
import com.peldalia.community.model.BuildingModel;
import com.peldalia.community.model.CityResponseModel;
import com.peldalia.community.model.HomeIndexModel;
import com.peldalia.community.model.KeeperIndexModel;
import com.peldalia.community.model.KeeperMessageModel;
import com.peldalia.community.model.MessageModel;
import com.peldalia.community.model.MomentCategoryModel;
import com.peldalia.community.model.MomentDetailModel;
import com.peldalia.community.model.MomentMessageModel;
import com.peldalia.community.model.MyProModel;
import com.peldalia.community.model.MyRoomModel;
import com.peldalia.community.model.NewVersionModel;
import com.peldalia.community.model.NoticeModel;
import com.peldalia.community.model.ProModel;
import com.peldalia.community.model.ReportDetaileModel;
import com.peldalia.community.model.ReportResponseModel;
import com.peldalia.community.model.ReportTypeModel;
import com.peldalia.community.model.RoomAplyModel;
import com.peldalia.community.model.RoomMemberModel;
import com.peldalia.community.model.RoomModel;
import com.peldalia.community.model.ServiceCenterModel;
import com.peldalia.community.model.request.AuthRequestModel;
import com.peldalia.community.model.request.FeedbackRequestModel;
import com.peldalia.community.model.request.HonestRequestModel;
import com.peldalia.community.model.request.KeeperMessageRequestModel;
import com.peldalia.community.model.request.MomentPostRequestModel;
import com.peldalia.community.model.request.QRCodeRequestModel;
import com.peldalia.community.model.request.ReportRatingRequestModel;
import com.peldalia.community.model.request.ReportRecordRequestModel;
import com.peldalia.community.model.request.ReportRequestModel;
import com.peldalia.community.userinfo.LoginedModel;
import com.peldalia.community.userinfo.UserInfo;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;
import retrofit2.http.Url;

/**
 * 用途：服务
 */

public interface RetrofitService {

    /**
     * 获取验证码
     */
    @POST("app/api/owner/u/genAuthCode")
    Observable<BaseResponse> getVerCode(@Query("mobile") String phone,
                                        @Query("type") String type);

    /**
     * 登录
     *
     * @param username        手机号
     * @param password        验证码
     * @param isReactivate    是否重新激活
     */
    @POST("auth-app/oauth/token?grant_type=mobile&client_id=YOUR_CLIENT_ID&client_secret=YOUR_CLIENT_SECRET")
    Observable<BaseResponse<LoginedModel>> loginByCode(@Query("username") String username,
                                                       @Query("password") String password,
                                                       @Query("isReactivate") int isReactivate);

    /**
     * Takes no arguments, so Retrofit sends the POST with an empty body; the returned BaseResponse
     * carries the UserInfo for whatever session the request is made under.
     */
    @POST("app/api/owner/u/myInfo")
    Observable<BaseResponse<UserInfo>> getUserInfo();

    /**
     * 查询用户的项目
     */
    @POST("app/api/owner/u/getMyPro")
    Observable<BaseResponse<List<ProModel>>> getMyPro();

    /**
     * 修改头像
     *
     * @param headimgUrl
     */
    @POST("app/api/owner/u/editHeadImg")
    Observable<BaseResponse> changeHeaderImg(@Query("headImg") String headimgUrl);

    /**
     * 修改昵称
     *
     * @param nickname
     */
    @POST("app/api/owner/u/editNickName")
    Observable<BaseResponse> changeNickName(@Query("nickName") String nickname);

    /**
     * 修改电话
     *
     * @param phone
     * @param verCode
     */
    @POST("app/api/owner/u/editPhone")
    Observable<BaseResponse<String>> changePhone(@Query("phone") String phone,
                                       @Query("authCode") String verCode);

    /**
     * 注销账号
     */
    @POST("app/api/owner/u/cancel")
    Observable<BaseResponse> cancelAccount();

    /**
     * 购房验证
     */
    @POST("app/api/owner/u/verRoom")
    Observable<BaseResponse> verRoom(@Body AuthRequestModel requestModel);

    /**
     * 设置默认房产
     *
     * @param projectId  项目id
     * @param propertyId 房产id
     */
    @POST("app//api/owner/u/setDefault")
    Observable<BaseResponse> setDefaultRoom(@Query("projectId") String projectId,
                                            @Query("propertyId") String propertyId);

    /**
     * 查询认证结果
     */
    @POST("app/api/owner/u/verRoomDetail")
    Observable<BaseResponse<AuthResultModel>> getAuthResult(@Query("recordId") String recordId);

    /**
     * 查询所有房间列表
     */
    @POST("app/api/owner/u/myRooms")
    Observable<BaseResponse<List<MyProModel>>> getMyRoom();

    /**
     * 绑定房间列表
     */
    @POST("app/api/owner/charge/getBindHouseList")
    Observable<BaseResponse<List<MyRoomModel>>> getBindRoomList();

    /**
     * Form-encoded lookup of one paid charge record by its id; the reply holds a single
     * BillPaidModel, the same type getBillPaidList returns in a list, so a list entry's id can be
     * passed back here for the full record.
     */
    @FormUrlEncoded
    @POST("app/api/owner/charge/getChargePayDetailsById")
    Observable<BaseResponse<BillPaidModel>> getBillPaidDetailById(@Field("id") String id);

    /**
     * Sends houseId, startDate and endDate as form fields and receives a list of paid records. The
     * date format is not checked on this side; Retrofit drops a field whose value is null, so a
     * null date leaves that bound out of the request rather than sending an empty value.
     */
    @FormUrlEncoded
    @POST("app/api/owner/charge/getChargePayListByHouseId")
    Observable<BaseResponse<List<BillPaidModel>>> getBillPaidList(@Field("houseId") String houseId,
                                                                  @Field("startDate") String startDate,
                                                                  @Field("endDate") String endDate);

    /**
     * Takes the same house and date-range fields as getBillPaidList but is typed to return one
     * BillUnPaidModel rather than a list, so any grouping of unpaid items has to live inside that
     * model.
     */
    @FormUrlEncoded
    @POST("app/api/owner/charge/getChargeListByHouseId")
    Observable<BaseResponse<BillUnPaidModel>> getBillUnPaidByHouseId(@Field("houseId") String houseId,
                                                                     @Field("startDate") String startDate,
                                                                     @Field("endDate") String endDate);

    /**
     * 房间认证申请列表
     */
    @FormUrlEncoded
    @POST("app/api/owner/u/verRoomList")
    Observable<BaseResponse<BaseListModel<RoomAplyModel>>> getRoomApplyList(@Field("pageIndex") int pageIndex,
                                                                            @Field("pageSize") int pageSize);

    /**
     * 审核房间申请
     */
    @FormUrlEncoded
    @POST("app/api/owner/u/auditVerRoom")
    Observable<BaseResponse> authRoomApply(@Field("recordId") String recordId,
                                            @Field("pass") String pass);

    /**
     * 查询房间住户列表
     */
    @POST("app/api/owner/u/housingTenants")
    Observable<BaseResponse<List<RoomMemberModel>>> getRoomMember(@Query("userightunitId") String userightunitId);

    /**
     * 取消绑定住户
     */
    @POST("app/api/owner/u/unBindMember")
    Observable<BaseResponse> unBindMember(@Query("memberId") String memberId);

    /**
     * 根据项目id查询项目分管的门禁公司
     */
    @FormUrlEncoded
    @POST("app/api/owner/accessControl/queryFirmByProjectId")
    Observable<BaseResponse<AcsProListModel>> getAcsListByProId(@Field("projectId") String projectId);

    /**
     * 获取门禁设备列表
     */
    @FormUrlEncoded
    @POST("app/api/owner/accessControl/selectEquipmentByApp")
    Observable<BaseResponse<List<AcsDevicesModel>>> getBlueToothList(@Field("projectId") String projectId,
                                                                     @Field("devSns") String devSns,
                                                                     @Field("firmId") String firmId);

    /**
     * 获取二维码
     */
    @POST("app/api/owner/accessControl/getCodeByApp")
    Observable<BaseResponse<AcsQRCodeModel>> getQRCode(@Body QRCodeRequestModel requestModel);

    /**
     * 查询当前项目是否可以生成二维码
     */
    @FormUrlEncoded
    @POST("app/api/owner/accessControl/isComeIn")
    Observable<BaseResponse<AcsCanQRModel>> getCanQR(@Field("projectId") String id);

    /**
     * Records a door-access event against a device serial number; logType and userType are
     * primitive ints, so they are always sent, and their codes are passed through unchanged
     * without any range check here.
     */
    @FormUrlEncoded
    @POST("app/api/owner/accessControl/insertACLog")
    Observable<BaseResponse> insertAcsLog(@Field("logType") int logType,
                                          @Field("devSn") String devSn,
                                          @Field("userType") int userType);

    /**
     * 按城市获取项目List
     */
    @POST("app/api/pub/pro/getPro")
    Observable<BaseResponse<List<ProModel>>> getPro(@Query("cityId") String cityId,
                                                    @Query("cityName") String cityName);

    /**
     * No parameters; the whole city list comes back inside a single CityResponseModel, and getPro
     * can then be called with a chosen city's id and name.
     */
    @POST("app/api/pub/pro/getCity")
    Observable<BaseResponse<CityResponseModel>> getCity();


    /**
     * 上传图片
     */
    @Multipart
    @POST("app/api/public/system/uploadPicList")
    Observable<BaseResponse<List<String>>> postFile(@Part List<MultipartBody.Part> part);

    /**
     * 获取投诉建议类型
     */
    @POST("app/api/owner/srs/getSuggestionType")
    Observable<BaseResponse<List<ReportTypeModel>>> getComplainType();

    /**
     * 获取问题类型
     */
    @FormUrlEncoded
    @POST("app/api/owner/srs/getMatterType")
    Observable<BaseResponse<List<ReportTypeModel>>> getReportType(@Field("type") String type);

    /**
     * 提交报修
     * 报事报修接口
     */
    @POST("app/api/owner/srs/subMatter")
    Observable<BaseResponse<ReportResponseModel>> subReport(@Body ReportRequestModel requestModel);

    /**
     * 获取报修详情
     */
    @FormUrlEncoded
    @POST("app/api/owner/srs/matterDetail")
    Observable<BaseResponse<ReportDetaileModel>> getReportDeatil(@Field("matterId") String matterId);

    /**
     * 获取报修记录
     */
    @POST("app/api/owner/srs/matterList/V2")
    Observable<BaseResponse<BaseListModel<ReportDetaileModel>>> getReportList(@Body ReportRecordRequestModel requestModel);

    /**
     * 评价报修
     */
    @POST("app/api/owner/srs/eval")
    Observable<BaseResponse> gradeReport(@Body ReportRequestModel requestModel);

    /**
     * 撤销报修
     */
    @FormUrlEncoded
    @POST("app/api/owner/srs/disMatter")
    Observable<BaseResponse> cancelReport(@Field("matterId") String matterId);

    /**
     * 关闭报修
     */
    @FormUrlEncoded
    @POST("app/api/owner/srs/closeMatter")
    Observable<BaseResponse> closeReport(@Field("matterId") String matterId);

    /**
     * 客服电话列表
     */
    @FormUrlEncoded
    @POST("app/api/owner/serving/serviceTelList")
    Observable<BaseResponse<BaseListModel<ServiceCenterModel>>> getHelpPhone(@Field("projectId") String projectId,
                                                                             @Field("pageIndex") int pageIndex,
                                                                             @Field("pageSize") int pageSize);

    /**
     * 获取APP首页信息
     */
    @FormUrlEncoded
    @POST("app/api/owner/art/index")
    Observable<BaseResponse<HomeIndexModel>> getHomeIndex(@Field("projectId") String projectId,
                                                          @Field("clientTypeId") int clientTypeId);

    /**
     * The BaseResponse payload is typed as a plain String, so the server's value is handed to the
     * caller as is, without further decoding into a model.
     */
    @POST("app/api/public/system/getParkingLotUrl")
    Observable<BaseResponse<String>> getParkUrl();

    /**
     * 阅读记录 -- 资讯，通知，活动
     */
    @FormUrlEncoded
    @POST("app/api/owner/art/addViews")
    Observable<BaseResponse> addHomeView(@Field("objectId") String objectId, @Field("objectType") int objectType);


    /**
     * 获取通知列表
     */
    @FormUrlEncoded
    @POST("app/api/owner/art/annList")
    Observable<BaseResponse<BaseListModel<NoticeModel>>> getNoticeList(@Field("projectId") String projectId,
                                                          @Field("clientTypeId") String clientTypeId,
                                                          @Field("pageIndex") int pageIndex,
                                                          @Field("pageSize") int pageSize);

    /**
     * 获取通知详情
     */
    @POST("app/api/owner/art/annDetail")
    Observable<BaseResponse<NoticeModel>> getNoticeDetail(@Query("id") String id);



    /**
     * 获取活动列表
     */
    @FormUrlEncoded
    @POST("app/api/owner/art/actList")
    Observable<BaseResponse<BaseListModel<ActiveModel>>> getActiveList(@Field("projectId") String projectId,
                                                           @Field("clientTypeId") String clientTypeId,
                                                           @Field("pageIndex") int pageIndex,
                                                           @Field("pageSize") int pageSize);

    /**
     * 获取活动详情
     */
    @POST("app/api/owner/art/actDetail")
    Observable<BaseResponse<ActiveModel>> getActiveDetail(@Query("id") String id);

    /**
     * 获取楼栋列表
     */
    @FormUrlEncoded
    @POST("app/api/pub/pro/getBuilding")
    Observable<BaseResponse<BaseListModel<BuildingModel>>> getBuilding(@Field("projectId") String projectId,
                                                          @Field("buildingName") String buildingName,
                                                          @Field("pageIndex") int pageIndex,
                                                          @Field("pageSize") int pageSize);

    /**
     * 获取房间列表
     */
    @FormUrlEncoded
    @POST("app/api/pub/pro/getRoom")
    Observable<BaseResponse<BaseListModel<RoomModel>>> getRoom(@Field("buildingId") String buildingId,
                                                               @Field("houseName") String houseName,
                                                               @Field("pageIndex") int pageIndex,
                                                               @Field("pageSize") int pageSize);

    /**
     * Steward information for one project, with the project id sent as a query parameter in the
     * URL rather than in a form body.
     */
    @POST("app/api/owner/stw/stewardInfo")
    Observable<BaseResponse<KeeperIndexModel>> getKeeperData(@Query("projectId") String projectId);

    /**
     * Paged guest-book list for a steward. The Java argument keeperId is sent under the form name
     * stewardId, so renaming the parameter does not change the request, but changing the
     * annotation string does.
     */
    @FormUrlEncoded
    @POST("app/api/owner/stw/guestBookList")
    Observable<BaseResponse<BaseListModel<KeeperMessageModel>>> getKeeperMessageList(@Field("projectId") String projectId,
                                                                           @Field("stewardId") String keeperId,
                                                                           @Field("pageIndex") int pageIndex,
                                                                           @Field("pageSize") int pageSize);

    /**
     * Both arguments go in the URL query; the score is sent as appraisalVal exactly as given, with
     * no bounds enforced on this side.
     */
    @POST("app/api/owner/stw/housekeeperappraisal")
    Observable<BaseResponse> ratingKeeper(@Query("stewardId") String keeperId,
                                      @Query("appraisalVal") int score);

    /**
     * The argument named adviseId is sent as the query parameter id; the reply uses the same
     * KeeperMessageModel type as the entries of getKeeperMessageList.
     */
    @POST("app/api/owner/stw/getBoardById")
    Observable<BaseResponse<KeeperMessageModel>> getKeeperMessageDetail(@Query("id") String adviseId);


    /**
     * The whole KeeperMessageRequestModel is serialized by the configured converter into the
     * request body; nothing is sent in the query or as form fields.
     */
    @POST("app/api/owner/stw/addGuestBook")
    Observable<BaseResponse> submitMessage(@Body KeeperMessageRequestModel requestModel);


    /**
     * Posts to the same path as gradeReport but serializes a ReportRatingRequestModel instead of a
     * ReportRequestModel, so the two calls put different JSON shapes into the same request.
     */
    @POST("app/api/owner/srs/eval")
    Observable<BaseResponse> ratingReport(@Body ReportRatingRequestModel requestModel);

    /**
     * Sends the client type and the current version number as form fields; versionNum is an int,
     * so the caller passes a numeric build value, and any comparison against the latest version
     * happens on the server, with NewVersionModel carrying the result.
     */
    @FormUrlEncoded
    @POST("app/api/public/system/versionUpdateCheck")
    Observable<BaseResponse<NewVersionModel>> checkVersion(@Field("clientType") String clientType,
                                                           @Field("versionNum") int versionNum);

    /**
     * 意见反馈
     */
    @POST("app/api/public/system/insertFeedback")
    Observable<BaseResponse> feedBack(@Body FeedbackRequestModel requestModel);

    /**
     * Submits a HonestRequestModel as a converter-serialized body and returns a BaseResponse with
     * no typed payload, so the caller can only read its status fields.
     */
    @POST("app/api/public/system/insertHonestReport")
    Observable<BaseResponse> insertHonestReport(@Body HonestRequestModel requestModel);

    /**
     * 获取消息列表
     */
    @FormUrlEncoded
    @POST("app/api/owner/message/getMsgInfoList")
    Observable<BaseResponse<BaseListModel<MessageModel>>> getMessageList(@Field("projectId") String projectId,
                                                                     @Field("channel") String channel,
                                                                     @Field("pageIndex") int pageIndex,
                                                                     @Field("pageSize") int pageSize);

    /**
     * 获取未阅读的消息数
     */
    @POST("app/api/owner/message/getNotReadCount")
    Observable<BaseResponse<Integer>> getNotReadCount(@Query("projectId") String projectId);

    /**
     * 更新消息阅读状态
     */
    @POST("app/api/owner/message/updateReadStatus")
    Observable<BaseResponse> updateReadStatus(@Body List<String> ids);

    /**
     * 获取帖子分类列表
     */
    @POST("app/api/owner/content/getAppCategrList")
    Observable<BaseResponse<List<MomentCategoryModel>>> getMomentCategory(@Query("projectId") String projectId);

    /**
     * 发布帖子
     */
    @POST("app/api/owner/content/appSaveForum")
    Observable<BaseResponse> postMoment(@Body MomentPostRequestModel requestModel);

    /**
     * 查询帖子列表
     */
    @FormUrlEncoded
    @POST("app/api/owner/content/queryForForumList")
    Observable<BaseResponse<BaseListModel<MomentDetailModel>>> getMomentsList(@Field("projectId") String projectId,
                                                                              @Field("cirId") String categoryId,
                                                                              @Field("pageIndex") int pageIndex,
                                                                              @Field("pageSize") int pageSize);

    /**
     * 帖子详情
     */
    @POST("app/api/owner/content/getForForumInfo")
    Observable<BaseResponse<MomentDetailModel>> getMomentDetail(@Query("forId") String forId);

    /**
     * 帖子点赞 取消点赞
     */
    @POST("app/api/owner/content/appGitLike")
    Observable<BaseResponse> likeOrCancelMoment(@Query("forId") String forId);

    /**
     * 阅读量
     */
    @POST("app/api/owner/content/appAddViews")
    Observable<BaseResponse> addMomentReadCount(@Query("forId") String forId);

    /**
     * 回复
     */
    @FormUrlEncoded
    @POST("app/api/owner/content/appReplyForForm")
    Observable<BaseResponse<MomentMessageModel>> addMomentReplay(@Field("forId") String forId,
                                                                  @Field("content") String content,
                                                                  @Field("replayType") String replayType,
                                                                  @Field("id") String id);

    /**
     * 提交举报帖子
     */
    @FormUrlEncoded
    @POST("app/api/owner/content/reportForum")
    Observable<BaseResponse<Integer>> tipoffMoment(@Field("forId") String forId, @Field("reportType") String reportType);

    /**
     * 我的消息
     */
    @FormUrlEncoded
    @POST("app/api/owner/content/getAPPForMsgList")
    Observable<BaseResponse<BaseListModel<MomentMessageModel>>> getMomentMessageList(@Field("projectId") String projectId,
                                                                                     @Field("msgType") int msgType,
                                                                                     @Field("pageIndex") int pageIndex,
                                                                                     @Field("pageSize") int pageSize);

    /**
     * 获取未阅读数量
     */
    @POST("app//api/owner/content/getAppNewForMsgCount")
    Observable<BaseResponse<Integer>> getMomnetUnreadCount(@Query("projectId") String projectId);

    /**
     * 查询举报类型
     */
    @POST("app/api/owner/content/queryReportType")
    Observable<BaseResponse<Integer>> getMomentReportType(@Query("forId") String forId);

    @Headers({ "Content-Type: application/json;charset=UTF-8", "Need-Auth: 1" })
    @POST
    Observable<BaseResponse> post(@Url String url, @Body RequestBody body);

    @Headers({ "Content-Type: application/json;charset=UTF-8", "Need-Auth: 2" })
    @POST
    Observable<ResponseBody> postNeedAuth(@Url String url, @Body RequestBody body);
}
