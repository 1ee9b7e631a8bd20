/*
 * A Swing text field that reports its edits to a TextDynamicListener: as the raw text for
 * TEXTTYPE, or as a parsed int for NUMBERTYPE. Its document strips non-digit characters for every
 * type except TEXTTYPE. Changes made through setText or setMainText are not reported, because the
 * b_listen flag is off while they run.
 */
package pl.com.brarazo.etchem4;

import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.PlainDocument;

import org.apache.log4j.Logger;

class JTextDynamicField extends JTextField implements DocumentListener{
  static Logger logger = Logger.getLogger(JTextDynamicField.class);

	private static final long serialVersionUID = 1L;
	public static final int TEXTTYPE=20;
  public static final int NUMBERTYPE=21;

  private TextDynamicListener tdl_listener=null;

  private int i_type; //Typ pola
  public int i_id=0;  //Zwracane id
  /**
   * Starts false, so edits are only reported after setText or setMainText has run once.
   */
  private boolean b_listen=false;

  JTextDynamicField(int i_t){
    i_type=i_t;
    getDocument().addDocumentListener(this);
  }
  JTextDynamicField(int type,int id){
     i_type=type;
     i_id=id;
     getDocument().addDocumentListener(this);
   }
  protected Document createDefaultModel() {
        return new NumericDocument(this);
    }


   static class NumericDocument extends PlainDocument{

	private static final long serialVersionUID = 1L;
	private JTextDynamicField jtdf=null;
    NumericDocument(JTextDynamicField df){
      jtdf=df;
    }
    public void insertString(int offs, String str, AttributeSet a) throws BadLocationException {
       if (str == null) {
            return;
        }
        if(jtdf.i_type!=JTextDynamicField.TEXTTYPE)
         str=str.replaceAll("[^0-9]","");
         super.insertString(offs, str, a);
     }
   }


   public void setMainText(String s_text){
     b_listen=false;
     if(s_text!=null){
       setText(s_text);
       b_listen=true;
     } else {
       setText("");
     }
     // Asks for an immediate repaint of the whole field area.
     repaint(0,0,0,getWidth(),getHeight());
   }

  ////////////////////////DocumentListener
  public void changedUpdate(DocumentEvent e) {
  }
  public void insertUpdate(DocumentEvent e) {
    if(b_listen==true){
      String tekst=getText(e);
      textUpdate(tekst);
    }
  }
  public void removeUpdate(DocumentEvent e) {
    if(b_listen==true){
      String tekst=getText(e);
      textUpdate(tekst);
    }
  }
  private String getText(DocumentEvent e){
    String s_text="Brak";
    try{
      // If the text cannot be read, a fixed placeholder string is passed on instead.
      s_text=e.getDocument().getText(0,e.getDocument().getLength());
    } catch(BadLocationException e1){}
    return s_text;
  }

  private void textUpdate(String s_text){
    if (i_type==JTextDynamicField.TEXTTYPE){
      if(tdl_listener!=null)
        tdl_listener.textChanged(s_text,this);
    }
    if(i_type==JTextDynamicField.NUMBERTYPE){
      int number=0;
      try {
         // An empty field, or digits beyond the int range, parse to 0; deleting every digit
         // therefore reports 0.
         number=Integer.valueOf(s_text);
       } catch(NumberFormatException nfe){
         number=0;
       }
      if(tdl_listener!=null)
        tdl_listener.numberChanged(number,this);
    }
  }

  public void setTextDynamicListener(TextDynamicListener tdl){
    tdl_listener=tdl;
  }

  public void setText(String s){
    // b_listen is set back to true after every call, including the empty-string call made by
    // setMainText(null), so later user edits are reported.
    b_listen=false;
    super.setText(s);
    b_listen=true;
  }
}
