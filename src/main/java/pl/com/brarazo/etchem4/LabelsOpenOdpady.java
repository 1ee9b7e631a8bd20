/*
 * Modal picker for a waste-category label. The combo lists entries made of a code and a
 * description, and OK turns the chosen entry's code into an image file name stored in s_name.
 * Cancel or closing the window leaves s_name null for the caller to check after the modal dialog
 * returns. One key handler is attached to both buttons and the combo, so Enter and Escape work
 * wherever focus is.
 */
package pl.com.brarazo.etchem4;

import java.awt.HeadlessException;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;

import org.apache.log4j.Logger;

public class LabelsOpenOdpady extends JDialog implements KeyListener{
    
    static Logger logger = Logger.getLogger(LabelsOpenOdpady.class);
    private JComboBox jcb_odpady = new JComboBox();
    private JButton jb_ok = new JButton();
    private JButton jb_cancel = new JButton();
    public String s_name = null;
    private JLabel jLabel1 = new JLabel();
    private static final long serialVersionUID = 1L;
    
    /**
     * Enter and Escape are caught on key press and routed through doClick, reusing the button
     * handlers.
     */
    public void keyPressed(KeyEvent e) {
        if (e.getKeyCode() == KeyEvent.VK_ENTER){
            jb_ok.doClick();
        }
        if (e.getKeyCode() == KeyEvent.VK_ESCAPE){
            jb_cancel.doClick();
        }
    }

    public void keyReleased(KeyEvent e) {
    }

    public void keyTyped(KeyEvent e) {
    }

    /**
     * parent is not used; the dialog is owned by and centred over EtChem4.window. The entries are
     * added after jbInit, and the first one added becomes the selection.
     */
    public LabelsOpenOdpady(JFrame parent) throws HeadlessException {
        super(EtChem4.window, "Parametry wydruku", true);
        try
        {
            jbInit();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        // Each entry must start with its code followed by a space, because OK takes the text
        // before the first space.
        jcb_odpady.addItem("F - Ciekłe organiczne z fluorowcami");
        jcb_odpady.addItem("N - Niepalne stałe");
        jcb_odpady.addItem("O - Ciekłe organiczne bez fluorowców ");
        jcb_odpady.addItem("P - Palne stałe");
        jcb_odpady.addItem("R - Rtęć");
        jcb_odpady.addItem("S - Roztwory soli Nieorganicznych");
        jcb_odpady.addItem("TN - Bardzo toksyczne niepalne");
        jcb_odpady.addItem("TP - Bardzo toksyczne palne");

        this.setTitle("Wybór etykiety odpadów");
        this.setSize(220, 160);
        Tool.centerDialog(EtChem4.window, this);
        jb_ok.addKeyListener(this);
        jb_cancel.addKeyListener(this);
        jcb_odpady.addKeyListener(this);
    }
    
    private void jbInit() throws Exception {
        jb_cancel.setBounds(new Rectangle(109, 79, 79, 27));
        jb_cancel.setText("Anuluj");
        jb_cancel.addActionListener(new ActionListener()
            {
                public void actionPerformed(ActionEvent e)
                {
                    jb_cancel_actionPerformed(e);
                }
            });
        jb_ok.setBounds(new Rectangle(21, 79, 79, 27));
        jb_ok.setText("OK");
        jb_ok.addActionListener(new ActionListener()
            {
                public void actionPerformed(ActionEvent e)
                {
                    jb_ok_actionPerformed(e);
                }
            });
        jcb_odpady.setBounds(new Rectangle(6, 38, 198, 21));
        
        this.getContentPane().setLayout(null);
        this.setModal(true);
        jLabel1.setText("Wybierz etykietę odpadów");
        jLabel1.setBounds(new Rectangle(11, 7, 163, 25));
        this.getContentPane().add(jb_ok, null);
        this.getContentPane().add(jb_cancel, null);
        this.getContentPane().add(jcb_odpady, null);
        this.getContentPane().add(jLabel1, null);
    }
    
    /**
     * The code is the text before the first space, so "TN - Bardzo toksyczne niepalne" gives
     * s_name "qTN.gif". With no selection nothing happens and the dialog stays open.
     */
    void jb_ok_actionPerformed(ActionEvent e)
    {
        int i = jcb_odpady.getSelectedIndex();
        if (i > -1){
            String s = ( String ) jcb_odpady.getSelectedItem();
            String s2 = s.substring(0,s.indexOf(" "));
            s_name = "q"+s2+".gif";
            this.dispose();
        }
    }

    void jb_cancel_actionPerformed(ActionEvent e)
    {
        this.dispose();
    }
    
}
