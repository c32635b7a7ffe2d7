// Stands in for the PDF SDK: the parts of the note editor (model, view, presenter) and what they exchange.
package com.pspdfkit.framework;

import com.pspdfkit.annotations.note.AnnotationStateChange;

import io.reactivex.Single;

import java.util.List;

public interface NoteEditorContract {
    interface Presenter {
        void bindView(View view, PresenterState state);

        void unbindView();

        BasePresenterState getState();

        void refresh();

        void onToolbarItemSelected(int item);

        void onActionSelected(EditorContentCard card, ContentAction.StateValue value);

        void onEditingStarted();

        void onIconSelected(String icon);

        void onColorSelected(int color);

        void onDismissed();

        void onAuthorStateChanged(EditorContentCard card, ContentAction.Type type);

        void onStatusToggled(EditorContentCard card);

        void addNewNote();
    }

    /** The note being edited and its replies. */
    interface Model {
        NoteEditorCard getNoteCard();

        boolean canShare();

        boolean isReadOnly();

        boolean isEditable();

        boolean isStyleBoxDisplayed();

        boolean hasColors();

        List<Integer> getColors();

        boolean hasIcons();

        List<String> getIcons();

        int getColor();

        void setColor(int color);

        void setIcon(String icon);

        boolean shouldLoadReplies();

        Single<List<NoteEditorCard>> getReplies();

        void saveCards(List<NoteEditorCard> cards);

        void updateState(NoteEditorCard card, AnnotationStateChange change);

        String getAuthorName();

        void updateNote(NoteEditorCard card);

        void discardNote(NoteEditorCard card);

        void saveNoteText(NoteEditorCard card);

        NoteEditorCard createNewNote();
    }

    interface View {
        void setPresenter(Presenter presenter);

        void setToolbarTitle(int resId);

        void setToolbarTitle(String title);

        void setToolbarItemEnabled(int item, boolean enabled);

        void setToolbarItemDisplayed(int item);

        void setStyleBoxDisplayed(boolean displayed);

        void setStyleBoxPickerColors(List<Integer> colors);

        void setStyleBoxPickerIcons(List<String> icons);

        void setAddNewReplyBoxDisplayed(boolean displayed);

        void setStyleBoxSelectedIcon(String icon);

        void setStyleBoxSelectedColor(int color);

        void setStyleBoxText(int resId);

        void setCards(List<? extends EditorContentCard> cards, boolean editFirst);

        void expandStyleBox();

        void setStyleBoxExpanded(boolean expanded);

        boolean isStyleBoxExpanded();

        List<EditorContentCard> getNoteEditorContentCards();

        void notifyDataSetChanged();

        void updateCard(EditorContentCard card);

        void removeCard(EditorContentCard card);

        void finish();

        void setHighlightColor(int color, boolean animate);

        void setAccentColor(int color, boolean animate);

        void setToolbarForegroundColor(int color);

        void setStatusBarColor(int color);

        void startEditing();

        void focusEditor();

        void stopEditing();

        void showShare(String text);

        void showStatusPicker(EditorContentCard card);

        void showNameDialog(Runnable onNameSet);

        void showNewNote(NoteEditorCard card, boolean editing);

        /** The toolbar's items. */
        final class ToolbarItem {
            public static final int DONE = 0;
            public static final int PRIMARY = 1;
            public static final int SECONDARY = 2;

            private ToolbarItem() {
            }
        }
    }

    interface PresenterState extends BasePresenterState {
        boolean isStyleBoxExpanded();
    }

    /** What can be done with a card. */
    final class ContentAction {
        private ContentAction() {
        }

        public enum Type {
            SHARE, SET_STATUS, DELETE
        }

        /** The review states a card can be set to. */
        public enum StateValue {
            NONE, ACCEPTED, REJECTED, CANCELLED, COMPLETED
        }
    }
}
