/*
 * Holds one label as an id and a display name.
 */
package cn.obnotra.iov.app.webapi.entity;

import java.io.Serializable;

public class LabelResJo implements Serializable {
    public String id;
    public String name;
}
