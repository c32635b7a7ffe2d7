// Stands in for the PDF SDK: the bookmarks of one PDF file, kept in preferences under a key (the file's path).
package com.pspdfkit.bookmarks;

import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.List;

public class BookmarkProvider {
    private final SharedPreferences preferences;
    private final String key;
    private final List<Bookmark> bookmarks = new ArrayList<>();

    public BookmarkProvider(SharedPreferences preferences, String key) {
        this.preferences = preferences;
        this.key = key;
        // one bookmark a line: "<page index> <uuid>"
        for (String line : preferences.getString(key, "").split("\n")) {
            if (!line.isEmpty()) {
                String[] parts = line.split(" ", 2);
                bookmarks.add(new Bookmark(parts[1], null, Integer.parseInt(parts[0])));
            }
        }
    }

    /** A copy, so that callers may add and remove while they walk it. */
    public List<Bookmark> getBookmarks() {
        return new ArrayList<>(bookmarks);
    }

    public void addBookmark(Bookmark bookmark) {
        bookmarks.add(bookmark);
        save();
    }

    public void removeBookmark(Bookmark bookmark) {
        for (int i = 0; i < bookmarks.size(); i++) {
            if (bookmarks.get(i).getUuid().equals(bookmark.getUuid())) {
                bookmarks.remove(i);
                break;
            }
        }
        save();
    }

    private void save() {
        StringBuilder lines = new StringBuilder();
        for (Bookmark bookmark : bookmarks) {
            lines.append(bookmark.getPageIndex()).append(' ').append(bookmark.getUuid()).append('\n');
        }
        preferences.edit().putString(key, lines.toString()).apply();
    }
}
