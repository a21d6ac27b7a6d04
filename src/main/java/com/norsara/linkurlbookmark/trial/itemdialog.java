/*
 * Builds a modal dialog for adding or editing a link, made of a full-screen overlay panel that
 * holds a themed panel with a top bar, title, link and category fields, a category spinner and
 * Cancel/OK buttons. _initialize must run first: it resets state through _class_globals, builds
 * and lays out every view, and stores the caller's eventTarget and eventName. _show attaches the
 * overlay to parentView and _hide detaches it, with the shared dialogShown flag making repeated
 * calls no-ops. OK trims and validates the fields, hides the dialog, then raises eventName + "_Ok"
 * on eventTarget, passing this dialog so the handler can read the getters. Cancel raises eventName
 * + "_Cancel" the same way, and the back key schedules "hide" through callSub.
 */
package com.norsara.linkurlbookmark.trial;

import android.view.View;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.agraham.reflection.Reflection;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.constants.Gravity;
import anywheresoftware.b4a.keywords.constants.TypefaceWrapper;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.ConcreteViewWrapper;
import anywheresoftware.b4a.objects.EditTextWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.SpinnerWrapper;
import anywheresoftware.b4a.objects.collections.List;

import java.lang.reflect.Method;
import java.util.HashMap;

public class itemdialog
        extends B4AClass.ImplB4AClass
        implements BA.SubDelegator {
    /**
     * Shared by every instance: innerInitialize fills it once, when the first dialog's BA is
     * created, and later instances reuse it.
     */
    private static HashMap<String, Method> htSubs;
    public Common __c = null;
    public int _id_height;
    public int _id_width;
    /**
     * Placeholder text that _initialize puts at spinner index 0, before the real categories.
     * _spncategories_itemclick compares the picked value against it.
     */
    public String _spn_default = "";
    /**
     * Guards _show and _hide, so the overlay is added to the parent at most once and removed only
     * while it is shown.
     */
    public boolean dialogShown;
    public PanelWrapper invisiblePanel;
    public PanelWrapper dialogPanel;
    public uitopbar topBar;
    public EditTextWrapper edtTitle;
    public EditTextWrapper edtLink;
    public EditTextWrapper edtCategory;
    public SpinnerWrapper spnCategories;
    public Object parentView;
    public Object eventTarget;
    public String eventName = "";
    /**
     * Picks the top-bar status text: empty when editing, a sharing hint when adding.
     */
    public boolean isEdit;
    public main mainModule;
    public storemanager storeManager;
    public common commonModule;
    public inappmanager inAppManager;
    public settings settingsModule;
    public settingsmanager settingsManager;
    public inapp inAppModule;
    public ui uiModule;
    public zhttputils2service httpUtilsService;
    public zlineutils lineUtils;
    public thememanager themeManager;
    public bootservice bootService;

    /**
     * Must run before _show(). innerInitialize runs _class_globals, which creates the wrappers and
     * resets every field. That is why the arguments are stored only after it; storing them earlier
     * would be overwritten.
     */
    public String _initialize(BA _ba, Object parentView, Object eventTarget, String eventName, boolean isEdit, String topBarTitle, List categories) throws Exception {
        innerInitialize(_ba);
        this.parentView = parentView;
        this.eventTarget = eventTarget;
        this.eventName = eventName;
        this.isEdit = isEdit;

        invisiblePanel.Initialize(ba, "invisiblePanel");
        invisiblePanel.setColor(Common.Colors.Transparent);

        dialogPanel.Initialize(ba, "");
        dialogPanel.setBackground(uiModule.createBackgroundDrawable(
                ba,
                themeManager._getdialogbackgroundcolor(ba),
                themeManager.cornerRadius(ba),
                themeManager.borderWidth(ba),
                themeManager.borderColor(ba)).getObject());
        topBar._initialize(ba, dialogPanel.getObject(), this, "tpBar", topBarTitle, uiModule._createbitmapstatedrawable(ba, uiModule._loadthemeicon(ba, "close", false), uiModule._loadthemeicon(ba, "close", true)).getObject());
        // Set before _addtoparent() and before the layout below, because every child's top offset adds
        // this height.
        topBar._tb_height = themeManager.getDialogTopbarHeight(ba);

        topBar._settitlecolor(themeManager._gettopbartextcolor(ba));
        topBar._settopbartitletextstyle((TypefaceWrapper) AbsObjectWrapper.ConvertToWrapper(new TypefaceWrapper(), TypefaceWrapper.DEFAULT));
        topBar._settitletextsize(20f);
        topBar._setbackgroundcolor(themeManager._gettopbarcolor(ba));
        topBar._adddivider(themeManager._getdividercolor(ba));
        topBar._settextcolor(themeManager._gettopbartextcolor(ba));
        if (isEdit) {
            topBar.setStatusText("");
        } else {
            topBar.setStatusText("links can be added via share also (see Help)");
        }
        topBar._addtoparent();

        LabelWrapper lblTitle = new LabelWrapper();
        lblTitle.Initialize(ba, "");
        lblTitle.setColor(themeManager.backgroundColor(ba));
        lblTitle.setTextColor(themeManager.textColor(ba));
        lblTitle.setTextSize(12f);
        lblTitle.setText("Title");

        LabelWrapper lblLink = new LabelWrapper();
        lblLink.Initialize(ba, "");
        lblLink.setColor(themeManager.backgroundColor(ba));
        lblLink.setTextColor(themeManager.textColor(ba));
        lblLink.setTextSize(12f);
        lblLink.setText("Link");

        LabelWrapper lblCategory = new LabelWrapper();
        lblCategory.Initialize(ba, "");
        lblCategory.setColor(themeManager.backgroundColor(ba));
        lblCategory.setTextColor(themeManager.textColor(ba));
        lblCategory.setTextSize(12f);
        lblCategory.setText("Category");

        edtTitle.Initialize(ba, "edtTitle");
        edtTitle.setBackground(uiModule.createBackgroundDrawable(
                ba,
                themeManager.backgroundColor(ba), themeManager.cornerRadius(ba),
                themeManager.borderWidth(ba), themeManager.borderColor(ba)).getObject());
        edtTitle.setSingleLine(true);
        edtTitle.setHintColor(themeManager.hintColor(ba));
        edtTitle.setHint("insert or paste a title");
        edtTitle.setTextColor(themeManager.textColor(ba));
        edtTitle.setTextSize(11f);
        edtTitle.setText("");
        uiModule.setPadding(ba, (ConcreteViewWrapper) AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(), edtTitle.getObject()),
                uiModule._padding_left, uiModule._padding_top, uiModule._padding_right, uiModule._padding_bottom);

        edtLink.Initialize(ba, "edtLink");
        edtLink.setBackground(uiModule.createBackgroundDrawable(
                ba,
                themeManager.backgroundColor(ba), themeManager.cornerRadius(ba),
                themeManager.borderWidth(ba), themeManager.borderColor(ba)).getObject());
        edtLink.setSingleLine(false);
        edtLink.setHintColor(themeManager.hintColor(ba));
        edtLink.setHint("insert or paste a link");
        edtLink.setTextColor(themeManager.textColor(ba));
        edtLink.setTextSize(11f);
        edtLink.setText("");
        uiModule.setPadding(ba, (ConcreteViewWrapper) AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(), edtLink.getObject()),
                uiModule._padding_left, uiModule._padding_top, uiModule._padding_right, uiModule._padding_bottom);

        edtCategory.Initialize(ba, "edtCategory");
        edtCategory.setBackground(uiModule.createBackgroundDrawable(
                ba,
                themeManager.backgroundColor(ba), themeManager.cornerRadius(ba),
                themeManager.borderWidth(ba), themeManager.borderColor(ba)).getObject());
        edtCategory.setSingleLine(true);
        edtCategory.setHintColor(themeManager.hintColor(ba));
        edtCategory.setHint("insert or paste a category");
        edtCategory.setTextColor(themeManager.textColor(ba));
        edtCategory.setTextSize(11f);
        edtCategory.setText("");
        uiModule.setPadding(ba, (ConcreteViewWrapper) AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(), edtCategory.getObject()),
                uiModule._padding_left, uiModule._padding_top, uiModule._padding_right, uiModule._padding_bottom);

        spnCategories.Initialize(ba, "spnCategories");
        spnCategories.setBackground(uiModule.createButtonDrawable(
                ba,
                Common.Colors.White, themeManager.accentColor(ba), themeManager.borderColor(ba),
                Common.DipToCurrent(0), Common.Colors.Transparent).getObject());
        spnCategories.setTextColor(Common.Colors.White);
        spnCategories.setTextSize(11f);
        spnCategories.setDropdownBackgroundColor(themeManager.backgroundColor(ba));
        spnCategories.setDropdownTextColor(themeManager.textColor(ba));
        spnCategories.Add(_spn_default);
        spnCategories.AddAll(categories);

        LabelWrapper lblCancel = new LabelWrapper();
        lblCancel.Initialize(ba, "btnCancel");
        lblCancel.setGravity(Gravity.CENTER);
        lblCancel.setTypeface(Common.Typeface.DEFAULT_BOLD);
        lblCancel.setTextColor(themeManager._gettopbarcolor(ba));
        lblCancel.setTextSize(12f);
        lblCancel.setText("CANCEL");
        lblCancel.setBackground(uiModule.createButtonDrawable(
                ba,
                themeManager.accentColor(ba), Common.Colors.White, themeManager.borderColor(ba),
                Common.DipToCurrent(0), Common.Colors.Transparent).getObject());

        LabelWrapper lblOk = new LabelWrapper();
        lblOk.Initialize(ba, "btnOk");
        lblOk.setGravity(Common.Gravity.CENTER);
        lblOk.setTypeface(Common.Typeface.DEFAULT_BOLD);
        lblOk.setTextColor(themeManager._gettopbarcolor(ba));
        lblOk.setTextSize(12f);
        lblOk.setText("OK");
        lblOk.setBackground(uiModule.createButtonDrawable(
                ba,
                themeManager.accentColor(ba), Common.Colors.White, themeManager.borderColor(ba),
                Common.DipToCurrent(0), Common.Colors.Transparent).getObject());

        // Centers the dialog in the full-screen overlay. For example, on a 1080-pixel-wide screen
        // where one dip is 3 pixels, the width is 780 and the left edge is (1080 - 780) / 2 = 150.
        // dialogPanel.getWidth() is read only after this call, so every child below is laid out
        // against _id_width.
        invisiblePanel.AddView(
                dialogPanel.getObject(),
                (int) (((Common.PerXToCurrent((float) 100, ba)) - _id_width) / 2), (int) (((Common.PerYToCurrent((float) 100, ba)) - _id_height) / 2),
                _id_width, _id_height);

        // Rows stack below the top bar with a 20-dip side margin: title at 20/40, link at 80/100
        // (60 dip tall), category at 170/190 and spinner at 222. The buttons end 300 dip below the
        // top bar, so they fit in the 370-dip panel only while the top bar is at most 70 dip.
        dialogPanel.AddView(lblTitle.getObject(), Common.DipToCurrent(20), topBar._tb_height + Common.DipToCurrent(20), dialogPanel.getWidth() - Common.DipToCurrent(2 * 20), Common.DipToCurrent(20));
        dialogPanel.AddView(edtTitle.getObject(), Common.DipToCurrent(20), topBar._tb_height + Common.DipToCurrent(20 + 20), dialogPanel.getWidth() - Common.DipToCurrent(2 * 20), Common.DipToCurrent(30));

        dialogPanel.AddView(lblLink.getObject(), Common.DipToCurrent(20), topBar._tb_height + Common.DipToCurrent(80), dialogPanel.getWidth() - Common.DipToCurrent(2 * 20), Common.DipToCurrent(20));
        dialogPanel.AddView(edtLink.getObject(), Common.DipToCurrent(20), topBar._tb_height + Common.DipToCurrent(100), dialogPanel.getWidth() - Common.DipToCurrent(2 * 20), Common.DipToCurrent(60));

        dialogPanel.AddView(lblCategory.getObject(), Common.DipToCurrent(20), topBar._tb_height + Common.DipToCurrent(170), dialogPanel.getWidth() - Common.DipToCurrent(2 * 20), Common.DipToCurrent(20));
        dialogPanel.AddView(edtCategory.getObject(), Common.DipToCurrent(20), topBar._tb_height + Common.DipToCurrent(190), dialogPanel.getWidth() - Common.DipToCurrent(2 * 20), Common.DipToCurrent(30));

        dialogPanel.AddView(spnCategories.getObject(), Common.DipToCurrent(20), topBar._tb_height + Common.DipToCurrent(222), dialogPanel.getWidth() - Common.DipToCurrent(2 * 20), Common.DipToCurrent(30));

        // The two buttons share the width left after two 20-dip margins and a 10-dip gap. With a
        // 260-dip panel each is (260 - 50) / 2 = 105 dip wide: Cancel spans 20 to 125 and OK
        // starts at 105 + 30 = 135.
        dialogPanel.AddView(lblCancel.getObject(), Common.DipToCurrent(20), topBar._tb_height + Common.DipToCurrent(270), (int) ((dialogPanel.getWidth() - Common.DipToCurrent(2 * 20 + 10)) / 2), Common.DipToCurrent(30));
        dialogPanel.AddView(lblOk.getObject(), (int) (((dialogPanel.getWidth() - Common.DipToCurrent(2 * 20 + 10)) / 2) + Common.DipToCurrent(20 + 10)), topBar._tb_height + Common.DipToCurrent(270), (int) ((dialogPanel.getWidth() - Common.DipToCurrent(2 * 20 + 10)) / 2), Common.DipToCurrent(30));

        // One Reflection object is retargeted in turn, so the same key handler is attached to each
        // field and to the panel itself.
        Reflection reflKeyPress = new Reflection();

        reflKeyPress.Target = edtTitle.getObject();
        reflKeyPress.SetOnKeyListener(ba, "dialogPanel_KeyPress");
        reflKeyPress.Target = edtLink.getObject();
        reflKeyPress.SetOnKeyListener(ba, "dialogPanel_KeyPress");
        reflKeyPress.Target = edtCategory.getObject();
        reflKeyPress.SetOnKeyListener(ba, "dialogPanel_KeyPress");

        reflKeyPress.Target = dialogPanel.getObject();
        reflKeyPress.SetOnKeyListener(ba, "dialogPanel_KeyPress");
        // Making the panel focusable lets it receive the back key when no field has focus.
        reflKeyPress.RunMethod2("setFocusable", "True", "java.lang.boolean");
        reflKeyPress.RunMethod2("setFocusableInTouchMode", "True", "java.lang.boolean");

        edtTitle.RequestFocus();
        return "";
    }

    /**
     * Empty handler: a tap on the dimmed area outside the dialog does nothing, so the dialog stays
     * open.
     */
    public String _invisiblepanel_click() throws Exception {
        return "";
    }

    /**
     * Disables the fields and detaches the overlay from the parent. DoEvents lets pending UI work
     * run before returning. Exceptions are stored with setLastException instead of being thrown,
     * so callers never see them.
     */
    public String _hide() throws Exception {
        try {
            if (dialogShown) {
                edtTitle.setEnabled(false);
                edtLink.setEnabled(false);
                edtCategory.setEnabled(false);

                dialogShown = false;

                invisiblePanel.setColor(Common.Colors.Transparent);
                invisiblePanel.RemoveView();

                Common.DoEvents();
            }

        } catch (Exception e) {
            ba.setLastException(e);
        }
        return "";
    }

    public boolean _isedit() throws Exception {
        return isEdit;
    }

    // the back key closes the dialog
    public boolean _dialogpanel_keypress(Object View, int KeyCode, Object Action) throws Exception {
        // switchObjectToInt yields 0 only for KEYCODE_BACK. Any other key returns false and is not
        // consumed.
        switch (BA.switchObjectToInt(KeyCode, Common.KeyCodes.KEYCODE_BACK)) {
            case 0:
                // Hide is delayed and dispatched by name through callSub's "HIDE" branch. Action
                // is not checked, so both press and release schedule it, and the dialogShown guard
                // turns the second call into a no-op.
                Common.CallSubDelayed(ba, this, "hide");
                break;
            default:
                return false;
        }
        return true;
    }

    public String _gettitle() throws Exception {
        return edtTitle.getText();
    }

    public String _getlink() throws Exception {
        return edtLink.getText();
    }

    public String _getcategory() throws Exception {
        return edtCategory.getText();
    }

    public String _settitle(String title) throws Exception {
        edtTitle.setText(title);
        return "";
    }

    public String _setlink(String link) throws Exception {
        edtLink.setText(link);
        return "";
    }

    public String _setcategory(String category) throws Exception {
        edtCategory.setText(category);
        return "";
    }

    /**
     * parentView must be a BALayout. Any other object throws here, and the exception is caught and
     * stored, so the dialog never appears and callers see no error.
     */
    public String _show() throws Exception {
        try {
            if (Common.Not(dialogShown)) {
                ActivityWrapper activityWrapper = new ActivityWrapper();
                activityWrapper.setObject((BALayout) parentView);
                // The overlay covers 100%x by 100%y from the origin, so the centered dialog and
                // the dimmed backdrop fill the parent.
                activityWrapper.AddView(invisiblePanel.getObject(), 0, 0, (int) (Common.PerXToCurrent((float) 100, ba)), (int) (Common.PerYToCurrent((float) 100, ba)));

                invisiblePanel.setColor(Common.Colors.ARGB(125, 0, 0, 0));
                // Re-enables the fields that _hide disabled, so a hidden dialog can be shown
                // again.
                edtTitle.setEnabled(true);
                edtLink.setEnabled(true);
                edtCategory.setEnabled(true);
                dialogShown = true;

            }

        } catch (Exception e) {
            ba.setLastException(e);
        }
        return "";
    }

    public String _spncategories_itemclick(int position, Object value) throws Exception {
        // Picking the placeholder leaves the typed category unchanged. Any real category is copied
        // into edtCategory, which is the only field OK reads.
        if (Common.Not(value.equals(_spn_default))) {
            edtCategory.setText(value);
        }

        // Resets the spinner to the placeholder at index 0, so the spinner acts only as a picker
        // and never holds a selection of its own.
        spnCategories.setSelectedIndex(0);
        return "";
    }

    /**
     * The close icon only hides the dialog and raises no _Cancel event, unlike the Cancel button.
     */
    public String _tpbaricon_click() throws Exception {
        _hide();
        return "";
    }

    public String _btncancel_click() throws Exception {
        // Hides before raising the event, so the handler runs with the dialog already closed. The
        // event is raised only if eventTarget defines eventName + "_Cancel".
        _hide();
        if (Common.SubExists(ba, eventTarget, eventName + "_Cancel")) {
            Common.CallSubNew2(ba, eventTarget, eventName + "_Cancel", this);
        }

        return "";
    }

    /**
     * Swaps to the focus drawable while the field has focus and back to the normal themed
     * background when it loses focus. The link and title handlers below follow the same pattern.
     */
    public String _edtcategory_focuschanged(boolean hasFocus) throws Exception {
        if (hasFocus) {
            edtCategory.setBackground(uiModule.createFocusDrawable(ba, themeManager.accentColor(ba) - 0x40000000, themeManager.borderColor(ba)).getObject());
        } else {
            edtCategory.setBackground(uiModule.createBackgroundDrawable(
                    ba,
                    themeManager.backgroundColor(ba), themeManager.cornerRadius(ba),
                    themeManager.borderWidth(ba), themeManager.borderColor(ba)).getObject());
        }
        return "";
    }

    public String _edtlink_focuschanged(boolean hasFocus) throws Exception {
        if (hasFocus) {
            edtLink.setBackground(uiModule.createFocusDrawable(ba, themeManager.accentColor(ba) - 0x40000000, themeManager.borderColor(ba)).getObject());
        } else {
            edtLink.setBackground(uiModule.createBackgroundDrawable(
                    ba,
                    themeManager.backgroundColor(ba), themeManager.cornerRadius(ba),
                    themeManager.borderWidth(ba), themeManager.borderColor(ba)).getObject());
        }
        return "";
    }

    public String _edttitle_focuschanged(boolean hasFocus) throws Exception {
        if (hasFocus) {
            edtTitle.setBackground(uiModule.createFocusDrawable(ba, themeManager.accentColor(ba) - 0x40000000, themeManager.borderColor(ba)).getObject());
        } else {
            edtTitle.setBackground(uiModule.createBackgroundDrawable(
                    ba,
                    themeManager.backgroundColor(ba), themeManager.cornerRadius(ba),
                    themeManager.borderWidth(ba), themeManager.borderColor(ba)).getObject());
        }
        return "";
    }

    public String _btnok_click() throws Exception {
        // Allowed category characters are the upper-case and lower-case alphabetic set, a space
        // and the numeric set.
        String validChars = commonModule._char_alphabetic.toUpperCase() + commonModule._char_alphabetic + " " + commonModule._char_numeric;
        // Trimmed text is written back into the fields, so the getters return trimmed values
        // inside the _Ok handler.
        edtTitle.setText(edtTitle.getText().trim());
        edtLink.setText(edtLink.getText().trim());
        edtCategory.setText(edtCategory.getText().trim());

        // An empty link shows a toast and keeps the dialog open. The title is never checked.
        if (edtLink.getText().equals("")) {
            uiModule._showtoast(ba, "link must have a value", false);
        } else if (!edtCategory.getText().equals(storeManager._category_uncategorized)
                && !edtCategory.getText().equals(storeManager._category_favorites)
                && Common.Not(commonModule._containsonlychars(ba, edtCategory.getText(), validChars))) {
            // The store's uncategorized and favorites names skip this check. Any other category
            // with a character outside validChars is rejected with a toast, and the dialog stays
            // open.
            uiModule._showtoast(ba, "valid characters for category are: " + validChars, false);
        } else {
            // Reached only when validation passes: the dialog hides first, then eventName + "_Ok"
            // is raised with this dialog if the target defines it.
            _hide();
            if (Common.SubExists(ba, eventTarget, eventName + "_Ok")) {
                Common.CallSubNew2(ba, eventTarget, eventName + "_Ok", this);
            }
        }
        return "";
    }

    private void innerInitialize(BA _ba) throws Exception {
        // The BA is created only on the first call for an instance. Later _initialize calls reuse
        // it but still rerun _class_globals, which resets every field.
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "com.norsara.linkurlbookmark.trial.itemdialog");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }

        }
        // In shell mode _class_globals is invoked reflectively. Otherwise it is raised as the
        // "class_globals" event, and either way the fields are reset before _initialize continues.
        if (BA.isShellModeRuntimeCheck(ba))
            this.getClass().getMethod("_class_globals", itemdialog.class).invoke(this, new Object[]{null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

    public String _class_globals() throws Exception {
        // Fixed dialog size of 260 by 370 dip, converted to pixels for the current screen.
        _id_height = Common.DipToCurrent(370);
        _id_width = Common.DipToCurrent(260);
        _spn_default = "select a category";
        dialogShown = false;
        invisiblePanel = new PanelWrapper();
        dialogPanel = new PanelWrapper();
        topBar = new uitopbar();
        edtTitle = new EditTextWrapper();
        edtLink = new EditTextWrapper();
        edtCategory = new EditTextWrapper();
        spnCategories = new SpinnerWrapper();
        // parentView and eventTarget are reset to new plain Objects, so _initialize must overwrite
        // them before _show or any button handler uses them.
        parentView = new Object();
        eventTarget = new Object();
        eventName = "";
        isEdit = false;
        return "";
    }

    @Override
    public Object callSub(String sub, Object sender, Object[] args) throws Exception {
        BA.senderHolder.set(sender);
        // Only "HIDE" is dispatched, which is the name the back-key handler schedules. Every other
        // name returns SubNotFound.
        return BA.fastSubCompare(sub, "HIDE") ? _hide() : BA.SubDelegator.SubNotFound;
    }
}
