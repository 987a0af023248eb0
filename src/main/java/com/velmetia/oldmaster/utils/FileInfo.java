/*
 * Holds a file with a display name and three flags for a list entry: enabled, selected and
 * finished. It is plain mutable state with no checks, and availability combines the enabled flag
 * with a non-empty name.
 */
package com.velmetia.oldmaster.utils;

import android.text.TextUtils;

import java.io.File;

public class FileInfo {
    private String name = "";
    private File file = null;
    private boolean enabled = true;
    private boolean selected = false;
    private boolean finished = false;

    /**
     * Leaves the name empty, so isAvailable is false until setName supplies a non-empty name.
     */
    public FileInfo(File file) {
        this.file = file;
    }

    public FileInfo(File file, String name, boolean enabled) {
        this.file = file;
        this.name = name;
        this.enabled = enabled;
        this.finished = false;
    }

    public String getName() {
        return name;
    }

    public void setFile(File file) {
        this.file = file;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public File getFile() {
        return file;
    }

    public void setFinished(boolean finished){
        this.finished = finished;
    }

    public void setSelected(boolean selected){this.selected = selected;}

    public boolean isFinished() {
        return finished;
    }

    public boolean isAvailable() {
        // False for a null or empty name, even when enabled.
        return enabled && !TextUtils.isEmpty(name);
    }

    public boolean isSelected(){
        return selected;
    }
}
