/*
 * Holds one record of text, id and URL fields plus a music list, an instrument list and a playing
 * flag, all read and written only through getters and setters. Four text fields, detail,
 * commonMistakes, precautions and step, are kept as single strings and split on CRLF into a new
 * ArrayList each time their list getter runs. Two getters replace null with an empty value,
 * instrumentNames and musicList, while every other getter returns the stored value unchanged, null
 * included. No call order is needed, since each method reads or writes only its own field.
 */
package com.calvevan.corecomponent.model.entities;

import com.calvevan.usermodule.widget.quotetextview.TextUtil;
import com.melnovia.teach.model.MusicInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Serializable covers the whole instance, so writing it with Java serialization also writes
 * musicList and instrumentDetailList, and fails with NotSerializableException if their element
 * classes are not serializable.
 */
public class SimpleCourseActBean implements Serializable {
    private String bodyPostureId;

    private String cameraPositionId;

    private String categoryId;

    private String categorySecId;

    private String categorySecTitle;

    private String categoryTitle;

    private String coverUrl;

    /**
     * Raw text kept whole; getDetailList splits a copy of it on each CRLF pair and leaves this
     * stored value unchanged.
     */
    private String detail;

    private String commonMistakes;

    private String precautions;

    private String step;

    /**
     * May stay null; getInstrumentNames reports that as an empty string.
     */
    private String instrumentNames;

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    private String groupName;

    public String getDetail() {
        return detail;
    }

    /**
     * Builds a fresh list on each call, so edits to the returned list never reach detail and two
     * calls return different list objects; for example "Stand\r\nLift" gives [Stand, Lift].
     */
    public ArrayList<String> getDetailList() {
        // When TextUtil.isEmpty reports the text empty, the split is skipped and an empty mutable
        // list is returned instead.
        if (!TextUtil.isEmpty(detail)) {
            // split takes a regex that here matches the CR LF pair literally; trailing empty
            // pieces are dropped, so "a\r\nb\r\n" gives [a, b], and text using a lone \n stays one
            // element, so "a\nb" gives a single item.
            List<String> list = Arrays.asList(getDetail().split("\r\n"));
            // Arrays.asList is a fixed-size view over the split array, so copying it into an
            // ArrayList is what lets callers add or remove items.
            return new ArrayList<>(list);
        } else {
            return new ArrayList<>();
        }

    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public String getCommonMistakes() {
        return commonMistakes;
    }

    public ArrayList<String> getCommonMistakesList() {
        // Same CRLF split and copy as getDetailList; an empty line between items is kept as an
        // empty string, so "x\r\n\r\ny" gives [x, "", y].
        if (!TextUtil.isEmpty(commonMistakes)) {
            List<String> list = Arrays.asList(commonMistakes.split("\r\n"));
            return new ArrayList<>(list);
        } else {
            return new ArrayList<>();
        }

    }

    public void setCommonMistakes(String commonMistakes) {
        this.commonMistakes = commonMistakes;
    }

    public String getPrecautions() {
        return precautions;
    }

    public ArrayList<String> getPrecautionsList() {
        // Splits precautions the same way; a string with no CRLF yields a one-element list holding
        // the whole text.
        if (!TextUtil.isEmpty(precautions)) {
            List<String> list = Arrays.asList(precautions.split("\r\n"));
            return new ArrayList<>(list);
        } else {
            return new ArrayList<>();
        }
    }

    public void setPrecautions(String precautions) {
        this.precautions = precautions;
    }

    public String getStep() {
        return step;
    }

    public ArrayList<String> getStepList() {
        // Splits step the same way; a leading CRLF keeps a leading empty element, so "\r\na" gives
        // ["", a].
        if (!TextUtil.isEmpty(step)) {
            List<String> list = Arrays.asList(step.split("\r\n"));
            return new ArrayList<>(list);
        } else {
            return new ArrayList<>();
        }

    }

    public void setStep(String step) {
        this.step = step;
    }

    public String getInstrumentNames() {
        // Returns "" for null so callers can append or check length without a null test; an unset
        // value and an explicit empty string look the same here.
        return instrumentNames == null ? "" : instrumentNames;
    }

    public void setInstrumentNames(String instrumentNames) {
        this.instrumentNames = instrumentNames;
    }

    private String contentDubbing;

    private String contentDuration;

    private String description;

    private String gifUrl;

    private String gitUrl;

    private String id;

    private String isIndependent;

    private String lowerMonth;

    private String musicIdUser;

    /**
     * Null until setMusicList runs; getMusicList hides that null from callers.
     */
    private ArrayList<MusicInfo> musicList;

    private String name;

    private String prepareDubbing;

    private String prepareDuration;

    private String subtitle;

    private String title;

    private String ubtitle;

    private String upperMonth;

    private String withDubbing;

    private String withVideo;

    private String instrumentIds;

    /**
     * No null substitution for this one: getInstrumentDetailList returns null when it was never
     * set.
     */
    private List<InstrumentDetailListBean> instrumentDetailList;

    private String duration;

    private String tips;

    private String videoUrl;

    /**
     * Plain flag, false on a new instance and changed only by setPlaying; no other field is read
     * or written with it.
     */
    private boolean playing;

    public boolean isPlaying() {
        return playing;
    }

    public void setPlaying(boolean playing) {
        this.playing = playing;
    }

    public String getBodyPostureId() {
        return bodyPostureId;
    }

    public void setBodyPostureId(String bodyPostureId) {
        this.bodyPostureId = bodyPostureId;
    }

    public String getCameraPositionId() {
        return cameraPositionId;
    }

    public void setCameraPositionId(String cameraPositionId) {
        this.cameraPositionId = cameraPositionId;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public String getCategorySecId() {
        return categorySecId;
    }

    public void setCategorySecId(String categorySecId) {
        this.categorySecId = categorySecId;
    }

    public String getCategorySecTitle() {
        return categorySecTitle;
    }

    public void setCategorySecTitle(String categorySecTitle) {
        this.categorySecTitle = categorySecTitle;
    }

    public String getCategoryTitle() {
        return categoryTitle;
    }

    public void setCategoryTitle(String categoryTitle) {
        this.categoryTitle = categoryTitle;
    }

    public String getContentDubbing() {
        return contentDubbing;
    }

    public void setContentDubbing(String contentDubbing) {
        this.contentDubbing = contentDubbing;
    }

    public String getContentDuration() {
        return contentDuration;
    }

    public void setContentDuration(String contentDuration) {
        this.contentDuration = contentDuration;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getGifUrl() {
        return gifUrl;
    }

    public void setGifUrl(String gifUrl) {
        this.gifUrl = gifUrl;
    }


    public String getIsIndependent() {
        return isIndependent;
    }

    public void setIsIndependent(String isIndependent) {
        this.isIndependent = isIndependent;
    }

    public String getLowerMonth() {
        return lowerMonth;
    }

    public void setLowerMonth(String lowerMonth) {
        this.lowerMonth = lowerMonth;
    }

    public String getMusicIdUser() {
        return musicIdUser;
    }

    public void setMusicIdUser(String musicIdUser) {
        this.musicIdUser = musicIdUser;
    }

    public ArrayList<MusicInfo> getMusicList() {
        // The empty list made for a null field is not stored, so adding to it leaves the bean
        // unchanged; once a list is set, that same list is returned and edits to it show in the
        // bean.
        return musicList == null ? new ArrayList<>() : musicList;
    }

    public void setMusicList(ArrayList<MusicInfo> musicList) {
        // Stores the caller's list reference without copying, so later changes the caller makes to
        // it appear through getMusicList.
        this.musicList = musicList;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPrepareDubbing() {
        return prepareDubbing;
    }

    public void setPrepareDubbing(String prepareDubbing) {
        this.prepareDubbing = prepareDubbing;
    }

    public String getPrepareDuration() {
        return prepareDuration;
    }

    public void setPrepareDuration(String prepareDuration) {
        this.prepareDuration = prepareDuration;
    }

    public String getUbtitle() {
        return ubtitle;
    }

    public void setUbtitle(String ubtitle) {
        this.ubtitle = ubtitle;
    }

    public String getTips() {
        return tips;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    public String getUpperMonth() {
        return upperMonth;
    }

    public void setUpperMonth(String upperMonth) {
        this.upperMonth = upperMonth;
    }

    public String getWithDubbing() {
        return withDubbing;
    }

    public void setWithDubbing(String withDubbing) {
        this.withDubbing = withDubbing;
    }

    public String getWithVideo() {
        return withVideo;
    }

    public void setWithVideo(String withVideo) {
        this.withVideo = withVideo;
    }

    public String getInstrumentIds() {
        return instrumentIds;
    }

    public void setInstrumentIds(String instrumentIds) {
        this.instrumentIds = instrumentIds;
    }

    public List<InstrumentDetailListBean> getInstrumentDetailList() {
        return instrumentDetailList;
    }

    public void setInstrumentDetailList(List<InstrumentDetailListBean> instrumentDetailList) {
        this.instrumentDetailList = instrumentDetailList;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getGitUrl() {
        return gitUrl;
    }

    public void setGitUrl(String gitUrl) {
        this.gitUrl = gitUrl;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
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

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }
}
