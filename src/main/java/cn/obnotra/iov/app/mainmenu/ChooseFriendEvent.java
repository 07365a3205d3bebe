package cn.obnotra.iov.app.mainmenu;

/**
 * Posted when a contact is picked from the search results while choosing friends.
 */
public class ChooseFriendEvent {

    private final String userId;
    private final boolean isCreate;

    /**
     * @param userId   the picked contact
     * @param isCreate true to add the contact to the chosen ones
     */
    public ChooseFriendEvent(String userId, boolean isCreate) {
        this.userId = userId;
        this.isCreate = isCreate;
    }

    public String getUserId() {
        return userId;
    }

    public boolean isCreate() {
        return isCreate;
    }
}
