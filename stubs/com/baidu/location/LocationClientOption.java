// Stand-in for the Baidu location settings: held, with no effect on the stand-in's answer.
package com.baidu.location;

public final class LocationClientOption {
    boolean openGps;
    String coorType;
    boolean needAddress;
    LocationMode locationMode;

    public enum LocationMode {
        Hight_Accuracy
    }

    public void setOpenGps(boolean openGps) {
        this.openGps = openGps;
    }

    public void setCoorType(String coorType) {
        this.coorType = coorType;
    }

    public void setIsNeedAddress(boolean needAddress) {
        this.needAddress = needAddress;
    }

    public void setLocationMode(LocationMode locationMode) {
        this.locationMode = locationMode;
    }
}
