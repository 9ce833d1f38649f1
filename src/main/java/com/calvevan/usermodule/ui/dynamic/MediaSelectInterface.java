package com.calvevan.usermodule.ui.dynamic;

import com.ralledor.opensourcelibrary.pojo.LocalMedia;

import java.util.List;

/**
 * Returns the chosen media: the images, and the videos as a second list.
 */
public interface MediaSelectInterface {

	/**
	 * @param selectList 所有选中的图片
	 */
	void mediaSelectResult(List<LocalMedia> selectList, List<LocalMedia> videoList);
	
}
