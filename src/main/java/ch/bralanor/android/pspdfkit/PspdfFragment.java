package ch.bralanor.android.pspdfkit;

import android.annotation.TargetApi;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.VectorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.renderscript.Allocation;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.fragment.app.Fragment;

import ch.bralanor.android.R;
import ch.bralanor.android.databases.DatabaseHelper;
import ch.bralanor.android.font.FontAwesome;
import ch.bralanor.android.font.SansOpenBold;
import ch.bralanor.android.font.SansOpenBoldButton;
import ch.bralanor.android.font.SansOpenRegularText;
import ch.bralanor.android.global.AlertDialogs;
import ch.bralanor.android.global.Commons;
import ch.bralanor.android.global.CustomProgress;
import ch.bralanor.android.global.Global_function;
import ch.bralanor.android.imageLoader.ImageLoader;
import ch.bralanor.android.interfaces.CurrentPdfDownloadInterface;
import ch.bralanor.android.interfaces.DownloadFileInterface;
import ch.bralanor.android.interfaces.JsonResultInterface;
import ch.bralanor.android.java.MyApplication;
import ch.bralanor.android.pojo.Documents_pojo;
import ch.bralanor.android.pojo.Elements_pojo;
import ch.bralanor.android.pojo.StyleBackgroundColorPojo;
import ch.bralanor.android.pojo.Subscription_pojo;
import ch.bralanor.android.serverHandler.AlertMessages;
import ch.bralanor.android.serverHandler.App_Url;
import ch.bralanor.android.serverHandler.DownloadFile;
import ch.bralanor.android.serverHandler.JsonRequestHandler;
import ch.bralanor.android.serverHandler.RequestCode;
import ch.bralanor.android.serverHandler.UpdateDocumentExtrasTask;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.TransactionDetails;
import com.pspdfkit.annotations.Annotation;
import com.pspdfkit.annotations.LinkAnnotation;
import com.pspdfkit.annotations.actions.Action;
import com.pspdfkit.annotations.actions.UriAction;
import com.pspdfkit.bookmarks.Bookmark;
import com.pspdfkit.configuration.PdfConfiguration;
import com.pspdfkit.configuration.activity.ThumbnailBarMode;
import com.pspdfkit.configuration.page.PageLayoutMode;
import com.pspdfkit.document.DocumentSaveOptions;
import com.pspdfkit.document.PdfDocument;
import com.pspdfkit.document.processor.PdfProcessor;
import com.pspdfkit.document.search.SearchResult;
import com.pspdfkit.listeners.DocumentListener;
import com.pspdfkit.listeners.OnDocumentLongPressListener;
import com.pspdfkit.ui.PdfFragment;
import com.pspdfkit.ui.PdfOutlineView;
import com.pspdfkit.ui.PdfThumbnailBar;
import com.pspdfkit.ui.PdfThumbnailGrid;
import com.pspdfkit.ui.outline.DefaultBookmarkAdapter;
import com.pspdfkit.ui.outline.DefaultOutlineViewListener;
import com.pspdfkit.ui.search.PdfSearchViewModular;
import com.pspdfkit.ui.search.SearchResultHighlighter;
import com.pspdfkit.ui.search.SimpleSearchResultListener;
import com.pspdfkit.ui.special_mode.controller.AnnotationCreationController;
import com.pspdfkit.ui.special_mode.controller.AnnotationEditingController;
import com.pspdfkit.ui.special_mode.manager.AnnotationManager;
import com.pspdfkit.ui.thumbnail.PdfThumbnailBarController;
import com.pspdfkit.ui.toolbar.AnnotationCreationToolbar;
import com.pspdfkit.ui.toolbar.ToolbarCoordinatorLayout;
import com.pspdfkit.utils.PdfUtils;

import io.reactivex.subscribers.DefaultSubscriber;

import java.io.File;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PspdfFragment extends Fragment implements AnnotationManager.OnAnnotationCreationModeChangeListener, AnnotationManager.OnAnnotationEditingModeChangeListener,
        BillingProcessor.IBillingHandler, View.OnClickListener, DocumentListener, OnDocumentLongPressListener
        , DownloadFileInterface, CurrentPdfDownloadInterface, JsonResultInterface, UpdateDocumentExtrasTask.AfterDocumentUpdateHandler{
    public static PspdfFragment pdfFragment_pspdf, pdfFragment;
    private ToolbarCoordinatorLayout toolbarCoordinatorLayout;
    AnnotationCreationToolbar annotationCreationToolbar;
    private boolean annotationCreationActive;
    private PdfSearchViewModular modularSearchView;
    private SearchResultHighlighter highlighter;
    private PdfOutlineView pdfOutlineView;
    BillingProcessor billingProcessor;
    public boolean isCurrentlyDownloading;
    private PdfThumbnailBar thumbnailBar;
    private PdfConfiguration configuration;
    public PdfFragment fragment;
    Documents_pojo documents_pojo;
    DatabaseHelper databaseHelper;
    PdfThumbnailGrid thumbnailGrid;
    CustomProgress progressDialog;
    RelativeLayout rl_footer_view, rl_progress_view;
    public RelativeLayout rl_upper_view;
    private Animation slideUpAnimation, slideDownAnimation, slideFooterUp, sliderFooterDown;
    FontAwesome fa_back, fa_close, fa_bookmark_icon, fa_bookmark, fa_bookmark_list, fa_pdf_text;
    FontAwesome fa_search, fa_dialog_view, fa_cross;
    SansOpenBold tv_footer_title;
    boolean isPageBookmark, isResponseReady, isHome;
    DownloadFile downloadFile;
    View view;
    LinearLayout ll_blurred, ll_thumb_view;
    private boolean hasPurchased;
    boolean isStart = true, isBillingRequired = false;
    String[] range_split;
    boolean isUpdate = false, isBlurredPageRange;
    ImageView imageView;
    private String PRODUCT_ID;
    ProgressBar pspdf_progress;
    int flag = 0;
    private JsonRequestHandler requestHandler;
    SansOpenRegularText tv_restore_purchase_view;

    public static PspdfFragment getInstanceTab() {
        pdfFragment = pdfFragment == null ? new PspdfFragment() : pdfFragment;
        return pdfFragment;
    }

    public static PspdfFragment getInstancePspdf() {
        pdfFragment_pspdf = pdfFragment_pspdf == null ? new PspdfFragment() : pdfFragment_pspdf;
        return pdfFragment_pspdf;
    }

    private void readBundle(Bundle bundle) {
        if (bundle != null) {
            documents_pojo = bundle.getParcelable(Commons.OBJECT);
            isHome = bundle.getBoolean("home");
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (view == null) {
            billingProcessor = new BillingProcessor(getActivity(),
                    "YOUR_LICENSE_KEY", this);
            if (documents_pojo == null) {
                readBundle(getArguments());
            }
            view = inflater.inflate(R.layout.pspdf_layout, container, false);
            progressDialog = CustomProgress.getInstance();
            progressDialog.showProgress(getActivity());
            callFullDocumentApi();
            updateViewInstance(view);
            updatePublicationMenuColor();
        }
        return view;
    }

    /**
     * This is to update the colors of thumbnail header.
     */
    private void updatePublicationMenuColor() {
        StyleBackgroundColorPojo style = StyleBackgroundColorPojo.getStyleInstanceStart();
        /** Set upper and lower ll background color, icon color **/
        rl_upper_view.setBackgroundColor(style.getPublication_menu_background_color());
        rl_footer_view.setBackgroundColor(style.getPublication_menu_background_color());
        fa_pdf_text.setTextColor(style.getPublication_menu_icon_color());
        fa_search.setTextColor(style.getPublication_menu_icon_color());
        fa_dialog_view.setTextColor(style.getPublication_menu_icon_color());
        fa_cross.setTextColor(style.getPublication_menu_icon_color());
    }

    /**
     * This is to set the view instances and the preliminary task.
     */
    private void updateViewInstance(View view) {
        toolbarCoordinatorLayout = view.findViewById(R.id.annotation_creation);
        databaseHelper = MyApplication.getInstance().getDatabase();
        checkPurchaseRequiredOrNot(documents_pojo);
        initialiseView(view);
        annotationCreationToolbar = new AnnotationCreationToolbar(getActivity());
        fragment.addOnAnnotationCreationModeChangeListener(this);
    }

    /**
     * During init this method check if the magazine/article has blurred page range, if it is set then
     * check if user has purchased the item or any of the subscription that include this material,
     * if the result is true then this view will never show on to user.
     *
     * @param item
     */
    private void checkPurchaseRequiredOrNot(Documents_pojo item) {
        /** Verify blurred page range if it is specified **/
        if (item.getMagazine_premium_blurred_page_range().length() != 0) {
            /** Verify that if user has access to this doc or not **/
            hasPurchased = hasPurchased(item, billingProcessor);
            /** If purchased then update there views **/
            if (hasPurchased) {
                item.setRestorePurchaseRequired(false);
                isBillingRequired = false;
            }
        }
    }

    @Override
    public void onEnterAnnotationCreationMode(@NonNull AnnotationCreationController annotationCreationController) {
        annotationCreationToolbar.bindController(annotationCreationController);
        annotationCreationActive = true;
        toolbarCoordinatorLayout.displayContextualToolbar(annotationCreationToolbar, true);
    }

    @Override
    public void onChangeAnnotationCreationMode(@NonNull AnnotationCreationController annotationCreationController) {
        System.out.println("");
    }

    @Override
    public void onExitAnnotationCreationMode(@NonNull AnnotationCreationController annotationCreationController) {
        toolbarCoordinatorLayout.removeContextualToolbar(true);
        annotationCreationToolbar.unbindController();
        annotationCreationActive = false;
        fragment.exitCurrentlyActiveMode();
    }

    @Override
    public void onEnterAnnotationEditingMode(@NonNull AnnotationEditingController annotationEditingController) {
        System.out.println("");
    }

    @Override
    public void onChangeAnnotationEditingMode(@NonNull AnnotationEditingController annotationEditingController) {
        System.out.println("");
    }

    @Override
    public void onExitAnnotationEditingMode(@NonNull AnnotationEditingController annotationEditingController) {
        System.out.println("");
    }

    /*............................This is to initialise views of PDF................................*/
    private void initialiseView(View view) {
        imageView = view.findViewById(R.id.tv_view);
        rl_upper_view = view.findViewById(R.id.rl_pdf_header_view);
        fa_cross = view.findViewById(R.id.fa_pdf_cross);
        fa_bookmark = view.findViewById(R.id.fa_pdf_bookmark);
        fa_bookmark_list = view.findViewById(R.id.fa_pdf_bookmark_list);
        fa_pdf_text = view.findViewById(R.id.fa_pdf_text);
        fa_dialog_view = view.findViewById(R.id.fa_pdf_menu);
        fa_search = view.findViewById(R.id.fa_pdf_search);
        fa_close = view.findViewById(R.id.fa_thumbnail_close);
        fa_back = view.findViewById(R.id.fa_thumbnail_back);
        fa_bookmark_icon = view.findViewById(R.id.ic_bookmark_icon);
        pspdf_progress = view.findViewById(R.id.pspdf_progress);
        rl_progress_view = view.findViewById(R.id.ll_progress_view);
        ll_blurred = view.findViewById(R.id.ll_blurred);
        ll_thumb_view = view.findViewById(R.id.ll_thumb_view);
        /**Slide up down animation and footer view **/
        slideUpAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_up);
        slideDownAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_down);
        slideFooterUp = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_in_top);
        sliderFooterDown = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_out_bottom);
        rl_footer_view = view.findViewById(R.id.rl_pdf_footer_view);
        tv_footer_title = view.findViewById(R.id.tv_pspdf_title);
        /** Set cross icon visible, hidden::: from tabs icons are visible **/
        if (isHome) {
            Global_function.visibilityHide(fa_cross);
        } else {
            Global_function.visibilityVisible(fa_cross);
        }
        tv_restore_purchase_view = view.findViewById(R.id.tv_restore_purchase_view);
        /** Set Pspdf layout in portrait, landscape mode **/
        if (getActivity().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            configuration = new PdfConfiguration.Builder().layoutMode(PageLayoutMode.SINGLE).firstPageAlwaysSingle(true).build();
        } else {
            configuration = new PdfConfiguration.Builder().layoutMode(PageLayoutMode.DOUBLE).firstPageAlwaysSingle(true).build();
        }
        tv_footer_title.setText(documents_pojo.getDocument_title());
        loadPdf(handleView());
    }

    private File handleView() {
        File pdfFile;
        documents_pojo.setPdf_path(documents_pojo.getPdf_path() != null ? documents_pojo.getPdf_path() : "");
        /**Teaser update, check if blurred page range has value or not if it is there and user has not purchase*/
        if (documents_pojo.getMagazine_premium_blurred_page_range().length() != 0) {
            if (!hasPurchased) {
                /** If it is true then check if the blurred document is exist in local path or not **/
                File bluredFilePath = new File(Global_function.getBlurredPagePath(documents_pojo.getPdf_path()));
                if (bluredFilePath.exists()) {
                    /** If blurred document is exist then verify it's size more that zero or not **/
                    long size = bluredFilePath.length();
                    if (bluredFilePath.length() == 0) {
                        /** If it is zero then set the file name to load actual pdf **/
                        pdfFile = new File(documents_pojo.getPdf_path());
                    } else {
                        isUpdate = true;
                        /** if blurred file have some value then set it's path **/
                        pdfFile = new File(Global_function.getBlurredPagePath(documents_pojo.getPdf_path()));
                    }
                } else {
                    /** If blurred document does not exist then load the actual pdf **/
                    pdfFile = new File(documents_pojo.getPdf_path());
                }
            } else {
                /** If it is user has purchased then set value for pdf file **/
                pdfFile = new File(documents_pojo.getPdf_path());
            }
        } else {
            pdfFile = new File(documents_pojo.getPdf_path());
        }
        return pdfFile;
    }

    private void loadPdf(File pdfFile) {
        fragment = (PdfFragment) getActivity().getSupportFragmentManager().findFragmentById(R.id.fragmentcontainer);
        fragment = PdfFragment.newInstance(Uri.fromFile(pdfFile), configuration);
        /** Add the PDF Fragment to the Activity **/
        getActivity().getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragmentcontainer, fragment)
                .commit();
        initModularSearchViewAndButton(view);
        initOutlineViewAndButton(view);
        initThumbnailBar(view);
        initThumbnailGridAndButton(view);
        /** Add this fragment as listener for document events **/
        fragment.addDocumentListener(this);
        /** Add a listener for the document search functionality **/
        fragment.addDocumentListener(modularSearchView);
        fragment.addDocumentListener(thumbnailBar.getDocumentListener());
        fragment.addDocumentListener(thumbnailGrid);
        /** Add this fragment to listen for long press events **/
        fragment.setOnDocumentLongPressListener(this);
        /** Set on click listener **/
        fa_cross.setOnClickListener(this);
        fa_bookmark.setOnClickListener(this);
        fa_bookmark_list.setOnClickListener(this);
        fa_pdf_text.setOnClickListener(this);
        fa_dialog_view.setOnClickListener(this);
        fa_search.setOnClickListener(this);
        fa_close.setOnClickListener(this);
        fa_back.setOnClickListener(this);
    }

    /**
     * This method is the starting point of Teaser and blurred page logic.
     * It will verify that if Teaser is there, blurred pages are there or not.
     *
     * @param index
     */
    public void getPdfPrepared(int index) {
        String pdf_path = documents_pojo.getPdf_path();
        /** If pdf path is empty then return from here **/
        if (Global_function.getValue(pdf_path)) {
            /** Set current page number **/
            documents_pojo.setPage_no(index);
            /** Verify blurred page range if it is specified **/
            if (documents_pojo.getMagazine_premium_blurred_page_range().length() != 0 || documents_pojo.getMagazine_page_teaser_page_range().length() != 0) {
                /** If it is true then check if user has purchased the item **/
                if (!hasPurchased) {
                    /** If user has not purchased then verify that current page number must be in blurred ranges **/
                    isBlurredPageRange = Global_function.isSplitBlurredPage(documents_pojo, index);
                    /** Check if teaser is available and current pages matches page numbers **/
                    if (!isBlurredPageRange) {
                        isBlurredPageRange = Global_function.isTeaserVisible(documents_pojo);
                    }
                    /** If all logics are fine then it means that restore purchase view is showing to the screen. **/
                    if (isBlurredPageRange) {
                        /** Set restore purchase visible **/
                        if (isBlurredPageRange) {
                            isBillingRequired = true;
                            documents_pojo.setRestorePurchaseRequired(true);
                        } else {
                            documents_pojo.setRestorePurchaseRequired(false);
                        }
                    } else {
                        /** Set restore purchase hidden **/
                        documents_pojo.setRestorePurchaseRequired(false);
                        Global_function.visibilityHide(tv_restore_purchase_view);
                    }
                }
            }
        }
    }

    /**
     * Check whether the user has access to the document through access tags, a purchase or a subscription.
     */
    public boolean hasPurchased(Documents_pojo item, BillingProcessor bp) {

        /** First verify access tags **/
        if (Global_function.hasAccessTags(databaseHelper, item) && Global_function.hasAccessTagsIap(item)) {
            return true;
        }

        boolean is_purchased = false;

        /** Check if the document is purchased or not **/
        if (item.getGp_product_id().length() != 0) {
            is_purchased = bp.isPurchased(item.getGp_product_id());
            if (is_purchased) {
                return is_purchased;
            }
        }

        /** Check if the document's subscription is purchased or not **/
        if (item.getSubscriptions_list().size() != 0) {
            List<Subscription_pojo> subscription_pojoList = databaseHelper.getAllSubscriptions();
            System.out.println(subscription_pojoList);
            for (int i = 0; i < item.getSubscriptions_list().size(); i++) {
                String subscription_code = (String) item.getSubscriptions_list().get(i);
                for (int j = 0; j < subscription_pojoList.size(); j++) {
                    if (subscription_code.equals(subscription_pojoList.get(j).getSubscriptionId())) {
                        PRODUCT_ID = subscription_pojoList.get(j).getGp_product_id();
                        /** Verify if this subscription exist or not **/
                        is_purchased = bp.isSubscribed(PRODUCT_ID);
                        if (is_purchased) {
                            return is_purchased;
                        }
                    }
                }
            }

        }
        return is_purchased;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fa_pdf_cross:
                isUpdate = false;
                setInstancePspdf();
                getActivity().finish();
                break;
            case R.id.fa_pdf_search:
                modularSearchView.show();
                break;
            case R.id.fa_pdf_bookmark_list:
                pdfOutlineView.show();
                Global_function.visibilityHide(fa_bookmark_icon);
                break;
            case R.id.fa_pdf_bookmark:
                /** Get list of bookmarks **/
                List<Bookmark> bookmarkList = fragment.getDocument().getBookmarkProvider().getBookmarks();
                /** Check bookmarks **/
                if (bookmarkList.size() != 0) {
                    boolean is_pageBookmark = false;
                    /** Loop through list to find current page number **/
                    for (int i = 0; i < bookmarkList.size(); i++) {
                        /** Get each bookmark **/
                        Bookmark eachBookmark = bookmarkList.get(i);
                        /** Get current page number **/
                        int page_number = fragment.getPageIndex();
                        /** Check if current page bookmark is available **/
                        if (eachBookmark.getPageIndex() == page_number) {
                            /** Set page bookmark **/
                            isPageBookmark = false;
                            /** Hide bookmark icon **/
                            Global_function.visibilityHide(fa_bookmark_icon);
                            /** Set unselected bookmark icon **/
                            fa_bookmark.setText(Html.fromHtml(getResources().getString(R.string.fa_icon_bookmark_o)));
                            /** Remove bookmark **/
                            Bookmark removeBookmark = new Bookmark(eachBookmark.getUuid(), null, page_number);
                            fragment.getDocument().getBookmarkProvider().removeBookmark(removeBookmark);
                            is_pageBookmark = true;
                            break;
                        }
                    }

                    if (!is_pageBookmark) {
                        /** Add bookmark on current page **/
                        Bookmark newBookmark = new Bookmark(fragment.getPageIndex());
                        fragment.getDocument().getBookmarkProvider().addBookmark(newBookmark);
                        fa_bookmark.setText(Html.fromHtml(getResources().getString(R.string.fa_icon_bookmark)));
                        Global_function.visibilityVisible(fa_bookmark_icon);
                        isPageBookmark = true;
                    }

                } else {
                    /** Add bookmark on current page **/
                    Bookmark newBookmark = new Bookmark(fragment.getPageIndex());
                    fragment.getDocument().getBookmarkProvider().addBookmark(newBookmark);
                    fa_bookmark.setText(Html.fromHtml(getResources().getString(R.string.fa_icon_bookmark)));
                    Global_function.visibilityVisible(fa_bookmark_icon);
                    isPageBookmark = true;
                }
                break;
            case R.id.fa_pdf_text:
                String pdf_data = fragment.getDocument().getPageText(fragment.getPageIndex());
                Intent textIntent = new Intent(MyApplication.getInstance(), PdfTextExtraction.class);
                textIntent.putExtra(Commons.TITLE, documents_pojo.getDocument_title());
                textIntent.putExtra(Commons.PDF, pdf_data);
                startActivity(textIntent);
                break;
            case R.id.fa_pdf_menu:
                Global_function.visibilityVisible(ll_thumb_view);
                Global_function.visibilityHide(fa_bookmark_icon);
                handleHeaderFooterViews();
                thumbnailGrid.show();
                break;
            case R.id.fa_thumbnail_close:
                /**Reset the value so that when user come to this materialfragement page blurred portion will be there**/
                isUpdate = false;
            /**********************************Set the instance to the null******************************/
                setInstancePspdf();
                getActivity().finish();
                getActivity().overridePendingTransition(0, 0);
                break;
            case R.id.fa_thumbnail_back:
                Global_function.visibilityHide(ll_thumb_view);
                if (thumbnailGrid.isDisplayed()) {
                    thumbnailGrid.hide();
                }
                updateBookmarkIcon();
                break;
        }
    }

    /**
     * Verfiy bookmark block and update bookmark view
     *
     * @param page_number
     */
    private void updateBookmark(int page_number) {
        /** Get list of bookmarks **/
        List<Bookmark> bookmarkList = fragment.getDocument().getBookmarkProvider().getBookmarks();
        /** Check bookmarks **/
        if (bookmarkList.size() != 0) {
            /** Loop through list to find current page number **/
            for (int i = 0; i < bookmarkList.size(); i++) {
                /** Get each bookmark **/
                Bookmark eachBookmark = bookmarkList.get(i);
                /** Check if current page bookmark is available **/
                if (eachBookmark.getPageIndex() == page_number) {
                    fa_bookmark.setText(Html.fromHtml(getResources().getString(R.string.fa_icon_bookmark)));
                    Global_function.visibilityVisible(fa_bookmark_icon);
                    isPageBookmark = true;
                    return;
                } else {
                    fa_bookmark.setText(Html.fromHtml(getResources().getString(R.string.fa_icon_bookmark_o)));
                    Global_function.visibilityHide(fa_bookmark_icon);
                    isPageBookmark = false;
                }
            }
        } else {
            fa_bookmark.setText(Html.fromHtml(getResources().getString(R.string.fa_icon_bookmark_o)));
            Global_function.visibilityHide(fa_bookmark_icon);
            isPageBookmark = false;
        }
    }

    private void initThumbnailGridAndButton(View view) {
        thumbnailGrid = view.findViewById(R.id.thumbnailGrid);
        if (thumbnailGrid != null) {
            /** Listen for clicks on the thumbnail grid so we can swith to the corresponding page. **/
            thumbnailGrid.setOnPageClickListener(new PdfThumbnailGrid.OnPageClickListener() {
                @Override
                public void onPageClick(@NonNull PdfThumbnailGrid thumbnailGrid, @IntRange(from = 0) int page) {
                    fragment.setPageIndex(page);
                    Global_function.visibilityHide(ll_thumb_view);
                    thumbnailGrid.hide();
                    updateBookmarkIcon();
                }
            });
        } else {
            throw new IllegalStateException(
                    "Error while loading CustomFragmentActivity. The example layout was missing the thumbnail grid view.");
        }
    }

    /**
     * Helper method to easily tint a drawable at runtime.
     */
    @NonNull
    private Drawable tintDrawable(@NonNull Drawable drawable, int color) {
        Drawable wrapped = DrawableCompat.wrap(drawable);
        DrawableCompat.setTint(wrapped, color);
        return wrapped;
    }

    private void initThumbnailBar(View view) {
        thumbnailBar = view.findViewById(R.id.thumbnailBar);
        if (thumbnailBar != null) {
            thumbnailBar.setThumbnailBarMode(ThumbnailBarMode.THUMBNAIL_BAR_MODE_SCROLLABLE);
            // Listen for page changes and update the PdfFragment accordingly.
            thumbnailBar.setOnPageChangedListener(new PdfThumbnailBar.OnPageChangedListener() {
                @Override
                public void onPageChanged(@NonNull PdfThumbnailBarController pdfThumbnailBarController, @IntRange(from = 0) int pageIndex) {
                    fragment.setPageIndex(pageIndex);
                }
            });
        } else {
            throw new IllegalStateException(
                    "Error while loading CustomFragmentActivity. The example layout was missing thumbnail bar view.");
        }
    }

    private void initOutlineViewAndButton(View view) {
        pdfOutlineView = view.findViewById(R.id.outlineView);
        if (pdfOutlineView != null) {
            final ImageView openOutlineButton = view.findViewById(R.id.openOutlineButton);
            // This listener takes care of all the outline element fragment interaction events.
            final DefaultOutlineViewListener outlineViewListener = new DefaultOutlineViewListener(fragment);
            pdfOutlineView.setOnAnnotationTapListener(outlineViewListener);
            pdfOutlineView.setOnOutlineElementTapListener(outlineViewListener);
            pdfOutlineView.setBookmarkAdapter(new DefaultBookmarkAdapter(fragment));
            openOutlineButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    pdfOutlineView.show();
                    Global_function.visibilityHide(fa_bookmark_icon);
                }
            });
            // Fix the color of the icon by using a tinted drawable.
            openOutlineButton.setImageDrawable(tintDrawable(openOutlineButton.getDrawable(),
                    ContextCompat.getColor(getActivity(), R.color.pspdf__color_white)));
        } else {
            throw new IllegalStateException(
                    "Error while loading CustomFragmentActivity. The example layout was missing the outline view.");
        }
    }

    private void initModularSearchViewAndButton(View view) {
        highlighter = new SearchResultHighlighter(getActivity());
        /** Add our SearchResultHighlighter as a new layer for the page **/
        fragment.addDrawableProvider(highlighter);
        modularSearchView = view.findViewById(R.id.modularSearchView);
        if (modularSearchView != null) {
            /** Listen for changes in searchResult **/
            modularSearchView.setSearchViewListener(new SimpleSearchResultListener() {
                @Override
                public void onMoreSearchResults(@NonNull List<SearchResult> searchResult) {
                    /** The search is done, we can set a new list of search results with highlights **/
                    highlighter.addSearchResults(searchResult);
                }

                @Override
                public void onSearchCleared() {
                    /** Empty the search results **/
                    highlighter.clearSearchResults();
                }

                @Override
                public void onSearchResultSelected(@Nullable SearchResult result) {
                    /** One of the results is selected **/
                    highlighter.setSelectedSearchResult(result);
                    if (result != null) {
                        /** Adjust our PdfFragment to the segment where the result was found **/
                        fragment.scrollTo(PdfUtils.createPdfRectUnion(result.textBlock.pageRects),
                                result.pageIndex, 250, false);
                    }
                }
            });

            final ImageView openSearchButton = view.findViewById(R.id.openSearchButton);

            // Fix the color of the icon by using a tinted drawable.
            openSearchButton.setImageDrawable(tintDrawable(openSearchButton.getDrawable(),
                    ContextCompat.getColor(getActivity(), R.color.pspdf__color_white)));
            openSearchButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    modularSearchView.show();
                }
            });
        } else {
            throw new IllegalStateException(
                    "Error while loading CustomFragmentActivity. The example layout was missing the search view.");
        }
    }

    @Override
    public void onDocumentLoaded(@NonNull PdfDocument document) {
        /** Set the document on thumbnail bar and search view **/
        thumbnailBar.setDocument(document, configuration);
        modularSearchView.setDocument(document, configuration);
        pdfOutlineView.setDocument(document, configuration);
        thumbnailGrid.setDocument(document, configuration);
        /** Go to the first page **/
        fragment.setPageIndex(0, true);
        /** Update bookmark icon **/
        updateBookmark(fragment.getPageIndex());
        /** Hide progressbar **/
        progressDialog.hideProgress();
        /** Handle Header and Footer visibility **/
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                handleHeaderFooterViews();
            }
        }, 2000);
        /**Set background color**/
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                fragment.setBackgroundColor(getActivity().getResources().getColor(R.color.pdf_back_color));
                Global_function.keyboardClose(getActivity());
            }
        }, 10);
        /** PDF Search **/
        if (flag == 0 && getActivity().getResources().getConfiguration().orientation ==
                Configuration.ORIENTATION_LANDSCAPE) {
            flag++;
            modularSearchView.show();
            modularSearchView.hide();
        }
        /*Pspdf annotation*/
        updateElementsAnnotations();
        thumbnailGrid.setBackgroundColor(getResources().getColor(R.color.white));
        Global_function.keyboardClose(getActivity());
        /**Function to preapre the page**/
        getPdfPrepared(1);
        /**Add the listener**/
        updatePageChangeListener();
    }

    /**
     * Method to obtain a bitmap from vector drawable
     *
     * @param context
     * @param resId
     * @return
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private static Bitmap getBitmap(Context context, int resId) {
        Drawable drawable = ContextCompat.getDrawable(context, resId);

        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        } else if (drawable instanceof VectorDrawable) {
            return getBitmap((VectorDrawable) drawable);
        } else {
            throw new IllegalArgumentException("unsupported drawable type");
        }
    }

    private static Bitmap getBitmap(VectorDrawable vectorDrawable) {
        Bitmap bitmap = Bitmap.createBitmap(vectorDrawable.getIntrinsicWidth(),
                vectorDrawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        vectorDrawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        vectorDrawable.draw(canvas);
        return bitmap;
    }


    @Override
    public void onDocumentLoadFailed(@NonNull Throwable throwable) {
        /** Show progress, delete the local files and download the pdf again **/
        Global_function.visibilityVisible(pspdf_progress);
        Global_function.visibilityVisible(rl_progress_view);
        Global_function.deletePdfsFromLocal(new File(documents_pojo.getPdf_path()));
        Global_function.deletePdfsFromLocal(new File(Global_function.getBlurredPagePath(documents_pojo.getPdf_path())));
        DownloadPdf();
    }

    @Override
    public void onDocumentSaved(@NonNull PdfDocument document) {
        System.out.println("");
    }

    @Override
    public boolean onPageClick(@NonNull PdfDocument document, int pageIndex, @Nullable MotionEvent event, @Nullable PointF pagePosition, @Nullable Annotation clickedAnnotation) {
        /** Open the link annotation**/
        Uri resultUri = null;
        LinkAnnotation linkAnnotation = null;
        if (clickedAnnotation == null) {
            /** Do nothing because the user tapped outside of the annotation's bounding box **/
        } else if (clickedAnnotation instanceof LinkAnnotation) {
            linkAnnotation = (LinkAnnotation) clickedAnnotation;
            Action linkAction = linkAnnotation.getAction();

            if (linkAction != null) {
                /** Do something depending on the action type. **/
                if (linkAction instanceof UriAction) {
                    resultUri = Uri.parse(((UriAction) linkAction).getUri());
                    System.out.println(resultUri);
                }
            }
        }

        if (resultUri != null) {
            Intent viewIntent = new Intent(Intent.ACTION_VIEW);
            viewIntent.setData(resultUri);
            try {
                startActivity(viewIntent);
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }
        } else {
            if (Global_function.getValue(documents_pojo.getPrice()) && documents_pojo.isRestorePurchaseRequired()) {
                if (Global_function.getValue(documents_pojo.getGp_product_id())) {
                    billingProcessor.purchase(getActivity(), documents_pojo.getGp_product_id());
                } else if (Global_function.getValue(PRODUCT_ID)) {
                    billingProcessor.subscribe(getActivity(), PRODUCT_ID);
                }
            }
            handleHeaderFooterViews();
        }
        return true;
    }

    @Override
    public void onPageChanged(@NonNull PdfDocument document, int pageIndex) {
        /** On the first page change go to the first page **/
        if (isStart) {
            isStart = false;
            fragment.setPageIndex(0);
        }
        /** Verify bookmark block and update bookmark view**/
        updateBookmark(pageIndex);
        /** Update the page preparation **/
        getPdfPrepared(pageIndex + 1);
        /** Add the teaser and blurred page **/
        updatePageChangeListener();
    }

    /**
     * This is to add teaser or restore view when page change occurs, this method runs
     * according to some flags.
     */
    private void updatePageChangeListener() {
        /** Verify blurred page range or teaser range **/
        if (documents_pojo.getMagazine_premium_blurred_page_range().length() != 0 || documents_pojo.getMagazine_page_teaser_page_range().length() != 0) {
            /** First check is layout is not null **/
            if (ll_blurred != null) {
                /** Remove all views **/
                ll_blurred.removeAllViews();
                /** First hide the price bar and restore purchase **/
                Global_function.visibilityHide(ll_blurred);
            }
            /** If user has not purchased then verify that current page number must be in blurred ranges **/
            if (!hasPurchased) {
                /** Show the blurred view container **/
                Global_function.visibilityVisible(ll_blurred);
                /** Set restore purchase visible **/
                if (documents_pojo.isRestorePurchaseRequired()) {
                    LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    LayoutInflater tdd = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    tdd = LayoutInflater.from(getActivity());
                    View v = tdd.inflate(R.layout.blurred_view, null);
                    RelativeLayout rl_blurred = v.findViewById(R.id.rv_blurred_view);
                    LinearLayout ll_teaser = v.findViewById(R.id.ll_blurred_teaser);
                    TextView tv_blurred = v.findViewById(R.id.tv_blurred_text);
                    SansOpenBoldButton tv_price = v.findViewById(R.id.btn_price);
                    ImageView iv_blurr_pic = v.findViewById(R.id.iv_blurred_pic);
                    /** Image loader for the teaser or cover image **/
                    ImageLoader imageLoader = Global_function.getImageLoader(getActivity());
                    /** Hide the blurred view **/
                    Global_function.visibilityHide(rl_blurred);
                    /** Show the teaser view **/
                    Global_function.visibilityVisible(ll_teaser);
                    /** Check if teaser is available and current pages matches page numbers **/
                    if (Global_function.isTeaserVisible(documents_pojo)) {
                        imageLoader.DisplayImage(documents_pojo.getMagazine_page_teaser_image_url(), iv_blurr_pic, R.drawable.ic_blurr);
                    } else {
                        imageLoader.DisplayImage(documents_pojo.getCover(), iv_blurr_pic, R.drawable.ic_blurr);
                    }
                    v.setLayoutParams(llp);
                    int width = iv_blurr_pic.getDrawable().getIntrinsicWidth();
                    LinearLayout.LayoutParams mLayoutParams = new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.WRAP_CONTENT);
                    tv_price.setLayoutParams(mLayoutParams);
                    tv_price.setText(Global_function.fetchPrice(documents_pojo.getPrice()));
                    /** Add view to linear layout **/
                    ll_blurred.addView(v);
                    tv_price.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (Global_function.getValue(documents_pojo.getPrice())) {
                                if (Global_function.getValue(PRODUCT_ID)) {
                                    billingProcessor.subscribe(getActivity(), PRODUCT_ID);
                                } else {
                                    billingProcessor.purchase(getActivity(), documents_pojo.getGp_product_id());
                                }
                            }
                        }
                    });
                } else {
                    /** First check is layout is not null **/
                    if (ll_blurred != null) {
                        /** Remove all views **/
                        ll_blurred.removeAllViews();
                        /** First hide the price bar and restore purchase **/
                        Global_function.visibilityHide(ll_blurred);
                    }
                }
            }
        }
    }

    @Override
    public void onPageUpdated(@NonNull PdfDocument pdfDocument, int pageIndex) {
        System.out.println("");
    }

    @Override
    public boolean onDocumentClick() {
        return false;
    }

    @Override
    public boolean onDocumentLongPress(@NonNull PdfDocument document, int pageIndex, @Nullable MotionEvent event, @Nullable PointF pagePosition, @Nullable Annotation clickedAnnotation) {
        return true;
    }

    @Override
    public boolean onDocumentSave(@NonNull PdfDocument document, @NonNull DocumentSaveOptions options) {
        return true;
    }

    @Override
    public void onDocumentSaveCancelled(PdfDocument pdfDocument) {

    }

    @Override
    public void onDocumentSaveFailed(@NonNull PdfDocument document, @NonNull Throwable error) {

    }

    @Override
    public void onDocumentZoomed(@NonNull PdfDocument document, int pageIndex, float scaleFactor) {

    }

    /*...............This is to handle fragment header and footer add remove of the header and footer.................*/
    private void handleHeaderFooterViews() {
        /** Handle Header View **/
        if (rl_upper_view.getVisibility() == View.VISIBLE) {
            /** Set to gone**/
            rl_upper_view.setVisibility(View.GONE);
            rl_upper_view.startAnimation(slideUpAnimation);
        } else {
            /** Set to visible**/
            rl_upper_view.setVisibility(View.VISIBLE);
            rl_upper_view.startAnimation(slideDownAnimation);
        }
        /** Handle Thumbnail View **/
        if (thumbnailBar.getVisibility() == View.VISIBLE) {
            /** Set to gone**/
            thumbnailBar.setVisibility(View.GONE);
            thumbnailBar.startAnimation(sliderFooterDown);
        } else {
            /** Set to visible**/
            thumbnailBar.setVisibility(View.VISIBLE);
            thumbnailBar.startAnimation(slideFooterUp);
        }

        /** Handle Footer View **/
        if (rl_footer_view.getVisibility() == View.VISIBLE) {
            /** Set to gone**/
            rl_footer_view.setVisibility(View.GONE);
            rl_footer_view.startAnimation(sliderFooterDown);
        } else {
            /** Set to visible**/
            rl_footer_view.setVisibility(View.VISIBLE);
            rl_footer_view.startAnimation(slideFooterUp);
        }
    }

    public boolean onBackpressed() {
        /** Reset the value so that when user come to this materialfragement page blurred portion will be there**/
        isUpdate = false;
        /** Handle Pdf Search View **/
        if (modularSearchView != null && modularSearchView.isDisplayed()) {
            modularSearchView.hide();
            return true;
        }
        /** Handle Pdf Grid View **/
        if (thumbnailGrid != null) {
            Global_function.visibilityHide(ll_thumb_view);
            updateBookmarkIcon();
            if (thumbnailGrid.isDisplayed()) {
                thumbnailGrid.hide();
                return true;
            }
        }
        /** Handle Pdf Outline View **/
        if (pdfOutlineView != null && pdfOutlineView.isDisplayed()) {
            pdfOutlineView.hide();
            updateBookmarkIcon();
            return true;
        }
        return false;
    }

    /*.....................This is to update the bookmark icon......................*/
    private void updateBookmarkIcon() {
        if (isPageBookmark) {
            Global_function.visibilityVisible(fa_bookmark_icon);
        } else {
            Global_function.visibilityHide(fa_bookmark_icon);
        }
    }

    /**
     * This will convert the pdf view to the landscape view
     */
    public void landscape() {
        if (fragment != null) {
            if (fragment.getDocument().getPageCount() == Integer.parseInt(documents_pojo.getPages())) {
                configuration = new PdfConfiguration.Builder().layoutMode(PageLayoutMode.DOUBLE).firstPageAlwaysSingle(true).build();
            } else {
                configuration = new PdfConfiguration.Builder().layoutMode(PageLayoutMode.SINGLE).firstPageAlwaysSingle(true).build();
            }
            loadPdf(handleView());
            fragment.addOnAnnotationCreationModeChangeListener(this);
        }
    }

    /**
     * This will convert the pdf to portrait
     */
    public void portrait() {
        if (fragment != null) {
            configuration = new PdfConfiguration.Builder().layoutMode(PageLayoutMode.SINGLE).firstPageAlwaysSingle(true).build();
            loadPdf(handleView());
            fragment.addOnAnnotationCreationModeChangeListener(this);
        }
    }

    /**
     * After a successful purchase update the purchase state and reload the full pdf.
     */
    @Override
    public void onProductPurchased(@NonNull String productId, @Nullable TransactionDetails details) {
        hasPurchased = true;
        /**Update the purchase state and send the purchase details to the server**/
        updatePurchase(true, hasPurchased, details);
        Global_function.addIaAppPurchase(productId, "purchase", "true");
        loadPdf(new File(documents_pojo.getPdf_path()));
    }

    @Override
    public void onBillingError(int errorCode, @Nullable Throwable error) {
        System.out.println("");
    }

    /**
     * If billing is successfully initilased then verify that user has purchase the materialfragment or not.
     */
    @Override
    public void onBillingInitialized() {
        isResponseReady = true;
        /**Check the purchase condition for the materialfragment here**/
        hasPurchased = hasPurchased(documents_pojo, billingProcessor);
        updatePurchase(false, hasPurchased, null);
    }

    /**
     * Handle the purchase result
     */
    public void updatePurchase(boolean isUpdate, boolean hasPurchased, TransactionDetails details) {
        this.hasPurchased = hasPurchased;
        /**If materialfragment is purchased then hide the restore purchase view**/
        if (hasPurchased) {
            isBillingRequired = false;
            Global_function.visibilityHide(tv_restore_purchase_view);
            /** Set restore purchase hidden **/
            documents_pojo.setRestorePurchaseRequired(false);
        }
        /**If on purchase is called and materialfragment is purchased successfully the send the purchase details**/
        if (isUpdate) {
            Global_function.updatePurchaseOnServer(getActivity(), details);
        }
    }


    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Download the pdf again using an async task.
     */
    private void DownloadPdf() {
        if (Global_function.isNetworkAvailable(getActivity())) {
            /** Start progress **/
            isCurrentlyDownloading = true;
            /** Download PDF on blurred page **/
            downloadFile = new DownloadFile(getActivity(), this, pspdf_progress, documents_pojo, true, this);
            downloadFile.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            AlertDialogs.getToastMessage(getActivity(), Global_function.getLanguageText("internet_connection"));
        }
    }

    @Override
    public void getFilePath(String path, ProgressBar progressBar, Documents_pojo object) {
        isCurrentlyDownloading = false;
        Global_function.visibilityHide(pspdf_progress);
        Global_function.visibilityHide(rl_progress_view);
        /** A failed download has no file to load; loading it would fail and download again **/
        if (path.equals(AlertMessages.NETWORK_NOT_AVAILABLE)) {
            AlertDialogs.getToastMessage(getActivity(), Global_function.getLanguageText("internet_connection"));
            return;
        }
        documents_pojo = object;
        loadPdf(handleView());
    }

    public static PspdfFragment setInstancePspdf() {
        pdfFragment_pspdf = null;
        return pdfFragment_pspdf;
    }

    public static PspdfFragment setInstanceTab() {
        pdfFragment = null;
        return pdfFragment;
    }

    @Override
    public void getPdfDownloadResult(String result, Documents_pojo documents_pojo) {
        pspdf_progress.setProgress(Integer.parseInt(result));
    }

    /*...................Shows the document processing progress and loads the processed document...................*/
    private class ProcessorProgressHandler extends DefaultSubscriber<PdfProcessor.ProcessorProgress> {
        private ProgressDialog progressDialog;
        private final File outputFile;

        ProcessorProgressHandler(File outputFile) {
            this.outputFile = outputFile;
            progressDialog = new ProgressDialog(getActivity());
            progressDialog.setCancelable(true);
            progressDialog.setMessage(Global_function.getLanguageText("load_doc"));
            progressDialog.show();
        }

        @Override
        public void onNext(PdfProcessor.ProcessorProgress processorProgress) {
            progressDialog.setProgress((int) Math.ceil((float) processorProgress.getPagesProcessed() / processorProgress.getTotalPages()));
        }

        @Override
        public void onError(Throwable e) {
            e.printStackTrace();
        }

        @Override
        public void onComplete() {
            showProcessedDocument(outputFile);
            progressDialog.dismiss();
        }

        private void showProcessedDocument(@NonNull File pdfFile) {
            loadPdf(pdfFile);
            fragment.addOnAnnotationCreationModeChangeListener(PspdfFragment.this);
        }
    }

    /**
     * Request the full document elements from the server when a section id is set.
     */
    private void callFullDocumentApi() {
        if (!TextUtils.isEmpty(documents_pojo.getSection_id())) {
            String server_url = App_Url.getFullDocumentUrl(getActivity(), documents_pojo.getCollection_id(), documents_pojo.getSection_id(), documents_pojo.getDocument_id());
            progressDialog.hideProgress();
            requestHandler = Global_function.getServiceHandler();
            requestHandler.getJsonObjReq(this, getActivity(), server_url, RequestCode.getDocumentElements, true, "");
        }
    }

    /**
     * JsonRequest Response Handling Callback
     *
     * @param response
     * @param code
     */
    @Override
    public void JsonResultSuccess(JSONObject response, RequestCode code) {
        /** * Handle Response according to the request code **/
        switch (code) {
            case getDocumentElements:
                try {
                    JSONObject document_object = response.getJSONObject(Commons.DOCUMENT);
                    DatabaseHelper handler = new DatabaseHelper(getActivity());
                    new UpdateDocumentExtrasTask(documents_pojo, document_object, handler, this).execute();
                } catch (JSONException e) {
                    progressDialog.hideProgress();
                    e.printStackTrace();
                    AlertDialogs.getToastMessage(getActivity(), "Something went wrong");
                }
                break;
        }
    }

    @Override
    public void JsonResultError(JSONObject response, RequestCode code) {
        AlertDialogs.getToastMessage(getActivity(), "Something went wrong");
    }

    @Override
    public void onAfterDocumentUpdate() {
        progressDialog.hideProgress();
    }

    @Override
    public void onPurchaseHistoryRestored() {

    }

    private void videoAnnotations(int page) {
        LinkAnnotation linkAnnotation = new LinkAnnotation(page);
        linkAnnotation.setBoundingBox(new RectF(70, 0, 150, 50));
        linkAnnotation.setAction(new UriAction("pspdfkit://[autoplay:true]http://s3-eu-west-1.amazonaws.com/yumpu/media/000/000/000/010/000/PEOPLE_ARE_AWESOME_2015_INSANE_EDITION.mp4"));
        // Add the annotation to the page.
        fragment.addAnnotationToPage(linkAnnotation, true);
    }

    /**
     * Add annotation to the view
     */
    private void ImageAnnotations(int page) {
        LinkAnnotation linkAnnotation = new LinkAnnotation(page);
        linkAnnotation.setBoundingBox(new RectF(70, 0, 470, 270));
        linkAnnotation.setAction(new UriAction("pspdfkit://[autoplay:true]pspdfkit.com"));
        // Add the annotation to the page.
        fragment.addAnnotationToPage(linkAnnotation, true);
    }

    public void updateElementView(int page_num, Documents_pojo documents_pojo) {
        Log.e("PDFG", "updateElementView: " + page_num);
        /** Get list of provided page number **/
        List<Elements_pojo> elementsBox_list = Global_function.getElementList(page_num, documents_pojo.getDocument_id());
        /** Verify elements box list has elements or not **/
        if (elementsBox_list.size() != 0) {
            /** Loop through the list and check the type of each element **/
            for (int i = 0; i < elementsBox_list.size(); i++) {
                /** Get each item from the list **/
                Elements_pojo item = elementsBox_list.get(i);
                Log.e("PDFG " + elementsBox_list.size(), "updateElementView: " + page_num);
                if (!item.getElementType().equals("link") && !item.getElementType().equals("youtube")
                        && !item.getElementType().equals("vimeo")
                        && !item.getElementType().equals("soundcloud")
                        && !item.getElementType().equals("slideshow")
                        && !item.getElementType().equals("video")) {
                    item.getElementType().equals("audio");
                }
            }
        }
    }

    /**
     * Blur a bitmap in a view
     */
    private void applyBlur(ImageView view) {

        // Any bitmap will work, let's get the actual one from the ImageView
        final ImageView finalView = view;
        view.getViewTreeObserver().addOnPreDrawListener(
                new ViewTreeObserver.OnPreDrawListener() {
                    @Override
                    public boolean onPreDraw() {

                        // Remove ViewTreeObserver
                        finalView.getViewTreeObserver().removeOnPreDrawListener(this);
                        finalView.buildDrawingCache();

                        // Source bitmap to blur
                        Bitmap finalBlurredBitmap = ((BitmapDrawable) finalView.getDrawable()).getBitmap();
                        blur(finalBlurredBitmap, imageView);

                        return true;
                    }
                });
    }

    /**
     * Blur a bitmap to a view
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    private void blur(Bitmap bkg, View view) {
        Bitmap overlay = Bitmap.createBitmap(409,
                545, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(overlay);
        canvas.translate(-view.getLeft(), -view.getTop());
        canvas.drawBitmap(bkg, 0, 0, null);
        RenderScript rs = RenderScript.create(getActivity());
        Allocation overlayAlloc = Allocation.createFromBitmap(rs, overlay);
        ScriptIntrinsicBlur blur = ScriptIntrinsicBlur.create(
                rs, overlayAlloc.getElement());
        blur.setInput(overlayAlloc);
        blur.setRadius(20);
        blur.forEach(overlayAlloc);
        overlayAlloc.copyTo(overlay);
        view.setBackground(new BitmapDrawable(
                getResources(), overlay));
        rs.destroy();
    }

    private void updateElementsAnnotations() {
    }

}
