/*
 * Realm model for one download, keyed by link, with its completion flag, file name, size strings
 * and date. The masked constructor fills defaults, and the helpers below work out the file type
 * and on-disk path by searching the link text for "mp3" or "pdf", then check that the file exists.
 */
package app.database;

import app.adapters.DownloadDialogs;
import app.adapters.StoragePaths;

import java.io.File;
import java.util.Date;

import io.realm.annotations.PrimaryKey;

import kotlin.text.StringsKt;

import io.realm.RealmObject;
import io.realm.app_database_DownloadItemRealmProxyInterface;

/**
 * One row per download, looked up by its link; the realmGet$ getters return the matching field as
 * written.
 */
public class DownloadItem extends RealmObject implements app_database_DownloadItemRealmProxyInterface {
    /**
     * As the primary key, link is what copyToRealmOrUpdate matches on, so saving an item whose
     * link already exists overwrites that row.
     */
    @PrimaryKey
    public String link;
    public String name;
    public boolean completed;
    public String fileName;
    public int progress;
    public String size;
    public String sizeUnit;
    public Date date;

    // every bit set in mask replaces the matching argument with its default value
    public DownloadItem(String link, String name, boolean completed, String fileName, int progress,
                        String size, String sizeUnit, Date date, int mask) {
        // Bit order follows the parameters: 1 link, 2 name, 4 completed, 8 fileName, 0x10
        // progress, 0x20 size, 0x40 sizeUnit, 0x80 date; for example, mask 3 blanks only link and
        // name.
        if ((mask & 1) != 0) {
            link = "";
        }
        if ((mask & 2) != 0) {
            name = "";
        }
        if ((mask & 4) != 0) {
            completed = false;
        }
        if ((mask & 8) != 0) {
            fileName = "";
        }
        if ((mask & 0x10) != 0) {
            progress = 0;
        }
        if ((mask & 0x20) != 0) {
            size = "";
        }
        if ((mask & 0x40) != 0) {
            sizeUnit = "";
        }
        if ((mask & 0x80) != 0) {
            date = null;
        }
        setLink(link);
        setName(name);
        setCompleted(completed);
        setFileName(fileName);
        setProgress(progress);
        setSize(size);
        setSizeUnit(sizeUnit);
        setDate(date);
    }

    public DownloadItem() {
        // 255 sets all eight bits, giving an item with empty strings, false, 0 and a null date.
        this(null, null, false, null, 0, null, null, null, 255);
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public void setCompleted(boolean completed) {
        this.completed = completed;
    }

    @Override
    public String realmGet$name() {
        return name;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String realmGet$link() {
        return link;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public void setSizeUnit(String sizeUnit) {
        this.sizeUnit = sizeUnit;
    }

    @Override
    public boolean realmGet$completed() {
        return completed;
    }

    @Override
    public String realmGet$sizeUnit() {
        return sizeUnit;
    }

    @Override
    public String realmGet$fileName() {
        return fileName;
    }

    @Override
    public int realmGet$progress() {
        return progress;
    }

    @Override
    public String realmGet$size() {
        return size;
    }

    @Override
    public Date realmGet$date() {
        return date;
    }

    public final String extension()
    {
        // "mp3" is tested before "pdf" and case must match, so a link holding both gives "mp3" and
        // one with only "PDF" in capitals gives the empty string.
        if (StringsKt.contains(realmGet$link(), "mp3", false))
            return "mp3";
        else if (StringsKt.contains(realmGet$link(), "pdf", false))
            return "pdf";
        else
            return "";
    }

    /**
     * True only when the completed flag is set and a file exists at the path from getFilePath();
     * false for a link with no path.
     */
    public final boolean isFileAvailable()
    {
        String path = getFilePath();
        // The null check comes before new File(path), since getFilePath returns null for links
        // that contain neither extension.
        return (realmGet$completed() && path != null && new File(path).exists());
    }

    public final String getFilePath() {
        // Here the match ignores case; the path is the helper's download root plus the audio or
        // pdf subfolder plus the stored file name, joined as plain strings with no separators
        // added.
        if (StringsKt.contains(realmGet$link(), "mp3", true))
            return DownloadDialogs.helper.getDownloadPath() + StoragePaths.getAudioPath() + realmGet$fileName();
        if (StringsKt.contains(realmGet$link(), "pdf", true))
            return DownloadDialogs.helper.getDownloadPath() + StoragePaths.getPdfPath() + realmGet$fileName();
        return null;
    }

}
