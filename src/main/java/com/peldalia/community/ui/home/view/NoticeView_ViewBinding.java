/*
 * Looks up NoticeView's seven child views by ID, casting each to its field type, and wires the
 * notice container's click to NoticeView.onClick through a debouncing listener. containerView
 * keeps the clicked view so that unbind can remove its listener after clearing the fields. Unbind
 * may run only once.
 */
package com.peldalia.community.ui.home.view;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.peldalia.community.R;
import com.peldalia.community.widget.MarqueeTextView;

public class NoticeView_ViewBinding implements Unbinder {
  private NoticeView target;

  private View containerView;

  public NoticeView_ViewBinding(NoticeView target) {
    // The view itself serves as the lookup root, since NoticeView inflates its layout into itself.
    this(target, target);
  }

  public NoticeView_ViewBinding(final NoticeView target, View source) {
    this.target = target;

    View view;
    target.tv_empty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tv_empty'", TextView.class);
    target.tv_notice_title1 = Utils.findRequiredViewAsType(source, R.id.tv_notice_title1, "field 'tv_notice_title1'", TextView.class);
    target.tv_notice_content1 = Utils.findRequiredViewAsType(source, R.id.tv_notice_content1, "field 'tv_notice_content1'", MarqueeTextView.class);
    target.tv_notice_title2 = Utils.findRequiredViewAsType(source, R.id.tv_notice_title2, "field 'tv_notice_title2'", TextView.class);
    target.tv_notice_content2 = Utils.findRequiredViewAsType(source, R.id.tv_notice_content2, "field 'tv_notice_content2'", MarqueeTextView.class);
    target.ly_content1 = Utils.findRequiredViewAsType(source, R.id.ly_content1, "field 'ly_content1'", LinearLayout.class);
    target.ly_content2 = Utils.findRequiredViewAsType(source, R.id.ly_content2, "field 'ly_content2'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.rl_notice_container, "method 'onClick'");
    containerView = view;
    // DebouncingOnClickListener filters rapid repeated clicks, so a quick double tap does not
    // start NoticeListActivity twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    NoticeView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_empty = null;
    target.tv_notice_title1 = null;
    target.tv_notice_content1 = null;
    target.tv_notice_title2 = null;
    target.tv_notice_content2 = null;
    target.ly_content1 = null;
    target.ly_content2 = null;

    // The anonymous listener captures target, so removing it breaks the link from the container
    // back to the NoticeView.
    containerView.setOnClickListener(null);
    containerView = null;
  }
}
