/*
 * Numeric on-screen keypad for a picker: it inflates a small or regular key layout depending on
 * screen size and density, wires every key to one click listener and installs a KeyboardController
 * as its listener. Each click turns the view id into a KeyCode and moves the controller's cursor:
 * Back and Next move within the current input or between inputs, and digit keys are written into
 * the active input, advancing when it will not take more. The styling methods set dividers, text
 * colour and font on the inflated views.
 */
package com.drabedex.ui.picker.keyboard;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import dialog.Ids;
import dialog.Layouts;

import app.sublist.PickerInput;

import app.keyboard.KeyCode;
import app.keyboard.KeyboardListener;
import app.keyboard.KeyboardController;

public class KeyboardView extends FrameLayout
{
  public KeyboardListener keyListener;
  /**
   * Created in the constructor over this view and installed as keyListener by default.
   */
  public KeyboardController keyController;

  public KeyboardView( Context context, AttributeSet attrs )
  {
    super(context, attrs);

    ViewGroup keyboardLayout = null;


    WindowManager wm = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
    Display display = wm.getDefaultDisplay();
    Point size = new Point();
    display.getSize(size);
    int width = size.x;
    int height = size.y;

    // Screens up to 320 by 480 get the small layout without a density check.
    if(width <= 320 && height <= 480)
    {
      keyboardLayout = (ViewGroup) LayoutInflater.from(context).inflate(Layouts.cx_picker_keyboard_small, this, true);
    }
    else
    {

      display = wm.getDefaultDisplay();
      Point size2 = new Point();
      // Multiplying density by 160 gives dots per inch, so a density of 1.5 gives 240.
      int densityDpi = (int) (context.getResources().getDisplayMetrics().density * 160.0f);
      display.getSize(size2);
      width = size2.x;
      height = size2.y;

      // The small layout is used here only when width is at most 480, height below 800 and density
      // at most 240 dpi; a 480 by 800 screen at 240 dpi misses by height and gets the regular
      // layout.
      if(width <= 480 && height < 800 && densityDpi <= 240)
      {
          keyboardLayout = (ViewGroup) LayoutInflater.from(context).inflate(Layouts.cx_picker_keyboard_small, this, true);
      }
      else
      {
          keyboardLayout = (ViewGroup) LayoutInflater.from(context).inflate(Layouts.cx_picker_keyboard, this, true);
      }
    }



    // inflate with a root and attachToRoot true returns that root, so keyboardLayout is this view;
    // all twelve keys then share keyClickListener, which tells them apart by view id.
    keyboardLayout.findViewById(Ids.key_0).setOnClickListener(keyClickListener);
    keyboardLayout.findViewById(Ids.key_1).setOnClickListener(keyClickListener);
    keyboardLayout.findViewById(Ids.key_2).setOnClickListener(keyClickListener);
    keyboardLayout.findViewById(Ids.key_3).setOnClickListener(keyClickListener);
    keyboardLayout.findViewById(Ids.key_4).setOnClickListener(keyClickListener);
    keyboardLayout.findViewById(Ids.key_5).setOnClickListener(keyClickListener);
    keyboardLayout.findViewById(Ids.key_6).setOnClickListener(keyClickListener);
    keyboardLayout.findViewById(Ids.key_7).setOnClickListener(keyClickListener);
    keyboardLayout.findViewById(Ids.key_8).setOnClickListener(keyClickListener);
    keyboardLayout.findViewById(Ids.key_9).setOnClickListener(keyClickListener);
    keyboardLayout.findViewById(Ids.key_back).setOnClickListener(keyClickListener);
    keyboardLayout.findViewById(Ids.key_next).setOnClickListener(keyClickListener);

    keyController = new KeyboardController(this);
    setKeyListener(keyController);
  }

  @Override
  public void onAttachedToWindow()
  {
    super.onAttachedToWindow();
  }

  /**
   * The click handler casts whatever listener is set here to KeyboardController, and ignores
   * clicks while it is null.
   */
  public void setKeyListener(KeyboardListener keyListener)
  {
    this.keyListener = keyListener;
  }

  /**
   * Applies one drawable as background to all eleven divider views of the inflated layout.
   */
  public void setKeyboardDivider(int drawableId)
  {
    findViewById(Ids.drabedexPicker_divider0a).setBackgroundResource(drawableId);
    findViewById(Ids.drabedexPicker_divider0b).setBackgroundResource(drawableId);

    findViewById(Ids.drabedexPicker_divider1).setBackgroundResource(drawableId);
    findViewById(Ids.drabedexPicker_divider1a).setBackgroundResource(drawableId);
    findViewById(Ids.drabedexPicker_divider1b).setBackgroundResource(drawableId);

    findViewById(Ids.drabedexPicker_divider2).setBackgroundResource(drawableId);
    findViewById(Ids.drabedexPicker_divider2a).setBackgroundResource(drawableId);
    findViewById(Ids.drabedexPicker_divider2b).setBackgroundResource(drawableId);

    findViewById(Ids.drabedexPicker_divider3).setBackgroundResource(drawableId);
    findViewById(Ids.drabedexPicker_divider3a).setBackgroundResource(drawableId);
    findViewById(Ids.drabedexPicker_divider3b).setBackgroundResource(drawableId);
  }

  /**
   * Each key is cast to TextView, so the key ids must refer to TextView instances in whichever
   * layout was inflated.
   */
  public void setTextColor(int color)
  {
    ((TextView)findViewById(Ids.key_0)).setTextColor(color);
    ((TextView)findViewById(Ids.key_1)).setTextColor(color);
    ((TextView)findViewById(Ids.key_2)).setTextColor(color);
    ((TextView)findViewById(Ids.key_3)).setTextColor(color);
    ((TextView)findViewById(Ids.key_4)).setTextColor(color);
    ((TextView)findViewById(Ids.key_5)).setTextColor(color);
    ((TextView)findViewById(Ids.key_6)).setTextColor(color);
    ((TextView)findViewById(Ids.key_7)).setTextColor(color);
    ((TextView)findViewById(Ids.key_8)).setTextColor(color);
    ((TextView)findViewById(Ids.key_9)).setTextColor(color);
    ((TextView)findViewById(Ids.key_back)).setTextColor(color);
    ((TextView)findViewById(Ids.key_next)).setTextColor(color);
  }

  /**
   * Applies the font to each of the twelve keys through the same helper.
   */
  public void setTypeface(Typeface typeface)
  {
    androidx.appcompat.widget.AppSupport.setFont((TextView)findViewById(Ids.key_0), typeface);
    androidx.appcompat.widget.AppSupport.setFont((TextView)findViewById(Ids.key_1), typeface);
    androidx.appcompat.widget.AppSupport.setFont((TextView)findViewById(Ids.key_2), typeface);
    androidx.appcompat.widget.AppSupport.setFont((TextView)findViewById(Ids.key_3), typeface);
    androidx.appcompat.widget.AppSupport.setFont((TextView)findViewById(Ids.key_4), typeface);
    androidx.appcompat.widget.AppSupport.setFont((TextView)findViewById(Ids.key_5), typeface);
    androidx.appcompat.widget.AppSupport.setFont((TextView)findViewById(Ids.key_6), typeface);
    androidx.appcompat.widget.AppSupport.setFont((TextView)findViewById(Ids.key_7), typeface);
    androidx.appcompat.widget.AppSupport.setFont((TextView)findViewById(Ids.key_8), typeface);
    androidx.appcompat.widget.AppSupport.setFont((TextView)findViewById(Ids.key_9), typeface);
    androidx.appcompat.widget.AppSupport.setFont((TextView)findViewById(Ids.key_back), typeface);
    androidx.appcompat.widget.AppSupport.setFont((TextView)findViewById(Ids.key_next), typeface);
  }

  public OnClickListener keyClickListener = new OnClickListener()
  {
    @Override
    public void onClick( View v )
    {
      KeyboardListener keyListener = KeyboardView.this.keyListener;
      if(keyListener != null)
      {
        KeyCode keyCode = new KeyCode(v.getId());
        KeyboardController controller = (KeyboardController) keyListener;
        // The cursor holds index, the position of the selected input in controller.fields with -1
        // meaning none, and field, the active input.
        KeyboardController.Cursor2 selector = controller.cursor;
        boolean moved = false;

        // nothing selected yet: start with the first input
        if(selector.index == -1)
        {
          selector.index = 0;
          selector.setActiveField(selector.findVisibleField());
        }

        int id = keyCode.keyCode;
        if(id == KeyCode.KEY_BACK)
        {
          // step back inside the current input, else to the previous visible input
          PickerInput input = controller.cursor.field;
          if(input != null && input.cursorPosition > 0)
          {
            input.cursorPosition = input.cursorPosition - 1;
            input.picker.invalidate();
            moved = true;
          }
          // From the first input (index 0), Back does nothing more once the in-field position is
          // 0.
          if(!moved)
          {
            selector = controller.cursor;
            // The search walks down from the previous index, skipping inputs whose picker is not
            // VISIBLE; at index 3 with input 2 hidden it lands on input 1. If none is visible,
            // index stays one below where it started and the active field becomes null.
            int index = selector.index;
            if(index > 0)
            {
              index--;
              selector.index = index;
              PickerInput previous;
              while(true)
              {
                if(index < 0)
                {
                  previous = null;
                  break;
                }
                previous = controller.fields.get(index);
                if(previous.picker.getVisibility() == View.VISIBLE)
                  break;
                index--;
              }
              if(previous != null)
                selector.index = index;
              selector.setActiveField(previous);
              return;
            }
          }
        }
        else if(id == KeyCode.KEY_NEXT)
        {
          // step forward inside the current input, else to the next input
          PickerInput input = controller.cursor.field;
          // Next moves the in-field cursor at most to getMaxLength() - 1 before handing over to
          // advance.
          if(input != null && input.cursorPosition < input.getMaxLength() - 1)
          {
            input.cursorPosition++;
            input.picker.invalidate();
            moved = true;
          }
          if(!moved)
          {
            KeyboardController.Cursor2.advance(controller.cursor);
          }
        }
        else
        {
          selector = controller.cursor;
          // Digits are handled only when an input is active or index equals fields.size().
          if(selector.field != null || selector.index == controller.fields.size())
          {
            // When inputDigit rejects the digit, the cursor advances and the same digit is tried
            // once in the next input, without checking that second result.
            if(!controller.cursor.inputDigit(keyCode.toDigit()))
            {
              KeyboardController.Cursor2.advance(controller.cursor);
              controller.cursor.inputDigit(keyCode.toDigit());
            }
            else
            {
              // current input is full: move on
              PickerInput input = controller.cursor.field;
              if(input.cursorPosition >= input.getMaxLength())
                KeyboardController.Cursor2.advance(controller.cursor);
            }
          }
        }
      }
    }
  };
}
