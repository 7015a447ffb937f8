/*
 * A plain holder for one entry of the apps list, filled through its setters when the list is read.
 * It has no logic of its own.
 */
package com.obrolor.coloringbook.item;

/**
 * One entry of the "more apps" list (more.json / 3.json). tag 1 = labelled, tag 2 = featured.
 */
public class MoreData {
    private String name;
    private String image;
    private String packageName;
    private String link;
    /**
     * If tag is never set, it stays 0, which is neither of the two values described above, so
     * readers should treat any other value as untagged.
     */
    private int tag;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public int getTag() {
        return tag;
    }

    public void setTag(int tag) {
        this.tag = tag;
    }
}
