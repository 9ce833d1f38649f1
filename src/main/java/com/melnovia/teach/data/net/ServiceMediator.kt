/*
 * Wraps the remote teaching API so that callers get plain results instead of raw response
 * envelopes. The class holds no state besides the delegate. A typical method forwards its
 * arguments to the delegate call of the same shape and passes the returned Single<HttpResult<T>>
 * through handResponse, which maps it with ResponseMapper to Single<T> and hands failures to
 * ResponseErrorHandler. Calls whose payload is not needed go through handCompletableResponse
 * instead, which flat-maps with CompletableResponseMapper and recovers with
 * CompletableErrorHandler. Some methods also add fixed values ("android", "Android", "APP", a page
 * size of 10), read the current baby, user or uid from AccountManager, build a JSON body, rewrite
 * an avatar URL or record a stats click before delegating.
 */
package com.melnovia.teach.data.net

import com.google.gson.Gson
import com.calvevan.corecomponent.model.entities.ActivityBean
import com.calvevan.corecomponent.model.entities.AliOssBean
import com.calvevan.corecomponent.model.entities.AllProgressCourseBean
import com.calvevan.corecomponent.model.entities.BabyArchivesBean
import com.calvevan.corecomponent.model.entities.CoursesDetailBean
import com.calvevan.corecomponent.model.entities.EvaluateTransferBean
import com.calvevan.corecomponent.model.entities.EvaluatesBean
import com.calvevan.corecomponent.model.entities.HttpResult
import com.calvevan.corecomponent.model.entities.InviteCodeBean
import com.calvevan.corecomponent.model.entities.MMPayResult
import com.calvevan.corecomponent.model.entities.MessageRedDotBean
import com.calvevan.corecomponent.model.entities.MusicBean
import com.calvevan.corecomponent.model.entities.SeaechResultAllBean
import com.calvevan.corecomponent.model.entities.SelectCourseListBean
import com.calvevan.corecomponent.model.entities.SelectNewsListBean
import com.calvevan.corecomponent.model.entities.TopicListABean
import com.calvevan.corecomponent.model.entities.TopicListBean
import com.calvevan.corecomponent.model.entities.UnBindOtherInfoBean
import com.calvevan.corecomponent.model.entities.WalletBean
import com.melnovia.teach.account.AccountManager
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
import com.melnovia.teach.model.ExperienceListBeans
import com.melnovia.teach.model.FollowFansBean
import com.melnovia.teach.model.FollowFansListBean
import com.melnovia.teach.model.GrowthChangeListBean
import com.melnovia.teach.model.GrowthLandmarksListInfo
import com.melnovia.teach.model.GrowthRecordListBean
import com.melnovia.teach.model.GuideStudyBean
import com.melnovia.teach.model.HaveBuyCourseListBean
import com.melnovia.teach.model.HomeBannerVO
import com.melnovia.teach.model.HomeDataInfo
import com.melnovia.teach.model.HomeIndexBean
import com.melnovia.teach.model.HotTweetBean
import com.melnovia.teach.model.HotTweetListBean
import com.melnovia.teach.model.LatelyStudyBean
import com.melnovia.teach.model.LoginBean
import com.melnovia.teach.model.MeberGoodsParentBean
import com.melnovia.teach.model.MessageListBean
import com.melnovia.teach.model.NewCommentBean
import com.melnovia.teach.model.NewCommentListBean
import com.melnovia.teach.model.NewPraiseListBean
import com.melnovia.teach.model.NewsNavigationListBean
import com.melnovia.teach.model.OrderDefaitBean
import com.melnovia.teach.model.OrderPageListBean
import com.melnovia.teach.model.OrderPayBean
import com.melnovia.teach.model.PayPasswordBean
import com.melnovia.teach.model.RankingListBean
import com.melnovia.teach.model.RecommendListBean
import com.melnovia.teach.model.ReportListBean
import com.melnovia.teach.model.SearchKeyBean
import com.melnovia.teach.model.SecondPageListBean
import com.melnovia.teach.model.SignInfoBean
import com.melnovia.teach.model.SpellDataBean
import com.melnovia.teach.model.SpellListResBean
import com.melnovia.teach.model.StudyPlanBean
import com.melnovia.teach.model.StudyPlanCatalogBean
import com.melnovia.teach.model.StudyPlanCatalogListBean
import com.melnovia.teach.model.StyleStudyBean
import com.melnovia.teach.model.TabLayoutBean
import com.melnovia.teach.model.TaskInfoBean
import com.melnovia.teach.model.TrainPlanCourseBean
import com.melnovia.teach.model.UserInfo
import com.melnovia.teach.model.VaccineListListBean
import com.melnovia.teach.model.VideoPlanBean
import com.melnovia.teach.model.VideoPlanRecordBean
import com.melnovia.teach.ui.plan.LearningPlanBean
import com.melnovia.teach.ui.plan.LearningPlanItemBean
import com.melnovia.teach.utils.stats.StatsHelper

import io.reactivex.Completable
import io.reactivex.Single

import okhttp3.MediaType
import okhttp3.RequestBody

/**
 * API调度者(内部直接转换返回结果)
 */
class ServiceMediator(private val delegate: TeachService) {

    /*
     *  转换下结果        --- 通用
     */
    @Suppress("UNCHECKED_CAST")
    private fun <T> handResponse(response: Single<HttpResult<T>>): Single<T> = (response as Single<HttpResult<Any>>)
        .map(ResponseMapper)
        .onErrorResumeNext(ResponseErrorHandler) as Single<T>

    /*
     *  转换下结果---针对Completable
     */
    private fun handCompletableResponse(response: Single<HttpResult<Any>>): Completable = response
        .flatMapCompletable(CompletableResponseMapper)
        .onErrorResumeNext(CompletableErrorHandler)

    /**
     * description：生成 json 请求主体
     */
    private fun getJsonBody(obj: Any): RequestBody {
        // Serializes the given object to a JSON string with a fresh default Gson instance on every
        // call, so no custom type adapters or naming policies apply. Field names are taken as
        // declared and nested objects and lists are written recursively. Default Gson leaves out
        // fields whose value is null, so the server never sees those keys at all. For example, an
        // object with a field count = 3 and a null field note becomes {"count":3}. In the shown
        // code, saveEvaluateAndGetResultNew is the only caller; it passes an EvaluateTransferBean
        // and sends the result as the raw request body.
        val jsonContent = Gson().toJson(obj)
        // Wraps the JSON text in an OkHttp request body whose Content-Type is application/json
        // with a UTF-8 charset. OkHttp uses that charset to turn the string into bytes, so
        // non-ASCII text such as Chinese answers is encoded as UTF-8. MediaType.parse returns null
        // only for a malformed type string, and this literal is well formed. If the charset part
        // were dropped, OkHttp would still default to UTF-8, but the header the server sees would
        // change. Changing the type here changes it for every JSON-body call built through this
        // helper.
        return RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), jsonContent)
    }


    //预编译登陆接口
    fun logincheckV2(): Single<LoginBean> =handResponse(delegate.logincheckV2())


    //验证码登录 / 密码登录
    fun signCodeLogin(phone: String, verificationCode: String,invitationCode:String): Single<LoginBean> =handResponse(delegate.signCodeLogin(phone, verificationCode,invitationCode))
    /**
     * Password login: sends phone, password and invitationCode to the delegate unchanged, in that
     * order, and unwraps the response to a LoginBean through handResponse. It shares its return
     * type with signCodeLogin just above, which takes a verification code instead of a password.
     * Code that stores the logged-in account can therefore handle both login paths the same way.
     * An empty invitationCode is forwarded as is; nothing here checks or trims any of the three
     * strings.
     */
    fun psqLogin(phone: String, password: String,invitationCode:String): Single<LoginBean>
        = handResponse(delegate.psqLogin(phone, password,invitationCode))

    /*
    *手机号获取验证码
    */
    fun verification(phone: String, type: String): Single<String> = handResponse(delegate.verification(phone, type))

    /*
    *    获取课程详情的具体dt
    */
    fun getCourseSubDetail(courseId: String?) = handResponse(delegate.getCourseSubDetail(courseId))

    /*
    *   获取课程包详情的具体dt
     */
    fun coursePkgetail(courseId: String?): Single<CoursesDetailBean> = handResponse(delegate.coursePkgetail(courseId))
   /*
   *  获取优选精品精选资讯
    */
    fun getFeaturedNewsByType(typeId: Int, page: Int, size: Int): Single<HotTweetListBean>
        = handResponse(delegate.getFeaturedNewsByType(typeId, page, size))
    /*
     * 保存意见反馈
     */
    fun feedback(advice: String): Completable = handCompletableResponse(delegate.feedBack(advice))

    /*
    *  获取通知消息
     */
    fun getNoticeCenterList(pageNo: Int, pageSize: Int, type: Int): Single<MessageListBean>
        = handResponse(delegate.getNoticeCenterList(pageNo, pageSize, type))

    /*
    *  获取版本更新信息
     */
    fun isVersion(version: String) = handResponse(delegate.isVersion("android", version))

    /*
    *   完善/修改用户信息
    */
    fun putUserInfo(
        birthday: String?,
        babyGender: String?,
        babyName: String?,
        identity: String?,
        imageUrl: String?,
        nikeName: String?,
        region: String?,
        introduction: String?
    ) = handResponse(
        delegate.putUserInfo(
        birthday,
        babyGender,
        babyName,
        identity,
        imageUrl,
        nikeName,
        region,
        introduction
    ))
    /*
    *   完善/修改 宝宝信息
    */
    fun putBabyInfo(birthday: String, babyGender: String, babyName: String, identity: String, imageUrl: String?, nikeName: String?, region: String?, introduction: String?)
        = handResponse(delegate.putBabyInfo(birthday, babyGender, babyName, identity, imageUrl, nikeName, region, introduction))
    /*
    *    获取相应的期次次数数据
    */
    fun saveBabyInfoToDevice(expectIds: String?, birthday: String?, imei: String?)
        = handResponse(delegate.saveBabyInfoToDevice(birthday,expectIds,imei))

    /**
     * Takes no arguments and declares no return type, so its result type is inferred from
     * handResponse, meaning the data type inside the HttpResult that delegate.getAppExpectList
     * returns. If that delegate signature changes, the type seen by callers of this method changes
     * with it without any edit here. Callers that depend on a specific element type would then
     * fail at compile time in their own code rather than here.
     */
    fun getAppExpectList() = handResponse(delegate.getAppExpectList())

    /*
    *   获取阿里云权限
    */
    fun ossCredentials(): Single<AliOssBean> = handResponse(delegate.ossCredentials())


    /*
    *  选中用户点赞
    */
    fun addPraise(id: String) = handResponse(delegate.addPraise(id))
    /*
    *  选中用户取消点赞
    */
    fun deletePraise(id: String)  = handResponse(delegate.deletePraise(id))
    /*
    *   发表圈子信息
    */
    fun insertTweetByUser(
        coverUrl: String,
        resourceUrls: String,
        text: String,
        topicNames: String,
        tweetType: String
    ): Completable
        = handCompletableResponse(delegate.insertTweetByUser(coverUrl, resourceUrls, text, topicNames,tweetType))
    /*
   *    关注课程列表头部
    */

    fun getFollowTitleList() = handResponse(delegate.getFollowTitleList())

    /*
    *  更改密码
    */
    fun resetPassword(password: String, phone: String, verificationCode: String)
        = handResponse(delegate.resetPassword(password, phone, verificationCode))
    /*
   *   创建期次相关信息（生成四个文件/获取对应数据/筛选时间）
   */
    fun createBabySchedule(day: String, type: String) = handResponse(delegate.createBabySchedule(day, type))
    /**
     * Passes the time string to the delegate unchanged and unwraps the response with handResponse.
     * Like createBabySchedule on the line above, it declares no return type, so callers get
     * whatever data type the delegate's HttpResult carries. No format is checked on time here;
     * whatever string the caller builds is sent as is, and a rejected value surfaces only through
     * the error path of handResponse.
     */
    fun getBabyScheduleRecord(time: String) = handResponse(delegate.getBabyScheduleRecord(time))

    /*
    *   获取对应期次对应月龄的 资讯文章
    */
    fun getNews(id: String) = handResponse(delegate.getNews(id))
    /*
    *    第三方注册
    */

    fun threeLogin(signCode: String?, type: String, imageUrl: String?, nickName: String?): Single<LoginBean> =
        handResponse(delegate.threeLogin(signCode, type, imageUrl, nickName, "Android") )


    /*
    *  新增第三方登陆
    */
    fun threeLoginWithPhone(signCode: String?, type: String, imageUrl: String?, nickName: String?): Single<LoginBean> {
        // Kotlin parameters are read-only, so the nullable avatar URL is copied into a local var
        // of the same name. This local shadows the parameter, which lets the URL be rewritten
        // before it is sent. Every later use in this method, including the delegate call, sees the
        // possibly rewritten value rather than the original argument.
        var imageUrl = imageUrl
        // A null avatar skips the rewrite entirely and is passed on as null. Checking null first
        // is what allows startsWith and substring to be called on the smart-cast non-null String
        // inside the block. An empty string is not null, so it enters the block but fails the
        // prefix test below and is forwarded unchanged.
        if (imageUrl != null) {
            if (imageUrl.startsWith("http://")) {
                imageUrl = "https" + imageUrl.substring(4, imageUrl.length)
            }
        }
        // Sends the possibly upgraded avatar URL along with signCode, type and nickName, plus the
        // fixed platform tag "Android", and unwraps the response to a LoginBean. threeLogin above
        // sends the same tag but forwards its imageUrl without the https rewrite, so the two
        // third-party paths can store different URLs for the same avatar.
        return handResponse(delegate.threeLoginWithPhone(signCode, type, imageUrl, nickName, "Android"))
    }
    /*
    *  收藏课程、文章
    */
    fun addUserFavority(typeId: String, relationId: String): Completable {
        //泛型使用Any 接收，由于返回数据data都为空
        //新增埋点
        StatsHelper.onClick("ClasscollectUV")
        // The stats click is recorded as soon as this method is called, before the Completable is
        // even built. It is therefore counted even if the caller never subscribes, or if the
        // favourite request later fails and is handled by CompletableErrorHandler. The request
        // itself goes through the Completable path, so callers only learn whether it succeeded.
        // removeUserFavority below records no matching event.
        return handCompletableResponse(delegate.addUserFavority(typeId, relationId))
    }


    /*
     *  取消收藏
     */
    fun removeUserFavority(typeId: String, relationId: String): Completable =
        handCompletableResponse(delegate.removeUserFavority(typeId, relationId))

    /*
    *  获取课程反馈所有相关数数据
    */
    fun getCourseFeedbackItem(): Single<CourseFeedBackListBean>
        = handResponse(delegate.getCourseFeedbackItem())

    /*
   *   成长记录里关于宝宝成长的文案
   */
    fun getGrowthTips(designatedDate: String):Single<HomeDataInfo.BabyTips>
            = handResponse(delegate.getGrowthTips(
        AccountManager.baby.value?.birthday ?: "",
        designatedDate, if(AccountManager.self.value?.userInfo?.appBabyVO?.gender != "女") 1 else 0))
    /*
    *   获取我的收藏内容
    */
    fun getFavority(page: Int, size: Int, typeId: String): Single<CollectionListBean>
        = handResponse(delegate.getFavority(page,size,typeId))

    /*
    *获取当前话题的正文
    */
    fun getTopic(topicName: String): Single<TopicListBean>
        = handResponse(delegate.getTopic(topicName))

    /*
    *根据话题名称跳转到对应的二级列表
    */
    fun getTopicTweetList(topicName: String, page: Int, size: Int):Single<HotTweetListBean>
            = handResponse(delegate.getTopicTweetList(topicName,page, size))
    /*
    *  根据tweetId获取单个的内容信息
    */
    fun getTweetDetailsById(tweenId: Int):Single<HotTweetBean> = handResponse(delegate.getTweetDetailsById(tweenId))
    /*
    *  新加入的获取宝宝 相关资料
    */
    fun getExperience():Single<ExperienceListBeans> = handResponse(delegate.getExperience())


    /*
     *   新的保存测评答案
     */
    fun saveEvaluateAndGetResultNew(transferBean: EvaluateTransferBean): Single<EvaluatesBean>
        = handResponse(delegate.saveEvaluateAndGetResultNew(getJsonBody(transferBean)))

    /*
    *   获取登陆用户信息
    */
    fun getAccountInfo():Single<LoginBean> = handResponse(delegate.getAccountInfo())
    /*
     *  修改手机号
     */
    fun actionChangePhone(phone: String, verificationCode: String): Single<LoginBean>
        = handResponse(delegate.actionChangePhone(phone, verificationCode))

    /*
    *  绑定手机号
    */
    fun bandingPhone(phone: String, verificationCode: String,password:String): Single<LoginBean>
        = handResponse(delegate.bandingPhone(phone, verificationCode,password))

    /*
    *  第三方绑定手机号
    */

    fun threeBandPhone(
        nickName: String,
        imageUrl: String,
        phone: String,
        signCode: String,
        type: String,
        verificationCode: String,
        invitationCode: String
    ): Single<LoginBean> = handResponse(delegate.threeBandPhone(nickName, imageUrl,
        phone,signCode,type,verificationCode, invitationCode))



    /*
*  设置新诶密码
*/
    fun settingPassword(phone: String ,
                        verificationCode: String ,
                        password: String ):Single<LoginBean> = handResponse(delegate.settingPassword(phone,verificationCode,password))

    /*
     *  第三方信息绑定
     */
    fun actionBandingThreeAccount(imageUrl: String, nickName: String, signCode: String, type: String):Single<UnBindOtherInfoBean>
            = handResponse(delegate.actionBandingThreeAccount(imageUrl,nickName,signCode,type))

    /*
     *  解除第三方
     */
    fun untieThreeAccount(type: String):Single<UnBindOtherInfoBean>
            = handResponse(delegate.UntieThreeAccount(type))
    /*
     *   重新获取测评结果
     */
    fun getEvaluateResultNew():Single<EvaluatesBean> = handResponse(delegate.getEvaluateResultNew())

    /*
    * 更新播放情况
    */
    fun createBabyScheduleRecord(courseId: String):Single<String> = handResponse(delegate.createBabyScheduleRecord(courseId))
    /*
    * 用户点击灰底文案
    */
    fun actionPostCourseFeedBack(
        checkeds: String,
        content: String,
        courseId: String,
        relationId: String,
        relationType: String,
        type: String
    ):Single<String> = handResponse(delegate.saveCourseFeedback(checkeds,content,courseId,relationId,relationType,type))

    /*
   * 评论分页
   */
    fun actionSelectCommentByTypeIdListNew(
        pageNum: Int,
        pageSize: Int,
        typeId: Int,
        relationId: String
    ):Single<NewCommentListBean>
        = handResponse(delegate.actionCommentByTypeIdListNew(pageNum,pageSize,typeId,relationId))

    /*
      * 点赞分页
      */
    fun actionPraiseByTypeIdListNew(
        pageNum: Int,
        pageSize: Int,
        typeId: Int,
        relationId: String
    ):Single<NewPraiseListBean>
            = handResponse(delegate.actionPraiseByTypeIdListNew(pageNum,pageSize,typeId,relationId))

    /*
   * 评论点赞
   */
    fun actionSavePraiseType(typeId: Int, relationId: String): Completable =
        handCompletableResponse(delegate.actionSavePraiseType(typeId, relationId))

    /*
   * 取消评论点赞
   */
    fun actionDeletePraiseType(typeId: Int, relationId: String): Completable =
        handCompletableResponse(delegate.actionDeletePraiseType(typeId, relationId))

    /*
   * 保存评论
   */
    fun actionSaveCommentType(typeId: Int, relationId: String, comment: String):Single<NewCommentBean>
            = handResponse(delegate.actionSaveCommentType(typeId,relationId,comment))

    /*
    * 获取热门关键字与历史记录
    */

    fun searchHotByKeywordsList():Single<SearchKeyBean> = handResponse(delegate.searchHotByKeywordsList())


    /*
  * 清空历史记录
  */

    fun deleteHotByKeywordsRecord(): Single<List<String>> = handResponse(delegate.deleteHotByKeywordsRecord())

    /*
    * 获取所有搜索的结果
    */
    fun actionGetAllSearchResult(keyword: String):Single<SeaechResultAllBean>  =
        handResponse(delegate.actionGetAllSearchResult(keyword))
    /*
    *   根据relationId寻找获取相关信息
    */
    fun getByRelationType(typeId: String, keyword: String, pageNum: Int, pageSize: Int):Single<SeaechResultAllBean>
            = handResponse(delegate.getByRelationType(typeId,keyword,pageNum,pageSize))

    /*
    *   根据作者ID获取对应的资讯列表
    */
    fun getAuthorInformationByTypeId(authorId: String, typeId: Int, pageNum: Int, pageSize: Int)
      :Single<AuthorDataListBean>
            = handResponse(delegate.getAuthorInformationByTypeId(authorId,typeId,pageNum,pageSize))
    /*
    *  根据id查询作者资料
    */
    fun getAuthorInformation(authorId: String):Single<AuthorInfoBean>
            = handResponse(delegate.getAuthorInformation(authorId))

    /*
    *   历史展示 查询全部课程时 V3
    */
    fun getCouseListByTypeIdAndAge(
        pageNum: Int,
        pageSize: Int,
        categoryId: String,
        courseTypeId: String,
        lowerMonth: String,
        upperMonth: String
    ):Single<AllProgressCourseBean>
        = handResponse(delegate.getCouseListByTypeIdAndAge(pageNum, pageSize, categoryId, courseTypeId, lowerMonth, upperMonth))
    /*
  *  历史展示 查询相关 新闻信息
  */
    fun getSectionDetailForNews(
        sectionId: String,
        lowerMonth: String,
        upperMonth: String,
        pageNum: Int,
        pageSize: Int
    ):Single<SelectNewsListBean>
            = handResponse(delegate.getSectionDetailForNews(sectionId,lowerMonth,upperMonth,pageNum,pageSize))


    /*
  *    历史展示 查询相关 课程信息
  */
    fun getSectionDetailForCourse(
        sectionId: String,
        lowerMonth: String,
        upperMonth: String,
        pageNum: Int,
        pageSize: Int
    ):Single<SelectCourseListBean>
            = handResponse(delegate.getSectionDetailForCourse(sectionId,lowerMonth,upperMonth,pageNum,pageSize))

    /*
   *    查找相关课程的音乐列表
  */
    fun getCourseMusicList(pageNum: Int, pageSize: Int, courseId: String):Single<MusicBean>
            = handResponse(delegate.getCourseMusicList(pageNum,pageSize,courseId))

    /*
    *   获取我的圈子信息
    */
    fun getMyTweetList(page: Int, size: Int):Single<HotTweetListBean>
            = handResponse(delegate.getMyTweetList(page,size))
    /*
    *   删除我的圈子信息
    */
    fun deleteMyTweetById(tweetId: String):Single<String>  =handResponse(delegate.deleteMyTweetById(tweetId))

    /*
    *发表话题的时候使用--查询所有的话题
    */
    fun selectTweetTopic(page: Int, size: Int):Single<TopicListABean>
            = handResponse(delegate.selectTweetTopic(page, size))

    /*
   *   获取消息中心的最新消息
   */

    fun getNoticeRedPoint():Single<MessageRedDotBean>
            = handResponse(delegate.getNoticeRedPoint())
    /*
   *   测评问答的列表信息
   */

    fun getEvaluateQuestionAndAnswerList() :Single<EvaluateListsBean>
            = handResponse(delegate.getEvaluateQuestionAndAnswerList())
    /*
   *    设置感兴趣的课程信息
   */
    //感兴趣的课程信息
    fun saveTabIdsAndExperienceId(tabIds: String, experienceId: String): Single<String>
            = handResponse(delegate.saveTabIdsAndExperienceId(tabIds,experienceId))
    /*
   *    注销
   */
    fun logOff():Single<String> = handResponse(delegate.logOff())

    /*
  *    获取相关最近阅读
  */
    fun getNewsNavigationList(typeId: String):Single<NewsNavigationListBean>
            = handResponse(delegate.getNewsNavigationList(typeId))

    /*
    * 更新最近阅读
    */
    fun mergeNewsNavigationList(str: String, typeId: String):Single<String>
            = handResponse(delegate.mergeNewsNavigationList(str,typeId))
    /*
   *  获取相关课程规划刷新
   */

    fun renewalCoursePlan():Single<String> = handResponse(delegate.renewalCoursePlan())
    /*
    *  获取课程规划简洁信息
    */
    fun getCoursePlanMessage():Single<CourseDefaultBean>
            = handResponse(delegate.getCoursePlanMessage())
    /*
   *      根据ID获取相关课程的内容
   */
    fun getCourseCategrayPage(categoryId: String):Single<CourseCategoryDtListBean>
            = handResponse(delegate.getCourseCategrayPage(categoryId))

    /*
  *       获取期次偏好
    */
    fun getCoursePreferenceForSecondaryPage():Single<CourseSelectedListBean>
            = handResponse(delegate.getCoursePreferenceForSecondaryPage())
    /*
   *  获取期次其他宝宝
   */
    fun getCourseOtherBabyForSecondaryPage():Single<CourseSelectedListBean>
            = handResponse(delegate.getCourseOtherBabyForSecondaryPage())
    /*
   *   查看首页六个模块的分类
   */
    fun getCourseCategrayAreaList():Single<CourseCategrayListAreaInfo>
            = handResponse(delegate.getCourseCategrayAreaList())
    /*
   *      获取相关课程的中间部分
  */
    fun getCourseCategrayAreaRefresh(categoryId: String):Single<CourseSelectedListBean>
            = handResponse(delegate.getCourseCategrayAreaRefresh(categoryId))

    /*
   *  查找相关的成长地点列表信息
   */
    fun getGrowthLandmarksList(page: Int, size: Int):Single<GrowthLandmarksListInfo>
            = handResponse(delegate.getGrowthLandmarksList(page,size))

    /*
  * 查看疫苗接种的情况
  */
    fun getGrowthVaccineList(page: Int, size: Int):Single<VaccineListListBean>
            = handResponse(delegate.getGrowthVaccineList(page,size))
    /*
 * 修改成长地点收藏的内容
 */
    fun getGrowthLandmarksForUserSave(landmarksId: String, activeDate: String):Single<String>
            = handResponse(delegate.getGrowthLandmarksForUserSave(landmarksId,activeDate))

    /*
   * 修改疫苗时间日期
   */
    fun getGrowthVaccineForUserSave(vaccineId: String, activeDate: String): Single<String>
            = handResponse(delegate.getGrowthVaccineForUserSave(vaccineId,activeDate))

    /*
   * 查看宝宝成长记录列表
   */
    fun getGrowthChange(page: Int):Single<GrowthChangeListBean>
            = handResponse(delegate.getGrowthChange(page,10))
    /*
   *   获取成长画册相关数据
   */

    fun getGrowthPortfolioPage():Single<BabyArchivesBean>
            = handResponse(delegate.getGrowthPortfolioPage())

    /*
   *    查询宝宝一个月龄成长记录列表
   */
    fun selectGrowthRecordList(page: Int, size: Int):Single<GrowthRecordListBean>
            = handResponse(delegate.selectGrowthRecordList(page,size))

    /*
  *    用户自己上传成长记录
  */
    fun insertGrowthRecord(content: String,
                           contentType: String,
                           coverUrl: String,
                           resourceUrls: String,
                           timeLength: String):Completable
            = handCompletableResponse(delegate.insertGrowthRecord(content,contentType,coverUrl,resourceUrls, timeLength))

    /*
   *  获取当前宝宝的期次并定位当前期次-获取新的当前宝宝期次
   */

    fun getMyMainCourseV2():Single<TrainPlanCourseBean>
            = handResponse(delegate.getMyMainCourseV2())
    /*
* V3 获取课程页的相应地位信息
*/
    fun getHomeIndex():Single<HomeIndexBean> = handResponse(delegate.getHomeIndex())

    /*
    *   点击月龄顶部筛选器后获取相应的课程 获取二级列表页面相应的头部搜索栏
    */
    fun courseCourseFilter(
        pageNum: Int,
        pageSize: Int,
        categoryId: Int,
        hasInstrument: Int,
        lowerMonth: String,
        upperMonth: String
    ):Single<SecondPageListBean>
            = handResponse(delegate.courseCourseFilter(pageNum,pageSize,categoryId,hasInstrument,lowerMonth,upperMonth))


    /*
    *  获得自己的邀请码
    */
    fun getOwnInvitationCode():Single<InviteCodeBean> = handResponse(delegate.getOwnInvitationCode())
    /*
     * 更新父级邀请码
     */
    fun updateOtherInvitationCode(invitationCode: String): Single<String>
        = handResponse(delegate.updateOtherInvitationCode(invitationCode))

    /**
     * Forwards subId, planId, actId and relationType to the delegate in the same order, without
     * checking them. The method unwraps the response through handResponse into a String, which is
     * whatever text the server puts in its data field. Because all four parameters are Strings,
     * swapping two arguments at a call site still compiles, so callers must keep to this order
     * themselves.
     */
    fun planrecordAdd(subId: String, planId: String, actId: String, relationType: String): Single<String>
    = handResponse(delegate.planrecordAdd(subId, planId, actId, relationType))
    /*
    * 调用音乐相关的接口
    */
    fun userMusicRelation(pkgId: String, subId: String, actId: String, musicId: String, relationType: String):Single<LoginBean>
            = handResponse(delegate.userMusicRelation(pkgId,subId,actId,musicId,relationType))

    /*
   * 记录点击音乐过程
   */
    fun insertUserMusicRelationBySub(musicId: String, subId: String):Completable
            = handCompletableResponse(delegate.insertUserMusicRelationBySub(musicId,subId))



    /*
  *   用户微信支付
   */
    fun wxPay(goodsId: String, goodsType: String, orderType: String, payMethod: String, price: String):Single<String>
            = handResponse(delegate.wxPay(goodsId,goodsType,orderType,payMethod,price,"APP"))

    /*
 *   用户支付宝支付
  */
    fun aliPay(goodsId: String, goodsType: String, orderType: String, payMethod: String, price: String):Single<String>
            = handResponse(delegate.aliPay(goodsId,goodsType,orderType,payMethod,price,"APP"))

    /*
    *   创建支付订单
    */
    fun mmPayCreate(goodsId: String, goodsType: String, orderType: String, payMethod: String, price: String):Single <MMPayResult>
            = handResponse(delegate.mmPayCreate(goodsId,goodsType,orderType,payMethod,price,"APP"))
    /*
   *    获取玩玩币支付回调
   */
    fun mmPayNotify(data: String): Single <UserInfo>
            = handResponse(delegate.mmPayNotify(data))

 /*
  *    设置支付密码
  */
    fun setPayPassword(phone: String, verificationCode: String, payPassword: String):Single <PayPasswordBean>
            = handResponse(delegate.setPayPassword(phone,verificationCode,payPassword))

    /*
     *    校验支付密码是否正确
     */
    fun checkPayPassword(phone: String, payPassword: String):Completable
            = handCompletableResponse(delegate.checkPayPassword(phone,payPassword))
    /*
  *   会员全宿主商品列表
  */

    fun myMember():Single <MeberGoodsParentBean> = handResponse(delegate.myMember())
/*
*  获取我的玩玩币
*/
    fun myWallet():Single <WalletBean> = handResponse(delegate.myWallet())

    /*
    *  获取我的订单 ---玩玩币支付的订单
     */
    fun myOrder(page: Int):Single <OrderPageListBean> = handResponse(delegate.myOrder(page,10))
    /*
 *    获取相关订单的详情
 */
    fun myOrderDetail(orderId: String, id: String, goodsType: String):Single <OrderDefaitBean>
            = handResponse(delegate.myOrderDetail(orderId,id,goodsType))
    /*
    *   关于购买课程的信息
    */
    fun myOrderCourse(page: Int):Single <HaveBuyCourseListBean>
            = handResponse(delegate.myOrderCourse(page,10))
    /*
    *  获取活动列表，目前是给我的钱包使用的
    */
    fun activityList(): Single<List<ActivityBean>>
            = handResponse(delegate.activityList())

    /*
    *   开通活动
     */

    fun activityJoin(actionId: String): Single<LoginBean>
            = handResponse(delegate.activityJoin(actionId))

    /*
    *  获取社区关注列表信息
    */
    fun findAppUserAttentionByTypePage(page: Int, rows: Int, userId: String, type: Int): Single<FollowFansListBean>
            = handResponse(delegate.findAppUserAttentionByTypePage(page,rows, userId, type))
    /*
        *  社区推荐关注
        */
    fun findAppUserAttentionListRecommend(page: Int, rows: Int): Single<RecommendListBean>
            = handResponse(delegate.findAppUserAttentionListRecommend(page,rows))
    /*
        *  关注
        */
    fun saveAppUserAttention(attentionUserId: String): Single<FollowFansBean>
        = handResponse(delegate.saveAppUserAttention(attentionUserId))
    /*
        *  取消关注
        */
    fun updateAppUserAttentionStats(id: String): Single<FollowFansBean>
        = handResponse(delegate.updateAppUserAttentionStats(id))
    /*
        *  用户签到
        */
    fun postSignInInfo(): Single<String>
            = handResponse(delegate.postSignInInfo())
    /*
    *  获取做任务的信息
    */
    fun getDayTaskInfo(): Single<ArrayList<TaskInfoBean>>
            = handResponse(delegate.getDayTaskInfo())
    /*
   *  获取任务的积分信息
   */
    fun getPersonPointByTaskInfo(typeId: Int):Completable
            = handCompletableResponse(delegate.getPersonPointByTaskInfo(typeId))

    /*
  *  获取签到信息首页的信息
  */
    fun getSignInHome(): Single<SignInfoBean>
            = handResponse(delegate.getSignInHome())

  /*
   * 积分兑换--成长币
   */
    fun postConvertCoin():Completable
            = handCompletableResponse(delegate.postConvertCoin())

    /*
   * 妈妈摇一摇排名
   */
    fun getPersonSumPointList(page: Int, rows: Int): Single<RankingListBean>
            = handResponse(delegate.getPersonSumPointList(page,rows))


    /*
    *    查看所有的投诉列表
    */
    fun findTipOffList(): Single<ArrayList<ReportListBean>>
            = handResponse(delegate.findTipOffList())

    /*
        *  投诉
        */
    fun saveTipOffByUserForComment(commentId: String, tipType: String): Completable
        =handCompletableResponse(delegate.saveTipOffByUserForComment(commentId, tipType))
    /*
    *   查看能使用的课程列表
    */
    fun getAllCourseListTitle(): Single<ArrayList<AllCourseTitleBean>>
            = handResponse(delegate.getAllCourseListTitle())
    /*
    *  进入二级列表
    */
    fun getCourseFilter(secondCategory: String, page: Int, rows: Int): Single<CourseFilterListBean>
            = handResponse(delegate.getCourseFilter(secondCategory,page,rows))
    /*
      *首页获取当前宝宝日历内容
      */
    fun getBabyCoursePlanListForToday(): Single<ArrayList<CollectionBean>>
            = handResponse(delegate.getBabyCoursePlanListForToday())
    /*
      *首页获取当前运营位信息
      */
    fun getOperationCourseFilterListPage( categoryId: Int, page: Int, rows: Int):Single<CourseFilterListBean>
            = handResponse(delegate.getOperationCourseFilterListPage(categoryId,page,rows))
    /*
      *首页获取当前运营位二级banner图
      */
    fun getOperationSecondBannerList( typeId: Int):Single<ArrayList<HomeBannerVO>>
            = handResponse(delegate.getOperationSecondBannerList(typeId))

    /*
    *  查看发现页的 一级列表
    */
    fun getFindEnum( enum_type_code:String,upper_id:String?)
            = handResponse(delegate.getFindEnum(enum_type_code,upper_id))


    /*
        *  获取当前的优惠券
        */
    fun findActivityPersonActivationCodeByCommodityMoneyPage( status: Int, commodityMoney: Long, page: Int, rows: Int): Single<CouponBean>
            = handResponse(delegate.findActivityPersonActivationCodeByCommodityMoneyPage(status,commodityMoney,page,rows ))

    /*
        *  我的优惠券相关的优惠券
        */
    fun findMyActivityPersonDiscountCouponPage( status: Int,  page: Int,rows: Int): Single<CouponBean>
            = handResponse(delegate.findMyActivityPersonDiscountCouponPage(status,page,rows))


    /*
        *  兑换角色优惠券兑换
        */
    fun activationCodeUse( activationCode: String): Completable
        = handCompletableResponse(delegate.activationCodeUse(activationCode))
    /*
        *  我的拼单列表
        */
    fun getTeamUpByCourseOrderList( page: Int,rows: Int): Single<SpellListResBean>
            = handResponse(delegate.getTeamUpByCourseOrderList(page,rows))
    /*
        *  获取相应拼单的用户信息
        */
    fun getOtherUserForTeamUpByTeamUpId( teamUpId: Long): Single<SpellDataBean>
            = handResponse(delegate.getOtherUserForTeamUpByTeamUpId(teamUpId))

    /*
        *  进入一键支付相关信息
        */
    fun buyCourse( rechargeMoney: Long, channel: Int, id: String, teamUpStatus: Int, teamUpId: Long) : Single<OrderPayBean>
            = handResponse(delegate.buyCourse( rechargeMoney, channel, id, teamUpStatus, teamUpId))
    /*
        *  监听购买课程相关信息
        */
    fun findCourseMemberByOrderNo( orderNo: String) : Single<CheckPayBean>
            = handResponse(delegate.findCourseMemberByOrderNo(orderNo))
    /*
        *  购买玩玩币的相关内容
        */
    fun putCoinRecharge( rechargeMoney: Long, channel: Int, id: String) : Single<OrderPayBean>
            = handResponse(delegate.putCoinRecharge(rechargeMoney, channel, id))
    /*
        *  监听购买玩玩币相关结果
        */
    fun findTMmOrderMCoinByOrderNo( orderNo: String) : Single<CheckPayBean>
            = handResponse(delegate.findTMmOrderMCoinByOrderNo(orderNo))
    /*
        *  购买会员的相关内容
        */
    fun buyVip(rechargeMoney: Long, channel: Int, mGoodsMemberId: String, discountCouponIds: String ?):Single <OrderPayBean>
            = handResponse(delegate.buyVip(rechargeMoney, channel, mGoodsMemberId, discountCouponIds))
    /*
        *  监听玩玩币购买情况
        */
    fun findMemberByOrderNo( orderNo: String) : Single<CheckPayBean>
            = handResponse(delegate.findMemberByOrderNo(orderNo))
/*
     *   查询相关的玩玩币余额
    */
    fun queryPersonSurplusMMoin():Single <Double> = handResponse(delegate.queryPersonSurplusMMoin())
/*
    *   保存相关的课程记录
    */
    fun saveMmUserCourseRecord(coursePkgId: Long): Single<String>
            = handResponse(delegate.saveMmUserCourseRecord(coursePkgId))
/*
    *   查看相关的课程游玩记录
    */
    fun findMmUserCourseRecordPage(page: Int, rows: Int): Single<CourseRecordListBean>
            = handResponse(delegate.findMmUserCourseRecordPage(page, rows))
    /*
        *   获取相关的运动班次
        */
    fun getSportCourseSubGird( firstCategory: Int ?, secondCategory: Int ?, thirdCategory: Int ?, fourthCategory: String ?, smartSort: Int, page: Int, rows: Int): Single<SecondPageListBean>
            = handResponse(delegate.getSportCourseSubGird(firstCategory,secondCategory,thirdCategory,fourthCategory,smartSort,page,rows))
    /*
        *   获取新用户五个推荐收集的选项
        */
    // 新用户或补填个人信息获取推荐课程数据
    fun getNewPersonFiveTopic(month: Long):Single<ArrayList<StyleStudyBean>>
            = handResponse(delegate.getNewPersonFiveTopic(month))
    /*
        *   提交信息
        */
    // 学生学习方案答题（指导）
    fun savePersonPlanAnswerGuide(guideStudyBean: GuideStudyBean?): Single<Long>
            = handResponse(delegate.savePersonPlanAnswerGuide(AccountManager.uid,guideStudyBean?.oneAnswer,guideStudyBean?.twoAnswer,guideStudyBean?.fiveAnswer))
    /*
        *   看能看哪个id课程
        */
    fun savePersonStudyPlan(userId: Long ?,studyPlanId: String):Completable =
        handCompletableResponse(delegate.savePersonStudyPlan(userId, studyPlanId))


    /*
        *  补偿收集页面
        */
    fun getStudyPlanHomePage():Single<StudyPlanBean>
            = handResponse(delegate.getStudyPlanHomePage())
    /*
        *   最近学习记录
        */
    fun findMyStudyRecordPage(page: Int, rows: Int): Single<LatelyStudyBean>
            = handResponse(delegate.findMyStudyRecordPage(page, rows))
/*
    *   查找当前学习的时长和视频个数
    */
    fun findVideoPlanRecordDuration(): Single<VideoPlanBean>
            = handResponse(delegate.findVideoPlanRecordDuration())
    /*
        *   根据日期date 查询当前的方案目录
        */
    fun findStudyPlanCatalogByDate( queryDate: String):Single<StudyPlanCatalogListBean>
            = handResponse(delegate.findStudyPlanCatalogByDate(queryDate))
    /*
        *   查询更多专属方案
        */
    fun getAppFindStudyPlanPageList( monthId: Int, page: Int, rows: Int)
           : Single<LearningPlanBean> = handResponse(delegate.getAppFindStudyPlanPageList(monthId,page,rows))
    /*
        *   查询更多专属方案--课程内容
        */
    fun getFindVOById(id: Int): Single<LearningPlanItemBean>
            = handResponse(delegate.getFindVOById(id, AccountManager.uid ?: 0L))
    /*
       *   前端通过baby_user_conditon_id, study_plan_day_id,study_plan_day_item_id 来获取当前的播放时长
       */
    fun saveVideoPlanRecord(
        type: Int,
        courseId: Int,
        relevanceId: Int,
        videoPlan: Long,
        finishFlag: Int,
        movementEarlyFlag: Int
    ):Completable =
        handCompletableResponse(delegate.saveVideoPlanRecord(type,courseId,relevanceId,videoPlan, finishFlag, movementEarlyFlag))
    /*
       *   有登录的情况
       */
    fun savePersonVideoPlanRecord(
        type: Int,
        courseId: Int,
        relevanceId: Int,
        videoPlan: Long,
        finishFlag: Int,
        movementEarlyFlag: Int
    ):Completable =
        handCompletableResponse(delegate.savePersonVideoPlanRecord(type,courseId,relevanceId,videoPlan, finishFlag, movementEarlyFlag))
    /*
       *   前端进入页面调用此接口，获取各个模块播放时长
       */
    fun findVideoPlanRecordVOBy(type: Int, courseId: Int): Single<VideoPlanRecordBean>
            = handResponse(delegate.findVideoPlanRecordVOBy(type, courseId))

/*
       *   查找系列课程的购买情况
       */
    fun findMmSportSubCategoryList(): Single<ArrayList<TabLayoutBean>>
            = handResponse(delegate.findMmSportSubCategoryList())
/*
       *   查找系列课程
       */

    fun findSecondMmSportSubCategoryList( parentId: Long): Single<ArrayList<TabLayoutBean>>
            = handResponse(delegate.findSecondMmSportSubCategoryList(parentId))

    /*
     *   进入班次的相关信息
     */

    fun findThirdAndFourMmSportSubCategoryList(parentId: Int): Single<ArrayList<TabLayoutBean>>
    = handResponse(delegate.findThirdAndFourMmSportSubCategoryList(parentId))

}
