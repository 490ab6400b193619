/*
 * Connects AddBalansFR's seven view fields to the views of an inflated layout and routes taps on
 * btnAdd and imgBack to its onSaveClick. Each lookup fails with an exception naming the field if
 * the id is absent or the view has another type. unbind nulls the fields, detaches both listeners
 * and may run only once.
 */
package com.valsadex.bankindigo.ui.wallet;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valsadex.bankindigo.R;

public class AddBalansFR_ViewBinding implements Unbinder {
  private AddBalansFR target;

  /**
   * Kept so unbind can detach the listeners the constructor sets on these two views.
   */
  private View btnAddClick;
  private View imgBackClick;

  public AddBalansFR_ViewBinding(AddBalansFR target, View source) {
    this.target = target;

    target.editSumm = Utils.findRequiredViewAsType(source, R.id.editSumm, "field 'editSumm'", EditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btnAdd, "field 'btnAdd' and method 'onSaveClick'");
    target.btnAdd = Utils.castView(view, R.id.btnAdd, "field 'btnAdd'", Button.class);
    btnAddClick = view;
    // Both listeners forward to the same onSaveClick, which picks its branch by the clicked view's
    // id. The debouncing listener ignores a click that follows too closely on one it has just
    // passed on.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onSaveClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.imgBack, "field 'imgBack' and method 'onSaveClick'");
    target.imgBack = Utils.castView(view, R.id.imgBack, "field 'imgBack'", ImageView.class);
    imgBackClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onSaveClick(clicked);
      }
    });
    target.tvComis = Utils.findRequiredViewAsType(source, R.id.tvComis, "field 'tvComis'", TextView.class);
    target.tvMinComis = Utils.findRequiredViewAsType(source, R.id.tvMinComis, "field 'tvMinComis'", TextView.class);
    target.tvMaxComis = Utils.findRequiredViewAsType(source, R.id.tvMaxComis, "field 'tvMaxComis'", TextView.class);
    target.tvMinAdd = Utils.findRequiredViewAsType(source, R.id.tvMinAdd, "field 'tvMinAdd'", TextView.class);
  }

  @Override
  public void unbind() {
    AddBalansFR target = this.target;
    // target is cleared before the fields, so a second unbind stops at this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editSumm = null;
    target.btnAdd = null;
    target.imgBack = null;
    target.tvComis = null;
    target.tvMinComis = null;
    target.tvMaxComis = null;
    target.tvMinAdd = null;

    // Detaching the listeners releases the anonymous classes' captured reference to the fragment.
    btnAddClick.setOnClickListener(null);
    btnAddClick = null;
    imgBackClick.setOnClickListener(null);
    imgBackClick = null;
  }
}
