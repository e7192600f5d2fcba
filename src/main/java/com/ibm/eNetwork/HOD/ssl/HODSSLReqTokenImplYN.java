package com.ibm.eNetwork.HOD.ssl;

import com.ibm.eNetwork.HOD.awt.HODDialog;
import com.ibm.eNetwork.HOD.common.Environment;
import com.ibm.eNetwork.HOD.common.gui.HButton;

import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class HODSSLReqTokenImplYN implements ActionListener
{

  private Frame              frame;


  /*
   * Fields so the button handler can reach them
   */
  private HODDialog          dlg;
  private Environment    nls;
  private HButton            okb;
  private HButton            noButton;

  /*
   * Set by the button handler, returned once the dialog closes
   */
  private boolean            answer = true;

  public HODSSLReqTokenImplYN( Frame f, Environment env )
  {
    this.frame = f;
    // env supplies the Yes and No labels through nls.
    this.nls = env;
  }

  @SuppressWarnings("deprecation")
public boolean show( String msg )
  {

    answer = false;
    dlg = new HODDialog( msg, frame );
    okb = new HButton( nls.nls( "KEY_YES" ) );
    okb.addActionListener( this );
    dlg.addButton( okb );
    noButton = new HButton( nls.nls( "KEY_NO" ) );
    noButton.addActionListener( this );
    dlg.addButton( noButton );

    dlg.pack();
    dlg.setSize(dlg.getPreferredSize());
    Rectangle frameRect = frame.getBounds();

    Rectangle dlgRect = dlg.getBounds();
    int x = frameRect.x + (( frameRect.width - dlgRect.width )  / 2 );
    int y = frameRect.y + (( frameRect.height - dlgRect.height )/ 2 );

    // Centered on the frame; negative coordinates are clamped to 0.
    dlg.setLocation(( x > 0 )? x : 0,( y> 0 )? y : 0 );
    dlg.show();

    // answer is read right after dlg.show(). It is reset to false on each call, so with no button
    // event the result is no.
    return answer;
  }


  public void actionPerformed(ActionEvent ev)
  {
    Object src = ev.getSource();

    // Any source other than the Yes button counts as No.
    if( src == okb )
    {
      answer = true;

    }
    else
    {
      answer = false;

    }

    return;

  }



}
