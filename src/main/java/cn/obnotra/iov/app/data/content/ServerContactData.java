package cn.obnotra.iov.app.data.content;

import java.io.Serializable;

/**
 * A contact of the phone's address book as sent to the server when contacts are synchronized.
 */
public class ServerContactData implements Serializable {

    public String name;
    public String phone;

    public ServerContactData() {
    }

    public ServerContactData(String name, String phone) {
        this.name = name;
        this.phone = phone;
    }
}
