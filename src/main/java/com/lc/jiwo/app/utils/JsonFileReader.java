/*
 * Copies an asset's bytes into memory in 4096-byte chunks and decodes them as one UTF-8 string,
 * returning "" when opening or reading fails.
 */
package com.lc.jiwo.app.utils;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reads a JSON file shipped in assets.
 */
public class JsonFileReader {

    /**
     * The asset's text (UTF-8), or "" if it can't be read.
     */
    public static String getJson(Context context, String fileName) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        InputStream in = null;
        try {
            in = context.getAssets().open(fileName);
            byte[] buf = new byte[4096];
            int len;
            while ((len = in.read(buf)) != -1) {
                out.write(buf, 0, len);
            }
            // Decoding only after all bytes are gathered keeps intact a multi-byte character that
            // straddles two chunks.
            return out.toString("UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        } finally {
            // The null check covers a failed open, when there is no stream to close.
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
