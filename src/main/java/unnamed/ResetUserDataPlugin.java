/*
 * Shows a menu asking to reset the pen, or to connect first when no network interface reports
 * internet access. On confirmation, onMenuEvent calls submitUnregister up to three times; it posts
 * the pen id through doPost and judges the XML reply with parseUnregisterResponse. Only a
 * successful reply clears the registered flag and removes user data; otherwise an error item is
 * shown. statusMessage carries the shown text from activate to onMenuEvent.
 */
package unnamed;

import com.belravan.configuration.RegistrationConfig;
import com.belravan.display.Display;
import com.belravan.display.Transition;
import com.belravan.event.MenuEvent;
import com.belravan.net.LSNetwork;
import com.belravan.net.NetworkInterface;
import com.belravan.penlet.AbstractPenletPlugin;
import com.belravan.settings.Settings;
import com.belravan.util.PenId;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.util.Enumeration;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;

public class ResetUserDataPlugin extends AbstractPenletPlugin {

  private Settings settings;
  private Display display;
  private RegistrationConfig registrationConfig;
  private boolean networkError = false;
  /**
   * Field initializers run after the superclass constructor and before the constructor body, so
   * the server host is read from the net.lsserver configuration key during construction.
   */
  String serverUrl = "https://" + getPenlet().getContext().getSystemConfiguration().getStringValue("net.lsserver");
  String unregisterUrl = serverUrl + "/services/lstokenservice/unregister/";

  /**
   * Holds the localized text last shown; onMenuEvent compares it with the confirm text to decide
   * whether a select starts the reset.
   */
  private String statusMessage;

  /**
   * Constructs a new ResetUserDataPlugin object.
   */
  public ResetUserDataPlugin(Settings settings) {
    super(settings, true);

    this.settings = settings;
    this.registrationConfig = new RegistrationConfig( settings.getContext().getSystemConfiguration() );
  }

  /**
   * Shows the reset confirmation, or a prompt to connect when no network
   * interface has internet access.
   */
  public void activate() {
    // nothing to do if already active
    if (super.active) {
      return;
    }

    LogFacade.info("ResetUserDataPlugin", "activate", "Activating...");

    // Display my screen
    Menu dialog = new Menu();
    // Becomes true if any interface reports internet access; the loop checks every interface
    // without stopping early.
    boolean connected = false;
    Enumeration networkInterfaces = NetworkInterface.getNetworkInterfaces();
    while (networkInterfaces.hasMoreElements())
    {
      NetworkInterface ni = (NetworkInterface) networkInterfaces.nextElement();
      if (LSNetwork.hasInternetAccess(ni.getName()))
        connected = true;
    }
    if (connected) {
      this.statusMessage = settings.localize("OP.reset.pen.confirm");
      dialog.addItem(this.statusMessage);
      dialog.setSelectable(0, true);
    }
    else {
      this.statusMessage = settings.localize("OP.reset.pen.connect");
      dialog.addItem(this.statusMessage);
    }
    display = getPenlet().getContext().getDisplay();
    // saveDisplay runs before the menu replaces the screen; restoreDisplay reverses the right to
    // left entry with a left to right transition.
    saveDisplay();
    dialog.show(display, Transition.RIGHT_TO_LEFT);

    super.active = true;
    super.fireActivated();
  }

  protected void restoreDisplay() {
    this.display.setTransition(Transition.LEFT_TO_RIGHT);
    super.restoreDisplay();
  }

  /**
   * Process a menu event
   * 
   * @param ev
   *          the menu event to process
   * @return true to allow other plugins a chance to process this event, false
   *         to stop processing here
   */
  public boolean onMenuEvent(MenuEvent ev) {
    switch (ev.getId()) {
    case 76:
      // Deactivate and let other plugins handle this menu event
      this.deactivate();
      // don't consume the event
      return false;

    case 82:
      // Acts only while the confirm text is shown, so a select on the connect prompt or the error
      // item just returns true.
      if (this.statusMessage.equals(this.settings.localize("OP.reset.pen.confirm"))) {
        Menu dialog = new Menu();
        settings.playSound(9);

        // Connectivity is checked again here; with no access, status stays false and the error
        // path runs.
        boolean connected = false;
        Enumeration networkInterfaces = NetworkInterface.getNetworkInterfaces();
        while (networkInterfaces.hasMoreElements())
        {
          NetworkInterface ni = (NetworkInterface) networkInterfaces.nextElement();
          if (LSNetwork.hasInternetAccess(ni.getName()))
            connected = true;
        }
        boolean status = false;
        if (connected) {
          // Dynamic app switching is set to 0 during the unregister attempts and set back to 1
          // only on failure.
          settings.getContext().setProperty("dynamic.app.switching", "0");
          // Stops at the first true, with at most three tries: false, false, true makes three
          // calls; true at once makes one.
          for( int attempts = 3; attempts > 0 && ( status != true ); attempts-- ){
            status = this.submitUnregister();
          }
        }
          if (status == true){
            System.out.print("Registration found Will removeUserData.\n");
            registrationConfig.setRegisteredPen(false);
            settings.getContext().getSystemConfiguration().removeUserData();
          }
          else{
            settings.getContext().setProperty("dynamic.app.switching", "1");
            System.out.print("Server Error Will not removeUserData.\n");
            this.statusMessage = settings.localize("OP.reset.pen.error");
            dialog.addItem(this.statusMessage);
            dialog.setSelectable(0, true);
            dialog.show(display, Transition.RIGHT_TO_LEFT);
        }
      }
    default:
      break;
    }

    return true;
  }

  public boolean submitUnregister() {
    StringBuffer messageBuffer  = new StringBuffer();
    // The numeric id from the pen serial goes both into the URL path and into the deviceId form
    // parameter, so the POST goes to unregisterUrl + id + ".xml".
    long deviceId = PenId.toId(settings.getContext().getSystemConfiguration().getPenSerial());
    String param = "deviceId=" + deviceId;
    String returnCode = "";
    boolean success = false;
    String response = "";
    networkError = false;

    try {
        LogFacade.info("ResetUserDataPlugin","submitRequestToUnlinkPenFromAccount","unregister_url = " + unregisterUrl);
        this.doPost(unregisterUrl + deviceId + ".xml", param, messageBuffer);
        success = parseUnregisterResponse(messageBuffer.toString());
    } catch (IOException e) {
      success = false;
      returnCode = "Network failure";
      networkError = true;
      e.printStackTrace();
    } 
    return success;
  }

  /**
   * Returns true only when the root element is named response and no errorCode child holds
   * anything but SUCCESS; a null or unparseable body gives false. A response root with no
   * errorCode child at all counts as success.
   */
  public boolean parseUnregisterResponse(String result) {
    if (result == null)
      return false;

    XmlElement tree = new XmlElement();
    try
    {
      tree.parse(new InputStreamReader(new ByteArrayInputStream(result.getBytes())));
    }
    catch(Exception ex)
    {
      return false;
    }

    Enumeration kids = tree.getChildren();
    boolean isErrorResponse = false;
    String unregisterErrorCode = "";
    String unregResponseCode = "";
    String unregUnregistered = "";

    if (!"response".equals(tree.getName())){
      isErrorResponse = true;
    } else {
      while (kids.hasMoreElements())
      {
        XmlElement element = (XmlElement)kids.nextElement();
        if (element.getName().equals("errorCode"))
        {
          unregisterErrorCode = (String)element.getValue();
          if (!unregisterErrorCode.equals("SUCCESS"))
            isErrorResponse = true;
        }
        else if (element.getName().equals("responseCode"))
        {
          // responseCode and unregistered are only logged and do not affect the result.
          unregResponseCode = element.toString();
        }
        else if (element.getName().equals("unregistered"))
        {
          unregUnregistered = element.toString();
        }
      }
    }
    LogFacade.info("ResetUserDataPlugin","parseUnregResponse","unregResponseCode: " + unregResponseCode);
    LogFacade.info("ResetUserDataPlugin","parseUnregResponse","unregUnregistered: " + unregUnregistered);

    if (isErrorResponse) {
      LogFacade.info("ResetUserDataPlugin","parseUnregResponse","Error: " + unregisterErrorCode);
    } else {
      LogFacade.info("ResetUserDataPlugin","parseUnregResponse","Success: unregistered = " + unregUnregistered);
    }

    return isErrorResponse ? false : true;
  }

  /**
   * Posts pnameIn as a form-encoded body and appends each response byte, cast to char, to
   * messageBuffer. The status code only goes to the log, and the body is read whatever its value.
   */
  void doPost(String theUrl, String pnameIn, StringBuffer messageBuffer) throws IOException {
    HttpConnection con = null;
    InputStream is = null;
    OutputStream os = null;
    try{
      con = (HttpConnection) Connector.open(theUrl);
      con.setRequestMethod(HttpConnection.POST);

      byte content[] = pnameIn.getBytes();

      LogFacade.info("ResetUserDataPlugin","doPost","param is " + pnameIn);
      con.setRequestProperty("User-Agent","Profile/MIDP-2.0 Confirguration/CLDC-1.0");
      con.setRequestProperty("Content-Length",String.valueOf(content.length));
      con.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
      con.setRequestProperty("Connection","Close");

      os = con.openOutputStream();
      os.write(content);
      int returnCode = con.getResponseCode();
      is = con.openDataInputStream();

      int tmp;
      while ((tmp = is.read()) != -1){
        messageBuffer.append((char)tmp);
      }
      LogFacade.info("ResetUserDataPlugin","doPost","Return code: " + returnCode);
      LogFacade.info("ResetUserDataPlugin","doPost","Response is " + messageBuffer.toString());
    } finally {
      if (is != null)
        is.close();
      if (os != null)
        os.close();
      if (con != null)
        con.close();
    }
  }
}
