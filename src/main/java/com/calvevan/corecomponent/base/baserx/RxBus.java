/*
 * A process-wide event bus keyed by tag, where each tag maps to a list of PublishSubjects.
 * register appends a new subject to the tag's list, and post pushes an event into every subject
 * under that tag. unregister drops either one subject or the tag's whole list. The map is a
 * ConcurrentHashMap of copy-on-write lists, so registering and posting can happen on different
 * threads, and a post iterates a snapshot of the list.
 */
package com.calvevan.corecomponent.base.baserx;

import android.support.annotation.NonNull;

import com.ralledor.baselibrary.utils.LogUtil;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class RxBus {
    private static RxBus instance;
    private ConcurrentHashMap<Object, List<Subject>> subjectMapper;
    public static synchronized RxBus getInstance(){
        if(instance==null){
            instance=new RxBus();
        }
        return instance;
    }
    private RxBus(){
        subjectMapper= new ConcurrentHashMap<>();
    }
    public <T> Observable<T> register(@NonNull Object tag){
        List<Subject> subjectList=subjectMapper.get(tag);
        if(subjectList==null){
            List<Subject> created= new CopyOnWriteArrayList<>();
            // putIfAbsent settles two threads registering the same new tag at once: the thread
            // that loses adopts the winner's list, so neither subject is lost.
            subjectList=subjectMapper.putIfAbsent(tag,created);
            if(subjectList==null){
                subjectList=created;
            }
        }

        // Each call returns a fresh subject, so registering one tag twice gives two independent
        // streams that both receive later posts.
        Subject<T> subject= PublishSubject.create();
        subjectList.add(subject);
        LogUtil.log("register"+tag+"  size:"+subjectList.size());
        return subject;
    }

    public void unregister(@NonNull Object tag){
        List<Subject> subjects=subjectMapper.get(tag);
        if(subjects!=null){
            subjectMapper.remove(tag);
        }
    }
    public void unregisterAll(){
        subjectMapper.clear();
    }

    public RxBus unregister(@NonNull Object tag, @NonNull Observable<?>observable){
        if(observable==null){
            return getInstance();
        }
        List<Subject>subjects=subjectMapper.get(tag);
        if(subjects!=null){
            // The Observable handed out by register is the subject itself, so passing that same
            // value here removes it from the list.
            subjects.remove(observable);
            if(isEmpty(subjects)){
                subjectMapper.remove(tag);
                LogUtil.log("unregister"+tag+"  size:"+subjects.size());
            }
        }
        return getInstance();
    }

    public void post(@NonNull Object content){
        // The content becomes the tag, and subscribers of that tag receive Integer 0 as the event.
        post(content,(Integer)0);
    }
    public void post(@NonNull Object tag , @NonNull Object event){
        LogUtil.log("posteventName: " + tag);
        List<Subject> subjectList=subjectMapper.get(tag);
        if(!isEmpty(subjectList)){
            for(Subject subject:subjectList){
                subject.onNext(event);
                LogUtil.log("onEventeventName: " + tag);
            }
        }

    }
    /**
     * Treats null the same as empty, which covers a post to a tag that was never registered.
     */
    public static boolean isEmpty(Collection<Subject>collection){
        return collection==null||collection.isEmpty();
    }
}
