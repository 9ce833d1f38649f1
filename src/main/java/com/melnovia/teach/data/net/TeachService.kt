/*
 * Declares, as a Retrofit service interface, every HTTP call this module makes to its server: home
 * and category pages, courses and study plans, accounts and login, orders and payments, tweets,
 * comments and praise, growth records and notices. Each method is a POST to a path resolved
 * against the Retrofit base URL. Most send their Kotlin arguments as form fields named by @Field;
 * one sends a prebuilt RequestBody, and two add a cacheKey request header. Every call returns an
 * RxJava Single of HttpResult wrapping the expected model, so nothing goes out until the Single is
 * subscribed, and each subscription sends its own request. The interface holds no state and needs
 * no call order of its own.
 */
package com.melnovia.teach.data.net

import com.calvevan.corecomponent.model.entities.ActivityBean
import com.calvevan.corecomponent.model.entities.AliOssBean
import com.calvevan.corecomponent.model.entities.AllProgressBean
import com.calvevan.corecomponent.model.entities.AllProgressCourseBean
import com.calvevan.corecomponent.model.entities.BabyArchivesBean
import com.calvevan.corecomponent.model.entities.CommentDataBean
import com.calvevan.corecomponent.model.entities.CompleteBean
import com.calvevan.corecomponent.model.entities.CoursesDetailBean
import com.calvevan.corecomponent.model.entities.EvaluatesBean
import com.calvevan.corecomponent.model.entities.EvaluationCompleteInfoBean
import com.calvevan.corecomponent.model.entities.ExpectInfo
import com.calvevan.corecomponent.model.entities.GiveFabulousBean
import com.calvevan.corecomponent.model.entities.HttpResult
import com.calvevan.corecomponent.model.entities.InviteCodeBean
import com.calvevan.corecomponent.model.entities.MMPayResult
import com.calvevan.corecomponent.model.entities.MeMessageRedDotBean
import com.calvevan.corecomponent.model.entities.MessageRedDotBean
import com.calvevan.corecomponent.model.entities.MusicBean
import com.calvevan.corecomponent.model.entities.NewsDtBean
import com.calvevan.corecomponent.model.entities.NextCourseBean
import com.calvevan.corecomponent.model.entities.PraiseBean
import com.calvevan.corecomponent.model.entities.SeaechResultAllBean
import com.calvevan.corecomponent.model.entities.SelectCourseListBean
import com.calvevan.corecomponent.model.entities.SelectNewsListBean
import com.calvevan.corecomponent.model.entities.StatisticsBean
import com.calvevan.corecomponent.model.entities.TopicListABean
import com.calvevan.corecomponent.model.entities.TopicListBean
import com.calvevan.corecomponent.model.entities.UnBindOtherInfoBean
import com.calvevan.corecomponent.model.entities.VersionBean
import com.calvevan.corecomponent.model.entities.VideoDetailInfo
import com.calvevan.corecomponent.model.entities.WalletBean
import com.calvevan.corecomponent.model.entities.WelcomeExistBean
import com.melnovia.teach.model.AllCourseTitleBean
import com.melnovia.teach.model.AuthorDataListBean
import com.melnovia.teach.model.AuthorInfoBean
import com.melnovia.teach.model.CheckPayBean
import com.melnovia.teach.model.CollectionBean
import com.melnovia.teach.model.CollectionListBean
import com.melnovia.teach.model.CouponBean
import com.melnovia.teach.model.CourseCategoryDtListBean
import com.melnovia.teach.model.CourseCategrayListAreaInfo
import com.melnovia.teach.model.CourseDefaultBean
import com.melnovia.teach.model.CourseFeedBackListBean
import com.melnovia.teach.model.CourseFilterListBean
import com.melnovia.teach.model.CourseRecordListBean
import com.melnovia.teach.model.CourseSelectedListBean
import com.melnovia.teach.model.EvaluateListsBean
import com.melnovia.teach.model.Experience
import com.melnovia.teach.model.ExperienceListBeans
import com.melnovia.teach.model.FindEnumBean
import com.melnovia.teach.model.FollowFansBean
import com.melnovia.teach.model.FollowFansListBean
import com.melnovia.teach.model.GrowthChangeListBean
import com.melnovia.teach.model.GrowthLandmarksListInfo
import com.melnovia.teach.model.GrowthRecordListBean
import com.melnovia.teach.model.HaveBuyCourseListBean
import com.melnovia.teach.model.HomeBannerVO
import com.melnovia.teach.model.HomeDataInfo
import com.melnovia.teach.model.HomeIndexBean
import com.melnovia.teach.model.HomeNavigatorBean
import com.melnovia.teach.model.HotTweetBean
import com.melnovia.teach.model.HotTweetListBean
import com.melnovia.teach.model.InstrumentDetailListsBean
import com.melnovia.teach.model.InterestCourseItemListBean
import com.melnovia.teach.model.LatelyStudyBean
import com.melnovia.teach.model.LoginBean
import com.melnovia.teach.model.MeberGoodsParentBean
import com.melnovia.teach.model.MessageListBean
import com.melnovia.teach.model.MyCoursePkgListBean
import com.melnovia.teach.model.NewCommentBean
import com.melnovia.teach.model.NewCommentListBean
import com.melnovia.teach.model.NewPraiseListBean
import com.melnovia.teach.model.NewsNavigationListBean
import com.melnovia.teach.model.OrderDefaitBean
import com.melnovia.teach.model.OrderPageListBean
import com.melnovia.teach.model.OrderPayBean
import com.melnovia.teach.model.PayPasswordBean
import com.melnovia.teach.model.PlanCourseListBean
import com.melnovia.teach.model.RankingListBean
import com.melnovia.teach.model.ReadIndexSelectedListInfo
import com.melnovia.teach.model.ReadIndexSelectedListNews
import com.melnovia.teach.model.ReadIndexSelectedNewsBean
import com.melnovia.teach.model.RecommendListBean
import com.melnovia.teach.model.ReportListBean
import com.melnovia.teach.model.SearchKeyBean
import com.melnovia.teach.model.SecondPageListBean
import com.melnovia.teach.model.SignInfoBean
import com.melnovia.teach.model.SpellDataBean
import com.melnovia.teach.model.SpellListResBean
import com.melnovia.teach.model.StarPostsListBean
import com.melnovia.teach.model.StudyPlanBean
import com.melnovia.teach.model.StudyPlanCatalogBean
import com.melnovia.teach.model.StudyPlanCatalogListBean
import com.melnovia.teach.model.StyleStudyBean
import com.melnovia.teach.model.TabLayoutBean
import com.melnovia.teach.model.TaskInfoBean
import com.melnovia.teach.model.TrainPlanCourseBean
import com.melnovia.teach.model.UserInfo
import com.melnovia.teach.model.UserbyFollowListBean
import com.melnovia.teach.model.VaccineListListBean
import com.melnovia.teach.model.VideoCategrayContextListBean
import com.melnovia.teach.model.VideoCategrayListAreaInfo
import com.melnovia.teach.model.VideoCategrayMoreListBean
import com.melnovia.teach.model.VideoCategrayMoreListInfo
import com.melnovia.teach.model.VideoPlanBean
import com.melnovia.teach.model.VideoPlanRecordBean
import com.melnovia.teach.ui.plan.LearningPlanBean
import com.melnovia.teach.ui.plan.LearningPlanItemBean

import io.reactivex.Single

import java.util.ArrayList

import okhttp3.RequestBody

import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.POST

interface TeachService {

    //首页
    @POST("home/index")
    fun actionHomeDataInfo(): Single<HttpResult<HomeDataInfo>>

    //首页星球分类页
    @FormUrlEncoded
    @Headers("Content-Type:application/json; charset=utf-8")
    @POST("homeSecondaryPage/getVideoCategrayPage")
    fun getVideoCategrayPage(
        @Field("id") typeId: String,
    ): Single<HttpResult<VideoCategrayMoreListInfo>>

    //首页星球分类页（VideoCategrayMoreListAdapter 更多分类）
    @FormUrlEncoded
    @Headers("Content-Type:application/json; charset=utf-8")
    @POST("homeSecondaryPage/getVideoCategrayPageForMore")
    fun getVideoCategrayPageForMore(
        @Field("id") typeId: String,
        @Field("page") page: Int,
        @Field("rows") rows: Int
    ): Single<HttpResult<VideoCategrayMoreListBean>>

    //首页第二版星球分类页（VideoCategrayListAdapter 选取播出频道星球视频合集）
    @POST("homeSecondaryPage/getVideoCategrayAreaList")
    fun getVideoCategrayAreaList(): Single<HttpResult<VideoCategrayListAreaInfo>>

    //首页第二版星球分类页（VideoCategrayContextListAdapter 选取播出频道星球视频合集）
    @FormUrlEncoded
    @Headers("Content-Type:application/json; charset=utf-8")
    @POST("homeSecondaryPage/getVideoCategrayAreaRefresh")
    fun getVideoCategrayAreaRefresh(
        @Field("categoryId") typeId: String,
    ): Single<HttpResult<VideoCategrayContextListBean>>

    //首页第二版星球分类页（VideoCategrayContextListAdapter 选取播出频道星球视频合集 -热门推荐）
    @POST("homeSecondaryPage/getPreferenceVideoForSecondaryPage")
    fun getPreferenceVideoForSecondaryPage(): Single<HttpResult<VideoCategrayContextListBean>>

    //首页第二版星球分类页（StarPostsListAdapter 明星帖子）
    @POST("homeSecondaryPage/getSelectedVideoForSecondaryPage")
    fun getSelectedVideoForSecondaryPage(): Single<HttpResult<StarPostsListBean>>

    //首页第二版入口页（TabLayoutAdapter 课程子分类页左侧TabLayout）
    @Headers("Content-Type:application/json; charset=utf-8")
    @POST("course/findMmSportSubCategoryList")
    fun findMmSportSubCategoryList(): Single<HttpResult<ArrayList<TabLayoutBean>>>

    //首页第二版运营入口页 -子分类点击量(小程序二级页)
    @FormUrlEncoded
    @Headers("Content-Type:application/json; charset=utf-8")
    @POST("course/getOperationSecondBannerList")
    fun getOperationSecondBannerList(
        @Field("typeId") typeId: Int,
    ): Single<HttpResult<ArrayList<HomeBannerVO>>>

    //首页第二版运营入口页 -点击量（二级页面分页）
    @FormUrlEncoded
    @Headers("Content-Type:application/json; charset=utf-8")
    @POST("course/getOperationCourseFilterListPage")
    fun getOperationCourseFilterListPage(
        @Field("categoryId") typeId: Int,
        @Field("page") page: Int,
        @Field("rows") rows: Int,
    ): Single<HttpResult<CourseFilterListBean>>

    /**
     * Fetches course titles from course/getCoursePkgSecondCategoryListNew without sending any
     * fields. The list elements are AllCourseTitleBean, the same type getFollowTitleList returns
     * for the followed categories, so both lists share one item model.
     */
    @Headers("Content-Type:application/json; charset=utf-8")
    @POST("course/getCoursePkgSecondCategoryListNew")
    fun getAllCourseListTitle(): Single<HttpResult<ArrayList<AllCourseTitleBean>>>

    //首页体验默认的接口
    @POST("home/getExperience")
    fun getExperience(): Single<HttpResult<ExperienceListBeans>>

    /**
     * Loads home/getAppExpectList with no input. Unlike getExperience just above, which yields an
     * ExperienceListBeans, this returns a single Experience object inside the HttpResult.
     */
    @POST("home/getAppExpectList")
    fun getAppExpectList(): Single<HttpResult<Experience>>

    //回显 保存的期望课程
    @POST("home/queryPreservation")
    fun queryPreservation(): Single<HttpResult<EvaluationCompleteInfoBean>>

    //首页 关注点后所选择的关注课程ID
    @FormUrlEncoded
    @Headers("Content-Type:application/json; charset=utf-8")
    @POST("home/saveTabIdsAndExperienceId")
    fun saveTabIdsAndExperienceId(
        @Field("tabIds") tabIds: String,
        @Field("experienceId") experienceId: String
    ): Single<HttpResult<String>>

    //分类关注
    @FormUrlEncoded
    @Headers("Content-Type:application/json; charset=utf-8")
    @POST("userFavority/add")
    fun addUserFavority(
        @Field("typeId") typeId: String,
        @Field("relationId") relationId: String,
    ): Single<HttpResult<Any>>

    //分类取消关注
    @FormUrlEncoded
    @Headers("Content-Type:application/json; charset=utf-8")
    @POST("userFavority/remove")
    fun removeUserFavority(
        @Field("typeId") typeId: String,
        @Field("relationId") relationId: String,
    ): Single<HttpResult<Any>>

    //获取关注过后选择的分类(勾选和未勾选)
    @POST("userFavority/selectFavorityTitleList")
    fun getFollowTitleList(): Single<HttpResult<ArrayList<AllCourseTitleBean>>>

    //获取关注过后选择的分类的课程列表
    @FormUrlEncoded
    @Headers("Content-Type:application/json; charset=utf-8")
    @POST("userFavority/list")
    fun getFavority(
        @Field("page") page: Int,
        @Field("rows") rows: Int,
        @Field("typeId") typeId: String,
    ): Single<HttpResult<CollectionListBean>>

    /**
     * Loads the evaluation questions and answers with no input. The two result calls,
     * getEvaluateResultNew and saveEvaluateAndGetResultNew, both return EvaluatesBean, so the
     * evaluation result uses one model whether it is read back or produced by saving.
     */
    @POST("home/getEvaluateQuestionAndAnswerList")
    fun getEvaluateQuestionAndAnswerList(): Single<HttpResult<EvaluateListsBean>>


    //首页评估结果默认的接口
    @POST("home/getEvaluateResultNew")
    fun getEvaluateResultNew(): Single<HttpResult<EvaluatesBean>>

    /**
     * Sends only typeId, as an Int, to home/getPersonPointByTaskInfo. The data part of the reply
     * is declared as Any, so no model shape is enforced for it, and a caller that needs fields
     * from it must read them from an untyped value.
     */
    @FormUrlEncoded
    @Headers("Content-Type:application/json; charset=utf-8")
    @POST("home/getPersonPointByTaskInfo")
    fun getPersonPointByTaskInfo(
        @Field("typeId") typeId: Int,
    ): Single<HttpResult<Any>>

    //首页最新资讯 波次/浪潮数据
    @FormUrlEncoded
    @Headers("Content-Type:application/json; charset=utf-8")
    @POST("homeSecondaryPage/getNewsReadForElsePageType")
    fun getNewsReadForElsePageType(
        @Field("month") month: String,
        @Field("id") type: String,
        @Field("page") page: Int,
        @Field("rows") rows: Int,
    ): Single<HttpResult<ReadIndexSelectedNewsBean>>

    //首页 热门推荐
    @POST("homeSecondaryPage/getPreferenceNewsForSecondaryPage")
    fun getPreferenceNewsForSecondaryPage(): Single<HttpResult<ReadIndexSelectedListNews>>


    /**
     * Fetches course picks for the secondary home page with no parameters. It returns the same
     * CourseSelectedListBean as getCoursePreferenceForSecondaryPage and
     * getCourseCategrayAreaRefresh, so these three feeds share one model and one way of rendering.
     */
    @POST("homeSecondaryPage/getCourseOtherBabyForSecondaryPage")
    fun getCourseOtherBabyForSecondaryPage(): Single<HttpResult<CourseSelectedListBean>>

    /**
     * Takes no arguments and returns CourseSelectedListBean, like
     * getCourseOtherBabyForSecondaryPage just above; the two differ only in the path they post to.
     */
    @POST("homeSecondaryPage/getCoursePreferenceForSecondaryPage")
    fun getCoursePreferenceForSecondaryPage(): Single<HttpResult<CourseSelectedListBean>>


    /**
     * Pages through home/getSpecialList using page and rows. It returns AllProgressBean, whereas
     * the per-category list getCouseListByTypeIdAndAge returns AllProgressCourseBean.
     */
    @FormUrlEncoded
    @Headers("Content-Type:application/json; charset=utf-8")
    @POST("home/getSpecialList")
    fun getSpecialList(
        @Field("page") page: Int,
        @Field("rows") rows: Int,
    ): Single<HttpResult<AllProgressBean>>


    /**
     * Pages the home navigator entries. page and rows are sent as form fields, so a call with page
     * 2 and rows 10 puts page=2 and rows=10 in the form body.
     */
    @FormUrlEncoded
    @Headers("Content-Type:application/json; charset=utf-8")
    @POST("appHomeNavigator/findAppHomeNavigatorPage")
    fun findAppHomeNavigatorPage(
        @Field("page") page: Int,
        @Field("rows") rows: Int,
    ): Single<HttpResult<HomeNavigatorBean>>


    /**
     * @属性标签名称, 课种, 动作类型, 分类, 设备,
     */
    @FormUrlEncoded
    @Headers("Content-Type:application/json; charset=utf-8")
    @POST("enum/findEnum")
    fun getFindEnum(
        @Field("enumTypeCode") enumTypeCode: String,
        @Field("upper_id") upper_id: String?,
    ): Single<HttpResult<ArrayList<FindEnumBean>>>


    /**
     * @param id 课程id,
     * @param userId 用户id
     */
    @FormUrlEncoded
    @Headers("Content-Type:application/json; charset=utf-8")
    @POST("studyPlan/findVOById")
    fun getFindVOById(
        @Field("id") id: Int,
        @Field("userId") userId: Long?,
    ): Single<HttpResult<LearningPlanItemBean>>

    /**
     * Sends month as a Long and gets back a list of StyleStudyBean. getAppFindStudyPlanPageList,
     * by contrast, filters by a field named monthId typed as Int, so the two calls do not share a
     * month parameter type.
     */
    @FormUrlEncoded
    @Headers("Content-Type:application/json; charset=utf-8")
    @POST("studyPlan/newPersonFiveTopic")
    fun getNewPersonFiveTopic(
        @Field("month") month: Long,
    ): Single<HttpResult<ArrayList<StyleStudyBean>>>


    /**
     * @param userId 用户id,
     * @param studyPlanId 课程id,
     */
    @FormUrlEncoded
    @Headers("Content-Type:application/json; charset=utf-8")
    @POST("studyPlan/savePersonStudyPlan")
    fun savePersonStudyPlan(
        @Field("userId") userId: Long?,
        @Field("studyPlanId") studyPlanId: String?,
    ): Single<HttpResult<Any>>

    /**
     * @param userId 用户id,
     */
    @FormUrlEncoded
    @Headers("Content-Type:application/json; charset=utf-8")
    @POST("studyPlan/savePersonPlanAnswerGuide")
    fun savePersonPlanAnswerGuide(
        @Field("userId") userId: Long?,
        @Field("oneAnswer") oneAnswer: Int?,
        @Field("twoAnswer") twoAnswer: Int?,
        @Field("fiveAnswer") fiveAnswer: Long?,
    ): Single<HttpResult<Long>>

    // 首页种子用户（星球）
    @Headers("Content-Type:application/json; charset=utf-8")
    @POST("studyPlan/homePage")
    fun getStudyPlanHomePage(): Single<HttpResult<StudyPlanBean>>


    /**
     * Gets the child categories under one parent. parentId is a Long here, while
     * findThirdAndFourMmSportSubCategoryList below takes an Int parentId, so a Long id used here
     * must be converted to Int before being passed there. All three category-level calls return
     * ArrayList<TabLayoutBean>, so the same tab model is used at every level.
     */
    @FormUrlEncoded
    @Headers("Content-Type:application/json; charset=utf-8")
    @POST("course/findSecondMmSportSubCategoryList")
    fun findSecondMmSportSubCategoryList(
        @Field("parentId") parentId: Long,
    ): Single<HttpResult<ArrayList<TabLayoutBean>>>

    //获取三、四级课程分类接口
    @FormUrlEncoded
    @Headers("Content-Type:application/json; charset=utf-8")
    @POST("course/findThirdAndFourMmSportSubCategoryList")
    fun findThirdAndFourMmSportSubCategoryList(
        @Field("parentId") parentId: Int,
    ): Single<HttpResult<ArrayList<TabLayoutBean>>>

    /**
     * Pages the user's study records. The Kotlin names pageNo and pageSize are bound to the form
     * keys page and rows, which are the only names the server sees.
     */
    @FormUrlEncoded
    @Headers("Content-Type:application/json; charset=utf-8")
    @POST("studyRecord/findMyStudyRecordPage")
    fun findMyStudyRecordPage(
        @Field("page") pageNo: Int,
        @Field("rows") pageSize: Int,
    ): Single<HttpResult<LatelyStudyBean>>

    //课程获取数据
    @FormUrlEncoded
    @Headers("Content-Type:application/json; charset=utf-8")
    @POST("course/courseFilter")
    fun courseCourseFilter(
        @Field("page") pageIndex: Int,
        @Field("rows") pageSize: Int,
        @Field("categoryId") categoryId: Int,
        @Field("hasInstrument") hasInstrument: Int,
        @Field("lowerMonth") lowerMonth: String,
        @Field("upperMonth") upperMonth: String,
    ): Single<HttpResult<SecondPageListBean>>

    //获取小测选择的课程
    @Headers("Content-Type:application/json; charset=utf-8")
    @POST("home/saveEvaluateAndGetResultNew")
    fun saveEvaluateAndGetResultNew(
        @Body mBody:RequestBody,
    ): Single<HttpResult<EvaluatesBean>>

    // 获取运动课程页面的课程列表 第二版运动课程入口页 点击后二级页面
    @FormUrlEncoded
    @Headers("Content-Type:application/json; charset=utf-8")
    @POST("course/getCoursePkgFilterListSecondPage")
    fun getCourseFilter(
        @Field("newCategory") newCategory: String,
        @Field("page") page: Int,
        @Field("rows") rows: Int,
    ): Single<HttpResult<CourseFilterListBean>>

    //获取课程详情
    @FormUrlEncoded
    @Headers("Content-Type:application/json; charset=utf-8")
    @POST("course/getCourseSubDetail")
    fun getCourseSubDetail(@Field("id") courseId: String?): Single<HttpResult<CoursesDetailBean>>

    //课程包详情
    @FormUrlEncoded
    @Headers("Content-Type:application/json; charset=utf-8")
    @POST("coursePkg/getCoursePkgDetail")
    fun coursePkgetail(@Field("id") courseId: String?): Single<HttpResult<CoursesDetailBean>>

    /**
     * @param orderNo 子订单号
     */
    @FormUrlEncoded
    @Headers("Content-Type:application/json; charset=utf-8")
    @POST("tMmOrderCourse/findTMmOrderCourseByOrderNo")
    fun findCourseMemberByOrderNo(
        @Field("orderNo") orderNo: String,
    ): Single<HttpResult<CheckPayBean>>

    /**
     * @param orderNo 子订单号
     */
    @FormUrlEncoded
    @Headers("Content-Type:application/json; charset=utf-8")
    @POST("tMmOrderMember/findTMmOrderMemberByOrderNo")
    fun findMemberByOrderNo(
        @Field("orderNo") orderNo: String,
    ): Single<HttpResult<CheckPayBean>>

    /**
     * @param orderNo 子订单号
     */
    @FormUrlEncoded
    @Headers("Content-Type:application/json; charset=utf-8")
    @POST("tMmOrderMCoin/findTMmOrderMCoinByOrderNo")
    fun findTMmOrderMCoinByOrderNo(
        @Field("orderNo") orderNo: String,
    ): Single<HttpResult<CheckPayBean>>

    //获取课程/精选进行搜索
    @FormUrlEncoded
    @Headers("Content-Type:application/json; charset=utf-8")
    @POST("search/getByRelationType")
    fun getByRelationType(
        @Field("typeId") typeId: String,
        @Field("keywords") keywords: String,
        @Field("page") page: Int,
        @Field("rows") rows: Int,
    ): Single<HttpResult<SeaechResultAllBean>>

    //    首页分类
    @Headers("Content-Type:application/json; charset=utf-8")
    @POST("home/getHomeIndexMessageForNewVersion")
    fun getHomeIndex(): Single<HttpResult<HomeIndexBean>>

    //    绑定账号的信息
    @POST("account/getAccountInfo")
    fun getAccountInfo(): Single<HttpResult<LoginBean>>

    //    我的-我的订单
    @FormUrlEncoded
    @Headers("Content-Type:application/json; charset=utf-8")
    @POST("order/user/myOrderList")
    fun myOrder(@Field("page") page: Int, @Field("rows") rows: Int): Single<HttpResult<OrderPageListBean>>

    /**
     * Saves birthday, expectIds and imei, and returns ExpectInfo. Each parameter is nullable, and
     * a null one is dropped from the form instead of being sent empty, so the server receives only
     * the fields the caller actually gave.
     */
    @FormUrlEncoded
    @Headers("Content-Type:application/json; charset=utf-8")
    @POST("account/saveBabyInfoToDevice")
    fun saveBabyInfoToDevice(
        @Field("birthday") birthday: String?,
        @Field("expectIds") expectIds: String?,
        @Field("imei") imei: String?,
    ): Single<HttpResult<ExpectInfo>>

    /**
     * Creates a coin recharge order. rechargeMoney is a Long, channel an Int and mCoinId a String.
     * The reply is the same OrderPayBean that buyVip and buyCourse return, so all three purchase
     * calls yield one order-payment model.
     */
    @FormUrlEncoded
    @Headers("Content-Type:application/json; charset=utf-8")
    @POST("coinRecharge")
    fun putCoinRecharge(
        @Field("rechargeMoney") rechargeMoney: Long,
        @Field("channel") channel: Int,
        @Field("mCoinId") mCoinId: String,
    ): Single<HttpResult<OrderPayBean>>

    //    头像名称
    @FormUrlEncoded
    @Headers("Content-Type:application/json; charset=utf-8")
    @POST("account/updateBabyInfoV2")
    fun putBabyInfo(
        @Field("birthday") birthday: String?,
        @Field("gender") babyGender: String?,
        @Field("babyName") babyName: String?,
        @Field("familyRelation") identity: String?,
        @Field("imageUrl") imageUrl: String?,
        @Field("nickName") nikeName: String?,
        @Field("region") region: String?,
        @Field("introduction") introduction: String?,
    ): Single<HttpResult<LoginBean>>


    //    解绑第三方账号
    @FormUrlEncoded
    @Headers("Content-Type:application/json; charset=utf-8")
    @POST("accountManagement/UntieThreeAccountV2")
    fun UntieThreeAccount(
        @Field("type") type: String,
    ): Single<HttpResult<UnBindOtherInfoBean>>


    //    绑定第三方账号
    @FormUrlEncoded
    @Headers("Content-Type:application/json; charset=utf-8")
    @POST("accountManagement/bandingThreeAccountV2")
    fun actionBandingThreeAccount(
        @Field("imageUrl") imageUrl: String,
        @Field("nickName") nickName: String,
        @Field("signCode") signCode: String,
        @Field("type") type: String,
    ): Single<HttpResult<UnBindOtherInfoBean>>

    //    修改手机号
    @FormUrlEncoded
    @Headers("Content-Type:application/json; charset=utf-8")
    @POST("accountManagement/changePhoneV2")
    fun actionChangePhone(
        @Field("phone") phone: String,
        @Field("verificationCode") verificationCode: String,
    ): Single<HttpResult<LoginBean>>


    //    头像名称
    @FormUrlEncoded
    @Headers("Content-Type:application/json; charset=utf-8")
    @POST("account/updateUserInfoV2")
    fun putUserInfo(
        @Field("birthday") birthday: String?,
        @Field("babyGender") babyGender: String?,
        @Field("babyName") babyName: String?,
        @Field("familyRelation") familyRelation: String?,
        @Field("imageUrl") imageUrl: String?,
        @Field("nickName") nikeName: String?,
        @Field("city") city: String?,
        @Field("introduction") introduction: String?,
    ): Single<HttpResult<LoginBean>>


    //    登录
    @FormUrlEncoded
    @Headers("Content-Type:application/json; charset=utf-8")
    @POST("account/loginBySignCodeV2")
    fun signCodeLogin(
        @Field("phone") phone: String,
        @Field("verificationCode") verificationCode: String,
        @Field("invitationCode") invitationCode: String,
    ): Single<HttpResult<LoginBean>>

    //    第三方账号绑定手机号
    @FormUrlEncoded
    @Headers("Content-Type:application/json; charset=utf-8")
    @POST("accountManagement/threeBandPhoneV2")
    fun threeBandPhone(
        @Field("nickName") nickName: String,
        @Field("imageUrl") imageUrl: String,
        @Field("phone") phone: String,
        @Field("signCode") signCode: String,
        @Field("type") type: String,
        @Field("verificationCode") verificationCode: String,
        @Field("invitationCode") invitationCode: String,
    ): Single<HttpResult<LoginBean>>

    //    注册
    @FormUrlEncoded
    @Headers("Content-Type:application/json; charset=utf-8")
    @POST("account/registerV2")
    fun registerV2(
        @Field("phone") phone: String,
        @Field("password") password: String,
        @Field("invitationCode") invitationCode: String,
        @Field("verificationCode") verificationCode: String,
    ): Single<HttpResult<LoginBean>>

    /**
     * Posts to account/logincheckV2 with no arguments and returns a LoginBean, the same model that
     * the login, registration, phone-change and binding calls return.
     */
    @POST("account/logincheckV2")
    fun logincheckV2(): Single<HttpResult<LoginBean>>


    //    三方登录
    @FormUrlEncoded
    @Headers("Content-Type:application/json; charset=utf-8")
    @POST("account/threeLoginV2")
    fun threeLogin(
        @Field("signCode") signCode: String?,
        @Field("type") type: String,
        @Field("imageUrl") imageUrl: String?,
        @Field("nickName") nickName: String?,
        @Field("platformSystem") platformSystem: String = "ANDROID",
    ): Single<HttpResult<LoginBean>>

    /**
     * Has the same form as threeLogin above, field for field, including the platformSystem default
     * of ANDROID; only the path differs. The nullable signCode, imageUrl and nickName are dropped
     * from the form when null, while type is non-null and is sent on every call.
     */
    @FormUrlEncoded
    @Headers("Content-Type:application/json; charset=utf-8")
    @POST("account/threeLoginWithPhone")
    fun threeLoginWithPhone(
        @Field("signCode") signCode: String?,
        @Field("type") type: String,
        @Field("imageUrl") imageUrl: String?,
        @Field("nickName") nickName: String?,
        @Field("platformSystem") platformSystem: String = "ANDROID",
    ): Single<HttpResult<LoginBean>>

    //    重置密码
    @FormUrlEncoded
    @Headers("Content-Type:application/json; charset=utf-8")
    @POST("account/resetPasswordV2")
    fun resetPassword(
        @Field("password") password: String,
        @Field("phone") phone: String,
        @Field("verificationCode") verificationCode: String,
    ): Single<HttpResult<LoginBean>>

    // 获取用户信息
    @POST("account")
    fun getUserInfo(): Single<HttpResult<UserInfo>>

    // 是否需要强制更新
    @FormUrlEncoded
    @Headers("Content-Type:application/json; charset=utf-8")
    @POST("commons/isVersion")
    fun isVersion(
        @Field("phoneModel") phoneModel: String,
        @Field("version") version: String,
    ): Single<HttpResult<VersionBean>>


    /**
     * Buys a membership. The Kotlin parameter id is sent under the key mGoodsMemberId.
     * discountCouponIds is nullable, so a call without coupons leaves that key out of the form
     * altogether. The reply is an OrderPayBean, like putCoinRecharge and buyCourse.
     */
    @FormUrlEncoded
    @Headers("Content-Type:application/json; charset=utf-8")
    @POST("memberRecharge")
    fun buyVip(
        @Field("rechargeMoney") rechargeMoney: Long,
        @Field("channel") channel: Int,
        @Field("mGoodsMemberId") id: String,
        @Field("discountCouponIds") discountCouponIds: String?,
    ): Single<HttpResult<OrderPayBean>>

    /**
     * Buys a course. teamUpStatus and teamUpId are non-null primitives, so every purchase carries
     * values for both, including one that is not a team-up. teamUpId is a Long, the same type that
     * getOtherUserForTeamUpByTeamUpId takes for its teamUpId field.
     */
    @FormUrlEncoded
    @Headers("Content-Type:application/json; charset=utf-8")
    @POST("mmGoodsCourse/buyCourse")
    fun buyCourse(
        @Field("rechargeMoney") rechargeMoney: Long,
        @Field("channel") channel: Int,
        @Field("id") id: String,
        @Field("teamUpStatus") teamUpStatus: Int,
        @Field("teamUpId") teamUpId: Long,
    ): Single<HttpResult<OrderPayBean>>

    /**
     * Returns a bare Double inside HttpResult rather than a model object, and sends no fields.
     */
    @Headers("Content-Type:application/json; charset=utf-8")
    @POST("queryPersonSurplusMMoin")
    fun queryPersonSurplusMMoin(): Single<HttpResult<Double>>
    /**
     * Pages the tweet topics. The result is TopicListABean, whereas getTopic below returns
     * TopicListBean for a single topic name, so the two topic calls use different models.
     */
    @FormUrlEncoded
    @Headers("Content-Type:application/json; charset=utf-8")
    @POST("discover/selectTweetTopic")
    fun selectTweetTopic(
        @Field("page") page: Int,
        @Field("rows") rows: Int,
    ): Single<HttpResult<TopicListABean>>
    /**
     * Creates an order through pay/createOrder/wxPay. It takes the same six String fields, in the
     * same order, as mmPayCreate and aliPay. Like aliPay it returns its data as a plain String,
     * while mmPayCreate returns a structured MMPayResult. price travels as a String, so its
     * formatting is decided entirely by the caller.
     */
    @FormUrlEncoded
    @Headers("Content-Type:application/json; charset=utf-8")
    @POST("pay/createOrder/wxPay")
    fun wxPay(
        @Field("goodsId") goodsId: String,
        @Field("goodsType") goodsType: String,
        @Field("orderType") orderType: String,
        @Field("payMethod") payMethod: String,
        @Field("price") price: String,
        @Field("tradeType") tradeType: String,
    ): Single<HttpResult<String>>


    /**
     * Takes the same six fields as wxPay and aliPay. Of the three order-creation calls, this is
     * the only one whose result is a typed MMPayResult rather than a String.
     */
    @FormUrlEncoded
    @Headers("Content-Type:application/json; charset=utf-8")
    @POST("pay/createOrder/mmPay")
    fun mmPayCreate(
        @Field("goodsId") goodsId: String,
        @Field("goodsType") goodsType: String,
        @Field("orderType") orderType: String,
        @Field("payMethod") payMethod: String,
        @Field("price") price: String,
        @Field("tradeType") tradeType: String,
    ): Single<HttpResult<MMPayResult>>

    /**
     * Has a form identical to wxPay and also returns a String, so any parsing of the returned
     * payload is left to the caller.
     */
    @FormUrlEncoded
    @Headers("Content-Type:application/json; charset=utf-8")
    @POST("pay/createOrder/aliPay")
    fun aliPay(
        @Field("goodsId") goodsId: String,
        @Field("goodsType") goodsType: String,
        @Field("orderType") orderType: String,
        @Field("payMethod") payMethod: String,
        @Field("price") price: String,
        @Field("tradeType") tradeType: String,
    ): Single<HttpResult<String>>

    /**
     * Sends a single data field to pay/notify/mmPay and gets back a UserInfo, the same model
     * getUserInfo returns.
     */
    @FormUrlEncoded
    @Headers("Content-Type:application/json; charset=utf-8")
    @POST("pay/notify/mmPay")
    fun mmPayNotify(
        @Field("data") data: String,
    ): Single<HttpResult<UserInfo>>


    //    我的会员
    @POST("order/user/myMember")
    fun myMember(): Single<HttpResult<MeberGoodsParentBean>>

    //    注销账号
    @POST("account/logOff")
    fun logOff(): Single<HttpResult<String>>

    //    我的钱包
    @POST("order/user/myWallet")
    fun myWallet(): Single<HttpResult<WalletBean>>

    /**
     * Pages the user's course packages. page and rows are both required Ints, so a call such as
     * page 1 with rows 20 always sends both keys.
     */
    @FormUrlEncoded
    @Headers("Content-Type:application/json; charset=utf-8")
    @POST("coursePkg/getMyCoursePkg")
    fun getMyCoursePkg(@Field("page") page: Int, @Field("rows") rows: Int): Single<HttpResult<MyCoursePkgListBean>>

    /**
     * Pages the purchased courses through order/user/getMyOrderCourseList into
     * HaveBuyCourseListBean. myOrder, by comparison, pages the orders into OrderPageListBean.
     */
    @FormUrlEncoded
    @Headers("Content-Type:application/json; charset=utf-8")
    @POST("order/user/getMyOrderCourseList")
    fun myOrderCourse(
        @Field("page") page: Int,
        @Field("rows") rows: Int,
    ): Single<HttpResult<HaveBuyCourseListBean>>

    //   订单详情
    @FormUrlEncoded
    @Headers("Content-Type:application/json; charset=utf-8")
    @POST("order/user/getOrderDetailByGoodsType")
    fun myOrderDetail(
        @Field("orderNo") orderNo: String,
        @Field("id") id: String,
        @Field("goodsType") goodsType: String,
    ): Single<HttpResult<OrderDefaitBean>>


    /**
     * Fetches one author's profile by authorId. The author's items are paged separately by
     * getAuthorInformationByTypeId, which takes the same authorId plus a typeId.
     */
    @FormUrlEncoded
    @Headers("Content-Type:application/json; charset=utf-8")
    @POST("home/getAuthorInformation")
    fun getAuthorInformation(
        @Field("authorId") authorId: String,
    ): Single<HttpResult<AuthorInfoBean>>


    /**
     * Pages one author's items filtered by an Int typeId. pageIndex and pageSize are sent under
     * the keys page and rows.
     */
    @FormUrlEncoded
    @Headers("Content-Type:application/json; charset=utf-8")
    @POST("home/getAuthorInformationByTypeId")
    fun getAuthorInformationByTypeId(
        @Field("authorId") authorId: String,
        @Field("typeId") typeId: Int,
        @Field("page") pageIndex: Int,
        @Field("rows") pageSize: Int,
    ): Single<HttpResult<AuthorDataListBean>>

    /**
     * Pages the courses of a category. courseTypeId, lowerMonth and upperMonth default to empty
     * strings, and since only nulls are skipped, a call that leaves them out still sends all three
     * keys with empty values. The Kotlin parameter named hasInstrument is bound to the form key
     * courseTypeId.
     */
    @FormUrlEncoded
    @Headers("Content-Type:application/json; charset=utf-8")
    @POST("home/getCouseListByTypeIdAndAge")
    fun getCouseListByTypeIdAndAge(
        @Field("page") pageIndex: Int,
        @Field("rows") pageSize: Int,
        @Field("categoryId") categoryId: String,
        @Field("courseTypeId") hasInstrument: String = "",
        @Field("lowerMonth") lowerMonth: String = "",
        @Field("upperMonth") upperMonth: String = "",
    ): Single<HttpResult<AllProgressCourseBean>>

    /**
     * Pages interest classes by categoryId, which is a String here, whereas courseCourseFilter
     * sends its categoryId as an Int.
     */
    @FormUrlEncoded
    @Headers("Content-Type:application/json; charset=utf-8")
    @POST("goToClass/getInterestClassMoreByCategoryId")
    fun getInterestClassMoreByCategoryId(
        @Field("categoryId") categoryId: String,
        @Field("page") pageIndex: Int,
        @Field("rows") pageSize: Int,
    ): Single<HttpResult<InterestCourseItemListBean>>

    /**
     * Gets the red-dot state for the Me page without sending any fields. getNoticeRedPoint is a
     * separate call that returns MessageRedDotBean for notices.
     */
    @POST("commons/getRedPoint")
    fun GetMeMessageRedDot(): Single<HttpResult<MeMessageRedDotBean>>

    /**
     * Submits one advice string as feedback. The data part of the reply is declared as Any, so it
     * has no typed model.
     */
    @FormUrlEncoded
    @Headers("Content-Type:application/json; charset=utf-8")
    @POST("commons/feedback")
    fun feedBack(
        @Field("advice") advice: String,
    ): Single<HttpResult<Any>>

    /**
     * Fetches the start-up page content into WelcomeExistBean, with no arguments.
     */
    @POST("home/getStartUpPageMessage")
    fun getStartUpPageMessage(): Single<HttpResult<WelcomeExistBean>>

    /**
     * Posts attentionUserId to appUserAttention/updateAppUserAttentionStats and returns
     * FollowFansBean. saveAppUserAttention below takes the same single field and returns the same
     * model; the two differ only in path.
     */
    @FormUrlEncoded
    @Headers("Content-Type:application/json; charset=utf-8")
    @POST("appUserAttention/updateAppUserAttentionStats")
    fun updateAppUserAttentionStats(
        @Field("attentionUserId") id: String,
    ): Single<HttpResult<FollowFansBean>>

    /**
     * Has the same input and result as updateAppUserAttentionStats, but posts to
     * appUserAttention/saveAppUserAttention.
     */
    @FormUrlEncoded
    @Headers("Content-Type:application/json; charset=utf-8")
    @POST("appUserAttention/saveAppUserAttention")
    fun saveAppUserAttention(
        @Field("attentionUserId") id: String,
    ): Single<HttpResult<FollowFansBean>>

    /**
     * Pages follow records for a userId, filtered by an Int type. userId is a String here, and the
     * result shares FollowFansListBean with getFollowFans.
     */
    @FormUrlEncoded
    @Headers("Content-Type:application/json; charset=utf-8")
    @POST("appUserAttention/findAppUserAttentionByTypePage")
    fun findAppUserAttentionByTypePage(
        @Field("page") page: Int,
        @Field("rows") rows: Int,
        @Field("userId") userId: String,
        @Field("type") type: Int,
    ): Single<HttpResult<FollowFansListBean>>

    /**
     * Pages users recommended for following; only page and rows are sent.
     */
    @FormUrlEncoded
    @Headers("Content-Type:application/json; charset=utf-8")
    @POST("appUserAttention/findAppUserAttentionListRecommend")
    fun findAppUserAttentionListRecommend(
        @Field("page") page: Int,
        @Field("rows") rows: Int,
    ): Single<HttpResult<RecommendListBean>>

    /**
     * Posts to getFollowFans with an empty parameter list, so no paging fields are sent. It
     * returns the same FollowFansListBean as findAppUserAttentionByTypePage.
     */
    @POST("getFollowFans")
    fun getFollowFans(
    ): Single<HttpResult<FollowFansListBean>>

    /**
     * Posts to getUserByFollow with no parameters and returns UserbyFollowListBean.
     */
    @POST("getUserByFollow")
    fun getUserByFollow(
    ): Single<HttpResult<UserbyFollowListBean>>

    /**
     * Searches by keywords alone. getByRelationType narrows the same kind of search by typeId and
     * pages it, and both return SeaechResultAllBean.
     */
    @FormUrlEncoded
    @Headers("Content-Type:application/json; charset=utf-8")
    @POST("search/getAll")
    fun actionGetAllSearchResult(
        @Field("keywords") keywords: String,
    ): Single<HttpResult<SeaechResultAllBean>>

    //    阿里云签名
    @POST("commons/static/ossCredentials")
    fun ossCredentials(): Single<HttpResult<AliOssBean>>

    /**
     * Posts phone and type, both Strings, to commons/sms/verificationCode and returns a String.
     * Several account calls in this interface take a separate verificationCode field alongside
     * phone.
     */
    @FormUrlEncoded
    @Headers("Content-Type:application/json; charset=utf-8")
    @POST("commons/sms/verificationCode")
    fun verification(@Field("phone") phone: String, @Field("type") type: String): Single<HttpResult<String>>

    //    更新易邀请码
    @FormUrlEncoded
    @Headers("Content-Type:application/json; charset=utf-8")
    @POST("account/updateOtherInvitationCode")
    fun updateOtherInvitationCode(@Field("invitationCode") invitationCode: String): Single<HttpResult<String>>

    //    获取easy邀请码
    @POST("account/getOwnInvitationCode")
    fun getOwnInvitationCode(): Single<HttpResult<InviteCodeBean>>
    //    设置支付密码
    @FormUrlEncoded
    @Headers("Content-Type:application/json; charset=utf-8")
    @POST("account/setPayPassword")
    fun setPayPassword(
        @Field("phone") phone: String,
        @Field("verificationCode") verificationCode: String,
        @Field("payPassword") payPassword: String,
    ): Single<HttpResult<PayPasswordBean>>

    /**
     * Loads schedule statistics. The Kotlin parameter time is sent under the key dataGranularity.
     */
    @FormUrlEncoded
    @Headers("Content-Type:application/json; charset=utf-8")
    @POST("course/getBabyScheduleRecord")
    fun getBabyScheduleRecord(@Field("dataGranularity") time: String): Single<HttpResult<StatisticsBean>>


    //    获取每日签到信息
    @Headers("Content-Type:application/json; charset=utf-8")
    @POST("personPoint/findSignInHome")
    fun getSignInHome(): Single<HttpResult<SignInfoBean>>

    /**
     * Loads the schedule into PlanCourseListBean; no fields are sent.
     */
    @POST("course/getBabyScheduleInfo")
    fun getBabyScheduleInfo(): Single<HttpResult<PlanCourseListBean>>


    //    saveCourseFeedBack 完成本课后 课程反馈
    @FormUrlEncoded
    @Headers("Content-Type:application/json; charset=utf-8")
    @POST("course/saveCourseFeedback")
    fun saveCourseFeedback(
        @Field("checkeds") checkeds: String,
        @Field("content") content: String,
        @Field("courseId") courseId: String,
        @Field("relationId") trainId: String,
        @Field("relationType") relationType: String,
        @Field("type") type: String,
    ): Single<HttpResult<String>>


    /**
     * Creates a schedule record for one courseId and returns a String.
     */
    @FormUrlEncoded
    @Headers("Content-Type:application/json; charset=utf-8")
    @POST("course/createBabyScheduleRecord")
    fun createBabyScheduleRecord(
        @Field("courseId") courseId: String,
    ): Single<HttpResult<String>>

    //    getBabyCoursePlanListForToday 需要判断data是否为空，为空需要新增 首页推荐
    @Headers("Content-Type:application/json; charset=utf-8")
    @POST("baby/coursePlan/getBabyCoursePlanListForToday")
    fun getBabyCoursePlanListForToday(): Single<HttpResult<ArrayList<CollectionBean>>>

    //    getMyMainCourseV2 需要判断data是否为空，为空需要新增 首页推荐
    @POST("baby/coursePlan/getMyMainCourseV2")
    fun getMyMainCourseV2(): Single<HttpResult<TrainPlanCourseBean>>

    /**
     * Creates a schedule from day and type, both passed as Strings, and returns a String.
     */
    @FormUrlEncoded
    @Headers("Content-Type:application/json; charset=utf-8")
    @POST("course/createBabySchedule")
    fun createBabySchedule(
        @Field("day") day: String,
        @Field("type") type: String,
    ): Single<HttpResult<String>>

    /**
     * Reads the course plan message into CourseDefaultBean with no input. updateCoursePlanMessage
     * below posts to the matching update path, also with no fields.
     */
    @POST("baby/coursePlan/getCoursePlanMessage")
    fun getCoursePlanMessage(): Single<HttpResult<CourseDefaultBean>>

    /**
     * Takes no arguments, so no client values are carried in the form; the reply is a String.
     */
    @POST("baby/coursePlan/updateCoursePlanMessage")
    fun updateCoursePlanMessage(): Single<HttpResult<String>>

    /**
     * Sends musicId and subId to baby/coursePlan/insertUserMusicRelationBySub. userMusicRelation
     * below takes those same two keys plus pkgId, actId and relationType.
     */
    @FormUrlEncoded
    @Headers("Content-Type:application/json; charset=utf-8")
    @POST("baby/coursePlan/insertUserMusicRelationBySub")
    fun insertUserMusicRelationBySub(
        @Field("musicId") musicId: String,
        @Field("subId") subId: String,
    ): Single<HttpResult<Any>>

    /**
     * Posts five String ids to baby/coursePlan/userMusicRelation and returns a LoginBean, the same
     * model the login calls return.
     */
    @FormUrlEncoded
    @Headers("Content-Type:application/json; charset=utf-8")
    @POST("baby/coursePlan/userMusicRelation")
    fun userMusicRelation(
        @Field("pkgId") pkgId: String,
        @Field("subId") subId: String,
        @Field("actId") actId: String,
        @Field("musicId") musicId: String,
        @Field("relationType") relationType: String,
    ): Single<HttpResult<LoginBean>>


    /**
     * Loads a course detail within a plan. It returns CoursesDetailBean, the same model as
     * getCourseSubDetail and coursePkgetail, but it requires both courseId and planId.
     */
    @FormUrlEncoded
    @Headers("Content-Type:application/json; charset=utf-8")
    @POST("baby/coursePlan/getMyMainCourseDetail")
    fun coursePlan(
        @Field("courseId") courseId: String,
        @Field("planId") planId: String,
    ): Single<HttpResult<CoursesDetailBean>>

    /**
     * Adds a plan record through the addV2 path with four String fields: subId, planId, actId and
     * relationType. The reply is a String.
     */
    @FormUrlEncoded
    @Headers("Content-Type:application/json; charset=utf-8")
    @POST("baby/coursePlan/planrecord/addV2")
    fun planrecordAdd(
        @Field("subId") subId: String,
        @Field("planId") planId: String,
        @Field("actId") actId: String,
        @Field("relationType") relationType: String,
    ): Single<HttpResult<String>>


    // 一键到底
    @FormUrlEncoded
    @Headers("Content-Type:application/json; charset=utf-8")
    @POST("course/getSportCourseSubGrid")
    fun getSportCourseSubGird(
        @Field("firstCategory") firstCategory: Int?,
        @Field("secondCategory") secondCategory: Int?,
        @Field("thirdCategory") thirdCategory: Int?,
        @Field("fourthCategory") fourthCategory: String?,
        @Field("smartSort") smartSort: Int,
        @Field("page") pageIndex: Int,
        @Field("rows") pageSize: Int,
    ): Single<HttpResult<SecondPageListBean>>

    // 课程和专辑目录通用接口
    @FormUrlEncoded
    @Headers("Content-Type:application/json; charset=utf-8")
    @POST("course/getSectionDetailForCourse")
    fun getSectionDetailForCourse(
        @Field("sectionId") sectionId: String,
        @Field("lowerMonth") lowerMonth: String,
        @Field("upperMonth") upperMonth: String,
        @Field("page") pageIndex: Int,
        @Field("rows") pageSize: Int,
    ): Single<HttpResult<SelectCourseListBean>>

    /**
     * Posts to personPoint/convertCoin with no fields. The data part of the reply is declared as
     * Any.
     */
    @Headers("Content-Type:application/json; charset=utf-8")
    @POST("personPoint/convertCoin")
    fun postConvertCoin(): Single<HttpResult<Any>>

    // 漫行积分排行
    @FormUrlEncoded
    @Headers("Content-Type:application/json; charset=utf-8")
    @POST("personPoint/findPersonSumPointPage")
    fun getPersonSumPointList(
        @Field("page") pageIndex: Int,
        @Field("rows") pageSize: Int,
    ): Single<HttpResult<RankingListBean>>


    /**
     * Pages the music for one courseId into MusicBean. pageIndex and pageSize are sent as page and
     * rows.
     */
    @FormUrlEncoded
    @Headers("Content-Type:application/json; charset=utf-8")
    @POST("home/getCourseMusicList")
    fun getCourseMusicList(
        @Field("page") pageIndex: Int,
        @Field("rows") pageSize: Int,
        @Field("courseId") courseId: String,
    ): Single<HttpResult<MusicBean>>


    /**
     * Reads the notice red-dot state without sending any fields.
     */
    @POST("commons/getNoticeRedPoint")
    fun getNoticeRedPoint(): Single<HttpResult<MessageRedDotBean>>

    /**
     * Pages notice center entries of one Int type. The Kotlin parameter pageNo is sent under the
     * key page.
     */
    @FormUrlEncoded
    @Headers("Content-Type:application/json; charset=utf-8")
    @POST("commons/getNoticeCenterList")
    fun getNoticeCenterList(
        @Field("page") pageNo: Int,
        @Field("rows") rows: Int,
        @Field("type") type: Int,
    ): Single<HttpResult<MessageListBean>>


    // 首页资讯，经验课，评论，点赞
    @FormUrlEncoded
    @Headers("Content-Type:application/json; charset=utf-8")
    @POST("home/selectCommentByTypeIdList")
    fun actionCommentByTypeIdList(
        @Field("page") pageIndex: Int,
        @Field("rows") pageSize: Int,
        @Field("typeId") typeId: Int,
        @Field("relationId") relationId: String,
        @Header("cacheKey") cacheKe: String?,
    ): Single<HttpResult<CommentDataBean>>

    // 评论
    @FormUrlEncoded
    @Headers("Content-Type:application/json; charset=utf-8")
    @POST("home/selectCommentListByTypeIdPage")
    fun actionCommentByTypeIdListNew(
        @Field("page") pageIndex: Int,
        @Field("rows") pageSize: Int,
        @Field("typeId") typeId: Int,
        @Field("relationId") relationId: String,
    ): Single<HttpResult<NewCommentListBean>>

    // 点赞
    @FormUrlEncoded
    @Headers("Content-Type:application/json; charset=utf-8")
    @POST("home/selectPraiseByTypeIdList")
    fun actionPraiseByTypeIdList(
        @Field("page") pageIndex: Int,
        @Field("rows") pageSize: Int,
        @Field("typeId") typeId: Int,
        @Field("relationId") relationId: String,
    ): Single<HttpResult<PraiseBean>>

    // 点赞
    @FormUrlEncoded
    @Headers("Content-Type:application/json; charset=utf-8")
    @POST("home/selectPraiseByTypeIdListNew")
    fun actionPraiseByTypeIdListNew(
        @Field("page") pageIndex: Int,
        @Field("rows") pageSize: Int,
        @Field("typeId") typeId: Int,
        @Field("relationId") relationId: String,
    ): Single<HttpResult<NewPraiseListBean>>


    // 课程和专辑目录,首页专辑通用接口
    @FormUrlEncoded
    @Headers("Content-Type:application/json; charset=utf-8")
    @POST("course/getSectionDetailForNews")
    fun getSectionDetailForNews(
        @Field("sectionId") sectionId: String,
        @Field("lowerMonth") lowerMonth: String,
        @Field("upperMonth") upperMonth: String,
        @Field("page") pageIndex: Int,
        @Field("rows") pageSize: Int,
    ): Single<HttpResult<SelectNewsListBean>>


    // 保存课程或新闻的评论 根据typeId进行明细保存:1 课程 2继续养育 3宝宝日常 4新闻资讯）
    @FormUrlEncoded
    @Headers("Content-Type:application/json; charset=utf-8")
    @POST("home/saveCommentType")
    fun actionSaveCommentType(
        @Field("typeId") typeId: Int,
        @Field("relationId") relationId: String,
        @Field("comment") comment: String,
    ): Single<HttpResult<NewCommentBean>>

    // 保存点赞 根据typeId进行明细保存:1 课程 2继续养育 3宝宝日常 4新闻资讯）
    @FormUrlEncoded
    @Headers("Content-Type:application/json; charset=utf-8")
    @POST("home/savePraiseType")
    fun actionSavePraiseType(
        @Field("typeId") typeId: Int,
        @Field("relationId") relationId: String,
    ): Single<HttpResult<Any>>

    //删除评论 核类型明细查看点赞和评论
    @FormUrlEncoded
    @Headers("Content-Type:application/json; charset=utf-8")
    @POST("home/updateCommentPraiseStatus")
    fun actionDeletePraiseType(
        @Field("typeId") typeId: Int,
        @Field("relationId") relationId: String,
    ): Single<HttpResult<Any>>

    /**
     * Posts a praise for an id and returns GiveFabulousBean. deletePraise takes the same id field
     * but returns a String.
     */
    @FormUrlEncoded
    @Headers("Content-Type:application/json; charset=utf-8")
    @POST("discover/addPraise")
    fun addPraise(
        @Field("id") id: String,
    ): Single<HttpResult<GiveFabulousBean>>

    //   首页轮播图
    @FormUrlEncoded
    @Headers("Content-Type:application/json; charset=utf-8")
    @POST("homeSecondaryPage/getNewsNavigationList")
    fun getNewsNavigationList(
        @Field("typeId") typeId: String,
    ): Single<HttpResult<NewsNavigationListBean>>

    //    保存顺序接口
    @FormUrlEncoded
    @Headers("Content-Type:application/json; charset=utf-8")
    @POST("homeSecondaryPage/mergeNewsNavigationList")
    fun mergeNewsNavigationList(
        @Field("str") str: String,
        @Field("typeId") typeId: String,
    ): Single<HttpResult<String>>

    /**
     * Loads a video detail by id, sent under the key id. The cacheKey argument goes into a request
     * header rather than the form. It is non-null here, unlike actionCommentByTypeIdList, where a
     * null cacheKey leaves the header out.
     */
    @FormUrlEncoded
    @Headers("Content-Type:application/json; charset=utf-8")
    @POST("homeSecondaryPage/getVideoDetail")
    fun getVideoDetail(
        @Field("id") videoId: String,
        @Header("cacheKey") cacheKe: String,
    ): Single<HttpResult<VideoDetailInfo>>

    /**
     * Asks for the course that follows courseId and returns it as NextCourseBean.
     */
    @FormUrlEncoded
    @Headers("Content-Type:application/json; charset=utf-8")
    @POST("course/getNextCourse")
    fun actionGetNextCourse(
        @Field("courseId") courseId: String,
    ): Single<HttpResult<NextCourseBean>>

    /**
     * Posts courseId with an Int difficulty to training/course/complete and returns CompleteBean.
     */
    @FormUrlEncoded
    @Headers("Content-Type:application/json; charset=utf-8")
    @POST("training/course/complete")
    fun actioncomplete(
        @Field("courseId") courseId: String,
        @Field("difficulty") difficulty: Int,
    ): Single<HttpResult<CompleteBean>>

    /**
     * Submits an activation code. The data part of the reply is declared as Any.
     */
    @FormUrlEncoded
    @Headers("Content-Type:application/json; charset=utf-8")
    @POST("activityInfo/activationCodeUse")
    fun activationCodeUse(
        @Field("activationCode") activationCode: String,
    ): Single<HttpResult<Any>>

    /**
     * Joins an activity by id and returns a LoginBean. activityList below returns the activities
     * as ActivityBean items.
     */
    @FormUrlEncoded
    @Headers("Content-Type:application/json; charset=utf-8")
    @POST("activity/join")
    fun activityJoin(
        @Field("id") id: String,
    ): Single<HttpResult<LoginBean>>

    /**
     * Lists activities as a plain List, whereas most other list calls here declare an ArrayList.
     */
    @POST("activity/list")
    fun activityList(): Single<HttpResult<List<ActivityBean>>>

    /**
     * Binds a phone using phone, verificationCode and password, and returns a LoginBean.
     * settingPassword at the end takes the same three fields in the same order.
     */
    @FormUrlEncoded
    @Headers("Content-Type:application/json; charset=utf-8")
    @POST("accountManagement/bandingPhoneV2")
    fun bandingPhone(
        @Field("phone") phone: String,
        @Field("verificationCode") verificationCode: String,
        @Field("password") password: String,
    ): Single<HttpResult<LoginBean>>

    /**
     * Checks a pay password for a phone. The data part of the reply is declared as Any, so the
     * reply carries no typed model.
     */
    @FormUrlEncoded
    @Headers("Content-Type:application/json; charset=utf-8")
    @POST("account/checkPayPassword")
    fun checkPayPassword(
        @Field("phone") phone: String,
        @Field("payPassword") payPassword: String,
    ): Single<HttpResult<Any>>

    /**
     * Posts to search/deleteSearchRecord with no parameters and returns a List of String, whereas
     * the other delete calls here return a single String.
     */
    @POST("search/deleteSearchRecord")
    fun deleteHotByKeywordsRecord(): Single<HttpResult<List<String>>>

    /**
     * Deletes one of the user's tweets. tweetId is sent as a String here, while
     * getTweetDetailsById sends the same key from an Int.
     */
    @FormUrlEncoded
    @Headers("Content-Type:application/json; charset=utf-8")
    @POST("discover/deleteMyTweetById")
    fun deleteMyTweetById(
        @Field("tweetId") tweetId: String,
    ): Single<HttpResult<String>>

    /**
     * Posts an id to discover/deletePraise, the same key addPraise uses, and returns a String.
     */
    @FormUrlEncoded
    @Headers("Content-Type:application/json; charset=utf-8")
    @POST("discover/deletePraise")
    fun deletePraise(
        @Field("id") id: String,
    ): Single<HttpResult<String>>

    /**
     * Pages activation codes by an Int status and a Long commodityMoney. The result shares
     * CouponBean with findMyActivityPersonDiscountCouponPage, which takes status but no amount.
     */
    @FormUrlEncoded
    @Headers("Content-Type:application/json; charset=utf-8")
    @POST("activityInfo/findActivityPersonActivationCodeByCommodityMoneyPage")
    fun findActivityPersonActivationCodeByCommodityMoneyPage(
        @Field("status") status: Int,
        @Field("commodityMoney") commodityMoney: Long,
        @Field("page") page: Int,
        @Field("rows") rows: Int,
    ): Single<HttpResult<CouponBean>>

    /**
     * Pages course records into CourseRecordListBean. saveMmUserCourseRecord adds a record by a
     * Long coursePkgId.
     */
    @FormUrlEncoded
    @Headers("Content-Type:application/json; charset=utf-8")
    @POST("mmUserCourseRecord/findMmUserCourseRecordPage")
    fun findMmUserCourseRecordPage(
        @Field("page") page: Int,
        @Field("rows") rows: Int,
    ): Single<HttpResult<CourseRecordListBean>>

    /**
     * Pages the user's discount coupons for one Int status into CouponBean.
     */
    @FormUrlEncoded
    @Headers("Content-Type:application/json; charset=utf-8")
    @POST("activityInfo/findMyActivityPersonDiscountCouponPage")
    fun findMyActivityPersonDiscountCouponPage(
        @Field("status") status: Int,
        @Field("page") page: Int,
        @Field("rows") rows: Int,
    ): Single<HttpResult<CouponBean>>

    /**
     * Loads the study plan catalog for queryDate. The date is a String, and its format is not
     * fixed by this declaration.
     */
    @FormUrlEncoded
    @Headers("Content-Type:application/json; charset=utf-8")
    @POST("studyPlan/findStudyPlanCatalogByDate")
    fun findStudyPlanCatalogByDate(
        @Field("queryDate") queryDate: String,
    ): Single<HttpResult<StudyPlanCatalogListBean>>

    /**
     * Returns the report list as ArrayList<ReportListBean> and sends no fields.
     * saveTipOffByUserForComment takes its tipType as a String.
     */
    @Headers("Content-Type:application/json; charset=utf-8")
    @POST("home/findTipOffList")
    fun findTipOffList(): Single<HttpResult<ArrayList<ReportListBean>>>

    /**
     * Loads a video plan duration summary into VideoPlanBean without sending any fields.
     */
    @Headers("Content-Type:application/json; charset=utf-8")
    @POST("studyPlan/findVideoPlanRecordDuration")
    fun findVideoPlanRecordDuration(): Single<HttpResult<VideoPlanBean>>

    /**
     * Reads one video plan record by an Int type and courseId. The same two fields lead the forms
     * of savePersonVideoPlanRecord and saveVideoPlanRecord.
     */
    @FormUrlEncoded
    @Headers("Content-Type:application/json; charset=utf-8")
    @POST("videoPlanRecord/findVideoPlanRecordVOBycourseId")
    fun findVideoPlanRecordVOBy(
        @Field("type") type: Int,
        @Field("courseId") courseId: Int,
    ): Single<HttpResult<VideoPlanRecordBean>>

    /**
     * Pages learning plans for an Int monthId into LearningPlanBean, a model from the plan UI
     * package.
     */
    @FormUrlEncoded
    @Headers("Content-Type:application/json; charset=utf-8")
    @POST("studyPlan/appFindStudyPlanPage")
    fun getAppFindStudyPlanPageList(
        @Field("monthId") monthId: Int,
        @Field("page") page: Int,
        @Field("rows") rows: Int,
    ): Single<HttpResult<LearningPlanBean>>

    /**
     * Loads the course category areas with no input. getCourseCategrayAreaRefresh and
     * getCourseCategrayPage each take a String categoryId for one category.
     */
    @POST("homeSecondaryPage/getCourseCategrayAreaList")
    fun getCourseCategrayAreaList(): Single<HttpResult<CourseCategrayListAreaInfo>>

    /**
     * Refreshes one course category area by categoryId and returns CourseSelectedListBean.
     */
    @FormUrlEncoded
    @Headers("Content-Type:application/json; charset=utf-8")
    @POST("homeSecondaryPage/getCourseCategrayAreaRefresh")
    fun getCourseCategrayAreaRefresh(
        @Field("categoryId") categoryId: String,
    ): Single<HttpResult<CourseSelectedListBean>>

    /**
     * Loads one course category page by categoryId into CourseCategoryDtListBean.
     */
    @FormUrlEncoded
    @Headers("Content-Type:application/json; charset=utf-8")
    @POST("homeSecondaryPage/getCourseCategrayPage")
    fun getCourseCategrayPage(
        @Field("categoryId") categoryId: String,
    ): Single<HttpResult<CourseCategoryDtListBean>>

    /**
     * Loads the feedback items with no input. saveCourseFeedback takes its checkeds selection as a
     * single String.
     */
    @POST("course/getCourseFeedbackItem")
    fun getCourseFeedbackItem(): Single<HttpResult<CourseFeedBackListBean>>

    /**
     * Loads the day's tasks as ArrayList<TaskInfoBean> without sending any fields.
     */
    @Headers("Content-Type:application/json; charset=utf-8")
    @POST("taskInfo/findToDayTaskInfo")
    fun getDayTaskInfo(): Single<HttpResult<ArrayList<TaskInfoBean>>>

    /**
     * Pages featured news by an Int typeId; the Kotlin size parameter is sent as rows. The result
     * type HotTweetListBean is shared with getMyTweetList and getTopicTweetList.
     */
    @FormUrlEncoded
    @Headers("Content-Type:application/json; charset=utf-8")
    @POST("discover/getFeaturedNewsByType")
    fun getFeaturedNewsByType(
        @Field("typeId") typeId: Int,
        @Field("page") page: Int,
        @Field("rows") size: Int,
    ): Single<HttpResult<HotTweetListBean>>

    /**
     * Pages growth changes into GrowthChangeListBean using page and rows.
     */
    @FormUrlEncoded
    @Headers("Content-Type:application/json; charset=utf-8")
    @POST("goToClass/getGrowthChange")
    fun getGrowthChange(
        @Field("page") page: Int,
        @Field("rows") rows: Int,
    ): Single<HttpResult<GrowthChangeListBean>>

    /**
     * Saves a landmark for landmarksId at activeDate, both Strings, and returns a String.
     * getGrowthVaccineForUserSave has the same shape for vaccines.
     */
    @FormUrlEncoded
    @Headers("Content-Type:application/json; charset=utf-8")
    @POST("goToClass/getGrowthLandmarksForUserSave")
    fun getGrowthLandmarksForUserSave(
        @Field("landmarksId") landmarksId: String,
        @Field("activeDate") activeDate: String,
    ): Single<HttpResult<String>>

    /**
     * Pages growth landmarks; the Kotlin size parameter is sent as rows.
     */
    @FormUrlEncoded
    @Headers("Content-Type:application/json; charset=utf-8")
    @POST("goToClass/getGrowthLandmarksList")
    fun getGrowthLandmarksList(
        @Field("page") page: Int,
        @Field("rows") size: Int,
    ): Single<HttpResult<GrowthLandmarksListInfo>>

    /**
     * Loads the growth portfolio into BabyArchivesBean with no input.
     */
    @POST("goToClass/getGrowthPortfolioPage")
    fun getGrowthPortfolioPage(): Single<HttpResult<BabyArchivesBean>>

    /**
     * Gets growth tips for birthDay, designatedDate and an Int gender. The result is the nested
     * type HomeDataInfo.BabyTips, so it shares its class with the tips inside the home data model
     * that actionHomeDataInfo returns.
     */
    @FormUrlEncoded
    @Headers("Content-Type:application/json; charset=utf-8")
    @POST("home/getGrowthTips")
    fun getGrowthTips(
        @Field("birthDay") birthDay: String,
        @Field("designatedDate") designatedDate: String,
        @Field("gender") gender: Int,
    ): Single<HttpResult<HomeDataInfo.BabyTips>>

    /**
     * Saves a vaccine entry for vaccineId at activeDate. The shape matches
     * getGrowthLandmarksForUserSave, and the reply is a String.
     */
    @FormUrlEncoded
    @Headers("Content-Type:application/json; charset=utf-8")
    @POST("goToClass/getGrowthVaccineForUserSave")
    fun getGrowthVaccineForUserSave(
        @Field("vaccineId") vaccineId: String,
        @Field("activeDate") activeDate: String,
    ): Single<HttpResult<String>>

    /**
     * Pages the vaccine list into VaccineListListBean; size is sent as rows.
     */
    @FormUrlEncoded
    @Headers("Content-Type:application/json; charset=utf-8")
    @POST("goToClass/getGrowthVaccineList")
    fun getGrowthVaccineList(
        @Field("page") page: Int,
        @Field("rows") size: Int,
    ): Single<HttpResult<VaccineListListBean>>

    /**
     * Loads the instrument detail for one courseId.
     */
    @FormUrlEncoded
    @Headers("Content-Type:application/json; charset=utf-8")
    @POST("home/getInstrumentDetail")
    fun getInstrumentDetail(
        @Field("courseId") courseId: String,
    ): Single<HttpResult<InstrumentDetailListsBean>>

    /**
     * Pages the user's own tweets into HotTweetListBean; size is sent as rows.
     */
    @FormUrlEncoded
    @Headers("Content-Type:application/json; charset=utf-8")
    @POST("discover/getMyTweetList")
    fun getMyTweetList(
        @Field("page") page: Int,
        @Field("rows") size: Int,
    ): Single<HttpResult<HotTweetListBean>>

    /**
     * Loads one news item by id into NewsDtBean.
     */
    @FormUrlEncoded
    @Headers("Content-Type:application/json; charset=utf-8")
    @POST("home/getNews")
    fun getNews(
        @Field("id") id: String,
    ): Single<HttpResult<NewsDtBean>>

    /**
     * Pages news by paradigm. page is a String here, unlike most paged calls, so callers pass a
     * value such as "1" rather than an Int.
     */
    @FormUrlEncoded
    @Headers("Content-Type:application/json; charset=utf-8")
    @POST("homeSecondaryPage/getNewsByParadigm")
    fun getNewsByParadigm(
        @Field("page") page: String,
        @Field("rows") rows: Int,
    ): Single<HttpResult<ReadIndexSelectedNewsBean>>

    /**
     * Loads the news category areas with no input.
     */
    @POST("homeSecondaryPage/getNewsCategrayAreaList")
    fun getNewsCategrayAreaList(): Single<HttpResult<ReadIndexSelectedListInfo>>

    /**
     * Refreshes one news category area by categoryId and returns ReadIndexSelectedListNews.
     */
    @FormUrlEncoded
    @Headers("Content-Type:application/json; charset=utf-8")
    @POST("homeSecondaryPage/getNewsCategrayAreaRefresh")
    fun getNewsCategrayAreaRefresh(
        @Field("categoryId") categoryId: String,
    ): Single<HttpResult<ReadIndexSelectedListNews>>

    /**
     * Pages popular news. It returns the same ReadIndexSelectedNewsBean as getNewsByParadigm, but
     * page is an Int here.
     */
    @FormUrlEncoded
    @Headers("Content-Type:application/json; charset=utf-8")
    @POST("homeSecondaryPage/getNewsPopularList")
    fun getNewsPopularList(
        @Field("page") page: Int,
        @Field("rows") size: Int,
    ): Single<HttpResult<ReadIndexSelectedNewsBean>>

    /**
     * Loads the other team-up users for a Long teamUpId, returned as SpellDataBean.
     */
    @FormUrlEncoded
    @Headers("Content-Type:application/json; charset=utf-8")
    @POST("mmGoodsCourse/getOtherUserForTeamUpByTeamUpId")
    fun getOtherUserForTeamUpByTeamUpId(
        @Field("teamUpId") teamUpId: Long,
    ): Single<HttpResult<SpellDataBean>>

    /**
     * Uses the same String page as getNewsByParadigm but returns ReadIndexSelectedListNews instead
     * of ReadIndexSelectedNewsBean.
     */
    @FormUrlEncoded
    @Headers("Content-Type:application/json; charset=utf-8")
    @POST("homeSecondaryPage/getPreferenceNewsByParadigm")
    fun getPreferenceNewsByParadigm(
        @Field("page") page: String,
        @Field("rows") rows: Int,
    ): Single<HttpResult<ReadIndexSelectedListNews>>

    /**
     * Loads the second home page. The Kotlin courseTypeId is sent under the key hasInstrument, the
     * same key courseCourseFilter uses for its hasInstrument parameter. Both calls take lowerMonth
     * and upperMonth as Strings with no defaults, unlike getCouseListByTypeIdAndAge.
     */
    @FormUrlEncoded
    @Headers("Content-Type:application/json; charset=utf-8")
    @POST("home/getSecondHomePageInfo")
    fun getSecondHomePageInfo(
        @Field("page") page: Int,
        @Field("rows") rows: Int,
        @Field("coursePkgCategoryId") coursePkgCategoryId: Int,
        @Field("hasInstrument") courseTypeId: Int,
        @Field("lowerMonth") lowerMonth: String,
        @Field("upperMonth") upperMonth: String,
    ): Single<HttpResult<SecondPageListBean>>

    /**
     * Pages team-up course orders into SpellListResBean.
     */
    @FormUrlEncoded
    @Headers("Content-Type:application/json; charset=utf-8")
    @POST("mmGoodsCourse/getTeamUpByCourseOrderList")
    fun getTeamUpByCourseOrderList(
        @Field("page") page: Int,
        @Field("rows") rows: Int,
    ): Single<HttpResult<SpellListResBean>>

    /**
     * Looks up a single topic by topicName and returns TopicListBean.
     */
    @FormUrlEncoded
    @Headers("Content-Type:application/json; charset=utf-8")
    @POST("discover/getTopic")
    fun getTopic(
        @Field("topicName") topicName: String,
    ): Single<HttpResult<TopicListBean>>

    /**
     * Pages the tweets under one topicName; size is sent as rows.
     */
    @FormUrlEncoded
    @Headers("Content-Type:application/json; charset=utf-8")
    @POST("discover/getTopicTweetList")
    fun getTopicTweetList(
        @Field("topicName") topicName: String,
        @Field("page") page: Int,
        @Field("rows") size: Int,
    ): Single<HttpResult<HotTweetListBean>>

    /**
     * Loads a tweet's detail by an Int id sent under the key tweetId.
     */
    @FormUrlEncoded
    @Headers("Content-Type:application/json; charset=utf-8")
    @POST("discover/getTweetDetailsById")
    fun getTweetDetailsById(
        @Field("tweetId") id: Int,
    ): Single<HttpResult<HotTweetBean>>

    /**
     * Inserts a growth record with five String fields, including coverUrl and resourceUrls. The
     * data part of the reply is declared as Any.
     */
    @FormUrlEncoded
    @Headers("Content-Type:application/json; charset=utf-8")
    @POST("goToClass/insertGrowthRecord")
    fun insertGrowthRecord(
        @Field("content") content: String,
        @Field("contentType") contentType: String,
        @Field("coverUrl") coverUrl: String,
        @Field("resourceUrls") resourceUrls: String,
        @Field("timeLength") timeLength: String,
    ): Single<HttpResult<Any>>

    /**
     * Posts a tweet with five String fields. topicNames and resourceUrls are each a single String
     * value.
     */
    @FormUrlEncoded
    @Headers("Content-Type:application/json; charset=utf-8")
    @POST("discover/insertTweetByUser")
    fun insertTweetByUser(
        @Field("coverUrl") coverUrl: String,
        @Field("resourceUrls") resourceUrls: String,
        @Field("text") text: String,
        @Field("topicNames") topicNames: String,
        @Field("tweetType") tweetType: String,
    ): Single<HttpResult<Any>>

    /**
     * Posts to signInInfo/saveSignInInfo with no fields. getSignInHome reads the sign-in
     * information back.
     */
    @Headers("Content-Type:application/json; charset=utf-8")
    @POST("signInInfo/saveSignInInfo")
    fun postSignInInfo(): Single<HttpResult<String>>

    //    账号密码登录
    @FormUrlEncoded
    @Headers("Content-Type:application/json; charset=utf-8")
    @POST("account/loginByPhonePasswordV2")
    fun psqLogin(
        @Field("phone") phone: String,
        @Field("password") password: String,
        @Field("invitationCode") invitationCode: String,
    ): Single<HttpResult<LoginBean>>

    /**
     * Posts to baby/coursePlan/renewalCoursePlan with no fields and returns a String.
     */
    @POST("baby/coursePlan/renewalCoursePlan")
    fun renewalCoursePlan(): Single<HttpResult<String>>

    /**
     * Saves a course record for a Long coursePkgId. The records are paged back by
     * findMmUserCourseRecordPage.
     */
    @FormUrlEncoded
    @Headers("Content-Type:application/json; charset=utf-8")
    @POST("mmUserCourseRecord/saveMmUserCourseRecord")
    fun saveMmUserCourseRecord(
        @Field("coursePkgId") coursePkgId: Long,
    ): Single<HttpResult<String>>

    /**
     * Saves video plan progress: videoPlan is a Long, and type, courseId, relevanceId, finishFlag
     * and movementEarlyFlag are Ints, so all six keys are sent on every call.
     */
    @FormUrlEncoded
    @Headers("Content-Type:application/json; charset=utf-8")
    @POST("videoPlanRecord/savePersonVideoPlanRecord")
    fun savePersonVideoPlanRecord(
        @Field("type") type: Int,
        @Field("courseId") courseId: Int,
        @Field("relevanceId") relevanceId: Int,
        @Field("videoPlan") videoPlan: Long,
        @Field("finishFlag") finishFlag: Int,
        @Field("movementEarlyFlag") movementEarlyFlag: Int,
    ): Single<HttpResult<Any>>

    /**
     * Reports a comment using commentId and tipType, both Strings. The data part of the reply is
     * declared as Any.
     */
    @FormUrlEncoded
    @Headers("Content-Type:application/json; charset=utf-8")
    @POST("home/saveTipOffByUserForComment")
    fun saveTipOffByUserForComment(
        @Field("commentId") commentId: String,
        @Field("tipType") tipType: String,
    ): Single<HttpResult<Any>>

    /**
     * Takes the same six fields, with the same types, as savePersonVideoPlanRecord; only the path
     * differs.
     */
    @FormUrlEncoded
    @Headers("Content-Type:application/json; charset=utf-8")
    @POST("videoPlanRecord/saveVideoPlanRecord")
    fun saveVideoPlanRecord(
        @Field("type") type: Int,
        @Field("courseId") courseId: Int,
        @Field("relevanceId") relevanceId: Int,
        @Field("videoPlan") videoPlan: Long,
        @Field("finishFlag") finishFlag: Int,
        @Field("movementEarlyFlag") movementEarlyFlag: Int,
    ): Single<HttpResult<Any>>

    /**
     * Loads the hot search keywords into SearchKeyBean with no input.
     */
    @POST("search/hotKeywords")
    fun searchHotByKeywordsList(): Single<HttpResult<SearchKeyBean>>

    /**
     * Pages growth records into GrowthRecordListBean; size is sent as rows.
     */
    @FormUrlEncoded
    @Headers("Content-Type:application/json; charset=utf-8")
    @POST("goToClass/selectGrowthRecordList")
    fun selectGrowthRecordList(
        @Field("page") page: Int,
        @Field("rows") size: Int,
    ): Single<HttpResult<GrowthRecordListBean>>

    /**
     * Sets a password using phone, verificationCode and password, the same fields as bandingPhone,
     * and returns a LoginBean.
     */
    @FormUrlEncoded
    @Headers("Content-Type:application/json; charset=utf-8")
    @POST("accountManagement/settingPassword")
    fun settingPassword(
        @Field("phone") phone: String,
        @Field("verificationCode") verificationCode: String,
        @Field("password") password: String,
    ): Single<HttpResult<LoginBean>>

}
