package model;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

import java.io.File;

@Entity(tableName = "SOUNDS")
public class AudioEntity {
    /**
     * Stays 0 until inserted; SoundDaoImpl's insert maps 0 to NULL so SQLite assigns the key.
     */
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "id")
    public int id;

    @ColumnInfo(name = "PATH")
    private String path;

    @ColumnInfo(name = "NAME")
    private String name;

    @Ignore
    public byte[] checksum;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getFilePath() {
        return path;
    }

    public String getName() {
        return name;
    }

    /**
     * The name the app shows: the sound's own name, or its file name while it has none.
     */
    public String getDisplayName() {
        return name != null ? name : new File(path).getName();
    }

    public void setName(String name) {
        this.name = name;
    }
}
