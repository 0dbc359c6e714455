/*
 * Shows an editable card page: a card view with avatar and cover, and three containers of detail
 * editors for regular, linked and social details. Every setter stores its value in a field and
 * touches the views only while a binding exists; onResume replays all stored values, so data set
 * before the view exists or after it is destroyed still appears once the page resumes. Clicks and
 * editor events are not handled here but passed on to the target fragment, and each one is dropped
 * when that target does not implement the matching listener.
 */
package com.alviRel.haystack.ui.edit;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.alviRel.haystack.R;
import com.alviRel.haystack.databinding.FragmentEditPageDetailsBinding;
import com.alviRel.haystack.model.Card;
import com.alviRel.haystack.model.CombinedEditableDetail;
import com.alviRel.haystack.model.EditableDetail;
import com.alviRel.haystack.utils.ViewUtils;
import com.alviRel.haystack.widget.ClickableEditor;
import com.alviRel.haystack.widget.DetailEditor;
import com.alviRel.haystack.widget.LinkedInEditor;
import com.alviRel.haystack.widget.SingleLineEditor;
import com.alviRel.haystack.widget.SingleLineSpinnerEditor;
import com.alviRel.haystack.widget.SocialEditor;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

/**
 * places detail editors into containers and forwards their events to the target fragment
 */
public class EditDetailsPageFragment extends Fragment {
  /**
   * Non-null only between onCreateView and onDestroyView; public setters check it, so calls
   * outside that window update only the stored fields.
   */
  private FragmentEditPageDetailsBinding binding;

  /**
   * Kept so onResume can restore button visibility after the view is recreated.
   */
  private boolean addVisible;
  private boolean uploadVisible;

  private Card card = null;
  private EditableDetail avatarDetail = null;
  private EditableDetail coverDetail = null;
  /**
   * Empty lists by default, so onResume can sync every container before any setter has run.
   */
  private List<EditableDetail> detailsList = Collections.emptyList();
  private List<EditableDetail> linkedDetails = Collections.emptyList();
  private boolean editable = false;
  /**
   * Also read by createEditor: a detail contained here is built as a SocialEditor unless an
   * earlier rule in createEditor matches.
   */
  private List<EditableDetail> socialDetails = Collections.emptyList();

  /**
   * instanceof is false for a null target, so with no target fragment, or one that is not an
   * EditDetailsListener, the request is ignored; the other dispatch methods follow the same rule.
   */
  private void dispatchEdit() {
    Fragment target = getTargetFragment();
    if (target instanceof EditDetailsListener) {
      ((EditDetailsListener)target).onEditRequested();
    }
  }

  /**
   * Colors the title and icon for the editable or locked state; either view may be null and is
   * then skipped.
   */
  private void applyEditState(ImageView imageView, TextView title, boolean editable) {
    if (title != null) {
      title.setTextColor(getResources().getColor(editable ? R.color.editTextNormal : R.color.editTextDisabled));
    }
    if (imageView != null) {
      imageView.setColorFilter(getResources().getColor(editable ? R.color.editIcon : R.color.editIconLocked));
    }
  }

  /**
   * Makes the container's editors match detailList in order, reusing an editor whose detail is
   * unchanged. Does nothing without a container; an empty list removes every editor. Each child at
   * an index below the list size is cast to DetailEditor, so the container must hold only editors.
   */
  private void syncEditors(ViewGroup container, List<EditableDetail> detailList) {
    if (container == null) {
      return;
    }

    // First pass: drop editors whose detail, compared with equals, is no longer in the list.
    List<View> childViews = ViewUtils.getChildViews(container);
    for (View child : childViews) {
      if (child instanceof DetailEditor) {
        DetailEditor editor = (DetailEditor)child;
        if (!detailList.contains(editor.getEditable())) {
          container.removeView(editor);
        }
      }
    }

    // Second pass by index. Example: children [A,B,C], list [C,A]. Pass one removes B, leaving
    // [A,C]; at 0, C differs from A, so A is removed and a new C editor is inserted, giving [C,C];
    // at 1, A differs from C, so that child is replaced by a new A editor, ending with [C,A].
    for (int i = 0; i < detailList.size(); i++) {
      EditableDetail detail = detailList.get(i);
      DetailEditor editor = (DetailEditor)container.getChildAt(i);

      boolean replaceRequired = editor == null;

      if (!replaceRequired) {
        replaceRequired = !detail.equals(editor.getEditable());
      }

      if (replaceRequired) {
        Context ctx = container.getContext();
        if (editor != null) {
          container.removeViewAt(i);
        }
        container.addView(createEditor(ctx, detail), i);
      } else {
        // Equal detail: keep the view and hand it the new object, so its content updates without
        // rebuilding the editor.
        editor.setEditable(detail);
      }
    }
  }

  private void dispatchAddDetail() {
    Fragment target = getTargetFragment();
    if (target instanceof EditDetailsListener) {
      ((EditDetailsListener)target).onAddDetailRequested();
    }
  }

  private void dispatchCancel() {
    Fragment target = getTargetFragment();
    if (target instanceof EditDetailsListener) {
      ((EditDetailsListener)target).onCancelRequested();
    }
  }

  private void dispatchUpload() {
    Fragment target = getTargetFragment();
    if (target instanceof EditDetailsListener) {
      ((EditDetailsListener)target).onUploadRequested();
    }
  }

  /**
   * Relays editor value changes and taps to the target fragment, but only when the target
   * implements the editor listener interface itself, which is separate from EditDetailsListener.
   */
  private final DetailEditor.OnEditableChangedListener editableChangedListener =
      new DetailEditor.OnEditableChangedListener() {
        @Override public void onEditableChanged(EditableDetail detail) {
          Fragment target = getTargetFragment();
          if (target instanceof DetailEditor.OnEditableChangedListener) {
            ((DetailEditor.OnEditableChangedListener)target).onEditableChanged(detail);
          }
        }

        @Override public void onEditableClicked(EditableDetail detail) {
          Fragment target = getTargetFragment();
          if (target instanceof DetailEditor.OnEditableChangedListener) {
            ((DetailEditor.OnEditableChangedListener)target).onEditableClicked(detail);
          }
        }
      };

  /**
   * Shared by SocialEditor and LinkedInEditor: deletes go to onSocialRemoved on the target.
   */
  private final SocialEditor.SocialEditorListener socialListener = new SocialEditor.SocialEditorListener() {
    @Override public void onDelete(EditableDetail editable) {
      Fragment target = getTargetFragment();
      if (target instanceof EditDetailsListener) {
        ((EditDetailsListener)target).onSocialRemoved(editable);
      }
    }

    @Override public void onEdit(EditableDetail editable) {
      // An edit tap is a click on the detail, not a removal.
      editableChangedListener.onEditableClicked(editable);
    }
  };

  private void dispatchLinkedInChanged(EditableDetail detail, String linkedInUrl) {
    Fragment target = getTargetFragment();
    if (target instanceof EditDetailsListener) {
      ((EditDetailsListener)target).onLinkedInChanged(detail, linkedInUrl);
    }
  }

  /**
   * Given only to LinkedInEditor, which also gets socialListener for its delete and edit taps.
   */
  private final LinkedInEditor.LinkedInEditorListener linkedInListener = (detail, url) -> dispatchLinkedInChanged(detail, url);

  /**
   * Chooses the editor by the first rule that matches, in this order: a combined detail gets a
   * spinner editor, type linkedin a LinkedInEditor, name vcAddress a ClickableEditor, a detail
   * listed in socialDetails a SocialEditor, and anything else a SingleLineEditor. For example, a
   * linkedin-typed detail that is also in socialDetails still gets a LinkedInEditor. Each editor
   * receives its detail and the shared change listener.
   */
  private View createEditor(Context context, EditableDetail editableDetail) {
    DetailEditor editor = null;
    if (editableDetail instanceof CombinedEditableDetail) {
      editor = new SingleLineSpinnerEditor(context);
    } else if ("linkedin".equals(editableDetail.getType())){
      editor = new LinkedInEditor(context);
      ((LinkedInEditor)editor).setSocialListener(socialListener);
      ((LinkedInEditor)editor).setLinkedInEditorListener(linkedInListener);
    } else if ("vcAddress".equals(editableDetail.getName())) {
      editor = new ClickableEditor(context);
    } else if (socialDetails.contains(editableDetail)) {
      editor = new SocialEditor(context);
      ((SocialEditor)editor).setSocialListener(socialListener);
    } else {
      editor = new SingleLineEditor(context);
    }
    editor.setEditable(editableDetail);
    editor.setOnChangeListener(editableChangedListener);
    return editor;
  }

  public void setDetails(List<EditableDetail> details) {
    this.detailsList = details;
    if (binding != null) {
      syncEditors(binding.detailsContainer, details);
    }
  }

  public void setCard(Card card) {
    this.card = card;
    if (binding != null) {
      binding.cardView.setCard(card);
    }
  }

  /**
   * editable only changes the section's title and icon colors here; the editors themselves are
   * synced the same way either way.
   */
  public void setLinkedDetails(List<EditableDetail> details, boolean editable) {
    this.linkedDetails = details;
    this.editable = editable;
    if (binding != null) {
      syncEditors(binding.linkedDetailsContainer, details);
      applyEditState(binding.linkedDetailsIcon, binding.linkedDetailsTitle, this.editable);
    }
  }

  /**
   * A null cover clears the image and marks it not editable; a locked cover is still shown but
   * also marked not editable.
   */
  public void setCover(EditableDetail coverDetail) {
    this.coverDetail = coverDetail;
    if (binding != null) {
      binding.cardView.setCover(coverDetail != null ? coverDetail.getInternalValue() : null);
      binding.cardView.setCoverEditable(coverDetail != null && !coverDetail.isLocked());
    }
  }

  /**
   * A new list also changes which details createEditor builds as social editors, but editors
   * already in other containers keep their type until they are rebuilt.
   */
  public void setSocialDetails(List<EditableDetail> details) {
    this.socialDetails = details;
    if (binding != null) {
      syncEditors(binding.socialContainer, details);
    }
  }

  /**
   * Calls onEditStarted on each editor, in all three containers, whose detail equals the given
   * one, so a detail shown in two containers is refreshed in both; nothing happens while there is
   * no view.
   */
  public void refreshEditor(EditableDetail editable) {
    if (binding == null) {
      return;
    }

    List<View> editors = new LinkedList<>();
    editors.addAll(ViewUtils.getChildViews(binding.detailsContainer));
    editors.addAll(ViewUtils.getChildViews(binding.linkedDetailsContainer));
    editors.addAll(ViewUtils.getChildViews(binding.socialContainer));
    for (View child : editors) {
      if (child instanceof DetailEditor) {
        DetailEditor editor = (DetailEditor)child;
        if (editor.getEditable().equals(editable)) {
          editor.onEditStarted();
        }
      }
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater,
      ViewGroup container,
      Bundle savedInstanceState) {
    FragmentEditPageDetailsBinding binding = this.binding = FragmentEditPageDetailsBinding.inflate(inflater, container, false);
    binding.cardView.setAvatarOnClickListener(avatarClickListener);
    binding.cardView.setCoverOnClickListener(coverClickListener);
    binding.cardView.setCardElevation(getResources().getDimension(R.dimen.gold));

    // Each button and card click goes through a dispatch method to the target fragment.
    binding.addButton.setOnClickListener(view -> dispatchEdit());
    binding.uploadButton.setOnClickListener(this::onUploadClick);
    binding.addDetailButton.setOnClickListener(this::onAddDetailClick);
    binding.backButton.setOnClickListener(this::onBackClick);
    return binding.getRoot();
  }

  @Override public void onDestroyView() {
    super.onDestroyView();
    // Cleared so setters stop touching destroyed views; their values stay in the fields for the
    // next onResume.
    binding = null;
  }

  /**
   * Replays every stored value, because setters called while the view was absent only updated
   * fields. binding is used without a check, so this relies on onResume coming after onCreateView.
   */
  @Override public void onResume() {
    super.onResume();
    setAddVisible(addVisible);
    setUploadVisible(uploadVisible);
    binding.cardView.setCard(card);
    setAvatar(avatarDetail);
    setCover(coverDetail);
    syncEditors(binding.detailsContainer, detailsList);
    syncEditors(binding.linkedDetailsContainer, linkedDetails);
    syncEditors(binding.socialContainer, socialDetails);
    applyEditState(binding.linkedDetailsIcon, binding.linkedDetailsTitle, editable);
  }

  /**
   * Same rule as setCover: a null avatar clears the image and marks it not editable, and a locked
   * avatar is shown but not editable.
   */
  public void setAvatar(EditableDetail avatarDetail) {
    this.avatarDetail = avatarDetail;
    if (binding != null) {
      binding.cardView.setAvatar(avatarDetail != null ? avatarDetail.getInternalValue() : null);
      binding.cardView.setAvatarEditable(avatarDetail != null && !avatarDetail.isLocked());
    }
  }

  /**
   * GONE rather than INVISIBLE, so a hidden button takes no layout space.
   */
  public void setUploadVisible(boolean uploadVisible) {
    this.uploadVisible = uploadVisible;
    if (binding != null) {
      binding.uploadButton.setVisibility(uploadVisible ? View.VISIBLE : View.GONE);
    }
  }

  public void setAddVisible(boolean addVisible) {
    this.addVisible = addVisible;
    if (binding != null) {
      binding.addButton.setVisibility(addVisible ? View.VISIBLE : View.GONE);
    }
  }

  private void onUploadClick(View view) {
    dispatchUpload();
  }

  private void onAddDetailClick(View view) {
    dispatchAddDetail();
  }

  private void onBackClick(View view) {
    dispatchCancel();
  }

  private final View.OnClickListener avatarClickListener = view -> dispatchAvatarClick(view);
  private final View.OnClickListener coverClickListener = view -> dispatchCoverClick(view);

  private void dispatchAvatarClick(View v) {
    Fragment target = getTargetFragment();
    if (target instanceof EditDetailsListener) {
      ((EditDetailsListener)target).onAvatarRequested();
    }
  }
  private void dispatchCoverClick(View v) {
    Fragment target = getTargetFragment();
    if (target instanceof EditDetailsListener) {
      ((EditDetailsListener)target).onBackRequested();
    }
  }

  /**
   * Implemented by the target fragment to receive the page's button, card, LinkedIn and social
   * actions; when the target lacks it, these actions are silently dropped.
   */
  public interface EditDetailsListener {
    void onUploadRequested();

    void onAddDetailRequested();

    void onCancelRequested();

    void onAvatarRequested();

    void onBackRequested();

    void onLinkedInChanged(EditableDetail linkedInDetail, String linkedInUrl);

    void onSocialAdded(EditableDetail detail);

    void onSocialRemoved(EditableDetail detail);

    void onEditRequested();
  }
}
