/*
 * Tracks which picker input receives typed digits. The controller owns the ordered field list, and
 * its inner Cursor2 holds an index into that list plus the field being edited; advance moves the
 * index and activates a visible field, and inputDigit writes into the active field.
 */
package app.keyboard;

import android.view.View;

import com.drabedex.ui.picker.keyboard.KeyboardView;

import app.sublist.PickerInput;

import java.util.ArrayList;
import java.util.List;

public class KeyboardController implements KeyboardListener
{
	public class Cursor2
	{
		public PickerInput<?> field;
		public int index = -1;

		/**
		 * With three fields, index -1 becomes 0; index 2 becomes 3, where no field is found so
		 * none is active; index 3 wraps to 0. False is returned only when index exceeds the size.
		 */
		public static boolean advance(Cursor2 cursor)
		{
			boolean ok = false;
			if(cursor.index < cursor.getController().fields.size())
			{
				ok = true;
				cursor.index++;
				PickerInput<?> field = cursor.findVisibleField();
				if(field != null)
				{
					field.cursorPosition = 0;
				}
				cursor.setActiveField(field);
			}
			else if(cursor.index == cursor.getController().fields.size())
			{
				ok = true;
				cursor.index = 0;
				PickerInput<?> field = cursor.findVisibleField();
				if(field != null)
				{
					field.cursorPosition = 0;
				}
				cursor.setActiveField(field);
			}
			return ok;
		}

		/**
		 * Turns editing off on the old field before turning it on for the new one, so this cursor
		 * keeps at most one field editing.
		 */
		public final void setActiveField(PickerInput<?> newFocus)
		{
			if(field != null)
			{
				field.setEditing(false);
			}
			field = newFocus;
			if(field != null)
			{
				field.setEditing(true);
			}
		}

		private KeyboardController getController()
		{
			return KeyboardController.this;
		}

		/**
		 * Scans forward from index without moving it, so the returned field may sit after the
		 * position that index names.
		 */
		public PickerInput<?> findVisibleField()
		{
			List<PickerInput<?>> controllerFields = getController().fields;
			int l = controllerFields.size();
			int startIndex = index;
			for(int i = startIndex; i < l; i++)
			{
				PickerInput<?> field = controllerFields.get(i);
				if(field.picker.getVisibility() == View.VISIBLE)
				{
					return field;
				}
			}
			return null;
		}

		/**
		 * Overwrites in place: text "12" with cursor 0 and key "5" gives "52" and cursor 1. At or
		 * past the end the key is appended, and nothing happens once cursorPosition reaches
		 * getMaxLength.
		 */
		public boolean inputDigit(String key)
		{
			boolean ok = false;
			if(field != null)
			{
				if(field.cursorPosition < field.getMaxLength())
				{
					ok = true;
					if(field.cursorPosition > field.text.length() - 1)
					{
						field.text.append(key);
					}
					else
					{
						field.text.replace(field.cursorPosition, field.cursorPosition + 1, key);
					}
					field.cursorPosition += 1;
					field.commit();
				}
			}
			return ok;
		}
	}

	// === PROPERTIES ========================
	public KeyboardView keyboard;
	public Cursor2 cursor = new Cursor2();
	public List<PickerInput<?>> fields = new ArrayList<>();

	// === CONSTRUCTOR ==============
	public KeyboardController(KeyboardView keyboard)
	{
		this.keyboard = keyboard;
	}
}
