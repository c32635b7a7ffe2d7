/*
 * Supplies the content of the PDF activity's action bar menu. It builds the list of item ids from
 * the activity configuration, and for each id returns a title, a tinted icon and an enabled flag.
 * The icons come from ActionBarIcons. The enabled flags depend on the public document field, and
 * the choice of activated icon depends on the public displayMode field. Both fields are read on
 * every call, so a caller that changes either one has to ask for the icons and enabled states
 * again to see the change.
 */
package com.pspdfkit.framework;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.core.graphics.drawable.DrawableCompat;

import com.pspdfkit.R;
import com.pspdfkit.configuration.activity.PdfActivityConfiguration;
import com.pspdfkit.configuration.sharing.ShareFeatures;
import com.pspdfkit.document.DocumentPermissions;
import com.pspdfkit.document.PdfDocument;
import com.pspdfkit.document.printing.DocumentPrintManager;
import com.pspdfkit.ui.PdfActivity;

import java.util.ArrayList;
import java.util.List;

public final class ActivityMenuItemSource implements MenuConfiguration.MenuItemDataSource {

    @NonNull
    private final ActionBarIcons icons;

    /**
     * Integer modes held in displayMode; isModeActive maps four of them to menu items, and DEFAULT
     * activates none.
     */
    public static final class DisplayMode {
        public static final int DEFAULT = 1;
        public static final int THUMBNAIL_GRID = 2;
        public static final int OUTLINE = 3;
        public static final int SEARCH = 4;
        public static final int EDIT_ANNOTATIONS = 5;
    }

    /**
     * Null until a document is set; while it is null, isEnabled returns false for every id.
     */
    @Nullable
    public PdfDocument document;
    @NonNull
    private final PdfActivityConfiguration configuration;
    @NonNull
    private final Context context;

    public int displayMode = DisplayMode.DEFAULT;

    public ActivityMenuItemSource(@NonNull Context context,
                                  @NonNull PdfActivityConfiguration configuration) {
        this.context = context;
        this.icons = new ActionBarIcons(context);
        this.configuration = configuration;
    }

    @IdRes
    @NonNull
    @Override
    public final List<Integer> getMenuItemIds() {
        // Ids are added in a fixed order: edit annotations, outline, search, settings, share,
        // thumbnail grid. Only items allowed by the configuration are added.
        List<Integer> result = new ArrayList<>();
        if (ServiceRegistry.getSettings()
                .isAnnotationEditingEnabled(configuration.getConfiguration())) {
            result.add(PdfActivity.MENU_OPTION_EDIT_ANNOTATIONS);
        }
        // One outline item covers three lists, so it is added if any of the outline, annotation
        // list or bookmark list is enabled.
        if (configuration.isOutlineEnabled()
                || configuration.isAnnotationListEnabled()
                || configuration.isBookmarkListEnabled()) {
            result.add(PdfActivity.MENU_OPTION_OUTLINE);
        }
        if (configuration.isSearchEnabled()) {
            result.add(PdfActivity.MENU_OPTION_SEARCH);
        }
        if (configuration.isSettingsItemEnabled()) {
            result.add(PdfActivity.MENU_OPTION_SETTINGS);
        }
        // The share item also covers printing, so it is added when document sharing is enabled or
        // when printing is available.
        if (configuration.getConfiguration()
                .getEnabledShareFeatures().contains(ShareFeatures.DOCUMENT_SHARING)
                || DocumentPrintManager.get().isPrintingAvailable(configuration)) {
            result.add(PdfActivity.MENU_OPTION_SHARE);
        }
        if (configuration.isThumbnailGridEnabled()) {
            result.add(PdfActivity.MENU_OPTION_THUMBNAIL_GRID);
        }
        return result;
    }

    @Nullable
    @Override
    public final String getTitle(@IdRes int menuItemId) {
        // Zero marks an id that was not matched; such an id returns an empty string rather than
        // null.
        @StringRes int titleResId = 0;

        if (menuItemId == PdfActivity.MENU_OPTION_EDIT_ANNOTATIONS) {
            titleResId = R.string.pspdf__annotations;
        } else if (menuItemId == PdfActivity.MENU_OPTION_OUTLINE) {
            titleResId = R.string.pspdf__activity_menu_outline;
        } else if (menuItemId == PdfActivity.MENU_OPTION_SEARCH) {
            titleResId = R.string.pspdf__activity_menu_search;
        } else if (menuItemId == PdfActivity.MENU_OPTION_SETTINGS) {
            titleResId = R.string.pspdf__activity_menu_settings;
        } else if (menuItemId == PdfActivity.MENU_OPTION_SHARE) {
            titleResId = R.string.pspdf__share;
        } else if (menuItemId == PdfActivity.MENU_OPTION_THUMBNAIL_GRID) {
            titleResId = R.string.pspdf__activity_menu_pagegrid;
        }

        if (titleResId != 0) {
            return StringResolver.getString(context, titleResId);
        } else {
            return "";
        }
    }

    @Nullable
    @Override
    public final Drawable getIcon(@IdRes int menuItemId) {
        Drawable icon = null;

        if (menuItemId == PdfActivity.MENU_OPTION_EDIT_ANNOTATIONS) {
            icon = isModeActive(menuItemId) ? icons.editAnnotationsIconActivated : icons.editAnnotationsIcon;
        } else if (menuItemId == PdfActivity.MENU_OPTION_OUTLINE) {
            icon = isModeActive(menuItemId) ? icons.outlineIconActivated : icons.outlineIcon;
        } else if (menuItemId == PdfActivity.MENU_OPTION_SEARCH) {
            icon = isModeActive(menuItemId) ? icons.searchIconActivated : icons.searchIcon;
        } else if (menuItemId == PdfActivity.MENU_OPTION_SETTINGS) {
            icon = isModeActive(menuItemId) ? icons.settingsIconActivated : icons.settingsIcon;
        } else if (menuItemId == PdfActivity.MENU_OPTION_SHARE) {
            // The share item shows the share icon whenever document sharing is enabled; it shows
            // the print icon only when printing alone made the item appear.
            icon = configuration.getConfiguration().getEnabledShareFeatures()
                    .contains(ShareFeatures.DOCUMENT_SHARING) ? icons.shareIcon : icons.printIcon;
        } else if (menuItemId == PdfActivity.MENU_OPTION_THUMBNAIL_GRID) {
            icon = isModeActive(menuItemId) ? icons.gridIconActivated : icons.gridIcon;
        }

        if (icon != null) {
            // Disabled items are drawn at alpha 0x80 (128 of 255), about half opacity; enabled
            // items are fully opaque. The drawable stored in ActionBarIcons is changed in place,
            // so the alpha and tint set on the last call stay on it.
            icon.setAlpha(isEnabled(menuItemId) ? 0xff : 0x80);
            DrawableCompat.setTint(icon, isModeActive(menuItemId) ? icons.iconsColorActivated : icons.iconsColor);
        }

        return icon;
    }

    @Override
    public final boolean isEnabled(@IdRes int menuItemId) {
        boolean isEnabled = true;
        if (menuItemId == PdfActivity.MENU_OPTION_EDIT_ANNOTATIONS) {
            isEnabled = document != null && document.hasPermission(DocumentPermissions.ANNOTATIONS_AND_FORMS);
        } else if (menuItemId == PdfActivity.MENU_OPTION_OUTLINE) {
            if (document != null) {
                // The outline list counts only when the document has outline entries, but the
                // annotation and bookmark lists enable the item even for a document without an
                // outline.
                final boolean isOutlineTypeEnabled = configuration.isOutlineEnabled() && !document.getOutline().isEmpty();

                isEnabled = isOutlineTypeEnabled
                        || configuration.isAnnotationListEnabled()
                        || configuration.isBookmarkListEnabled();
            } else {
                isEnabled = false;
            }
        } else if (menuItemId == PdfActivity.MENU_OPTION_SHARE) {
            final boolean isDocumentSharingEnabled = configuration.getConfiguration()
                    .getEnabledShareFeatures().contains(ShareFeatures.DOCUMENT_SHARING);
            final boolean isPrintingEnabled = document != null
                    && DocumentPrintManager.get().isPrintingEnabled(configuration, document);
            // Even with sharing enabled, the item stays disabled until a document is present.
            isEnabled = document != null && (isPrintingEnabled || isDocumentSharingEnabled);
        } else {
            // Search, settings, the thumbnail grid and any unmatched id need only a loaded
            // document.
            isEnabled = document != null;
        }
        return isEnabled;
    }

    private boolean isModeActive(@IdRes int menuItemId) {
        // Only the grid, outline, search and edit-annotations items map to a display mode, so the
        // settings item is never considered active and its activated icon is never chosen here.
        return (menuItemId == PdfActivity.MENU_OPTION_THUMBNAIL_GRID && displayMode == DisplayMode.THUMBNAIL_GRID)
                || (menuItemId == PdfActivity.MENU_OPTION_OUTLINE && displayMode == DisplayMode.OUTLINE)
                || (menuItemId == PdfActivity.MENU_OPTION_SEARCH && displayMode == DisplayMode.SEARCH)
                || (menuItemId == PdfActivity.MENU_OPTION_EDIT_ANNOTATIONS && displayMode == DisplayMode.EDIT_ANNOTATIONS);
    }
}
