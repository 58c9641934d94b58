/*
 * A mutable pair of a category title and a link, created by ContentRepository.addRecord.
 */
package app.content.model;

/**
 * One category of the content list: its name and the link of its first document.
 */
public class ContentRecord {
    public String title;
    public String link;

    public ContentRecord(String title, String link) {
        this.title = title;
        this.link = link;
    }
}
