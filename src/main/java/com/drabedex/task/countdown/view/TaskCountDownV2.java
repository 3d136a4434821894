/*
 * Draws a circular countdown: a faint full ring, a coloured arc from the top whose sweep is
 * animPosition/maxPosition of a turn, a knob at the arc's end and two centred text lines.
 * animateTo sets position at once and lets animRunnable step animPosition toward it frame by
 * frame, invalidating each time; setPositionNow jumps without animation. onDraw relies on
 * arcBounds, which onLayout builds from the view size.
 */
package com.drabedex.task.countdown.view;

import androidx.core.view.ViewCompat;
import androidx.lifecycle.AppState;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import util.Dimensions;

import debug.DebugLog;

import timer.Styleable;

public class TaskCountDownV2 extends View
{
  public Paint    circlePaint;
  public Paint    haloPaint;
  public Paint    backgroundPaint;
  public Paint    arcPaint;
  /**
   * Ring thickness in pixels; it also scales the knob radii and the inset from the view edges.
   */
  public float    strokeWidth      = 40f;
  /**
   * Value currently drawn; it trails position while an animation runs.
   */
  public float    animPosition;
  public int      position;
  public int      maxPosition;
  public RectF    arcBounds;
  public Paint    bigTextPaint;
  public Paint    smallTextPaint;
  public String   bigText          = "";
  public String   smallText        = "";
  public boolean  useCustomText    = false;
  public int      animTime         = 320;
  public String   time;
  public int      frameDelay       = 24;
  public float    step;

  public final Runnable animRunnable = new Runnable()
  {
    @Override
    public void run()
    {
      // Each tick moves by step, stops exactly on position once it is reached or passed in the
      // step's direction, and otherwise schedules itself again after frameDelay milliseconds.
      animPosition += step;
      if ( ((step >= 0) && (animPosition >= position)) ||
          (step < 0) && (animPosition <= position) )
        animPosition = position;
      else
        ViewCompat.postOnAnimationDelayed( TaskCountDownV2.this,this,frameDelay);

      ViewCompat.postInvalidateOnAnimation(TaskCountDownV2.this);
    }
  };

  public TaskCountDownV2( Context context, AttributeSet attrs )
  {
    super(context, attrs);
    TypedArray ta        = context.obtainStyledAttributes(attrs, Styleable.TaskCountDown);
    int        textColor = ta.getColor( Styleable.TaskCountDown_textColor,           0xFF000000);

    bigTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    bigTextPaint.setTextSize(ta.getDimension( Styleable.TaskCountDown_bigTextHeight, 44f));
    bigTextPaint.setColor(textColor);
    bigTextPaint.setTextAlign(Paint.Align.CENTER);

    // Copying bigTextPaint carries over anti-aliasing and centre alignment, so only size (and the
    // colour set again) are applied here.
    smallTextPaint = new Paint(bigTextPaint);
    smallTextPaint.setColor(textColor);
    smallTextPaint.setTextSize(ta.getDimension( Styleable.TaskCountDown_smallTextHeight, 26f));
    // The custom font is skipped in the layout editor, and any failure loading it leaves the
    // default typeface.
    if(!isInEditMode())
    {
      try
      {
        bigTextPaint.setTypeface(AppState.textFont(context));
        smallTextPaint.setTypeface(AppState.textFont(context));
      }
      catch (Exception e)
      {

      }
    }

    strokeWidth = ta.getDimension( Styleable.TaskCountDown_strokeWidth, Dimensions.dpToPx(12f, context));
    int circleColor      = ta.getColor( Styleable.TaskCountDown_circleColor,           0xFF952426);
    int bckgroundColor   = ta.getColor( Styleable.TaskCountDown_circleBackgroundColor, 0xFF000000);

    circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    circlePaint.setColor(circleColor);
    circlePaint.setStyle(Paint.Style.FILL);

    haloPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    haloPaint.setColor(circleColor);
    haloPaint.setAlpha(128);
    haloPaint.setStyle(Paint.Style.FILL);

    backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    backgroundPaint.setColor(bckgroundColor);
    backgroundPaint.setAlpha(60);
    backgroundPaint.setStrokeWidth(strokeWidth);
    backgroundPaint.setStyle(Paint.Style.STROKE);

    arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    arcPaint.setColor(circleColor);
    arcPaint.setStrokeWidth(strokeWidth);
    arcPaint.setStyle(Paint.Style.STROKE);

    ta.recycle();
  }

  public void animateTo(int value, int maxValue)
  {
    // A call that changes only maxValue passes this check but alters nothing, because state is
    // updated only when the clamped value differs from position.
    if(position != value || maxPosition != maxValue)
    {
      if(value > maxValue)
        value = maxValue;

      if(position != value)
      {
        animPosition       = position;
        position           = value;
        maxPosition        = maxValue;

        // Cancels any pending tick before a new animation starts.
        removeCallbacks(animRunnable);
        if(!useCustomText)
        {
          bigText   = DebugLog.format(position);
          smallText = DebugLog.format(maxPosition);
        }

        time = bigText+"/"+smallText;

        float diff         = position - animPosition;
        float frames       = (float)animTime/24;
        // framesValue is the value worth one degree of arc; a smaller step is raised to one degree
        // and frameDelay lengthened so the move still takes about animTime, capped at 100 ms. With
        // animTime 320, max 3600 and a move from 0 to 10: step 10/13.3 = 0.75 is below 10, so step
        // becomes 10, frames 1 and frameDelay min(320, 100) = 100. With max 60 and a move from 0
        // to 60, step 4.5 exceeds 0.17 and frameDelay stays 24.
        float framesValue  = (float)maxValue/360;
              step         = diff/frames;
        if(step!=0 && Math.abs(step) < framesValue)
        {
          if(step>0)
            step = framesValue;
          else
            step = -1*framesValue;

          frames       = Math.abs(diff/step);
          frameDelay   = Math.min((int)(animTime / frames),100);
        }
        else
          frameDelay = 24;

        ViewCompat.postOnAnimation(TaskCountDownV2.this,animRunnable);
      }
    }
  }

  /**
   * Jumps straight to the new values without clamping to maxPosition; postInvalidate lets it be
   * called from any thread.
   */
  public void setPositionNow(int position, int maxPosition)
  {
    if(this.position != position || this.maxPosition != maxPosition)
    {
      this.position      = position;
      this.animPosition  = position;
      this.maxPosition   = maxPosition;

      if(!useCustomText)
      {
        bigText   = DebugLog.format(this.position);
        smallText = DebugLog.format(this.maxPosition);
      }

      time = bigText+"/"+smallText;

      postInvalidate();
    }
  }

  public int getMaxPosition()
  {
    return maxPosition;
  }

  public int getPosition()
  {
    return position;
  }

  public String getTime()
  {
    return time;
  }

  @Override
  public void onDraw( Canvas canvas )
  {
    // Angles run clockwise from the top: subtracting 90 degrees puts 0 at 12 o'clock for cos and
    // sin, matching the arc's start at -90.
    float angle = (animPosition / maxPosition) * 360;
    float rad = (float)Math.toRadians(angle - 90);
    double a = arcBounds.centerX() + (arcBounds.width() * .5) * Math.cos(rad);
    double b = arcBounds.centerY() + (arcBounds.height() * .5) * Math.sin(rad);
    canvas.drawArc(arcBounds, 0,360, false, backgroundPaint);
    canvas.drawArc(arcBounds, -90, angle, false, arcPaint);
    canvas.drawCircle((float) a, (float) b, 1.5f * strokeWidth, haloPaint);
    canvas.drawCircle((float) a, (float) b, 0.8f * strokeWidth, circlePaint);

    // The big text baseline sits one descent below the centre; the small text goes one small-text
    // height lower.
    float descent = bigTextPaint.getFontMetrics().descent;

    canvas.drawText(
      bigText,
      arcBounds.centerX(),
      arcBounds.centerY() + descent,
      bigTextPaint);

    descent += smallTextPaint.getTextSize();

    canvas.drawText(
      smallText,
      arcBounds.centerX(),
      arcBounds.centerY() + descent,
      smallTextPaint);
  }

  @Override
  public void onLayout( boolean changed, int left, int top, int right, int bottom )
  {
    super.onLayout(changed, left, top, right, bottom);
    // An inset of 1.6 stroke widths keeps the halo, of radius 1.5 stroke widths around the arc
    // line, inside the view.
    float sw = strokeWidth * 1.6f;
    arcBounds = new RectF(sw, sw, getWidth() - sw, getHeight() - sw);
  }

  /**
   * The text setters don't redraw, and unless useCustomText is set the next animateTo or
   * setPositionNow overwrites the text.
   */
  public void setBigText(String bigText)
  {
    this.bigText = bigText;
  }

  public void setSmallText(String smallText)
  {
    this.smallText = smallText;
  }

  public void setUseCustomText(boolean useCustomText)
  {
    this.useCustomText = useCustomText;
  }

  public void setAnimTime(int animTime)
  {
    this.animTime = animTime;
  }
}
