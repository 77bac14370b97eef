package com.elmetia.promotion;

/**
 * One ad slot of a position, filled by its service. A unit of one service may take the data of
 * another unit of the same service (cloneDataTo).
 */
public class KTPromoteUnit {
    private String unitId;
    private KTPromoteService service;
    private KTPromotePosition position;

    public String getUnitId() {
        return unitId;
    }

    public void setUnitId(String unitId) {
        this.unitId = unitId;
    }

    public KTPromoteService getService() {
        return service;
    }

    public void setService(KTPromoteService service) {
        this.service = service;
    }

    public KTPromotePosition getPosition() {
        return position;
    }

    public void setPosition(KTPromotePosition position) {
        this.position = position;
    }

    public String serviceName() {
        return service == null ? null : service.serviceName();
    }

    public boolean isCanReuseByUnit(KTPromoteUnit unit) {
        return unit != this && unit.getClass() == getClass() && serviceName() != null && serviceName().equals(unit.serviceName());
    }

    /** Gives this unit's loaded ad to dst; false when there is none to give. */
    public boolean cloneDataTo(KTPromoteUnit dst) {
        return false;
    }

    public void destroy() {
    }

    public void onDeactivated() {
    }

    public void pause() {
    }

    public void resume() {
    }
}
