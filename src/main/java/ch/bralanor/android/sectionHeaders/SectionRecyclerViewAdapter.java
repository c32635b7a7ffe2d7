/*
 * Outer list of document sections, where each row shows a section's title and description over a
 * header background and hosts an AutofitRecyclerView of items. Binding picks the inner layout
 * manager from the section's own RecyclerViewType and colors the header from the section's UI
 * settings. It then attaches a fresh ItemRecyclerViewAdapter built from the activity, the
 * fragment, the billing processor, this adapter and the position handed in at construction.
 */
package ch.bralanor.android.sectionHeaders;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ch.bralanor.android.R;
import ch.bralanor.android.font.SansOpenBold;
import ch.bralanor.android.font.SansOpenSemiBold;
import ch.bralanor.android.fragments.DocumentsFragment;
import ch.bralanor.android.global.Global_function;
import ch.bralanor.android.pojo.Section_pojo;

import com.anjlab.android.iab.v3.BillingProcessor;

import java.util.ArrayList;
import java.util.List;

public class SectionRecyclerViewAdapter extends RecyclerView.Adapter<SectionRecyclerViewAdapter.SectionViewHolder> {
    private Context context;
    private List<Section_pojo> section_list;
    private RecyclerViewType recyclerViewType;
    DocumentsFragment documentsFragment;
    BillingProcessor billingProcessor;
    Activity activity;
    public static List<String> doc_ids_list = new ArrayList<>();
    /**
     * Passed unchanged to every ItemRecyclerViewAdapter this adapter creates.
     */
    int pos = 0;

    public SectionRecyclerViewAdapter(Activity activity, Context context, DocumentsFragment documentsFragment, RecyclerViewType recyclerViewType, List<Section_pojo> section_list, BillingProcessor billingProcessor, int pos) {
        this.context = context;
        this.recyclerViewType = recyclerViewType;
        this.section_list = section_list;
        this.documentsFragment = documentsFragment;
        this.billingProcessor = billingProcessor;
        this.activity = activity;
        this.pos = pos;
    }

    /**
     * Swaps the backing list without any notify call, so rows keep their old content until update
     * or another notify runs.
     */
    public void updateList(List<Section_pojo> list) {
        this.section_list = list;
    }

    @Override
    public SectionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row uses the section_header layout; viewType is not consulted.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.section_header, parent, false);
        return new SectionViewHolder(view);
    }

    @Override
    public void onBindViewHolder(SectionViewHolder holder, int position) {
        Section_pojo section = section_list.get(position);
        holder.tv_title.setText(section.getSection_title());
        holder.tv_description.setText(section.getSection_description());

        // The linear cases replace the GridLayoutManager that AutofitRecyclerView set up; GRID
        // puts it back, as a recycled row may carry a linear one, so the span count still follows
        // the width.
        switch (section.getRecyclerViewType()) {
            case LINEAR_VERTICAL:
                LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
                holder.itemRecyclerView.setLayoutManager(layoutManager);
                break;
            case LINEAR_HORIZONTAL:
                LinearLayoutManager horizontalLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
                holder.itemRecyclerView.setLayoutManager(horizontalLayoutManager);
                break;
            case GRID:
                holder.itemRecyclerView.setLayoutManager(holder.itemRecyclerView.manager);
                // Tells the inner list that item changes do not alter its own size, so adapter
                // updates skip a full layout pass.
                holder.itemRecyclerView.setHasFixedSize(true);
                break;
        }

        // A four-part rgba string keeps its color and is forced to full opacity. Example:
        // "rgba(10,20,30,0.5)" splits into four pieces and is rebuilt as "rgba(10,20,30,1.0)". Any
        // other split count uses the string unchanged, and a value that Global_function.getValue
        // rejects falls back to the fixed light default.
        String colors[] = new String[4];
        if (Global_function.getValue(section.getSectionUiPojo().getSection_header_background_color())) {
            colors = section.getSectionUiPojo().getSection_header_background_color().split(",");
            if (colors.length == 4) {
                colors[0] = colors[0] + "," + colors[1] + "," + colors[2] + "," + "1.0)";
            } else {
                colors[0] = section.getSectionUiPojo().getSection_header_background_color();
            }
        } else {
            colors[0] = "rgba(251,251,251,1.0)";
        }
        Global_function.setbackGroundColor(holder.ll_header, colors[0]);
        Global_function.setTextColor(holder.tv_title, section.getSectionUiPojo().getSection_header_title_text_color());
        Global_function.setTextColor(holder.tv_description, section.getSectionUiPojo().getSection_header_subtitle_text_color());

        // A new item adapter is built on every bind, so a recycled row never shows the previous
        // section's items. The adapter also receives this adapter and the row's inner list.
        ItemRecyclerViewAdapter adapter = new ItemRecyclerViewAdapter(activity, context, documentsFragment, section, billingProcessor, this, holder.itemRecyclerView, pos);
        holder.itemRecyclerView.setAdapter(adapter);

    }

    @Override
    public int getItemCount() {
        // section_list must not be null; there is one row per section.
        return section_list.size();
    }

    public void update(int pos) {
        // Redraws every section row, and each rebind creates new item adapters.
        notifyDataSetChanged();
    }

    class SectionViewHolder extends RecyclerView.ViewHolder {
        SansOpenSemiBold tv_description;
        LinearLayout ll_header;
        private SansOpenBold tv_title;
        /**
         * The inner list whose layout manager onBindViewHolder switches for each section.
         */
        AutofitRecyclerView itemRecyclerView;

        public SectionViewHolder(View itemView) {
            super(itemView);
            ll_header = itemView.findViewById(R.id.ll_header);
            tv_title = itemView.findViewById(R.id.tv_layout_header_title);
            tv_description = itemView.findViewById(R.id.tv_layout_header_sub_title);
            itemRecyclerView = itemView.findViewById(R.id.item_recycler_view);
        }
    }
}
