/*
 * Lets the user pick a saved pattern or label card by name, optionally delete cards, and choose a
 * width and height for opening it. loadNames queries patCards or etCards depending on i_mode. It
 * fills the visible name list and the id vector v_idc side by side, so list index i maps to
 * element i of v_idc. Typing in the filter field or pressing Szukaj reruns loadNames, and OK and
 * Delete read the selected indices through that mapping. The dialog is modal, so once a caller's
 * setVisible(true) returns, the public fields idc, w and h hold the outcome.
 */
package pl.com.brarazo.etchem4;

import java.awt.Dimension;
import java.awt.HeadlessException;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Vector;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

import org.apache.log4j.Logger;

public class LabelsOpenDialog extends JDialog 
{
  private static final long serialVersionUID = 1L;

static Logger logger = Logger.getLogger(LabelsOpenDialog.class);

  public static int PATTERN_MODE = 0;
  public static int LABEL_MODE = 1;

private JLabel jLabel1 = new JLabel();
  private JLabel Label2 = new JLabel();
  private JLabel jLabel2 = new JLabel();
  private JLabel jLabel3 = new JLabel();
  private JList labelList;
  private DefaultListModel labelListModel = new DefaultListModel();
  private JButton buttonOK = new JButton();
  private JButton buttonCancel = new JButton();
  private JButton buttonDelete = new JButton();
  private JButton buttonSearch = new JButton();
  private JComboBox jcb_patternW = new JComboBox();
  private JComboBox jcb_patternH = new JComboBox();
  private JScrollPane jsp_list = null;
  
  /**
   * Outcome read by the caller: the chosen card id after OK, -1 after Cancel, -2 after a
   * successful delete, and 0 until one of these runs.
   */
  public int idc = 0;
  /**
   * Width and height in whole millimetres after OK, or -1 when the combo text contains the
   * default-choice word.
   */
  public int w = 0;
  public int h = 0;
  
  /**
   * Card ids in the same order as labelListModel. Both are cleared and refilled together in
   * loadNames, and the index lookups in OK and Delete rely on that.
   */
  Vector<Integer> v_idc = new Vector();
  
  private JTextField inputFilter = new JTextField();
  
  
  
  /**
   * PATTERN_MODE reads and deletes pat* tables; any other value uses et* tables. Set once by the
   * constructor.
   */
  private int i_mode = PATTERN_MODE; 
  
  
  
  /**
   * Rebuilds the list from the database. The filter is trimmed, lowercased and split on runs of
   * spaces and commas, and every word must appear in the name, so "acid, sod" yields lower(name)
   * like '%acid%' and lower(name) like '%sod%'. A blank filter lists the whole table, sorted by
   * name.
   */
  public void loadNames(String filter)
  {
      
      String query = "select idc, name from";
      if (i_mode == PATTERN_MODE){
          query += " patCards";
      }
      else{
          query += " etCards";
      }
      if (!filter.trim().equals("")){
          String s_cond[] = filter.trim().toLowerCase().replaceAll("[ ,]+", " ").split(" ");
          Vector<String> conds = new Vector();
          for (String chunk : s_cond){
              // double single quotes so the chunk stays inside the SQL literal
              conds.add("lower(name) like '%" + chunk.replace("'", "''") + "%'");
          }
          query += " where " + Tool.unsplit(" and ", conds);
      }
      query += " order by name";
    try
    {
        logger.debug(query);
          ResultSet rs = Tool.mkStmt().executeQuery(query);
        v_idc.clear();
        labelListModel.clear();
        while (rs.next())
          {
              v_idc.add(new Integer(rs.getInt("idc")));
              labelListModel.addElement(rs.getString("name"));
          }
        // Closing the statement from Tool.mkStmt also closes its result set under JDBC.
        rs.getStatement().close();
        
        // A non-empty result selects the first row and enables OK, and Delete only in LABEL_MODE;
        // an empty result disables both.
        if (labelListModel.size() > 0){
            labelList.setSelectedIndex(0);
            buttonOK.setEnabled(true);
            if (i_mode == LABEL_MODE){
                buttonDelete.setEnabled(true);
            }
        }
        else{
            buttonDelete.setEnabled(false);
            buttonOK.setEnabled(false);
        }
        labelList.repaint();
      
    }
    catch (SQLException e)
    {
        // The error is only logged. If executeQuery itself throws, the list keeps its previous
        // contents, because clearing happens after the query.
        logger.debug("Error: " + e.toString());
    }
    
  }
  
  /**
   * parent only positions the dialog; the owner is always EtChem4.window. labelList must exist
   * before loadNames, which selects in it. The first load runs before jbInit wires the listeners,
   * with the filter field still empty.
   */
  public LabelsOpenDialog(int mode, JFrame parent) throws HeadlessException
    {
        super(EtChem4.window, "Otwieranie", true);
        // Both combos share these choices. The first entry is the default-choice word that OK
        // turns into -1.
        String stW[] = {"domyślna","140","99","75","60","33"};
        this.jcb_patternW = new JComboBox(stW);
        this.jcb_patternH = new JComboBox(stW);
        
        i_mode = mode;
        this.labelList = new JList(labelListModel);
        loadNames(this.inputFilter.getText());
        try
        {
            jbInit();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        // loadNames never enables Delete in PATTERN_MODE, so this only confirms it stays off. In
        // LABEL_MODE the size combos are locked on their first entry, so OK sets w and h to -1.
        if (mode == PATTERN_MODE){
            this.buttonDelete.setEnabled(false);
        }
        if (mode == LABEL_MODE){
            jcb_patternH.setEnabled(false);
            jcb_patternW.setEnabled(false);
        }
        
        this.setSize(410,320);
        this.setLocationRelativeTo(parent);
  }

  private void jbInit() throws Exception
  {
      labelList.addKeyListener(new KeyListener() {

          public void keyPressed(KeyEvent e) {
          }

          // Enter and Escape on the list go through doClick, so they run the same handlers as OK
          // and Cancel.
          public void keyReleased(KeyEvent e) {
              if (e.getKeyCode() == KeyEvent.VK_ENTER){
                buttonOK.doClick();
              }
              if (e.getKeyCode() == KeyEvent.VK_ESCAPE){
                buttonCancel.doClick();
              }
              
          }

          public void keyTyped(KeyEvent e) {
          }
      });
      jLabel1.setText("Filtr: ");
    jLabel1.setBounds(new Rectangle(24, 12, 63, 19));
    jsp_list = new JScrollPane(labelList);
    jsp_list.setBounds(new Rectangle(10, 38, 216, 232));
    this.getContentPane().setLayout(null);
    buttonOK.setBounds(new Rectangle(234, 241, 78, 28));
    buttonOK.setText("OK");
    buttonOK.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        buttonOKPressed(e);
      }
    });
    buttonCancel.setBounds(new Rectangle(316, 241, 76, 28));
    buttonCancel.setText("Anuluj");
    buttonCancel.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        buttonCancelPressed(e);
      }
    });
    // Editable so any size can be typed; OK extracts the leading digits from the text.
    jcb_patternW.setEditable(true);
    jcb_patternW.setBounds(new Rectangle(240, 146, 141, 21));
    jcb_patternW.addActionListener(new ActionListener() {

          public void actionPerformed(ActionEvent e) {
              jcb_patternW_actionPerformed(e);
          }
      });
    this.jcb_patternH.setEditable(true);
    this.jcb_patternH.setBounds(new Rectangle(240, 194, 140, 21));
    Label2.setText("Szerokość szablonu (mm)");
    Label2.setBounds(new Rectangle(240, 126, 151, 22));
    this.setModal(true);
    this.setResizable(false);
    this.setTitle("Otwieranie");
    jLabel2.setText("Wysokość szablonu (mm)");
    jLabel2.setBounds(new Rectangle(240, 175, 149, 20));
    buttonDelete.setBounds(new Rectangle(240, 43, 76, 25));
    buttonDelete.setText("Usuń");
    buttonDelete.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        buttonDeletePressed(e);
      }
    });
    jLabel3.setText("Zmiana rozmiaru :");
    jLabel3.setBounds(new Rectangle(240, 104, 140, 27));
    this.inputFilter.setBounds(new Rectangle(69, 11, 157, 21));
    this.inputFilter.addKeyListener(new KeyListener() {

          public void keyPressed(KeyEvent e) {
          }

          // Every released key other than Escape, arrows and Shift included, reruns the search.
          // The list refilters as the user types, and the selection jumps back to the first row.
          public void keyReleased(KeyEvent e) {
              if (e.getKeyCode() == KeyEvent.VK_ESCAPE){
                  buttonCancel.doClick();
              }
              else{
                  buttonSearch.doClick();
              }
          }

          public void keyTyped(KeyEvent e) {
          }
      });
    buttonSearch.setBounds(new Rectangle(240, 9, 77, 25));
    buttonSearch.setMaximumSize(new Dimension(70, 30));
    buttonSearch.setMinimumSize(new Dimension(70, 30));
    buttonSearch.setPreferredSize(new Dimension(70, 30));
    buttonSearch.setText("Szukaj");
    buttonSearch.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        buttonSearchPressed(e);
      }
    });
    
    this.getContentPane().add(jsp_list, null);
    this.getContentPane().add(jLabel1, null);
    this.getContentPane().add(inputFilter, null);
    this.getContentPane().add(buttonSearch, null);
    this.getContentPane().add(jLabel3, null);
    this.getContentPane().add(buttonCancel, null);
    this.getContentPane().add(buttonOK, null);
    this.getContentPane().add(Label2, null);
    this.getContentPane().add(jcb_patternW, null);
    this.getContentPane().add(jLabel2, null);
    this.getContentPane().add(jcb_patternH, null);
    this.getContentPane().add(buttonDelete, null);
    this.buttonOK.requestFocus();
    
  }

    void jcb_patternW_actionPerformed(ActionEvent e) {
       
    }

  /**
   * Acts only when a row is selected; otherwise it disables OK and keeps the dialog open.
   */
  void buttonOKPressed(ActionEvent e)
  {
    if (labelList.getSelectedIndex() != -1)
    {
        idc = v_idc.get(labelList.getSelectedIndex()).intValue();
        String s = (String) jcb_patternW.getSelectedItem();
        if (s.indexOf("domyślna") > -1){
            this.w = -1;
        }
        else{
            // Keeps only the digits before the first comma or dot: "99,5 mm" becomes "99" and
            // "12.7mm" becomes "12". Text with no digits there, such as "mm", falls back to 33.
            s = s.replaceAll("\\,.*", "");
            s = s.replaceAll("\\..*", "");
            s = s.replaceAll("[^0-9]", "");
            s = (s.equals("")) ? "33" : s;
            logger.debug("selected : " + s);
            this.w = Integer.valueOf(s);
        }

        s = (String) jcb_patternH.getSelectedItem();
        if (s.indexOf("domyślna") > -1){
            this.h = -1;
        }
        else{
            s = s.replaceAll("\\,.*", "");
            s = s.replaceAll("\\..*", "");
            s = s.replaceAll("[^0-9]", "");
            s = (s.equals("")) ? "33" : s;
            this.h = Integer.valueOf(s);
        }
        this.dispose();
        
    }
    else{
        buttonOK.setEnabled(false);
    }
  }

  /**
   * Records -1 in idc instead of a card id, then closes.
   */
  void buttonCancelPressed(ActionEvent e)
  {
    idc = -1;
    this.dispose();
  }

  /**
   * Deletes every selected card after a confirmation, using one statement. For each id the
   * elements-table rows go first, then the card row. On success or failure the list is reloaded
   * with the current filter, so it shows what remains.
   */
  void buttonDeletePressed(ActionEvent e)
  {
      if (labelList.getSelectedIndex() == -1){
          return;
      }
      
        Object[] options = { "Tak, usuń", "Nie, pozostaw" };
        if (! Tool.confirm("Usuwanie etykiety", "Czy skasować zaznaczone etykiety?", options)){
            return;
        }
        
        try{
            String table = "et";
            if ( i_mode == PATTERN_MODE ){
                table = "pat";
            }
            Statement stmt = Tool.mkStmt();
            for (int idx : labelList.getSelectedIndices()){
                int id = v_idc.get(idx).intValue();
                stmt.executeUpdate("delete from "+table+"CardsElements WHERE idc="+id);
                stmt.executeUpdate("delete from "+table+"Cards WHERE idc="+id);
            }
            stmt.close();
            idc=-2;
            loadNames(this.inputFilter.getText());
        } catch(SQLException ee) {
            logger.debug("Error: " + ee.toString());
            Tool.msgBox("Błąd przy usuwaniu etykiety");
            loadNames(this.inputFilter.getText());
        }
  }

  void buttonSearchPressed(ActionEvent e)
  {
      loadNames(this.inputFilter.getText());
  }

    
}
