/*
 * Gives the player manager access to the list's backing data.
 */
package com.calvevan.usermodule.baselistvideo;

import java.util.List;

public interface VideoListPlayerComment {
List getListData();
}
