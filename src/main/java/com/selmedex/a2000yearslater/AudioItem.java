package com.selmedex.a2000yearslater;

/**
 * Plain value holder. storeUrl is set only by the five-argument constructor and is null otherwise.
 */
public class AudioItem {

    private String name;
    private String subtitle;
    private String storeUrl;
    public String getStoreUrl() {
        return storeUrl;
    }
    public String getName() {
        return name;
    }
    public String getSubtitle() {
        return subtitle;
    }
    private String packageName;
    public String getPackageName() {
        return packageName;
    }
    public int getIconRes() { return iconRes; }
    /**
     * A drawable resource id, shown beside the name.
     */
    private int iconRes;
    public AudioItem(String name, String subtitle, int iconRes, String packageName) {
        this.name = name;
        this.subtitle = subtitle;
        this.iconRes = iconRes;
        this.packageName = packageName;
    }

    public AudioItem(String name, String subtitle, int iconRes, String packageName, String storeUrl) {
        this(name, subtitle, iconRes, packageName);
        this.storeUrl = storeUrl;
    }
}
