/*
 * Binds the documents of one section into a RecyclerView grid, using one of three cell layouts
 * (cover only, cover with title, or cover with title and a scrolling description) chosen from the
 * section's layout group, so every cell in a section has the same type. Binding attaches click
 * handlers. Each handler runs an availability check and then opens, downloads, previews, deletes
 * or buys the document. Binding also sizes each cell and the host grid's column width from a
 * WIDTHxHEIGHT cover-size string. Downloads run as DownloadFile tasks on the thread pool, and the
 * document's currently-downloading flag stops a second task for the same document. When a file
 * path arrives through getFilePath, the fragment, the parent section adapter and this adapter are
 * all refreshed. Widths computed while binding position 0 are kept in fields and reused for later
 * positions.
 */
package ch.bralanor.android.sectionHeaders;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.text.method.ScrollingMovementMethod;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import ch.bralanor.android.R;
import ch.bralanor.android.font.FontAwesome;
import ch.bralanor.android.font.SansOpenBold;
import ch.bralanor.android.font.SansOpenRegularText;
import ch.bralanor.android.fragments.DocumentsFragment;
import ch.bralanor.android.global.AlertDialogs;
import ch.bralanor.android.global.Commons;
import ch.bralanor.android.global.Global_function;
import ch.bralanor.android.interfaces.CurrentPdfDownloadInterface;
import ch.bralanor.android.interfaces.DownloadFileInterface;
import ch.bralanor.android.pojo.Documents_pojo;
import ch.bralanor.android.pojo.Section_pojo;
import ch.bralanor.android.serverHandler.DownloadFile;

import com.anjlab.android.iab.v3.BillingProcessor;

/**
 * One instance serves one section. pos is that section's index, which is passed to
 * Global_function.getPdfFilePath when a download finishes. The adapter itself is the callback for
 * its download tasks and implements both listener interfaces.
 */
public class ItemRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements DownloadFileInterface, CurrentPdfDownloadInterface {


    /**
     * These are the three view-type codes. They are final and have constant initializers, which
     * makes them constant variables, so the switch statements can use them as case labels even
     * though they are instance fields.
     */
    public final int COVER_ONLY = 1;
    public final int COVER_TITLE = 2;
    public final int COVER_TITLE_TEXT = 3;
    /**
     * This field is static, so it holds the task most recently started by any adapter instance,
     * and each downloadFile call overwrites it.
     */
    public static DownloadFile downloadFile;
    AutofitRecyclerView autofitRecyclerView;
    BillingProcessor billingProcessor;
    SectionRecyclerViewAdapter sectionRecyclerViewAdapter;
    /**
     * cover_title_view starts at 400 and is replaced by the cover width plus 30 when position 0 is
     * bound. determineScreenDensity uses it as the grid column width for every layout except
     * cover_title_text.
     */
    int pos, cover_title_view = 400;
    Context context;
    Activity activity;
    Section_pojo section_pojo;
    /**
     * These values carry over between binds. The layout_width set at position 0 is reused for
     * later positions in cover-only and cover-title sections.
     */
    int layout_height = 0, layout_width = 0;
    DocumentsFragment documentFragment;


    public ItemRecyclerViewAdapter(Activity activity, Context context,
                                   DocumentsFragment documentFragment,
                                   Section_pojo section_pojo, BillingProcessor billingProcessor,
                                   SectionRecyclerViewAdapter sectionRecyclerViewAdapter,
                                   AutofitRecyclerView autofitRecyclerView, int pos) {

        this.context = context;
        this.activity = activity;
        this.section_pojo = section_pojo;
        this.autofitRecyclerView = autofitRecyclerView;
        this.billingProcessor = billingProcessor;
        this.sectionRecyclerViewAdapter = sectionRecyclerViewAdapter;
        this.documentFragment = documentFragment;
        this.pos = pos;

    }


    /**
     * Return the view type of the item at position for the purposes
     * of view recycling. Unknown layout groups fall back to "cover_only".
     *
     * @param position position to query
     * @return integer value identifying the type of the view needed to represent the item at
     * <code>position</code>.
     */
    @Override
    public int getItemViewType(int position) {
        // The layout group belongs to the section, not to the document, so every position in one
        // adapter gets the same type. equals is called on the group, so the group must not be
        // null.
        if (section_pojo.getLayout_group().equals("cover_only")) {
            return COVER_ONLY;

        } else if (section_pojo.getLayout_group().equals("cover_title")) {
            return COVER_TITLE;

        } else if (section_pojo.getLayout_group().equals("cover_title_text")) {

            return COVER_TITLE_TEXT;
        } else {
            // An unrecognised group is rewritten to cover_only on the shared section object. The
            // setImageView and determineScreenDensity calls that follow in onBindViewHolder
            // therefore read the fallback value as well.
            section_pojo.setLayout_group("cover_only");
            return COVER_ONLY;
        }
    }

    /**
     * Called when RecyclerView needs a new {@link RecyclerView.ViewHolder} of the given type to represent
     * an item.
     *
     * @param parent   The ViewGroup into which the new View will be added after it is bound to
     *                 an adapter position.
     * @param viewType The view type of the new View.
     * @return A new ViewHolder that holds a View of the given view type.
     * @see #getItemViewType(int)
     * @see #onBindViewHolder(RecyclerView.ViewHolder, int)
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Each type inflates its own layout without attaching it, because RecyclerView attaches
        // the view itself.
        switch (viewType) {
            case COVER_ONLY: {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cover_only_view, parent, false);
                return new CoverOnlyCellView(view);
            }
            case COVER_TITLE: {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cover_title_view, parent, false);
                return new CoverTitleCellView(view);
            }
            case COVER_TITLE_TEXT: {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cover_title_text_view, parent, false);
                return new CoverTitleTextCellView(view);
            }

            // getItemViewType returns only the three codes above, so this fallback to the
            // title-and-text cell is only a guard.
            default:
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cover_title_text_view, parent, false);
                return new CoverTitleTextCellView(view);
        }

    }

    /**
     * Holds the views of a cover-only cell: the cover image, a progress bar, the badge views, and
     * the container whose width determineScreenDensity sets.
     */
    private class CoverOnlyCellView extends RecyclerView.ViewHolder {
        ImageView iv_pdf;
        ProgressBar progressBar;
        FontAwesome fa_reload;
        SansOpenRegularText tv_notification;
        RelativeLayout ll_width;

        public CoverOnlyCellView(View itemView) {
            super(itemView);
            iv_pdf = itemView.findViewById(R.id.iv_layout1_cover);
            progressBar = itemView.findViewById(R.id.pb_normal);
            fa_reload = itemView.findViewById(R.id.fa_layout1_reload_notification);
            tv_notification = itemView.findViewById(R.id.tv_layout1_notification);
            ll_width = itemView.findViewById(R.id.ll_view_width);
        }
    }

    /**
     * Holds the views of a cover-and-title cell. It adds the title and the row of download,
     * preview and delete buttons inside ll_buttons_view, which updateViews sizes.
     */
    private class CoverTitleCellView extends RecyclerView.ViewHolder {
        ImageView iv_pdf;
        ProgressBar progressBar;
        SansOpenBold tv_title;
        SansOpenRegularText tv_download_delete;
        SansOpenRegularText tv_download_preview;
        SansOpenRegularText tv_delete;
        FontAwesome fa_reload;
        SansOpenRegularText tv_notification;
        RelativeLayout ll_width;
        LinearLayout ll_buttons_view;

        public CoverTitleCellView(View itemView) {
            super(itemView);
            iv_pdf = itemView.findViewById(R.id.iv_layout1_cover);
            // In this layout the progress bar id is pb_normals, while the other two layouts use
            // pb_normal.
            progressBar = itemView.findViewById(R.id.pb_normals);
            tv_title = itemView.findViewById(R.id.tv_layout_title);
            tv_download_delete = itemView.findViewById(R.id.tv_layout_download);
            tv_download_preview = itemView.findViewById(R.id.tv_layout_preview);
            tv_delete = itemView.findViewById(R.id.tv_layouts_delete);
            fa_reload = itemView.findViewById(R.id.fa_layout1_reload_notification);
            tv_notification = itemView.findViewById(R.id.tv_layout1_notification);
            ll_width = itemView.findViewById(R.id.ll_view_width);
            ll_buttons_view = itemView.findViewById(R.id.ll_download_view);
        }
    }

    /**
     * Holds the views of a title-and-text cell. Its outer container is rl_view_ and its button row
     * is ll_download_buttons, which geTitleWidth lays out.
     */
    private class CoverTitleTextCellView extends RecyclerView.ViewHolder {
        ImageView iv_pdf;
        ProgressBar progressBar;
        SansOpenBold tv_title;
        SansOpenRegularText tv_description;
        SansOpenRegularText tv_download_delete;
        SansOpenRegularText tv_download_preview;
        SansOpenRegularText tv_delete;
        FontAwesome fa_reload;
        SansOpenRegularText tv_notification;
        RelativeLayout ll_width;
        LinearLayout ll_download_button;

        public CoverTitleTextCellView(View itemView) {
            super(itemView);
            iv_pdf = itemView.findViewById(R.id.iv_layout1_cover);
            progressBar = itemView.findViewById(R.id.pb_normal);
            tv_title = itemView.findViewById(R.id.tv_layout_title);
            tv_description = itemView.findViewById(R.id.tv_layout_description);
            tv_download_delete = itemView.findViewById(R.id.tv_layout_download);
            tv_download_preview = itemView.findViewById(R.id.tv_layout_preview);
            fa_reload = itemView.findViewById(R.id.fa_layout1_reload_notification);
            tv_notification = itemView.findViewById(R.id.tv_layout1_notification);
            tv_delete = itemView.findViewById(R.id.tv_layout_delete);
            ll_width = itemView.findViewById(R.id.rl_view_);
            ll_download_button = itemView.findViewById(R.id.ll_download_buttons);
        }
    }

    /**
     * Called by RecyclerView to display the data at the specified position. This method
     * updates the contents of the {@link RecyclerView.ViewHolder#itemView} to reflect the item at the given
     * position.
     *
     * @param holder   The ViewHolder which should be updated to represent the contents of the
     *                 item at the given position in the data set.
     * @param position The position of the item within the adapter's data set.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Indexes the section's list directly, so position must be below getItemCount, which reads
        // the same list. A null entry updates nothing, so the recycled holder keeps whatever it
        // showed last.
        Documents_pojo documents_pojo = section_pojo.getDocuments_list().get(position);
        if (documents_pojo != null) {
            // Each view starts as null, and only the views of the current cell type are filled in.
            // After the switch, tv_title is still null for cover-only cells, and tv_description is
            // null for every type except title-and-text. Those nulls are passed to the shared
            // calls after the switch.
            ImageView iv_pdf = null;

            SansOpenRegularText tv_download_delete = null, tv_download_preview = null, tv_delete = null;
            LinearLayout ll_buttons_view = null, ll_download_button = null;
            SansOpenBold tv_title = null;
            SansOpenRegularText tv_description = null;
            ProgressBar progressBar = null;
            FontAwesome fa_reload = null;
            SansOpenRegularText tv_notification = null;
            RelativeLayout ll_width = null;

            switch (getItemViewType(position)) {
                case COVER_ONLY:
                    CoverOnlyCellView coverOnlyCellView = (CoverOnlyCellView) holder;
                    iv_pdf = coverOnlyCellView.iv_pdf;
                    progressBar = coverOnlyCellView.progressBar;
                    tv_notification = coverOnlyCellView.tv_notification;
                    fa_reload = coverOnlyCellView.fa_reload;
                    ll_width = coverOnlyCellView.ll_width;

                    // Cover-only cells have no title or buttons, so updatePrice and updateView
                    // receive null in place of those text views.
                    Global_function.updatePrice(documents_pojo, null, billingProcessor);
                    iv_pdf.setOnClickListener(new CoverOnlyEventHandler(documents_pojo, coverOnlyCellView.progressBar, iv_pdf));
                    Global_function.updateView(documents_pojo, progressBar, null, null, null, billingProcessor);
                    Global_function.setImageView(section_pojo.getLayout_group(), documents_pojo, iv_pdf, 0, "cover_only");
                    // Sets the progress bar width to the cover width taken from the cover-size
                    // string.
                    updateCoverOnlyViews(documents_pojo, progressBar);


                    break;
                case COVER_TITLE:
                    CoverTitleCellView coverTitleCellView = (CoverTitleCellView) holder;
                    iv_pdf = coverTitleCellView.iv_pdf;
                    tv_title = coverTitleCellView.tv_title;
                    progressBar = coverTitleCellView.progressBar;
                    tv_download_delete = coverTitleCellView.tv_download_delete;
                    tv_download_preview = coverTitleCellView.tv_download_preview;
                    tv_delete = coverTitleCellView.tv_delete;
                    tv_notification = coverTitleCellView.tv_notification;
                    fa_reload = coverTitleCellView.fa_reload;
                    ll_width = coverTitleCellView.ll_width;
                    ll_buttons_view = coverTitleCellView.ll_buttons_view;

                    // updateView runs before updateViews, and updateViews reads the buttons'
                    // visibility to divide the row among them.
                    Global_function.updateView(documents_pojo, progressBar, tv_download_delete, tv_download_preview, tv_delete, billingProcessor);
                    tv_title.setText(documents_pojo.getDocument_title());
                    // The four handlers share one document and the cell's views but carry
                    // different action codes: 0 for a cover tap (open), 1 for download/delete, 2
                    // for preview and 3 for delete. Only the preview handler has isPreviewButton
                    // set, which routes it to the overload that also changes button visibility.
                    iv_pdf.setOnClickListener(new CoverTitleEventHandler(documents_pojo, coverTitleCellView.progressBar, 0, coverTitleCellView.iv_pdf, coverTitleCellView.tv_download_delete, false, coverTitleCellView.tv_download_preview, coverTitleCellView.tv_delete));
                    tv_download_delete.setOnClickListener(new CoverTitleEventHandler(documents_pojo, coverTitleCellView.progressBar, 1, coverTitleCellView.iv_pdf, coverTitleCellView.tv_download_delete, false, coverTitleCellView.tv_download_preview, coverTitleCellView.tv_delete));
                    tv_download_preview.setOnClickListener(new CoverTitleEventHandler(documents_pojo, coverTitleCellView.progressBar, 2, coverTitleCellView.iv_pdf, coverTitleCellView.tv_download_delete, true, coverTitleCellView.tv_download_preview, coverTitleCellView.tv_delete));
                    tv_delete.setOnClickListener(new CoverTitleEventHandler(documents_pojo, coverTitleCellView.progressBar, 3, coverTitleCellView.iv_pdf, coverTitleCellView.tv_download_delete, false, coverTitleCellView.tv_download_preview, coverTitleCellView.tv_delete));

                    Global_function.setImageView(section_pojo.getLayout_group(), documents_pojo, iv_pdf, R.id.tv_layout_title, "cover_title");
                    updateViews(documents_pojo, ll_buttons_view, progressBar, tv_download_delete,
                            tv_delete, tv_download_preview);
                    break;
                case COVER_TITLE_TEXT:
                    CoverTitleTextCellView coverTitleTextCellView = (CoverTitleTextCellView) holder;
                    iv_pdf = coverTitleTextCellView.iv_pdf;
                    tv_download_delete = coverTitleTextCellView.tv_download_delete;
                    tv_download_preview = coverTitleTextCellView.tv_download_preview;
                    progressBar = coverTitleTextCellView.progressBar;
                    tv_title = coverTitleTextCellView.tv_title;
                    tv_delete = coverTitleTextCellView.tv_delete;
                    tv_description = coverTitleTextCellView.tv_description;
                    fa_reload = coverTitleTextCellView.fa_reload;
                    tv_notification = coverTitleTextCellView.tv_notification;
                    ll_width = coverTitleTextCellView.ll_width;
                    ll_download_button = coverTitleTextCellView.ll_download_button;

                    tv_title.setText(documents_pojo.getDocument_title());
                    tv_description.setText(documents_pojo.getDocument_description());
                    // In this cell type the listeners are attached before updateView runs.
                    // geTitleWidth, at the end of the case, then reads the visibility that
                    // updateView left.
                    iv_pdf.setOnClickListener(new CoverTitleEventHandler(documents_pojo, coverTitleTextCellView.progressBar, 0, coverTitleTextCellView.iv_pdf, coverTitleTextCellView.tv_download_delete, false, coverTitleTextCellView.tv_download_preview, coverTitleTextCellView.tv_delete));
                    tv_download_delete.setOnClickListener(new CoverTitleEventHandler(documents_pojo, coverTitleTextCellView.progressBar, 1, coverTitleTextCellView.iv_pdf, coverTitleTextCellView.tv_download_delete, false, coverTitleTextCellView.tv_download_preview, coverTitleTextCellView.tv_delete));
                    tv_download_preview.setOnClickListener(new CoverTitleEventHandler(documents_pojo, coverTitleTextCellView.progressBar, 2, coverTitleTextCellView.iv_pdf, coverTitleTextCellView.tv_download_delete, true, coverTitleTextCellView.tv_download_preview, coverTitleTextCellView.tv_delete));
                    tv_delete.setOnClickListener(new CoverTitleEventHandler(documents_pojo, coverTitleTextCellView.progressBar, 3, coverTitleTextCellView.iv_pdf, coverTitleTextCellView.tv_download_delete, false, coverTitleTextCellView.tv_download_preview, coverTitleTextCellView.tv_delete));
                    Global_function.updateView(documents_pojo, progressBar, tv_download_delete, tv_download_preview, tv_delete, billingProcessor);
                    Global_function.setImageView(section_pojo.getLayout_group(), documents_pojo, iv_pdf, R.id.tv_layout_title, "cover_title_text");
                    // ScrollingMovementMethod lets the description scroll inside its fixed height.
                    // The touch listener below stops the enclosing list from taking those drags.
                    tv_description.setVerticalScrollBarEnabled(true);
                    tv_description.setMovementMethod(new ScrollingMovementMethod());

                    // For list scrolling and TextView scrolling
                    tv_description.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                            TextView textView = (TextView) v;
                            // Disallow the touch request for parent scroll on touch of
                            // child view
                            boolean canScroll;
                            // The text can scroll only if its full height is greater than the
                            // view's height. For example, 8 lines of 40 px make 320 px, which is
                            // more than a 200 px view, so drags go to the text. With 4 lines (160
                            // px) the text fits and the list scrolls instead.
                            canScroll = (textView.getLineCount() * textView.getLineHeight())
                                    > v.getHeight();
                            // Handle list touch events.
                            if (event.getAction() == MotionEvent.ACTION_MOVE && canScroll) {
                                v.getParent().requestDisallowInterceptTouchEvent(true);
                            } else {
                                // For any other event, or when the description fits, interception
                                // goes back to the parent so the list can scroll again.
                                v.getParent().requestDisallowInterceptTouchEvent(false);
                            }
                            // Returning false leaves the event unconsumed, so the TextView's own
                            // movement method still scrolls it.
                            return false;
                        }
                    });

                    geTitleWidth(ll_download_button, tv_download_delete, tv_delete, tv_download_preview);

                    break;
            }
            Global_function.updatePublicationTextColors(tv_title, null,
                    section_pojo.getSection_id());

            // fa_reload and tv_notification exist in all three holders, so the badges are updated
            // the same way for every cell type.
            Global_function.updateBadgesView(documents_pojo, fa_reload, tv_notification);
            // Sizing runs last, after the views are filled. At position 0 it also resets the
            // widths that later positions reuse.
            determineScreenDensity(autofitRecyclerView, section_pojo, ll_width, documents_pojo, position, tv_description);

        }

    }


    /**
     * The cast to RelativeLayout.LayoutParams requires the progress bar to sit directly in a
     * RelativeLayout. The cover size must have the form WIDTHxHEIGHT with integer parts; the part
     * before the x becomes the bar's width, so 240x320 gives 240.
     */
    private void updateCoverOnlyViews(Documents_pojo documents_pojo, ProgressBar progressBar) {
        boolean piece_double_type = Global_function.getScreenValue(section_pojo.getLayout_group());
        String coverSize = Global_function.setCoverSize(documents_pojo.getDocument_id(), activity, documents_pojo.getCover_size(), piece_double_type);
        int width = Integer.parseInt(coverSize.split("x")[0]);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) progressBar.getLayoutParams();
        layoutParams.width = width;
        progressBar.setLayoutParams(layoutParams);

    }

    /**
     * Divides the title-and-text cell's button row among the buttons that are visible at this
     * moment. Unlike updateViews, it does not change the row's width.
     */
    private void geTitleWidth(LinearLayout ll_download_button, SansOpenRegularText tv_download_delete, SansOpenRegularText tv_delete, SansOpenRegularText tv_download_preview) {

        // The row's current params are read and set back unchanged, so the row keeps the width the
        // layout gave it.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) ll_download_button.getLayoutParams();
        int weightSum = 6;
        ll_download_button.setGravity(Gravity.CENTER);
        ll_download_button.setWeightSum(weightSum);
        ll_download_button.setLayoutParams(layoutParams);

        int visible_count = 0;
        boolean download_delete = true, preview = true, delete = true;
        // A button counts only when it is exactly View.VISIBLE; INVISIBLE and GONE buttons are
        // both left out of the count.
        if (tv_download_delete.getVisibility() == View.VISIBLE)
            download_delete = true;
        else
            download_delete = false;
        if (tv_delete.getVisibility() == View.VISIBLE)
            delete = true;
        else
            delete = false;
        if (tv_download_preview.getVisibility() == View.VISIBLE)
            preview = true;
        else
            preview = false;
        if (download_delete)
            ++visible_count;
        if (delete)
            ++visible_count;
        if (preview)
            ++visible_count;

        // The weight sum of 6 is shared out among the visible buttons: three visible gives 2 each,
        // two gives 3, one gives 6. While a free document downloads none is visible.
        int weight = weightSum / Math.max(visible_count, 1);
        int margin = 10;
        // All three buttons share this one LayoutParams object, so each gets the same weight, a
        // zero base width (the weight decides the width) and a 10 px right margin. Changing the
        // object changes it for all three, and buttons that are not visible receive the weight
        // too.
        LinearLayout.LayoutParams lay_params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, weight);
        lay_params.gravity = Gravity.CENTER;
        lay_params.rightMargin = margin;
        tv_download_delete.setGravity(Gravity.CENTER);
        tv_download_preview.setGravity(Gravity.CENTER);
        tv_delete.setGravity(Gravity.CENTER);
        tv_download_delete.setLayoutParams(lay_params);
        tv_download_preview.setLayoutParams(lay_params);
        tv_delete.setLayoutParams(lay_params);

    }

    /**
     * Works like geTitleWidth for cover-title cells, and also sets the button row and the progress
     * bar to the cover width taken from the WIDTHxHEIGHT cover size. Both views must have
     * RelativeLayout parents for the casts to work.
     */
    private void updateViews(Documents_pojo documents_pojo, LinearLayout ll_buttons_view, ProgressBar progressBar, SansOpenRegularText
            tv_download_delete, SansOpenRegularText tv_delete, SansOpenRegularText tv_download_preview) {
        boolean piece_double_type = Global_function.getScreenValue(section_pojo.getLayout_group());
        String coverSize = Global_function.setCoverSize(documents_pojo.getDocument_id(), activity, documents_pojo.getCover_size(), piece_double_type);
        int width = Integer.parseInt(coverSize.split("x")[0]);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) ll_buttons_view.getLayoutParams();
        // The new width takes effect only through the setLayoutParams call below.
        layoutParams.width = width;

        int weightSum = 6;
        ll_buttons_view.setGravity(Gravity.CENTER);
        ll_buttons_view.setWeightSum(weightSum);
        ll_buttons_view.setLayoutParams(layoutParams);

        int visible_count = 0;
        boolean download_delete = true, preview = true, delete = true;
        if (tv_download_delete.getVisibility() == View.VISIBLE)
            download_delete = true;
        else
            download_delete = false;
        if (tv_delete.getVisibility() == View.VISIBLE)
            delete = true;
        else
            delete = false;
        if (tv_download_preview.getVisibility() == View.VISIBLE)
            preview = true;
        else
            preview = false;
        if (download_delete)
            ++visible_count;
        if (delete)
            ++visible_count;
        if (preview)
            ++visible_count;

        // Same split as in geTitleWidth: 6 divided by the number of visible buttons.
        int weight = weightSum / Math.max(visible_count, 1);
        int margin = 10;
        LinearLayout.LayoutParams lay_params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, weight);
        lay_params.gravity = Gravity.CENTER;
        lay_params.rightMargin = margin;
        tv_download_delete.setGravity(Gravity.CENTER);
        tv_download_preview.setGravity(Gravity.CENTER);
        tv_delete.setGravity(Gravity.CENTER);
        tv_download_delete.setLayoutParams(lay_params);
        tv_download_preview.setLayoutParams(lay_params);
        tv_delete.setLayoutParams(lay_params);


        // The progress bar gets the same width as the button row, so the two have the cover's
        // width.
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) progressBar.getLayoutParams();
        lp.width = width;
        progressBar.setLayoutParams(lp);
    }


    /**
     * Handles clicks on cover-title and title-and-text cells. downloadOpen holds the action code
     * chosen in onBindViewHolder, and the stored text views let the preview path change the
     * buttons' visibility.
     */
    private class CoverTitleEventHandler implements View.OnClickListener {

        Documents_pojo documents_pojo;
        ProgressBar progressBar;
        int downloadOpen;
        ImageView imageView;
        SansOpenRegularText tv_download_delete;
        SansOpenRegularText tv_download_preview, tv_delete;
        boolean isPreviewButton;


        public CoverTitleEventHandler(Documents_pojo documents_pojo, ProgressBar progressBar,
                                      int downloadOpen, ImageView iv_pdf, SansOpenRegularText tv_download_delete,
                                      boolean isPreviewButton, SansOpenRegularText tv_download_preview, SansOpenRegularText tv_delete) {
            this.documents_pojo = documents_pojo;
            this.progressBar = progressBar;
            this.downloadOpen = downloadOpen;
            this.imageView = iv_pdf;
            this.tv_download_delete = tv_download_delete;
            this.isPreviewButton = isPreviewButton;
            this.tv_download_preview = tv_download_preview;
            this.tv_delete = tv_delete;
        }

        /**
         * Called when a view has been clicked.
         *
         * @param v The view that was clicked.
         */
        @Override
        public void onClick(View v) {
            // The preview button does not run the availability check and calls the overload that
            // updates the buttons. Its last argument is tv_download_delete, so downloadFile's
            // tv_delete branch runs with that view.
            if (isPreviewButton) {
                downloadFunctionality(documents_pojo, progressBar, downloadOpen, imageView,
                        tv_download_delete, tv_download_preview,
                        tv_download_delete);
            } else {
                // Handles a cover tap on a document that is not in preview mode. A downloadable
                // document is opened or downloaded. Otherwise the file opens when getValue accepts
                // the pdf path, and if it does not, a purchase or subscription flow starts
                // according to the pricing type. A null pricing type, or any other value, does
                // nothing.
                if (!documents_pojo.isPreviewButton() && downloadOpen == 0) {
                    if (Global_function.checkFileAvailableForDownloadOrNot(documents_pojo, activity, billingProcessor)) {
                        if (documents_pojo.isDownloadable()) {
                            downloadFunctionality(documents_pojo, progressBar, downloadOpen, imageView);
                        } else {
                            if (Global_function.getValue(documents_pojo.getPdf_path())) {
                                downloadFunctionality(documents_pojo, progressBar, downloadOpen, imageView);
                            } else {
                                if (documents_pojo.getPricingType() != null) {
                                    if (documents_pojo.getPricingType().equals("purchase")) {
                                        billingProcessor.purchase(activity, documents_pojo.getGp_product_id());
                                    } else if (documents_pojo.getPricingType().equals(Commons.SUBSCRIPTIONS)) {
                                        billingProcessor.subscribe(activity, documents_pojo.getGp_product_id());
                                    }
                                }
                            }
                        }
                    }
                } else {
                    // Download and delete taps, and cover taps on a document in preview mode, need
                    // only the availability check before their action code runs.
                    if (Global_function.checkFileAvailableForDownloadOrNot(documents_pojo, activity, billingProcessor)) {
                        downloadFunctionality(documents_pojo, progressBar, downloadOpen, imageView);
                    }
                }
            }

        }
    }

    /**
     * Dispatches the preview button's action. It matches the four-argument overload, except that
     * its downloads go through the downloadFile variant that also updates the download, preview
     * and delete buttons.
     */
    private void downloadFunctionality(Documents_pojo documents_pojo, ProgressBar progressBar, int downloadOpen,
                                       ImageView imageView, SansOpenRegularText tv_download_delete,
                                       SansOpenRegularText tv_download_preview,
                                       SansOpenRegularText tv_delete) {

        // The id is added to the shared list before the downloading check, so it is added even
        // when the tap then does nothing.
        SectionRecyclerViewAdapter.doc_ids_list.add(documents_pojo.getDocument_id());
        if (!documents_pojo.isCurrentlyDownloading()) {
            switch (downloadOpen) {
                case 0: // pdf Open
                    // A null or empty path means there is no local file yet, so a cover tap starts
                    // a download instead of opening a file.
                    if (documents_pojo.getPdf_path() != null) {
                        if (documents_pojo.getPdf_path().length() != 0) {
                            Global_function.openPdfHeader(activity, documents_pojo, 0, progressBar, imageView, this);
                        } else {
                            downloadFile(progressBar, documents_pojo, imageView,
                                    tv_download_delete, tv_download_preview, tv_delete);
                        }
                    } else {
                        downloadFile(progressBar, documents_pojo, imageView,
                                tv_download_delete, tv_download_preview, tv_delete);
                    }
                    break;
                case 1: // pdf Download/Delete
                    billingProcessor.isPurchased(documents_pojo.getGp_product_id());
                    // A store purchase or subscription starts when getValue accepts the pricing
                    // type. Otherwise the file is downloaded when getValue rejects the pdf path. A
                    // pricing type that is neither "purchase" nor the subscriptions constant
                    // starts nothing.
                    if (Global_function.getValue(documents_pojo.getPricingType())) {
                        if (documents_pojo.getPricingType().equals("purchase")) {
                            billingProcessor.purchase(activity, documents_pojo.getGp_product_id());
                        } else if (documents_pojo.getPricingType().equals(Commons.SUBSCRIPTIONS)) {
                            billingProcessor.subscribe(activity, documents_pojo.getGp_product_id());
                        }
                    } else {
                        if (!Global_function.getValue(documents_pojo.getPdf_path())) {
                            downloadFile(progressBar, documents_pojo, imageView,
                                    tv_download_delete, tv_download_preview, tv_delete);
                        }
                    }

                    break;
                case 2://preview
                    downloadFile(progressBar, documents_pojo, imageView, tv_download_delete, tv_download_preview, tv_delete);
                    break;
                case 3://delete
                    // Deleting requires a non-empty path, and the section adapter is passed on to
                    // the delete helper.
                    if ((documents_pojo.getPdf_path() != null) && (documents_pojo.getPdf_path().length() != 0)) {
                        Global_function.deleteFileHeader(documents_pojo, activity, this, sectionRecyclerViewAdapter);
                    }
                    break;
            }
        }
    }

    /**
     * Dispatches actions for cover taps and for the download and delete buttons. Downloads started
     * here do not change the buttons' visibility.
     */
    private void downloadFunctionality(Documents_pojo documents_pojo, ProgressBar progressBar, int downloadOpen, ImageView imageView) {
        SectionRecyclerViewAdapter.doc_ids_list.add(documents_pojo.getDocument_id());
        if (!documents_pojo.isCurrentlyDownloading()) {
            switch (downloadOpen) {
                case 0: // pdf Open
                    if (documents_pojo.getPdf_path() != null) {
                        if (documents_pojo.getPdf_path().length() != 0) {
                            Global_function.openPdfHeader(activity, documents_pojo, 0, progressBar, imageView, this);
                        } else {
                            downloadFile(progressBar, documents_pojo, imageView);
                        }
                    } else {
                        downloadFile(progressBar, documents_pojo, imageView);
                    }
                    break;
                case 1: // pdf Download/Delete
                    billingProcessor.isPurchased(documents_pojo.getGp_product_id());
                    if (Global_function.getValue(documents_pojo.getPricingType())) {
                        if (documents_pojo.getPricingType().equals("purchase")) {
                            billingProcessor.purchase(activity, documents_pojo.getGp_product_id());
                        } else if (documents_pojo.getPricingType().equals(Commons.SUBSCRIPTIONS)) {
                            billingProcessor.subscribe(activity, documents_pojo.getGp_product_id());
                        }
                    } else {
                        if (!Global_function.getValue(documents_pojo.getPdf_path())) {
                            downloadFile(progressBar, documents_pojo, imageView);
                        }
                    }

                    break;
                case 2://preview
                    downloadFile(progressBar, documents_pojo, imageView);
                    break;
                case 3://delete
                    if ((documents_pojo.getPdf_path() != null) && (documents_pojo.getPdf_path().length() != 0)) {
                        Global_function.deleteFileHeader(documents_pojo, activity, this, sectionRecyclerViewAdapter);
                    }
                    break;
            }
        }
    }

    /**
     * Starts a download without changing any buttons. CoverOnlyEventHandler and the four-argument
     * dispatcher call it.
     */
    public void downloadFile(ProgressBar progressBar, Documents_pojo documents_pojo, ImageView imageView) {
        if (Global_function.isNetworkAvailable(activity)) {
            if (!documents_pojo.isCurrentlyDownloading()) {
                // The flag is set before the task starts, so a second tap during the download
                // finds isCurrentlyDownloading true and starts nothing.
                documents_pojo.setCurrentlyDownloading(true);
                // This adapter is passed in two argument positions; it implements both callback
                // interfaces.
                downloadFile = new DownloadFile(activity, this,
                        progressBar, documents_pojo, imageView, this);
                // THREAD_POOL_EXECUTOR lets several downloads run in parallel instead of queuing
                // on AsyncTask's default serial executor.
                downloadFile.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                Global_function.visibilityVisible(progressBar);
            }
        } else {
            // When offline, the tap only shows the localized connection message, and the
            // downloading flag is left unchanged.
            AlertDialogs.getToastMessage(activity, Global_function.getLanguageText("internet_connection"));
        }
    }

    /**
     * Starts a download like the public overload, then sets the buttons' visibility and the
     * document's preview flag. Each step is skipped when its view is null.
     */
    private void downloadFile(ProgressBar progressBar, Documents_pojo documents_pojo, ImageView imageView,
                              SansOpenRegularText tv_download_delete,
                              SansOpenRegularText tv_download_preview,
                              SansOpenRegularText tv_delete) {
        if (Global_function.isNetworkAvailable(activity)) {
            if (!documents_pojo.isCurrentlyDownloading()) {
                documents_pojo.setCurrentlyDownloading(true);
                downloadFile = new DownloadFile(activity, this,
                        progressBar, documents_pojo, imageView, this);
                downloadFile.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                Global_function.visibilityVisible(progressBar);

                // Download/delete is hidden for a downloadable document and shown otherwise, and
                // preview is set to the opposite state.
                if (tv_download_delete != null) {
                    if (documents_pojo.isDownloadable()) {
                        Global_function.visibilityHide(tv_download_delete);
                    } else {
                        Global_function.visibilityVisible(tv_download_delete);
                    }
                }
                if (tv_download_preview != null) {

                    if (!documents_pojo.isDownloadable()) {
                        Global_function.visibilityVisible(tv_download_preview);
                    } else {
                        Global_function.visibilityHide(tv_download_preview);
                    }

                    documents_pojo.setPreviewButton(true);
                }


                // This check runs last, so a non-null tv_delete overrides the preview branch:
                // preview ends hidden and the flag ends false. For example, if the preview button
                // is tapped on a non-downloadable document, preview is first shown and flagged
                // true, then hidden and flagged false.
                if (tv_delete != null) {
                    Global_function.visibilityHide(tv_download_preview);
                    documents_pojo.setPreviewButton(false);
                }
            }

        } else {
            AlertDialogs.getToastMessage(activity, Global_function.getLanguageText("internet_connection"));
        }

    }

    /**
     * Sizes the cell container and sets the grid's column width from the screen width and the
     * document's cover size. The cover size must be WIDTHxHEIGHT with integer parts, or parseInt
     * throws. layout_height is computed into its field for each group, while the container gets
     * layout_width and WRAP_CONTENT.
     */
    public void determineScreenDensity(AutofitRecyclerView autofitRecyclerView, Section_pojo section_pojo,
                                       RelativeLayout linearLayoutLoadHeader, Documents_pojo documents_pojo,
                                       int position, SansOpenRegularText tv_layout_description) {

        DisplayMetrics metrics = new DisplayMetrics();
        // widthPixels is the full display width in pixels and is the basis for the title-and-text
        // sizes.
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        boolean piece_double_type = Global_function.getScreenValue(section_pojo.getLayout_group());
        if (documents_pojo.getDocument_id().equals("")) {
            System.out.println("");
        }
        String coverSize = Global_function.setCoverSize(documents_pojo.getDocument_id(), activity, documents_pojo.getCover_size(), piece_double_type);

        int width = metrics.widthPixels;
        // Only position 0 resets these widths: with a 240x320 cover, layout_width and
        // cover_title_view both become 270. Later positions keep those values, so cover-only and
        // cover-title cells follow the section's first cover.
        if (position == 0) {
            layout_width = 30 + Integer.parseInt(coverSize.split("x")[0]);
            cover_title_view = 30 + Integer.parseInt(coverSize.split("x")[0]);
        } else {
            layout_width = layout_width;
        }

        int columnWidth = width;

        if (section_pojo.getLayout_group().equals("cover_title")) {
            // For cover-title cells the height depends on the cover's shape. A landscape cover
            // doubles its height (300x200 gives 200 + 200 = 400), a square cover adds 150 px, and
            // a portrait cover adds a share of its height on tablets or 130 px on phones.
            if (Integer.parseInt(coverSize.split("x")[0]) > Integer.parseInt(coverSize.split("x")[1]))
                layout_height = Integer.parseInt(coverSize.split("x")[1]) + (Integer.parseInt(coverSize.split("x")[1]) * 100 / 100);
            else if ((Integer.parseInt(coverSize.split("x")[0]) == Integer.parseInt(coverSize.split("x")[1])))
                layout_height = Integer.parseInt(coverSize.split("x")[1]) + 150;
            else {
                // For portrait covers on tablets, devices over 9 add 38%, those over 7 up to 9 add
                // 58%, and smaller ones add 38%. For example, 200x300 gives 414 or 474, because
                // integer division truncates the share.
                if (Global_function.isTablet(context)) {
                    if (Global_function.getDeviceSize(context) > 9.0) {
                        layout_height = Integer.parseInt(coverSize.split("x")[1]) + (Integer.parseInt(coverSize.split("x")[1]) * 38) / 100;
                    } else if (Global_function.getDeviceSize(context) > 7.0 && Global_function.getDeviceSize(context) <= 9.0) {
                        layout_height = Integer.parseInt(coverSize.split("x")[1]) + (Integer.parseInt(coverSize.split("x")[1])) * 58 / 100;
                    } else {
                        layout_height = Integer.parseInt(coverSize.split("x")[1]) + (Integer.parseInt(coverSize.split("x")[1])) * 38 / 100;
                    }
                } else {
                    layout_height = Integer.parseInt(coverSize.split("x")[1]) + 130;
                }
            }

            // This column width comes from the cover height, but the end of the method uses
            // cover_title_view for this group.
            columnWidth = Integer.parseInt(coverSize.split("x")[1]);


        } else if (section_pojo.getLayout_group().equals("cover_only")) {
            // For cover-only cells, the height is the cover height plus 10%, and the column width
            // is four times the height; 240x320 gives 352 and 1280.
            layout_height = Integer.parseInt(coverSize.split("x")[1]) + ((Integer.parseInt(coverSize.split("x")[1]) * 10) / 100);
            columnWidth = ((Integer.parseInt(coverSize.split("x")[1]) + ((Integer.parseInt(coverSize.split("x")[1]) * 3))));

        } else {
            //cover  title text
            if (section_pojo.getPresentation().equals("linear")) {
                layout_width = Integer.parseInt(coverSize.split("x")[0]) * 3;
                if (Integer.parseInt(coverSize.split("x")[0]) > Integer.parseInt(coverSize.split("x")[1]))
                    layout_height = Integer.parseInt(coverSize.split("x")[1]) + 100;
                else
                    layout_height = Integer.parseInt(coverSize.split("x")[1]) + 95;

                // In the linear presentation the column width is twice the cover height, for
                // example 640 for a 240x320 cover.
                columnWidth = (Integer.parseInt(coverSize.split("x")[1]) * 2);

            } else {
                layout_width = Integer.parseInt(coverSize.split("x")[0]) * 3;
                if (Integer.parseInt(coverSize.split("x")[0]) > Integer.parseInt(coverSize.split("x")[1]))
                    layout_height = Integer.parseInt(coverSize.split("x")[1]) + 100;
                else
                    layout_height = Integer.parseInt(coverSize.split("x")[1]) + 95;

                // On tablets the container width is set here: screen width plus 50 on a portrait
                // screen narrower than 1080 px, otherwise half the screen plus 50. A 1600 px
                // display therefore gives 850, with a column width of 800. Phones keep the full
                // screen width as the column width. The params set below on the same container
                // replace these.
                if (Global_function.isTablet(context)) {
                    if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                        if (width < 1080) {
                            ViewGroup.LayoutParams params = linearLayoutLoadHeader.getLayoutParams();
                            params.width = width + 50;
                            linearLayoutLoadHeader.setLayoutParams(params);

                            columnWidth = width;


                        } else {
                            ViewGroup.LayoutParams params = linearLayoutLoadHeader.getLayoutParams();
                            params.width = (width / 2) + 50;
                            linearLayoutLoadHeader.setLayoutParams(params);

                            columnWidth = width / 2;
                        }

                    } else {
                        ViewGroup.LayoutParams params = linearLayoutLoadHeader.getLayoutParams();
                        params.width = (width / 2) + 50;
                        linearLayoutLoadHeader.setLayoutParams(params);
                        columnWidth = width / 2;
                    }
                }


            }

            // The title-and-text container always takes the full screen width, whatever width was
            // computed above.
            layout_width = width;

        }


        // New params replace whatever the container had, including the tablet width set above.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(layout_width, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // On title-and-text tablets where getScreenSize is above 800, margins alternate: even
        // positions get 40 px on the left and odd positions 40 px on the right, with 10 px on the
        // other sides. Every other case uses 25 px margins except for a 12 px right margin.
        if (section_pojo.getLayout_group().equals("cover_title_text") && Global_function.isTablet(context) && Global_function.getScreenSize(activity) > 800) {
            if (position % 2 == 0) {
                lp.setMargins(40, 10, 10, 10);
            } else {
                lp.setMargins(10, 10, 40, 10);
            }
        }else{
            lp.setMargins(25, 25, 12, 25);
        }
        linearLayoutLoadHeader.setLayoutParams(lp);

        // Only the title-and-text group uses the column width computed above. The other groups use
        // cover_title_view from the last position-0 bind, or 400 if none has run yet.
        if (!section_pojo.getLayout_group().equals("cover_title_text")) {
            autofitRecyclerView.columnWidth = cover_title_view;
        } else {
            autofitRecyclerView.columnWidth = columnWidth;

        }

    }

    /**
     * Returns the total number of items in the data set held by the adapter.
     *
     * @return The total number of items in this adapter.
     */
    @Override
    public int getItemCount() {
        // Counts the same list that onBindViewHolder indexes.
        return section_pojo.getDocuments_list().size();
    }

    @Override
    public void getFilePath(String path, ProgressBar progressBar, Documents_pojo documents_pojo) {
        // Receives a document's file path. The path is stored through Global_function with this
        // section's index, then the fragment list, the parent section adapter, this adapter and
        // the fragment returned by getInstance1 are refreshed, in that order.
        Global_function.getPdfFilePath(path, progressBar, documents_pojo, activity, pos);
        documentFragment.updateList();
        sectionRecyclerViewAdapter.notifyDataSetChanged();
        notifyDataSetChanged();
        DocumentsFragment.getInstance1().refreshList();
    }

    @Override
    public void getPdfDownloadResult(String isDownloaded, Documents_pojo documents_pojo) {

    }

    /**
     * Handles taps on cover-only cells. These cells have no buttons, so a single tap decides
     * between opening, downloading and buying.
     */
    public class CoverOnlyEventHandler implements View.OnClickListener {
        Documents_pojo documents_pojo;
        ProgressBar pb_normals;
        ImageView iv_pdf;

        public CoverOnlyEventHandler(Documents_pojo documents_pojo, ProgressBar pb_normals, ImageView iv_pdf) {
            this.documents_pojo = documents_pojo;
            this.pb_normals = pb_normals;
            this.iv_pdf = iv_pdf;
        }

        @Override
        public void onClick(View v) {

            // The id is added before any check, even if the tap then does nothing.
            SectionRecyclerViewAdapter.doc_ids_list.add(documents_pojo.getDocument_id());

            if (Global_function.checkFileAvailableForDownloadOrNot(documents_pojo, activity, billingProcessor)) {
                if (!documents_pojo.isCurrentlyDownloading()) {
                    // When getValue accepts the pdf path, the file opens before downloadability is
                    // checked.
                    if (Global_function.getValue(documents_pojo.getPdf_path())) {
                        Global_function.openPdfHeader(activity, documents_pojo, 0, pb_normals, iv_pdf, ItemRecyclerViewAdapter.this);
                    } else if (documents_pojo.isDownloadable()) {
                        if (Global_function.isNetworkAvailable(activity)) {
                            // Cover clicks are switched off only when online, where downloadFile
                            // starts a task. When offline the cover stays clickable and the
                            // connection message is shown.
                            iv_pdf.setClickable(false);
                        }
                        downloadFile(pb_normals, documents_pojo, iv_pdf);
                    } else {
                        // A document that has no path and is not downloadable goes to the store:
                        // the "purchase" pricing type starts a purchase, and every other value
                        // starts a subscription.
                        if (documents_pojo.getPricingType().equals("purchase")) {
                            billingProcessor.purchase(activity, documents_pojo.getGp_product_id());
                        } else {
                            billingProcessor.subscribe(activity, documents_pojo.getGp_product_id());
                        }
                    }
                }


            }
        }
    }

}
