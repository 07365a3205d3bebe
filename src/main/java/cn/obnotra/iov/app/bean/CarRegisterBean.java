package cn.obnotra.iov.app.bean;

import java.io.Serializable;

/**
 * The car data carried between the car registration screens (Intent extra "carRegisterBean").
 */
public class CarRegisterBean implements Serializable {
}
