/*
 * Collects FileItem entries for document files under external storage and prunes entries whose
 * files have vanished. getFiles walks rootDir recursively, matching file names by extension for a
 * type code, and addFile appends each match to the shared list res, which every getFiles call
 * returns. Nothing clears res, so repeated getFiles calls keep adding to the same list. scan walks
 * that list and removes entries within a time budget.
 */
package util.files;

import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class FileScanner {
    /**
     * Computed once per instance, with a trailing separator appended.
     */
    private String rootDir = Environment.getExternalStorageDirectory().toString() + File.separator;
    private List<FileItem> res = new ArrayList<>();

    public FileScanner() {
    }

    public FileScanner(List<FileItem> res) {
        // The caller's list itself is used, so additions and removals show up in it.
        this.res = res;
    }

    /**
     * Drops from the list the files that are gone from storage (and hidden ones unless
     * showHidden), giving up after timeoutMs.
     */
    public void scan(int timeoutMs, boolean showHidden) {
        // Deadline after which scanning stops and the remaining entries go unchecked.
        long end = System.currentTimeMillis() + timeoutMs;
        // Going backwards means remove(i) only shifts entries already visited. With timeoutMs 0,
        // end equals the current time, so usually nothing is checked.
        for (int i = res.size() - 1; i >= 0 && System.currentTimeMillis() < end; i--) {
            File f = new File(res.get(i).getPath());
            // Hidden means the name starts with a dot, for example ".nomedia".
            if (!f.exists() || (!showHidden && f.getName().startsWith("."))) {
                res.remove(i);
            }
        }
    }

    public List<FileItem> getFiles(int type) {
        return getFiles(rootDir, type);
    }

    /**
     * Gets all files of the given type in a folder and its subfolders
     *
     * @param dirpath folder to search
     * @param type    file type
     * @return List<FileItem>
     */
    private List<FileItem> getFiles(String dirpath, int type) {
        File dir = new File(dirpath);
        // A missing path or a plain file returns res unchanged.
        if (!dir.exists() || !dir.isDirectory()) {
            return res;
        }
        File[] files = dir.listFiles();
        // listFiles returns null on an I/O error, so the folder is skipped.
        if (files == null) {
            return res;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                // The return value is not needed because the recursion adds to the same res.
                getFiles(file.getPath(), type);
            } else {
                // Matching with endsWith is case-sensitive, so "A.PDF" is skipped. Unknown type
                // codes add nothing.
                switch (type) {
                    case 0: { // word
                        if (file.getName().endsWith(".docx") || file.getName().endsWith(".doc")) {
                            addFile(file);
                        }
                        break;
                    }
                    case 1: { // excel
                        if (file.getName().endsWith(".xls") || file.getName().endsWith(".xlsx")) {
                            addFile(file);
                        }
                        break;
                    }
                    case 2: { // ppt
                        if (file.getName().endsWith(".ppt") || file.getName().endsWith(".pptx")) {
                            addFile(file);
                        }
                        break;
                    }
                    case 3: { // txt
                        if (file.getName().endsWith(".txt")) {
                            addFile(file);
                        }
                        break;
                    }
                    case 4: { // pdf
                        if (file.getName().endsWith(".pdf")) {
                            addFile(file);
                        }
                        break;
                    }
                    // Matches the Word, Excel, PowerPoint and PDF extensions but not .txt.
                    case 100: { // all doc
                        if (file.getName().endsWith(".ppt") || file.getName().endsWith(".pptx")
                                || file.getName().endsWith(".docx") || file.getName().endsWith(".doc")
                                || file.getName().endsWith(".xls") || file.getName().endsWith(".xlsx")
                                || file.getName().endsWith(".pdf")) {
                            addFile(file);
                        }
                        break;
                    }
                }
            }
        }
        return res;
    }

    public void addFile(File f) {
        // A file that cannot be opened throws here and is skipped by the catch, which only prints
        // the stack trace.
        try (FileInputStream fis = new FileInputStream(f)) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            String time = sdf.format(new Date(f.lastModified()));
            // The size comes from available(), an int estimate of the bytes readable, not from
            // File.length().
            FileItem file = new FileItem(f.getName(), (long) fis.available(), time, false, f.getAbsolutePath());
            res.add(file);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
