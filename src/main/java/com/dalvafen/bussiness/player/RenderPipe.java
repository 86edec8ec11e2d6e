package com.dalvafen.bussiness.player;

import android.support.annotation.IntDef;

import com.dalvafen.bussiness.listener.CaptureCallback;
import com.dalvafen.bussiness.listener.RecordCallback;
import com.dalvafen.bussiness.player.listener.OnRenderChangedListener;
import com.dalvafen.bussiness.player.listener.SurfaceCallback;
import com.bravora.commonutils.pojo.Size;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Rendering surface for one or more split screens, covering paging, zoom, animation, overlays,
 * capture, recording and fish-eye settings.
 */
public interface RenderPipe {

    /**
     * Limits scale-type arguments to the three constants below at compile time; retained only in
     * source.
     */
    @IntDef({SCALE_TYPE_STOP, SCALE_TYPE_OUT, SCALE_TYPE_IN})
    @Retention(RetentionPolicy.SOURCE)
    @interface ScaleType {

    }

    /**
     * Scale type -1 stops scaling; 0 and 1 select the outward and inward directions.
     */
    int SCALE_TYPE_STOP = -1;
    int SCALE_TYPE_OUT = 0;
    int SCALE_TYPE_IN = 1;

    int getPageCount();

    /**
     * 获取当前操作页
     */
    int getPage();

    /**
     * 选择分屏
     */
    void selectScreen(int index);

    /**
     * 获取选择的分屏角标
     */
    int getSelectedScreenIndex();

    void setSplit(int mode);

    /**
     * 重置画面位置
     * @param exceptBaseScreen 是否包含基准画面
     * @param index 指定画面索引，不包含则设为<code>-1</code>
     */
    void resetPosition(boolean exceptBaseScreen, int index);

    /**
     * 返回指定位置画面移动是否到极限
     * @param monoScreen 是否为单个画面，否则为基准画面
     * @param index 画面索引
     * @return [x轴移动是否到极限， y轴移动是否到极限]
     */
    float[] getObjectPosition(int index, boolean monoScreen, int type);

    Size getFrameSize(int index);

    /**
     * 根据ID对画面进行缩放
     * @param index 画面索引
     * @param scale 缩放比例
     */
    void scaleScreen(int index, float ...scale);

    /**
     * 设置画面显示比例
     */
    void setDisplayMode(int mode);

    /**
     * 获取显示比例
     */
    int getDisplayMode();

    /**
     * 设置是否保持动态分辨率效果
     */
    void enableKeepAspect(boolean flag, int index);

    /**
     * 设置独立画面滚动
     * @param settable 是否允许移动
     */
    void enableScroll(boolean settable);

    /**
     * 设置多画面缩放
     * @param scalable 是否允许缩放
     */
    void enableScale(boolean scalable);

    /**
     * 单屏放大标志位，是否启用单屏放大功能
     *
     * @param isOpen 是否开启
     */
    void markSingleScreen(boolean isOpen);

    /**
     * 启动动画模式
     * @param info 起始矩阵参数[translationX, translationY, scaleX, scaleY]
     * @param duration 持续时长
     * @param interpolatorType 插值器类型
     * @param bounce 执行至终点时是否回弹
     * @param delay 延时响应间隔
     * @param fillAfter 元素完成动画后是否保持最后的位置
     * @param repeatCount 重播次数
     * @param repeatMode 重播样式
     */
    void startAnimation(float[] info, int duration, int interpolatorType, boolean bounce, int delay, boolean fillAfter, int repeatCount, boolean repeatMode, int fillType);

    /**
     * 停止动画模式
     */
    void stopAnimation();

    /**
     * 加载OSD资源
     * @param file 文件路径
     * @param posX 绘制起点（X）
     * @param posY 绘制起点（Y）
     */
    void loadImageTexture(String file, int posX, int posY);

    /**
     * 移除OSD资源
     */
    void removeImageTexture();

    /**
     * 加载完成，不显示
     */
    void cleanTexture();

    /**
     * 隐藏水印
     */
    void disableOSDTexture();

    void setSurfaceCallback(SurfaceCallback listener);

    void setOnRenderChangedListener(OnRenderChangedListener listener);

    /**
     * 设置巡航功能
     * @param enabled 是否开启巡航
     */
    boolean cruise(boolean enabled);

    /**
     * 巡航功能是否可用
     */
    boolean cruiseEnable();

    /**
     * 设置边框颜色
     */
    void setBorderColor(int border);

    /**
     * 启用双击功能
     */
    void enableDoubleClick(boolean enabled);

    void setScreenCount(int count);

    /**
     * 截图
     */
    void capture(String filePath, int channel, int type);

    void setCaptureCallback(CaptureCallback callback);

    void startRecording(String filePath, int channel);

    void stopRecording(boolean isContinue);

    void setRecordCallback(RecordCallback callback);

    boolean isRecording();

    int getSplitMode();

    void setWallMode(boolean mode);

    boolean isWallMode();

    void saveThumb(int index);

    boolean isThumbSaved(int index);

    /**
     * Applies fish-eye display parameters; the PTZ bytes and pitch value sit with the other
     * settings, and userPitchFirst chooses whether the given pitch takes precedence.
     */
    void setFishEyeParams(int fishEyeStartOrStop, int fishEyeDisplayMode, float fishEyeRadius, float fishEyeCenterX, float fishEyeCenterY, float fishEye3D, float fishEyePtzX, float fishEyePtzY, int fishEyePtzZoom, byte[] ptzParamBytes, int pitchValue, boolean userPitchFirst);

    void cleanFishEyeParamFlag();

    void showLoading(int channel);

    void dismissLoading(int channel);

    boolean isDestroy();
}
