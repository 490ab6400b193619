/*
 * Binds ChatForwardList's views with Butter Knife: it fills the list and button fields, sends
 * clicks from both fabForward and imgBack to onSaveClick, and undoes all of it in unbind.
 */
package com.valsadex.bankindigo.ui.chat;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.valsadex.bankindigo.R;

public class ChatForwardList_ViewBinding implements Unbinder {
  private ChatForwardList target;

  private View fabForwardView;
  private View imgBackView;

  public ChatForwardList_ViewBinding(ChatForwardList target) {
    // The window's decor view is the root in which every id is looked up.
    this(target, target.getWindow().getDecorView());
  }

  public ChatForwardList_ViewBinding(final ChatForwardList target, View source) {
    this.target = target;

    View view;
    target.recycleListChat = Utils.findRequiredViewAsType(source, R.id.recycleListChat, "field 'recycleListChat'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.fabForward, "field 'fabForward' and method 'onSaveClick'");
    target.fabForward = Utils.castView(view, R.id.fabForward, "field 'fabForward'", FloatingActionButton.class);
    fabForwardView = view;
    // The debouncing listener drops rapid repeat clicks, so a double tap sends the forward command
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSaveClick(p0);
      }
    });
    // imgBack has no field on the target. The view is kept only so unbind can remove its listener.
    view = Utils.findRequiredView(source, R.id.imgBack, "method 'onSaveClick'");
    imgBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSaveClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ChatForwardList target = this.target;
    // A second unbind throws. target is cleared first so that holds.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycleListChat = null;
    target.fabForward = null;

    fabForwardView.setOnClickListener(null);
    fabForwardView = null;
    imgBackView.setOnClickListener(null);
    imgBackView = null;
  }
}
