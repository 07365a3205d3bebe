/*
 * Holds a car's identity fields, parsed by Gson from the short JSON keys in each @SerializedName,
 * with plain getters and setters. It is Serializable, so it can be put in an Intent or Bundle.
 */
package cn.obnotra.iov.app.car;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The car's identity fields shared by the own-car and other-car records.
 */
public class CarBasicEntity implements Serializable {

    /**
     * Gson matches on the annotation value, so the Java field can be renamed freely, but changing
     * "cid" breaks parsing of replies.
     */
    @SerializedName("cid")
    private String carId;

    @SerializedName("plate")
    private String plate;

    /**
     * The JSON key "vin" fills carFrameNo.
     */
    @SerializedName("vin")
    private String carFrameNo;

    @SerializedName("engine")
    private String engine;

    /**
     * The JSON key "vfn" fills drivingFileNum.
     */
    @SerializedName("vfn")
    private String drivingFileNum;

    @SerializedName("owner")
    private String owner;

    @SerializedName("nickname")
    private String nickName;

    /**
     * The JSON key "path" fills carTypePath.
     */
    @SerializedName("path")
    private String carTypePath;

    public String getCarId() {
        return carId;
    }

    public void setCarId(String carId) {
        this.carId = carId;
    }

    public String getPlate() {
        return plate;
    }

    public void setPlate(String plate) {
        this.plate = plate;
    }

    public String getCarFrameNo() {
        return carFrameNo;
    }

    public void setCarFrameNo(String carFrameNo) {
        this.carFrameNo = carFrameNo;
    }

    public String getEngine() {
        return engine;
    }

    public void setEngine(String engine) {
        this.engine = engine;
    }

    public String getDrivingFileNum() {
        return drivingFileNum;
    }

    public void setDrivingFileNum(String drivingFileNum) {
        this.drivingFileNum = drivingFileNum;
    }

    public String getOwner() {
        return owner;
    }

    public void setOwner(String owner) {
        this.owner = owner;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getCarTypePath() {
        return carTypePath;
    }

    public void setCarTypePath(String carTypePath) {
        this.carTypePath = carTypePath;
    }
}
