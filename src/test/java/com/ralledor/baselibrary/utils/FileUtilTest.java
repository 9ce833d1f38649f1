/*
 * Checks under Robolectric that FileUtil's image-cache and copy folders are real directories with
 * one shared parent. It also checks that download files are named by the MD5 of their URL, and
 * that the existence checks follow file creation on disk.
 */
package com.ralledor.baselibrary.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FileUtilTest {
    private static final String URL = "https://example.com/app.apk";

    /**
     * Runs before each test so Utils holds the Robolectric application before any FileUtil call is
     * made.
     */
    @Before
    public void setUp() {
        Utils.init(RuntimeEnvironment.getApplication());
    }

    @Test
    public void foldersExistUnderOneRoot() {
        File image = FileUtil.getImageCachePath();
        File copy = FileUtil.getCopyPath();
        assertTrue(image.isDirectory());
        assertTrue(copy.isDirectory());
        // Equal parents show both folders sit under the same root directory.
        assertEquals(image.getParentFile(), copy.getParentFile());
    }

    @Test
    public void downloadsAreNamedByUrl() throws Exception {
        File apk = FileUtil.getFinishFile(URL);
        // The expected name is the MD5 hex of the whole URL plus .apk, so it does not depend on
        // the file name inside the URL.
        assertEquals(MD5Util.getMD5(URL) + ".apk", apk.getName());
        assertFalse(FileUtil.isApkFileExist(URL));
        assertTrue(apk.createNewFile());
        assertTrue(FileUtil.isApkFileExist(URL));
        assertTrue(FileUtil.isFileExist(RuntimeEnvironment.getApplication(), apk.getAbsolutePath()));
        // An empty path must report false rather than throw.
        assertFalse(FileUtil.isFileExist(RuntimeEnvironment.getApplication(), ""));

        // The first argument becomes the name of the video's parent folder, as the next assertion
        // checks.
        File video = FileUtil.getVideoFinishFile("7", URL);
        assertEquals("7", video.getParentFile().getName());
        assertEquals(MD5Util.getMD5(URL) + ".mp4", video.getName());
        assertFalse(FileUtil.isVideoExist("7", URL));
        assertTrue(video.createNewFile());
        assertTrue(FileUtil.isVideoExist("7", URL));
    }
}
