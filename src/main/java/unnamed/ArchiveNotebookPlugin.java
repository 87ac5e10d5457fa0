/*
 * Lets the user pick a notebook, either by tapping one of its pages or through setArchiveTarget,
 * then syncs it, posts an archive request over HTTPS and, when the server answers HTTP 200, asks
 * the pen's system configuration to retire that notebook locally. activate checks recording,
 * Internet access and battery in that order, then either shows a tap prompt or archives at once.
 * onStrokeEvent records the tapped page and shows a confirm prompt, and onMenuEvent then runs
 * archiveNotebook. The statusText string and the confirmPending flag are shared across these
 * handlers and decide which step each event acts on. The plugin is registered as a sync listener
 * from activate until deactivate, and handleSyncEvent finishes the flow.
 */
package unnamed;

import com.belravan.auth.HttpDigest;
import com.belravan.configuration.SystemConfig;
import com.belravan.display.Display;
import com.belravan.display.Transition;
import com.belravan.event.MenuEvent;
import com.belravan.event.StrokeEvent;
import com.belravan.event.SyncEvent;
import com.belravan.event.SyncEventListener;
import com.belravan.net.LSNetwork;
import com.belravan.net.NetworkInterface;
import com.belravan.penlet.AbstractPenletPlugin;
import com.belravan.settings.Settings;
import com.belravan.storage.LSSync;

import java.io.IOException;
import java.io.OutputStream;
import java.util.Enumeration;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;
import javax.microedition.io.HttpsConnection;

/**
 * 
 * Responsible for posting the archive notebook http request.
 * Allows for tapping a notebook page to archive it.
 * The plugin syncs first, then performs a blocking WEB POST to the archive
 * service and then a command to archive the notebook locally
 */
public class ArchiveNotebookPlugin extends AbstractPenletPlugin implements
		SyncEventListener {

	private Settings settings;
	private Display display;
	
	/** 
	 * Input params	
	 */
	private String docGuid;
	/**
	 * Target notebook: when docGuid and docTitle are both null, activate asks for a tap instead of
	 * archiving at once.
	 */
	private String docTitle;
	private int copyNumber;
	/**
	 * Text of the last menu shown; onStrokeEvent and onMenuEvent compare it with localized strings
	 * to tell which step the user is at.
	 */
	private String statusText;
	private boolean archivePending;
	/**
	 * Set by markFailed so that a later menu event 82 retries the archive without first needing
	 * the confirm prompt.
	 */
	private boolean confirmPending;
	private final String SCHEME = "https";
	private final String ARCHIVE_PATH = "/services/lsshareservice/archive/notebook";

	public ArchiveNotebookPlugin(Settings settings) {
		super(settings, true);
		this.settings = settings;
	}

	/**
	 * Sets the target and then activates, which archives at once because the ids are now non-null;
	 * if the plugin is already active, activate returns early and only the fields change.
	 */
	public void setArchiveTarget(String title, String docId, int copy) {
		this.docGuid = docId;
		this.docTitle = title;
		this.copyNumber = copy;
		activate();
	}

	public void activate() {
		boolean showWelcome = true;
		// A repeat activation is ignored, so the state set up by the first call is kept until
		// deactivate.
		if (active)
			return;

		LogFacade.info("ArchiveNotebookPlugin", "activate", "Activating...");
		archivePending = false;
		confirmPending = false;

		Menu menu = new Menu();
		Enumeration netItfs;
		NetworkInterface net;
		boolean Internet = false;
		// Registered here so that handleSyncEvent can report completion; deactivate removes it
		// again.
		settings.getContext().addSyncEventListener(this);
			
		// Internet becomes true if any interface reports access; the loop still visits every
		// interface.
		netItfs = NetworkInterface.getNetworkInterfaces();
		while (netItfs.hasMoreElements()) {
			net = (NetworkInterface) netItfs.nextElement();
			if (LSNetwork.hasInternetAccess(net.getName())) {
				Internet = true;
			}
		}
		if (settings.getContext().isRecordingInProgress()) {
			showMessage(settings.localize("OP.archive.error.recording"));
			showWelcome = false;
		} else
		if(Internet) {
			if(!hasEnoughBattery()) {
				statusText = settings.localize("OP.archive.error.battery");
				menu.addItem(statusText);
				menu.setSelectable(0, false);
			} else {
			  if (docGuid==null && docTitle==null) {
				statusText = settings.localize("OP.archive.notebook.tap");
				menu.addItem(statusText);
				menu.setSelectable(0, true);
				// Lets the paper tap reach onStrokeEvent and keeps app switching off while
				// waiting; deactivate reverses both settings.
				settings.setCanProcessOpenPaperEvents(true);
				setAppSwitching(false);
			  } else {
				showWelcome = false;
				settings.playSound(12);

				// Runs synchronously inside activate, including the sync and the blocking HTTP
				// post, before active is set.
				archiveNotebook();
			  }
			}
		} else {
			statusText = settings.localize("OP.archive.notebook.internet");
			menu.addItem(statusText);
			menu.setSelectable(0, false);
		}

		// update GUI
		if (showWelcome) {
			// Only the menu built above is shown here; the recording and immediate-archive paths
			// have already shown their own message through showMessage.
			display = getPenlet().getContext().getDisplay();
			saveDisplay();
			menu.show(display, Transition.RIGHT_TO_LEFT);
		}
		// Set even when the archive has already run or failed, so deactivate is still needed to
		// reset the state.
		active = true;
		fireActivated();
	}

	public void deactivate() {
		if (!active)
			return;

		LogFacade.info("ArchiveNotebookPlugin", "deactivate", "Deactivating...");
		// Clearing the target makes the next activate prompt for a tap again, unless
		// setArchiveTarget supplies a new one.
		docGuid = null;
		docTitle = null;
		active = false;
		archivePending = false;
		settings.setCanProcessOpenPaperEvents(false);
		setAppSwitching(true);
		settings.getContext().removeSyncEventListener(this);
		fireDeactivated();
	}

	protected void restoreDisplay() {
		// Leaves with a left-to-right transition, mirroring the right-to-left one used to enter.
		display.setTransition(Transition.LEFT_TO_RIGHT);
		super.restoreDisplay();
	}

	/**
	 * Writes "1" or "0" to the dynamic.app.switching context property.
	 */
	private void setAppSwitching(boolean allow) {
		if (allow)
			settings.getContext().setProperty("dynamic.app.switching", "1");
		else
			settings.getContext().setProperty("dynamic.app.switching", "0");
	}

	/**
	 * Leaves the plugin active with confirmPending set, so the next menu event 82 retries.
	 */
	private void markFailed() {
		settings.playSound(17);
		confirmPending = true;
		archivePending = false;
	}
	
	private boolean hasEnoughBattery() {
		SystemConfig config = SystemConfig.getInstance();
		// The raw level is scaled from 0–255 with integer division: 128 gives 12800/255 = 50,
		// which is enough, while 127 gives 49, which is accepted only with USB connected.
		int percent = 100*config.getBatteryLevel()/255;
		boolean usbConnected = getPenlet().getContext().getHardware().isUSBConnected();
		if(usbConnected || percent >= 50) {
			return true;
		}
		return false;
	}

	private void archiveNotebook() {
		// The flow is: show a syncing message, sync the document, post to the web, then either
		// retire the notebook on the pen or show an error and mark the attempt as failed.
		LogFacade.info("ArchiveNotebookPlugin", "archiveNotebook", docTitle
				+ ":" + docGuid + "," + copyNumber);

		setAppSwitching(false);
		LogFacade.info("ArchiveNotebookPlugin", "archiveNotebook",
				"Must sync first");
		archivePending = true;
		showMessage(settings.localize("OP.archive.notebook.syncing"));

		// We must sync first, then post the archive request
		if (LSSync.ensureSync("docId=0x" + docGuid + "&copy=" + copyNumber)) {
			// Blocks until the server responds or the connection fails.
			int status = sendArchiveRequest();
			
			// Only 200 counts as success; the retire command also asks for the recorded session to
			// be deleted.
			if(HttpConnection.HTTP_OK == status) {
				// Web archive succeeded; retire the notebook on the pen
				settings.getContext().getSystemConfiguration().archiveNotebook(
						"lspcommand?name=Paper Replay&command=retire&docId=0x"
								+ docGuid + "&copy=" + this.copyNumber + "&deleteSession=true");
			} else {
				LogFacade.info("ArchiveNotebookPlugin", "archiveNotebook", "Archive request failed: "	+ status);
				// A 404 is also what sendArchiveRequest returns when doPost throws, so connection
				// failures show the unavailable message too.
				if(HttpConnection.HTTP_NOT_FOUND == status) {
				    this.showMessage(settings.localize("OP.archive.error.web.unavailable"));				
				} else {
					this.showMessage(settings.localize("OP.archive.error.web"));
				}
				markFailed();
			}
		} else {
			showMessage(settings.localize("OP.archive.error"));
			markFailed();
		}
		// Restores app switching and stops paper events whichever way the attempt ended; on
		// success, archivePending stays true until deactivate.
		setAppSwitching(true);
		settings.setCanProcessOpenPaperEvents(false);
	}

	/**
	 * Replacing statusText here changes how later stroke and menu events behave.
	 */
	private void showMessage(String msg) {
		statusText = msg;
		Menu menu = new Menu();

		menu.addItem(statusText);
		display = getPenlet().getContext().getDisplay();
		saveDisplay();
		menu.show(display, Transition.DEFAULT);
	}
	
	/**
	 * Blocking call to send the archive request to the web service.
	 * Returns the HTTP status code.
	 */
    private int sendArchiveRequest() { 
		SystemConfig config = SystemConfig.getInstance();
		final String base = SCHEME + "://" + config.getStringValue("net.lsserver");
		String archiveUrl = base + ARCHIVE_PATH;
		StringBuffer content = new StringBuffer();
		// Kept as the result when doPost throws an IOException.
		int status = HttpConnection.HTTP_NOT_FOUND;

		String url = archiveUrl + "?GUID=0x" + docGuid + "&copy="
				+ this.copyNumber;

		LogFacade.logDebug("sendArchiveRequestToWeb: status_url = " + url);

		try {
			// The request carries an empty body; the document is identified only by the query
			// string.
			String postData = "";  
			status = doPost(url, postData, content);

			LogFacade.logDebug("ArchiveNotebookPlugin.sendArchiveRequestToWebArchive response: "
					+ status); 
		} catch (IOException e) {
			e.printStackTrace();
		}

		return status;
	}

	/**
	 * This method opens the URL, posts the data and returns the HTTP
	 * response code.
	 * 
	 * @param url
	 *            - URL of the service
	 * @param xml
	 *            - body to send to the service
	 * @param content
	 *            - not used
	 * @return The HTTP response code.
	 */
	private int doPost(String url, String xml, StringBuffer content) throws IOException {
		int responseCode = HttpConnection.HTTP_BAD_REQUEST;
		HttpsConnection conn = null;
		OutputStream out = null;
		HttpDigest digest = new HttpDigest();

		// Determine time elapsed between open connection and transmission
		// of xml to the webserver
		long timeStampBeforeTransmit = System.currentTimeMillis();

		try {
				LogFacade.logDebug("ArchiveNotebookPlugin.doPost" + "CREATE HTTPS CONNECTION to " + url);
				// The cast requires an https URL, which sendArchiveRequest always builds.
				conn = (HttpsConnection) Connector.open(url);
				
				conn.setRequestMethod(HttpConnection.POST);
				// RFC 1123 timestamp in GMT
				conn.setRequestProperty("Date", HttpDate.formatHttpDate());
	
				conn.setRequestProperty("PenSerial", SystemConfig.getInstance().getPenSerial());
	
				conn.setRequestProperty("User-Agent", "Profile/MIDP-2.0 Configuration/CLDC-1.0");
	
				conn.setRequestProperty("Content-Type", "text/xml");
				
				// Digest authentication
				final String authType = null;
				// Authentication and other headers must be set before openOutputStream, because
				// HttpConnection allows request properties only while in its setup state.
				if (null != digest) {
					digest.initialize();
					if (null != authType && authType.length() > 0) {
						digest.addAuthProperty(conn, authType);
					} else {
						digest.addAuthProperty(conn);
					}
				}
	
				// Sets the general request headers
				conn.setRequestProperty("Cache-Control", "no-cache");
	
				conn.setRequestProperty("Connection", "close");
	
				conn.setRequestProperty("Pragma", "no-cache");
	
				// Sets POST payload
				final byte[] requestData = xml.getBytes();
	
				out = conn.openOutputStream();
	
				out.write(requestData);
				out.close();
	
				// Reading the response code completes the request and waits for the server's
				// status.
				responseCode = conn.getResponseCode();

				LogFacade.logDebug("ArchiveNotebookPlugin.doPost" + "Response code=" + responseCode);
		} finally {
			// Releases the stream, connection and digest even when an IOException propagates up to
			// sendArchiveRequest.
			if (out != null) {
				out.close(); 
				out = null;
			}

			if (conn != null) {
				conn.close();
				conn = null;
			}
	
			if (digest != null) {
				digest.setRequestProperty("Connection", "close");
				digest.close();
				digest = null;
			}
		} // try

		// Calculate how long time took to complete the operation
		long timeStampTransmitComplete = System.currentTimeMillis();
		// Covers connecting, sending and receiving the status.
		long timeTaken = (timeStampTransmitComplete - timeStampBeforeTransmit);

		LogFacade.logDebug("ArchiveNotebookPlugin.doPost" + "DATA TRANSMITTED timeTaken(ms)=" + timeTaken);

		return responseCode;
	}

	/**
	 * Event 76 deactivates and returns false, so the event is not consumed; event 82 archives the
	 * notebook when confirming or retrying.
	 */
	public boolean onMenuEvent(MenuEvent mev) {
		switch (mev.getId()) {
		case 76:
			deactivate();
			return false;
		case 82:
			// Proceeds only after a tap has led to the confirm prompt, or after a failed attempt.
			if (statusText.equals(settings.localize("OP.archive.notebook.confirm"))
					|| confirmPending) {
				confirmPending = false;
				LogFacade.info("ArchiveNotebookPlugin", "onMenuEvent",
						"ArchiveNotebook: " + docTitle);
				settings.playSound(12);
				
				archiveNotebook();
			}
			break; // We stayed in the plugin
		}
		return true; // pen and OS should not process this event
	}

	public boolean onStrokeEvent(StrokeEvent sev) {
		// Acts only while the tap prompt is shown; switching to the confirm prompt makes any later
		// strokes be ignored.
		if (statusText.equals(settings.localize("OP.archive.notebook.tap"))) {
			docGuid = sev.getPageInstance().getDocument()
					.getGUID();
			copyNumber = sev.getPageInstance().getCopy();
			// Get the notebook name
			docTitle = sev.getPageInstance().getDocument()
					.getTitle();
			settings.playSound(9);
			showMessage(settings.localize("OP.archive.notebook.confirm"));
		}

		return true; // pen and OS should not process this event
	}

	public void handleSyncEvent(SyncEvent event) {
		// Only event 7 is handled: it shows the done message and deactivates, which also
		// unregisters this listener.
		switch (event.eventId) {
		case 7:
			LogFacade.info("ArchiveNotebookPlugin", "handleSyncEvent",
					"Archive complete");
			settings.playSound(8);
			showMessage(settings.localize("OP.archive.notebook.done"));
			deactivate();
			break;
		}
	}
}
