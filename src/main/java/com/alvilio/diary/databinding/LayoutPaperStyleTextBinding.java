/*
 * Binds a text-based paper style item, a RelativeLayout root with a single text view, to typed
 * references. The inflate overloads create the view tree and pass its top view to bind, which uses
 * the root itself as the item holder and looks up only the text thumbnail, throwing if that view
 * is absent.
 */
package com.alvilio.diary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alvilio.diary.R;

public final class LayoutPaperStyleTextBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The same object as rootView, since bind assigns the root here rather than searching for a
   * child.
   */
  @NonNull
  public final RelativeLayout paperStyleItemHolder;

  @NonNull
  public final TextView paperStyleTextThumb;

  private LayoutPaperStyleTextBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout paperStyleItemHolder, @NonNull TextView paperStyleTextThumb) {
    this.rootView = rootView;
    this.paperStyleItemHolder = paperStyleItemHolder;
    this.paperStyleTextThumb = paperStyleTextThumb;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPaperStyleTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPaperStyleTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the parent can supply layout parameters, then added by hand only when
    // attachToParent is true, in which case parent must not be null.
    View root = inflater.inflate(R.layout.layout_paper_style_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPaperStyleTextBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // The cast needs a RelativeLayout root and throws ClassCastException for any other type,
      // before any lookup runs.
      RelativeLayout paperStyleItemHolder = (RelativeLayout) rootView;
      id = R.id.paper_style_text_thumb;
      TextView paperStyleTextThumb = ViewBindings.findChildViewById(rootView, id);
      if (paperStyleTextThumb == null) {
        break missingId;
      }

      return new LayoutPaperStyleTextBinding((RelativeLayout) rootView, paperStyleItemHolder,
          paperStyleTextThumb);
    }
    // Only paper_style_text_thumb is looked up, so the message can name no other ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
