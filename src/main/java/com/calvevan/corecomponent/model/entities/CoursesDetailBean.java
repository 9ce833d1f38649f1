/*
 * Holds one course's detail record and reshapes parts of it for display and sharing. Description,
 * training purpose and tips are split on CRLF into line lists. The sub-course getter drops entries
 * without a video address from the held list itself. The act-group getter flattens groups into one
 * list, with a header bean before each group's acts. Two builders make share objects from the
 * title, cover, description image and relationType. Because the class implements Serializable, any
 * non-null field whose type is not Serializable would make serialization of the whole object fail.
 */
package com.calvevan.corecomponent.model.entities;

import android.text.TextUtils;

import com.calvevan.usermodule.widget.quotetextview.TextUtil;
import com.melnovia.teach.constant.TeachConstant;
import com.melnovia.teach.model.CourseCommentBean;
import com.melnovia.teach.model.GameCourseBean;
import com.melnovia.teach.model.GoodsBean;
import com.melnovia.teach.model.MusicInfo;
import com.melnovia.teach.model.ShareImageBean;
import com.melnovia.teach.model.SimpleCourseSub;
import com.melnovia.teach.model.TrainPlanCourseBean;
import com.melnovia.teach.utils.share.ShareBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CoursesDetailBean implements Serializable {

    private TrainPlanCourseBean.UserinfoBean userinfo;
    /**
     * Kept separately from goods below; each has its own getter and setter, and nothing in this
     * class links the two.
     */
    private GoodsBean goodsVM;

    /**
     * Kept as an int, not a boolean; no logic in this class reads it beyond the plain getter.
     */
    private int isAllNullCourseSubVideoUrl;     //是否每个视频地址都是空
    /**
     * Source list for getMmCourseSubActGroupCourseList, which iterates it directly, so it must be
     * set before that call.
     */
    private List<MmCourseSubActGroupV0List> mmCourseSubActGroupVOList;

    private String authorName;
    private int categoryId;
    private String categoryTitle;       //课程类别名称
    /**
     * This and the other counts are held as strings as received, so a caller must parse them
     * before doing arithmetic.
     */
    private String commentCnt;          //评论数量
    private String courseSubCnt;
    private String courseSubIds;      //子课程ids
    private String courseOutline;  //大纲
    private String coverUrl;          //封面图片地址
    private String describeImageUrl; //描述图片地址
    private String description;      //课程描述
    private String favorityCnt;
    private String contentCnt;
    /**
     * Stored as an int, but getId hands it out as a String.
     */
    private int id;
    private List<InstrumentDetailListBean> instrumentDetailList; //乐器
    private String instrumentIds;
    private String instrumentNames;
    /**
     * Raw int flag; only the praise flag below gets a boolean view.
     */
    private int isFavority;             //课程是否收藏
    private int isPraise;               //课程是否赞
    private String learnCnt;            //课程学习人数
    private String praiseCnt;           //课程赞的个数
    private List<SimpleCourseSub> simpleCourseSubList;
    private String subtitle;
    private String title;
    private String shareCnt;
    private String ageText;
    private String lowerMonth;    //最小月龄
    private String upperMonth;           //最大月龄
    private int relationType;
    private String trainingPurpose;  //训练目标
    private String tips; //训练小贴士
    private GoodsBean goods;
    private int nowNum;
    private String musicIdUser;
    private List<MusicInfo> musicList;
    private String duration;

    private List<GameCourseBean> mmCourseStepVOList;
    /**
     * Declared as ArrayList rather than List, so the setter only accepts an ArrayList.
     */
    private ArrayList<CourseCommentBean>    mmSportTagRelationList;     //标签
    private String previewCoverUrl;    //课程预览图片

    public String getAgeText() {
        return ageText;
    }

    public void setAgeText(String ageText) {
        this.ageText = ageText;
    }

    public ArrayList<CourseCommentBean> getMmSportTagRelationList() {
        return mmSportTagRelationList;
    }

    public void setMmSportTagRelationList(ArrayList<CourseCommentBean> mmSportTagRelationList) {
        this.mmSportTagRelationList = mmSportTagRelationList;
    }

    /**
     * Splits on "\r\n" only, so text with bare "\n" breaks stays one element; for example
     * "a\r\n\r\nb" gives ["a","","b"], and a trailing "\r\n" adds nothing because split drops
     * trailing empty strings. Arrays.asList is fixed-size, so the result is copied into a new
     * ArrayList that callers may change. It reads the field, not getDescription, and returns a new
     * empty list when the text is empty.
     */
    public ArrayList<String> getDescriptionList() {
        if (!TextUtil.isEmpty(description)){
            List<String> newStringList = Arrays.asList(description.split("\r\n"));
            ArrayList<String> list= new ArrayList<>(newStringList);
            return list;
        } else {
            return new ArrayList<>();
        }
    }

    /**
     * Same CRLF split as getDescriptionList, applied to the training purpose text; an empty value
     * yields a new empty list.
     */
    public ArrayList<String> getTrainingPurposeList() {
        if (!TextUtil.isEmpty(trainingPurpose)){
            List<String> newStringList = Arrays.asList(trainingPurpose.split("\r\n"));
            ArrayList<String> list= new ArrayList<>(newStringList);
            return list;
        } else {
            return new ArrayList<>();
        }
    }

    /**
     * Reads the tips field directly, so empty tips give an empty list here, not the "无"
     * placeholder that getTips substitutes.
     */
    public ArrayList<String> getTipsList() {
        if (!TextUtil.isEmpty(tips)){
            List<String> newStringList = Arrays.asList(tips.split("\r\n"));
            ArrayList<String> list= new ArrayList<>(newStringList);
            return list;
        } else {
            return new ArrayList<>();
        }
    }

    public GoodsBean getGoodsVM() {
        return goodsVM;
    }

    public void setGoodsVM(GoodsBean goodsVM) {
        this.goodsVM = goodsVM;
    }

    public int getRelationType() {
        return relationType;
    }

    public void setRelationType(int relationType) {
        this.relationType = relationType;
    }
    public List<GameCourseBean> getMmCourseStepVOList() {
        return mmCourseStepVOList;
    }
    public void setMmCourseStepVOList(List<GameCourseBean> mmCourseStepVOList) {
        this.mmCourseStepVOList = mmCourseStepVOList;
    }
    public String getInstrumentNames() {
        return instrumentNames;
    }

    public void setInstrumentNames(String instrumentNames) {
        this.instrumentNames = instrumentNames;
    }

    public String getCategoryTitle() {
        return categoryTitle;
    }

    public void setCategoryTitle(String categoryTitle) {
        this.categoryTitle = categoryTitle;
    }
    public String getPreviewCoverUrl() {
        return previewCoverUrl;
    }

    public void setPreviewCoverUrl(String previewCoverUrl) {
        this.previewCoverUrl = previewCoverUrl;
    }
    public String getContentCnt() {
        return contentCnt;
    }

    public void setContentCnt(String contentCnt) {
        this.contentCnt = contentCnt;
    }

    public String getCourseOutline() {
        return courseOutline;
    }

    public void setCourseOutline(String courseOutline) {
        this.courseOutline = courseOutline;
    }

    public String getDescription() {

        // A null description becomes "" only through this getter; getDescriptionList and the share
        // builders read the field itself.
        return description == null ? "" : description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getMusicIdUser() {
        return musicIdUser;
    }

    public void setMusicIdUser(String musicIdUser) {
        this.musicIdUser = musicIdUser;
    }

    public List<MusicInfo> getMusicList() {
        return musicList;
    }

    public void setMusicList(List<MusicInfo> musicList) {
        this.musicList = musicList;
    }

    public String getTrainingPurpose() {
        return trainingPurpose;
    }

    public void setTrainingPurpose(String trainingPurpose) {
        this.trainingPurpose = trainingPurpose;
    }

    public String getTips() {
        // Null or zero-length tips are replaced by the placeholder "无", so this getter never
        // returns null or "".
        return tips != null && tips.length() != 0 ? tips : "无";
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    public TrainPlanCourseBean.UserinfoBean getUserinfo() {
        return userinfo;
    }

    public void setUserinfo(TrainPlanCourseBean.UserinfoBean userinfo) {
        this.userinfo = userinfo;
    }

    public GoodsBean getGoods() {
        return goods;
    }

    public void setGoods(GoodsBean goods) {
        this.goods = goods;
    }

    public int getNowNum() {
        return nowNum;
    }

    public void setNowNum(int nowNum) {
        this.nowNum = nowNum;
    }

    public boolean isPraise() {
        // Any nonzero value counts as praised, so 1, 2 or -1 all return true; getIsPraise still
        // exposes the raw int.
        return !(isPraise == 0);
    }

    public String getAuthorName() {
        return authorName;
    }

    public void setAuthorName(String authorName) {
        this.authorName = authorName;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public String getCommentCnt() {
        return commentCnt;
    }

    public void setCommentCnt(String commentCnt) {
        this.commentCnt = commentCnt;
    }

    public String getCourseSubCnt() {
        return courseSubCnt;
    }

    public void setCourseSubCnt(String courseSubCnt) {
        this.courseSubCnt = courseSubCnt;
    }

    public String getCourseSubIds() {
        return courseSubIds;
    }

    public void setCourseSubIds(String courseSubIds) {
        this.courseSubIds = courseSubIds;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public String getDescribeImageUrl() {
        return describeImageUrl;
    }

    public void setDescribeImageUrl(String describeImageUrl) {
        this.describeImageUrl = describeImageUrl;
    }

    public String getFavorityCnt() {
        return favorityCnt;
    }

    public void setFavorityCnt(String favorityCnt) {
        this.favorityCnt = favorityCnt;
    }

    public String getId() {
        // The int is converted to its decimal string, so an id that was never set comes back as
        // "0".
        return id + "";
    }

    public void setId(int id) {
        this.id = id;
    }

    public List<InstrumentDetailListBean> getInstrumentDetailList() {
        return instrumentDetailList;
    }

    public void setInstrumentDetailList(List<InstrumentDetailListBean> instrumentDetailList) {
        this.instrumentDetailList = instrumentDetailList;
    }

    public String getInstrumentIds() {
        return instrumentIds;
    }

    public void setInstrumentIds(String instrumentIds) {
        this.instrumentIds = instrumentIds;
    }

    public int getIsFavority() {
        return isFavority;
    }

    public void setIsFavority(int isFavority) {
        this.isFavority = isFavority;
    }

    public int getIsPraise() {
        return isPraise;
    }

    public void setIsPraise(int isPraise) {
        this.isPraise = isPraise;
    }

    public String getLearnCnt() {
        return learnCnt;
    }

    public void setLearnCnt(String learnCnt) {
        this.learnCnt = learnCnt;
    }

    public String getLowerMonth() {
        return lowerMonth;
    }

    public void setLowerMonth(String lowerMonth) {
        this.lowerMonth = lowerMonth;
    }

    public String getPraiseCnt() {
        return praiseCnt;
    }

    public void setPraiseCnt(String praiseCnt) {
        this.praiseCnt = praiseCnt;
    }

    public String getShareCnt() {
        return shareCnt;
    }

    public void setShareCnt(String shareCnt) {
        this.shareCnt = shareCnt;
    }

    //去掉没有视频地址的子课程
    public List<SimpleCourseSub> getSimpleCourseSubList() {
        // Mutates the held list in place, so every later call and every holder of the same
        // reference sees the shortened list; the list must therefore support remove. A null or
        // empty list is returned as is.
        if (simpleCourseSubList != null && simpleCourseSubList.size() > 0) {
            for (int i = 0; i < simpleCourseSubList.size(); i++) {
                SimpleCourseSub value = simpleCourseSubList.get(i);
                // TextUtils.isEmpty treats both null and "" as empty, so both kinds of entry are
                // removed.
                if (TextUtils.isEmpty(value.getVideoUrl())) {
                    // remove(value) takes out the first element equal to value. The decrement then
                    // keeps the index on the element that shifted into this slot. With [A(""),
                    // B("")], i=0 removes A, i goes to -1 and then back to 0, and B is checked and
                    // removed; without the decrement B would be skipped.
                    simpleCourseSubList.remove(value);
                    i--;
                }
            }
        }
        // Returns the same list object, not a copy, and may be null.
        return simpleCourseSubList;
    }

    public void setSimpleCourseSubList(List<SimpleCourseSub> simpleCourseSubList) {
        this.simpleCourseSubList = simpleCourseSubList;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUpperMonth() {
        return upperMonth;
    }

    public void setUpperMonth(String upperMonth) {
        this.upperMonth = upperMonth;
    }

    public int getIsAllNullCourseSubVideoUrl () {
        return isAllNullCourseSubVideoUrl;
    }

    public void setIsAllNullCourseSubVideoUrl (int isAllNullCourseSubVideoUrl) {
        this.isAllNullCourseSubVideoUrl = isAllNullCourseSubVideoUrl;
    }

    public List<MmCourseSubActGroupV0List> getMmCourseSubActGroupVOList() {

        return mmCourseSubActGroupVOList;
    }

    /**
     * Builds a new flat list on each call. For every group it adds a SimpleCourseActBean that has
     * only its group name set, as a header, followed by that group's acts. For example, G1 with
     * [a, b] and G2 with a null act list gives [header G1, a, b, header G2]. A null or empty group
     * name becomes a single space " ", so the header still carries a non-empty name.
     */
    public ArrayList<SimpleCourseActBean> getMmCourseSubActGroupCourseList() {
        ArrayList<SimpleCourseActBean> mmCourseSubActList = new ArrayList<>();
        for (int i = 0; i < mmCourseSubActGroupVOList.size(); i ++) {
            MmCourseSubActGroupV0List group = mmCourseSubActGroupVOList.get(i);
            SimpleCourseActBean bean = new SimpleCourseActBean();
            String groupName = group.getGroupName();
            bean.setGroupName((TextUtil.isEmpty(groupName)) ? " " : (groupName));
            mmCourseSubActList.add(bean);
            // Groups without an act list still get their header, but contribute no further
            // entries.
            if (group.getMmCourseActVOList() != null) {
                mmCourseSubActList.addAll(group.getMmCourseActVOList());
            }

        }

        return mmCourseSubActList;
    }

    public void setMmCourseSubActGroupVOList(List<MmCourseSubActGroupV0List> mmCourseSubActGroupVOList) {
        this.mmCourseSubActGroupVOList = mmCourseSubActGroupVOList;
    }

    /**
     * Wraps the description image address in an img tag after two stylesheet links, and passes the
     * title, id and cover address alongside. String concatenation turns a null describeImageUrl
     * into the text "null" inside the src attribute.
     */
    public ShareImageBean getShareImageBean() {
        return new ShareImageBean(getTitle(), "", "", -1,
                "<head><link rel=\"stylesheet\" type=\"text/css\" href=\"https://www.course-share.example/static/iframe.css\"></head>\n" +
                        "<link rel=\"stylesheet\" type=\"text/css\" href=\"https://www.course-share.example/static/iframe.css\"/>\n" +
                        "<p>\n" +
                        "\t<img src=\"" + describeImageUrl + "\"/>\n</p>",
                id,
                coverUrl, "");
    }

    /**
     * Icon and text are fixed. The title embeds the course title in a fixed sentence, or uses a
     * fixed fallback sentence when the title is empty.
     */
    public ShareBean getShareWebBean(String courseId) {
        ShareBean shareBean = new ShareBean();

        shareBean.setImageUrl(TeachConstant.INSTANCE.getICON_URL());
        shareBean.setText("你的随身早教专家");
        if (!TextUtil.isEmpty(getTitle())) {
            StringBuilder stringBuilder = new StringBuilder().append("5分钟，和宝宝一起学习[").append(getTitle()).append("],与宝宝共同成长！");
            shareBean.setTitle(stringBuilder.toString());
        } else {
            shareBean.setTitle("启明学堂,育儿路上，陪伴成长，不一样的早教课程！");
        }
        // relationType 8 or 9 selects the class-package share route, and any other value selects
        // the course-details route. The courseId argument, not this object's id, is appended as
        // the id parameter; for example, type 9 with "42" ends in shareClassPackage?id=42.
        shareBean.setActionUrl("https://www.course-share.example/h5/dist/#/" + (relationType == 8||relationType == 9 ? "shareClassPackage?id="  : "CourseDetails?id=") + courseId);
        return shareBean;
    }
}
