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
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * The view is held only between bindView and unbindView, and most callbacks check it for null, so
 * they can arrive while no view is bound.
 */
public final class NoteEditorPresenter implements NoteEditorContract.Presenter {
    @NonNull
    private final NoteEditorContract.Model model;
    @Nullable
    private NoteEditorContract.View2 view;

    /* When set, the cards are not saved back to the model on unbind. */
    private boolean discardChanges = false;
    @Nullable
    private Disposable repliesDisposable;

    public NoteEditorPresenter(@NonNull NoteEditorContract.Model noteModel) {
        this.model = noteModel;
    }

    @Override
    @SuppressLint("CheckResult")
    public final void bindView(@NonNull final NoteEditorContract.View2 noteView, @Nullable NoteEditorContract.PresenterState presenterState) {
        // The view is stored before anything else because applyColor below reads this.view and
        // does nothing while it is null.
        this.view = noteView;
        noteView.setPresenter(this);
        final NoteEditorCard noteCard = this.model.getNoteCard();
        // The root note card gets SHARE and SET_STATUS but never DELETE, unlike replies, which get
        // their actions from getAvailableActions.
        HashSet hashSet = new HashSet();
        if (this.model.canShare()) {
            hashSet.add(NoteEditorContract.ContentAction.Type.SHARE);
        }
        if (!this.model.isReadOnly()) {
            hashSet.add(NoteEditorContract.ContentAction.Type.SET_STATUS);
        }
        noteCard.availableActions = hashSet;
        String str = noteCard.title;
        // A null or empty title falls back to the generic note type string.
        if (TextUtils.isEmpty(str)) {
            noteView.setToolbarTitle((int) R.string.pspdf__annotation_type_note);
        } else {
            noteView.setToolbarTitle(str);
        }
        noteView.setToolbarItemEnabled(NoteEditorContract.View2.ToolbarItem.DONE, this.model.isEditable());
        noteView.setToolbarItemDisplayed(NoteEditorContract.View2.ToolbarItem.PRIMARY);
        noteView.setToolbarItemDisplayed(NoteEditorContract.View2.ToolbarItem.SECONDARY);
        noteView.setStyleBoxDisplayed(this.model.isStyleBoxDisplayed());
        // Missing colors or icons are passed as an empty list, never as null.
        noteView.setStyleBoxPickerColors(this.model.hasColors() ? this.model.getColors() : new ArrayList<>());
        noteView.setStyleBoxPickerIcons(this.model.hasIcons() ? this.model.getIcons() : new ArrayList<>());
        noteView.setAddNewReplyBoxDisplayed(!this.model.isReadOnly());
        String str2 = noteCard.icon;
        // The style box selection is only set when the card has an icon; the card color is applied
        // along with it.
        if (str2 != null) {
            int iconTitleResource = ColorUtils2.getIconTitleResource(str2);
            noteView.setStyleBoxSelectedIcon(str2);
            noteView.setStyleBoxSelectedColor(noteCard.color);
            noteView.setStyleBoxText(iconTitleResource);
        }
        // The initial color is applied without animation; later picks in onColorSelected animate.
        applyColor(this.model.getColor(), false);
        // The root card is always first; loaded replies are appended after it.
        final ArrayList arrayList = new ArrayList();
        arrayList.add(noteCard);
        if (this.model.shouldLoadReplies()) {
            // Replies arrive asynchronously on the main thread, and the view receives no cards
            // until they do; if they fail to load, the root card is shown alone.
            this.repliesDisposable = this.model.getReplies().observeOn(AndroidSchedulers.mainThread()).subscribe(replies -> onRepliesLoaded(arrayList, noteView, noteCard, replies), error -> onRepliesLoaded(arrayList, noteView, noteCard, new ArrayList()));
        } else {
            // The flag is true when the note has no text; with replies loaded it also requires
            // that there are no replies.
            noteView.setCards(arrayList, TextUtils.isEmpty(noteCard.contents));
        }
        // Saved state restores only whether the style box was expanded.
        if (presenterState != null) {
            noteView.expandStyleBox();
            noteView.setStyleBoxExpanded(presenterState.isStyleBoxExpanded());
        }
    }

    /**
     * Every reply shares the same action set instance, which includes DELETE when the model is not
     * read-only.
     */
    private void onRepliesLoaded(List list, NoteEditorContract.View2 view2, NoteEditorCard noteEditorCard, List list2) throws Exception {
        Set<NoteEditorContract.ContentAction.Type> availableActions = getAvailableActions();
        Iterator it2 = list2.iterator();
        while (it2.hasNext()) {
            ((NoteEditorCard) it2.next()).availableActions = availableActions;
        }
        list.addAll(list2);
        view2.setCards(list, TextUtils.isEmpty(noteEditorCard.contents) && list2.size() == 0);
    }

    @Override
    public final void unbindView() {
        // A second unbind sees a null view and does nothing.
        NoteEditorContract.View2 view2 = this.view;
        if (view2 != null) {
            // Replies still loading are not pushed into the unbound view.
            this.repliesDisposable = DisposableUtils.disposeAndRun(this.repliesDisposable);
            // Only NoteEditorCard entries are written back; other EditorContentCard kinds in the
            // view are not saved.
            if (!this.discardChanges) {
                ArrayList arrayList = new ArrayList();
                for (EditorContentCard next : view2.getNoteEditorContentCards()) {
                    if (next instanceof NoteEditorCard) {
                        arrayList.add((NoteEditorCard) next);
                    }
                }
                this.model.saveCards(arrayList);
            }
            this.view.setPresenter((NoteEditorContract.Presenter) null);
            this.view = null;
            // The flag is cleared so the next bound view saves its cards again.
            this.discardChanges = false;
        }
    }

    public final boolean isAttached() {
        return this.view != null;
    }

    private void applyColor(@ColorInt int color, boolean animate) {
        NoteEditorContract.View2 view2 = this.view;
        if (view2 != null) {
            // The highlight is the same color at 0.2 alpha, and the toolbar foreground is chosen
            // to contrast with it.
            view2.setHighlightColor(ColorUtils.withAlpha(color, 0.2f), animate);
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

    @NonNull
    public final NoteEditorContract.PresenterState createState() {
        NoteEditorContract.View2 view2 = this.view;
        if (view2 != null) {
            // Throws while unbound, so callers must ask for state only between bind and unbind.
            return new PresenterStateImpl(view2.isStyleBoxExpanded());
        }
        throw new IllegalStateException("Trying to fetch the presenter state while not subscribed to the view.");
    }

    @Override
    public final void refresh() {
        NoteEditorContract.View2 view2 = this.view;
        if (view2 != null) {
            view2.notifyDataSetChanged();
        }
    }

    @Override
    public final void onToolbarItemSelected(@NonNull int i) {
        if (i == NoteEditorContract.View2.ToolbarItem.DONE && this.view != null) {
            this.view.finish();
        }
    }

    @Override
    public final void onActionSelected(@NonNull EditorContentCard editorContentCard, @NonNull NoteEditorContract.ContentAction.StateValue stateValue) {
        AuthorState authorState;
        // An unmatched value maps to a null author state, which is still recorded with the author
        // name and current time.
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
        NoteEditorContract.Model model2 = this.model;
        // The cast throws ClassCastException for any card that is not a NoteEditorCard.
        model2.updateState((NoteEditorCard) editorContentCard, new AnnotationStateChange(model2.getAuthorName(), authorState, Calendar.getInstance().getTime()));
        NoteEditorContract.View2 view2 = this.view;
        if (view2 != null) {
            view2.updateCard(editorContentCard);
        }
    }

    @Override
    public final void onEditingStarted() {
        NoteEditorContract.View2 view2 = this.view;
        if (view2 != null) {
            if (!view2.isStyleBoxExpanded()) {
                this.view.startEditing();
                this.view.focusEditor();
            } else {
                this.view.stopEditing();
            }
        }
    }

    @Override
    public final void onIconSelected(@NonNull String str) {
        NoteEditorContract.View2 view2 = this.view;
        if (view2 != null) {
            view2.setStyleBoxSelectedIcon(str);
            this.view.setStyleBoxText(ColorUtils2.getIconTitleResource(str));
            this.view.focusEditor();
            this.view.startEditing();
        }
        // The model is updated even with no view bound, whereas onColorSelected does nothing in
        // that case.
        this.model.setIcon(str);
        NoteEditorCard noteCard = this.model.getNoteCard();
        noteCard.icon = str;
        this.model.updateNote(noteCard);
    }

    @Override
    public final void onColorSelected(@ColorInt int i) {
        NoteEditorContract.View2 view2 = this.view;
        if (view2 != null) {
            view2.focusEditor();
            this.view.startEditing();
            this.view.setStyleBoxSelectedColor(i);
            applyColor(i, true);
            this.model.setColor(i);
            NoteEditorCard noteCard = this.model.getNoteCard();
            noteCard.color = i;
            this.model.updateNote(noteCard);
        }
    }

    @Override
    public final void onDismissed() {
        NoteEditorCard noteCard = this.model.getNoteCard();
        // FREETEXT cards are left alone, so their edits are still saved on unbind.
        if (noteCard.type != AnnotationType.FREETEXT) {
            // Set first so unbindView does not write the view's cards back over the discarded or
            // cleared note.
            this.discardChanges = true;
            // A NOTE is discarded entirely; other types keep the annotation but lose their text.
            if (noteCard.type == AnnotationType.NOTE) {
                this.model.discardNote(noteCard);
            } else {
                noteCard.contents = null;
                this.model.saveNoteText(noteCard);
                this.model.updateNote(noteCard);
            }
            NoteEditorContract.View2 view2 = this.view;
            if (view2 != null) {
                view2.notifyDataSetChanged();
            }
        }
    }

    @Override
    public final void onAuthorStateChanged(@NonNull EditorContentCard editorContentCard, @NonNull NoteEditorContract.ContentAction.Type type) {
        if (type == NoteEditorContract.ContentAction.Type.DELETE) {
            // Same cast as in onActionSelected: only NoteEditorCard instances can be deleted.
            this.model.discardNote((NoteEditorCard) editorContentCard);
            NoteEditorContract.View2 view2 = this.view;
            if (view2 != null) {
                view2.removeCard(editorContentCard);
            }
        } else if (type == NoteEditorContract.ContentAction.Type.SHARE) {
            NoteEditorContract.View2 view3 = this.view;
            if (view3 != null) {
                String text = editorContentCard.getText();
                // A card with no text is shared as an empty string.
                if (text == null) {
                    text = "";
                }
                view3.showShare(text);
            }
        } else if (type == NoteEditorContract.ContentAction.Type.SET_STATUS) {
            NoteEditorContract.View2 view4 = this.view;
            if (view4 != null) {
                view4.showStatusPicker(editorContentCard);
            }
        }
    }

    @Override
    public final void onStatusToggled(@NonNull EditorContentCard editorContentCard) {
        // This only flips the card's local checked flag; the model is not updated here.
        editorContentCard.setChecked(!editorContentCard.isChecked());
        NoteEditorContract.View2 view2 = this.view;
        if (view2 != null) {
            view2.updateCard(editorContentCard);
        }
    }

    @Override
    public final void addNewNote() {
        if (this.view != null) {
            // The dialog reruns this method, so it reappears for as long as the author name stays
            // empty.
            if (TextUtils.isEmpty(this.model.getAuthorName())) {
                // Ask for an author name first, then retry.
                this.view.showNameDialog(this::addNewNote);
                return;
            }
            NoteEditorCard createNewNote = this.model.createNewNote();
            createNewNote.availableActions = getAvailableActions();
            this.view.showNewNote(createNewNote, true);
        }
    }

    /**
     * Builds a new set on each call; unlike the root card's set, it adds DELETE when the model is
     * not read-only.
     */
    private Set<NoteEditorContract.ContentAction.Type> getAvailableActions() {
        HashSet hashSet = new HashSet();
        if (this.model.canShare()) {
            hashSet.add(NoteEditorContract.ContentAction.Type.SHARE);
        }
        if (!this.model.isReadOnly()) {
            hashSet.add(NoteEditorContract.ContentAction.Type.DELETE);
            hashSet.add(NoteEditorContract.ContentAction.Type.SET_STATUS);
        }
        return hashSet;
    }
}
