/*
 * Downloads an image url into a given folder and returns a file Uri. The file is named from
 * FileNameUtil.fromUrl plus the url's extension, and an existing file is reused without any
 * request, so each image is fetched once per folder.
 */
package com.example.adsexitlib;

import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 图片下载
 */
public class ImageDownloader {

    public Uri downloadFile(String imageUrl, File dir) throws IOException {
        // The extension is everything from the last dot, so a url ending in .png keeps .png; a url
        // with no dot makes substring(-1) throw StringIndexOutOfBoundsException.
        File file = new File(dir, FileNameUtil.fromUrl(imageUrl)
                + imageUrl.substring(imageUrl.lastIndexOf(".")));
        Uri retUri = null;

        if (file.exists()) {
            return Uri.fromFile(file);
        } else {
            URL url = new URL(imageUrl);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            conn.setConnectTimeout(5000);
            conn.setRequestMethod("GET");
            conn.setDoInput(true);

            try {
                // 如果请求被成功响应
                if (conn.getResponseCode() == 200) {
                    InputStream is = conn.getInputStream();
                    FileOutputStream fos = new FileOutputStream(file);
                    try {
                        byte[] buffer = new byte[1024];
                        int len;
                        while ((len = is.read(buffer)) != -1) {
                            fos.write(buffer, 0, len);
                        }
                    } catch (IOException e) {
                        // The partial file is deleted before rethrowing, so a later call does not
                        // reuse a half-written image.
                        file.delete();
                        throw e;
                    } finally {
                        is.close();
                        fos.close();
                    }

                    // Reached only on status 200; any other status writes nothing and returns
                    // null.
                    retUri = Uri.fromFile(file);
                }
            } finally {
                // The connection is released on every path, including when reading the status
                // throws.
                conn.disconnect();
            }

        }

        return retUri;
    }
}
