/*
 * Holds a label as a list of ElementEtykiety and draws it into an off-screen image sized _w by _h,
 * which paint scales to the canvas zoom. Mouse events from the canvas go through mousePressed,
 * mouseMoved, mouseDragged and mouseReleased. These drive the elemMode state (NONE, ADDING,
 * MARKED, MOVED) and the selection, which setCurrent also mirrors into the properties panel. print
 * draws the same elements straight to a print Graphics2D. The save methods write the label and its
 * elements as rows keyed by a fresh idc to etCards/etCardsElements, or to
 * patCards/patCardsElements for patterns.
 */
package pl.com.brarazo.etchem4;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Date;
import java.util.Vector;

import org.apache.log4j.Logger;

public class Etykieta
{
  static Logger logger = Logger.getLogger(Etykieta.class);

  /**
   * Selected element, kept in step with i_current by setCurrent; null when nothing is selected.
   */
  public ElementEtykiety currentElement = null;

  private final static int S = 1;   //skala rysowania

  private int i_current=-1;   //nr elementu edytowanego


  /**
   * Off-screen image of every element except the selected one while it is marked; it is rebuilt by
   * createBufImage and replaced by setSize.
   */
  private BufferedImage _bufImage=null;

  String potentialName="Etykieta";      //Nazwa etykiety, o ile użytkownik nie wpisze własnej
  public Vector<ElementEtykiety> elemVector=new Vector<ElementEtykiety>();    //vector elementów etykiety

  /*
   * Zmienne dla ElementeEtykiety
   */
  public static final int NONE=0;
  public static final int ADDING=1;
  public static final int MARKED=2;
  public static final int MOVED=3;

  /**
   * Editing state written only by createBufImage; it decides which elements go into the buffer and
   * which mouse handlers act.
   */
  private int elemMode=NONE;

  public LabelSource ls=new LabelSource();    // źródło danych etykiety
  public int _w=250;
  public int _h=250;

  /**
   * -1 means the label has no stored row yet, which makes sElements ask for a name; saveElements
   * sets it to the newly allocated id.
   */
  public int idc_id=-1;           //Idc etykiety - podpowiedź dla skojarzonej karty katalogowej
  public String s_labelName="Etykieta";    // Nazwa etykiety -podpowiedź dla skojarzonej karty katalogowej
  public int i_count=1;         // ilość sztuk do wydrukowania - podpowiedź dla skojarzonej karty katalogowej

  public void setLabelCount(int i){
    i_count=i;
  }

  //Zmiana wielkości etykiety
  public void setSize(int w,int h){
    _w=w;
    _h=h;
    // The buffer must be recreated before createBufImage, which fills exactly _w*S by _h*S pixels.
    _bufImage=(BufferedImage)EtChem4.canvas.createImage(_w*S,_h*S);
    setCanvasSize(_w,_h);
    createBufImage(elemMode);
  }

  public void setCanvasSize(int w,int h){
    logger.debug("setCanvasSize: "+w+","+h);
    EtChem4.canvas.setPrefSize(w, h);
  }

  //Konstruktor
  public Etykieta(int w,int h){
    logger.debug("kreator: "+w+","+h);

    // Paints a white page with a black border; there are no elements yet, and the canvas size is
    // not changed here.
    _bufImage=(BufferedImage)EtChem4.canvas.createImage(w*S,h*S);
    _w=w;
    _h=h;
    Graphics2D gc=_bufImage.createGraphics();
    gc.setColor(Color.white);
    gc.fillRect(0, 0, _w*S, _h*S);
    gc.setColor(Color.black);
    gc.drawRect(0, 0, _w*S-1, _h*S-1);
 }

  //Edycuja textu elementu etykiety
  public void setElementText(String text){
    if(currentElement!=null){
      currentElement.setText(text);
    }
  }



  //Wybranie elementu etykiety
  public void setCurrent(int c){
    // A valid index selects that element and repaints in MARKED mode. For a blocked element
    // (b_block) the text, pictogram and font-size controls are disabled. Any other value,
    // including -1, clears the selection, repaints in NONE mode and empties and disables those
    // controls.
    if(c>-1 && c<elemVector.size()){
      i_current=c;
      currentElement=elemVector.get(i_current);
      createBufImage(MARKED);
      if (!currentElement.b_block){
        EtChem4.window.getWlasnosciEtykiety().enableElementText(true);
        EtChem4.window.getWlasnosciEtykiety().setPiktogramyEnabled(true);
        EtChem4.window.getWlasnosciEtykiety().setFontSizeEnabled(true);
      } else {
        EtChem4.window.getWlasnosciEtykiety().enableElementText(false);
        EtChem4.window.getWlasnosciEtykiety().setPiktogramyEnabled(false);
        EtChem4.window.getWlasnosciEtykiety().setFontSizeEnabled(false);
      }
      EtChem4.window.getWlasnosciEtykiety().setElementText(currentElement.elemText);
      EtChem4.window.getWlasnosciEtykiety().setFontSize(currentElement.getFontSize());
    } else{
      i_current=-1;
      currentElement=null;
      createBufImage(NONE);
      EtChem4.window.getWlasnosciEtykiety().setElementText("");
      EtChem4.window.getWlasnosciEtykiety().setFontSize(0);
      EtChem4.window.getWlasnosciEtykiety().enableElementText(false);
      EtChem4.window.getWlasnosciEtykiety().setPiktogramyEnabled(false);
      EtChem4.window.getWlasnosciEtykiety().setFontSizeEnabled(false);
    }
  }

  //Utowrzenie buforu
  public void createBufImage(int newMode){
    // In MARKED or MOVED mode the current element is left out of the buffer, and paint then draws
    // its mark over the image. In NONE or ADDING mode every element is drawn.
    elemMode=newMode;
    Graphics2D gc=_bufImage.createGraphics();
    gc.setColor(Color.white);
    gc.fillRect(0, 0, _w*S, _h*S);
    gc.drawRect(0, 0, _w*S-1, _h*S-1);
    gc.setColor(Color.black);
    for (ElementEtykiety elem : elemVector){
      if(elemMode==NONE || elemMode==ADDING || elem!=currentElement){
        elem.paint(gc);
      }
    }
    // The border is drawn again after the elements so that none of them can cover it.
    gc.drawRect(0, 0, _w*S-1, _h*S-1);
    gc.dispose();
  }

  public void print(Graphics2D g2) {
    g2.setRenderingHint(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY); //Rysuj z jakością
    g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);

    g2.setColor(Color.white);
    g2.fillRect(0, 0, _w, _h);
    g2.setColor(Color.black);
    //Najpierw rysuj wszystkie elementy
    for (ElementEtykiety elem: elemVector) {
      printComponentWithAdjustedFontSize(g2, elem);
    }

    //Potem ponownie rysuj cechy, aby były na wierzchu

    for (ElementEtykiety elem: elemVector) {
      // Elements with i_srcField 8 are drawn a second time so that they lie over anything drawn
      // earlier in the first pass.
      if (elem.i_srcField==8) {
        printComponentWithAdjustedFontSize(g2, elem);
      }
    }

    // A frame is printed only when the print parameters ask for one and there are at least two
    // elements.
    if (PrintParams.getInstance().ramka && elemVector.size() > 1) {
      g2.drawRect(0, 0, _w, _h);
    }
  }
  private void printComponentWithAdjustedFontSize(Graphics2D g2, ElementEtykiety elem) {
    // The font size is divided by S for printing and then restored, so the stored size is
    // unchanged. With S at 1, for example, size 12 gives 12 % 1 == 0 and prints at 12/1 = 12.
    int fontSizeOrg = elem.getFontSize();
    int fontSize = fontSizeOrg;
    if (fontSize % S==0) {
      fontSize = fontSize / S;
    } else {
      fontSize = (fontSize -1) / S;
    }
    elem.setFontSize(fontSize);
    elem.paintComponent(g2);
    elem.setFontSize(fontSizeOrg);
  }
  public void paint(Graphics2D g2) {
    if (_bufImage!=null){
          g2.setRenderingHint(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY); //Rysuj z jakością
    g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
    logger.debug("_bufImage: "+_bufImage.getWidth()+","+_bufImage.getHeight());
    logger.debug("this: "+getWidth()+","+getHeight());
      // Zoom 20 draws the buffer at double size, 15 at one and a half and 10 at natural size; a
      // 250x250 label shows as 500x500 or 375x375. At any other zoom no buffer is drawn.
      if(EtChem4.canvas.skala==20){
    g2.drawImage(_bufImage, 0, 0,_bufImage.getWidth()*2/S, _bufImage.getHeight()*2/S,null);
      } if(EtChem4.canvas.skala==15){
          g2.drawImage(_bufImage, 0, 0,(int)(_bufImage.getWidth()*1.5/S), (int)(_bufImage.getHeight()*1.5/S),null);
      } if(EtChem4.canvas.skala==10){
        g2.drawImage(_bufImage, 0, 0,_bufImage.getWidth()/S, _bufImage.getHeight()/S,null);
      }
    }
    if(currentElement!=null)
      currentElement.paintMark(g2);
  }

  public int getWidth(){
    return _w;
  }
  public int getHeight(){
    return _h;
  }

  /**
   * Returns the new element's index, the last position in elemVector, so it can be passed straight
   * to setCurrent.
   */
  public int addElement(int x,int y,int w, int h){
    ElementEtykiety el=new ElementEtykiety();
    el.setPosition(x,y);
    el.setSize(w,h);
    elemVector.add(el);
    return elemVector.size()-1;
  }


  public void mousePressed(int x,int y){
    logger.debug("Mouse x:"+x+" y:"+y);
    // The new 30x30 element is added at the click and selected. Selecting switches to MARKED mode,
    // so each ADDING mode adds one element only.
    if(elemMode==ADDING){
      setCurrent(addElement(x,y,30,30));
      return;
    }
    boolean trafiony=false;

    // The selected element wins a hit test first, so a click on overlapping elements keeps the
    // current selection. Otherwise the first element in vector order that contains the point is
    // selected, and a click on empty space clears the selection.
    if(i_current>=0 && elemVector.get(i_current).inMe(x,y)){
      setMouse(x,y);
      trafiony=true;
    }

    for(int i=0;i<elemVector.size() && trafiony==false;++i) {
      if(elemVector.get(i).inMe(x,y)) {
        setCurrent(i);
        setMouse(x,y);
        trafiony=true;
        break;
      }
    }
    if(!trafiony)
      setCurrent(-1);
  }
  public void setMouse(int x,int y){
    if(currentElement!=null)
      currentElement.setMouse(x,y);
  }
  public void mouseMoved(int x,int y){
    // Only in MARKED mode does the cursor follow the element's getCursorKind over the selected
    // element; outside it the default cursor is used.
    if(elemMode!=MARKED)
      return;
    if(currentElement.inMe(x,y)){
      EtChem4.canvas.setCursor(new Cursor(currentElement.getCursorKind(x,y)));
    }
    else
      EtChem4.canvas.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
  }
  public void mouseDragged(int x,int y){
    if(currentElement!=null && elemMode==MARKED)
      currentElement.moved(x,y);
  }

  public void mouseReleased(int x,int y){
    EtChem4.canvas.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
  }

  public void  sElements(){
    Date start=new Date();
    logger.debug("Entering sElements "+start);
    // A label that was never stored is saved through the name dialog. A stored one has its old
    // card and element rows deleted by idc and is then saved again under its current name without
    // the dialog. It gets a new idc from freeID. If the delete fails, the error is logged and the
    // save still runs.
    if(idc_id==-1){
      saveElements(LabelsOpenDialog.LABEL_MODE,true);
    } else {
    //Usuń dotychczasowe zapisy
    try {
      Statement stmt = Tool.mkStmt();
      String query="delete from etCardsElements WHERE idc="+idc_id;
      stmt.executeUpdate(query);
      query="delete from etCards WHERE idc="+idc_id;
      stmt.executeUpdate(query);
      stmt.close();
    } catch(SQLException sqle){
      logger.error("Error: "+sqle.toString());
    }
    saveElements(LabelsOpenDialog.LABEL_MODE,false);
    }
    Date end=new Date();
    long interval=end.getTime()-start.getTime();
    logger.debug("Leaving sElements "+end+" interval="+interval);
  }
  /**
   * saveElements() and saveElements(String) both end in saveElements(LABEL_MODE, true).
   */
  public void saveElements(){
    saveElements("");
  }

  public int freeID(String table,String col,Statement stmtID) throws SQLException{
    // The new id is the column maximum plus one, e.g. 42 when the maximum is 41. For an empty
    // table max is NULL, wasNull is true and the result is 1.
    String query="select max("+col+")+1 from "+table;
    logger.debug(query);
    ResultSet rsID=stmtID.executeQuery(query);
    if(rsID.next()){
      logger.debug("Nowy id "+rsID.getInt(1));
      int x=rsID.getInt(1);
      if(rsID.wasNull())
          x=1;
      return x;
    }
    return 1;
  }

  public void saveElements(String ss){
    saveElements(LabelsOpenDialog.LABEL_MODE);
  }

  public void savePattern(){
    saveElements(LabelsOpenDialog.PATTERN_MODE);
  }
  public void saveElements(int mode){
    saveElements(mode,true);
  }

  public void saveElements(int mode,boolean getName){
    EtChem4.infoBox.setVisible(true);
    EtChem4.infoBox.setCursor(new Cursor(Cursor.WAIT_CURSOR));
    EtChem4.window.setCursor(new Cursor(Cursor.WAIT_CURSOR));
  try{
      Statement stmt = Tool.mkStmt();
      Statement stmtID=Tool.mkStmt();
      String name=s_labelName;
      // A name starting with "Szablon" is offered as potentialName instead of being kept.
      if(s_labelName.startsWith("Szablon"))   //Jeśli Etykieta nazywa się w standardowy sposób to potencjalna nowa nazwa to "Etykieta"
        name=potentialName;
      LabelsSaveDialog lsd=new LabelsSaveDialog(name);
      if(getName){
        lsd.setVisible(true);
        // A null s_name from the dialog means the save was cancelled: the statements are closed,
        // the cursors are restored and nothing is written. An empty string keeps the offered name.
        if(lsd.s_name==null){
          stmt.close();
          stmtID.close();
          EtChem4.window.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
          EtChem4.infoBox.setVisible(false);
          return;
        }
        if(!lsd.s_name.equals(""))
          name=lsd.s_name;
        s_labelName=name;
      } else {
        lsd.s_name=name;
      }
      if(name.length()>50)  //Obetnij nazwę do 50 znaków
        name=name.substring(0,50);

      String query;
      String tt;

      String table="etCards";
      if(mode==LabelsOpenDialog.PATTERN_MODE)
        table="patCards";
      int newID=freeID(table,"idc",stmtID);
      // idc_id is set before the empty-name check, so it changes even when no rows are written.
      idc_id=newID;
      // Rows are written only when the name is non-empty.
      if(!name.equals("")){
      query="INSERT INTO "+table+"(idc, name, width, height) "
      +"values( "+newID+", ?,"
      +getWidth()+", "+getHeight()+")";
      logger.debug(query);
      PreparedStatement pstmt=stmt.getConnection().prepareStatement(query);
      pstmt.setString(1,name);
      pstmt.executeUpdate();
      pstmt.close();
      stmt.clearBatch();
      query="INSERT INTO "+table+"Elements(ide, idc, x, y, width, "
          +"height, text, typksztaltu, kolorksztaltu, srcfield, kolortla, "
          +"kolortekstu, fontname, fontsize, fontstyle, image, block, center)"
          +" VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      PreparedStatement pstmtElem=stmt.getConnection().prepareStatement(query);
      for (ElementEtykiety lElem : elemVector)
      {

        int ID=freeID(table+"Elements","ide",stmtID);
        logger.debug(""+ID);
        // The element text is encoded with Tool.encodePL and then cut to at most 1024 characters
        // before it is bound.
        tt=Tool.encodePL(lElem.elemText);
        if(tt.length()>1024)
          tt=tt.substring(0,1024);
        pstmtElem.setInt(1,ID);
        pstmtElem.setInt(2,newID);
        // Geometry is divided by S, so stored values are in unscaled label units; boolean flags
        // are stored as 1 or 0.
        pstmtElem.setObject(3,lElem.getX()/S);
        pstmtElem.setObject(4,lElem.getY()/S);
        pstmtElem.setObject(5,lElem.getWidth()/S);
        pstmtElem.setObject(6,lElem.getHeight()/S);
        pstmtElem.setString(7,tt);
        pstmtElem.setObject(8,lElem.TypKsztaltu);
        pstmtElem.setObject(9,lElem.KolorKsztaltu);
        pstmtElem.setObject(10,lElem.i_srcField);
        pstmtElem.setObject(11,lElem.bgColor);
        pstmtElem.setObject(12,lElem.textColor);
        pstmtElem.setString(13,String.valueOf(lElem.s_fontName));
        pstmtElem.setObject(14,lElem.getFontSize());
        pstmtElem.setObject(15,lElem.i_fontStyle);
        pstmtElem.setString(16,String.valueOf(lElem.s_image));
        pstmtElem.setInt(17,lElem.b_block?1:0);
        pstmtElem.setInt(18,lElem.b_centerText?1:0);
        logger.warn(query);
        // inserted at once, so that freeID sees it for the next element
        pstmtElem.executeUpdate();
      }
      pstmtElem.close();
      }
      stmt.close();
      stmtID.close();

   }
   catch (SQLException e) {
     // On any SQL error the save stops, the error is logged and a message box is shown. The cursor
     // and info box are restored after the catch on both paths.
     logger.error(e.toString());
     Tool.msgBox("Błąd przy zapisie etykiety");
   }
   EtChem4.window.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
   EtChem4.infoBox.setVisible(false);
  }
  public String toString(){
    // Joins the label name with i_count, written with Tool.numPlur's Polish plural forms, in
    // brackets.
    return s_labelName+"["+Tool.numPlur(i_count,"kopia","kopie","kopii")+"]";
  }
}
