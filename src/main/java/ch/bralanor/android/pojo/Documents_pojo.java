/*
 * Fields are filled with the setters when a document is read, and the list and viewer update its
 * runtime flags as they go. Parceling writes every field in a fixed order in writeToParcel, and
 * the parcel constructor reads them back in that same order; CREATOR is how Android calls that
 * constructor. An unparcelled document is a new object, so a flag changed on it, such as
 * currentlyDownloading, is not seen by the instance it was copied from.
 */
package ch.bralanor.android.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * One document of a section, as stored in the documents table, plus the state the list and the
 * viewer keep for it (local file, price, download and purchase flags). Parcelable, so it travels in
 * intents and fragment arguments.
 */
public class Documents_pojo implements Parcelable {

    /**
     * Ties the document to a Collection_pojo of the same id.
     */
    String collection_id;
    String collection_type;
    String section_id;
    String document_id;
    String document_slug;
    String document_title;
    String document_description;
    String cover;
    String coverTab;
    String cover_size;
    /**
     * Kept as doubles and parcelled with writeDouble and readDouble.
     */
    double width;
    double height;
    /**
     * The page count is kept as text, not as a number.
     */
    String pages;
    String privacy_mode;
    boolean magazine_premium_blurred;
    String magazine_premium_blurred_page_range;
    boolean magazine_page_teaser;
    String magazine_page_teaser_page_range;
    String magazine_page_teaser_url;
    String magazine_page_teaser_image_url;
    String sha_checksum;
    String pdf_url;
    String full_pdf_url;
    /**
     * An int that defaults to 0 when never set.
     */
    int page_no;
    String date_valid_from;
    String date_valid_until;
    /**
     * Starts empty, so callers can add without a null check; setAccess_tags_list can still replace
     * it with null.
     */
    List<String> access_tags_list = new ArrayList<>();
    List<String> subscriptions_list = new ArrayList<>();
    String gp_product_id;
    boolean newBadgeVisible;
    boolean reloadVisible;
    /**
     * Search treats a set path as a file already on the device and opens it without a download.
     */
    String pdf_path;
    /**
     * The price as text, ready to show; no arithmetic is done on it here.
     */
    String price;
    String pricingType;
    /**
     * A runtime flag; it is parcelled with the rest, so a copy keeps the value it had when
     * written.
     */
    boolean currentlyDownloading;
    boolean downloadable;
    boolean previewButton;
    boolean attached;
    /**
     * Like the other booleans, it crosses the parcel as one byte.
     */
    boolean restorePurchaseRequired;

    /**
     * Used to build documents with setters; the two lists start empty, every other reference field
     * null.
     */
    public Documents_pojo() {
    }

    /**
     * Reads the fields in the order writeToParcel writes them.
     */
    protected Documents_pojo(Parcel in) {
        // Each read must match writeToParcel's write at the same position, since a parcel carries
        // no field names.
        collection_id = in.readString();
        collection_type = in.readString();
        section_id = in.readString();
        document_id = in.readString();
        document_slug = in.readString();
        document_title = in.readString();
        document_description = in.readString();
        cover = in.readString();
        coverTab = in.readString();
        cover_size = in.readString();
        width = in.readDouble();
        height = in.readDouble();
        pages = in.readString();
        privacy_mode = in.readString();
        // A boolean is read from one byte; any nonzero byte counts as true.
        magazine_premium_blurred = in.readByte() != 0;
        magazine_premium_blurred_page_range = in.readString();
        magazine_page_teaser = in.readByte() != 0;
        magazine_page_teaser_page_range = in.readString();
        magazine_page_teaser_url = in.readString();
        magazine_page_teaser_image_url = in.readString();
        sha_checksum = in.readString();
        pdf_url = in.readString();
        full_pdf_url = in.readString();
        page_no = in.readInt();
        date_valid_from = in.readString();
        date_valid_until = in.readString();
        // createStringArrayList returns a new list, or null when a null list was written, so the
        // empty default is not restored then.
        access_tags_list = in.createStringArrayList();
        subscriptions_list = in.createStringArrayList();
        gp_product_id = in.readString();
        newBadgeVisible = in.readByte() != 0;
        reloadVisible = in.readByte() != 0;
        pdf_path = in.readString();
        price = in.readString();
        pricingType = in.readString();
        currentlyDownloading = in.readByte() != 0;
        downloadable = in.readByte() != 0;
        previewButton = in.readByte() != 0;
        attached = in.readByte() != 0;
        restorePurchaseRequired = in.readByte() != 0;
    }

    public String getCollection_id() {
        return collection_id;
    }

    public void setCollection_id(String collection_id) {
        this.collection_id = collection_id;
    }

    public String getCollection_type() {
        return collection_type;
    }

    public void setCollection_type(String collection_type) {
        this.collection_type = collection_type;
    }

    public String getSection_id() {
        return section_id;
    }

    public void setSection_id(String section_id) {
        this.section_id = section_id;
    }

    public String getDocument_id() {
        return document_id;
    }

    public void setDocument_id(String document_id) {
        this.document_id = document_id;
    }

    public String getDocument_slug() {
        return document_slug;
    }

    public void setDocument_slug(String document_slug) {
        this.document_slug = document_slug;
    }

    public String getDocument_title() {
        return document_title;
    }

    public void setDocument_title(String document_title) {
        this.document_title = document_title;
    }

    public String getDocument_description() {
        return document_description;
    }

    public void setDocument_description(String document_description) {
        this.document_description = document_description;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getCoverTab() {
        return coverTab;
    }

    public void setCoverTab(String coverTab) {
        this.coverTab = coverTab;
    }

    public String getCover_size() {
        return cover_size;
    }

    public void setCover_size(String cover_size) {
        this.cover_size = cover_size;
    }

    public double getWidth() {
        return width;
    }

    public void setWidth(double width) {
        this.width = width;
    }

    public double getHeight() {
        return height;
    }

    public void setHeight(double height) {
        this.height = height;
    }

    public String getPages() {
        return pages;
    }

    public void setPages(String pages) {
        this.pages = pages;
    }

    public String getPrivacy_mode() {
        return privacy_mode;
    }

    public void setPrivacy_mode(String privacy_mode) {
        this.privacy_mode = privacy_mode;
    }

    public boolean isMagazine_premium_blurred() {
        return magazine_premium_blurred;
    }

    public void setMagazine_premium_blurred(boolean magazine_premium_blurred) {
        this.magazine_premium_blurred = magazine_premium_blurred;
    }

    public String getMagazine_premium_blurred_page_range() {
        return magazine_premium_blurred_page_range;
    }

    public void setMagazine_premium_blurred_page_range(String magazine_premium_blurred_page_range) {
        this.magazine_premium_blurred_page_range = magazine_premium_blurred_page_range;
    }

    public boolean isMagazine_page_teaser() {
        return magazine_page_teaser;
    }

    public void setMagazine_page_teaser(boolean magazine_page_teaser) {
        this.magazine_page_teaser = magazine_page_teaser;
    }

    public String getMagazine_page_teaser_page_range() {
        return magazine_page_teaser_page_range;
    }

    public void setMagazine_page_teaser_page_range(String magazine_page_teaser_page_range) {
        this.magazine_page_teaser_page_range = magazine_page_teaser_page_range;
    }

    public String getMagazine_page_teaser_url() {
        return magazine_page_teaser_url;
    }

    public void setMagazine_page_teaser_url(String magazine_page_teaser_url) {
        this.magazine_page_teaser_url = magazine_page_teaser_url;
    }

    public String getMagazine_page_teaser_image_url() {
        return magazine_page_teaser_image_url;
    }

    public void setMagazine_page_teaser_image_url(String magazine_page_teaser_image_url) {
        this.magazine_page_teaser_image_url = magazine_page_teaser_image_url;
    }

    public String getSha_checksum() {
        return sha_checksum;
    }

    public void setSha_checksum(String sha_checksum) {
        this.sha_checksum = sha_checksum;
    }

    public String getPdf_url() {
        return pdf_url;
    }

    public void setPdf_url(String pdf_url) {
        this.pdf_url = pdf_url;
    }

    public String getFull_pdf_url() {
        return full_pdf_url;
    }

    public void setFull_pdf_url(String full_pdf_url) {
        this.full_pdf_url = full_pdf_url;
    }

    public int getPage_no() {
        return page_no;
    }

    public void setPage_no(int page_no) {
        this.page_no = page_no;
    }

    public String getDate_valid_from() {
        return date_valid_from;
    }

    public void setDate_valid_from(String date_valid_from) {
        this.date_valid_from = date_valid_from;
    }

    public String getDate_valid_until() {
        return date_valid_until;
    }

    public void setDate_valid_until(String date_valid_until) {
        this.date_valid_until = date_valid_until;
    }

    /**
     * Returns the live list, so a caller's changes alter this document.
     */
    public List<String> getAccess_tags_list() {
        return access_tags_list;
    }

    /**
     * Keeps the given reference; a null passed here survives a parcel round trip as null.
     */
    public void setAccess_tags_list(List<String> access_tags_list) {
        this.access_tags_list = access_tags_list;
    }

    public List<String> getSubscriptions_list() {
        return subscriptions_list;
    }

    public void setSubscriptions_list(List<String> subscriptions_list) {
        this.subscriptions_list = subscriptions_list;
    }

    public String getGp_product_id() {
        return gp_product_id;
    }

    public void setGp_product_id(String gp_product_id) {
        this.gp_product_id = gp_product_id;
    }

    public boolean isNewBadgeVisible() {
        return newBadgeVisible;
    }

    public void setNewBadgeVisible(boolean newBadgeVisible) {
        this.newBadgeVisible = newBadgeVisible;
    }

    public boolean isReloadVisible() {
        return reloadVisible;
    }

    public void setReloadVisible(boolean reloadVisible) {
        this.reloadVisible = reloadVisible;
    }

    public String getPdf_path() {
        return pdf_path;
    }

    public void setPdf_path(String pdf_path) {
        this.pdf_path = pdf_path;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getPricingType() {
        return pricingType;
    }

    public void setPricingType(String pricingType) {
        this.pricingType = pricingType;
    }

    public boolean isCurrentlyDownloading() {
        return currentlyDownloading;
    }

    public void setCurrentlyDownloading(boolean currentlyDownloading) {
        this.currentlyDownloading = currentlyDownloading;
    }

    public boolean isDownloadable() {
        return downloadable;
    }

    public void setDownloadable(boolean downloadable) {
        this.downloadable = downloadable;
    }

    public boolean isPreviewButton() {
        return previewButton;
    }

    public void setPreviewButton(boolean previewButton) {
        this.previewButton = previewButton;
    }

    /**
     * No setter exists; within this class only the parcel constructor assigns it, so a document
     * built with setters reports false.
     */
    public boolean isAttached() {
        return attached;
    }

    public boolean isRestorePurchaseRequired() {
        return restorePurchaseRequired;
    }

    public void setRestorePurchaseRequired(boolean restorePurchaseRequired) {
        this.restorePurchaseRequired = restorePurchaseRequired;
    }

    /**
     * Android looks up a static field named CREATOR to rebuild instances; createFromParcel hands
     * the parcel to the protected constructor.
     */
    public static final Creator<Documents_pojo> CREATOR = new Creator<Documents_pojo>() {
        @Override
        public Documents_pojo createFromParcel(Parcel in) {
            return new Documents_pojo(in);
        }

        @Override
        public Documents_pojo[] newArray(int size) {
            // Returns an array of the given size holding only nulls.
            return new Documents_pojo[size];
        }
    };

    @Override
    public int describeContents() {
        // 0 says the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the constructor's read order field for field: moving the
        // height write above the width write swaps the two values silently, and a string written
        // where a double is read shifts every later value.
        dest.writeString(collection_id);
        dest.writeString(collection_type);
        dest.writeString(section_id);
        dest.writeString(document_id);
        dest.writeString(document_slug);
        dest.writeString(document_title);
        dest.writeString(document_description);
        dest.writeString(cover);
        dest.writeString(coverTab);
        dest.writeString(cover_size);
        dest.writeDouble(width);
        dest.writeDouble(height);
        dest.writeString(pages);
        dest.writeString(privacy_mode);
        // true is written as byte 1 and false as 0.
        dest.writeByte((byte) (magazine_premium_blurred ? 1 : 0));
        dest.writeString(magazine_premium_blurred_page_range);
        dest.writeByte((byte) (magazine_page_teaser ? 1 : 0));
        dest.writeString(magazine_page_teaser_page_range);
        dest.writeString(magazine_page_teaser_url);
        dest.writeString(magazine_page_teaser_image_url);
        dest.writeString(sha_checksum);
        dest.writeString(pdf_url);
        dest.writeString(full_pdf_url);
        dest.writeInt(page_no);
        dest.writeString(date_valid_from);
        dest.writeString(date_valid_until);
        // writeStringList writes the size and then each string; a null list writes -1, which reads
        // back as null.
        dest.writeStringList(access_tags_list);
        dest.writeStringList(subscriptions_list);
        dest.writeString(gp_product_id);
        dest.writeByte((byte) (newBadgeVisible ? 1 : 0));
        dest.writeByte((byte) (reloadVisible ? 1 : 0));
        dest.writeString(pdf_path);
        dest.writeString(price);
        dest.writeString(pricingType);
        dest.writeByte((byte) (currentlyDownloading ? 1 : 0));
        dest.writeByte((byte) (downloadable ? 1 : 0));
        dest.writeByte((byte) (previewButton ? 1 : 0));
        dest.writeByte((byte) (attached ? 1 : 0));
        // Adding a field means a write at the end here and a read at the end of the parcel
        // constructor, or every later read is shifted.
        dest.writeByte((byte) (restorePurchaseRequired ? 1 : 0));
    }
}
