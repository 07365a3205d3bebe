/*
 * Describes a named permission preset as string flags mapped to table columns, read with the same
 * rule as circle permissions: only "1" is on. It carries nine flags; unlike CircleCarPermission it
 * has no at_violation or state column.
 */
package cn.obnotra.iov.app.data.content;

import cn.obnotra.iov.app.data.content.util.annotation.Column;
import cn.obnotra.iov.app.data.content.util.annotation.Table;

/**
 * One row of circle_car_permission_template: a named set of car permissions the user can apply
 * to a car in a circle ("1" on, "0" off for each item).
 */
@Table(tableName = "circle_car_permission_template", idColumnName = "_id")
public final class CircleCarPermissionTemplate extends TableContent {

    /**
     * Every field starts as "", so an unset flag reads as off.
     */
    @Column(name = "template_id")
    public String templateId = "";

    @Column(name = "template_name")
    public String templateName = "";

    @Column(name = "permission_car_status")
    public String permissionCarStatus = "";

    @Column(name = "permission_car_position")
    public String permissionCarPosition = "";

    @Column(name = "permission_fuel")
    public String permissionFuel = "";

    @Column(name = "permission_mile")
    public String permissionMile = "";

    @Column(name = "permission_fire")
    public String permissionFire = "";

    @Column(name = "permission_hit")
    public String permissionHit = "";

    @Column(name = "permission_violation")
    public String permissionViolation = "";

    @Column(name = "permission_maintain")
    public String permissionMaintain = "";

    @Column(name = "permission_review")
    public String permissionReview = "";

    /**
     * null, "" and "0" are off; only the exact string "1" is on.
     */
    public static boolean isPermissionOn(String permission) {
        return "1".equals(permission);
    }
}
