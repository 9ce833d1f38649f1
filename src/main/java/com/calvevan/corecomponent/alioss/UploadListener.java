package com.calvevan.corecomponent.alioss;

/**
 * Result of one ALiOssHelper upload; called on a worker thread.
 */
public interface UploadListener {

    void uploadSuccess(int index, String localPath, String url);

    void uploadProgress();

    void uploadFailure();
}
