/*
 * Builds a vertically scrolling list of card views inside a scroll view placed on a parent layout,
 * and forwards clicks, long clicks and icon clicks on cards to subs named from an event module and
 * prefix. _initialize must run first; it creates the scroll view, the two lists and the default
 * pressed drawable. Each _additem call appends a card below the current bottom of the scroll
 * panel, grows the panel, and stores the card container and the caller's data at the same index in
 * _itempanels and _itemdata. _removeitem and _clearitems keep both lists and the stored indexes
 * aligned, and the click handlers read a card's index back to fetch its data.
 */
package com.norsara.linkurlbookmark.trial;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.agraham.reflection.Reflection;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.ConcreteViewWrapper;
import anywheresoftware.b4a.objects.ImageViewWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.StringUtils;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;
import anywheresoftware.b4a.objects.drawable.ColorDrawable;
import anywheresoftware.b4a.objects.drawable.StateListDrawable;

public class itemsview extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Static, so every instance shares it: the first innerInitialize fills it from this.ba, and
     * later instances pass it in, so loadHtSubs runs only while it is still null.
     */
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
public anywheresoftware.b4a.keywords.Common __c = null;
public Object _parentlayout = null;
public String _eventmodule = "";
public String _eventprefix = "";
public anywheresoftware.b4a.objects.ScrollViewWrapper _scrollview = null;
public anywheresoftware.b4a.objects.collections.List _itempanels = null;
public anywheresoftware.b4a.objects.collections.List _itemdata = null;
public int _titlecolor = 0;
public int _textcolor = 0;
public int _timecolor = 0;
public int _itemcolor = 0;
public int _itemcornerradius = 0;
public int _itemborderwidth = 0;
public int _itembordercolor = 0;
public Object _presseddrawable = null;
/**
 * Set true while _additem or _clearitems rebuilds views; both call DoEvents, so other events can
 * run in the middle of an update.
 */
public boolean _isbusy = false;
public boolean _isloading = false;
public long _lastupdatetime = 0L;
public int _scrollview_look_ahead = 0;
/**
 * Layout metrics in pixels, converted from dips in _class_globals: gap between cards 6dip, inner
 * padding 8dip, shadow offset 2dip, icon size 24dip.
 */
public int _iv_filler = 0;
public int _iv_item_padder = 0;
public int _iv_item_shadow = 0;
public int _iv_item_icon = 0;
public com.norsara.linkurlbookmark.trial.main _main = null;
public com.norsara.linkurlbookmark.trial.storemanager _storemanager = null;
public com.norsara.linkurlbookmark.trial.common _common = null;
public com.norsara.linkurlbookmark.trial.inappmanager _inappmanager = null;
public com.norsara.linkurlbookmark.trial.settings _settings = null;
public com.norsara.linkurlbookmark.trial.settingsmanager _settingsmanager = null;
public com.norsara.linkurlbookmark.trial.inapp _inapp = null;
public com.norsara.linkurlbookmark.trial.ui _ui = null;
public com.norsara.linkurlbookmark.trial.zhttputils2service _zhttputils2service = null;
public com.norsara.linkurlbookmark.trial.zlineutils _zlineutils = null;
public com.norsara.linkurlbookmark.trial.thememanager _thememanager = null;
public com.norsara.linkurlbookmark.trial.bootservice _bootservice = null;

/**
 * Creates this.ba only once per instance, then runs _class_globals to reset every field. In shell
 * mode it calls it by reflection; otherwise it raises it as the class_globals event.
 */
private void innerInitialize(BA ba) throws Exception {
    if (this.ba == null) {
        this.ba = new BA(ba, this, htSubs, "com.norsara.linkurlbookmark.trial.itemsview");
        if (htSubs == null) {
            this.ba.loadHtSubs(getClass());
            htSubs = this.ba.htSubs;
        }
    }
    if (BA.isShellModeRuntimeCheck(this.ba)) {
        getClass().getMethod("_class_globals", itemsview.class).invoke(this, new Object[]{null});
    } else {
        this.ba.raiseEvent2(null, true, "class_globals", false);
    }
}

/**
 * Positions are all derived from the scroll view's current width. Worked at density 1 with width
 * 360: the item panel is 360-12-2 = 346 wide and the container 348, so the shadow shows as a 2
 * pixel strip.
 */
public String _additem(Object data, String title, String text, String time) throws Exception {
    // Lets queued messages run before building, so clicks on existing cards may be handled here.
    Common.DoEvents();
    StringUtils stringUtils = new StringUtils();
    PanelWrapper itemContainer = new PanelWrapper();
    PanelWrapper itemPanel = new PanelWrapper();
    LabelWrapper titleLabel = new LabelWrapper();
    LabelWrapper timeLabel = new LabelWrapper();
    PanelWrapper iconPanel = new PanelWrapper();
    ImageViewWrapper separator = new ImageViewWrapper();
    LabelWrapper textLabel = new LabelWrapper();
    _isbusy = true;
    // outer container draws the shadow, its tag holds the item index
    itemContainer.Initialize(this.ba, "");
    itemContainer.setBackground(ui.createFocusDrawable(this.ba, 2139654280, _itemcornerradius).getObject());
    // Read before the Add calls below, so with three items present the new card gets tag 3 and
    // lands at index 3 in both lists.
    itemContainer.setTag(_itempanels.getSize());
    // The event name routes this panel's clicks and long clicks to _itempanel_click and
    // _itempanel_longclick.
    itemPanel.Initialize(this.ba, "itemPanel");
    // Items already added keep the values from when they were built.
    itemPanel.setBackground(_createitembackground(_itemcolor, _itemcornerradius, _itemborderwidth, _itembordercolor).getObject());
    _itempanels.Add(itemContainer.getObject());
    _itemdata.Add(data);
    titleLabel.Initialize(this.ba, "");
    titleLabel.setTextSize(14.0F);
    titleLabel.setTextColor(_titlecolor);
    titleLabel.setText(title);
    ui._setlabelellipsize(this.ba, titleLabel, "END");
    timeLabel.Initialize(this.ba, "");
    timeLabel.setTextSize(10.0F);
    timeLabel.setTextColor(_timecolor);
    timeLabel.setGravity(android.view.Gravity.RIGHT + android.view.Gravity.CENTER_VERTICAL);
    timeLabel.setText(time);
    // Its clicks go to _iconpanel_click, which walks two parents up to reach the container.
    iconPanel.Initialize(this.ba, "iconPanel");
    CanvasWrapper.BitmapWrapper normalIcon = ui._loadthemeicon(this.ba, "menu", thememanager._isdarktheme(this.ba));
    iconPanel.setBackground(ui._createbitmapstatedrawable(this.ba, normalIcon,
            ui._loadthemeicon(this.ba, "menu", Common.Not(thememanager._isdarktheme(this.ba)))).getObject());
    separator.Initialize(this.ba, "");
    textLabel.Initialize(this.ba, "");
    textLabel.setTextSize(12.0F);
    textLabel.setTextColor(_textcolor);
    textLabel.setText(text);
    // Title width, with width 360: 360-12-2-16-70-24 = 236, starting at x 8.
    itemPanel.AddView(titleLabel.getObject(), _iv_item_padder, _iv_item_padder,
            _scrollview.getWidth() - _iv_filler * 2 - _iv_item_shadow - _iv_item_padder * 2
            - Common.DipToCurrent(70) - _iv_item_icon, Common.DipToCurrent(20));
    // The time label follows the title at x 360-12-2-8-70-24 = 244 and is 70-8 = 62 wide, ending
    // at 306 just before the icon.
    itemPanel.AddView(timeLabel.getObject(),
            _scrollview.getWidth() - _iv_filler * 2 - _iv_item_shadow - _iv_item_padder
            - Common.DipToCurrent(70) - _iv_item_icon, _iv_item_padder,
            Common.DipToCurrent(70) - _iv_item_padder, Common.DipToCurrent(20));
    // Icon at x 360-12-2-8-24 = 314, ending at 338, which is the panel width 346 minus one
    // padding. Its top is half a padding.
    itemPanel.AddView(iconPanel.getObject(),
            _scrollview.getWidth() - _iv_filler * 2 - _iv_item_shadow - _iv_item_padder - _iv_item_icon,
            (int) (_iv_item_padder / 2.0), _iv_item_icon, _iv_item_icon);
    // Separator row under the 20dip title row: y 28, height one padding (8), width 346-16 = 330.
    itemPanel.AddView(separator.getObject(), _iv_item_padder, _iv_item_padder + Common.DipToCurrent(20),
            _scrollview.getWidth() - _iv_filler * 2 - _iv_item_shadow - _iv_item_padder * 2, _iv_item_padder);
    // Starts at y 36 with a 1dip placeholder height; the measured height replaces it next, so the
    // width must already be set.
    itemPanel.AddView(textLabel.getObject(), _iv_item_padder, _iv_item_padder * 2 + Common.DipToCurrent(20),
            _scrollview.getWidth() - _iv_filler * 2 - _iv_item_shadow - _iv_item_padder * 2, Common.DipToCurrent(1));
    // grow the text label to fit all of its lines
    textLabel.setHeight(stringUtils.MeasureMultilineTextHeight(textLabel.getObject(), textLabel.getText()));
    // Top padding, title row, separator row and bottom padding: 8*3+20 = 44, so a 40 pixel text
    // gives an 84 pixel item panel.
    int itemPanelPadding = _iv_item_padder * 3 + Common.DipToCurrent(20);
    itemContainer.AddView(itemPanel.getObject(), 0, 0, _scrollview.getWidth() - _iv_filler * 2 - _iv_item_shadow,
            textLabel.getHeight() + itemPanelPadding);
    PanelWrapper scrollPanel = _scrollview.getPanel();
    // Top is the panel's current height plus half a gap; the first card, on an empty panel, goes
    // to y 3. Container height adds the shadow to the item panel's height, e.g. 84+2 = 86.
    scrollPanel.AddView(itemContainer.getObject(), _iv_filler,
            (int) (_scrollview.getPanel().getHeight() + _iv_filler / 2.0), _scrollview.getWidth() - _iv_filler * 2,
            _iv_item_padder * 3 + Common.DipToCurrent(20) + textLabel.getHeight() + _iv_item_shadow);
    // The dashed line runs along the vertical middle of the separator from x 0 to its full width,
    // in the border colour.
    zlineutils._pointapi lineStart = new zlineutils._pointapi();
    zlineutils._pointapi lineEnd = new zlineutils._pointapi();
    lineStart.X = 0.0F;
    lineStart.Y = (float) (separator.getHeight() / 2.0);
    lineEnd.X = separator.getWidth();
    lineEnd.Y = (float) (separator.getHeight() / 2.0);
    float lineWidth = Common.DipToCurrent(2);
    zlineutils._drawdashedline(this.ba, separator, lineStart, lineEnd, lineWidth, Common.DipToCurrent(4), _itembordercolor);
    // Grows the panel by gap plus card height. After a first card of height 86 the panel is 92, so
    // the next card's top is 95, leaving 6 below the first card's bottom at 89.
    _scrollview.getPanel().setHeight(_scrollview.getPanel().getHeight() + _iv_filler + itemContainer.getHeight());
    _isbusy = false;
    return "";
}

/**
 * Resets every field; the dip values are converted with the density current at that moment.
 */
public String _class_globals() throws Exception {
    _parentlayout = new Object();
    _eventmodule = "";
    _eventprefix = "";
    _scrollview = new anywheresoftware.b4a.objects.ScrollViewWrapper();
    _itempanels = new anywheresoftware.b4a.objects.collections.List();
    _itemdata = new anywheresoftware.b4a.objects.collections.List();
    _titlecolor = 0;
    _textcolor = 0;
    _timecolor = 0;
    _itemcolor = 0;
    _itemcornerradius = 0;
    _itemborderwidth = 0;
    _itembordercolor = 0;
    _presseddrawable = new Object();
    _isbusy = false;
    _isloading = false;
    _lastupdatetime = 0L;
    _scrollview_look_ahead = Common.DipToCurrent(150);
    _iv_filler = Common.DipToCurrent(6);
    _iv_item_padder = Common.DipToCurrent(8);
    _iv_item_shadow = Common.DipToCurrent(2);
    _iv_item_icon = Common.DipToCurrent(24);
    return "";
}

/**
 * Scrolls to the top and zeroes the panel height before removing views, so the next _additem
 * starts again at y 3.
 */
public String _clearitems() throws Exception {
    _isloading = true;
    _isbusy = true;
    _scrollview.ScrollToNow(0);
    _scrollview.getPanel().setHeight(0);
    // Views are removed from the last to the first so the remaining indexes stay valid. The lists
    // are cleared last, so a click that DoEvents lets through still finds its item.
    for (int i = _scrollview.getPanel().getNumberOfViews() - 1; i >= 0; i--) {
        Common.DoEvents();
        _scrollview.getPanel().RemoveViewAt(i);
    }
    _itempanels.Clear();
    _itemdata.Clear();
    _isbusy = false;
    return "";
}

/**
 * The index is a card's tag as passed by the click handlers, or any position in _itemdata.
 */
public Object _getitem(int index) throws Exception {
    return _itemdata.Get(index);
}

/**
 * Compares string forms, so distinct objects with equal strings match and the first match wins. It
 * returns -1 when nothing matches, and also on an empty list, where last is -1 and the loop never
 * runs.
 */
public int _indexof(Object data) throws Exception {
    int last = _itemdata.getSize() - 1;
    int i;
    for (i = 0; i <= last; i++) {
        if (("" + BA.ObjectToString(data)).equals("" + BA.ObjectToString(_itemdata.Get(i)))) {
            return i;
        }
    }
    return -1;
}

/**
 * Works from any view nested inside a card. It repoints the passed wrapper at the card container,
 * so the caller's wrapper no longer refers to the original view afterwards.
 */
public Object _getitemtag(ConcreteViewWrapper view) throws Exception {
    Reflection reflection = new Reflection();
    Object child = new Object();
    Object current = view.getObject();
    // walk up the parents until the scroll panel; the last child visited is the item container
    while (true) {
        // The instanceof test runs first, so plain views on the way up are never compared with the
        // scroll panel.
        if (current instanceof ViewGroup && current.equals(_scrollview.getPanel().getObject())) {
            view.setObject((View) child);
            return view.getTag();
        }
        reflection.Target = current;
        Object parent = reflection.RunMethod("getParent");
        child = current;
        current = parent;
    }
}

/**
 * A card shows the pressed drawable while pressed and the normal colour drawable otherwise. The
 * pressed state is added before the catch-all because a state list uses the first entry that
 * matches. Every card built since the last _setitemstyle shares the same pressed drawable object.
 */
public StateListDrawable _createitembackground(int color, int cornerRadius, int borderWidth, int borderColor) throws Exception {
    ColorDrawable normal = new ColorDrawable();
    normal.Initialize2(color, cornerRadius, borderWidth, borderColor);
    StateListDrawable background = new StateListDrawable();
    background.Initialize();
    background.AddState(android.R.attr.state_pressed, (Drawable) _presseddrawable);
    background.AddCatchAllState(normal.getObject());
    return background;
}

public String _iconpanel_click() throws Exception {
    // Nothing happens unless the event module has a sub named prefix_ItemIcon. It then receives
    // the card index and that item's data.
    if (Common.SubExists(ba, _eventmodule, _eventprefix + "_ItemIcon")) {
        PanelWrapper iconPanel = new PanelWrapper();
        PanelWrapper itemPanel = new PanelWrapper();
        PanelWrapper itemContainer = new PanelWrapper();
        iconPanel.setObject((ViewGroup) Common.Sender(ba));
        itemPanel.setObject((ViewGroup) iconPanel.getParent());
        itemContainer.setObject((ViewGroup) itemPanel.getParent());
        Common.CallSubNew3(ba, _eventmodule, _eventprefix + "_ItemIcon", itemContainer.getTag(),
                _getitem((int) BA.ObjectToNumber(itemContainer.getTag())));
    }
    return "";
}

/**
 * The scroll view spans the full width, and its height is the screen height minus both offsets.
 * With 800 pixels, a top offset of 56 and a bottom offset of 0, it sits at y 56 and is 744 high.
 * It stays hidden until _show or _setvisible(true).
 */
public String _initialize(BA ba, Object parentLayout, Object eventModule, String eventPrefix, int topOffset, int bottomOffset) throws Exception {
    innerInitialize(ba);
    _parentlayout = parentLayout;
    _eventmodule = BA.ObjectToString(eventModule);
    _eventprefix = eventPrefix;
    _scrollview.Initialize2(this.ba, 0, "");
    _scrollview.setColor(Common.Colors.Transparent);
    _scrollview.setVisible(false);
    _itempanels.Initialize();
    _itemdata.Initialize();
    // the system list selector is used as the pressed state of the items
    Reflection reflection = new Reflection();
    // Reads the platform list selector's resource id by reflection, then loads it with getDrawable
    // on the context's resources. It stays the pressed state until _setitemstyle replaces it.
    int selectorId = (int) BA.ObjectToNumber(reflection.GetStaticField("android.R$drawable", "list_selector_background"));
    reflection.Target = reflection.GetContext(this.ba);
    reflection.Target = reflection.RunMethod("getResources");
    _presseddrawable = reflection.RunMethod2("getDrawable", BA.NumberToString(selectorId), "java.lang.int");
    ActivityWrapper parent = new ActivityWrapper();
    // parentLayout must be a BALayout, or this cast fails.
    parent.setObject((BALayout) _parentlayout);
    parent.AddView(_scrollview.getObject(), 0, topOffset, Common.PerXToCurrent(100.0F, this.ba),
            Common.PerYToCurrent(100.0F, this.ba) - topOffset - bottomOffset);
    return "";
}

public String _itempanel_click() throws Exception {
    // The sender is the item panel, so its direct parent is the container holding the index tag.
    if (Common.SubExists(ba, _eventmodule, _eventprefix + "_ItemClick")) {
        ConcreteViewWrapper itemPanel = new ConcreteViewWrapper();
        PanelWrapper itemContainer = new PanelWrapper();
        itemPanel.setObject((View) Common.Sender(ba));
        itemContainer.setObject((ViewGroup) itemPanel.getParent());
        Common.CallSubNew3(ba, _eventmodule, _eventprefix + "_ItemClick", itemContainer.getTag(),
                _getitem((int) BA.ObjectToNumber(itemContainer.getTag())));
    }
    return "";
}

public String _itempanel_longclick() throws Exception {
    // Same lookup as _itempanel_click, but it calls prefix_ItemLongClick.
    if (Common.SubExists(ba, _eventmodule, _eventprefix + "_ItemLongClick")) {
        ConcreteViewWrapper itemPanel = new ConcreteViewWrapper();
        PanelWrapper itemContainer = new PanelWrapper();
        itemPanel.setObject((View) Common.Sender(ba));
        itemContainer.setObject((ViewGroup) itemPanel.getParent());
        Common.CallSubNew3(ba, _eventmodule, _eventprefix + "_ItemLongClick", itemContainer.getTag(),
                _getitem((int) BA.ObjectToNumber(itemContainer.getTag())));
    }
    return "";
}

/**
 * Each later card moves up by the removed card's height plus one gap, and its tag drops by one.
 * Removing index 1 of four cards leaves the former cards 2 and 3 tagged 1 and 2.
 */
public String _removeitem(int index) throws Exception {
    PanelWrapper removed = new PanelWrapper();
    PanelWrapper following = new PanelWrapper();
    removed.setObject((ViewGroup) _itempanels.Get(index));
    int last = _itempanels.getSize() - 1;
    // move the following items up and renumber their tags
    for (int i = index + 1; i <= last; i++) {
        Common.DoEvents();
        following.setObject((ViewGroup) _itempanels.Get(i));
        following.setTag(i - 1);
        following.setTop(following.getTop() - removed.getHeight() - _iv_filler);
    }
    // The panel shrinks by the same amount each following card moved, so the next _additem places
    // its card right below the last one.
    _scrollview.getPanel().setHeight(_scrollview.getPanel().getHeight() - removed.getHeight() - _iv_filler);
    removed.RemoveView();
    // The lists are shortened only after the loop, because the loop reads the later cards at their
    // old positions.
    _itempanels.RemoveAt(index);
    _itemdata.RemoveAt(index);
    return "";
}

/**
 * These colour setters only store the value; _additem reads it when it builds each label or
 * background.
 */
public String _setitemcolor(int value) throws Exception {
    _itemcolor = value;
    return "";
}

public String _settextcolor(int value) throws Exception {
    _textcolor = value;
    return "";
}

public String _settimecolor(int value) throws Exception {
    _timecolor = value;
    return "";
}

public String _settitlecolor(int value) throws Exception {
    _titlecolor = value;
    return "";
}

/**
 * Only the scroll view's bounds change; existing cards keep the widths computed from the width at
 * the time they were added.
 */
public String _setlayout(int left, int top, int width, int height) throws Exception {
    _scrollview.SetLayout(left, top, width, height);
    return "";
}

/**
 * The pressed drawable is built from the given radius and border. On low density, 2dip is then
 * added to the radius and border width kept for normal backgrounds, so the two states can differ
 * there.
 */
public String _setitemstyle(int pressedColor, int cornerRadius, int borderWidth, int borderColor) throws Exception {
    ColorDrawable pressed = new ColorDrawable();
    pressed.Initialize2(pressedColor, cornerRadius, borderWidth, borderColor);
    _presseddrawable = pressed.getObject();
    _itemcornerradius = cornerRadius;
    _itemborderwidth = borderWidth;
    _itembordercolor = borderColor;
    if (ui._islowdensity(ba)) {
        _itemcornerradius = _itemcornerradius + Common.DipToCurrent(2);
        _itemborderwidth = _itemborderwidth + Common.DipToCurrent(2);
    }
    return "";
}

/**
 * Unlike _show, this can also hide the list.
 */
public String _setvisible(boolean visible) throws Exception {
    _scrollview.setVisible(visible);
    return "";
}

public String _show() throws Exception {
    _scrollview.setVisible(true);
    return "";
}

/**
 * Counted from _itemdata, which stays the same length as _itempanels.
 */
public int _getitemcount() throws Exception {
    return _itemdata.getSize();
}

/**
 * Records the sender and reports every sub name as not found here.
 */
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
    BA.senderHolder.set(sender);
    return BA.SubDelegator.SubNotFound;
}
}
