/*
 * Drives a course package detail screen. Detail, favourites, comments, praise, music and account
 * requests each run on an IO thread and report to the view on the main thread. Comment paging is
 * tracked in fields: a refresh resets to page 1, load-more moves forward, a short or empty page
 * marks the last page, and a failed later page steps back. A MusicInfo posted on the RxBus
 * music-change tag, or the first entry of the course music list, becomes the current music.
 * unSubscribe releases registered subscriptions and unregisters the bus stream.
 */
package com.calvevan.usermodule.ui.coursedetail;

import com.calvevan.corecomponent.base.baserx.RxBus;
import com.calvevan.corecomponent.base.presenter.RxPresenter;
import com.calvevan.corecomponent.model.entities.CoursesDetailBean;
import com.calvevan.corecomponent.model.entities.MusicBean;
import com.melnovia.teach.data.net.ServerApi;
import com.melnovia.teach.model.LoginBean;
import com.melnovia.teach.model.MusicInfo;
import com.melnovia.teach.model.NewCommentBean;
import com.melnovia.teach.model.NewCommentListBean;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import com.calvevan.corecomponent.constants.EventConstant;

public class CoursePkgDetailPresenter extends RxPresenter<CoursePkgDetailContract.View> implements CoursePkgDetailContract.Presenter {

    /**
     * Read by the comment list, praise, unpraise, add-comment and music requests, so setCourseId
     * must run first. The detail request takes its id as an argument and does not set this field.
     */
    private String courseId;

    /**
     * Number of requests started by add and not yet ended by reduce. Each counted request raises
     * it before subscribing, and its success or error callback lowers it first; getAccountInfo is
     * not counted.
     */
    private int count = 0;

    //当前播放资源
    private MusicInfo playMusicInfo;
    /**
     * Kept so unSubscribe can unregister this exact stream from the bus under the music-change
     * tag; set to null afterwards.
     */
    private Observable<Object> musicObservable;

    //评论相关
    private int currentCommentPageIndex = 1, maxCommentPage = Integer.MAX_VALUE;
    //点赞相关
    private int currentPraisePageIndex = 1, maxPraisePage = Integer.MAX_VALUE;

    public CoursePkgDetailPresenter(CoursePkgDetailContract.View view) {
        super();
        // attachView runs before initEvent, so the view is attached before the bus subscription
        // exists.
        attachView(view);
        initEvent();
    }

    private void add() {
        synchronized (this) {
            synchronized (this) {
                ++count;
            }
        }
    }

    private void reduce() {
        synchronized (this) {
            synchronized (this) {
                --count;
            }
            doComplete();
        }
    }

    private boolean isComplete() {
        return count == 0;
    }

    /**
     * Builds a new presenter with the given view on every call; no instance is cached.
     */
    public static CoursePkgDetailPresenter getInstance(CoursePkgDetailContract.View view) {
        return new CoursePkgDetailPresenter(view);
    }

    private void initEvent() {
        musicObservable = RxBus.getInstance().register(EventConstant.TAG_COURSE_MUSIC_SELECT_CHANGE);

        musicObservable.subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object obj) throws Exception {
                // Events that are null or are not a MusicInfo are ignored and leave playMusicInfo
                // as it was.
                if (null != obj && obj instanceof MusicInfo) {
                    playMusicInfo = (MusicInfo) obj;
                    mView.showMusicInfoView(playMusicInfo);
                }
            }
        });
    }

    @Override
    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    @Override
    public void rq_CoursesPkgdetail(String courseId) {
        add();
        // Registered with addSubscription, so unSubscribe disposes it. The detail is always passed
        // to the view with type 0.
        addSubscription(ServerApi.INSTANCE.obtain()
                .coursePkgetail(courseId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<CoursesDetailBean>() {
                    @Override
                    public void accept(CoursesDetailBean coursesDetailBean) throws Exception {
                        reduce();
                        mView.showCourseDetailSuccess(coursesDetailBean,0);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        reduce();
                        mView.requestFail();
                    }
                }));
    }

    @Override
    public void requestAddFavority(String id, final String classifyId) {
        add();
        ServerApi.INSTANCE.obtain()
                .addUserFavority(id,classifyId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action() {
                    @Override
                    public void run() throws Exception {
                        reduce();
                        // On success the classify id is posted under the collect tag before the
                        // view is told; the error path posts nothing.
                        RxBus.getInstance().post(EventConstant.OB_collect, classifyId);
                        mView.showAddFavority();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        reduce();
                        mView.requestFail();
                    }
                });
    }

    @Override
    public void requestDeleteFavority(String id, final String classifyId) {
        add();
        ServerApi.INSTANCE.obtain()
                .removeUserFavority(id, classifyId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action() {
                    @Override
                    public void run() throws Exception {
                        reduce();
                        // Removal posts the same collect tag and classify id as adding does, so
                        // listeners see the same event for both.
                        RxBus.getInstance().post(EventConstant.OB_collect, classifyId);
                        mView.showDeleteFavority();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        reduce();
                        mView.requestFail();
                    }
                });
    }

    @Override
    public void requestRefreshCommentList() {
        // Resets paging to page 1 with no known last page, so a refresh after paging ended lets
        // more pages load again. requestAddComment also calls this after a comment is saved.
        currentCommentPageIndex = 1;
        maxCommentPage = Integer.MAX_VALUE;
        requestCommentList();
    }

    @Override
    public void requestMoreCommentList() {
        // Once a short or empty page has set maxCommentPage to the current page, further calls
        // send no request and only report showCommentListFailure. Example: page 3 returned 12
        // items, so maxCommentPage is 3, and the next call stops here at index 3.
        if (currentCommentPageIndex >= maxCommentPage)
        {
            mView.showCommentListFailure();
            return;
        }
        // The index is advanced before the request and is stepped back if the request fails.
        currentCommentPageIndex++;
        requestCommentList();
    }

    /**
     * Asks for the page held in currentCommentPageIndex, with fixed extra arguments and the stored
     * courseId. The callbacks read the index when they run, not when the request began, to choose
     * the view method and to step it back.
     */
    private void requestCommentList(){
        add();
        ServerApi.INSTANCE.obtain()
                .actionSelectCommentByTypeIdListNew(currentCommentPageIndex, 30, 8, courseId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<NewCommentListBean>() {
                    @Override
                    public void accept(NewCommentListBean bean) throws Exception {
                        reduce();
                        List<NewCommentBean> list = bean.getList();
                        if (null != list && list.size() > 0)
                        {
                            // A non-empty page with fewer than 20 items marks the current page as
                            // the last. Example: page 2 with 15 items sets maxCommentPage to 2; a
                            // page of 20 or more leaves it at Integer.MAX_VALUE.
                            if (list.size() < 20){
                                maxCommentPage = currentCommentPageIndex;
                            }
                            // Page 1 goes to showCommentList and later pages to
                            // showMoreCommentList, so a refresh and a load-more reach different
                            // view methods.
                            if (currentCommentPageIndex == 1)
                            {
                                mView.showCommentList(list);
                            }
                            else
                            {
                                mView.showMoreCommentList(list);
                            }
                        }
                        else
                        {
                            // A null or empty page ends paging. On page 1 it goes to showCommentList,
                            // and on later pages an empty append goes to showMoreCommentList.
                            maxCommentPage = currentCommentPageIndex;
                            if (currentCommentPageIndex == 1)
                            {
                                mView.showCommentList(new ArrayList<NewCommentBean>());
                            }
                            else
                            {
                                mView.showMoreCommentList(new ArrayList<NewCommentBean>());
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        reduce();
                        // Only pages above 1 are stepped back. A failed page 3 returns the index
                        // to 2, so the next load-more asks for page 3 again; a failed page 1 stays
                        // at 1, and maxCommentPage is left untouched.
                        if (currentCommentPageIndex > 1) {
                            currentCommentPageIndex--;
                        }
                        // The view gets both the generic failure and the list-specific one, in
                        // that order.
                        mView.requestFail();
                        mView.showCommentListFailure();
                    }
                });
    }

    @Override
    public void requestPraise() {
        add();
        ServerApi.INSTANCE.obtain()
                .actionSavePraiseType(8,courseId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action() {
                    @Override
                    public void run() throws Exception {
                        reduce();
                        mView.showPraiseSuccess();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        reduce();
                        mView.requestFail();
                        mView.showPraiseFailure();
                    }
                });
    }

    @Override
    public void requestUnPraise() {
        add();
        // Mirrors requestPraise through the delete call, with showUnPraiseSuccess or requestFail
        // followed by showUnPraiseFailure.
        ServerApi.INSTANCE.obtain()
                .actionDeletePraiseType(8,courseId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action() {
                    @Override
                    public void run() throws Exception {
                        reduce();
                        mView.showUnPraiseSuccess();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        reduce();
                        mView.requestFail();
                        mView.showUnPraiseFailure();
                    }
                });
    }

    @Override
    public void requestAddComment(String content) {
        add();
        // On success the view is told first, then the comments reload from page 1 so the new
        // comment can appear. On failure the current list and page index are left as they are.
        ServerApi.INSTANCE.obtain()
                .actionSaveCommentType(8,courseId,content)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<NewCommentBean>() {
                    @Override
                    public void accept(NewCommentBean bean) throws Exception {
                        reduce();
                        mView.showCommentSuccess();
                        requestRefreshCommentList();//刷新一下评论列表
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        reduce();
                        mView.requestFail();
                        mView.showCommentFailure();
                    }
                });
    }

    @Override
    public void requestMusicInfo() {
        add();
        // Only the first entry of the returned list is kept. A null or empty list returns early
        // with no view call, so music picked earlier over the bus stays current.
        ServerApi.INSTANCE.obtain()
                .getCourseMusicList(1, 1, courseId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<MusicBean>() {
                    @Override
                    public void accept(MusicBean musicBean) throws Exception {
                        reduce();
                        List<MusicInfo> musicInfos = musicBean.getList();
                        if (null == musicInfos || musicInfos.size() <= 0) {
                            return;
                        }
                        playMusicInfo = musicInfos.get(0);
                        mView.showMusicInfoView(playMusicInfo);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        reduce();
                        mView.requestFail();
                    }
                });
    }

    @Override
    public MusicInfo getMusicInfo() {
        return playMusicInfo;
    }

    @Override
    public void getAccountInfo(final int type) {
        // Not counted by add or reduce. The type is handed back unchanged to accountSuccess so the
        // caller can tell requests apart. Failure shows a fixed tip through showFailureTips rather
        // than calling requestFail.
        ServerApi.INSTANCE.obtain().
                getAccountInfo()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<LoginBean>() {
                    @Override
                    public void accept(LoginBean bean) throws Exception {
                        mView.accountSuccess(bean,type);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        mView.showFailureTips("请求数据失败！");
                    }
                });
    }

    @Override
    protected void unSubscribe() {
        // Clears the registered subscriptions first, then detaches from the bus so later
        // music-change events no longer reach this presenter.
        super.unSubscribe();
        if (null != musicObservable) {
            RxBus.getInstance().unregister(EventConstant.TAG_COURSE_MUSIC_SELECT_CHANGE, musicObservable);
            musicObservable = null;
        }
    }


    public void doComplete() {
        isComplete();
    }
}
