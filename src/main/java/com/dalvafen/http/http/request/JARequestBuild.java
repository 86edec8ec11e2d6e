/*
 * Assembles an OkHttp Request step by step on one shared Request.Builder. The constructor sets a
 * timestamp tag. The setEntity variants and setMapAndImage each attach a body along with its HTTP
 * method. setEntityForGET only prepares a query string, which setUrl later appends to the URL, so
 * setEntityForGET must run before setUrl, and a URL must be set before build. If several body
 * setters are called, the later one replaces the earlier method and body.
 */
package com.dalvafen.http.http.request;

import android.text.TextUtils;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;

public class JARequestBuild {

    private static final String TAG = "JARequestBuild";

    /**
     * Multipart form builder kept across calls, so each setMapAndImage call adds its parts to
     * those already added.
     */
    private MultipartBody.Builder requestBody;

    private Request.Builder mReBuilder;
    private Request mRequest;

    private static final String MEDIA_TYPE_JSON = "application/json; charset=utf-8";
    private static final String MEDIA_TYPE_IMAGE = "image/jpeg";
    private static final String MEDIA_TYPE_OCTET_STREAM = "application/octet-stream";

    public JARequestBuild() {
        mReBuilder = new Request.Builder();
        // Default tag is the creation time in milliseconds; setTag replaces it.
        mReBuilder.tag(System.currentTimeMillis());

        requestBody = new MultipartBody.Builder().setType(MultipartBody.FORM);
    }

    public void setHeader(String jwt) {
        // Replaces any earlier api-key value rather than adding a second header.
        mReBuilder.header("api-key", jwt);
    }

    /**
     * 为全部请求的参数封装参数格式
     *
     * @param map
     */
    public void setEntity(HashMap<String, Object> map) {
        FormBody.Builder builder = new FormBody.Builder();
        for (String key : map.keySet()) {
            // Concatenating with an empty string turns each value into text, so a null value is
            // sent as "null".
            builder.add(key, "" + map.get(key));
        }
        RequestBody formBody = builder.build();

        mReBuilder.post(formBody);
    }

    /**
     * Encoded query string from setEntityForGET, without the leading "?"; read only by setUrl.
     */
    private String mUrlHashMap;

    public void setEntityForGET(HashMap<String, Object> map) {

        StringBuffer sb = new StringBuffer();

        for (String key : map.keySet()) {
            Object obj = map.get(key);
            if (obj instanceof String) {
                try {
                    obj = URLEncoder.encode((String) obj, "utf-8");
                    // URLEncoder writes spaces as "+", which this turns into "%20", while a
                    // literal plus was already encoded as "%2B"; for "a b" the value goes "a+b"
                    // then "a%20b".
                    obj = ((String) obj).replaceAll("\\+", "%20");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }

            sb.append("&");
            sb.append(key);
            sb.append("=");
            // Keys and non-String values are appended through their string form without encoding.
            sb.append(obj);
        }

        // drop the leading "&"
        if (sb.length() > 0) {
            sb.deleteCharAt(0);
        }
        mUrlHashMap = sb.toString();

    }

    public void setEntityForPatch(String params) {
        RequestBody body = RequestBody.create(MediaType.parse(MEDIA_TYPE_JSON), params);
        mReBuilder.patch(body);
    }

    public void setEntityForDelete(String params) {
        RequestBody body = RequestBody.create(MediaType.parse(MEDIA_TYPE_JSON), params);
        mReBuilder.delete(body);
    }

    public void setEntity(String params) {
        RequestBody body = RequestBody.create(MediaType.parse(MEDIA_TYPE_JSON), params);
        mReBuilder.post(body);
    }

    public void setEntity(byte[] bytes) {
        RequestBody body = RequestBody.create(MediaType.parse(MEDIA_TYPE_OCTET_STREAM), bytes);
        mReBuilder.post(body);
    }

    /**
     * 设置Url，若有GET参数则拼接在后面
     *
     * @param url
     */
    public void setUrl(String url) {
        // With {page=1} prepared, setUrl(u) yields u + "?page=1"; an empty or never-prepared query
        // leaves the URL as given.
        if (!TextUtils.isEmpty(mUrlHashMap)) {
            mReBuilder.url(url + "?" + mUrlHashMap);
        } else {
            mReBuilder.url(url);
        }
    }

    public void setTag(Object tag) {
        mReBuilder.tag(tag);
    }

    public Request build() {
        // OkHttp throws here if no URL was set.
        mRequest = mReBuilder.build();
        return mRequest;
    }

    public void setMapAndImage(HashMap<String, Object> map, String path) {

        //上传图片
        if (!TextUtils.isEmpty(path)) {

            File file = new File(path);

            RequestBody fileBody = RequestBody.create(MediaType.parse("image/*"), file);
            String fileName = file.getName();

            // The file is attached by path without checking that it exists, under the part name
            // "image" and its own file name.
            requestBody.addFormDataPart("image", fileName, fileBody);
        }

        if (map != null) {
            for (String key : map.keySet()) {
                requestBody.addFormDataPart(key, "" + map.get(key));
            }
        }
        mReBuilder.post(requestBody.build());
    }

}
