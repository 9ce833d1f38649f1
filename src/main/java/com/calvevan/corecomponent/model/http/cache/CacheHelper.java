/*
 * Keeps one shared ACache instance so callers can store, read and delete string values by key,
 * optionally with a lifetime, and read them asynchronously. initCacheHelper must run first; until
 * then every save and remove is silently skipped and getCache returns null. loadCache is built on
 * getCache: it looks the key up on an io thread and delivers the result on the Android main
 * thread.
 */
package com.calvevan.corecomponent.model.http.cache;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.ralledor.baselibrary.utils.LogUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 缓存帮助类
 */

public class CacheHelper {


    private static final String TAG ="CacheHelper";

    /**
     * Static and shared by every method; stays null until initCacheHelper runs, which is what the
     * null guards below check.
     */
    private static ACache mCache;


    /**
     * 初始换缓存
     * @param context
     */
    public static void initCacheHelper(Context context){
        mCache = ACache.get(context);
    }
    /**
     * 保存缓存
     * @param key
     * @param value
     */
    public static void saveCache(String key,String value){
        if(mCache == null){
            return;
        }

        mCache.put(key,value);
    }

    /**
     * 保存缓存 指定缓存时常
     * @param key
     * @param value
     * @param savaTime
     */
    public static void saveCache(String key,String value,int savaTime){
        if(mCache == null){
            return;
        }

        mCache.put(key,value,savaTime);
    }

    /**
     * 获取缓存 null or ""即缓存不存在
     * @param key
     */
    public static String getCache(String key){
        if(mCache == null){
            return null;
        }

        return mCache.getAsString(key);
    }

    /**
     * 删除缓存
     * @param key
     */
    public static void removeCache(String key){
        if(mCache == null){
            return;
        }

        mCache.remove(key);
    }

    /**
     * 异步加载缓存
     * @param key
     */
    public static Observable loadCache(final String key){

        return Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<String> e) throws Exception {
                LogUtil.i(TAG,key);
                String cache = getCache(key);
                // TextUtils.isEmpty treats both null and "" as a miss, so an uninitialised cache,
                // an absent key and an empty stored value all take the error branch.
                if(!TextUtils.isEmpty(cache)){
                    //缓存存在
                    e.onNext(cache);
                    e.onComplete();
                }else{
                    //缓存不存在或过期
                    e.onError(new Throwable());
                    e.onComplete();
                }
            }
        })
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
