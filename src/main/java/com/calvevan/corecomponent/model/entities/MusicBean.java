/*
 * Wraps a list of MusicInfo entries. The getter returns the list itself, or null if it was never
 * filled.
 */
package com.calvevan.corecomponent.model.entities;

import com.melnovia.teach.model.MusicInfo;
import java.io.Serializable;
import java.util.List;

public class MusicBean implements Serializable {

    private List<MusicInfo> list;

    public List<MusicInfo> getList() {
        return list;
    }
}
