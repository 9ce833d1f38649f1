/*
 * Drives a course action screen. Each request method calls the server API on an IO thread,
 * receives the result on the main thread and reports success or failure to the view. All four
 * requests are registered with addSubscription. unSubscribe clears them and also unregisters the
 * RxBus music-change stream that the constructor subscribes to. The current background music comes
 * either from the first entry of the course music list or from a MusicInfo posted on the bus.
 * Whichever arrives last is kept and returned by getMusicInfo.
 */
package com.calvevan.usermodule.ui.coursedetail;

import com.calvevan.corecomponent.base.baserx.RxBus;
import com.calvevan.corecomponent.base.presenter.RxPresenter;
import com.calvevan.corecomponent.model.entities.CoursesDetailBean;
import com.calvevan.corecomponent.model.entities.MusicBean;
import com.melnovia.teach.data.net.ServerApi;
import com.melnovia.teach.model.MusicInfo;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import com.calvevan.corecomponent.constants.EventConstant;

public class CourseActionPresenter extends RxPresenter<CourseActionContract.View> implements CourseActionContract.Presenter {

    /**
     * Read only by requestMusicInfo; it is set through setCourseId and is not filled in by
     * rq_CoursesPkgdetail.
     */
    private String courseId;

    /**
     * Number of requests started by add and not yet ended by reduce. Each request method raises it
     * before subscribing, and each success or error callback lowers it as its first step.
     */
    private int count = 0;

    //当前播放资源
    private MusicInfo playMusicInfo;
    /**
     * Kept so unSubscribe can unregister this exact stream from the bus under the music-change
     * tag; set to null afterwards.
     */
    private Observable<Object> musicObservable;

    public CourseActionPresenter(CourseActionContract.View view) {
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
    public static CourseActionPresenter getInstance(CourseActionContract.View view) {
        return new CourseActionPresenter(view);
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
        // The work subscribes on the IO scheduler and is observed on the main thread, so both view
        // callbacks run on the UI thread. The detail is always passed to the view with type 0.
        addSubscription(ServerApi.INSTANCE.obtain()
                .getCourseSubDetail(courseId)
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
        addSubscription(ServerApi.INSTANCE.obtain()
                .addUserFavority(id,classifyId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action() {
                    @Override
                    public void run() throws Exception {
                        reduce();
                        // On success the classify id is posted under the collect tag before the
                        // view is told, so bus listeners hear of the change. The error path posts
                        // nothing.
                        RxBus.getInstance().post(EventConstant.OB_collect, classifyId);
                        mView.showAddFavority();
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
    public void requestDeleteFavority(String id, final String classifyId) {
        add();
        addSubscription(ServerApi.INSTANCE.obtain()
                .removeUserFavority(id, classifyId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action() {
                    @Override
                    public void run() throws Exception {
                        reduce();
                        // Removal posts the same collect tag and classify id as adding does, so
                        // listeners cannot tell the two apart from the event alone.
                        RxBus.getInstance().post(EventConstant.OB_collect, classifyId);
                        mView.showDeleteFavority();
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
    public void requestMusicInfo() {
        add();
        // Only the first entry of the returned list is kept. A null or empty list returns early
        // with no view call, leaving any earlier music, for example one picked over the bus, in
        // place.
        addSubscription(ServerApi.INSTANCE.obtain()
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
                }));
    }

    @Override
    public MusicInfo getMusicInfo() {
        return playMusicInfo;
    }

    @Override
    protected void unSubscribe() {
        // Clears the registered request subscriptions first, then detaches from the bus so later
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
