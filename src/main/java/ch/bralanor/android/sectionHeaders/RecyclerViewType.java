/*
 * Layout kinds that SectionRecyclerViewAdapter applies to each section's inner item list.
 */
package ch.bralanor.android.sectionHeaders;

public enum RecyclerViewType {
    LINEAR_VERTICAL,
    LINEAR_HORIZONTAL,
    GRID
}
