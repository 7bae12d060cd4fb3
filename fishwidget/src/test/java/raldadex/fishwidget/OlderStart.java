package raldadex.fishwidget;

import static b4atest.B4ATest.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

/**
 * The older app's start (not a test): opens main as the launcher does, prints its texts and
 * writes a screenshot, then places the home-screen widget and prints the widget's texts. Run it
 * with the README's command.
 */
@RunWith(RobolectricTestRunner.class)
public class OlderStart {
	@Test
	public void run() throws Exception {
		// Starts from a reset process, as a first launch would.
		Older.freshProcess();
		main m = start(main.class);
		System.out.println("main: " + texts(m.getWindow().getDecorView()));
		// Relative to the working directory, so the file lands in the build's target folder.
		File shot = new File("target/older-start.png");
		screenshot(m.getWindow().getDecorView(), shot);
		System.out.println("screenshot: " + shot.getAbsolutePath());
		// The widget is placed after main, as a user would after opening the app.
		android.view.View widget = placeWidget(widgetservice.widgetservice_BR.class);
		System.out.println("widget: " + texts(widget));
	}
}
