package com.bravora.modulemain.pojo;

/**
 * A device model and the uuid of the device it was read from, as reported to the server. The
 * pair is sent as JSON and cached, and two models with the same pair are equal, so a pair is
 * reported only once.
 */
public class DeviceModel {

    private String model;
    private String uuid;

    public DeviceModel(String model, String uuid) {
        this.model = model;
        this.uuid = uuid;
    }

    public String getModel() {
        return model;
    }

    public String getUuid() {
        return uuid;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof DeviceModel)) {
            return false;
        }
        DeviceModel other = (DeviceModel) o;
        return (model == null ? other.model == null : model.equals(other.model))
                && (uuid == null ? other.uuid == null : uuid.equals(other.uuid));
    }

    @Override
    public int hashCode() {
        int result = model == null ? 0 : model.hashCode();
        return 31 * result + (uuid == null ? 0 : uuid.hashCode());
    }
}
