/*
 * Holds an immutable record of which audio item's checkbox changed and its new checked value; the
 * item is kept as given and may be null.
 */
package cn.obnotra.iov.app.kplay.normal;

import cn.obnotra.iov.app.kplay.model.MusicInfo;

/**
 * An audio of the delete list was checked or unchecked.
 */
public class CheckBoxStateChangeEvent {

    private final MusicInfo musicInfo;
    private final boolean checked;

    public CheckBoxStateChangeEvent(MusicInfo musicInfo, boolean checked) {
        this.musicInfo = musicInfo;
        this.checked = checked;
    }

    public MusicInfo getMusicInfo() {
        return musicInfo;
    }

    public boolean isChecked() {
        return checked;
    }
}
