package com.dalvafen.device.utils;

import android.text.TextUtils;

import com.dalvafen.http.pojo.device.DeviceGroupInfo;
import com.dalvafen.http.pojo.device.DeviceInfo;
import com.dalvafen.http.pojo.device.IPDeviceInfo;

import java.util.ArrayList;
import java.util.List;

public class NickHandleTool {
    public static String formatNick(String nick) {
        String result = null;
        if (null != nick) {//去除空格
            result = nick.trim();
        }
        //去除0～31的字符
        result = removeIllegalChar(result);
        return result;
    }

    //去除0～31的字符
    public static String removeIllegalChar(String nickName) {
        if (null == nickName) {
            return null;
        }
        return nickName.replaceAll("[\\u0000-\\u001f]","");
    }

    //判断是否包含emoji
    public static boolean isContainEmoji(String source) {
        String tag = "[Emoji" + System.currentTimeMillis() + "]";
        String filterStr = source.replaceAll("[\\ud800\\udc00-\\udbff\\udfff\\ud800-\\udfff]", tag);
        return filterStr.contains(tag);
    }

    public static List<String> getGroupNameList(long currentGroupId, List<DeviceGroupInfo> resGroupList) {
        List<String> groupNameList = new ArrayList<>();
        if (null != resGroupList) {
            for (DeviceGroupInfo groupInfo : resGroupList) {
                if (currentGroupId > 0 && currentGroupId == groupInfo.getGroup_id()) {
                    continue;
                }
                groupNameList.add(groupInfo.getName());
            }
        }
        return groupNameList;
    }

    public static List<String> getIPNickList(String deviceId, List<IPDeviceInfo> resDeviceList) {
        List<String> nickList = new ArrayList<>();
        if (null != resDeviceList) {
            for (IPDeviceInfo deviceInfo : resDeviceList) {
                if (null != deviceId && deviceId.equals(deviceInfo.getDevice_id())) {
                    continue;
                }
                nickList.add(deviceInfo.getNickname());
            }
        }
        return nickList;
    }

    public static List<String> getCommonNickList(String eseeId, List<DeviceInfo> resDeviceList) {
        List<String> nickList = new ArrayList<>();
        if (null != resDeviceList) {
            for (DeviceInfo deviceInfo : resDeviceList) {
                if (null != eseeId && eseeId.equals(deviceInfo.getEseeid())) {
                    continue;
                }
                nickList.add(deviceInfo.getNickname());
            }
        }
        return nickList;
    }

    public static String genNewNick(String currentNick, List<String> nicklist) {
        if (currentNick == null) {
            return "";
        }
        String genNickName = "";
        boolean interval = true;
        int firstNum = 1;
        if (currentNick.endsWith(")")) {  //如果字符串以右括号结束
            int firstIndex = currentNick.lastIndexOf('(');  //查找左括号出现的位置，如果有
            if (firstIndex != -1) { //如果左括号存在，查找出括号内的数字，
                try {
                    int num1 = Integer.parseInt(currentNick.substring(firstIndex + 1, currentNick.length() - 1));
                    currentNick = currentNick.substring(0, firstIndex);
                    firstNum = num1;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            String str = getNumFromEndOfString(currentNick);
            int num = convertStringToInt(str); //获得字符串的末尾的数字，方便下数
            if (num != -1) {
                String substring = currentNick.substring(0, currentNick.length() - str.length());//获得除这个数字之外的字符串
                currentNick = substring;
                firstNum = num;
                interval = false;
            }
        }
        if (interval) {
            genNickName = generateRegular1(currentNick, firstNum, nicklist);//生成 xxx(2)
        } else {
            genNickName = generateRegular2(currentNick, firstNum, nicklist);//生成 xxx2
        }
        return genNickName;
    }

    private static String generateRegular1(String currentNick, int firstNum, List<String> nicklist) {
        firstNum++;
        String str = currentNick + "(" + firstNum + ")";
        if (isNickExist(str, nicklist)) {
            return generateRegular1(currentNick, firstNum, nicklist);
        } else {
            return str;
        }
    }

    private static String generateRegular2(String currentNick, int firstNum, List<String> nicklist) {
        firstNum++;
        String str = currentNick + firstNum;
        if (isNickExist(str, nicklist)) {
            return generateRegular2(currentNick, firstNum, nicklist);
        } else {
            return str;
        }
    }

    public static boolean isNickExist(String newName, List<String> nicklist) {
        if (newName == null || nicklist == null) {
            return false;
        }
        for (String name : nicklist) {
            if (newName.equals(name)) {
                return true;
            }
        }
        return false;
    }

    //获得字符串的末尾的数字，方便下数；整串都是数字时返回空串
    private static String getNumFromEndOfString(String s) {
        char char0;
        int temp = 0;
        String str1 = "";
        String str2 = "";
        for (int j = s.length() - 1; j >= 0; j--) {
            char0 = s.charAt(j);
            if (char0 >= '0' && char0 <= '9') {
                temp = char0 - '0';
                str1 = String.valueOf(temp);
                str2 = str1 + str2;
                continue;
            } else {
                break;
            }
        }
        if (s.length() == str2.length()) {
            str2 = "";
        }
        return str2;
    }

    //将字符串装换成整数
    private static int convertStringToInt(String str) {
        int ret = -1;

        if (!TextUtils.isEmpty(str)) {
            try {
                ret = Integer.parseInt(str);
                if (ret < 0 || ret >= 99) {
                    ret = -1;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return ret;
    }
}
