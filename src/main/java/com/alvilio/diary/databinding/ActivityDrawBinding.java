/*
 * Connects the drawing screen's layout to typed references, one per widget. inflate builds the
 * view tree from R.layout.activity_draw, optionally attaches it to a parent, and passes the
 * layout's root to bind. bind finds each of 28 child views by resource id. If all are found, it
 * builds the binding through the private constructor; if any is absent, it throws. Callers reach
 * the widgets through the public final fields and the root through getRoot, and nothing in the
 * object changes after construction.
 */
package com.alvilio.diary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ads.admanager.AdManagerBanner;
import com.larswerkman.holocolorpicker.ColorPicker;
import com.larswerkman.holocolorpicker.OpacityBar;
import com.larswerkman.holocolorpicker.ValueBar;
import com.alvilio.diary.R;

public final class ActivityDrawBinding implements ViewBinding {
  /**
   * The root of the layout, the same object that bind received and cast to ConstraintLayout. It is
   * private, so callers get it only through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each field below holds a view that bind found under rootView. bind refuses to build the
   * binding when any of them is absent, so once an instance exists none of these fields is null.
   */
  @NonNull
  public final ImageView backgroundLayout;

  /**
   * The view with id bannerContainer must be an AdManagerBanner or a subclass. findChildViewById
   * returns a generic type, so the assignment in bind casts it and throws ClassCastException if
   * the view is another kind.
   */
  @NonNull
  public final AdManagerBanner bannerContainer;

  @NonNull
  public final ImageView brushThicknessBig;

  @NonNull
  public final ImageView brushThicknessMedium;

  @NonNull
  public final ImageView brushThicknessSmall;

  @NonNull
  public final ConstraintLayout clBannerHolder;

  @NonNull
  public final LinearLayout colorPickerHolder;

  @NonNull
  public final ImageView drawDeleteBtn;

  @NonNull
  public final ImageView drawEreaserBtn;

  @NonNull
  public final RelativeLayout drawHeader;

  @NonNull
  public final ImageView drawPencilBtn;

  @NonNull
  public final ImageView drawRedoBtn;

  @NonNull
  public final ImageView drawThicknessBtn;

  @NonNull
  public final ImageView drawUndoBtn;

  @NonNull
  public final OpacityBar drawingColorOpacityBar;

  @NonNull
  public final ColorPicker drawingColorPicker;

  @NonNull
  public final ValueBar drawingColorValueBar;

  @NonNull
  public final RelativeLayout drawingPaperHolder;

  @NonNull
  public final TextView drawingSetColorBtn;

  @NonNull
  public final RelativeLayout entryContentHolder;

  @NonNull
  public final RelativeLayout entryHolder;

  @NonNull
  public final RelativeLayout entryPaperOverlay;

  @NonNull
  public final RelativeLayout entryPaperView;

  @NonNull
  public final LinearLayout footer;

  @NonNull
  public final ImageView imgBtnBack;

  @NonNull
  public final ImageView saveButton;

  @NonNull
  public final TextView styleTitle;

  @NonNull
  public final LinearLayout thicknessMenuHolder;

  /**
   * Only bind calls this constructor, and it passes a view it has already checked for every
   * parameter. The constructor just stores each one as given.
   */
  private ActivityDrawBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView backgroundLayout, @NonNull AdManagerBanner bannerContainer,
      @NonNull ImageView brushThicknessBig, @NonNull ImageView brushThicknessMedium,
      @NonNull ImageView brushThicknessSmall, @NonNull ConstraintLayout clBannerHolder,
      @NonNull LinearLayout colorPickerHolder, @NonNull ImageView drawDeleteBtn,
      @NonNull ImageView drawEreaserBtn, @NonNull RelativeLayout drawHeader,
      @NonNull ImageView drawPencilBtn, @NonNull ImageView drawRedoBtn,
      @NonNull ImageView drawThicknessBtn, @NonNull ImageView drawUndoBtn,
      @NonNull OpacityBar drawingColorOpacityBar, @NonNull ColorPicker drawingColorPicker,
      @NonNull ValueBar drawingColorValueBar, @NonNull RelativeLayout drawingPaperHolder,
      @NonNull TextView drawingSetColorBtn, @NonNull RelativeLayout entryContentHolder,
      @NonNull RelativeLayout entryHolder, @NonNull RelativeLayout entryPaperOverlay,
      @NonNull RelativeLayout entryPaperView, @NonNull LinearLayout footer,
      @NonNull ImageView imgBtnBack, @NonNull ImageView saveButton, @NonNull TextView styleTitle,
      @NonNull LinearLayout thicknessMenuHolder) {
    this.rootView = rootView;
    this.backgroundLayout = backgroundLayout;
    this.bannerContainer = bannerContainer;
    this.brushThicknessBig = brushThicknessBig;
    this.brushThicknessMedium = brushThicknessMedium;
    this.brushThicknessSmall = brushThicknessSmall;
    this.clBannerHolder = clBannerHolder;
    this.colorPickerHolder = colorPickerHolder;
    this.drawDeleteBtn = drawDeleteBtn;
    this.drawEreaserBtn = drawEreaserBtn;
    this.drawHeader = drawHeader;
    this.drawPencilBtn = drawPencilBtn;
    this.drawRedoBtn = drawRedoBtn;
    this.drawThicknessBtn = drawThicknessBtn;
    this.drawUndoBtn = drawUndoBtn;
    this.drawingColorOpacityBar = drawingColorOpacityBar;
    this.drawingColorPicker = drawingColorPicker;
    this.drawingColorValueBar = drawingColorValueBar;
    this.drawingPaperHolder = drawingPaperHolder;
    this.drawingSetColorBtn = drawingSetColorBtn;
    this.entryContentHolder = entryContentHolder;
    this.entryHolder = entryHolder;
    this.entryPaperOverlay = entryPaperOverlay;
    this.entryPaperView = entryPaperView;
    this.footer = footer;
    this.imgBtnBack = imgBtnBack;
    this.saveButton = saveButton;
    this.styleTitle = styleTitle;
    this.thicknessMenuHolder = thicknessMenuHolder;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDrawBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, LayoutInflater has no parent from which to build layout params for the root.
    // The view comes back detached, and the caller places it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDrawBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps inflate returning the layout's own root. With true, LayoutInflater would
    // return parent instead, and bind would then search from the wrong view.
    View root = inflater.inflate(R.layout.activity_draw, parent, false);
    // Adds the root as the parent's last child. A null parent with attachToParent true throws
    // NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDrawBinding bind(@NonNull View rootView) {
    // Looks up each view in turn; the first one not found leaves the block
    // with its id, which is reported in the exception below.
    int id;
    missingId: {
      id = R.id.background_layout;
      ImageView backgroundLayout = ViewBindings.findChildViewById(rootView, id);
      if (backgroundLayout == null) {
        break missingId;
      }

      id = R.id.bannerContainer;
      AdManagerBanner bannerContainer = ViewBindings.findChildViewById(rootView, id);
      if (bannerContainer == null) {
        break missingId;
      }

      id = R.id.brush_thickness_big;
      ImageView brushThicknessBig = ViewBindings.findChildViewById(rootView, id);
      if (brushThicknessBig == null) {
        break missingId;
      }

      id = R.id.brush_thickness_medium;
      ImageView brushThicknessMedium = ViewBindings.findChildViewById(rootView, id);
      if (brushThicknessMedium == null) {
        break missingId;
      }

      id = R.id.brush_thickness_small;
      ImageView brushThicknessSmall = ViewBindings.findChildViewById(rootView, id);
      if (brushThicknessSmall == null) {
        break missingId;
      }

      id = R.id.clBannerHolder;
      ConstraintLayout clBannerHolder = ViewBindings.findChildViewById(rootView, id);
      if (clBannerHolder == null) {
        break missingId;
      }

      id = R.id.color_picker_holder;
      LinearLayout colorPickerHolder = ViewBindings.findChildViewById(rootView, id);
      if (colorPickerHolder == null) {
        break missingId;
      }

      id = R.id.draw_delete_btn;
      ImageView drawDeleteBtn = ViewBindings.findChildViewById(rootView, id);
      if (drawDeleteBtn == null) {
        break missingId;
      }

      id = R.id.draw_ereaser_btn;
      ImageView drawEreaserBtn = ViewBindings.findChildViewById(rootView, id);
      if (drawEreaserBtn == null) {
        break missingId;
      }

      id = R.id.draw_header;
      RelativeLayout drawHeader = ViewBindings.findChildViewById(rootView, id);
      if (drawHeader == null) {
        break missingId;
      }

      id = R.id.draw_pencil_btn;
      ImageView drawPencilBtn = ViewBindings.findChildViewById(rootView, id);
      if (drawPencilBtn == null) {
        break missingId;
      }

      id = R.id.draw_redo_btn;
      ImageView drawRedoBtn = ViewBindings.findChildViewById(rootView, id);
      if (drawRedoBtn == null) {
        break missingId;
      }

      id = R.id.draw_thickness_btn;
      ImageView drawThicknessBtn = ViewBindings.findChildViewById(rootView, id);
      if (drawThicknessBtn == null) {
        break missingId;
      }

      // The order of the lookups decides which id is reported. For example, if both draw_undo_btn
      // and footer are absent, the block is left at this check with id still set to draw_undo_btn.
      // Only that id appears in the message.
      id = R.id.draw_undo_btn;
      ImageView drawUndoBtn = ViewBindings.findChildViewById(rootView, id);
      if (drawUndoBtn == null) {
        break missingId;
      }

      id = R.id.drawing_color_opacity_bar;
      OpacityBar drawingColorOpacityBar = ViewBindings.findChildViewById(rootView, id);
      if (drawingColorOpacityBar == null) {
        break missingId;
      }

      id = R.id.drawing_color_picker;
      // Like bannerContainer, this lookup depends on the view's class. A plain View under
      // drawing_color_picker would throw ClassCastException here rather than return null.
      ColorPicker drawingColorPicker = ViewBindings.findChildViewById(rootView, id);
      if (drawingColorPicker == null) {
        break missingId;
      }

      id = R.id.drawing_color_value_bar;
      ValueBar drawingColorValueBar = ViewBindings.findChildViewById(rootView, id);
      if (drawingColorValueBar == null) {
        break missingId;
      }

      id = R.id.drawing_paper_holder;
      RelativeLayout drawingPaperHolder = ViewBindings.findChildViewById(rootView, id);
      if (drawingPaperHolder == null) {
        break missingId;
      }

      id = R.id.drawing_set_color_btn;
      TextView drawingSetColorBtn = ViewBindings.findChildViewById(rootView, id);
      if (drawingSetColorBtn == null) {
        break missingId;
      }

      id = R.id.entry_content_holder;
      RelativeLayout entryContentHolder = ViewBindings.findChildViewById(rootView, id);
      if (entryContentHolder == null) {
        break missingId;
      }

      id = R.id.entry_holder;
      RelativeLayout entryHolder = ViewBindings.findChildViewById(rootView, id);
      if (entryHolder == null) {
        break missingId;
      }

      id = R.id.entry_paper_overlay;
      RelativeLayout entryPaperOverlay = ViewBindings.findChildViewById(rootView, id);
      if (entryPaperOverlay == null) {
        break missingId;
      }

      id = R.id.entry_paper_view;
      RelativeLayout entryPaperView = ViewBindings.findChildViewById(rootView, id);
      if (entryPaperView == null) {
        break missingId;
      }

      id = R.id.footer;
      LinearLayout footer = ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }

      id = R.id.imgBtnBack;
      ImageView imgBtnBack = ViewBindings.findChildViewById(rootView, id);
      if (imgBtnBack == null) {
        break missingId;
      }

      id = R.id.save_button;
      ImageView saveButton = ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }

      id = R.id.style_title;
      TextView styleTitle = ViewBindings.findChildViewById(rootView, id);
      if (styleTitle == null) {
        break missingId;
      }

      id = R.id.thickness_menu_holder;
      LinearLayout thicknessMenuHolder = ViewBindings.findChildViewById(rootView, id);
      if (thicknessMenuHolder == null) {
        break missingId;
      }

      // Reached only when all 28 lookups found a view. The cast throws ClassCastException if
      // rootView is some other ViewGroup, even though every child was found.
      return new ActivityDrawBinding((ConstraintLayout) rootView, backgroundLayout, bannerContainer,
          brushThicknessBig, brushThicknessMedium, brushThicknessSmall, clBannerHolder,
          colorPickerHolder, drawDeleteBtn, drawEreaserBtn, drawHeader, drawPencilBtn, drawRedoBtn,
          drawThicknessBtn, drawUndoBtn, drawingColorOpacityBar, drawingColorPicker,
          drawingColorValueBar, drawingPaperHolder, drawingSetColorBtn, entryContentHolder, entryHolder,
          entryPaperOverlay, entryPaperView, footer, imgBtnBack, saveButton, styleTitle,
          thicknessMenuHolder);
    }
    // id still holds the value from the failing lookup. getResourceName turns it into the full
    // package:type/entry name, so a missing footer gives a message ending in id/footer. An id that
    // isn't a known resource would throw Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    // No binding is partly built, because the constructor runs only after every lookup succeeds.
    // Catching this leaves no instance behind.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
