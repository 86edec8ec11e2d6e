/*
 * Wraps the /map/provider endpoint for searching, viewing, checking the status of, adding and
 * editing map entries of installers and service providers. Every method posts a form to the same
 * path, and its "method" field picks the action. Each call sends an access_token field. The reply
 * type and listener go straight through to postForm.
 */
package com.dalvafen.http.api.networkmap;

import com.dalvafen.http.api.base.BaseAPI;
import com.dalvafen.http.http.response.JAResultListener;
import com.dalvafen.http.pojo.base.BaseInfo;

import java.lang.reflect.Type;

/**
 * Network map: installers and service providers register themselves with a place on the map;
 * users search them by city.
 */
public class NetworkMapController extends BaseAPI {

    /**
     * One path serves all five actions; only the "method" value differs.
     */
    private static final String MAP = "/map/provider";

    /**
     * String values are passed on as given, so a null keyword or city code reaches postForm
     * unchanged.
     */
    public <T extends BaseInfo> long searchServiceProvider(String accessToken, String keyword, String cityCode, Type type,
                                                           JAResultListener<Integer, T> listener) {
        // The search narrows results by free-text keyword and city code.
        return postForm(MAP, type, listener, "method", "search", "access_token", accessToken, "keyword", keyword,
                "city_code", cityCode);
    }

    public <T extends BaseInfo> long viewServiceProvider(String accessToken, int serviceId, Type type,
                                                         JAResultListener<Integer, T> listener) {
        return postForm(MAP, type, listener, "method", "view", "access_token", accessToken, "service_id", serviceId);
    }

    /**
     * The registration state of the account's own provider entry.
     */
    public <T extends BaseInfo> long viewServiceProviderStatus(String accessToken, Type type,
                                                               JAResultListener<Integer, T> listener) {
        // Sends no id, only the token.
        return postForm(MAP, type, listener, "method", "status", "access_token", accessToken);
    }

    public <T extends BaseInfo> long addServiceProvider(String accessToken, String name, String phone, String address,
                                                        String provinceCode, String cityCode, String description,
                                                        String workTime, int workYear, int roleType, int mapType,
                                                        String longitude, String latitude, String imgPath,
                                                        String contactName, String remark, Type type,
                                                        JAResultListener<Integer, T> listener) {
        // Arguments follow name-value order. imgPath goes out under the key "img", and the
        // coordinates are sent as the strings given.
        return postForm(MAP, type, listener, "method", "add", "access_token", accessToken, "name", name,
                "phone", phone, "address", address, "province_code", provinceCode, "city_code", cityCode,
                "description", description, "work_time", workTime, "work_year", workYear, "role_type", roleType,
                "map_type", mapType, "longitude", longitude, "latitude", latitude, "img", imgPath,
                "contact_name", contactName, "remark", remark);
    }

    /**
     * Besides the add fields, edit takes serviceId for the entry and a replyId. It has no mapType
     * parameter, so map_type is not sent.
     */
    public <T extends BaseInfo> long editServiceProvider(String accessToken, int serviceId, int replyId, String name,
                                                         String phone, String address, String provinceCode,
                                                         String cityCode, String description, String workTime,
                                                         int workYear, String longitude, String latitude,
                                                         String imgPath, String contactName, String remark,
                                                         int roleType, Type type, JAResultListener<Integer, T> listener) {
        // role_type comes last here, unlike in add; the position of a pair does not matter, as
        // long as each name is directly followed by its value.
        return postForm(MAP, type, listener, "method", "edit", "access_token", accessToken, "service_id", serviceId,
                "reply_id", replyId, "name", name, "phone", phone, "address", address,
                "province_code", provinceCode, "city_code", cityCode, "description", description,
                "work_time", workTime, "work_year", workYear, "longitude", longitude, "latitude", latitude,
                "img", imgPath, "contact_name", contactName, "remark", remark, "role_type", roleType);
    }
}
