package anywheresoftware.b4a.agraham.dialogs;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TimePicker;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.keywords.constants.DialogResponse;

import java.util.Calendar;

/** Modal date and time dialogs. */
public class InputDialog {
	/** Shows the view in a modal dialog and returns the DialogResponse of the button pressed. */
	static int show(View view, String message, String title, String positive, String cancel, String negative,
			BA ba, Bitmap icon) {
		AlertDialog.Builder b = new AlertDialog.Builder(ba.getActivityBA().activity).setTitle(title).setView(view);
		if (message.length() > 0)
			b.setMessage(message);
		return Msgbox.ask(b, positive, cancel, negative, icon);
	}

	public static class DateDialog {
		private final Calendar date = Calendar.getInstance();

		public void setDayOfMonth(int day) {
			date.set(Calendar.DAY_OF_MONTH, day);
		}

		/** 1 to 12. */
		public void setMonth(int month) {
			date.set(Calendar.MONTH, month - 1);
		}

		public void setYear(int year) {
			date.set(Calendar.YEAR, year);
		}

		/** The date chosen, at midnight. */
		public long getDateTicks() {
			Calendar c = (Calendar) date.clone();
			c.set(Calendar.HOUR_OF_DAY, 0);
			c.set(Calendar.MINUTE, 0);
			c.set(Calendar.SECOND, 0);
			c.set(Calendar.MILLISECOND, 0);
			return c.getTimeInMillis();
		}

		public int Show(String message, String title, String positive, String cancel, String negative, BA ba,
				Bitmap icon) {
			DatePicker p = new DatePicker(ba.getActivityBA().activity);
			p.init(date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH), null);
			int r = show(p, message, title, positive, cancel, negative, ba, icon);
			if (r == DialogResponse.POSITIVE)
				date.set(p.getYear(), p.getMonth(), p.getDayOfMonth());
			return r;
		}
	}

	public static class TimeDialog {
		private int hour, minute;
		private boolean is24Hours;

		public void SetTime(int hour, int minute, boolean is24Hours) {
			this.hour = hour;
			this.minute = minute;
			this.is24Hours = is24Hours;
		}

		/** Today at the time chosen. */
		public long getTimeTicks() {
			Calendar c = Calendar.getInstance();
			c.set(Calendar.HOUR_OF_DAY, hour);
			c.set(Calendar.MINUTE, minute);
			c.set(Calendar.SECOND, 0);
			c.set(Calendar.MILLISECOND, 0);
			return c.getTimeInMillis();
		}

		public int Show(String message, String title, String positive, String cancel, String negative, BA ba,
				Bitmap icon) {
			TimePicker p = new TimePicker(ba.getActivityBA().activity);
			p.setIs24HourView(is24Hours);
			p.setHour(hour);
			p.setMinute(minute);
			int r = show(p, message, title, positive, cancel, negative, ba, icon);
			if (r == DialogResponse.POSITIVE) {
				hour = p.getHour();
				minute = p.getMinute();
			}
			return r;
		}
	}
}
