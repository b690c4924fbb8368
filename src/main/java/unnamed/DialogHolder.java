/*
 * An alert-style dialog whose onCreate builds its content from settings held in a
 * DialogController. It sets the controller's layout, then fills or hides the custom view, message,
 * three buttons and title. Spacers, dividers, list padding and scroll indicators are then adjusted
 * to match which panels stay visible. Key events go to the controller's scroll view first.
 * setTitle keeps the controller, the title view and the window title in step. The constructor
 * takes the given theme id or falls back to the theme's alertDialogTheme attribute.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.TextView;

import androidx.appcompat.app.AlertController$RecycleListView;
import androidx.core.widget.NestedScrollView;

import com.selvevia.R;

public final class DialogHolder extends CompatDialog implements DialogInterface {
    /**
     * Built in a field initializer, which runs after the superclass constructor, so getContext()
     * and getWindow() are already available. Every later step reads and writes dialog state
     * through this object.
     */
    public final DialogController controller = new DialogController(getContext(), this, getWindow());

    public DialogHolder(ContextThemeWrapper context, int themeResId) {
        // The theme is resolved in a static call because no instance state can be used before
        // super returns.
        super(context, resolveDialogTheme(context, themeResId));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        int hasCustomView2;
        int buttonMask;
        View findViewById;
        View findViewById3;
        super.onCreate(savedInstanceState);
        DialogController ctrl = this.controller;
        // The content view must be set before any findViewById below, or the panel lookups find
        // nothing.
        ctrl.dialog.setContentView(ctrl.layoutResId);
        Context context = ctrl.context;
        Window window = ctrl.window;
        View viewById = window.findViewById(R.id.parentPanel);
        View viewById2 = viewById.findViewById(R.id.topPanel);
        View viewById3 = viewById.findViewById(R.id.contentPanel);
        View viewById4 = viewById.findViewById(R.id.buttonPanel);
        ViewGroup viewGroup = (ViewGroup) viewById.findViewById(R.id.customPanel);
        // The controller's own view is used when set. Otherwise customViewLayoutResId is inflated
        // against the custom panel without attaching it. With neither, there is no custom view.
        View view = ctrl.customView;
        if (view == null) {
            if (ctrl.customViewLayoutResId != 0) {
                view = LayoutInflater.from(context).inflate(ctrl.customViewLayoutResId, viewGroup, false);
            } else {
                view = null;
            }
        }
        if (view != null) {
            hasCustomView2 = 1;
        } else {
            hasCustomView2 = 0;
        }
        // Window flag bit 131072 is set unless there is a custom view that
        // DialogController.canTextInput accepts.
        if (hasCustomView2 == 0 || !DialogController.canTextInput(view)) {
            window.setFlags(131072, 131072);
        }
        if (hasCustomView2 != 0) {
            FrameLayout frameLayout = (FrameLayout) window.findViewById(R.id.custom);
            frameLayout.addView(view, new ViewGroup.LayoutParams(-1, -1));
            if (ctrl.hasCustomPadding) {
                frameLayout.setPadding(ctrl.paddingLeft, ctrl.paddingTop, ctrl.paddingRight, ctrl.paddingBottom);
            }
            // With both a custom view and a list, the custom panel's weight is set to 0.
            if (ctrl.listView != null) {
                ((FullSizeLayoutParams) viewGroup.getLayoutParams()).weight = 0.0f;
            }
        } else {
            viewGroup.setVisibility(View.GONE);
        }
        View viewById5 = viewGroup.findViewById(R.id.topPanel);
        View viewById6 = viewGroup.findViewById(R.id.contentPanel);
        View viewById7 = viewGroup.findViewById(R.id.buttonPanel);
        // Each call passes the panel found inside the custom panel and the window's own panel to
        // DialogController.selectPanel. The views it returns are the title, content and button
        // panels used from here on.
        ViewGroup selectPanel = DialogController.selectPanel(viewById5, viewById2);
        ViewGroup selectPanel2 = DialogController.selectPanel(viewById6, viewById3);
        View selectPanel3 = DialogController.selectPanel(viewById7, viewById4);
        ctrl.scrollView = (NestedScrollView) window.findViewById(R.id.scrollView);
        ctrl.scrollView.setFocusable(false);
        ctrl.scrollView.setNestedScrollingEnabled(false);
        TextView textView = (TextView) selectPanel2.findViewById(16908299);
        ctrl.messageView = textView;
        if (textView != null) {
            CharSequence charSequence = ctrl.message;
            // With no message, the text view is hidden and removed from the scroll view. If there
            // is a list, the list takes the scroll view's place at the same index in its parent,
            // filling it. Otherwise the whole content panel is hidden.
            if (charSequence != null) {
                textView.setText(charSequence);
            } else {
                textView.setVisibility(View.GONE);
                ctrl.scrollView.removeView(ctrl.messageView);
                if (ctrl.listView != null) {
                    ViewGroup viewGroup2 = (ViewGroup) ctrl.scrollView.getParent();
                    int indexOfChild = viewGroup2.indexOfChild(ctrl.scrollView);
                    viewGroup2.removeViewAt(indexOfChild);
                    viewGroup2.addView(ctrl.listView, indexOfChild, new ViewGroup.LayoutParams(-1, -1));
                } else {
                    selectPanel2.setVisibility(View.GONE);
                }
            }
        }
        // buttonIconSize is both the width and the height of any button icon's bounds, so 48 gives
        // a 48x48 icon.
        int i = ctrl.buttonIconSize;
        Button button = (Button) selectPanel3.findViewById(16908313);
        ctrl.positiveButton = button;
        button.setOnClickListener(ctrl.buttonHandler);
        // A button is shown when it has text or an icon. buttonMask records shown buttons as bits
        // 1, 2 and 4 for positive, negative and neutral, so positive plus neutral gives 5.
        if (!TextUtils.isEmpty(ctrl.positiveButtonText) || ctrl.positiveButtonIcon != null) {
            ctrl.positiveButton.setText(ctrl.positiveButtonText);
            Drawable drawable = ctrl.positiveButtonIcon;
            if (drawable != null) {
                drawable.setBounds(0, 0, i, i);
                ctrl.positiveButton.setCompoundDrawables(ctrl.positiveButtonIcon, null, null, null);
            }
            ctrl.positiveButton.setVisibility(View.VISIBLE);
            buttonMask = 1;
        } else {
            ctrl.positiveButton.setVisibility(View.GONE);
            buttonMask = 0;
        }
        Button button2 = (Button) selectPanel3.findViewById(16908314);
        ctrl.negativeButton = button2;
        button2.setOnClickListener(ctrl.buttonHandler);
        if (!TextUtils.isEmpty(ctrl.negativeButtonText) || ctrl.negativeButtonIcon != null) {
            ctrl.negativeButton.setText(ctrl.negativeButtonText);
            Drawable drawable2 = ctrl.negativeButtonIcon;
            if (drawable2 != null) {
                drawable2.setBounds(0, 0, i, i);
                ctrl.negativeButton.setCompoundDrawables(ctrl.negativeButtonIcon, null, null, null);
            }
            ctrl.negativeButton.setVisibility(View.VISIBLE);
            buttonMask |= 2;
        } else {
            ctrl.negativeButton.setVisibility(View.GONE);
        }
        Button button3 = (Button) selectPanel3.findViewById(16908315);
        ctrl.neutralButton = button3;
        button3.setOnClickListener(ctrl.buttonHandler);
        if (!TextUtils.isEmpty(ctrl.neutralButtonText) || ctrl.neutralButtonIcon != null) {
            ctrl.neutralButton.setText(ctrl.neutralButtonText);
            Drawable drawable3 = ctrl.neutralButtonIcon;
            if (drawable3 != null) {
                drawable3.setBounds(0, 0, i, i);
                ctrl.neutralButton.setCompoundDrawables(ctrl.neutralButtonIcon, null, null, null);
            }
            ctrl.neutralButton.setVisibility(View.VISIBLE);
            buttonMask |= 4;
        } else {
            ctrl.neutralButton.setVisibility(View.GONE);
        }
        TypedValue typedValue = new TypedValue();
        context.getTheme().resolveAttribute(R.attr.alertDialogCenterButtons, typedValue, true);
        // Applies only when the theme's alertDialogCenterButtons value is nonzero and exactly one
        // button shows (mask 1, 2 or 4). That button then gets gravity 1 and weight 0.5. With two
        // or more buttons, the layout is left alone.
        if (typedValue.data != 0) {
            if (buttonMask == 1) {
                Button button4 = ctrl.positiveButton;
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) button4.getLayoutParams();
                layoutParams.gravity = 1;
                layoutParams.weight = 0.5f;
                button4.setLayoutParams(layoutParams);
            } else if (buttonMask == 2) {
                Button button5 = ctrl.negativeButton;
                LinearLayout.LayoutParams layoutParams2 = (LinearLayout.LayoutParams) button5.getLayoutParams();
                layoutParams2.gravity = 1;
                layoutParams2.weight = 0.5f;
                button5.setLayoutParams(layoutParams2);
            } else if (buttonMask == 4) {
                Button button6 = ctrl.neutralButton;
                LinearLayout.LayoutParams layoutParams3 = (LinearLayout.LayoutParams) button6.getLayoutParams();
                layoutParams3.gravity = 1;
                layoutParams3.weight = 0.5f;
                button6.setLayoutParams(layoutParams3);
            }
        }
        // With no buttons at all, the whole button panel is hidden.
        if (buttonMask == 0) {
            selectPanel3.setVisibility(View.GONE);
        }
        // A custom title view goes first in the title panel and the standard title template is
        // hidden. Otherwise the standard title is used only when the title is non-empty and
        // showTitle is set; if not, the template, icon and title panel are all hidden.
        if (ctrl.customTitleView != null) {
            selectPanel.addView(ctrl.customTitleView, 0, new ViewGroup.LayoutParams(-1, -2));
            window.findViewById(R.id.title_template).setVisibility(View.GONE);
        } else {
            ctrl.iconView = (ImageView) window.findViewById(16908294);
            if (TextUtils.isEmpty(ctrl.title) || !ctrl.showTitle) {
                window.findViewById(R.id.title_template).setVisibility(View.GONE);
                ctrl.iconView.setVisibility(View.GONE);
                selectPanel.setVisibility(View.GONE);
            } else {
                ctrl.titleView = (TextView) window.findViewById(R.id.alertTitle);
                ctrl.titleView.setText(ctrl.title);
                // iconId takes precedence over icon. With neither, the title view takes the icon
                // view's padding and the icon is hidden.
                int i2 = ctrl.iconId;
                if (i2 != 0) {
                    ctrl.iconView.setImageResource(i2);
                } else {
                    Drawable drawable4 = ctrl.icon;
                    if (drawable4 != null) {
                        ctrl.iconView.setImageDrawable(drawable4);
                    } else {
                        ctrl.titleView.setPadding(ctrl.iconView.getPaddingLeft(), ctrl.iconView.getPaddingTop(), ctrl.iconView.getPaddingRight(), ctrl.iconView.getPaddingBottom());
                        ctrl.iconView.setVisibility(View.GONE);
                    }
                }
            }
        }
        int i3 = 1;
        // z is true when the custom panel is still visible, and z2 when the title panel exists and
        // is visible. i3 below becomes 0 when the button panel was hidden.
        final boolean z = viewGroup.getVisibility() != View.GONE;
        final boolean z2 = (selectPanel == null || selectPanel.getVisibility() == View.GONE) ? false : true;
        if (selectPanel3.getVisibility() == View.GONE) {
            i3 = 0;
        }
        // With no buttons, the textSpacerNoButtons view is shown if the content panel has one.
        if (i3 == 0 && (findViewById = selectPanel2.findViewById(R.id.textSpacerNoButtons)) != null) {
            findViewById.setVisibility(View.VISIBLE);
        }
        // With a title, clipToPadding is turned on for the scroll view. The title divider is shown
        // only when there is a message or a list. Without a title, textSpacerNoTitle is shown
        // instead.
        if (z2) {
            NestedScrollView nestedScrollView = ctrl.scrollView;
            if (nestedScrollView != null) {
                nestedScrollView.setClipToPadding(true);
            }
            if (ctrl.message != null || ctrl.listView != null) {
                findViewById3 = selectPanel.findViewById(R.id.titleDividerNoCustom);
            } else {
                findViewById3 = null;
            }
            if (findViewById3 != null) {
                findViewById3.setVisibility(View.VISIBLE);
            }
        } else {
            View findViewById8 = selectPanel2.findViewById(R.id.textSpacerNoTitle);
            if (findViewById8 != null) {
                findViewById8.setVisibility(View.VISIBLE);
            }
        }
        AlertController$RecycleListView alertController$RecycleListView = ctrl.listView;
        if (alertController$RecycleListView != null) {
            // Drops the list's extra top/bottom padding when a title or buttons sit next to it
            if (i3 == 0 || !z2) {
                // Top padding changes to the list's field c only when there is no title, and
                // bottom padding to field d only when there are no buttons. Each side that has a
                // neighbour keeps its current padding.
                alertController$RecycleListView.setPadding(alertController$RecycleListView.getPaddingLeft(),
                        z2 ? alertController$RecycleListView.getPaddingTop() : alertController$RecycleListView.c,
                        alertController$RecycleListView.getPaddingRight(),
                        i3 != 0 ? alertController$RecycleListView.getPaddingBottom() : alertController$RecycleListView.d);
            }
        }
        // Runs only when no custom panel is visible. Scroll indicators go on the list, or on the
        // scroll view when there is no list. Bit 1 is set when a title shows and bit 2 when
        // buttons show, so both give 3, and mask 3 limits the change to those bits. The separate
        // indicator views are then removed from the content panel.
        if (!z) {
            View alertController$RecycleListView2 = ctrl.listView;
            if (alertController$RecycleListView2 == null) {
                alertController$RecycleListView2 = ctrl.scrollView;
            }
            if (alertController$RecycleListView2 != null) {
                int indicators = (z2 ? 1 : 0) | (i3 != 0 ? 2 : 0);
                View findViewById9 = window.findViewById(R.id.scrollIndicatorUp);
                View findViewById10 = window.findViewById(R.id.scrollIndicatorDown);
                alertController$RecycleListView2.setScrollIndicators(indicators, 3);
                if (findViewById9 != null) {
                    selectPanel2.removeView(findViewById9);
                }
                if (findViewById10 != null) {
                    selectPanel2.removeView(findViewById10);
                }
            }
        }
        // The adapter is set only when both a list and an adapter exist. A checkedItem above -1 is
        // marked checked and scrolled to.
        AlertController$RecycleListView alertController$RecycleListView3 = ctrl.listView;
        if (alertController$RecycleListView3 != null) {
            ListAdapter listAdapter = ctrl.adapter;
            if (listAdapter != null) {
                alertController$RecycleListView3.setAdapter(listAdapter);
                int i4 = ctrl.checkedItem;
                if (i4 > -1) {
                    alertController$RecycleListView3.setItemChecked(i4, true);
                    alertController$RecycleListView3.setSelection(i4);
                    return;
                }
                return;
            }
            return;
        }
        return;
    }

    @Override
    public final boolean onKeyDown(int i, KeyEvent keyEvent) {
        boolean z;
        NestedScrollView nestedScrollView = this.controller.scrollView;
        // The scroll view gets the event first. True is returned when it consumes the event;
        // otherwise the dialog's default handling runs.
        if (nestedScrollView == null || !nestedScrollView.executeKeyEvent(keyEvent)) {
            z = false;
        } else {
            z = true;
        }
        if (z) {
            return true;
        }
        return super.onKeyDown(i, keyEvent);
    }

    @Override
    public final boolean onKeyUp(int i, KeyEvent keyEvent) {
        boolean z;
        NestedScrollView nestedScrollView = this.controller.scrollView;
        // Same order as onKeyDown: the scroll view first, then the default handling.
        if (nestedScrollView == null || !nestedScrollView.executeKeyEvent(keyEvent)) {
            z = false;
        } else {
            z = true;
        }
        if (z) {
            return true;
        }
        return super.onKeyUp(i, keyEvent);
    }

    @Override
    public final void setTitle(CharSequence charSequence) {
        super.setTitle(charSequence);
        DialogController ctrl = this.controller;
        // The title is stored so a later onCreate shows it. The title view is updated only if it
        // has already been built, and the window title is set as well.
        ctrl.title = charSequence;
        TextView textView = ctrl.titleView;
        if (textView != null) {
            textView.setText(charSequence);
        }
        ctrl.window.setTitle(charSequence);
    }

    public static int resolveDialogTheme(Context context, int i) {
        // An id whose top byte (the resource package id) is at least 1 is used as given; for
        // example, 0x7f0e0001 has top byte 0x7f. Anything lower, such as 0, falls back to the
        // resource id of alertDialogTheme in the context's theme.
        if (((i >>> 24) & 255) >= 1) {
            return i;
        }
        TypedValue typedValue = new TypedValue();
        context.getTheme().resolveAttribute(R.attr.alertDialogTheme, typedValue, true);
        return typedValue.resourceId;
    }
}
