/*
 * Holds what a menu needs: a data source that supplies item ids, titles, icons and enabled states,
 * an id generator that can rewrite the list of ids, and a public enabled flag that starts as true.
 */
package com.pspdfkit.framework;

import android.graphics.drawable.Drawable;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;

public final class MenuConfiguration {

    /**
     * Titles and icons may be null; ActivityMenuItemSource returns an empty title and a null icon
     * for ids it does not know.
     */
    public interface MenuItemDataSource {

        @IdRes
        @NonNull
        List<Integer> getMenuItemIds();

        @Nullable
        String getTitle(@IdRes int menuItemId);

        @Nullable
        Drawable getIcon(@IdRes int menuItemId);

        boolean isEnabled(@IdRes int menuItemId);
    }

    public interface MenuItemIdsGenerator {
        /**
         * Takes a list of item ids and returns the list of ids to use, which may differ from the
         * input.
         */
        @IdRes
        @NonNull
        List<Integer> onGenerateMenuItemIds(@IdRes @NonNull List<Integer> originalMenuItemIds);
    }

    @NonNull
    public final MenuItemDataSource dataSource;
    @NonNull
    public final MenuItemIdsGenerator idGenerator;

    public boolean enabled = true;

    public MenuConfiguration(@NonNull MenuItemDataSource dataSource,
                             @NonNull MenuItemIdsGenerator idGenerator) {
        this.dataSource = dataSource;
        this.idGenerator = idGenerator;
    }
}
