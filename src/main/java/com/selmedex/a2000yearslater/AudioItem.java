package com.selmedex.a2000yearslater;

/**
 * Plain value holder. tag is set only by the five-argument constructor and is null otherwise.
 */
public class AudioItem {

    private String name;
    private String path;
    private String tag;
    public String getTag() {
        return tag;
    }
    public String getName() {
        return name;
    }
    public String getPath() {
        return path;
    }
    private String title;
    public String getTitle() {
        return title;
    }
    public int getDuration() { return duration; }
    /**
     * Stored exactly as the caller passes it; no unit is fixed here.
     */
    private int duration;
    public AudioItem(String name, String path, int duration, String title) {
        this.name = name;
        this.path = path;
        this.duration = duration;
        this.title = title;
    }

    public AudioItem(String name, String path, int duration, String title, String tag) {
        this(name, path, duration, title);
        this.tag = tag;
    }
}
