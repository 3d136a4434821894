/*
 * Shows a wheel of adapter items centred on selectedIndex, wrapping at both ends, and changes the
 * selection by drag, fling or tap, or lets a keyboard type a value after a double tap.
 * updateLayout takes itemsVisible+2 items from getVisibleElements and positions them one row apart
 * along the scroll axis, and draw paints them clipped to bounds with alpha fading away from the
 * centre. onTouchEvent feeds drag offsets to the scroller and posts flings to its handler as
 * message 20, while focus and visibility changes clear the scroller's pending messages. The
 * PickerInput is linked on attach to a keyboard found among the ancestors, drawn in the selected
 * slot while the keyboard cursor is on it, and committed back through setSelectedValue. Items are
 * treated as TextSubListView and the adapter as ListBacking.
 */
package app.sublist;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Bundle;
import android.os.Message;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewParent;

import app.keyboard.KeyboardController;
import app.numeric.ListBacking;
import app.numeric.TextSubListView;
import com.drabedex.ui.picker.keyboard.KeyboardView;

public class PickerView<T> extends View {

    /**
     * Read once when the class loads; used both as the delay of the pending tap message 4 and as
     * the longest gap between the previous up event and a new down that still counts as a double
     * tap.
     */
    public static final int DOUBLE_TAP_TIMEOUT = ViewConfiguration.getDoubleTapTimeout();
    /**
     * Starts empty so nothing is iterated before the first updateLayout, which replaces it with
     * the array from getVisibleElements.
     */
    public SubListView<T>[] visibleElements = new SubListView[0];
    /**
     * Content rectangle inside dividerPadding; it stays null until updateLayout runs with an
     * adapter and a non-zero size, and draw paints no items while it is null.
     */
    public RectF bounds;
    public ScrollAnimator scroller;
    public PositionListener positionListener;
    public AbstractSubListable<T> adapter;
    public PickerStyle style;
    public boolean scrollBarsEnabled = false;
    public TouchController touchController;
    public PickerInput<T> pickerInput;
    public SubListView<T> selectedElement;
    public int selectedIndex = 0;
    /**
     * Starts at -1 so the first notifyPositionChanged call reports even index 0.
     */
    public int lastPosition = -1;
    /**
     * Size of one row as set by updateLayout; along the axis that does not scroll it spans the
     * whole padded size.
     */
    public float elementWidth;
    public float elementHeight;
    private int getVerticalDrawablePadding() {
        return this.style.dividerPadding.top + this.style.dividerPadding.bottom;
    }
    private int getHorizontalDrawablePadding() {
        return this.style.dividerPadding.left + this.style.dividerPadding.right;
    }

    public PickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.style = new PickerStyle(context, attrs);
        // When isVertical() is true, updateLayout lays items side by side along x, so the scroller
        // chosen here moves along x; the other branch scrolls along y.
        if(isVertical())
            scroller = new HorizontalScroller(this);
        else
            scroller = new VerticalScroller(this);
        touchController = new TouchController(context, this);
    }

    /**
     * Links the input back to this picker and gives it a left-aligned copy of the style's text
     * paint with a 2px stroke for the cursor line drawn in drawContent.
     */
    public void setPickerInput(PickerInput<T> cursor) {
        this.pickerInput = cursor;
        cursor.picker = this;
        cursor.paint = new Paint(getStyle().textPaint);
        cursor.paint.setTextAlign(Paint.Align.LEFT);
        cursor.paint.setStrokeWidth(2f);
    }

    public void setAdapter(AbstractSubListable<T> adapter) {
        this.adapter = adapter;
        adapter.items = this;
    }

    public AbstractSubListable<T> getAdapter() {
        return adapter;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Without an input, or while not visible, no keyboard is looked up and the picker can only
        // be changed by touch.
        if(pickerInput == null || getVisibility()!=VISIBLE)
            return;
        int keyboardId = style.keyboardResId;
        ViewParent root = getParent();
        boolean canNavigateFurther = root != null && root instanceof ViewGroup;
        KeyboardView keyboard = null;
        // looks up the keyboard among the ancestors of this picker
        while(canNavigateFurther && root instanceof ViewGroup) {
            keyboard = (KeyboardView) ((ViewGroup) root).findViewById(keyboardId);
            if (keyboard != null)
                break;
            root = root.getParent();
        }
        // Registers the input among the keyboard's fields, where the double-tap path in
        // onTouchEvent finds it by indexOf, and styles the keyboard with this picker's text
        // colour, divider and typeface.
        if(keyboard!=null) {
            PickerInput<T> input = pickerInput;
            KeyboardController controller = keyboard.keyController;
            input.keyboard = controller;
            controller.fields.add(input);
            PickerStyle style = input.getPicker().getStyle();
            keyboard.setTextColor(style.textPaint.getColor());
            keyboard.setKeyboardDivider(style.keyboardDivider);
            keyboard.setTypeface(style.textTypeface);
        }

    }

    public void setSelectedValue(T value) {
        // The adapter must be a ListBacking and the value a non-null Integer, since it is cast and
        // unboxed.
        ListBacking backing = (ListBacking) adapter;
        Integer position = (Integer) value;
        // clamps the value into the adapter's range
        if (position < backing.min)
            position = backing.min;
        else if (position > backing.max)
            position = backing.max;
        // Turns the clamped value into a zero-based index: with min 5 and max 20, value 3 is
        // clamped to 5 and selects index 0, while value 12 selects index 7.
        setSelectedIndex(position - backing.min);
    }

    public void setSelectedIndex(int index) {
        // Clears any partial scroll so the newly selected item is drawn in the centre slot that
        // updateLayout computes.
        scrollTo(0,0);
        selectedIndex = index;
        updateLayout();
    }

    public boolean isKeyboardAttached() {
        // True only while the keyboard's cursor points at this picker's own input, which is what
        // makes draw render the typed text in the selected slot.
        return pickerInput!=null
                && pickerInput.keyboard!=null
                && pickerInput.keyboard.cursor.field==pickerInput;
    }

    public void updateLayout() {
        int width  = getWidth();
        int height = getHeight();
        // Skips layout before the view is sized or has an adapter; bounds then keeps its previous
        // value, null the first time.
        if(adapter == null || width == 0 || height == 0)
            return;
        SubListView<T>[] list = getVisibleElements();
        float rowWidth  = width - getHorizontalDrawablePadding();
        float rowHeight = height - getVerticalDrawablePadding();
        float startY = style.dividerPadding.top;
        float startX = style.dividerPadding.left;
        bounds = new RectF(style.dividerPadding.left,
                style.dividerPadding.top,
                width-style.dividerPadding.right,
                height-style.dividerPadding.bottom);
        SubListView<T> selected = null;
        // Row size is the padded length divided by itemsVisible, and the first row starts one row
        // before the padding edge so the extra item on each side lies just outside the visible
        // area. With height 300, no padding and 3 visible items, rows start at -100, 0, 100, 200
        // and 300, and the centre item (slot 2) covers 100 to 200.
        if(isVertical()) {
            rowWidth /= style.itemsVisible;
            startX -= rowWidth;
        } else {
            rowHeight /= style.itemsVisible;
            startY -= rowHeight;
        }
        for(SubListView<T> element : list) {
            float right = startX + rowWidth;
            float bottom = startY + rowHeight;
            // Every element is treated as a TextSubListView; its coordinates and text origin are
            // written into the element itself, so they hold until the next layout.
            TextSubListView view = (TextSubListView) element;
            view.left = startX;
            view.top = startY;
            view.right = right;
            view.bottom = bottom;
            view.scaleX = right - startX;
            view.scaleY = bottom - startY;
            // centers the text inside the element
            view.textY = (view.scaleY - view.ascent - view.descent) * 0.5f;
            view.textX = view.scaleX * 0.5f;
            if(isVertical())
                startX += rowWidth;
            else
                startY += rowHeight;
            // The selected element is the one whose offset equals selectedIndex; if none matches,
            // selectedElement becomes null and draw shows the typed text in no slot.
            if(element.offset==selectedIndex)
                selected = element;
        }
        this.visibleElements = list;
        this.elementHeight = rowHeight;
        this.elementWidth  = rowWidth;
        this.selectedElement = selected;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Ignores the measure specs and always asks for the suggested minimum size computed below.
        setMeasuredDimension(getSuggestedMinimumWidth(), getSuggestedMinimumHeight());
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // The divider drawable covers the whole view and is painted last in draw, over the items.
        style.dividerDrawable.setBounds(0, 0, getWidth(), getHeight());
        updateLayout();
    }

    @Override
    public void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        // Drops the scroller's pending 10 and 20 messages so no scroll animation step runs while
        // the window is hidden; 20 is the fling message sent from onTouchEvent.
        scroller.handler.removeMessages(10);
        scroller.handler.removeMessages(20);
    }

    public T getValue() {
        // Reads the int value of the selected TextSubListView and returns it boxed as an Integer
        // whatever T is.
        return (T) Integer.valueOf(((TextSubListView) adapter.subList(selectedIndex)).value);
    }

    public SubListView<T> getSelected() {
        return adapter.subList(selectedIndex);
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    /**
     * Left empty because the items are painted in draw, not as child views.
     */
    @Override
    public void dispatchDraw(Canvas canvas) {

    }

    public float getElementWidth() {
        return elementWidth;
    }
    public float getElementHeight() {
        return elementHeight;
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        scroller.handler.removeMessages(10);
        scroller.handler.removeMessages(20);
    }

    @Override
    public boolean awakenScrollBars() {
        // Returns the flag without calling the superclass, so scroll bars are never woken here.
        return scrollBarsEnabled;
    }

    @Override
    public boolean onCheckIsTextEditor() {
        // Tells the input system that this view accepts text input.
        return true;
    }

    public boolean isVertical() {
        // Orientation 1 is the side-by-side layout that scrolls along x; see the constructor and
        // updateLayout.
        return style.orientation == 1;
    }

    public TouchController getTouchController() {
        return touchController;
    }

    public PickerStyle getStyle() {
        return style;
    }

    public ScrollAnimator getScroller() {
        return scroller;
    }

    @Override
    public int getSuggestedMinimumHeight() {
        // In the stacked layout the height is the tallest item text size plus itemVerticalPadding,
        // times itemsVisible; e.g. size 40, padding 10 and 3 visible items give 150 before the
        // divider padding is added. In the side-by-side layout one line of the first item's text
        // size is enough, and the divider drawable's minimum height is the floor.
        int dividerHeight = style.dividerDrawable.getMinimumHeight();
        int maxHeight = 0;
        if(adapter != null) {
            if (!isVertical()) {
                int i = 0;
                while (i < adapter.size()) {
                    TextSubListView part = (TextSubListView) adapter.subList(i);
                    maxHeight = Math.max(maxHeight, (int) part.paint.getTextSize() + style.itemVerticalPadding);
                    i++;
                }
                maxHeight *= style.itemsVisible;
            } else
                maxHeight = (int) ((TextSubListView) adapter.subList(0)).paint.getTextSize();
        }
        return Math.max(dividerHeight, maxHeight + getVerticalDrawablePadding());
    }

    @Override
    public int getSuggestedMinimumWidth() {
        // Mirrors the height rule: in the side-by-side layout the widest measured item text plus
        // itemHorizontalPadding, times itemsVisible, otherwise the first item's text width, never
        // below the divider drawable's minimum width.
        int dividerHeight = style.dividerDrawable.getMinimumWidth();
        int maxWidth = 0;
        if(adapter != null) {
            if (isVertical()) {
                int i = 0;
                while (i < adapter.size()) {
                    TextSubListView part = (TextSubListView) adapter.subList(i);
                    maxWidth = Math.max(maxWidth, (int) part.paint.measureText(part.text) + style.itemHorizontalPadding);
                    i++;
                }
                maxWidth *= style.itemsVisible;
            }
            else {
                TextSubListView part = (TextSubListView) adapter.subList(0);
                maxWidth = (int) part.paint.measureText(part.text);
            }
        }
        return Math.max(dividerHeight, maxWidth + getHorizontalDrawablePadding());
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        int offsetX = this.getScrollX();
        int offsetY = this.getScrollY();
        // Before the first successful updateLayout no item has a position to draw at.
        if (bounds == null)
            return;
        canvas.save();
        SubListView<T>[] toDraw;
        if (isVertical()) {
            // The canvas arrives already shifted by the scroll offset, so the clip adds it back to
            // stay over the on-screen bounds, inset by dividerSize along the scrolling axis.
            canvas.clipRect(bounds.left+offsetX+ style.dividerSize,
                    bounds.top+offsetY,
                    bounds.right + offsetX - style.dividerSize,
                    bounds.bottom+offsetY);
            toDraw = visibleElements;
            boolean keyboardOpen = isKeyboardAttached();
            float centerX = getWidth()*0.5f;
            float scrollX = getScrollX();
            int nelems = toDraw.length;
            for (int i = 0; i < nelems; i++) {
                SubListView<T> item = toDraw[i];
                // moves the canvas to the target position
                canvas.translate(item.left, item.top);
                // Distance of the item's centre from the view's centre on screen; scrollX is
                // subtracted because item coordinates ignore scrolling.
                float diff = Math.abs(centerX - (item.left+item.scaleX*0.5f - scrollX));
                if (diff < 10) {
                    style.textPaint.setAlpha(255);
                } else {
                    // Fades linearly with distance and is clamped to 80..255; with centerX 150,
                    // diff 75 gives 127 and diff 150 or more gives 80.
                    int alpha = (int) (255 - diff / centerX * 255);
                    if (alpha > 255)
                        alpha = 255;
                    else if (alpha < 80)
                        alpha = 80;
                    style.textPaint.setAlpha(alpha);
                }
                // The selected slot shows the typed text only while the keyboard cursor is on this
                // picker; drawContent sets its own paint's alpha back to 255.
                if(keyboardOpen) {
                    if(item == selectedElement)
                        pickerInput.drawContent(canvas, item.scaleX, item.scaleY);
                    else {
                        TextSubListView text = (TextSubListView) item;
                        canvas.drawText(text.text, text.textX, text.textY, text.paint);
                    }
                } else {
                    TextSubListView text = (TextSubListView) item;
                    canvas.drawText(text.text, text.textX, text.textY, text.paint);
                }
                // draws vertical divider
                canvas.drawLine(0f, 0f, 0f, item.scaleY, style.dividerPaint);
                // moves canvas to previous state
                canvas.translate(-item.left, -item.top);
            }
        } else {
            canvas.clipRect(bounds.left+offsetX,
                    bounds.top+offsetY+ style.dividerSize,
                    bounds.right+offsetX,
                    bounds.bottom+offsetY- style.dividerSize);
            boolean keyboardOpen = isKeyboardAttached();
            toDraw = visibleElements;
            float scrollY = getScrollY();
            float centerY =  getHeight()*0.5F;
            for(SubListView<T> item : toDraw) {
                // moves the canvas to the target position
                canvas.translate(item.left, item.top);
                // Same fade as the side-by-side branch, measured along y against the view's
                // vertical centre; e.g. centerY 150 and diff 30 give alpha 204.
                float diff = Math.abs(centerY - (item.top+item.scaleY*0.5f - scrollY));
                if(diff < 10) {
                    style.textPaint.setAlpha(255);
                } else {
                    int alpha = (int)(255 - diff/centerY*255);
                    if (alpha > 255)
                        alpha = 255;
                    else if (alpha < 80)
                        alpha = 80;
                    style.textPaint.setAlpha(alpha);
                }
                if(keyboardOpen) {
                    if(item == selectedElement)
                        pickerInput.drawContent(canvas, item.scaleX, item.scaleY);
                    else {
                        TextSubListView text = (TextSubListView) item;
                        canvas.drawText(text.text, text.textX, text.textY, text.paint);
                    }
                } else {
                    TextSubListView text = (TextSubListView) item;
                    canvas.drawText(text.text, text.textX, text.textY, text.paint);
                }
                // draws horizontal divider
                canvas.drawLine(0f, 0f, item.scaleX, 0f, style.dividerPaint);
                // moves canvas to previous state
                canvas.translate(-item.left, -item.top);
            }
        }
        canvas.restore();
        if(style.dividerDrawable != null) {
            int scrollX = this.getScrollX();
            int scrollY = this.getScrollY();
            // Both scroll values are zero exactly when their bitwise or is zero.
            if((scrollX|scrollY) == 0) {
                style.dividerDrawable.draw(canvas);
            } else {
                // Shifting by the scroll offset keeps the divider drawable fixed on screen while
                // the items move under it.
                canvas.translate(scrollX, scrollY);
                style.dividerDrawable.draw(canvas);
                canvas.translate(-scrollX, -scrollY);
            }
        }
    }

    public void scrollBy(int offset) {
        int startIndex = selectedIndex;
        // Wraps around the ends: with 10 items, selected 9 and offset 1 the destination is 0; when
        // the destination equals the current index nothing is laid out again.
        int destIndex  = wrapIndex(startIndex+offset);
        if(destIndex != startIndex) {
            SubListView<T> start = adapter.subList(startIndex);
            SubListView<T> dest  = adapter.subList(destIndex);
            selectedIndex = destIndex;
            updateLayout();
        }
    }

    public final int wrapIndex(int startIndex) {
        // Maps any int into 0..size-1; Java's % keeps the sign, so -1 with 10 items gives -1 and
        // is moved to 9. The adapter must not be empty, since % by zero throws.
        int size = adapter.size();
        int diff = startIndex % size;
        if(diff < 0)
            diff += size;
        return diff;
    }

    public SubListView<T>[] getVisibleElements() {
        int rows   = style.itemsVisible+2;
        // The loop fills rows slots starting at selected-center. With 3
        // visible items, rows is 5, center is 2, and indices selected-2 through selected+2 are
        // filled.
        int center = (int) (rows * 0.5f);
        int len = rows;
        SubListView<T>[] list = new SubListView[len];
        int offset = selectedIndex - center;
        for(int i = 0; i < len; offset ++, i++) {
            // Indices wrap, so with fewer adapter items than rows the same item object fills
            // several slots.
            int position = wrapIndex(offset);
            SubListView<T> part = adapter.subList(position);
            list[i] = part;
        }
        return list;
    }

    @Override
    public boolean onTouchEvent(MotionEvent motion) {
        TouchController controller = touchController;
        int x = (int) motion.getX();
        int y = (int) motion.getY();
        // The whole action value is compared, so multi-touch pointer actions match no branch and
        // are only consumed.
        int action = motion.getAction();
        if (action == MotionEvent.ACTION_DOWN) {
            // a new touch ends any keyboard input in progress
            if (controller.picker.isKeyboardAttached()) {
                // Clearing the cursor before commit makes isKeyboardAttached false, so the next
                // draw shows the committed value instead of the typed text.
                PickerInput input = controller.picker.pickerInput;
                KeyboardController keyboard = input.keyboard;
                if (keyboard != null) {
                    KeyboardController.Cursor cursor = keyboard.cursor;
                    cursor.field = null;
                    cursor.index = -1;
                    input.commit();
                }
            }
            // Area 0 is the drag area; for other areas nothing more happens until ACTION_UP steps
            // the selection.
            if ((controller.touchArea = controller.getTouchArea(x, y)) == 0) {
                controller.downEvent = MotionEvent.obtain(motion);
                // message 4 is pending while a second tap still counts as a double tap
                boolean hasTapMessage = controller.handler.hasMessages(4);
                if (hasTapMessage)
                    controller.handler.removeMessages(4);
                MotionEvent down = controller.downEvent;
                MotionEvent previousUp = controller.previousUpEvent;
                boolean doubleTap = false;
                // A double tap needs an earlier up event, a still-pending message 4 and no more
                // than DOUBLE_TAP_TIMEOUT between that up and this down.
                if (down != null && previousUp != null && hasTapMessage
                        && motion.getEventTime() - previousUp.getEventTime() <= DOUBLE_TAP_TIMEOUT) {
                    int deltaX = (int) down.getX() - (int) motion.getX();
                    int deltaY = (int) down.getY() - (int) motion.getY();
                    doubleTap = deltaY * deltaY + deltaX * deltaX < controller.doubleTapSlopSquare;
                }
                if (doubleTap) {
                    // a double tap opens the keyboard for this picker
                    controller.isDoubleTapping = true;
                    PickerView picker = controller.picker;
                    // Resets scrolling so the typed text is drawn in the centred selected slot,
                    // and starts the cursor at the first character.
                    picker.scrollTo(0, 0);
                    PickerInput input = picker.pickerInput;
                    input.cursorPosition = 0;
                    KeyboardController keyboard = input.keyboard;
                    if (keyboard != null) {
                        keyboard.view.setVisibility(VISIBLE);
                        int index = keyboard.fields.indexOf(input);
                        // The input is only selected when onAttachedToWindow has registered it
                        // among the keyboard's fields.
                        if (index >= 0) {
                            KeyboardController.Cursor cursor = keyboard.cursor;
                            PickerInput field = (PickerInput) keyboard.fields.get(index);
                            cursor.index = index;
                            cursor.select(field);
                        }
                    }
                } else {
                    controller.isDoubleTapping = false;
                    // Message 4 marks the double-tap window; a down arriving before it fires finds
                    // it still pending.
                    controller.handler.sendEmptyMessageDelayed(4, DOUBLE_TAP_TIMEOUT);
                }
                controller.downEvent = MotionEvent.obtain(motion);
                // lastX, lastY and the zeroed scrollOffset make ACTION_MOVE measure the drag from
                // this point.
                controller.lastX = x;
                controller.lastY = y;
                TouchController.ScrollOffset scrollOffset = controller.scrollOffset;
                scrollOffset.x = 0;
                scrollOffset.y = 0;
                VelocityTracker tracker = controller.velocityTracker;
                if (tracker == null)
                    controller.velocityTracker = VelocityTracker.obtain();
                else
                    tracker.clear();
                controller.velocityTracker.addMovement(motion);
                // stops running scroll animations
                ScrollAnimator animator = controller.picker.scroller;
                animator.handler.removeMessages(20);
                animator.handler.removeMessages(10);
            }
        } else if (action == MotionEvent.ACTION_UP) {
            if (controller.touchArea == 0) {
                controller.lastX = 0;
                controller.lastY = 0;
                if (!controller.isDoubleTapping) {
                    // Units of 1000 give velocities in pixels per second.
                    controller.velocityTracker.computeCurrentVelocity(1000);
                    float xVelocity = controller.velocityTracker.getXVelocity();
                    float yVelocity = controller.velocityTracker.getYVelocity();
                    // Only speed along the scroll axis above 10 px/s starts a fling; anything slower settles
                    // onto the nearest item.
                    if (Math.abs(isVertical() ? xVelocity : yVelocity) > 10.0F) {
                        // starts a fling with the velocity capped to 3000
                        ScrollAnimator animator = controller.picker.scroller;
                        animator.handler.removeMessages(10);
                        Message message = Message.obtain();
                        message.what = 20;
                        Bundle data = message.getData();
                        data.putFloat("ARG_VELOCITY_Y",
                                yVelocity > 0.0F ? Math.min(yVelocity, 3000.0F) : Math.max(yVelocity, -3000.0F));
                        data.putFloat("ARG_VELOCITY_X",
                                xVelocity > 0.0F ? Math.min(xVelocity, 3000.0F) : Math.max(xVelocity, -3000.0F));
                        // Both timestamps start at the current uptime, and the message is sent
                        // after 16 ms, about one frame.
                        data.putLong("startTime", SystemClock.uptimeMillis());
                        data.putLong("lastTime", SystemClock.uptimeMillis());
                        animator.handler.sendMessageDelayed(message, 16L);
                    } else {
                        controller.picker.scroller.settle();
                    }
                }
                // Kept for the double-tap check on the next ACTION_DOWN.
                controller.previousUpEvent = MotionEvent.obtain(motion);
            } else {
                controller.getTouchArea(x, y);
                // touchArea still holds the area recorded on ACTION_DOWN; area 1 animates to the
                // previous index and area 2 to the next, both wrapping around the ends.
                int area = controller.touchArea;
                if (area == 1) {
                    PickerView picker = controller.picker;
                    int index = picker.wrapIndex(picker.getSelectedIndex() - 1);
                    picker.scroller.scrollToIndex(index);
                } else if (area == 2) {
                    PickerView picker = controller.picker;
                    int index = picker.wrapIndex(picker.getSelectedIndex() + 1);
                    picker.scroller.scrollToIndex(index);
                }
            }
        } else if (action == MotionEvent.ACTION_MOVE) {
            if (controller.touchArea == 0) {
                if (!controller.isDoubleTapping) {
                    controller.velocityTracker.addMovement(motion);
                    TouchController.ScrollOffset scrollOffset = controller.scrollOffset;
                    // scrollOffset sums the whole drag since ACTION_DOWN; e.g. down at y 100 then
                    // a move to 130 gives 30, passed as -30 because the scroll position moves
                    // opposite to the finger.
                    scrollOffset.x = x - controller.lastX + scrollOffset.x;
                    scrollOffset.y = y - controller.lastY + scrollOffset.y;
                    if (controller.picker.isVertical())
                        ((HorizontalScroller) controller.picker.scroller).setScrollOffset(-controller.scrollOffset.x);
                    else
                        ((VerticalScroller) controller.picker.scroller).setScrollOffset(-controller.scrollOffset.y);
                }
                // Updated even when the move is ignored during a double tap, so the next step is
                // measured from the latest point.
                controller.lastY = y;
                controller.lastX = x;
            }
        } else if (action == MotionEvent.ACTION_CANCEL) {
            VelocityTracker tracker = controller.velocityTracker;
            // The tracker is recycled and cleared, so the next ACTION_DOWN obtains a new one.
            if (tracker != null) {
                tracker.recycle();
                controller.velocityTracker = null;
            }
        }
        // Always consumes the event so this view keeps receiving the rest of the gesture.
        return true;
    }


    public void notifyPositionChanged() {
        Log.i("Picker", "callPositionChangedListener : " + selectedIndex);
        // Reports only when the index differs from the last one reported, so repeated calls for
        // the same position notify once.
        if(positionListener != null && lastPosition!=selectedIndex) {
            lastPosition = selectedIndex;
            positionListener.onPositionChanged(selectedIndex);
        }
    }

    public void setPickerChangedListener(PickerView.PositionListener listener) {
        this.positionListener = listener;
    }

    public void setForegroundDrawableResId(int resId) {
        style.setForeground(resId);
    }

    public PickerInput<T> getPickerInput() {
        return pickerInput;
    }

    public interface PositionListener {
        void onPositionChanged(int position);
    }

}
