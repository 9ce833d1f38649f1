/*
 * Callbacks the player manager uses to drive a single list row.
 */
package com.calvevan.usermodule.baselistvideo;

import android.view.TextureView;

public interface VideoListInterface {
	int getTag();

	void stop();

	void addTextureView(TextureView textureView);

	void removeTextureView();
}
