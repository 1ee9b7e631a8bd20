/*
 * Edits and saves a sub-unit text and two offset values held in static fields shared by every
 * instance. A static initializer loads them once from prop.pref in the working directory. OK
 * converts the displayed offsets, stores the text, rewrites the file and closes the dialog.
 */
package pl.com.brarazo.etchem4;

import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JTextField;

import org.apache.log4j.Logger;

public class LabelsPodjednostka extends JDialog {
    
  private static final long serialVersionUID = 1L;
  static Logger logger = Logger.getLogger(LabelsPodjednostka.class);
    
  private JTextDynamicField jtdf_difX = new JTextDynamicField(JTextDynamicField.NUMBERTYPE,3);
  private JTextDynamicField jtdf_difY = new JTextDynamicField(JTextDynamicField.NUMBERTYPE,3);
  private JTextField jtf_podjednostka = new JTextField();
  private JButton jb_ok = new JButton("OK");
  /**
   * Displayed offsets. difX and difY hold them scaled by 284/100 with integer division, so 1 gives
   * 2 and 5 gives 14. Only the scaled values are saved, so the displayed ones start at 1 on each
   * run.
   */
  static int difXdisp = 1;
  static int difYdisp = 1;
  static int difX = 3;
  static int difY = 3;
  static String s_podjednostka = "Podjednostka";

  
  static{
    // The file is used only if splitting on newlines gives exactly three parts: difX, difY, then
    // the text. Otherwise the defaults stay. split drops trailing empty parts, so a final newline
    // does not change the count.
    File f = new File("prop.pref");
    if (!f.exists()){
      logger.debug("Brak pliku właściwości");
    }
    else{
      try {
        FileInputStream fis = new FileInputStream("prop.pref");
        byte[] data = new byte[fis.available()];
        fis.read(data);
        fis.close();
        String s_text = new String(data);
        String[] tab = s_text.split("\n");
        logger.debug("Wczytany plik właściwości : \n"+s_text);
        if (tab.length == 3){
          difX = Integer.valueOf(tab[0]);
          difY = Integer.valueOf(tab[1]);
          s_podjednostka = tab[2];
          
        }
      } catch (IOException ioe) {
        logger.error(ioe.getMessage());
      }
      
      
    }
  }

  public LabelsPodjednostka(JFrame parent) {
    // parent is not used; the owner is EtChem4.window.
    super(EtChem4.window, "Podjednostka", true);
    try
    {
                jbInit();
    }
    catch (Exception e)
    {
                e.printStackTrace();
    }
    jtdf_difX.setText(String.valueOf(difXdisp));
    jtdf_difY.setText(String.valueOf(difYdisp));
    jtf_podjednostka.setText(s_podjednostka);
    jb_ok.addActionListener(new ActionListener(){

      public void actionPerformed(ActionEvent e) {
        difXdisp = Integer.valueOf(jtdf_difX.getText());
        difYdisp = Integer.valueOf(jtdf_difY.getText());
        difX = (difXdisp*284)/100;
        difY = (difYdisp*284)/100;
        s_podjednostka = jtf_podjednostka.getText();
        saveProp();
        dispose();
      }
      });
    // Makes Enter anywhere in the dialog trigger OK.
    jb_ok.setDefaultCapable(true);
    this.getRootPane().setDefaultButton(jb_ok);
    this.setSize(400, 120);
    this.setLocationRelativeTo(EtChem4.window);
  }

  private void saveProp(){
    // Writes the same three-line layout the static initializer reads, with no trailing newline.
    String s = difX+"\n"+difY+"\n"+s_podjednostka;
    byte[] ba = s.getBytes();
    try (FileOutputStream fos = new FileOutputStream("prop.pref")) {
      fos.write(ba);
    } catch (IOException e) {
      Tool.msgBox("Nie zapisano ustawień: " + e.getMessage());
    }
  }
  
  /**
   * Builds only the layout: no owner, size, field values or OK handler.
   */
  public LabelsPodjednostka() {
    try
    {
      jbInit();
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }
    
   /**
    * Declared after the constructors, but as a field initializer it is created before either
    * constructor body runs, so jbInit can use it.
    */
   private JLabel jLabel3 = new JLabel();

  private void jbInit() throws Exception {
      this.getContentPane().setLayout(null);
      jLabel3.setText("Podjednostka");
      jLabel3.setBounds(new Rectangle(3, 15, 80, 17));
      jtf_podjednostka.setBounds(new Rectangle(112, 15, 250, 21));
      jb_ok.setBounds(new Rectangle(142, 50, 79, 27));
      jb_ok.setText("OK");
      this.getContentPane().add(jLabel3, null);
      this.getContentPane().add(jb_ok, null);
      this.getContentPane().add(jtf_podjednostka, null);
  }
}
