/*
 * Defines a flat table of string event codes, one constant per page view, unique-visitor count or
 * user action named in the inline notes, across course, training, login, search, profile, article,
 * growth-record and video screens. The class holds nothing but public static final String fields:
 * no methods, no mutable state and no required call order, so callers simply read a constant
 * wherever they need its code. Most values follow a "click" plus number pattern, a few use short
 * capital-letter codes, and a handful are Unicode-escaped text. Numbers are not assigned in source
 * order, so picking a new code means checking the whole class and not just the last line.
 */
package com.ralledor.opensourcelibrary.utils;

/**
 * Every field is a static final String set from a literal, which makes it a compile-time constant
 * that the Java compiler copies into each class that reads it. Changing a value therefore only
 * takes effect in callers after they are recompiled too. Keeping the value unchanged matters more
 * than keeping the field name unchanged, because the string is what leaves the program.
 */
public class UmengClicks {
	/**
	 * The "clickNN" series starts here at click01. Numbers are plain text inside the string, so
	 * "click1" and "click01" would be two different codes. Keep the two-digit zero padding for
	 * numbers below 10 so a new value matches the existing style.
	 */
	public static final String EVENT_LOGIN_SUCCESS ="click01"; //登录成功页面
	public static final String EVENT_COURSE_DETAIL ="click02"; //课程详情页

	public static final String EVENT_COURSE_DETAIL_BACK ="click03"; //课程详情->返回
	/**
	 * The course-detail series skips from click03 to click05 and from click11 to click13. Neither
	 * click04 nor click12 is assigned anywhere in this class. Reusing one of them for a new event
	 * would not clash with any constant here.
	 */
	public static final String EVENT_COURSE_DETAIL_MENU ="click05"; //课程详情-> 课程菜单
	public static final String EVENT_COURSE_DETAIL_MORE ="click06"; //课程详情->更多
	public static final String EVENT_COURSE_DETAIL_MUSIC ="click07"; //课程详情->music
	public static final String EVENT_COURSE_DETAIL_TRAIN ="click08"; //课程详情->训练
	public static final String EVENT_COURSE_DETAIL_TRAIN_DETAIL ="click09"; //课程详情-> 训练详情
	public static final String EVENT_COURSE_DETAIL_AUTHOR ="click10"; //课程详情->作者
	public static final String EVENT_COURSE_DETAIL_COMMENT ="click11"; //课程详情->评论
	public static final String EVENT_COURSE_DETAIL_START_COURSE ="click13"; //课程详情->开始训练
	public static final String EVENT_COURSE_DETAIL_COLLECT ="\u8bfe\u7a0b\u8be6\u60c5-\u6536\u85cf"; //课程详情->收藏
	public static final String EVENT_COURSE_DETAIL_PRAISE ="\u8bfe\u7a0b\u8be6\u60c5-\u70b9\u8d5e"; //课程详情->点赞

    /**
     * This field sits in the course-detail group but uses click234, far above its neighbours.
     * Writing "final static" instead of "static final" changes nothing in Java. The group has no
     * matching UV constant.
     */
    public final static String EVENT_COURSE_DETAIL_PV		= "click234"; //课程详情

	/**
	 * PV and UV constants come in adjacent pairs with consecutive numbers, here click14 and
	 * click15. The PV member nearly always takes the lower number. A new pair should take two free
	 * consecutive numbers so it stays easy to spot.
	 */
	public static final String EVENT_COURSE_EQUIPMENT_PREPAR_PV ="click14"; //需要器械训练准备页面PV
	public static final String EVENT_COURSE_EQUIPMENT_PREPAR_UV ="click15"; //需要器械训练准备页面UV
	public static final String EVENT_COURSE_ALTERNATIVE_SOLUTION ="click16"; //选择替代方案
	public static final String EVENT_COURSE_PREPAR_GOOD ="click17"; //我准备好了
	public static final String EVENT_COURSE_NO_EQUIPMENT ="click18"; //没有器械

	/**
	 * The training-preparation pair click19/click20 follows the equipment-preparation pair. Its
	 * notes distinguish the two screens only by wording, so the field names and numbers are what
	 * keep them apart.
	 */
	public static final String EVENT_COURSE_TRAIN_PREPAR_PV ="click19";   //训练器械准备页面PV
	public static final String EVENT_COURSE_TRAIN_PREPAR_UV ="click20";   //训练器械准页面UV
	public static final String EVENT_COURSE_TRAIN_PREPAR_JUMP ="click21";   //训练页面跳过
	public static final String EVENT_COURSE_TRAIN_LOOP ="click22";   //训练循环
	public static final String EVENT_COURSE_TRAIN_CANCEAL_LOOP ="click23";   //取消训练循环

	public static final String EVENT_COURSE_STOP ="click24";   //暂停课程
	public static final String EVENT_COURSE_CLOSE_MUSIC ="click25";   //关闭音乐
	public static final String EVENT_COURSE_START_MUSIC ="click26";   //开启音乐

	public static final String EVENT_COURSE_LANDSCAPE ="click27";   // 选择横屏训练
	public static final String EVENT_COURSE_PORTRAIT ="click28";   // 选择竖屏训练
	public static final String EVENT_COURSE_MANUAL_SWITCH_TRAIN ="click29";   //手动切换动作
	public static final String EVENT_COURSE_GO_ON ="click30";   //继续训练
	public static final String EVENT_COURSE_FEEDBACK ="click31";   //反馈
	public static final String EVENT_COURSE_OVER ="click32";   //结束训练
	/**
	 * Closes a run of consecutive codes from click24 to click33 covering pause, music toggles,
	 * orientation choice, manual switching, continue, feedback and end of training. A new code
	 * inserted into this run would need a number outside it.
	 */
	public static final String EVENT_COURSE_NO_TRAIN ="click33";   //今年禁止减肥课程

	/**
	 * Codes click34 to click53 cover feedback choices, evaluation ratings, the end-of-training
	 * page and free-text remarks. The range holds no gaps.
	 */
	public static final String EVENT_COURSE_DIFFICULTY ="click34";   //课程反馈太难了
	public static final String EVENT_COURSE_LOOK ="click35";   //  课程反馈太简单了
	public static final String EVENT_COURSE_OTHER_REASON ="click36";   // 课程反馈其他理由
	public static final String EVENT_COURSE_STAY ="click37";   // 课程反馈再留一会
	/**
	 * This constant and the next are counters by name and note, yet they hold the same kind of
	 * plain string as every other field here. Nothing in this class counts anything; any counting
	 * happens wherever the code is used.
	 */
	public static final String EVENT_VOICE_UP_COUNT ="click38";   // 课程反馈播放语音计数器
	public static final String EVENT_CLICK_UP_COUNT ="click39";   // 课程反馈点击计数器

	public static final String EVENT_TRAIN_OTHER_FEEDBACK ="click40";   // 课程评价页面上的反馈按钮
	public static final String EVENT_TRAIN_NO_LIKE ="click41";   // 课程评价页面不喜欢
	public static final String EVENT_TRAIN_OK ="click42";   //  课程评价页面满意
	public static final String EVENT_VERY_GOOD ="click43";   // 课程评价页面非常棒

	public static final String EVENT_GOOD_VERY_MUCH ="click44";   // 训练完成页面， 非常棒
	public static final String EVENT_NEXT_COURSE_PV ="click45";   // 训练完成页面，下节课程
	public static final String EVENT_NEXT_COURSE_START_TRAIN ="click46";   // 训练完成页面，开始训练
	public static final String EVENT_NEXT_COURSE_NO_TRAIN ="click47";   // 训练完成页面，下次再练

	public static final String EVENT_COURSE_EXPLAIN_BREEZING ="click48";   //  美容瘦身课程，没有说明书的课程选择呼吸节奏控制
	public static final String EVENT_COURSE_CRY ="click49";   //  课程反馈哭了
	public static final String EVENT_COURSE_LITTLE ="click50";   //  课程反馈有点吃力
	public static final String EVENT_COURSE_NO ="click51";   //   课程反馈一点也不行
	public static final String EVENT_COURSE_OTHER_QUESTION ="click52";   //   课程反馈其他  所有选项
	public static final String EVENT_COURSE_INPUT_FEEDBACK ="click53";   //  课程反馈备注

	//课程播放分类
	public static final String EVENT_COURSE_GROUP_Show ="ECGS";
	/**
	 * A second family of codes starts one line above: four or five capital letters instead of
	 * "clickNN". These strings cannot collide with the "click" series because they never start
	 * with that prefix. Note that the suffix after the final underscore of these field names mixes
	 * upper and lower case.
	 */
	public static final String EVENT_COURSE_PLAY_Art ="ECPA";
	public static final String EVENT_COURSE_PLAY_Expert ="ECPE";
	public static final String EVENT_COURSE_PLAY_Good ="ECPG";
	public static final String EVENT_COURSE_PLAY_New ="ECPN";
	public static final String EVENT_COURSE_PLAY_Recommend ="ECPR";
	public static final String EVENT_COURSE_PLAY_Sport ="ECPS";
	/**
	 * This is the only code in the capital-letter family with five characters; all its siblings
	 * have four. Any consumer that assumes a fixed length for these codes would have to allow for
	 * it.
	 */
	public static final String EVENT_COURSE_PLAY_kexue ="ECPAA";
	public static final String EVENT_COURSE_VIDEO_TIME ="ECVT";
	/**
	 * The last capital-letter code. Below this line the "clickNN" series resumes at click54, right
	 * after click53, which ended the feedback block above.
	 */
	public static final String EVENT_GUIDE_START_App ="EGSA";

	public static final String EVENT_MUSIC_CLOSE ="click54";   //   音乐页面关闭按钮
	public static final String EVENT_MUSIC_SWITH ="click55";   //   音乐页面切换音乐
	/**
	 * The "我的" PV/UV pair, click56 and click57, sits directly after the music-screen codes. Its
	 * numbers continue the sequence, not the screen grouping.
	 */
	public static final String EVENT_MY_PV ="click56";   //   首页我的  PV
	public static final String EVENT_MY_UV ="click57";   //   首页我的  UV

    public static final String EVENT_MESSAGE_PV ="click58";   //     首页-消息  PV
    public static final String EVENT_MESSAGE_UV ="click59";   //     首页-消息  uv
    public static final String EVENT_MESSAGE_BACK ="click60";   //     首页-消息  返回
    public static final String EVENT_MESSAGE_NOTIFICATION ="click61";   //     消息通知
    public static final String EVENT_MESSAGE_COMMENT ="click62";   //     评论
    public static final String EVENT_MESSAGE_PRAISE ="click63";   //   赞


    public static final String EVENT_USERDATA_PV ="click64";   //    个人资料页  Pv
    public static final String EVENT_USERDATA_UV ="click65";   //   个人资料页  UV
	public static final String EVENT_BABY_WRITE ="click66";   //   宝宝 立即填写
	public static final String EVENT_BABY_BACK ="click67";   //   宝宝    返回

	/**
	 * EVENT_MY_BABYARCHIVES uses click68. The EVENT_BABYARCHIVES_* constants further down use
	 * click308 to click314. These are separate codes, so the two names must not be swapped when
	 * wiring up a screen.
	 */
	public static final String EVENT_MY_BABYARCHIVES ="click68";   //   宝宝档案

	public static final String EVENT_MY_COLLECT_DETAIL ="click69";   // 我的-收藏-课程  课程详情
	public static final String EVENT_MY_COLLECT_DYNAMIC_DETAIL ="click70";   // 我的-收藏-动态  动态详情
	public static final String EVENT_MY_COLLECT_VIDEO ="click71";   // 我的-收藏-视频   视频列表
	public static final String EVENT_MY_COLLECT_VIDEO_DETAIL ="click72";   //     我的-收藏-精选   视频详情
	public static final String EVENT_USE_HELP ="click73";   //    我的-使用帮助


	public static final String EVENT_NOTMEASURE_START ="click74";   //   立即测量


	public static final String EVENT_NOTMEASURE_CLOSE ="click75";   //  No.  跳过
	public static final String EVENT_MY_DYNAMIC ="click76";   // 我的-动态
	public static final String EVENT_MY_DYNAMIC_BACK ="click77";   // 我的-动态   返回

	public static final String EVENT_MY_COLLECT ="click78";   // 我的-收藏
	public static final String EVENT_MY_COLLECT_BACK ="click79";   // 我的-收藏  返回
	public static final String EVENT_LOOK_LIVE_PV ="click80";   // 亲子生活   PV
	public static final String EVENT_LOOK_LIVE_UV ="click81";   // 亲子生活   UV
	public static final String EVENT_LOOK_DIET_PV ="click82";   // 营养食谱   PV
	public static final String EVENT_LOOK_DIET_UV ="click83";   // 营养食谱   uv

	/**
	 * click85 is declared before click84, which opens the account-management block just below.
	 * Source order and numeric order differ here, so scanning only nearby lines for the highest
	 * number can be misleading.
	 */
	public static final String EVENT_KEEP_UPDATE ="click85";   // 我的-设置-保持更新


	//账号管理模块   begin
	public static final String EVENT_ACCOUNTMANAGERS_BIND_PHONE ="click84";   // 账号管理-绑定手机号
	/**
	 * The bind and unbind codes run click86 to click93 without a gap. Together with click84 above,
	 * the account-management block covers click84 and click86 to click93. click85 belongs to the
	 * settings entry declared just before the block.
	 */
	public static final String EVENT_ACCOUNTMANAGERS_BIND_WX ="click86";   // 账号管理-绑定微信
	public static final String EVENT_ACCOUNTMANAGERS_BIND_WB ="click87";   // 账号管理-绑定微博
	public static final String EVENT_ACCOUNTMANAGERS_BIND_QQ ="click88";   // 账号管理-绑定QQ
	public static final String EVENT_ACCOUNTMANAGERS_CHANGE_PHONE ="click89";   // 账号管理-更换手机号
	public static final String EVENT_ACCOUNTMANAGERS_RESET_PASSWORD ="click90";   // 账号管理-修改密码
	public static final String EVENT_ACCOUNTMANAGERS_UNBIND_WX ="click91";   // 账号管理-解绑微信
	public static final String EVENT_ACCOUNTMANAGERS_UNBIND_WB ="click92";   // 账号管理-解绑微博
	public static final String EVENT_ACCOUNTMANAGERS_UNBIND_QQ ="click93";   // 账号管理-解绑QQ
	//账号管理模块   end



	public static final String EVENT_FEEDBACK_BACK ="click94";   // 意见反馈-》返回
	/**
	 * Feedback and share codes continue as click94 to click100. The three share-channel constants
	 * below end at click100, the first three-digit code in the series.
	 */
	public static final String EVENT_FEEDBACK_SUBMIT ="click95";   // 意见反馈-》提交
	public static final String EVENT_CLICK_SHARE ="click96";   // 点击分享按钮
	public static final String EVENT_CLICK_SHARE_WX ="click97";   // 点击微信按钮

	//分享渠道统计
	public static final String EVENT_SHARE_FRIENDS_CIRCLE ="click98";   // 分享-》朋友圈分享
	public static final String EVENT_SHARE_WB ="click99";   // 分享-》微博分享
	public static final String EVENT_SHARE_QQ ="click100";   // 分享-》QQ分享

	//精选视频
	public static final String EVENT_SELECTION_VIDEO_PV = "click101";
	public static final String EVENT_SELECTION_VIDEO_UV = "click102";

	//发现动态
	public static final String EVENT_FIND_DYNAMIC_PV = "click103";
	public static final String EVENT_FIND_DYNAMIC_UV = "click104";
	/**
	 * Like the course-detail collect and praise codes, this field and the next three hold
	 * Unicode-escaped text instead of a numbered code. Their escaped forms contain an underscore
	 * and a hyphen as literal separators. Any change must keep the exact character sequence,
	 * because a single altered escape yields a different string.
	 */
	public static final String EVENT_FIND_DONGAI_DIANZAN = "\u53d1\u73b0_\u52a8\u6001-\u70b9\u8d5e";
	public static final String EVENT_FIND_DONGAI_SHOUCANG = "\u53d1\u73b0_\u52a8\u6001-\u6536\u85cf";

	//发现精选
	public static final String EVENT_JINGXUAN_DIANZAN = "\u53d1\u73b0_\u7cbe\u9009-\u70b9\u8d5e";
	public static final String EVENT_JINGXUAN_SHOUCANG = "\u53d1\u73b0_\u7cbe\u9009-\u6536\u85cf";

	//发布
	public static final String EVENT_RELEASE_VIDEO = "click105";
	public static final String EVENT_RELEASE_PICTURE = "click106";
	//动态详情
	public static final String EVENT_DYNAMIC_DETAIL_PV = "click107";
	public static final String EVENT_DYNAMIC_DETAIL_UV = "click108";

    /**
     * click109 and click110 continue the series right after the dynamic-detail pair
     * click107/click108. The codes from click112 to click142 are declared much further down, under
     * the training-plan heading and after.
     */
    public static final String EVENT_MY_TRAIN_PLAN="click109"; //我的训练计划
    public static final String EVENT_MY_TRAIN_START="click110";// 我的训练计划-开始练习

    public static final String EVENT_LOOK_ART_PV= "click111";//有艺有专长
    // 课程反馈页面埋点
    public static final String EVENT_TRAIN_FEEDBACK_PV= "click236";//反馈PV
    /**
     * The course-feedback PV/UV pair jumps to click236/click237, next to click234 and click235,
     * which are declared elsewhere. This is one of several places where a block borrows numbers
     * from a distant range.
     */
    public static final String EVENT_TRAIN_FEEDBACK_UV= "click237";//反馈UV

//注册登录埋点
    public static final String EVENT_VERIFICATION_CODE_LOGIN_PV= "click238";//验证码登录页面PV
    public static final String EVENT_VERIFICATION_CODE_LOGIN_UV= "click239";//验证码登录页面UV
    public static final String EVENT_PASSWORD_LOGIN_PV= "click240";//密码登录页面PV
    public static final String EVENT_PASSWORD_LOGIN_UV= "click241";//密码登录页面UV

    /**
     * Login actions take click242 to click251 in one run. The page-level PV/UV pairs just above
     * use click238 to click241.
     */
    public static final String EVENT_VERIFICATION_CODE_LOGIN="click242"; //验证码登录
    public static final String EVENT_FORGET_PASSWORD_LOGIN= "click243"; //忘记密码
    public static final String EVENT_CLOSE_LOGIN= "click244";//关闭登录页面
    public static final String EVENT_QQ_LOGIN= "click245";//qq 登录
    public static final String EVENT_WX_LOGIN= "click246";//微信登录
    public static final String EVENT_WB_LOGIN= "click247";//微博登录
    public static final String EVENT_GET_ERIFICATION_CODE= "click248";//获取验证码
    public static final String EVENT_ERIFICATION_CODE_FAIL= "click249";//验证码无效
    public static final String EVENT_PASSWORD_GOON= "click250";//密码继续
    public static final String EVENT_EVALUATION_START= "click251";  //评估页面开始评估
//精选点击
    public static final String EVENT_NEWSDT_RECOMMEND= "click255";//推荐视频
//首页
    public static final String EVENT_INDEX_PV= "click252"; //首页
    /**
     * The home-page PV/UV pair uses click252 and click253, after click255 was already declared one
     * line earlier. Keeping the "click" prefix and the numbering distinct is what counts, not
     * their order in the source.
     */
    public static final String EVENT_INDEX_UV= "click253"; //首页
    public static final String EVENT_PROGRESS_RECOMMEND= "click254"; //视频进度条推荐

//首页banner
    public static final String EVENT_HOMEPAGE_BANNER_PV="click173";//首页Banner PV
    /**
     * The home-banner block drops back to click173 to click178. That range sits between the search
     * codes and the training-plan codes numerically, though it appears here in the source.
     */
    public static final String EVENT_HOMEPAGE_BANNER_UV="click174";//首页Banner UV
    public static final String EVENT_INDEX_RECOMMEND="click175"; //首页-推荐
    public static final String EVENT_MY_INDEX_COURSE_PV="click176"; //我的-首页 PV
    public static final String EVENT_MY_INDEX_COURSE_UV="click177"; //我的-首页 UV

    /**
     * This constant carries no inline note, so only its field name and its code click178 identify
     * it. It closes the banner and home block.
     */
    public static final String EVENT_MY_INDEX_COURSE_BABY="click178";

//首页搜索
    public static final String EVENT_HOMEPAGE_SEARCH_PV="click179";
    /**
     * The home-search codes run click179 to click192 with no gaps, in a fixed pattern: PV, UV,
     * cancel, hot word, then a MORE and DETAIL pair for each result type.
     */
    public static final String EVENT_HOMEPAGE_SEARCH_UV="click180";
    public static final String EVENT_HOMEPAGE_SEARCH_CANCEL="click181";
    public static final String EVENT_HOMEPAGE_SEARCH_HOT_WORD="click182";
    public static final String EVENT_HOMEPAGE_SEARCH_COURSE_MORE="click183";
    public static final String EVENT_HOMEPAGE_SEARCH_COURSE_DETAIL="click184";
    public static final String EVENT_HOMEPAGE_SEARCH_PROGRESS_MORE="click185";
    public static final String EVENT_HOMEPAGE_SEARCH_PROGRESS_DETAIL="click186";
    public static final String EVENT_HOMEPAGE_SEARCH_ARTICLE_MORE="click187";
    public static final String EVENT_HOMEPAGE_SEARCH_ARTICLE_DETAIL="click188";
    public static final String EVENT_HOMEPAGE_SEARCH_DYNAMIC_MORE="click189";
    public static final String EVENT_HOMEPAGE_SEARCH_DYNAMIC_DETAIL="click190";
    public static final String EVENT_HOMEPAGE_SEARCH_TOPIC_MORE="click191";
    public static final String EVENT_HOMEPAGE_SEARCH_TOPIC_DETAIL="click192";


    /**
     * Evaluation codes click161 to click164 sit here. The guide codes filling click165 to click172
     * are declared further down, after the article block.
     */
    public static final String EVENT_EVALUATION_SKIP= "click161";//跳过
    public static final String EVENT_EVALUATION_RECOMMEND_ARTICLE= "click162"; //推荐文章
    public static final String EVENT_EVALUATION_RECOMMEND_COURSE= "click163"; //推荐课程
    public static final String EVENT_EVALUATION_CREATE_PLAN= "click164"; //创建计划

    /**
     * click276 is declared before click275. Both belong to the course and special-topic pair;
     * their order here has no effect on their values.
     */
    public static final String EVENT_CODE_COURSE= "click276"; //编操课程
    public static final String EVENT_GOOD_SPECIAL= "click275"; //编操专题

    public static final String EVENT_AUTHOR_ARTICLE_DETAIL= "click144";//文章详情
    public static final String EVENT_AUTHOR_BACK= "click143";//返回
    //文章埋点
    public static final String EVENT_PROGRESS_ENTER_UV= "click145";//Enter 文章详情
    public static final String EVENT_PROGRESS_BACK= "click146";//文章详情-Back 返回
    public static final String EVENT_PROGRESS_COLLECTION= "click147";//文章详情-Collection 收藏
    public static final String EVENT_PROGRESS_COURSE_DETAIL= "click148";//文章详情-跳转课程详情
    public static final String EVENT_PROGRESS_AUTHOR_INFO= "click149";//作者信息
    public static final String EVENT_PROGRESS_COMMENT= "click150";//评论
    public static final String EVENT_PROGRESS_PRAISE= "click151";//点赞

    //用户引导页面
    public static final String EVENT_GUIDE_GET_INFO_HOMEPAGE_CLOSE= "click152";//首页关闭

    /**
     * The user-guide codes run click152 to click160 over the next lines. A blank line separates
     * most of them, but the numbering stays consecutive.
     */
    public static final String EVENT_GUIDE_GET_INFO_HOMEPAGE_START= "click153";//首页开启
    public static final String EVENT_GUIDE_GET_INFO_INTRODUCTION_CLOSE= "click154";//些简介并关闭

    public static final String EVENT_GUIDE_GET_INFO_SEXY_CLOSE= "click155";//宝宝性别并关闭
    public static final String EVENT_GUIDE_GET_INFO_NICKNAME_BIRTHDAY_CLOSE= "click156";//昵称生日并关闭
    public static final String EVENT_GUIDE_GET_INFO_RELATIONSHIP_CLOSE= "click157";//与宝宝关系并关闭

    public static final String EVENT_GUIDE_GET_INFO_USERINFO_CLOSE= "click158";//填写完毕并关闭

    public static final String EVENT_GUIDE_GET_INFO_EXPERIENCE_CLOSE= "click159";//带着疑问来体验

    public static final String EVENT_GUIDE_GET_INFO_EXPECT_CLOSE= "click160";//预测未来事

    /**
     * From here the guide codes click165 to click172 resume, completing the range between the
     * evaluation codes click161 to click164 and the banner codes that start at click173.
     */
    public static final String EVENT_GUIDE_COURSE_SKIP= "click165";

    public static final String EVENT_GUIDE_CREATE_PLAN_SKIP= "click166";

    public static final String EVENT_GUIDE_SEE_PLAN_SKIP= "click167";//查看训练计划

    public static final String EVENT_GUIDE_START_COURSE_SKIP= "click168";//开始训练跳过

    public static final String EVENT_GUIDE_NEWS_SKIP= "click169";//动态首页跳过

    public static final String EVENT_GUIDE_DYNAMIC_SKIP= "click170";//精选首页跳过

    public static final String EVENT_GUIDE_HOMEPAGE_FEEDBACK_BACK= "click171";//反馈页返回按钮

    public static final String EVENT_GUIDE_HOMEPAGE_FEEDBACK_SUCCESS= "click172";//反馈页"成功连接宝宝"

    //训练计划
    public static final String EVENT_GET_TRAIN_PLAN_SUCCESS= "click112";//成功获取训练计划
    /**
     * Training-plan codes start at click112, filling the range right after click111 used for
     * EVENT_LOOK_ART_PV. From here the numbering runs without a gap up to click142.
     */
    public static final String EVENT_GET_TRAIN_PLAN_FAIL= "click113";//没有登陆
    public static final String EVENT_TRAIN_PLAN_LOGIN= "click114";//点击登陆
    public static final String EVENT_TRAIN_PLAN_TODAY_COURSE_COMPLETE= "click115";//今天课程完成
    public static final String EVENT_TRAIN_PLAN_HISTORY_SKIP_COURSE= "click116";//历史计划跳过某个课程
    public static final String EVENT_TRAIN_PLAN_COLLECTION_SKIP_COURSE= "click117";//替换某节课

    //爆爆的运动感课程
    public static final String EVENT_COURSE_SPORT_SENSE_COURSE_PV = "click118";//爆爆的运动感课程pv
    /**
     * This course pair click118/click119 is separate from the home-page pair
     * EVENT_HOMEPAGE_COURSE_SPORT_SENSE_COURSE_* at click197/click198. The names differ only by
     * the HOMEPAGE segment.
     */
    public static final String EVENT_COURSE_SPORT_SENSE_COURSE_UV = "click119";//爆爆的运动感课程uv
    //爆爆的运动感科普文章
    public static final String EVENT_COURSE_SPORT_SENSE_ARTICLE = "click120";//爆爆的运动感科普文章
    //动态首页--推荐课程
    public static final String EVENT_COURSE_SENSORY_INTEGRATION_PV = "click121";//感统课程PV
    public static final String EVENT_COURSE_SENSORY_INTEGRATION_UV = "click122";//感统课程UV

    public static final String EVENT_DYNAMIC_RECOMMEND = "click123";//首页--按钮测评

    public static final String EVENT_COURSE_SENSORY_INTEGRATION_MORE = "click124";


    public static final String EVENT_COURSE_GREAT_SPORTS_PV = "click125";//超级运动员 PV

    public static final String EVENT_COURSE_GREAT_SPORTS_UV = "click126";//超级运动员 UV
    public static final String EVENT_COURSE_LOOK_MORE = "click127";

    // 动态添加
    public static final String EVENT_COURSE_ADD = "click128";//添加

    public static final String EVENT_COURSE_FINE_ACTION_PV = "click129";//精细动作 PV
    public static final String EVENT_COURSE_FINE_ACTION_UV = "click130";//精细动作 UV

    // 个人中心编辑
    public static final String EVENT_MY_SET_EDIT = "click131";

    //动态添加
    public static final String EVENT_COURSE_START_ADD = "click132";//添加
    //我的-收藏-动态
    public static final String EVENT_MY_COLLECT_DYNAMIC = "click135";

    /**
     * click134 follows click135, and click133 comes after both. Each is still a single distinct
     * value, but the order means the numbering cannot be read off the source sequence.
     */
    public static final String EVENT_MY_COLLECT_NEWS = "click134";
    //我的-设置-反馈
    public static final String EVENT_MY_SET_FEEDBACK = "click133";

    //我的-设置-账号安全
    public static final String EVENT_MY_SET_ACCOUNT = "click136";

    //文章详情
    public static final String EVENT_ARTICLE_DETAIL_ENTER_UV = "click137";
    /**
     * The article-detail codes click137 to click142 repeat the actions of the EVENT_PROGRESS_*
     * group (click145 to click151) under different numbers. Choose the constant by field name; the
     * two sets are not interchangeable.
     */
    public static final String EVENT_ARTICLE_DETAIL_BACK = "click138";
    public static final String EVENT_ARTICLE_DETAIL_COLLECTION = "click139";
    public static final String EVENT_ARTICLE_DETAIL_AUTHOR = "click140";
    public static final String EVENT_ARTICLE_DETAIL_COMMENT = "click141";
    public static final String EVENT_ARTICLE_DETAIL_PRAISE = "click142";

    //作者详情
    public static final String EVENT_AUTHOR_INDEX_PV = "click336";
    /**
     * The author-page codes click336 to click341 hold the highest numbers in the "click" series in
     * this class. A new code above click341 cannot collide with any existing constant.
     */
    public static final String EVENT_AUTHOR_INDEX_UV = "click337";

    public static final String EVENT_AUTHOR_COURSE_DETAIL = "click338";
    public static final String EVENT_AUTHOR_SPECIAL_DETAIL = "click339";
    public static final String EVENT_AUTHOR_DYNAMIC_DETAIL = "click340";
    public static final String EVENT_AUTHOR_VIDEO_DETAIL = "click341";

    //首页关闭
    public static final String EVENT_HOMEPAGE_COURSE_BACK = "click205";
    /**
     * Age filters run click206 to click213, one code per bracket, so a click on a given bracket
     * sends its own code. For example, a child aged 8 months falls in the 7 to 12 bracket, which
     * maps to click210.
     */
    public static final String EVENT_HOMEPAGE_COURSE_CHOOSE_AGE = "click206";
    public static final String EVENT_HOMEPAGE_COURSE_ALL_MONTH = "click207";
    public static final String EVENT_HOMEPAGE_COURSE_MONTH_1 = "click208";
    public static final String EVENT_HOMEPAGE_COURSE_MONTH_2_6 = "click209";
    public static final String EVENT_HOMEPAGE_COURSE_MONTH_7_12 = "click210";
    public static final String EVENT_HOMEPAGE_COURSE_MONTH_13_18 = "click211";
    public static final String EVENT_HOMEPAGE_COURSE_MONTH_19_24 = "click212";
    public static final String EVENT_HOMEPAGE_COURSE_MONTH_25_36 = "click213";

    public static final String EVENT_HOMEPAGE_EARLY_KONWLEDGE_PV = "click214";
    public static final String EVENT_HOMEPAGE_EARLY_KONWLEDGE_UV = "click215";
    public static final String EVENT_HOMEPAGE_EARLY_KONWLEDGE_BACK = "click216";//返回
    public static final String EVENT_HOMEPAGE_EARLY_KONWLEDGE_COLUMN_PLATE = "click217";//版块
    public static final String EVENT_HOMEPAGE_EARLY_KONWLEDGE_COLUMN_PLATE_BACK = "click218";//版块返回

    /**
     * The course, progress, sport-sense and child codes run click193 to click204 in PV/UV pairs.
     * They sit between the search range ending at click192 and the close and age codes starting at
     * click205.
     */
    public static final String EVENT_HOMEPAGE_COURSE_ALLCOURSE_PV = "click193";
    public static final String EVENT_HOMEPAGE_COURSE_ALLCOURSE_UV = "click194";
    public static final String EVENT_HOMEPAGE_COURSE_ALLPROGRESS_PV = "click195";
    public static final String EVENT_HOMEPAGE_COURSE_ALLPROGRESS_UV = "click196";
    public static final String EVENT_HOMEPAGE_COURSE_SPORT_SENSE_COURSE_PV = "click197";
    public static final String EVENT_HOMEPAGE_COURSE_SPORT_SENSE_COURSE_UV = "click198";
    public static final String EVENT_HOMEPAGE_COURSE_SPORT_SENSE_PROGRESS_PV = "click199";
    public static final String EVENT_HOMEPAGE_COURSE_SPORT_SENSE_PROGRESS_UV = "click200";
    public static final String EVENT_HOMEPAGE_COURSE_CHILD_CHIRISMUS_COURSE_PV = "click201";
    public static final String EVENT_HOMEPAGE_COURSE_CHILD_CHIRISMUS_COURSE_UV = "click202";
    public static final String EVENT_HOMEPAGE_COURSE_CHILD_CHIRISMUS_PROGRESS_PV = "click203";
    public static final String EVENT_HOMEPAGE_COURSE_CHILD_CHIRISMUS_PROGRESS_UV = "click204";

    //慢慢看
    public static final String EVENT_SLOWLY_LIVE_PV = "click219";
    /**
     * The "慢慢看" block runs click219 to click230 as six PV/UV pairs with no other actions mixed in.
     */
    public static final String EVENT_SLOWLY_LIVE_UV = "click220";
    public static final String EVENT_SLOWLY_DIET_PV = "click221";
    public static final String EVENT_SLOWLY_DIET_UV = "click222";
    public static final String EVENT_SLOWLY_COLLECTION_PV = "click223";
    public static final String EVENT_SLOWLY_COLLECTION_UV = "click224";
    public static final String EVENT_SLOWLY_ART_PV = "click225";
    public static final String EVENT_SLOWLY_ART_UV = "click226";
    public static final String EVENT_SLOWLY_PLAY_PV = "click227";
    public static final String EVENT_SLOWLY_PLAY_UV = "click228";
    public static final String EVENT_SLOWLY_MIND_PV = "click229";
    public static final String EVENT_SLOWLY_MIND_UV = "click230";

    //看看
    public static final String EVENT_LOOK_PV = "click231";
    public static final String EVENT_LOOK_UV = "click232";
    public static final String EVENT_LOOK_SEARCH = "click233";
    public static final String EVENT_LOOK_REFRSH = "click235";


    //宝宝动作
    public static final String EVENT_MEASURE_BABY_PV = "click329";
    /**
     * Baby-measure codes click329 to click331 are followed by the growth-record codes click332 to
     * click335 below. Together they fill the range just under the author codes.
     */
    public static final String EVENT_MEASURE_BABY_UV = "click330";
    public static final String EVENT_MEASURE_BABY_RESTART = "click331";

    public static final String EVENT_GROTH_RECORD_PV = "click332";
    public static final String EVENT_GROTH_RECORD_UV = "click333";
    public static final String EVENT_GROTH_RECORD_BACK = "click334";
    public static final String EVENT_RELEASE_GROTH_RECORD = "click335";

    /**
     * The growth-milestone and vaccine codes take click323 to click328, below the measure codes
     * declared above them. Each group follows a PV, UV, BACK order.
     */
    public static final String EVENT_GROWTH_MILESTONE_PV = "click323";
    public static final String EVENT_GROWTH_MILESTONE_UV = "click324";
    public static final String EVENT_GROWTH_MILESTONE_BACK = "click325";

    public static final String EVENT_GROWTH_VACCINE_PV = "click326";
    public static final String EVENT_GROWTH_VACCINE_UV = "click327";
    public static final String EVENT_GROWTH_VACCINE_BACK = "click328";


    /**
     * The training-record codes click315 to click321 use four codes for the today, week, month and
     * all-time filters after PV, UV and back. click322 for the course detail follows right after.
     */
    public static final String EVENT_TRAIN_RECORD_PV = "click315";
    public static final String EVENT_TRAIN_RECORD_UV = "click316";
    public static final String EVENT_TRAIN_RECORD_BACK = "click317";
    public static final String EVENT_TRAIN_RECORD_TODAY = "click318";
    public static final String EVENT_TRAIN_RECORD_WEEK = "click319";
    public static final String EVENT_TRAIN_RECORD_MONTH = "click320";
    public static final String EVENT_TRAIN_RECORD_ALL = "click321";
    //训练课程详情
    public static final String EVENT_TRAIN_COURSE_DETAIL = "click322";

    //宝宝档案
    public static final String EVENT_BABYARCHIVES_PV = "click308";
    /**
     * The baby-archive codes click308 to click314 run consecutively, with a second PV/UV pair for
     * the change screen. They complete the range up to the training-record codes.
     */
    public static final String EVENT_BABYARCHIVES_UV = "click309";
    public static final String EVENT_BABYARCHIVES_BACK = "click310";
    public static final String EVENT_BABYARCHIVES_EDIT = "click311";
    public static final String EVENT_BABYARCHIVES_CHANGE_PV = "click312";
    public static final String EVENT_BABYARCHIVES_CHANGE_UV = "click313";
    public static final String EVENT_BABYARCHIVES_TODAY_SYSTEM = "click314";


    //训练类别
    public static final String EVENT_ALL_COURSE_BACK = "click268";
    /**
     * The back code click268 is declared before the PV/UV pairs click256 to click259 that open
     * this block. The seasonal course and topic codes further down fill click260 to click267,
     * ending just below it.
     */
    public static final String EVENT_ALL_COURSE_PV = "click256";
    public static final String EVENT_ALL_COURSE_UV = "click257";
    public static final String EVENT_ALL_COURSE_SEARCH_PV = "click258";
    public static final String EVENT_ALL_COURSE_SEARCH_UV = "click259";
    //宝宝月龄
    public static final String EVENT_BABY_AGE_19_21 = "click269";
    /**
     * The age brackets here cover 19 to 36 months in three-month steps, one code each from
     * click269 to click274. They do not reuse the wider home-page brackets at click206 to
     * click213.
     */
    public static final String EVENT_BABY_AGE_22_24 = "click270";
    public static final String EVENT_BABY_AGE_25_27 = "click271";
    public static final String EVENT_BABY_AGE_28_30 = "click272";
    public static final String EVENT_BABY_AGE_31_33 = "click273";
    public static final String EVENT_BABY_AGE_34_36 = "click274";
    //春季课程
    public static final String EVENT_SPRING_CODE = "click260";
    //春季专题
    public static final String EVENT_SPRING_SPECIAL = "click261";
    //进补课程
    public static final String EVENT_FEEL_CODE = "click262";
    //进补专题
    public static final String EVENT_FEEL_SPECIAL = "click263";
    //打小课程
    public static final String EVENT_STROKE_CODE = "click264";
    //打小专题
    public static final String EVENT_STROKE_SPECIAL = "click265";
    //精品课程
    public static final String EVENT_EXQUISITE_CODE = "click266";
    //精品专题
    public static final String EVENT_EXQUISITE_SPECIAL = "click267";
    //热门课程
    public static final String EVENT_HOT_CODE_REFRESH = "click277";

    /**
     * This UV code, click278, pairs by name with EVENT_LOOK_ART_PV at click111, far from it. The
     * adjacent-number PV/UV pattern is a habit in this class, not something it enforces.
     */
    public static final String EVENT_LOOK_ART_UV = "click278";
    //有趣有料
    public static final String EVENT_LOOK_PLAY_PV= "click279";
    public static final String EVENT_LOOK_PLAY_UV= "click280";
    //心理有方
    public static final String EVENT_LOOK_MIND_PV= "click281";
    public static final String EVENT_LOOK_MIND_UV= "click282";

    //首页优质精选
    //首页优质精选点击刷新
    public static final String EVENT_INDEX_GOOD_REFRSH= "click283";
    //首页进入优质精选
    public static final String EVENT_INDEX_GOOD= "click284";
    //首页进入优质精选文章列表
    public static final String EVENT_INDEX_OPTIMIZE_ESSAY= "click286";
    //首页进入优质精选更多文章
    public static final String EVENT_INDEX_MORE_ESSAY= "click287";
    //首页优质精选点击刷新
    public static final String EVENT_INDEX_OPTIMIZE_REFRESH= "click288";
    //首页精彩视频
    public static final String EVENT_INDEX_VIDEO= "click289";
    //首页进入精彩视频
    public static final String EVENT_INDEX_MORE_VIDEO= "click290";
    //首页精彩视频点击刷新
    public static final String EVENT_INDEX_VIDEO_REFRSH= "click291";
    //首页精选课程
    //首页进入更多课程
    public static final String EVENT_INDEX_MORE_COURSE= "click285";
    //更多设置关于
    public static final String EVENT_MY_SET_ABOUT= "click292";
    //我的二级页更多设置退出登录
    public static final String EVENT_MY_SET_LOGOUT= "click293";
    //视频模块---横屏页推荐
    public static final String EVENT_COURSE_DETAIL_RECOMMEND= "click294";
    //视频模块---推荐的视频页面PV
    public static final String EVENT_LOOK_VIDEO_DETAIL_PV= "click295";
    //视频模块---推荐的视频页面UV
    public static final String EVENT_LOOK_VIDEO_DETAIL_UV= "click296";
    //视频模块---视频详情返回
    public static final String EVENT_LOOK_VIDEO_DETAIL_BACK= "click297";
    //视频模块---横竖屏切换
    public static final String EVENT_LOOK_VIDEO_DETAIL_FULL= "click298";
    //视频模块---横竖屏视频全屏
    public static final String EVENT_LOOK_VIDEO_CEACAL_FULL= "click299";
    //视频模块---横竖屏切换咬中点赞
    public static final String EVENT_LOOK_VIDEO_UP= "click300";
    //视频模块---横竖屏切换暂停
    public static final String EVENT_LOOK_VIDEO_STOP= "click301";
    /**
     * This constant has no note of its own. It takes click302 inside the video-module run from
     * click294 to click307, which ends the class and borders the baby-archive range starting at
     * click308.
     */
    public static final String EVENT_LOOK_VIDEO_DOWN= "click302";
    //视频模块---点击推荐课程
    public static final String EVENT_LOOK_VIDEO_RECOMMEND= "click303";

    //视频模块---点击点赞按钮
    public static final String EVENT_LOOK_VIDEO_PRAISE= "click304";
    //视频模块---点击评论按钮
    public static final String EVENT_LOOK_VIDEO_COMMENT= "click305";
    //视频模块---点击收藏按钮
    public static final String EVENT_LOOK_VIDEO_COLLECTION= "click306";
    //视频模块---点击头像跳转作者详情
    public static final String EVENT_LOOK_VIDEO_AUTHOR= "click307";

}
