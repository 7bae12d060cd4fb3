package anywheresoftware.b4a;

import android.app.Dialog;
import android.os.Looper;
import android.os.Message;
import android.os.MessageQueue;
import android.os.SystemClock;

import java.lang.reflect.Method;

/**
 * Modal dialogs: the caller waits for the answer while the main looper's messages are dispatched
 * here, as B4A's modal dialogs do.
 */
public class Msgbox {
	public static boolean isDismissing = false;
	private static Dialog current;
	private static Method next;

	/** Dismisses the modal dialog that is showing, which then answers as cancelled. */
	public static void dismiss(boolean closing) {
		if (current != null) {
			isDismissing = true;
			current.dismiss();
		}
	}

	/**
	 * Adds the buttons whose texts are not empty, shows the dialog and waits for it; returns the
	 * DialogResponse of the button pressed (CANCEL when it is closed otherwise).
	 */
	public static int ask(android.app.AlertDialog.Builder b, String positive, String cancel, String negative,
			android.graphics.Bitmap icon) {
		final int[] result = { android.content.DialogInterface.BUTTON_NEUTRAL };
		android.content.DialogInterface.OnClickListener l = new android.content.DialogInterface.OnClickListener() {
			public void onClick(android.content.DialogInterface d, int which) {
				result[0] = which;
			}
		};
		if (positive.length() > 0)
			b.setPositiveButton(positive, l);
		if (cancel.length() > 0)
			b.setNeutralButton(cancel, l);
		if (negative.length() > 0)
			b.setNegativeButton(negative, l);
		if (icon != null)
			b.setIcon(new android.graphics.drawable.BitmapDrawable(b.getContext().getResources(), icon));
		waitFor(b.create());
		return result[0];
	}

	/** Shows the dialog and dispatches the main looper's messages until it is closed. */
	public static void waitFor(Dialog dialog) {
		Dialog previous = current;
		current = dialog;
		try {
			dialog.show();
			long start = SystemClock.uptimeMillis();
			while (dialog.isShowing()) {
				// Nothing answers a dialog left open for an hour of the looper's time.
				if (SystemClock.uptimeMillis() - start > 3600000)
					throw new IllegalStateException("The modal dialog was not answered.");
				dispatchOne();
			}
		} finally {
			current = previous;
		}
	}

	/** Dispatches the next due message of the main looper, letting time pass when none is due. */
	public static void dispatchOne() {
		MessageQueue queue = Looper.getMainLooper().getQueue();
		if (queue.isIdle()) {
			SystemClock.sleep(10);
			return;
		}
		try {
			if (next == null) {
				next = MessageQueue.class.getDeclaredMethod("next");
				next.setAccessible(true);
			}
			Message m = (Message) next.invoke(queue);
			if (m != null)
				m.getTarget().dispatchMessage(m);
		} catch (ReflectiveOperationException e) {
			throw new RuntimeException(e);
		}
	}
}
