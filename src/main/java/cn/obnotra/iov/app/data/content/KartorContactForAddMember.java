package cn.obnotra.iov.app.data.content;

/**
 * A contact offered when members are added to a group or circle; a car contact carries its car.
 */
public class KartorContactForAddMember extends KartorContact {

    public CarInfo carInfo;
}
