/*
 * Runs a home-screen widget that shows an "Add Fish" label and opens the picture-taking screen
 * when tapped. onCreate builds the process-wide BA once. Every lifecycle callback then becomes a
 * named event (service_create, service_start, service_destroy), and processBA dispatches it to the
 * static subs further down. The nested receiver repackages widget broadcasts as start commands,
 * and handleStart unwraps them. _service_start then lets _rv2 decide whether the intent is a
 * widget event; if it is, the event reaches _rv2_requestupdate or _rv2_disabled, which set and
 * save a "widgetinstalled" setting.
 */
package raldadex.fishwidgetbeta;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.IntentWrapper;
import anywheresoftware.b4a.objects.RemoteViewsWrapper;
import anywheresoftware.b4a.objects.ServiceHelper;

import java.lang.reflect.Method;

public class addfishservice extends Service {

	/**
	 * Shared by every instance of the service in the process. It is built only on the first
	 * onCreate, so a re-created service reuses it and its table of subs.
	 */
	public static BA processBA;
	/**
	 * Set in onCreate and cleared in onDestroy; the static subs reach other modules through it, so
	 * they run only while a service instance is alive.
	 */
	static addfishservice mostCurrent;
    private ServiceHelper _service;
	public static Class<?> getObject() {
		return addfishservice.class;
	}
	@Override
	public void onCreate() {
        mostCurrent = this;
        if (processBA == null) {
            processBA = new BA(this, null, null, "raldadex.fishwidgetbeta", "addfishservice");
            main.initializeProcessGlobals();
            // Fills htSubs, the name-to-method map that handleStart reads to find service_start.
            processBA.loadHtSubs(this.getClass());
            ServiceHelper.init();
        }
        _service = new ServiceHelper(this);
		processBA.service = this;
        processBA.setActivityPaused(false);
        Common.Log("** Service (addfishservice) Create **");
        processBA.raiseEvent(null, "service_create");
	}
    
    @Override
	public void onStart(Intent intent, int startId) {
		handleStart(intent);
	}
		
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		handleStart(intent);
        // If the system kills the process, the service is not restarted on its own; the next
        // broadcast from the receiver starts it again.
        return Service.START_NOT_STICKY;
	}
	private void handleStart(Intent intent) {
		Common.Log("** Service (addfishservice) Start **");
		Method startSub = processBA.htSubs.get("service_start");
		if (startSub != null) {
			// The parameter count decides whether the sub gets the starting intent. When the
			// intent is null, a wrapper with no object set is passed.
			if (startSub.getParameterTypes().length > 0) {
				IntentWrapper startingIntent = new IntentWrapper();
				if (intent != null) {
					// Broadcasts forwarded by the receiver carry the original intent as an extra
					if (intent.hasExtra("b4a_internal_intent"))
						startingIntent.setObject((Intent) intent.getParcelableExtra("b4a_internal_intent"));
					else
						startingIntent.setObject(intent);
				}
				processBA.raiseEvent(null, "service_start", startingIntent);
			} else {
				processBA.raiseEvent(null, "service_start");
			}
		}
	}
	// Forwards widget broadcasts to the service
	public static class addfishservice_BR extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			Intent in = new Intent(context, addfishservice.class);
			if (intent != null)
				in.putExtra("b4a_internal_intent", intent);
			context.startService(in);
		}

	}

    @Override
	public IBinder onBind(Intent intent) {
		return null;
	}
	@Override
	public void onDestroy() {
		Common.Log("** Service (addfishservice) Destroy **");
		processBA.raiseEvent(null, "service_destroy");
		processBA.service = null;
		// Cleared only after service_destroy has been raised, so the subs run by that event still
		// see the live instance.
		mostCurrent = null;
		processBA.setActivityPaused(true);
	}

public anywheresoftware.b4a.keywords.Common __c = null;
public raldadex.fishwidgetbeta.main _main = null;
public raldadex.fishwidgetbeta.widgetservice _widgetservice = null;
public raldadex.fishwidgetbeta.listdb _listdb = null;
public raldadex.fishwidgetbeta.adaptdb _adaptdb = null;
public raldadex.fishwidgetbeta.takepicture _takepicture = null;
public raldadex.fishwidgetbeta.home _home = null;
public raldadex.fishwidgetbeta.displaymap _displaymap = null;
public raldadex.fishwidgetbeta.filtermodule _filtermodule = null;
public raldadex.fishwidgetbeta.statemanager _statemanager = null;
public raldadex.fishwidgetbeta.imageviewer _imageviewer = null;
public raldadex.fishwidgetbeta.misc _misc = null;
public raldadex.fishwidgetbeta.helpmodule _helpmodule = null;
public raldadex.fishwidgetbeta.weathermodule _weathermodule = null;
public raldadex.fishwidgetbeta.feedbackmodule _feedbackmodule = null;
public raldadex.fishwidgetbeta.weathercode _weathercode = null;
public raldadex.fishwidgetbeta.mapmodule _mapmodule = null;
public raldadex.fishwidgetbeta.editbox _editbox = null;
public raldadex.fishwidgetbeta.webdialog _webdialog = null;
public raldadex.fishwidgetbeta.picdialog _picdialog = null;
/**
 * One RemoteViews wrapper shared by all the subs. _process_globals gives it a placeholder, and
 * _service_create replaces it with the wrapper tied to the widget layout.
 */
public static anywheresoftware.b4a.objects.RemoteViewsWrapper _rv2 = null;
public raldadex.fishwidgetbeta.report _report = null;
public static String  _process_globals() throws Exception{
_rv2 = new anywheresoftware.b4a.objects.RemoteViewsWrapper();
return "";
}
public static String  _rv2_disabled() throws Exception{
// Reached when the widget reports it was disabled. The setting is stored as "false" and saved, and
// then the service is stopped.
mostCurrent._statemanager._setsetting(processBA,"widgetinstalled","false");
mostCurrent._statemanager._savesettings(processBA);
anywheresoftware.b4a.keywords.Common.StopService(processBA,"");
return "";
}
public static String  _rv2_requestupdate() throws Exception{
// Pushes the current views to the widget first, then marks the widget as installed and saves that
// setting.
_rv2.UpdateWidget(processBA);
mostCurrent._statemanager._setsetting(processBA,"widgetinstalled","true");
mostCurrent._statemanager._savesettings(processBA);
return "";
}
public static String  _service_create() throws Exception{
// The event prefix "rv2" is what routes the widget's broadcasts to the _rv2_disabled and
// _rv2_requestupdate subs; a tap on the panel view reaches _wpanel_click by the view's name.
_rv2 = RemoteViewsWrapper.createRemoteViews(processBA,R.layout.addfishservice_layout,"addonly","rv2");
return "";
}
public static String  _service_destroy() throws Exception{
anywheresoftware.b4a.keywords.Common.Log("stopped");
return "";
}
public static String  _service_start(anywheresoftware.b4a.objects.IntentWrapper _startingintent) throws Exception{
// HandleWidgetEvents returns true when it recognises the intent as a widget event and has raised
// the matching rv2 sub. For any other start, the label is set and pushed directly.
if (anywheresoftware.b4a.keywords.Common.Not(_rv2.HandleWidgetEvents(processBA,(android.content.Intent)(_startingintent.getObject())))) { 
_rv2.SetText(processBA,"label1","Add Fish");
_rv2.UpdateWidget(processBA);
 }
return "";
}
public static String  _wpanel_click() throws Exception{
// A tap on the widget panel opens the takepicture activity.
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(mostCurrent._takepicture.getObject()));
return "";
}
}
