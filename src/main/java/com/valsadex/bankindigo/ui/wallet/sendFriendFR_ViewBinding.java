/*
 * ButterKnife binding for sendFriendFR. The constructor finds each annotated view in the inflated
 * layout by id and assigns it to the matching fragment field, and unbind sets those fields back to
 * null.
 */
package com.valsadex.bankindigo.ui.wallet;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valsadex.bankindigo.R;

public class sendFriendFR_ViewBinding implements Unbinder {
  private sendFriendFR target;

  public sendFriendFR_ViewBinding(sendFriendFR target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing from the layout or the view has another
    // type; the quoted field name appears in that error message.
    target.editLogin = Utils.findRequiredViewAsType(source, R.id.editPhone, "field 'editLogin'", EditText.class);
    target.editSumm = Utils.findRequiredViewAsType(source, R.id.editSumm, "field 'editSumm'", EditText.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvContacts = Utils.findRequiredViewAsType(source, R.id.tvContacts, "field 'tvContacts'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.editBalans = Utils.findRequiredViewAsType(source, R.id.editBalans, "field 'editBalans'", EditText.class);
    target.imgBack = Utils.findRequiredViewAsType(source, R.id.imgBack, "field 'imgBack'", ImageView.class);
    target.editBalansBlock = Utils.findRequiredViewAsType(source, R.id.editBalansBlock, "field 'editBalansBlock'", EditText.class);
    target.tvPlaceholder = Utils.findRequiredViewAsType(source, R.id.tvPlaceholder, "field 'tvPlaceholder'", TextView.class);
  }

  @Override
  public void unbind() {
    sendFriendFR target = this.target;
    // A second unbind call fails, because target is cleared to null on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editLogin = null;
    target.editSumm = null;
    target.tvTitle = null;
    target.tvContacts = null;
    target.tvName = null;
    target.editBalans = null;
    target.imgBack = null;
    target.editBalansBlock = null;
    target.tvPlaceholder = null;
  }
}
