/*
 * Compresses a list of image paths with Luban, collects the output paths, and reports them once
 * through ZipCallBack after every image has either succeeded or failed. The success list and the
 * failure counter are shared by both listener callbacks, and the same count check in each decides
 * when the batch is done.
 */
package com.lc.jiwo.library.luban;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import top.zibin.luban.CompressionPredicate;
import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * Luban 图片压缩
 *
 */
public class LubanImageUtil {
    public interface ZipCallBack {
        void onZipSuccess(List<String> file);
    }

    public static void zipImgFIles(Context ctx, final List<String> imgList, final ZipCallBack callBack) {
        final List<String> uploadFiles = new ArrayList<>();
        // Kept in a one-element array so the anonymous listener can increment it, because captured
        // locals must be effectively final. Failed images are only counted and their paths never
        // reach the callback.
        final int[] failed = {0}; // 压缩失败的张数，不上传
        Luban.with(ctx)
                .load(imgList) //传入要压缩的图片列表
                .ignoreBy(100) // 忽略不压缩图片的大小
                .filter(new CompressionPredicate() {
                    @Override
                    public boolean apply(String path) {
                        // Empty paths and GIFs return false and are kept out of compression. The
                        // match ignores case, so "A.GIF" lowercases to "a.gif" and is excluded.
                        return !(TextUtils.isEmpty(path) || path.toLowerCase().endsWith(".gif"));
                    }
                })
                .setCompressListener(new OnCompressListener() { //设置回调
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(File file) {
                        String path = file.getAbsolutePath();
                        uploadFiles.add(path);
                        // With three images, two successes and one error give 2 + 1 == 3, so the
                        // callback fires with the two compressed paths.
                        if (uploadFiles.size() + failed[0] == imgList.size()) {
                            callBack.onZipSuccess(uploadFiles);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        failed[0]++;
                        if (uploadFiles.size() + failed[0] == imgList.size()) {
                            callBack.onZipSuccess(uploadFiles);
                        }
                    }
                }).launch();
    }
}
