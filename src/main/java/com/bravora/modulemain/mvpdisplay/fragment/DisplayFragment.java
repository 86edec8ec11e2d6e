/*
 * Abstract base for fragments that show the display surface. Nearly every IDisplayView and
 * render-callback method forwards to the SurfaceConfigContact.IView host given through
 * setIDisplayView. Gesture, paging, cruise and screen-visibility callbacks are empty defaults for
 * subclasses to override. The host must be set before any forwarding method runs, because none of
 * them checks it for null.
 */
package com.bravora.modulemain.mvpdisplay.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.StringRes;
import android.view.View;

import com.dalvafen.bussiness.player.RenderPipe;
import com.dalvafen.bussiness.player.listener.OnRenderChangedListener;
import com.bravora.commonutils.mvpbase.BaseMVPFragment;
import com.bravora.commonutils.pojo.Size;
import com.bravora.commonutils.weight.GLSurfaceViewOrg;
import com.bravora.modulemain.helper.display.DisplayFunctionViewHelper;
import com.bravora.modulemain.helper.log.CloudLogCollector;
import com.bravora.modulemain.helper.log.DisplayLogCollector;
import com.bravora.modulemain.mvpdisplay.contact.SurfaceConfigContact;
import com.bravora.modulemain.mvpdisplay.view.IDisplayView;

/**
 * des  显示画面相关Fragment基类
 */
public abstract class DisplayFragment extends BaseMVPFragment implements OnRenderChangedListener, IDisplayView {
    //交互用的辅助类
    protected DisplayFunctionViewHelper mViewHelper;
    /**
     * Host that receives all forwarded calls. It stays null until setIDisplayView runs, and each
     * forwarding method dereferences it directly, so an early call throws NullPointerException.
     */
    protected SurfaceConfigContact.IView mIDisplayView;

    /**
     * Declared final so subclasses cannot change how the host is stored.
     */
    public final void setIDisplayView(SurfaceConfigContact.IView IDisplayView){
        this.mIDisplayView = IDisplayView;
    }

    /**
     * Only stored here. Subclasses read mViewHelper for their interactions, and it may be null if
     * this setter is never called.
     */
    public void setViewHelper(DisplayFunctionViewHelper viewHelper) {
        this.mViewHelper = viewHelper;
    }

    /**
     * Subclasses overriding this must call super, so the fragment's user-visible hint keeps
     * following enabled. The keep flag is ignored at this level.
     */
    @CallSuper
    public void setEnabled(boolean enabled, boolean keep) {
        this.setUserVisibleHint(enabled);
    }

    public void start(){

    }

    /**
     * Returns true for either value of forced unless a subclass overrides it. leave() below has
     * the same default.
     */
    public boolean back(boolean forced){
        return true;
    }

    public boolean leave(){
        return true;
    }

    public void exit(boolean pause) {

    }

    /**
     * Reports false unless a subclass overrides it.
     */
    public boolean isPlayback() {
        return false;
    }

    @Override
    public boolean isLandscapeDisplay(){
        return mIDisplayView.isLandscapeDisplay();
    }

    @Override
    public Size getScreenSize() {
        return mIDisplayView.getScreenSize();
    }

    @Override
    public void setDisplayAspect(float aspectRatio) {
        mIDisplayView.setDisplayAspect(aspectRatio);
    }

    @Override
    public void onSingleClicked(int x, int y, int w, int h) {

    }

    @Override
    public void onDoubleClicked(int x, int y, int w, int h) {

    }

    /**
     * Default of 0 for any fragment that does not override it.
     */
    @Override
    public int getScene4PanoramaDoubleTap() {
        return 0;
    }

    public void updateAspect(float newAspect) {

    }

    @Override
    public void onRenderInit(RenderPipe renderPipe) {
        // Hands the renderer pipe to the host unchanged, so the host owns render setup.
        mIDisplayView.onRenderInit(renderPipe);
    }

    @Override
    public GLSurfaceViewOrg getGLSurfaceView() {
        return mIDisplayView.getGLSurfaceView();
    }

    @Override
    public boolean isSurfaceCreated() {
        return mIDisplayView.isSurfaceCreated();
    }

    @Override
    public int getChannel() {
        return mIDisplayView.getChannel();
    }

    @Override
    public DisplayLogCollector getLogger() {
        return mIDisplayView.getLogger();
    }

    @Override
    public CloudLogCollector getCloudLogger() {
        return mIDisplayView.getCloudLogger();
    }

    @Override
    public void setDisplayMode(int mode) {
        mIDisplayView.setDisplayMode(mode);
    }

    @Override
    public void setInstallMode(int mode) {
        mIDisplayView.setInstallMode(mode);
    }

    @Override
    public void showPlayButton() {
        mIDisplayView.showPlayButton();
    }

    @Override
    public void hidePlayButton() {
        mIDisplayView.hidePlayButton();
    }

    @Override
    public boolean isPlayButtonShowing() {
        return mIDisplayView.isPlayButtonShowing();
    }

    @Override
    public void showThumbCaptureResult() {
        mIDisplayView.showThumbCaptureResult();
    }

    @Override
    public void showCaptureResult(boolean success, String filePath, boolean isThumb) {
        mIDisplayView.showCaptureResult(success, filePath, isThumb);
    }

    @Override
    public void showRecordStatus(int status) {
        mIDisplayView.showRecordStatus(status);
    }

    @Override
    public void hideRecordStatus() {
        mIDisplayView.hideRecordStatus();
    }

    @Override
    public void showToast(@StringRes int resId) {
        // Only this overload is skipped while the fragment is not resumed. The String and duration
        // overloads below forward in every state.
        if (!isResumed()) {
            return;
        }
        mIDisplayView.showToast(resId);
    }

    @Override
    public void showToast(String message) {
        mIDisplayView.showToast(message);
    }

    @Override
    public void showToast(int resId, boolean longDuration) {
        mIDisplayView.showToast(resId, longDuration);
    }

    @Override
    public void showToast(String message, boolean longDuration) {
        mIDisplayView.showToast(message, longDuration);
    }

    @Override
    public void showAspectDialog() {
        mIDisplayView.showAspectDialog();
    }

    @Override
    public void showChannelDialog() {
        mIDisplayView.showChannelDialog();
    }

    @Override
    public void showDisplayModeWindow(View parent) {
        mIDisplayView.showDisplayModeWindow(parent);
    }

    @Override
    public void dismissDisplayModeWindow() {
        mIDisplayView.dismissDisplayModeWindow();
    }

    /**
     * Paging, cruise, selection, frame-size, zoom and visibility callbacks below are empty here. A
     * subclass that needs any of them overrides only that one.
     */
    @Override
    public void onScroll(int screenIndex) {
    }

    @Override
    public void onPageChanged(int targetChannel, int changeSrc, int screenIndex, int channel) {
    }

    @Override
    public void onCruiseStop() {
    }

    @Override
    public void onSelectScreenChanged(boolean selectModeEnable, int screenId, int channel) {

    }

    @Override
    public void onFrameSizeChange(int channel){

    }

    @Override
    public void onScaleZoomBack(float scaleFactor, float zoomDistance, float avgDisToCenter){

    }

    @Override
    public void onScreenVisibilityChanged(int channel, int[] visiblePercents, int[] firstVisibleItemPositions, int[] lastVisibleItemPositions) {

    }
}
