/*
 * Holds one car's sharing settings inside one circle as string flags mapped to table columns, and
 * answers whether that car shares anything there. isCarPermissionInCricleOn loads the row for a
 * group and car through DbUtils, then tests each flag with isPermissionOn, so every flag follows
 * one rule: only the exact string "1" is on.
 */
package cn.obnotra.iov.app.data.content;

import cn.obnotra.iov.app.data.content.util.annotation.Column;
import cn.obnotra.iov.app.data.content.util.annotation.Table;

/**
 * One row of circle_car_permission: what the members of a circle may see of one car
 * ("1" on, "0" off for each item).
 */
@Table(tableName = "circle_car_permission", idColumnName = "_id")
public final class CircleCarPermission extends TableContent {

    @Column(name = "group_id")
    public String groupId = "";

    @Column(name = "car_id")
    public String carId = "";

    /**
     * Like every flag here it starts as "", which isPermissionOn reads as off, so a row built in
     * code shares nothing until a flag is set.
     */
    @Column(name = "permission_car_status")
    public String permissionCarStatus = "";

    @Column(name = "permission_car_position")
    public String permissionCarPosition = "";

    @Column(name = "permission_fuel")
    public String permissionFuel = "";

    @Column(name = "permission_mile")
    public String permissionMile = "";

    @Column(name = "permission_at_violation")
    public String permissionAtViolation = "";

    @Column(name = "permission_fire")
    public String permissionFire = "";

    @Column(name = "permission_state")
    public String permissionState = "";

    @Column(name = "permission_hit")
    public String permissionHit = "";

    @Column(name = "permission_violation")
    public String permissionViolation = "";

    @Column(name = "permission_maintain")
    public String permissionMaintain = "";

    @Column(name = "permission_review")
    public String permissionReview = "";

    /**
     * Exact, case-sensitive match: null, "", "0", " 1" and "true" are all off.
     */
    public static boolean isPermissionOn(String permission) {
        return "1".equals(permission);
    }

    /** Whether the car shares its data in the circle: some permission of it is on. */
    public static boolean isCarPermissionInCricleOn(String userId, String groupId, String carId) {
        final CircleCarPermission permission = cn.obnotra.iov.app.data.database.util.DbUtils.queryTableContent(
                userId, CircleCarPermission.class, "circle_car_permission",
                "group_id=? AND car_id=?", new String[]{groupId, carId});
        // A car with no stored row, or a row reported empty, counts as sharing nothing, so the
        // flags are never read through null.
        if (permission == null || permission.isEmptyContent()) {
            return false;
        }
        // All eleven flags are checked and the first one that is on ends the test; with only
        // permissionFuel set to "1" the result is true, and with every flag "0" or "" it is false.
        return isPermissionOn(permission.permissionCarStatus)
                || isPermissionOn(permission.permissionCarPosition)
                || isPermissionOn(permission.permissionFuel)
                || isPermissionOn(permission.permissionMile)
                || isPermissionOn(permission.permissionAtViolation)
                || isPermissionOn(permission.permissionFire)
                || isPermissionOn(permission.permissionState)
                || isPermissionOn(permission.permissionHit)
                || isPermissionOn(permission.permissionViolation)
                || isPermissionOn(permission.permissionMaintain)
                || isPermissionOn(permission.permissionReview);
    }
}
