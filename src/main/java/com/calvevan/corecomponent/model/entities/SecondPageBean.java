/*
 * Holds one home-page list item with a wide set of course attributes: ids, titles, covers, a month
 * range, counts, approval and shelf data, flags and timestamps. Each field has a plain getter and
 * setter, and no logic links one field to another. Many fields are typed Object, so they take
 * whatever is set, and a reader must check for null and the type before casting. int and long
 * fields default to 0, and String and Object fields default to null. The class is Serializable
 * with no explicit serialVersionUID. Serialization succeeds only if every non-null Object field
 * holds a serializable value.
 */
package com.calvevan.corecomponent.model.entities;

import java.io.Serializable;

/**
 * 首页列表
 */
public class SecondPageBean implements Serializable {

    /**
     * Fields are declared sorted by name, but the accessors below follow a different order, so
     * find an accessor by name rather than by position.
     */
    private int accomplish;
    /**
     * approvalBy is an int while createBy is a String, so comparing the two needs a conversion on
     * one side.
     */
    private int approvalBy;
    private String approvalOpinion;
    private int approvalStatus;
    /**
     * The time fields typed long can hold values beyond int range; the code does not say what unit
     * they carry.
     */
    private long approvalTime;
    /**
     * Object-typed like many fields here: the declared type gives no hint of the value's shape.
     * Every use needs an instanceof check or a cast, and a wrong cast throws ClassCastException at
     * run time.
     */
    private Object authorName;
    private Object bodyPostureId;
    private Object cameraPositionId;
    private int categoryId;
    private int categorySecId;
    private Object categorySecTitle;
    private Object categoryTitle;
    private String column;
    /**
     * commentCnt and contentCnt are Object while courseActCnt and learnCnt are int, so only the
     * int counts can be used directly in arithmetic.
     */
    private Object commentCnt;
    private Object contentCnt;
    private int courseActCnt;
    /**
     * Holds the act ids together in one String next to the int count in courseActCnt; nothing here
     * keeps the two in step.
     */
    private String courseActIds;
    private Object courseOutline;
    private int courseSubId;
    private String coverUrl;
    private String createBy;
    /**
     * createTime, updateTime and approvalTime are long, but upperShelfTime is a String and
     * lowerShelfTime is an Object. The shelf times therefore need different handling from the
     * other timestamps.
     */
    private long createTime;
    private Object description;
    private Object duration;
    private int enabled;
    private Object goodsVM;
    /**
     * id is an int here, while MyCoursePkgBean and SearchResultCourseBean keep id as a String, so
     * mapping between those beans needs a conversion.
     */
    private int id;
    private Object ids;
    private Object instrumentDetailList;
    private Object instrumentIds;
    private Object instrumentNames;
    /**
     * Flag-like fields such as isFavority, isIndependent, enabled, withVideo and withDubbing are
     * ints, not booleans, and read 0 until set; the class gives their values no meaning.
     */
    private int isFavority;
    private int isIndependent;
    private int learnCnt;
    /**
     * int month bounds that default to 0; nothing checks that lowerMonth does not exceed
     * upperMonth.
     */
    private int lowerMonth;
    private Object lowerShelfTime;
    /**
     * These list-like fields are Object rather than typed Lists, so iterating them needs a cast to
     * the expected collection type first.
     */
    private Object mmCourseSubActGroupVOList;
    private Object mmCourseSubList;
    private int monthWeek;
    private int musicId;
    private Object musicIdUser;
    private Object musicList;
    private String name;
    private int ordinal;
    /**
     * page, rows and pageParameter are Object and only stored here; the class has no paging logic
     * of its own.
     */
    private Object page;
    private Object pageParameter;
    private String previewCoverUrl;
    private int propertyId;
    private int relationType;
    private Object remarks;
    private int review;
    private Object rows;
    private int schedule;
    private int selected;
    private Object simpleCourseActList;
    private int statusId;
    private Object subOrder;
    private String subtitle;
    private Object tips;
    private String title;
    private Object trainingPurpose;
    private Object typeId;
    private long updateTime;
    private int upperMonth;
    /**
     * A String, unlike lowerShelfTime which is an Object, so the two shelf times cannot be handled
     * the same way without conversion.
     */
    private String upperShelfTime;
    private Object userInfo;
    /**
     * An int, unlike duration which is an Object; these are separate fields, and nothing here
     * derives one from the other.
     */
    private int videoDuration;
    private Object videoUrl;
    private int withDubbing;
    private int withVideo;

    /**
     * Each getter returns the stored value or reference unchanged, and each setter replaces it
     * with no checks, so null and any int value are accepted.
     */
    public int getCourseSubId() {
        return courseSubId;
    }

    public void setCourseSubId(int courseSubId) {
        this.courseSubId = courseSubId;
    }

    public int getRelationType() {
        return relationType;
    }

    public void setRelationType(int relationType) {
        this.relationType = relationType;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * Returns Object, so typeId may hold a number, a string or null, depending on what was set.
     */
    public Object getTypeId() {
        return typeId;
    }

    public void setTypeId(Object typeId) {
        this.typeId = typeId;
    }

    public int getPropertyId() {
        return propertyId;
    }

    public void setPropertyId(int propertyId) {
        this.propertyId = propertyId;
    }

    public int getMusicId() {
        return musicId;
    }

    public void setMusicId(int musicId) {
        this.musicId = musicId;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public int getCategorySecId() {
        return categorySecId;
    }

    public void setCategorySecId(int categorySecId) {
        this.categorySecId = categorySecId;
    }

    public Object getInstrumentIds() {
        return instrumentIds;
    }

    public void setInstrumentIds(Object instrumentIds) {
        this.instrumentIds = instrumentIds;
    }

    public String getCourseActIds() {
        return courseActIds;
    }

    public void setCourseActIds(String courseActIds) {
        this.courseActIds = courseActIds;
    }

    public int getCourseActCnt() {
        return courseActCnt;
    }

    public void setCourseActCnt(int courseActCnt) {
        this.courseActCnt = courseActCnt;
    }

    public int getStatusId() {
        return statusId;
    }

    public void setStatusId(int statusId) {
        this.statusId = statusId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public int getLowerMonth() {
        return lowerMonth;
    }

    public void setLowerMonth(int lowerMonth) {
        this.lowerMonth = lowerMonth;
    }

    public int getUpperMonth() {
        return upperMonth;
    }

    public void setUpperMonth(int upperMonth) {
        this.upperMonth = upperMonth;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public String getPreviewCoverUrl() {
        return previewCoverUrl;
    }

    public void setPreviewCoverUrl(String previewCoverUrl) {
        this.previewCoverUrl = previewCoverUrl;
    }

    /**
     * An Object, while coverUrl and previewCoverUrl are Strings; a caller that needs a URL string
     * must check and cast.
     */
    public Object getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(Object videoUrl) {
        this.videoUrl = videoUrl;
    }

    public int getVideoDuration() {
        return videoDuration;
    }

    public void setVideoDuration(int videoDuration) {
        this.videoDuration = videoDuration;
    }

    public Object getTrainingPurpose() {
        return trainingPurpose;
    }

    public void setTrainingPurpose(Object trainingPurpose) {
        this.trainingPurpose = trainingPurpose;
    }

    public Object getTips() {
        return tips;
    }

    public void setTips(Object tips) {
        this.tips = tips;
    }

    public Object getDescription() {
        return description;
    }

    public void setDescription(Object description) {
        this.description = description;
    }

    public Object getCourseOutline() {
        return courseOutline;
    }

    public void setCourseOutline(Object courseOutline) {
        this.courseOutline = courseOutline;
    }

    public Object getRemarks() {
        return remarks;
    }

    public void setRemarks(Object remarks) {
        this.remarks = remarks;
    }

    public String getCreateBy() {
        return createBy;
    }

    public void setCreateBy(String createBy) {
        this.createBy = createBy;
    }

    /**
     * The long passes through unchanged; no unit conversion or clamping happens here.
     */
    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public int getEnabled() {
        return enabled;
    }

    public void setEnabled(int enabled) {
        this.enabled = enabled;
    }

    public int getReview() {
        return review;
    }

    public void setReview(int review) {
        this.review = review;
    }

    public int getApprovalStatus() {
        return approvalStatus;
    }

    public void setApprovalStatus(int approvalStatus) {
        this.approvalStatus = approvalStatus;
    }

    public String getApprovalOpinion() {
        return approvalOpinion;
    }

    public void setApprovalOpinion(String approvalOpinion) {
        this.approvalOpinion = approvalOpinion;
    }

    public int getApprovalBy() {
        return approvalBy;
    }

    public void setApprovalBy(int approvalBy) {
        this.approvalBy = approvalBy;
    }

    public long getApprovalTime() {
        return approvalTime;
    }

    public void setApprovalTime(long approvalTime) {
        this.approvalTime = approvalTime;
    }

    public int getOrdinal() {
        return ordinal;
    }

    public void setOrdinal(int ordinal) {
        this.ordinal = ordinal;
    }

    public int getSchedule() {
        return schedule;
    }

    public void setSchedule(int schedule) {
        this.schedule = schedule;
    }

    public int getMonthWeek() {
        return monthWeek;
    }

    public void setMonthWeek(int monthWeek) {
        this.monthWeek = monthWeek;
    }

    public Object getCameraPositionId() {
        return cameraPositionId;
    }

    public void setCameraPositionId(Object cameraPositionId) {
        this.cameraPositionId = cameraPositionId;
    }

    public Object getBodyPostureId() {
        return bodyPostureId;
    }

    public void setBodyPostureId(Object bodyPostureId) {
        this.bodyPostureId = bodyPostureId;
    }

    public int getWithVideo() {
        return withVideo;
    }

    public void setWithVideo(int withVideo) {
        this.withVideo = withVideo;
    }

    public int getWithDubbing() {
        return withDubbing;
    }

    public void setWithDubbing(int withDubbing) {
        this.withDubbing = withDubbing;
    }

    public int getIsIndependent() {
        return isIndependent;
    }

    public void setIsIndependent(int isIndependent) {
        this.isIndependent = isIndependent;
    }

    public int getLearnCnt() {
        return learnCnt;
    }

    public void setLearnCnt(int learnCnt) {
        this.learnCnt = learnCnt;
    }

    public int getSelected() {
        return selected;
    }

    public void setSelected(int selected) {
        this.selected = selected;
    }

    public String getUpperShelfTime() {
        return upperShelfTime;
    }

    public void setUpperShelfTime(String upperShelfTime) {
        this.upperShelfTime = upperShelfTime;
    }

    public Object getLowerShelfTime() {
        return lowerShelfTime;
    }

    public void setLowerShelfTime(Object lowerShelfTime) {
        this.lowerShelfTime = lowerShelfTime;
    }

    public Object getIds() {
        return ids;
    }

    public void setIds(Object ids) {
        this.ids = ids;
    }

    /**
     * The paging accessors only store and return the value; nothing reads them inside this class.
     */
    public Object getPage() {
        return page;
    }

    public void setPage(Object page) {
        this.page = page;
    }

    public Object getRows() {
        return rows;
    }

    public void setRows(Object rows) {
        this.rows = rows;
    }

    public Object getPageParameter() {
        return pageParameter;
    }

    public void setPageParameter(Object pageParameter) {
        this.pageParameter = pageParameter;
    }

    public String getColumn() {
        return column;
    }

    public void setColumn(String column) {
        this.column = column;
    }

    public Object getCategoryTitle() {
        return categoryTitle;
    }

    public void setCategoryTitle(Object categoryTitle) {
        this.categoryTitle = categoryTitle;
    }

    public Object getCommentCnt() {
        return commentCnt;
    }

    public void setCommentCnt(Object commentCnt) {
        this.commentCnt = commentCnt;
    }

    public Object getContentCnt() {
        return contentCnt;
    }

    public void setContentCnt(Object contentCnt) {
        this.contentCnt = contentCnt;
    }

    public Object getDuration() {
        return duration;
    }

    public void setDuration(Object duration) {
        this.duration = duration;
    }

    public Object getInstrumentDetailList() {
        return instrumentDetailList;
    }

    public void setInstrumentDetailList(Object instrumentDetailList) {
        this.instrumentDetailList = instrumentDetailList;
    }

    public Object getInstrumentNames() {
        return instrumentNames;
    }

    public void setInstrumentNames(Object instrumentNames) {
        this.instrumentNames = instrumentNames;
    }

    public int getIsFavority() {
        return isFavority;
    }

    public void setIsFavority(int isFavority) {
        this.isFavority = isFavority;
    }

    public Object getMusicIdUser() {
        return musicIdUser;
    }

    public void setMusicIdUser(Object musicIdUser) {
        this.musicIdUser = musicIdUser;
    }

    public Object getMusicList() {
        return musicList;
    }

    public void setMusicList(Object musicList) {
        this.musicList = musicList;
    }

    public Object getSimpleCourseActList() {
        return simpleCourseActList;
    }

    public void setSimpleCourseActList(Object simpleCourseActList) {
        this.simpleCourseActList = simpleCourseActList;
    }

    public Object getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(Object userInfo) {
        this.userInfo = userInfo;
    }

    public Object getGoodsVM() {
        return goodsVM;
    }

    public void setGoodsVM(Object goodsVM) {
        this.goodsVM = goodsVM;
    }

    public Object getAuthorName() {
        return authorName;
    }

    public void setAuthorName(Object authorName) {
        this.authorName = authorName;
    }

    public Object getSubOrder() {
        return subOrder;
    }

    public void setSubOrder(Object subOrder) {
        this.subOrder = subOrder;
    }

    /**
     * accomplish is an int that reads 0 until set; the class assigns no meaning to its values.
     */
    public int getAccomplish() {
        return accomplish;
    }

    public void setAccomplish(int accomplish) {
        this.accomplish = accomplish;
    }

    public Object getCategorySecTitle() {
        return categorySecTitle;
    }

    public void setCategorySecTitle(Object categorySecTitle) {
        this.categorySecTitle = categorySecTitle;
    }

    /**
     * Both return a raw Object; cast to the expected list type before use, or a wrong guess throws
     * ClassCastException.
     */
    public Object getMmCourseSubList() {
        return mmCourseSubList;
    }

    public void setMmCourseSubList(Object mmCourseSubList) {
        this.mmCourseSubList = mmCourseSubList;
    }

    public Object getMmCourseSubActGroupVOList() {
        return mmCourseSubActGroupVOList;
    }

    public void setMmCourseSubActGroupVOList(Object mmCourseSubActGroupVOList) {
        this.mmCourseSubActGroupVOList = mmCourseSubActGroupVOList;
    }
}
