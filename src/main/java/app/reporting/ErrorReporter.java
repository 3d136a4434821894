/*
 * Gathers unrelated helpers behind one class. The error helpers post a notification with a fixed
 * id, map SQLite messages to localized strings and pass throwables and log text to Crashlytics,
 * swallowing failures in the reporting itself. Several interface methods return fixed results. The
 * View helpers reach a non-public method and field by reflection cached in static fields, or build
 * matrices between a view's coordinates and those outside its root.
 */
package app.reporting;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.database.SQLException;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewParent;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.google.android.gms.internal.firebase_messaging.zze;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Locale;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;

import analytics.crashlytics.Crashlytics;

import activities.ErrorActivity;

import r8.e_2;


import com.google.gson.internal.ObjectConstructor;

import errorresources.Drawables;
import errorresources.IdResources;
import app.resources.ExpirationStrings;

public class ErrorReporter implements Continuation, e_2, com.android.billingclient.api.b_2, ObjectConstructor
{
	public static final ErrorReporter instance = new ErrorReporter();
	public static int reportCount = 0;
	public static int lastReportId = 0;

	public static boolean sLogEnabled = true;
	public static boolean reporting = false;
	public static final ErrorReporter sharedInstance = new ErrorReporter();
	public static String[] tags = {"bs", "bt", "bw", "dd", "bu"};

	public static boolean sqlErrorReported = false;

	public ErrorReporter()
	{
	}

	public ErrorReporter(Object argument)
	{
	}

	/**
	 * Posting with the fixed notification id replaces any earlier error notification instead of
	 * adding another. Any exception while building or posting is printed and dropped, so callers
	 * never see it.
	 */
	public static void showErrorNotification(String errorMess, Context ctx)
	{
		try
		{
			NotificationManagerCompat helper = NotificationManagerCompat.from(ctx);
			NotificationCompat.Builder builder = new NotificationCompat.Builder(ctx, (String) null);
			int title = ExpirationStrings.notificationErrorReporter_ApplicationError;
			builder.setTicker(ctx.getString(title));
			if ("com.drabedex.alarmclock".equals(ctx.getPackageName()))
				builder.setContentTitle("Northwind Alarm Clock: " + ctx.getString(title));
			else
				builder.setContentTitle("Northwind app error" + ctx.getString(title));
			builder.setContentText(errorMess);
			int logoId = Drawables.ic_notification_drabedex_samll;
			builder.setSmallIcon(logoId);
			builder.setLargeIcon(BitmapFactory.decodeResource(ctx.getResources(), Drawables.ic_notification_drabedex));
			builder.setPriority(0);
			builder.setAutoCancel(true);
			builder.setOngoing(false);
			// An existing pending intent for ErrorActivity is updated rather than duplicated.
			builder.setContentIntent(PendingIntent.getActivity(ctx, 0, new Intent(ctx, ErrorActivity.class), PendingIntent.FLAG_UPDATE_CURRENT));
			builder.setDefaults(NotificationCompat.DEFAULT_SOUND);
			helper.notify(IdResources.notificationErrorId, builder.build());
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * A null or empty message, or any text that matches neither phrase, shows the generic database
	 * error. Text that contains either phrase in lower case shows the disk I/O error. For example,
	 * "Disk I/O Error (code 10)" lowers to contain "disk i/o error".
	 */
	public static void reportSqlError(SQLException sqlexpr, Context ctx)
	{
		if (TextUtils.isEmpty(sqlexpr.getMessage()))
		{
			instance.showErrorNotification(ctx.getString(ExpirationStrings.notificationErrorReporter_SqlError_DatabaseError),
				ctx);
		}
		else if (sqlexpr
			.getMessage()
			.toLowerCase(Locale.getDefault())
			.contains("disk i/o error"))
		{
			instance.showErrorNotification(ctx.getString(ExpirationStrings.notificationErrorReporter_SqlError_DiskIOError), ctx);
		}
		else if (sqlexpr
			.getMessage()
			.toLowerCase()
			.contains("unable to open database file"))
		{
			instance.showErrorNotification(ctx.getString(ExpirationStrings.notificationErrorReporter_SqlError_DiskIOError), ctx);
		}
		else
		{
			instance.showErrorNotification(ctx.getString(ExpirationStrings.notificationErrorReporter_SqlError_DatabaseError), ctx);
		}
	}

	public static void logArgs(String message, Object... args)
	{
		for (Object arg : args)
		{
			Objects.toString(arg);
		}
	}

	/**
	 * Any Exception thrown while printing or recording is swallowed, so reporting never passes one
	 * to the caller.
	 */
	public static void reportThrowable(Throwable throwable)
	{
		try
		{
			throwable.printStackTrace();
			Crashlytics.getInstance().recordException(throwable);
		}
		catch (Exception ignored)
		{
		}
	}


	public static void logMessage(String message)
	{
		try
		{
			Crashlytics.getInstance().log(message);
		}
		catch (Exception ignored)
		{
		}
	}

	/**
	 * The tag is not part of the recorded text; only the message is logged.
	 */
	public static void logTaggedMessage(String tag, String message)
	{
		try
		{
			Crashlytics.getInstance().log(message);
		}
		catch (Exception ignored)
		{
		}
	}

	@Override
	public Object apply(Object event) {
		// Any other type throws ClassCastException here, and requireNonNull rejects null before
		// zze.zzc is called.
		sb.b_2 extension = (sb.b_2) event;
		Objects.requireNonNull(extension);
		return zze.zzc(extension);
	}

	// com.google.android.gms.tasks.Continuation impl
	@Override
	public Object then(Task task) {
		// Returns the boxed Integer -1 without reading the task.
		return -1;
	}

	// Creates an empty concurrent map
	@Override
	public Object construct() {
		return new ConcurrentHashMap<Object, Object>();
	}

	public static Method setFrameMethod;
	/**
	 * Once the flag is set the lookup is not repeated, even after a failure. A null method from
	 * then on means frame updates are skipped.
	 */
	public static boolean setFrameMethodChecked;

	/**
	 * Sets the view's bounds through View.setFrame, found by reflection. If the method is missing
	 * the call does nothing and an access failure is ignored. An exception thrown inside setFrame
	 * is rethrown as a RuntimeException that wraps its cause.
	 */
	public void setViewFrame(View view, int left, int top, int right, int bottom)
	{
		if (!setFrameMethodChecked)
		{
			try
			{
				Class viewClass = View.class;
				Class intClass = Integer.TYPE;
				(setFrameMethod = viewClass.getDeclaredMethod("setFrame", intClass, intClass, intClass, intClass)).setAccessible(true);
			}
			catch (NoSuchMethodException e)
			{
				Log.i("ViewUtilsBase", "Failed to retrieve setFrame method", e);
			}

			setFrameMethodChecked = true;
		}

		if (setFrameMethod != null)
		{
			try
			{
				setFrameMethod.invoke(view, left, top, right, bottom);
			}
			catch (IllegalAccessException e)
			{
			}
			catch (InvocationTargetException e)
			{
				throw new RuntimeException(e.getCause());
			}
		}
	}

	/**
	 * Uses the same one-attempt cache as setFrame; a null field means visibility updates are
	 * skipped.
	 */
	public static boolean viewFlagsFieldChecked;
	public static Field viewFlagsField;

	public void setViewVisibility(View view, int visibility)
	{
		if (!viewFlagsFieldChecked)
		{
			try
			{
				(viewFlagsField = View.class.getDeclaredField("mViewFlags")).setAccessible(true);
			}
			catch (NoSuchFieldException e)
			{
				Log.i("ViewUtilsBase", "fetchViewFlagsField: ");
			}

			viewFlagsFieldChecked = true;
		}

		if (viewFlagsField != null)
		{
			try
			{
				int flags = viewFlagsField.getInt(view);
				// -13 is ~12, so the mask clears the 4 and 8 bits (View.INVISIBLE and View.GONE)
				// before the new value is OR-ed in. For example, flags 9 with visibility 4 gives 9
				// & -13 = 1, then 1 | 4 = 5.
				viewFlagsField.setInt(view, flags & -13 | visibility);
			}
			catch (IllegalAccessException e)
			{
			}
		}
	}

	/**
	 * Recurses to the outermost View ancestor first. At each level it subtracts the parent's
	 * scroll, adds the view's left and top, and applies a non-identity view matrix. The result
	 * maps view-local points to coordinates outside the root. For example, with identity matrices,
	 * a child at top 50 in a parent at the origin scrolled down 10 maps (0,0) to (0,40).
	 */
	public void computePreMatrix(View view, Matrix matrix)
	{
		ViewParent parent = view.getParent();
		if ((parent instanceof View))
		{
			View parentView = (View) parent;
			this.computePreMatrix(parentView, matrix);
			matrix.preTranslate(-parentView.getScrollX(), -parentView.getScrollY());
		}

		matrix.preTranslate(view.getLeft(), view.getTop());
		Matrix viewMatrix = view.getMatrix();
		if (!viewMatrix.isIdentity())
		{
			matrix.preConcat(viewMatrix);
		}
	}

	/**
	 * Builds the reverse of computePreMatrix with opposite translations and inverted view
	 * matrices, so the example above maps (0,40) back to (0,0). A view matrix that cannot be
	 * inverted is left out.
	 */
	public void computePostMatrix(View view, Matrix matrix) {
		ViewParent parent = view.getParent();
		if ((parent instanceof View)) {
			View parentView = (View) parent;
			this.computePostMatrix(parentView, matrix);
			matrix.postTranslate(parentView.getScrollX(), parentView.getScrollY());
		}

		matrix.postTranslate(-view.getLeft(), -view.getTop());
		Matrix viewMatrix = view.getMatrix();
		if (!viewMatrix.isIdentity()) {
			Matrix inverted = new Matrix();
			if (viewMatrix.invert(inverted)) {
				matrix.postConcat(inverted);
			}
		}
	}

	// Not supported by this class; each of these always throws a NullPointerException
	public void resetView(View view)
	{
		throw null;
	}

	public void applyValues(aa.n_2 target, float first, float second, float third)
	{
		throw null;
	}

	public float getViewValue(View view)
	{
		throw null;
	}

	public void saveView(View view)
	{
		throw null;
	}

	public void setViewValue(View view, float value)
	{
		throw null;
	}
}
