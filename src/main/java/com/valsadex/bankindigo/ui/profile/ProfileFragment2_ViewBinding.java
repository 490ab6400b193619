/*
 * Connects ProfileFragment2's view fields to the views of an inflated layout and sends taps on
 * five of them to the fragment. The constructor looks up each id in source, casts the view and
 * writes it straight into the target's field. A lookup fails with an exception naming the field
 * when the view is absent or of another type. The avatar, the three buttons and the name-change
 * image all call onSaveClick, so that method must tell them apart by the view it receives. unbind
 * reverses all of this and may run only once per instance.
 */
package com.valsadex.bankindigo.ui.profile;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valsadex.bankindigo.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class ProfileFragment2_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared first in unbind; a null here marks the bindings as already
   * released.
   */
  private ProfileFragment2 target;

  /**
   * Each clickable view is kept so unbind can remove the listener the constructor attached, not
   * only null the fragment's field.
   */
  private View imgAvatarClick;
  private View btnExitClick;
  private View btnTechClick;
  private View btnLangClick;
  private View imgChangeNameClick;

  public ProfileFragment2_ViewBinding(ProfileFragment2 target, View source) {
    this.target = target;

    target.editName = Utils.findRequiredViewAsType(source, R.id.editName, "field 'editName'", EditText.class);
    target.editMail = Utils.findRequiredViewAsType(source, R.id.editMail, "field 'editMail'", EditText.class);
    target.editPhone = Utils.findRequiredViewAsType(source, R.id.editPhone, "field 'editPhone'", EditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.imgAvatar, "field 'imgAvatar' and method 'onSaveClick'");
    target.imgAvatar = Utils.castView(view, R.id.imgAvatar, "field 'imgAvatar'", CircleImageView.class);
    imgAvatarClick = view;
    // The debouncing listener ignores a click that follows too closely on one it has just passed
    // on, so a quick double tap reaches onSaveClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onSaveClick(clicked);
      }
    });
    target.swipe = Utils.findRequiredViewAsType(source, R.id.swipe, "field 'swipe'", SwipeRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.btnExit, "field 'btnExit' and method 'onSaveClick'");
    target.btnExit = Utils.castView(view, R.id.btnExit, "field 'btnExit'", Button.class);
    btnExitClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onSaveClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnTech, "field 'btnTech' and method 'onSaveClick'");
    target.btnTech = Utils.castView(view, R.id.btnTech, "field 'btnTech'", Button.class);
    btnTechClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onSaveClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnLang, "field 'btnLang' and method 'onSaveClick'");
    target.btnLang = Utils.castView(view, R.id.btnLang, "field 'btnLang'", Button.class);
    btnLangClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onSaveClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.imgChangeName, "field 'imgChangeName' and method 'onSaveClick'");
    target.imgChangeName = Utils.castView(view, R.id.imgChangeName, "field 'imgChangeName'", ImageView.class);
    imgChangeNameClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onSaveClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    ProfileFragment2 target = this.target;
    // Because target is cleared before anything else, any second call stops at this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editName = null;
    target.editMail = null;
    target.editPhone = null;
    target.imgAvatar = null;
    target.swipe = null;
    target.btnExit = null;
    target.btnTech = null;
    target.btnLang = null;
    target.imgChangeName = null;

    // Removing the listeners drops the anonymous classes' hold on the fragment, which each of them
    // captures as target.
    imgAvatarClick.setOnClickListener(null);
    imgAvatarClick = null;
    btnExitClick.setOnClickListener(null);
    btnExitClick = null;
    btnTechClick.setOnClickListener(null);
    btnTechClick = null;
    btnLangClick.setOnClickListener(null);
    btnLangClick = null;
    imgChangeNameClick.setOnClickListener(null);
    imgChangeNameClick = null;
  }
}
