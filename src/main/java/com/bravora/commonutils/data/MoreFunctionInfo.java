/*
 * Holds one configurable item: an int name value, an int icon value, an int id and an optional
 * checked flag. The first constructor sets the flag and leaves the icon at 0. The second sets the
 * icon and leaves the flag null, which isChecked reports as false.
 */
package com.bravora.commonutils.data;

/**
 * 静态配置项的Model
 */
public class MoreFunctionInfo {

    /** 静态配置名字字符串id */
    private int function_name;
    /** 静态配置正常状态的icon */
    private int funciotn_icon;
    /** 静态配置id */
    private int id;
    /** 是否选中，用于开关型的配置 */
    private Boolean checked;

    public MoreFunctionInfo(int function_name, boolean checked, int id) {
        this.function_name = function_name;
        this.checked = checked;
        this.id = id;
    }

    public MoreFunctionInfo(int function_name, int funciotn_icon, int id) {
        this.function_name = function_name;
        this.funciotn_icon = funciotn_icon;
        this.id = id;
    }

    public int getFunction_name() {
        return function_name;
    }

    public void setFunction_name(int function_name) {
        this.function_name = function_name;
    }

    public int getFunciotn_icon() {
        return funciotn_icon;
    }

    public void setFunciotn_icon(int funciotn_icon) {
        this.funciotn_icon = funciotn_icon;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * Unboxes the flag, returning false when it was never set (second constructor) or was set to
     * null through setChecked, so callers always get a plain boolean.
     */
    public boolean isChecked() {
        if(checked != null){
            return checked;
        }
        return false;
    }

    public void setChecked(Boolean checked) {
        this.checked = checked;
    }
}
