/*
 * Plain data holder: string fields set through setters or the nine-argument constructor, a
 * document list that starts empty, and two display fields that only that constructor fills.
 * sectionUiPojo and recyclerViewType have no setters, so a section made with the no-argument
 * constructor keeps both null.
 */
package ch.bralanor.android.pojo;

import ch.bralanor.android.sectionHeaders.RecyclerViewType;

import java.util.ArrayList;
import java.util.List;

/**
 * One section of a documents collection: its stored row, and for display its documents, style and
 * row type.
 */
public class Section_pojo {

    /**
     * Not filled by the nine-argument constructor, so a section built that way has a null
     * collection id until setCollection_id is called.
     */
    String collection_id;
    String section_id;
    String presentation;
    String layout_group;
    String section_title;
    String section_description;
    String sorting;
    /**
     * Starts as an empty ArrayList, so getDocuments_list gives a list callers can add to directly,
     * unless setDocuments_list was given null.
     */
    List<Documents_pojo> documents_list = new ArrayList<>();
    SectionUiPojo sectionUiPojo;
    RecyclerViewType recyclerViewType;
    public Documents_pojo documents_pojo;

    /**
     * Leaves every field null except documents_list, which is the empty list.
     */
    public Section_pojo() {
    }

    /**
     * The int argument is not kept.
     */
    public Section_pojo(String section_id, String presentation, String layout_group, String section_title, String section_description,
                        String sorting, int unused, SectionUiPojo sectionUiPojo, RecyclerViewType recyclerViewType) {
        this.section_id = section_id;
        this.presentation = presentation;
        this.layout_group = layout_group;
        this.section_title = section_title;
        this.section_description = section_description;
        this.sorting = sorting;
        // These two assignments are the only place either field gets a value.
        this.sectionUiPojo = sectionUiPojo;
        this.recyclerViewType = recyclerViewType;
    }

    public String getCollection_id() {
        return collection_id;
    }

    public void setCollection_id(String collection_id) {
        this.collection_id = collection_id;
    }

    public String getSection_id() {
        return section_id;
    }

    public void setSection_id(String section_id) {
        this.section_id = section_id;
    }

    public String getPresentation() {
        return presentation;
    }

    public void setPresentation(String presentation) {
        this.presentation = presentation;
    }

    public String getLayout_group() {
        return layout_group;
    }

    public void setLayout_group(String layout_group) {
        this.layout_group = layout_group;
    }

    public String getSection_title() {
        return section_title;
    }

    public void setSection_title(String section_title) {
        this.section_title = section_title;
    }

    public String getSection_description() {
        return section_description;
    }

    public void setSection_description(String section_description) {
        this.section_description = section_description;
    }

    public String getSorting() {
        return sorting;
    }

    public void setSorting(String sorting) {
        this.sorting = sorting;
    }

    public List<Documents_pojo> getDocuments_list() {
        return documents_list;
    }

    /**
     * Keeps the reference passed in rather than a copy, so later changes to that list show here
     * too.
     */
    public void setDocuments_list(List<Documents_pojo> documents_list) {
        this.documents_list = documents_list;
    }


    public SectionUiPojo getSectionUiPojo() {
        return sectionUiPojo;
    }

    public RecyclerViewType getRecyclerViewType() {
        return recyclerViewType;
    }
}
