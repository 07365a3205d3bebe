package cn.obnotra.iov.app.sys.data;

import java.io.Serializable;

/**
 * The user's current honey-gathering task: its id, or 0 when there is none.
 */
public class GatherHoneyTask implements Serializable {
    private int task_id;

    public int getTask_id() {
        return task_id;
    }

    public void setTask_id(int task_id) {
        this.task_id = task_id;
    }

    public boolean isHaveTask() {
        return task_id > 0;
    }
}
