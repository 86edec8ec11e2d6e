package com.bravora.modulemain.pojo;

/**
 * One entry of the model upload reply: whether the server stored the reported model.
 */
public class UploadModelInfo {

    private boolean success;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }
}
