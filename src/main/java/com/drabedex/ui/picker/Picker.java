package com.drabedex.ui.picker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Bundle;
import android.os.Handler;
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

import com.drabedex.ui.picker.keyboard.KeyboardController;
import com.drabedex.ui.picker.keyboard.KeyboardInputSelection;
import com.drabedex.ui.picker.keyboard.KeyboardView;

public class Picker extends View {
    private PickerAdapter adapter;
    private PickerTouchController touchController;
    private OnPickerChangedListener pickerChangedListener;
    private PickerStyle style;
    private float elementWidth;
    private float elementHeight;
    private RectF bounds = new RectF();

    private PickerElement[] visibleElements = new PickerElement[0];
    private PickerElement selectedElement;
    private int selectedIndex = 0;

    public static final int DOUBLE_TAP_TIMEOUT = ViewConfiguration.getDoubleTapTimeout();
    private KeyboardView keyboardView;
    PickerInput pickerInput;
    PickerScroller scroller;

    private static String[] TAGS = new String[5];

    boolean scrollBarsEnabled = false;

    /**
     * This returns the flag without calling super, so scroll bars never wake while it is false.
     */
    @Override
    protected boolean awakenScrollBars() {
        return scrollBarsEnabled;
    }

    public Picker(Context context, AttributeSet attrs) {
        super(context, attrs);
        style = new PickerStyle(context, attrs);
        if (isHorizontal())
            scroller = new HorizontalPickerScroller(this);
        else
            scroller = new VerticalPickerScroller(this);
        touchController = new PickerTouchController(context, this);
    }

    /**
     * This is the alpha for non-selected elements while the keyboard is active. AlphaFadeHandler
     * drives it through message 0.
     */
    int alpha = 255;
    private Handler handler = new AlphaFadeHandler(this);

    /**
     * Left empty because all drawing happens in draw().
     */
    @Override
    protected void dispatchDraw(Canvas canvas) {
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right,
                            int bottom) {
        // Foreground bounds follow the view size on every layout pass, before the elements are
        // repositioned.
        style.foreground.setBounds(0, 0, getWidth(), getHeight());
        updateLayout();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The keyboard is hooked up only when an input was set before attachment and the picker is
        // visible.
        if (pickerInput != null && getVisibility() == View.VISIBLE) {
            int keyboardId = style.keyboardViewId;
            ViewParent parent = getParent();
            boolean hasParentGroup = parent != null && parent instanceof ViewGroup;

            // Search the view hierarchy upwards for the keyboard view
            View view;
            // This climbs ViewGroup ancestors with findViewById and stops at the first match or
            // the first parent that is not a ViewGroup. If nothing matches, keyboardView stays
            // null.
            while (true) {
                if (!hasParentGroup || !(parent instanceof ViewGroup)) {
                    view = null;
                    break;
                }
                view = ((ViewGroup) parent).findViewById(keyboardId);
                if (view != null) {
                    break;
                }
                parent = parent.getParent();
            }

            keyboardView = (KeyboardView) view;
            if (keyboardView != null) {
                KeyboardController controller = keyboardView.controller;
                pickerInput.keyboardController = controller;
                // This registers the input with the shared controller. Its position in inputs is
                // what a double tap activates.
                controller.inputs.add(pickerInput);
                PickerStyle inputStyle = pickerInput.getPicker().getStyle();
                // The keyboard takes its text colour, divider and typeface from the picker's
                // style.
                keyboardView.setTextColor(inputStyle.textPaint.getColor());
                keyboardView.setKeyboardDivider(inputStyle.keyboardDivider);
                keyboardView.setTypeface(inputStyle.typeface);
            }
        }
    }

    @Override
    protected int getSuggestedMinimumHeight() {
        int suggestedHeight = 0;
        int bgHeight = style.foreground.getMinimumHeight();
        if (adapter != null) {
            if (!isHorizontal()) {
                int maxItemHeight = 0;
                // The height uses the tallest of the first visibleElementCount elements plus
                // spacing, times that count. For example, 3 × (40 + 8) = 144 before padding.
                for (int i = 0; i < style.visibleElementCount; i++) {
                    maxItemHeight = Math.max(
                            maxItemHeight,
                            adapter.getElement(i).getMinimumHeight() + style.verticalSpacing);
                }
                suggestedHeight = style.visibleElementCount * maxItemHeight;
            } else {
                suggestedHeight = adapter.getElement(0).getMinimumHeight();
            }
        }
        suggestedHeight = suggestedHeight + getVerticalDrawablePadding();
        // The size is never smaller than the foreground drawable's minimum.
        return Math.max(bgHeight, suggestedHeight);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The measure specs are ignored, and the suggested minimums are always used.
        setMeasuredDimension(getSuggestedMinimumWidth(),
                getSuggestedMinimumHeight());
    }

    @Override
    protected int getSuggestedMinimumWidth() {
        int suggestedWidth = 0;
        int bgWidth = style.foreground.getMinimumWidth();
        if (adapter != null) {
            if (isHorizontal()) {
                final int count = adapter.getCount();
                int maxItemWidth = 0;
                // The width uses the last visibleElementCount elements, so the adapter needs at
                // least that many.
                for (int i = count - style.visibleElementCount; i < count; i++) {
                    maxItemWidth = Math.max(maxItemWidth,
                            adapter.getElement(i).getMinimumWidth()
                                    + style.horizontalSpacing);
                }
                suggestedWidth = style.visibleElementCount * maxItemWidth;
            } else {
                suggestedWidth = adapter.getElement(0).getMinimumWidth();
            }
        }
        suggestedWidth = suggestedWidth + getHorizontalDrawablePadding();
        return Math.max(bgWidth, suggestedWidth);
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);

        if (style.background != null) {
            int dx = getScrollX();
            int dy = getScrollY();
            // The OR is zero only when both offsets are zero. Otherwise the drawable is shifted by
            // the scroll so it stays fixed while the content scrolls.
            if ((dx | dy) == 0) {
                style.background.draw(canvas);
            } else {
                canvas.translate(dx, dy);
                style.background.draw(canvas);
                canvas.translate(-dx, -dy);
            }
        }

        int x = getScrollX();
        int y = getScrollY();
        canvas.save();

        if (isHorizontal()) {
            // The clip is offset by the scroll and trims clipPadding from both ends of the
            // scrolling axis only.
            canvas.clipRect(bounds.left + x + style.clipPadding,
                    bounds.top + y,
                    bounds.right + x - style.clipPadding,
                    bounds.bottom + y);
            final PickerElement[] elements = visibleElements;
            boolean keyboardVisible = isKeyboardAttached();
            for (PickerElement element : elements) {
                canvas.translate(element.left, element.top);
                // While the keyboard is active, pickerInput draws the selected element and the
                // others use the fading alpha. Otherwise everything is drawn at 255. textPaint is
                // shared, so its alpha is set for every element.
                if (keyboardVisible) {
                    if (element == selectedElement) {
                        pickerInput.draw(canvas, element.getWidth(), element.getHeight());
                    } else {
                        style.textPaint.setAlpha(alpha);
                        element.draw(canvas);
                    }
                } else {
                    style.textPaint.setAlpha(255);
                    element.draw(canvas);
                }
                // Horizontally the divider runs along each element's left edge. Vertically it runs
                // along each element's top edge.
                canvas.drawLine(0, 0, 0,
                        element.getHeight(),
                        style.dividerPaint);
                canvas.translate(-element.left, -element.top);
            }
        } else {
            canvas.clipRect(bounds.left + x, bounds.top + y
                            + style.clipPadding,
                    bounds.right + x, bounds.bottom + y
                            - style.clipPadding
            );
            boolean keyboardVisible = isKeyboardAttached();
            for (PickerElement element : visibleElements) {
                canvas.translate(element.left, element.top);
                if (keyboardVisible) {
                    if (element == selectedElement) {
                        pickerInput.draw(canvas, element.getWidth(), element.getHeight());
                    } else {
                        style.textPaint.setAlpha(alpha);
                        element.draw(canvas);
                    }
                } else {
                    style.textPaint.setAlpha(255);
                    element.draw(canvas);
                }
                canvas.drawLine(0, 0, element.getWidth(), 0, style.dividerPaint);
                canvas.translate(-element.left, -element.top);
            }
        }

        canvas.restore();

        if (style.foreground != null) {
            int dx = getScrollX();
            int dy = getScrollY();
            if ((dx | dy) == 0) {
                style.foreground.draw(canvas);
            } else {
                canvas.translate(dx, dy);
                style.foreground.draw(canvas);
                canvas.translate(-dx, -dy);
            }
        }
    }

    public PickerAdapter getAdapter() {
        return adapter;
    }

    public float getElementHeight() {
        return elementHeight;
    }

    public float getElementWidth() {
        return elementWidth;
    }

    private int getHorizontalDrawablePadding() {
        return style.padding.left
                + style.padding.right;
    }

    public PickerInput getPickerInput() {
        return pickerInput;
    }

    public PickerScroller getScroller() {
        return scroller;
    }

    public PickerElement getSelected() {
        return adapter.getElement(selectedIndex);
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public PickerStyle getStyle() {
        return style;
    }

    public PickerTouchController getTouchController() {
        return touchController;
    }

    public Object getValue() {
        return adapter.getElement(selectedIndex).getValue();
    }

    private int getVerticalDrawablePadding() {
        return style.padding.top
                + style.padding.bottom;
    }

    /**
     * Returns visibleElementCount + 2 elements centred on selectedIndex, with wrapped positions.
     * For example, with 3 visible elements and 10 items at index 0, elementCount is 5 and half is
     * 2, giving positions 8, 9, 0, 1, 2.
     */
    public PickerElement[] getVisibleElements() {
        int middleIndex = selectedIndex;
        int elementCount = style.visibleElementCount + 2;
        int index = (int) (elementCount * 0.5f);
        int startPos = middleIndex - index;
        int endPost = middleIndex + index;
        PickerElement[] view = new PickerElement[elementCount];
        int i = 0;
        for (int pos = startPos; pos <= endPost; pos++, i++) {
            final int wrappedPos = wrapIndex(pos);
            view[i] = adapter.getElement(wrappedPos);
        }
        return view;
    }

    private boolean isHorizontal() {
        return style.orientation == PickerOrientation.HORIZONTAL;
    }

    private boolean isKeyboardAttached() {
        return this.pickerInput != null
                && this.pickerInput.keyboardController != null
                && this.pickerInput.keyboardController.selection.activeInput == this.pickerInput;
    }

    public final void moveBy(int delta) {
        // Selection flags move from the old element to the new one. A delta that wraps back to the
        // same index changes nothing.
        int newIndex = wrapIndex(selectedIndex + delta);
        if (newIndex != selectedIndex) {
            adapter.getElement(selectedIndex).setSelected(false);
            adapter.getElement(newIndex).setSelected(true);
            selectedIndex = newIndex;
            updateLayout();
        }
    }

    @Override
    public boolean onCheckIsTextEditor() {
        // The view reports itself to the input framework as a text editor.
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        PickerTouchController controller = touchController;
        int x = (int) event.getX();
        int y = (int) event.getY();
        // A new touch first ends any active keyboard input, returning the picker to scroll mode.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (controller.picker.isKeyboardAttached()) {
                PickerInput input = controller.picker.pickerInput;
                if (input.keyboardController != null) {
                    KeyboardController keyboardController = input.keyboardController;
                    keyboardController.selection.activeInput = null;
                    keyboardController.selection.activeIndex = -1;
                    input.onInputDeactivated();
                }
            }
            // A pending message 4 means the previous tap's timeout has not expired yet. It is
            // removed here, and only its presence allows the double-tap check.
            boolean hasTapMessage = controller.handler.hasMessages(4);
            if (hasTapMessage) {
                controller.handler.removeMessages(4);
            }
            if (controller.downEvent != null && controller.upEvent != null && hasTapMessage) {
                MotionEvent downEvent = controller.downEvent;
                MotionEvent upEvent = controller.upEvent;
                boolean isDoubleTap;
                // A second down counts as a double tap only within DOUBLE_TAP_TIMEOUT of the
                // previous up and inside the slop. The distances are compared squared, so no
                // square root is needed.
                if (event.getEventTime() - upEvent.getEventTime() <= DOUBLE_TAP_TIMEOUT) {
                    int deltaX = (int) downEvent.getX() - (int) event.getX();
                    int deltaY = (int) downEvent.getY() - (int) event.getY();
                    isDoubleTap = deltaY * deltaY + deltaX * deltaX < controller.doubleTapSlopSquare;
                } else {
                    isDoubleTap = false;
                }
                if (isDoubleTap) {
                    // A double tap switches the picker to keyboard input
                    controller.isDoubleTapping = true;
                    Picker picker = controller.picker;
                    // Entering keyboard mode resets the scroll and clears inputValue, then shows
                    // the keyboard. The input is activated through its index in the controller's
                    // inputs, so an unregistered input (indexOf < 0) gets the keyboard shown but
                    // nothing activated.
                    picker.scrollTo(0, 0);
                    PickerInput input = picker.pickerInput;
                    if (input != null)
                        input.inputValue = 0;
                    if (input != null && input.keyboardController != null) {
                        input.keyboardController.view.setVisibility(View.VISIBLE);
                        KeyboardController keyboardController = input.keyboardController;
                        int inputIndex = keyboardController.inputs.indexOf(input);
                        if (inputIndex >= 0) {
                            KeyboardInputSelection selection = keyboardController.selection;
                            PickerInput selectedInput = (PickerInput) selection.controller.inputs.get(inputIndex);
                            selection.activeIndex = inputIndex;
                            selection.activate(selectedInput);
                        }
                    }
                    // This resets the fade to full opacity and redraws through handler message 0.
                    picker.resetAlphaAndRedraw();
                } else {
                    controller.isDoubleTapping = false;
                    // With no double tap, message 4 is scheduled so that a down within the timeout
                    // can be recognised as the second tap.
                    controller.handler.sendEmptyMessageDelayed(4, DOUBLE_TAP_TIMEOUT);
                }
            } else {
                controller.isDoubleTapping = false;
                controller.handler.sendEmptyMessageDelayed(4, DOUBLE_TAP_TIMEOUT);
            }
            controller.downEvent = MotionEvent.obtain(event);
            controller.lastX = x;
            controller.lastY = y;
            controller.scrollOffset.x = 0;
            controller.scrollOffset.y = 0;
            // One VelocityTracker is reused across gestures. It is cleared on each down and
            // recycled and set to null on cancel.
            if (controller.velocityTracker == null) {
                controller.velocityTracker = VelocityTracker.obtain();
            } else {
                controller.velocityTracker.clear();
            }
            controller.velocityTracker.addMovement(event);
            // A running fling stops as soon as the finger touches down.
            controller.picker.scroller.stop();
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            controller.lastX = 0;
            controller.lastY = 0;
            // After a double tap, the lift neither flings nor snaps to the nearest element.
            if (!controller.isDoubleTapping) {
                // 1000 makes the velocities pixels per second.
                controller.velocityTracker.computeCurrentVelocity(1000);
                float xVelocity = controller.velocityTracker.getXVelocity();
                float yVelocity = controller.velocityTracker.getYVelocity();
                // A fling starts only when the speed along the picker's axis exceeds 10 px/s.
                // Both components are clamped to ±3000 px/s, so -4500 becomes -3000.
                // Pending message 10 is removed first, and message 20 starts the fling after 16
                // ms.
                if (Math.abs(controller.picker.isHorizontal() ? xVelocity : yVelocity) > 10.0F) {
                    PickerScroller flingScroller = controller.picker.scroller;
                    flingScroller.getScrollHandler().removeMessages(10);
                    Message message = Message.obtain();
                    message.what = 20;
                    Bundle data = message.getData();
                    data.putFloat("ARG_VELOCITY_Y",
                            yVelocity > 0.0F ? Math.min(yVelocity, 3000.0F) : Math.max(yVelocity, -3000.0F));
                    data.putFloat("ARG_VELOCITY_X",
                            xVelocity > 0.0F ? Math.min(xVelocity, 3000.0F) : Math.max(xVelocity, -3000.0F));
                    data.putLong("startTime", SystemClock.uptimeMillis());
                    data.putLong("lastTime", SystemClock.uptimeMillis());
                    flingScroller.getScrollHandler().sendMessageDelayed(message, 16L);
                } else {
                    controller.picker.scroller.scrollToNearest();
                }
            }
            // Kept so the next down can time a double tap against this lift.
            controller.upEvent = MotionEvent.obtain(event);
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            if (!controller.isDoubleTapping) {
                controller.velocityTracker.addMovement(event);
                // scrollOffset accumulates the drag since the down. The scroller receives it
                // negated, along its own axis only.
                controller.scrollOffset.x += x - controller.lastX;
                controller.scrollOffset.y += y - controller.lastY;
                if (controller.picker.isHorizontal()) {
                    ((HorizontalPickerScroller) controller.picker.scroller).scrollToOffset(-controller.scrollOffset.x);
                } else {
                    ((VerticalPickerScroller) controller.picker.scroller).scrollToOffset(-controller.scrollOffset.y);
                }
            }
            // The last position is updated even while double tapping, so the next move delta
            // starts from where the finger is now.
            controller.lastY = y;
            controller.lastX = x;
        } else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
            controller.velocityTracker.recycle();
            controller.velocityTracker = null;
        }
        return true;
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        // Any window focus or visibility change resets the scroller.
        scroller.reset();
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        scroller.reset();
    }

    public final void resetAlphaAndRedraw() {
        alpha = 255;
        handler.removeMessages(0);
        handler.sendEmptyMessage(0);
    }

    public void setAdapter(PickerAdapter adapter) {
        this.adapter = adapter;
        // This sets the back-reference on the adapter, so a null adapter throws
        // NullPointerException.
        this.adapter.picker = this;
    }

    public void setPickerChangedListener(OnPickerChangedListener pickerChangedListener) {
        this.pickerChangedListener = pickerChangedListener;
    }

    void setForegroundDrawableResId(int resId) {
        style.setForegroundDrawableResId(resId);
    }

    public void setPickerInput(PickerInput pickerInput) {
        this.pickerInput = pickerInput;
        PickerInput input = this.pickerInput;
        input.picker = this;
        // The input gets its own copy of the text paint, left-aligned with stroke width 2, so its
        // changes leave the picker's textPaint alone.
        input.paint = new Paint(getStyle().textPaint);
        input.paint.setTextAlign(Paint.Align.LEFT);
        input.paint.setStrokeWidth(2.0F);
    }

    public void setSelectedIndex(int selectedIndex) {
        // The scroll is reset before the index changes. The index is neither wrapped nor
        // range-checked here, and setSelectedValue passes indexOf's result through unchanged.
        scrollTo(0, 0);
        this.selectedIndex = selectedIndex;
        updateLayout();
    }

    public void setSelectedValue(Object value) {
        int i = adapter.indexOf(value);
        setSelectedIndex(i);
    }

    public final void updateLayout() {
        int width = getWidth();
        int height = getHeight();
        // Layout is skipped until an adapter is set and the view has a non-zero size. onLayout
        // calls this again later.
        if (adapter == null || width == 0 || height == 0)
            return;

        PickerElement[] visibleView = getVisibleElements();
        float xWithoutPadding = width - getHorizontalDrawablePadding();
        float yWithoutPadding = height - getVerticalDrawablePadding();
        float startX = style.padding.left;
        float startY = style.padding.top;
        float x = startX;
        float y = startY;
        width -= style.padding.right;
        height -= style.padding.bottom;
        bounds = new RectF(startX, startY, width, height);
        // The first visible element lies one element before the visible area
        if (isHorizontal()) {
            // Each slot gets an equal share of the padded size, and the first slot starts one slot
            // before the content edge. For example, a width of 320 with 10 padding on each side
            // gives 300 / 3 = 100, so slots start at -90, 10, 110, 210 and 310.
            xWithoutPadding = xWithoutPadding / style.visibleElementCount;
            x -= xWithoutPadding;
        } else {
            yWithoutPadding = yWithoutPadding / style.visibleElementCount;
            y -= yWithoutPadding;
        }
        PickerElement selected = null;
        for (PickerElement vis : visibleView) {
            vis.setBounds(x, y, x + xWithoutPadding, y
                    + yWithoutPadding);
            if (isHorizontal()) {
                x += xWithoutPadding;
            } else
                y += yWithoutPadding;

            // The selected element is matched by adapter position. It stays null if no visible
            // element has selectedIndex.
            if (vis.getPosition() == selectedIndex)
                selected = vis;

        }
        selectedElement = selected;
        visibleElements = visibleView;
        elementHeight = yWithoutPadding;
        elementWidth = xWithoutPadding;
    }

    /**
     * Wraps any position into 0..count-1. Java's % keeps the dividend's sign, so -1 % 10 is -1,
     * which becomes 9. The adapter must be non-empty, because a zero count makes % throw
     * ArithmeticException.
     */
    private int wrapIndex(int pos) {
        int adapterCount = adapter.getCount();
        pos = pos % adapterCount;
        return pos < 0 ? adapterCount + pos : pos;
    }

    final void notifyPositionChanged() {
        Log.i("Picker", "callPositionChangedListener : " + selectedIndex);
        if (pickerChangedListener != null) {
            // notifiedIndex is updated only while a listener is set and the index has changed.
            if (notifiedIndex != selectedIndex) {
                notifiedIndex = selectedIndex;
            }
        }
    }

    private int notifiedIndex = -1;
}
