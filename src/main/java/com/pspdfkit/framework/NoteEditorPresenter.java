/*
 * Connects a note editor view to its model. bindView sets up the toolbar, the style box, the
 * colors and the list of cards from model state, and may wait for replies that load asynchronously
 * before showing any cards. User callbacks for icon, color, status and card actions write changes
 * to the model and then refresh the view. unbindView saves the view's note cards back to the
 * model, unless a dismissal set the discard flag, and then detaches. Work on the view is always
 * guarded by a null check, so most callbacks still update the model with no view bound, while
 * onColorSelected does nothing then.
 */
package com.pspdfkit.framework;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pspdfkit.R;
import com.pspdfkit.annotations.AnnotationType;
import com.pspdfkit.annotations.note.AnnotationStateChange;
import com.pspdfkit.annotations.note.AuthorState;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class NoteEditorPresenter implements NoteEditorContract.Presenter {
    @NonNull
    private final NoteEditorContract.Model model;
    @Nullable
    private NoteEditorContract.View view;

    /* When set, the cards are not saved back to the model on unbind. */
    private boolean discardChanges = false;
    /**
     * Subscription for a pending replies load; unbindView disposes it and stores whatever the
     * helper returns.
     */
    @Nullable
    private Disposable repliesDisposable;

    public NoteEditorPresenter(@NonNull NoteEditorContract.Model noteModel) {
        this.model = noteModel;
    }

    /**
     * Sets the view's presenter back-reference so the view can forward events; until this runs,
     * every view-dependent callback is a no-op.
     */
    @Override
    @SuppressLint("CheckResult")
    public final void bindView(@NonNull final NoteEditorContract.View noteView, @Nullable NoteEditorContract.PresenterState presenterState) {
        this.view = noteView;
        noteView.setPresenter(this);
        final NoteEditorCard noteCard = this.model.getNoteCard();
        Set<NoteEditorContract.ContentAction.Type> availableActions = new HashSet<>();
        if (this.model.canShare()) {
            availableActions.add(NoteEditorContract.ContentAction.Type.SHARE);
        }
        if (!this.model.isReadOnly()) {
            availableActions.add(NoteEditorContract.ContentAction.Type.SET_STATUS);
        }
        // The root card gets SHARE and SET_STATUS but never DELETE, unlike replies and new notes,
        // which use getAvailableActions.
        noteCard.availableActions = availableActions;
        String title = noteCard.title;
        // A null or empty title falls back to the generic note label resource.
        if (TextUtils.isEmpty(title)) {
            noteView.setToolbarTitle(R.string.pspdf__annotation_type_note);
        } else {
            noteView.setToolbarTitle(title);
        }
        noteView.setToolbarItemEnabled(NoteEditorContract.View.ToolbarItem.DONE, this.model.isEditable());
        noteView.setToolbarItemDisplayed(NoteEditorContract.View.ToolbarItem.PRIMARY);
        noteView.setToolbarItemDisplayed(NoteEditorContract.View.ToolbarItem.SECONDARY);
        noteView.setStyleBoxDisplayed(this.model.isStyleBoxDisplayed());
        // Empty lists are passed instead of null when the model reports no colors or icons.
        noteView.setStyleBoxPickerColors(this.model.hasColors() ? this.model.getColors() : new ArrayList<>());
        noteView.setStyleBoxPickerIcons(this.model.hasIcons() ? this.model.getIcons() : new ArrayList<>());
        noteView.setAddNewReplyBoxDisplayed(!this.model.isReadOnly());
        String icon = noteCard.icon;
        // The selected icon, color and label are pushed only when the card has an icon; otherwise
        // the style box keeps whatever the view shows by default.
        if (icon != null) {
            int iconTitleResource = AnnotationUtils.getIconTitleResource(icon);
            noteView.setStyleBoxSelectedIcon(icon);
            noteView.setStyleBoxSelectedColor(noteCard.color);
            noteView.setStyleBoxText(iconTitleResource);
        }
        // The initial color is applied without animation; later picks in onColorSelected animate.
        applyColor(this.model.getColor(), false);
        // This list is captured by the reply callbacks and filled when they run, so it must not be
        // reused elsewhere.
        final List<EditorContentCard> cards = new ArrayList<>();
        cards.add(noteCard);
        if (this.model.shouldLoadReplies()) {
            // Replies arrive asynchronously on the main thread, and the view receives no cards
            // until they do; if they fail to load, the root card is shown alone.
            this.repliesDisposable = this.model.getReplies().observeOn(AndroidSchedulers.mainThread()).subscribe(replies -> onRepliesLoaded(cards, noteView, noteCard, replies), error -> onRepliesLoaded(cards, noteView, noteCard, new ArrayList<>()));
        } else {
            noteView.setCards(cards, TextUtils.isEmpty(noteCard.contents));
        }
        // A non-null state means the screen is being restored: the style box is expanded first,
        // then set to the saved expanded flag.
        if (presenterState != null) {
            noteView.expandStyleBox();
            noteView.setStyleBoxExpanded(presenterState.isStyleBoxExpanded());
        }
    }

    /**
     * Every reply shares one action set instance. The empty flag is true only when the root has no
     * contents and no replies arrived; for example, an empty root with one reply gives false.
     */
    private void onRepliesLoaded(List<EditorContentCard> cards, NoteEditorContract.View noteView, NoteEditorCard noteCard, List<NoteEditorCard> replies) {
        Set<NoteEditorContract.ContentAction.Type> availableActions = getAvailableActions();
        for (NoteEditorCard reply : replies) {
            reply.availableActions = availableActions;
        }
        cards.addAll(replies);
        noteView.setCards(cards, TextUtils.isEmpty(noteCard.contents) && replies.isEmpty());
    }

    @Override
    public final void unbindView() {
        if (this.view != null) {
            // Replies still loading are not pushed into the unbound view.
            this.repliesDisposable = DisposableUtils.disposeAndRun(this.repliesDisposable);
            // Only NoteEditorCard instances from the view are saved; any other card type is
            // filtered out.
            if (!this.discardChanges) {
                List<NoteEditorCard> noteCards = new ArrayList<>();
                for (EditorContentCard card : this.view.getNoteEditorContentCards()) {
                    if (card instanceof NoteEditorCard) {
                        noteCards.add((NoteEditorCard) card);
                    }
                }
                this.model.saveCards(noteCards);
            }
            this.view.setPresenter(null);
            this.view = null;
            // Cleared so that a later bind and unbind saves normally again.
            this.discardChanges = false;
        }
    }

    public final boolean isAttached() {
        return this.view != null;
    }

    /**
     * The highlight uses the color at 0.2 alpha, and the toolbar foreground is picked to contrast
     * with it. Nothing happens when no view is bound.
     */
    private void applyColor(@ColorInt int color, boolean animate) {
        if (this.view != null) {
            this.view.setHighlightColor(ColorUtils.withAlpha(color, 0.2f), animate);
            this.view.setAccentColor(color, animate);
            this.view.setToolbarForegroundColor(ColorUtils.getContrastColor(color));
            this.view.setStatusBarColor(color);
        }
    }

    @Override
    @NonNull
    public final BasePresenterState getState() {
        return createState();
    }

    /**
     * Throws when no view is bound, so getState must only be called between bindView and
     * unbindView.
     */
    @NonNull
    public final NoteEditorContract.PresenterState createState() {
        if (this.view != null) {
            return new PresenterStateImpl(this.view.isStyleBoxExpanded());
        }
        throw new IllegalStateException("Trying to fetch the presenter state while not subscribed to the view.");
    }

    @Override
    public final void refresh() {
        if (this.view != null) {
            this.view.notifyDataSetChanged();
        }
    }

    @Override
    public final void onToolbarItemSelected(int toolbarItem) {
        if (toolbarItem == NoteEditorContract.View.ToolbarItem.DONE && this.view != null) {
            this.view.finish();
        }
    }

    /**
     * Maps each StateValue to the AuthorState of the same name, and any other value to null. The
     * change records the model's author name and the current time. The card must be a
     * NoteEditorCard, because it is cast before being passed to the model.
     */
    @Override
    public final void onActionSelected(@NonNull EditorContentCard editorContentCard, @NonNull NoteEditorContract.ContentAction.StateValue stateValue) {
        AuthorState authorState;
        switch (stateValue) {
            case NONE:
                authorState = AuthorState.NONE;
                break;
            case ACCEPTED:
                authorState = AuthorState.ACCEPTED;
                break;
            case REJECTED:
                authorState = AuthorState.REJECTED;
                break;
            case CANCELLED:
                authorState = AuthorState.CANCELLED;
                break;
            case COMPLETED:
                authorState = AuthorState.COMPLETED;
                break;
            default:
                authorState = null;
                break;
        }
        this.model.updateState((NoteEditorCard) editorContentCard, new AnnotationStateChange(this.model.getAuthorName(), authorState, Calendar.getInstance().getTime()));
        if (this.view != null) {
            this.view.updateCard(editorContentCard);
        }
    }

    /**
     * When the style box is expanded, editing is stopped instead of started, so the editor and the
     * open style box are not active together.
     */
    @Override
    public final void onEditingStarted() {
        if (this.view != null) {
            if (!this.view.isStyleBoxExpanded()) {
                this.view.startEditing();
                this.view.focusEditor();
            } else {
                this.view.stopEditing();
            }
        }
    }

    /**
     * The view is updated only if bound, but the model always gets the icon. The note card is
     * changed in place and then passed to updateNote.
     */
    @Override
    public final void onIconSelected(@NonNull String icon) {
        if (this.view != null) {
            this.view.setStyleBoxSelectedIcon(icon);
            this.view.setStyleBoxText(AnnotationUtils.getIconTitleResource(icon));
            this.view.focusEditor();
            this.view.startEditing();
        }
        this.model.setIcon(icon);
        NoteEditorCard noteCard = this.model.getNoteCard();
        noteCard.icon = icon;
        this.model.updateNote(noteCard);
    }

    /**
     * Unlike onIconSelected, nothing reaches the model when no view is bound.
     */
    @Override
    public final void onColorSelected(@ColorInt int color) {
        if (this.view != null) {
            this.view.focusEditor();
            this.view.startEditing();
            this.view.setStyleBoxSelectedColor(color);
            applyColor(color, true);
            this.model.setColor(color);
            NoteEditorCard noteCard = this.model.getNoteCard();
            noteCard.color = color;
            this.model.updateNote(noteCard);
        }
    }

    /**
     * FREETEXT cards are left untouched. A NOTE is discarded outright, and any other type has its
     * contents cleared and saved. Setting discardChanges stops unbindView from writing the view's
     * cards back over this.
     */
    @Override
    public final void onDismissed() {
        NoteEditorCard noteCard = this.model.getNoteCard();
        if (noteCard.type != AnnotationType.FREETEXT) {
            this.discardChanges = true;
            if (noteCard.type == AnnotationType.NOTE) {
                this.model.discardNote(noteCard);
            } else {
                noteCard.contents = null;
                this.model.saveNoteText(noteCard);
                this.model.updateNote(noteCard);
            }
            if (this.view != null) {
                this.view.notifyDataSetChanged();
            }
        }
    }

    /**
     * Dispatches on the action type, and types other than DELETE, SHARE and SET_STATUS are
     * ignored. DELETE updates the model even when no view is bound. A null card text is shared as
     * an empty string.
     */
    @Override
    public final void onAuthorStateChanged(@NonNull EditorContentCard editorContentCard, @NonNull NoteEditorContract.ContentAction.Type type) {
        if (type == NoteEditorContract.ContentAction.Type.DELETE) {
            this.model.discardNote((NoteEditorCard) editorContentCard);
            if (this.view != null) {
                this.view.removeCard(editorContentCard);
            }
        } else if (type == NoteEditorContract.ContentAction.Type.SHARE) {
            if (this.view != null) {
                String text = editorContentCard.getText();
                if (text == null) {
                    text = "";
                }
                this.view.showShare(text);
            }
        } else if (type == NoteEditorContract.ContentAction.Type.SET_STATUS) {
            if (this.view != null) {
                this.view.showStatusPicker(editorContentCard);
            }
        }
    }

    /**
     * Only flips the card's checked flag and redraws it; the model is not told.
     */
    @Override
    public final void onStatusToggled(@NonNull EditorContentCard editorContentCard) {
        editorContentCard.setChecked(!editorContentCard.isChecked());
        if (this.view != null) {
            this.view.updateCard(editorContentCard);
        }
    }

    /**
     * Without an author name, a name dialog is shown with this method as its callback, so the new
     * note is created on the retry once a name exists.
     */
    @Override
    public final void addNewNote() {
        if (this.view != null) {
            if (TextUtils.isEmpty(this.model.getAuthorName())) {
                // Ask for an author name first, then retry.
                this.view.showNameDialog(this::addNewNote);
                return;
            }
            NoteEditorCard newNote = this.model.createNewNote();
            newNote.availableActions = getAvailableActions();
            this.view.showNewNote(newNote, true);
        }
    }

    /**
     * Builds a fresh set on each call; a read-only model gets at most SHARE.
     */
    private Set<NoteEditorContract.ContentAction.Type> getAvailableActions() {
        Set<NoteEditorContract.ContentAction.Type> availableActions = new HashSet<>();
        if (this.model.canShare()) {
            availableActions.add(NoteEditorContract.ContentAction.Type.SHARE);
        }
        if (!this.model.isReadOnly()) {
            availableActions.add(NoteEditorContract.ContentAction.Type.DELETE);
            availableActions.add(NoteEditorContract.ContentAction.Type.SET_STATUS);
        }
        return availableActions;
    }
}
