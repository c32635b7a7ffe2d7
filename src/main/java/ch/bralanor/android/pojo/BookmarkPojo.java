/*
 * Mutable holder with no logic; every field but the id can be read back.
 */
package ch.bralanor.android.pojo;

/**
 * One bookmark or note of a downloaded document page, kept in the addBookMark table.
 */
public class BookmarkPojo {

    /**
     * Written by setBookmark_id, but this class offers no getter for it.
     */
    int bookmark_id;
    /**
     * Local path of the downloaded file the bookmark belongs to.
     */
    String pdf_path;
    String document_id;
    String cover_image;
    /**
     * Kept as free text; nothing here checks it against a set of values.
     */
    String bookmarkType;
    String bookmarkMessage;
    /**
     * The page the bookmark or note points to.
     */
    int page_no;

    public void setBookmark_id(int bookmark_id) {
        this.bookmark_id = bookmark_id;
    }

    public String getPdf_path() {
        return pdf_path;
    }

    public void setPdf_path(String pdf_path) {
        this.pdf_path = pdf_path;
    }

    public String getDocument_id() {
        return document_id;
    }

    public void setDocument_id(String document_id) {
        this.document_id = document_id;
    }

    public String getCover_image() {
        return cover_image;
    }

    public void setCover_image(String cover_image) {
        this.cover_image = cover_image;
    }

    public String getBookmarkType() {
        return bookmarkType;
    }

    public void setBookmarkType(String bookmarkType) {
        this.bookmarkType = bookmarkType;
    }

    public String getBookmarkMessage() {
        return bookmarkMessage;
    }

    public void setBookmarkMessage(String bookmarkMessage) {
        this.bookmarkMessage = bookmarkMessage;
    }

    public int getPage_no() {
        return page_no;
    }

    public void setPage_no(int page_no) {
        this.page_no = page_no;
    }

}
