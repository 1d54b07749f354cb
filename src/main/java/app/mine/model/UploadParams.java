/*
 * Mutable holder for one upload: the file, an int type and a name, each set and read through plain
 * accessors.
 */
package app.mine.model;

import java.io.File;

public class UploadParams {
    private File file;
    /**
     * Stays -1 until setType is called, while file and name stay null until they are set.
     */
    private int type = -1;
    private String name;

    public File getFile() {
        return file;
    }

    public void setFile(File file) {
        this.file = file;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
