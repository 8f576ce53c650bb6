/*
 * Serializable holder for a file's name, path, size and date, set once in the constructor and read
 * through getters.
 */
package util.files;

import java.io.Serializable;

public class FileItem implements Serializable {
    private String name;
    private String path;
    private Long size;
    /**
     * A preformatted string; FileScanner fills it as yyyy-MM-dd.
     */
    private String date;

    public FileItem(String name, Long size, String date, boolean isParent, String path) {
        this.name = name;
        this.size = size;
        this.date = date;
        this.path = path;
    }

    public String getName() {
        return this.name;
    }

    public String getPath() {
        return this.path;
    }

    public Long getSize() {
        return this.size;
    }

    public String getDate() {
        return date;
    }
}
