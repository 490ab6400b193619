/*
 * Connects ChatFragment to its layout: the constructor finds the list and the add button in the
 * inflated view, stores them in the fragment's fields and routes button clicks to onSaveClick.
 * unbind clears those fields and the click listener.
 */
package com.valsadex.bankindigo.ui.chat;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.valsadex.bankindigo.R;

public class ChatFragment_ViewBinding implements Unbinder {
  private ChatFragment target;

  private View fabAddView;

  @UiThread
  public ChatFragment_ViewBinding(final ChatFragment target, View source) {
    this.target = target;

    target.recycleListChat = Utils.findRequiredViewAsType(source, R.id.recycleListChat, "field 'recycleListChat'", RecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.fabAdd, "field 'fabAdd' and method 'onSaveClick'");
    target.fabAdd = Utils.castView(view, R.id.fabAdd, "field 'fabAdd'", FloatingActionButton.class);
    fabAddView = view;
    // Clicks go through a debouncing listener, which drops rapid repeat clicks before onSaveClick
    // is reached.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onSaveClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatFragment target = this.target;
    // A second unbind finds target null and throws, so each binding is released at most once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycleListChat = null;
    target.fabAdd = null;

    fabAddView.setOnClickListener(null);
    fabAddView = null;
  }
}
