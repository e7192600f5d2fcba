/*
 * Opens the configuration dialogs of several session icons on a Config, edits their data panels as
 * a user would, and checks what validateData returns: ACCEPT, ASK with a warning, or REFUSE with
 * the message of a key. Each test opens a dialog with configDialogOpen before validating and reads
 * the panel that the call returns. configDialogUpdate writes the panel back into the Config. All
 * tests share one Environment, created on first use over a temporary profile directory.
 */
package com.ibm.eNetwork.HOD.icons.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ibm.eNetwork.HOD.Config;
import com.ibm.eNetwork.HOD.IconInterfaceValidate;
import com.ibm.eNetwork.HOD.common.Environment;
import com.ibm.eNetwork.HOD.icons.FTPIcon;
import com.ibm.eNetwork.HOD.icons.Icon3270;
import com.ibm.eNetwork.HOD.icons.Icon5250;
import com.ibm.eNetwork.beans.HOD.DataPanel;
import com.ibm.eNetwork.beans.HOD.DataPanelBatch;
import com.ibm.eNetwork.beans.HOD.DataPanelConnection;
import com.ibm.eNetwork.beans.HOD.DataPanelSession;

import java.nio.file.Files;

import org.junit.Test;

public class ValidatorsTest
{
   private static Environment env;

   private static Environment env() throws Exception
   {
      // Created on the first call; later calls reuse it.
      if (env == null)
         env = new Environment(new String[] { "ProfileDir=" + Files.createTempDirectory("profile") });
      return env;
   }

   /**
    * The tests pair type 1 with Icon3270, 2 with Icon5250, 3 with IconVTConfig and 4 with
    * IconCICSConfig.
    */
   private static Config terminal(String type, String host)
   {
      Config c = new Config();
      c.putProperty("Icon", "name", "S");
      c.putProperty("Terminal", "sessionType", type);
      c.putProperty("Terminal", "host", host);
      return c;
   }

   private static void assertRefused(String key, IconInterfaceValidate v) throws Exception
   {
      assertEquals(IconInterfaceValidate.REFUSE, v.getStatus());
      // The message must equal the text the environment gives for the key, not the key itself.
      assertEquals(env().nls(key), v.getMessage());
   }

   private static DataPanelConnection connection(Object dps)
   {
      // For these terminal icons the dialog's object is a DataPanelSession, whose connection panel
      // holds the host and protocol fields.
      return (DataPanelConnection)((DataPanelSession)dps).getDataPanelConnection();
   }

   @Test
   public void displayAndFtpSessionsNeedAHost() throws Exception
   {
      Icon3270 icon = new Icon3270();
      Config c = terminal("1", "h");
      Object dps = icon.configDialogOpen(null, c, env());
      assertEquals(IconInterfaceValidate.ACCEPT, icon.validateData(env()).getStatus());
      // A host made of a single space counts as no host.
      connection(dps).getHostServer().setValue(" ");
      assertRefused("KEY_HOST_NEEDED", icon.validateData(env()));

      FTPIcon ftp = new FTPIcon();
      Config f = new Config();
      f.putProperty("FTPTerminal", "password", "secret");
      DataPanel p = (DataPanel)ftp.configDialogOpen(null, f, env());
      // The FTP dialog returns its DataPanel directly; with no host set, it refuses.
      assertRefused("KEY_HOST_NEEDED", ftp.validateData(env()));
      p.getDataObject("host").setValue("ftp.example");
      assertEquals(IconInterfaceValidate.ACCEPT, ftp.validateData(env()).getStatus());
      ftp.configDialogUpdate(null, f);
      assertEquals("ftp.example", f.getProperty("FTPTerminal", "host"));
      // configDialogUpdate writes the host back and stores the password, given as "secret", in a
      // form that begins with "{enc}".
      assertTrue(f.getProperty("FTPTerminal", "password").startsWith("{enc}"));
   }

   @Test
   public void cicsNeedsAHostOnlyWhenTheAdministratorLocksIt() throws Exception
   {
      Config c = terminal("4", "");
      IconCICSConfig cics = new IconCICSConfig();
      cics.configDialogOpen(null, c, env());
      // An empty host is accepted at first. hostAdmin=true makes the same empty host refused, and
      // the dialog is reopened so that it reads the changed Config.
      assertEquals(IconInterfaceValidate.ACCEPT, cics.validateData(env()).getStatus());
      c.putProperty("Terminal", "hostAdmin", "true");
      cics.configDialogOpen(null, c, env());
      assertRefused("KEY_HOST_SLP_NEEDED", cics.validateData(env()));
   }

   @Test
   public void turningOnSslWarnsOfFtpUnlessTheFtpSessionTurnedTheWarningOff() throws Exception
   {
      Config c = terminal("3", "h");
      IconVTConfig vt = new IconVTConfig();
      Object dps = vt.configDialogOpen(null, c, env());
      // Setting the protocol choice to "true" brings an ASK that warns about file transfer over
      // FTP.
      connection(dps).getDataChoiceProtocol().setValue("true");
      IconInterfaceValidate v = vt.validateData(env());
      assertEquals(IconInterfaceValidate.ASK, v.getStatus());
      assertEquals(env().nls("KEY_IIS_INSECURE_FTP_VT"), v.getMessage());
      // Once the FTP session itself has SSL set, the warning is no longer raised.
      c.putProperty("FTPTerminal", "SSL", "true");
      assertEquals(IconInterfaceValidate.ACCEPT, vt.validateData(env()).getStatus());

      Config c5 = terminal("2", "h");
      c5.putProperty("Icon", "FileTransferType", "FTPFileTransfer");
      Icon5250 icon = new Icon5250();
      dps = icon.configDialogOpen(null, c5, env());
      // Before the protocol choice is set, a 5250 session with FTP file transfer raises no
      // warning.
      assertEquals(IconInterfaceValidate.ACCEPT, icon.validateData(env()).getStatus());
      connection(dps).getDataChoiceProtocol().setValue("true");
      // The 5250 warning uses its own key, not the VT one.
      assertEquals(env().nls("KEY_IIS_INSECURE_FTP"), icon.validateData(env()).getMessage());
      assertEquals(IconInterfaceValidate.ASK, icon.validateData(env()).getStatus());
   }

   @Test
   public void a5250SessionOpenedWithSslAndFtpDoesNotWarnAgain() throws Exception
   {
      Config c = terminal("2", "h");
      c.putProperty("Terminal", "SSL", "true");
      c.putProperty("Icon", "FileTransferType", "FTPFileTransfer");
      Icon5250 icon = new Icon5250();
      icon.configDialogOpen(null, c, env());
      // SSL is already on when the dialog opens, so validation raises no warning.
      assertEquals(IconInterfaceValidate.ACCEPT, icon.validateData(env()).getStatus());
   }

   @Test
   public void a5250SessionChecksItsWorkstationIdAndSlpSystemName() throws Exception
   {
      Config c = terminal("2", "h");
      Icon5250Config cfg = new Icon5250Config();
      DataPanelSession dps = (DataPanelSession)cfg.configDialogOpen(null, c, env());
      dps.getDataPanelConnection().getDataObject("workstationID").setValue("9BAD");
      // "9BAD" is refused, while "QPAD01" passes.
      assertRefused("KEY_BAD_WORKSTATION_ID", cfg.validateData(env()));
      dps.getDataPanelConnection().getDataObject("workstationID").setValue("QPAD01");
      dps.getDataPanelConSLP().getDataObject("SLP").setValue("true");
      dps.getDataPanelConSLP().getDataObject("SLPAS400Name").setValue("TOOLONGNAME");
      // The SLP fields are enabled before validation.
      changeSlp(dps);
      IconInterfaceValidate v = cfg.validateData(env());
      // The message names the rejected SLP system name. Validation also clears the field, so the
      // next call finds nothing wrong and accepts.
      assertEquals(env().getMessage("hod", "KEY_SLP_SERVER_NAME_INCORRECT", "TOOLONGNAME"), v.getMessage());
      assertEquals("", dps.getDataPanelConSLP().getDataObject("SLPAS400Name").getValue());
      assertEquals(IconInterfaceValidate.ACCEPT, cfg.validateData(env()).getStatus());
   }

   private static void changeSlp(DataPanelSession dps)
   {
      // the SLP switch enables its fields when its value changes, as a click does
      dps.getDataPanelConSLP().getDataObject("SLP").initSlave();
   }

   @Test
   public void aBatchSessionNeedsASessionToStart() throws Exception
   {
      Config c = new Config();
      c.putProperty("Icon", "name", "Batch");
      c.putProperty("Batch", "sessionName", "Morning");
      MultipleSessionConfig batch = new MultipleSessionConfig();
      DataPanelBatch panel = (DataPanelBatch)batch.configDialogOpen(null, c, env());
      // A batch with no session in its start list is refused.
      assertRefused("KEY_BATCH_EMPTY", batch.validateData(env()));
      panel.getDataObject(MultipleSessionConfig.START_LIST).setValue("[#3270 Display");
      assertEquals(IconInterfaceValidate.ACCEPT, batch.validateData(env()).getStatus());
      batch.configDialogUpdate(null, c);
      assertEquals("[#3270 Display", c.getProperty("Batch", MultipleSessionConfig.START_LIST));
      // The update copies the start list back and sets the Icon's changeName to the batch's
      // sessionName, "Morning".
      assertEquals("Morning", c.getProperty("Icon", "changeName"));
   }
}
