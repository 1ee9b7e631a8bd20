/*
 * Keeps the open labels in a vector with one selected index, forwards text edits, mouse events and
 * painting to the selected label, and prints all open labels. Loading reads one card row and its
 * element rows from the pattern or the saved-label tables, scaling each element to the size asked
 * for in the dialog. Printing runs as a fixed order of calls. preparePrint sets the gaps,
 * sortLabels builds v_cardsMulti, and the PrinterJob then calls print once per page. print uses
 * getPage to lay the cards out in rows. Export and import copy etCards and etCardsElements through
 * a temporary Derby database in temp_backup, which is packed into or unpacked from an .etb file.
 * Import skips cards it finds identical to ones already stored.
 */
package pl.com.brarazo.etchem4;

import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;
import java.io.File;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Vector;

import javax.print.PrintService;
import javax.print.attribute.HashPrintRequestAttributeSet;
import javax.print.attribute.PrintRequestAttributeSet;
import javax.print.attribute.standard.Copies;
import javax.print.attribute.standard.JobName;
import javax.print.attribute.standard.MediaPrintableArea;
import javax.print.attribute.standard.PrintQuality;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.RepaintManager;
import javax.swing.filechooser.FileFilter;

import org.apache.log4j.Logger;

/**
 * Implements Printable so that a PrinterJob can ask for each page by index. The current,
 * currentLabel and v_cardsMulti fields are shared state used by the editing, printing and
 * import/export paths.
 */
public class ListaEtykiet  implements Printable{
	
	static Logger logger = 
	        Logger.getLogger(ListaEtykiet.class);

	/**
	 * Every open label, in the order it was opened. The current field holds an index into this
	 * vector.
	 */
	private Vector<Etykieta> v_etykiety = new Vector <Etykieta>();
	
	public Vector<Etykieta> getEtykiety() {
		return v_etykiety;
	}

	/**
	 * Holds -1 when no label is selected. setCurrentLabel updates it together with currentLabel.
	 * setCurrent changes only the index and leaves currentLabel as it was.
	 */
	int current = -1;
	
	public int getCurrent() {
		return current;
	}

	public void setCurrent(int current) {
		this.current = current;
	}

	/**
	 * The label that receives edits, mouse events and painting. Only setCurrentLabel assigns it,
	 * so it can differ from getCurrentLabel after setCurrent has been called directly.
	 */
	Etykieta currentLabel = null;
	/**
	 * Holds one entry per printed copy, rebuilt by sortLabels and read by getPage. getPage
	 * overwrites the x and y of these shared entries on every call.
	 */
	private Vector<LabelCardLayout> v_cardsMulti= 
		new Vector<LabelCardLayout>();
	
	public static final int EDITMODE = 1;
	public static final int PRINTMODE = 2;
	
	public int i_mode = PRINTMODE;
	
	/**
	 * Set true during the job in preparePrint and during the drawing in print. Both methods reset
	 * it afterwards.
	 */
	static boolean printingFlag = false;	
	
	static double ImageableX = 14;
	static double ImageableY = 14;
	static double ImageableW = 560;
	static double ImageableH = 803; 
	
	/**
	 * After a successful pj.print call, holds the name of the printer that was used.
	 */
	static String serviceName = "";

	// podwaja apostrofy, aby tekst mozna bylo wstawic do literalu SQL
	private static String sqlText(String s)
	{
		// Turns O'Neil into O''Neil so that the text can sit between single quotes in the SQL
		// built below. A null argument is returned as null.
		return s == null ? null : s.replace("'", "''");
	}

	public void createLabel(int w,int h)
	{
		// The new label is appended and selected straight away.
		setCurrentLabel(addLabel(new Etykieta(w,h)));
	}
	
	public void selectSource()
	{
		// Only opens the source selection on a fresh LabelSource. setSource is what attaches a
		// source to a label.
		LabelSource ls_temp = new LabelSource();
		ls_temp.selectSource();
	}
	
	public void setElementTekst(String text)
	{
		logger.debug("Nowy tekst :"+text);
		// This also dereferences currentLabel.currentElement, so an element is expected to be
		// selected whenever a label is. The element is flagged as resized before the shared canvas
		// repaints.
		if (currentLabel != null)
		{			
			currentLabel.setElementText(text);
			currentLabel.currentElement.setSizeChanged(true);
			EtChem4.canvas.repaint();
		}
	}
	
	public String newLabel()
	{
		// Creates a 300×300 label and selects it. The returned string is the same constant every
		// time.
		Etykieta newEt = new Etykieta(300,300);

		setCurrentLabel(addLabel(newEt));
		
		return "xxxx";
	}
	
	/**
	 * The mode chooses the tables: PATTERN_MODE reads patCards, and LABEL_MODE reads etCards and
	 * keeps the card id. Statement and result-set cleanup happens only on the normal path.
	 */
	public void openLabel(int mode) {
		
		try {

			Statement stmt = Tool.mkStmt();
			Statement stmtE = Tool.mkStmt();
				
			LabelsOpenDialog openDialog = new LabelsOpenDialog(mode,
					EtChem4.window);

			if (mode == LabelsOpenDialog.PATTERN_MODE)
				openDialog.setTitle("Wybór szablonu etykiety");

			if (mode == LabelsOpenDialog.LABEL_MODE)
				openDialog.setTitle("Ładowanie etykiet z bazy");

			openDialog.setVisible(true);

			// The dialog's idc is read as soon as setVisible returns. A value of -1 means no card
			// was chosen, and the method returns without changing anything.
			if (openDialog.idc == -1) {
				stmt.close();
				stmtE.close();
				return;
			}

			if (currentLabel != null) {

				// Clears the element selection in the label that loses focus.
				currentLabel.setCurrent(-1);
			}

			Etykieta newEt = new Etykieta(300, 300);

			String table = "patCards";

			if (mode == LabelsOpenDialog.LABEL_MODE) {
				table = "etCards";
				newEt.idc_id = openDialog.idc;
			}

			// If no row matches, the label is still added further down, at 300×300 and with no
			// elements.
			ResultSet rs = stmt
					.executeQuery("select idc, name, "
							+ "width, height from " + table
							+ " where idc=" + openDialog.idc);

			if (rs.next()) {
				int i_x = 0;
				int i_y = 0;
				int i_w = 0;
				int i_h = 0;

				int i_wS = rs.getInt("width");
				int i_hS = rs.getInt("height");

				int i_wU = 0;
				int i_hU = 0;

				// A requested size is multiplied by 28 and then divided by 10 in integer
				// arithmetic, for example 105 × 28 / 10 = 294. If no size is requested, the stored
				// size is used. Either value is then capped at 588 wide and 784 high.
				if (openDialog.w > 0)
					i_wU = openDialog.w * 28 / 10;
				else
					i_wU = i_wS;

				if (openDialog.h > 0)
					i_hU = openDialog.h * 28 / 10;
				else
					i_hU = i_hS;

				if (i_wU > 588)
					i_wU = 588;

				if (i_hU > 784)
					i_hU = 784;

				newEt.setSize(i_wU, i_hU);

				newEt.s_labelName = rs.getString("name");
				if (mode == LabelsOpenDialog.LABEL_MODE)
					newEt.potentialName = rs.getString("name");

				// The element table's name is the card table's name with Elements appended, so
				// patCardsElements or etCardsElements.
				ResultSet rsE = stmtE.executeQuery(
						"select ide, idc, x, y, width, " +
								"height, text, typksztaltu, kolorksztaltu" +
								", srcfield" +
								", kolortla, kolortekstu, " +
								"fontname, fontsize, fontstyle, image, " +
								"block, center from " + table
								+ "Elements " + "where idc = "
								+ rs.getString("idc"));

				while (rsE.next()) {

					ElementEtykiety elem = new ElementEtykiety();
					newEt.elemVector.add(elem);

					// Each coordinate is scaled by requested size / stored size, multiplying
					// before the integer division. With a stored width of 300 and a requested
					// width of 294, x = 150 becomes 150 × 294 / 300 = 147.
					i_x = rsE.getInt("x") * i_wU / i_wS;
					i_y = rsE.getInt("y") * i_hU / i_hS;
					i_w = rsE.getInt("width") * i_wU / i_wS;
					i_h = rsE.getInt("height") * i_hU / i_hS;

					elem.reshape(i_x, i_y, i_w, i_h);
					elem.elemText = Tool.decodePL(rsE
							.getString("text"));

					elem.TypKsztaltu = rsE.getInt("typksztaltu");
					elem.KolorKsztaltu = rsE
							.getInt("kolorksztaltu");

					elem.i_srcField = rsE.getInt("srcfield");

					logger.debug(elem.elemText + " scc:"
							+ elem.i_srcField);

					// 8 : producent (afiliacja)
					// 9 : podjednostka

					if (elem.i_srcField == 8)
						elem.elemText = EtChem4.afiliacja.afiliacja;

					// The subunit text replaces field 9 in both tables. In patterns it also
					// replaces any element whose stored text is literally "Podjednostka".
					if (elem.i_srcField == 9
							|| (elem.elemText.equals("Podjednostka") && table
									.equals("patCards")))
						elem.elemText = LabelsPodjednostka.s_podjednostka;

					elem.bgColor = rsE.getInt("kolortla");
					elem.textColor = rsE.getInt("kolortekstu");

					elem.s_fontName = rsE.getString("fontname");
					elem.setFontSize(rsE.getInt("fontsize"));
					elem.i_fontStyle = rsE.getInt("fontstyle");

					elem.s_image = rsE.getString("image");
					// Only the value 1 counts as true for block and center.
					elem.b_block = rsE.getInt("block") == 1;
					elem.b_centerText = rsE.getInt("center") == 1;

					// Elements loaded from a pattern are flagged as resized, while those of a
					// saved label keep their stored geometry unflagged.
					elem.setSizeChanged(mode == LabelsOpenDialog.PATTERN_MODE);

				}
			}

			stmt.close();
			stmtE.close();
			// The new label opens with no element selected and becomes the current label.
			newEt.setCurrent(-1);

			setCurrentLabel(addLabel(newEt));
			
			logger.debug("newEt "+newEt.i_count);						
			
		} catch (SQLException e) {
			logger.error("Error: " + e.toString());
		}

	}	
	
	/**
	 * Returns the label name, or null when the waste dialog is closed without a choice.
	 */
	public String openLabelOdpady() {
		int i_x = 0;
		int i_y = 0;
		int i_w = 0;
		int i_h = 0;

		LabelsOpenOdpady odpady = new LabelsOpenOdpady(EtChem4.window);
		odpady.setVisible(true);

		String s_name = null;

		logger.debug(odpady.s_name);

		if (odpady.s_name != null) {
			

			Etykieta newEt = new Etykieta(390, 280);

			s_name = "Odpady ";
			// The name drops the first character and the last four characters of the chosen name.
			// For example, Abcde.png gives "Odpady bcde".
			s_name += odpady.s_name.substring(1,
					odpady.s_name.length() - 4);
			newEt.s_labelName = s_name;

			// A fixed 390×280 label holds one 370×270 block element at the origin. That element
			// shows only the chosen image, centred.
			ElementEtykiety leb_new = new ElementEtykiety();
			newEt.elemVector.add(leb_new);

			i_x = 0;
			i_y = 0;
			i_w = 370;
			i_h = 270;

			leb_new.reshape(i_x, i_y, i_w, i_h);
			leb_new.elemText = "";
			leb_new.TypKsztaltu = 0;
			leb_new.KolorKsztaltu = 0;

			leb_new.i_srcField = 0;

			leb_new.bgColor = 0;
			leb_new.textColor = 0;

			leb_new.s_fontName = "";
			leb_new.setFontSize(1);
			leb_new.i_fontStyle = 0;

			// The image reference keeps the first character and drops only the last four.
			leb_new.s_image = "Limg:"+ odpady.s_name.substring(0,
				odpady.s_name.length() - 4);
			leb_new.b_block = true;
			leb_new.b_centerText = true;

			newEt.setCurrent(-1);

			setCurrentLabel(addLabel(newEt));
		}

		return s_name;
	}

	/**
	 * A null label is not stored. In that case the result is the index of the last existing label,
	 * or -1 when the vector is empty.
	 */
	public int addLabel(Etykieta et)
	{
		if (et != null)
			v_etykiety.add(et);
		
		return v_etykiety.size()-1;
	}
	
	public void setCurrentLabel(int i)
	{
		// An index outside 0..size-1, -1 included, clears the selection and disables the
		// element-text and pictogram controls. The copy-count control is enabled in both branches.
		if (v_etykiety.size() > i && i>=0)
		{
			current=i;
			currentLabel = v_etykiety.get(current);
			
			EtChem4.window.enableLiczbaKopii(true);
			EtChem4.window.setLabelCount(currentLabel.i_count);			
			
			if (currentLabel.currentElement != null)
				EtChem4.window.getWlasnosciEtykiety().setElementText(currentLabel.currentElement.elemText);
			else
				EtChem4.window.getWlasnosciEtykiety().setElementText("");
			
			// Sizes the canvas to the newly selected label.
			currentLabel.setCanvasSize(currentLabel.getWidth(), currentLabel.getHeight());
		}
		else
		{
			current=-1;
			currentLabel=null;
			
			EtChem4.window.setLabelCount(0);
			EtChem4.window.enableLiczbaKopii(true);			
			EtChem4.window.getWlasnosciEtykiety().setElementText(" ");
			EtChem4.window.getWlasnosciEtykiety().enableElementText(false);
			EtChem4.window.getWlasnosciEtykiety().setPiktogramyEnabled(false);
			
		}
		
		
	}
	
	public void setLabelCount(int i)
	{
		if (currentLabel != null)
			currentLabel.setLabelCount(i);
	}
		
	/**
	 * After the current label is removed, the last remaining label becomes current, or the
	 * selection is cleared if none is left.
	 */
	public void closeLabel()
	{
		if (current>-1)
		{
			v_etykiety.remove(current);
			setCurrentLabel(v_etykiety.size()-1);
		}
	}
	
	
	public void setLabelMode(int newMode)
	{
		if (currentLabel != null)
		{
			currentLabel.createBufImage(newMode);
		}
		
	}
	
	public Etykieta getCurrentLabel()
	{
		
		// Reads through current rather than currentLabel, so it reflects setCurrent calls that
		// setCurrentLabel did not make.
		if (current>-1)
			return v_etykiety.get(current);
		else
			return null;
	}
	
	
	/**
	 * These four handlers pass canvas coordinates to the current label and do nothing when no
	 * label is selected.
	 */
	public void mouseDragged(int x,int y)
	{
		if (currentLabel != null)
			currentLabel.mouseDragged(x, y);

	}
	public void mousePressed(int x,int y)
	{
		if (currentLabel != null)
			currentLabel.mousePressed(x, y);

	}
	public void mouseReleased(int x,int y)
	{
		if (currentLabel != null)
			currentLabel.mouseReleased(x, y);

	}
	public void mouseMoved(int x,int y)
	{
		if (currentLabel != null)
			currentLabel.mouseMoved(x, y);
	}
	
	public void paint(Graphics2D g2)
	{
		if (currentLabel != null)
			currentLabel.paint(g2);
	}
	

	/**
	 * Returns the cards of page pageIndex, or null when v_cardsMulti is empty or the cards run out
	 * on an earlier page. To get there it fills pages 0..pageIndex in turn from the first card.
	 * Each row starts at x = difX, the first row at y = difY, and rows are difY apart. For
	 * example, with h = 800, difY = 10 and cards 300 high, rows start at y = 10 and y = 320. A
	 * third row would end at 940, so it starts the next page.
	 */
	public Vector<LabelCardLayout> getPage(double w, double h,
			int pageIndex)
	{
		int page = 0;
		int hSum = 0;
		int wSum = 0;

		int index = 0;

		Vector<LabelCardLayout> v_ret = 
			new Vector<LabelCardLayout>();

		if (v_cardsMulti.size() == 0)
			return null;

		// Pages before pageIndex are laid out only to move index forward. v_ret is cleared at the
		// start of each page.
		while (page <= pageIndex)
		{
			v_ret.clear();

			hSum = LabelsPodjednostka.difY;
			while (hSum < h)
			{
				LabelCardLayout lcl = v_cardsMulti.get(index);

				lcl.y = hSum;
				lcl.x = LabelsPodjednostka.difX;

				int oldhSum = hSum;
				hSum += lcl.lc._h + LabelsPodjednostka.difY;

				// A card that would pass the bottom edge is not added and index stays on it, so it
				// opens the next page. A card taller than the page is placed alone at its top.
				if (hSum > h && !v_ret.isEmpty())
				{
					break;
				}
				else
				{
					v_ret.add(lcl);

					index++;

					// Running out of cards on the asked-for page returns that partly filled page.
					// Running out on an earlier page means the page does not exist.
					if (index == v_cardsMulti.size())
					{
						if (page != pageIndex)
							return null;

						return v_ret;
					}

					// The next card starts after the first card's width plus a gap on each side.
					// With difX = 10 and a 250-wide card, the next x is 270, and a 560-wide page
					// then fits two such cards per row.
					wSum = lcl.lc._w + 2 * LabelsPodjednostka.difX;
					lcl = v_cardsMulti.get(index);

					// The strict < test means a card that ends exactly on the right edge moves
					// down to the next row, as does a card that would pass the bottom edge. The row
					// is as high as its tallest card.
					while (lcl.lc._w + wSum < w
							&& oldhSum + lcl.lc._h + LabelsPodjednostka.difY <= h)
					{
						lcl.x = wSum;
						lcl.y = oldhSum;
						hSum = Math.max(hSum, oldhSum + lcl.lc._h + LabelsPodjednostka.difY);

						wSum += lcl.lc._w + LabelsPodjednostka.difX;

						v_ret.add(lcl);

						index++;

						if (index == v_cardsMulti.size())
						{
							if (page != pageIndex)
							{
								return null;
							}

							return v_ret;
						}

						lcl = v_cardsMulti.get(index);
					}

				}
			}

			// When a full page is reached and it is pageIndex, the outer loop ends and v_ret is
			// returned.
			page++;
		}

		return v_ret;

	}
	/**
	 * PrinterJob may call print more than once for the same page index. getPage recomputes the
	 * layout from the start each time, so repeated calls give the same placement.
	 */
	public int print(Graphics g, PageFormat pf, int pageIndex)
    {

		Vector<LabelCardLayout> v_page = 
			getPage(pf.getImageableWidth(), pf.getImageableHeight(), pageIndex);

		logger.debug("X,Y :" + pf.getImageableX() + ", "
				+ pf.getImageableY());
		logger.debug("W: " + pf.getImageableWidth() + " H: "
				+ pf.getImageableHeight());

		if (v_page == null) { return NO_SUCH_PAGE; }

		Graphics2D g2d = (Graphics2D) g;
		// Card coordinates from getPage are relative to the imageable area, so the origin moves
		// there first.
		g2d.translate(pf.getImageableX(), pf.getImageableY());

		// Draws the outline of the imageable area in red on every printed page.
		g2d.setColor(Color.RED);
		g2d.drawRect(0, 0, (int) pf.getImageableWidth(), (int) (pf
				.getImageableHeight()));

		printingFlag = true;

		for (int i = 0; i < v_page.size(); i++)
		{

			LabelCardLayout lcl = v_page.get(i);
			
			if (lcl.lc.elemVector.size() == 1)
			{				
									
				// A label with exactly one element is drawn at twice the scale into a white image
				// twice its width and height. drawImage then fits the whole image into the label's
				// _w × _h box.
				BufferedImage img = new BufferedImage(
						lcl.lc._w*2, lcl.lc._h*2,
						BufferedImage.TYPE_INT_RGB);
				Graphics2D gg = (Graphics2D) img.getGraphics();

				gg.setColor(Color.WHITE);
				gg.fillRect(0, 0, lcl.lc._w*2, lcl.lc._h*2);

				// Each card's offset is undone after it is drawn, so the next card and the
				// watermark start again from the imageable origin.
				g2d.translate(lcl.x,lcl.y);
				gg.scale(2, 2);
				lcl.lc.print(gg);
				g2d.drawImage(img, 0, 0, lcl.lc._w, lcl.lc._h, null);
				g2d.translate(-lcl.x,-lcl.y);

			}
			else
			{
				// Labels with more or fewer than one element draw straight onto the page graphics
				// at their offset.
				g2d.translate(lcl.x,lcl.y);
				lcl.lc.print(g2d);
				g2d.translate(-lcl.x,-lcl.y);			
			}

		}

		
		// Adds a watermark only when the owner string matches exactly.
		if (EtChem4.afiliacja.owner.equals("Kopia niezarejestrowana"))
        {

            String message = "Wersja demo";
            int fontSize = 100; // Will be decremented
            Font font; // Instantiated in loop
            FontMetrics metrics; // Instantiated in loop
            int messageWidth = 0; // computed in loop
            int y = 0;

            do {
                // The font is created before fontSize is decremented, so after the loop fontSize
                // is one below the size that fit. If 100 fits, the loop ends with fontSize at 99.
                // The loop also stops once fontSize reaches 0.
                font = new Font("Serif", Font.PLAIN, fontSize--);
                metrics = EtChem4.canvas.getFontMetrics(font);
                messageWidth = metrics.stringWidth(message);
            } while (messageWidth > pf.getImageableWidth()
                                    && fontSize > 0);

            // The translate accumulates, because origTransform is captured after it, so each line
            // sits 2 × fontSize below the previous one. Only the shear and scale are undone. y
            // grows by fontSize, so a page 800 high at fontSize 40 gets 20 lines.
            while (y<pf.getImageableHeight()) {
                y += fontSize;
                g2d.setPaint(Color.lightGray);
                g2d.translate(0, fontSize*2);

                AffineTransform origTransform = g2d.getTransform();
                g2d.shear(-0.95, 0);
                g2d.scale(6,10);
                g2d.drawString(message, 0, 0);
                g2d.setTransform(origTransform);
            }
        }

		printingFlag = false;

		return PAGE_EXISTS;

    }
	
	/**
	 * Sorts a copy, so v_etykiety and the current index keep their order. It is a selection sort
	 * by width descending, with ties going to the taller label. (200,100), (300,50), (200,150)
	 * becomes (300,50), (200,150), (200,100).
	 */
	public void sortLabels()
	{
		Vector<Etykieta> v_cardsBis = 
			(Vector<Etykieta>) v_etykiety.clone();

		int i_elements = v_etykiety.size();
		int index = 0;

		int w = 0;
		int h = 0;

		v_cardsMulti.clear();

		for (int i = 0; i < i_elements; i++)
		{

			index = i;

			w = 0;
			h = 0;
			// Width is compared first, and height is compared only between labels of equal width.
			for (int j = i; j < v_cardsBis.size(); j++)
			{
				Etykieta vcv = v_cardsBis.get(j);

				if (w < vcv._w)
				{
					w = vcv._w;
					h = vcv._h;

					index = j;
				}
				else if (w == vcv._w)
				{
					if (h < vcv._h)
					{
						h = vcv._h;
						index = j;
					}
				}
			}

			Etykieta vcv = v_cardsBis.get(i);
			v_cardsBis.setElementAt(v_cardsBis.get(index), i);
			v_cardsBis.setElementAt(vcv, index);
		}

		int licznikPowielen = 0;

		// powielanie etykiet zgodnie z liczba kopii
		for (int i = 0; i < v_cardsBis.size(); i++)
		{
			Etykieta lc = v_cardsBis.get(i);

			// A count of 0 or less gives no entries. The copies share the same Etykieta, and only
			// their LabelCardLayout positions differ.
			for (int j = 0; j < lc.i_count; j++)
			{
				LabelCardLayout lcl = new LabelCardLayout();
				lcl.lc = lc;
				v_cardsMulti.add(lcl);

				licznikPowielen++;
			}
		}

		logger.debug("v_cardsMulti gotowe, licznik powieleń = "
				+ licznikPowielen);

	}
	
	public void preparePrint()
	{
		// Shows the print settings dialog with every print service found. It then reads the shared
		// PrintParams.
		PrintService[] services = PrinterJob.lookupPrintServices();

		PrintPropDialog printProp = new PrintPropDialog(EtChem4.window,
				services, "Drukowanie");
		printProp.setVisible(true);

		PrintParams pp = PrintParams.getInstance();
		// The gaps are set before the ready check, so they change even when printing is cancelled.
		// For example, oh = 0.5 gives difX = 14.
		LabelsPodjednostka.difX = (int) (pp.oh * 28);
		LabelsPodjednostka.difY = (int) (pp.ov * 28);

		logger.debug("OH " + pp.oh + " Prop " + LabelsPodjednostka.difX);

		if (pp.ready == false) return;

		// printIndex is used directly as an index into the services array shown in the dialog.
		PrintService pservice = services[pp.printIndex];
		logger.debug("Wybrano " + pservice.getName());

		EtChem4.infoBox.setVisible(true);

		PrintRequestAttributeSet aset = new HashPrintRequestAttributeSet();
		aset.add(new Copies(1));
		aset.add(new JobName("Wydruk EtChem", null));
		aset.add(PrintQuality.HIGH);
		// The unit 1000 is MediaPrintableArea.MM. Margins are multiplied by 10, so ml = 1 and mp =
		// 1 give x = 10 and a width of 210 − 10 − 10 = 190.
		aset.add(new MediaPrintableArea((int) (pp.ml * 10),
				(int) (pp.mg * 10), (int) (210 - pp.ml * 10 - pp.mp * 10),
				(int) (295 - pp.mg * 10 - pp.md * 10), 1000));

		PrinterJob pj = PrinterJob.getPrinterJob();

		pj.setPrintable(this);

		// Must run before pj.print, because print reads v_cardsMulti through getPage.
		sortLabels();

		try
		{

			pj.setPrintService(pservice);
			printingFlag = true;
			logger.debug("start");
			// Blocks while the job calls print for pages 0, 1, 2 and so on, until one returns
			// NO_SUCH_PAGE.
			pj.print(aset);
			logger.debug("end");
			serviceName = pservice.getName();
		}
		catch (PrinterException pe)
		{
			// On failure serviceName keeps its earlier value and an error box is shown.
			System.err.println(pe);
			pe.printStackTrace();

			EtChem4.infoBox.setVisible(false);
			JOptionPane.showMessageDialog(EtChem4.window,
					"Błąd drukowania");
		}

		EtChem4.infoBox.setVisible(false);
		printingFlag = false;

	}			
	
	
	/**
	 * Attaching a null source only detaches the old one. Element texts and potentialName stay as
	 * they were.
	 */
	public void setSource(LabelSource ls_new)
	{
		if (currentLabel != null)
		{
		currentLabel.ls = ls_new;			
		
		if (currentLabel.ls != null)
		{
			for (ElementEtykiety lel : currentLabel.elemVector) 
			{
				// Source fields are numbered from 1 on the elements but read from index 0, so
				// srcField 3 reads getField(2). A value of 0 or less means the element is not
				// bound to a field.
				if (lel.i_srcField > 0)
				{
					lel.setSizeChanged(true);
					String field = 
						currentLabel.ls.getField(lel.i_srcField - 1);

					
					
					if (field != null)
					{
						// A field containing "img:" anywhere turns the element into an image and
						// clears its text. A null field leaves the element unchanged, although it
						// is still flagged as resized.
						int ind = field.indexOf("img:");
						
						if (ind >= 0)
						{
							lel.elemText = "";
							lel.s_image = field;
						}
						else
							lel.elemText = field;						
					}
				
				}
				
			}
		}
		
		// The label's proposed name comes from source field index 1, once a record is chosen.
		if (currentLabel.ls != null && currentLabel.ls.getField(1) != null)
			currentLabel.potentialName = currentLabel.ls.getField(1);
		// Leaves the label with no element selected.
		currentLabel.setCurrent(-1);		
		}		
		
	}
	
	public void ustawPiktogramy()
	{
		if (currentLabel != null)
		{
			if (currentLabel.currentElement != null)
			{
				LabelImageDialog lid_dialog = new LabelImageDialog();
				// The dialog opens with the element's current image. Whatever getSelection returns
				// is then written back.
				lid_dialog.setSelection(currentLabel.currentElement.s_image);
				
				lid_dialog.setVisible(true);
				
				currentLabel.currentElement.s_image  = 
					lid_dialog.getSelection();
			}
		}
		
	}
	
	public void zapiszJakoEtykiete()
	{
		// Each of the three save actions passes the work to the current label and does nothing
		// when no label is selected.
		if (currentLabel!=null)
			currentLabel.saveElements("\\etykiety");
	}
	
	public void zapiszJakoWzorzec()
	{
		if (currentLabel!=null)
			currentLabel.savePattern();
	}
	
	public void zapiszEtykiete()
	{
		if (currentLabel!=null)
			currentLabel.sElements();		
	}
	
	/**
	 * Directories pass so that the user can move between folders. Files pass only with the
	 * extension etb, in any case.
	 */
	private class EtbFilter extends FileFilter
	{
		// zwraca rozszerzenie pliku
		private String getExtension(File f)
		{
			String ext = null;
			String s = f.getName();
			int i = s.lastIndexOf('.');

			// A dot in first or last place gives no extension. ".etb" and "a." yield null, while
			// "Kopia.ETB" yields "etb".
			if (i > 0 && i < s.length() - 1)
			{
				ext = s.substring(i + 1).toLowerCase();
			}
			return ext;
		}

		// true jesli pasuje rozszerzenie
		public boolean accept(File f)
		{
			if (f.isDirectory()) { return true; }

			String extension = getExtension(f);

			if (extension != null && extension.equals("etb")) {
				return true;
			}
			return false;
		}

		// opis filtru
		public String getDescription()
		{
			return "Pliki kopii zapasowej EtChem (etb)";
		}
	}
	
	public void eksportEtykiet()
	{
		JFileChooser jfc = new JFileChooser();

		jfc.setDialogTitle("Zapisz kopię bezpieczeństwa");

		jfc.setFileFilter(new EtbFilter());
		jfc.setAcceptAllFileFilterUsed(false);
		jfc.setSelectedFile(new File(jfc.getCurrentDirectory(),
				"eksport.etb"));

		int ret = jfc.showSaveDialog(EtChem4.window);

		if (ret != JFileChooser.APPROVE_OPTION) return;

		// Only the file name is kept. The file is written into the chooser's current directory,
		// and .etb is appended when missing.
		String name = jfc.getSelectedFile().getName();
		if (!name.toLowerCase().endsWith(".etb"))
		{
			name = name + ".etb";
		}

		logger.debug("backup filename: " + name);

		logger.debug("creating temp_backup");
		File backupFile = new File("temp_backup");

		// Clears any temp_backup left behind by an earlier run before Derby creates it again.
		if (backupFile.exists())
		{
			Tool.rmdirRec(backupFile.getPath());
		}

		EtChem4.infoBox.setVisible(true);
		EtChem4.infoBox.setCursor(new Cursor(Cursor.WAIT_CURSOR));
		EtChem4.window.setCursor(new Cursor(Cursor.WAIT_CURSOR));

		try
		{
			Connection conBackUp = DriverManager.getConnection(
					"jdbc:derby:temp_backup;create=true", "", "");
			Statement stmtBackUp = conBackUp.createStatement();
			Statement stmtSrc = EtChem4.con.createStatement();

			// The column order here must match the positional getInt and getString calls below and
			// the positions that importuj reads.
			stmtBackUp
					.executeUpdate("CREATE TABLE etCards (idc int, name varchar(50), width int, height int)");
			stmtBackUp.executeUpdate("CREATE TABLE etCardsElements"
					+ " (ide int, idc int, x int, y int,"
					+ " width int, height int,text varchar(1024), typKsztaltu int, kolorKsztaltu int, "
					+ "srcField int, kolorTla int, kolorTekstu int,"
					+ " fontName varchar(50), fontSize int, fontStyle int,"
					+ " image varchar(100), block int, center int)");

			ResultSet rs = stmtSrc.executeQuery("SELECT * FROM etCards");

			while (rs.next())
			{
				// Rows are copied as literal SQL, with apostrophes in the text columns doubled
				// through sqlText.
				stmtBackUp.executeUpdate("INSERT INTO etCards VALUES("
						+ rs.getInt(1) + ", '" + sqlText(rs.getString(2)) + "', "
						+ rs.getInt(3) + ", " + rs.getInt(4) + ")");

			}

			rs = stmtSrc.executeQuery("SELECT * FROM etCardsElements");

			while (rs.next())
			{
				stmtBackUp
						.executeUpdate("INSERT INTO etCardsElements VALUES("
								+ rs.getInt(1) + ", " + rs.getInt(2) + ", "
								+ rs.getInt(3) + ", " + rs.getInt(4) + ", "
								+ rs.getInt(5) + ", " + rs.getInt(6)
								+ ",'" + sqlText(rs.getString(7)) + "', "
								+ rs.getInt(8) + ", " + rs.getInt(9)
								+ ", " + rs.getInt(10) + ", "
								+ rs.getInt(11) + ", " + rs.getInt(12)
								+ ", '" + sqlText(rs.getString(13)) + "', "
								+ rs.getInt(14) + ", " + rs.getInt(15)
								+ ", '" + sqlText(rs.getString(16)) + "', "
								+ rs.getInt(17) + ", " + rs.getInt(18)
								+ ")");
			}

			stmtBackUp.close();
			stmtSrc.close();
			conBackUp.close();

			try
			{
				// A Derby shutdown reports success by throwing SQLException, so the empty catch is
				// the normal path. The shutdown releases the files before the directory is packed.
				DriverManager.getConnection(
						"jdbc:derby:temp_backup;shutdown=true", "", "");
			}
			catch (SQLException se)
			{
			}

			logger.debug("Zipowanie pliku");
			// The first argument is the archive path and the second the directory being packed.
			Tool.packDir(
					new File(jfc.getCurrentDirectory(), name)
							.getAbsolutePath(), backupFile.getAbsolutePath());
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
			logger.debug("Error: " + ex.toString());
			// release the backup database, so that its directory can be removed next time
			try { DriverManager.getConnection("jdbc:derby:temp_backup;shutdown=true", "", ""); }
			catch (SQLException se) { }
			EtChem4.window.setCursor(Cursor.getDefaultCursor());
			EtChem4.infoBox.setVisible(false);
			Tool.msgBox("Błąd przy wykonywaniu kopii bezpieczeństwa");
			return;
		}

		logger.debug("Usuwanie tmp_backup");
		// The temporary directory is removed only after a successful export. After a failure it is
		// removed at the start of the next export or import.
		Tool.rmdirRec("temp_backup");

		EtChem4.window.setCursor(Cursor.getDefaultCursor());
		EtChem4.infoBox.setVisible(false);

		Tool.msgBox("Kopia bezpieczeństwa zachowana do pliku "
				+ name);
		
	}
	
	public boolean importEtykiet()
	{
		JFileChooser chooser = new JFileChooser();
		
		chooser.setDialogTitle("Otwórz kopię bezpieczeństwa");
		chooser.setApproveButtonText("Wczytaj");
		chooser.setApproveButtonToolTipText("Wczytaj kopię bezpieczeństwa");
		
		chooser.setFileFilter(new EtbFilter());
		chooser.setAcceptAllFileFilterUsed(false);
		
		if (chooser.showOpenDialog(EtChem4.canvas) != JFileChooser.APPROVE_OPTION) 
		{
			logger.debug("No Selection");
			return false;
		}			
		
		String derbyDir="temp_backup";
		// Removes an earlier temp_backup so that unpacking does not mix with old files.
		if (new File(derbyDir).exists())
			Tool.rmdirRec(derbyDir);
		
		try
		{
			// Unpacks into the working directory. importuj then opens temp_backup there, so the
			// archive is expected to yield that directory.
			Tool.unpackDir(".", chooser.getSelectedFile().getPath());
		}
		catch (Exception e)
		{
			logger.debug("Error in zip");
			e.printStackTrace();
			Tool.msgBox("Plik ma nieprawidłowy format");
			return false;
		}
		
		return importuj(derbyDir);
	}
	
	
	/**
	 * Merges the cards in the Derby database at derbyDir into the main tables. Every imported card
	 * and element gets a new id after the current maxima. The return value is false on cancel or
	 * on an SQL error.
	 */
	public boolean importuj(String derbyDir)
	{
		boolean success = true;
				
		Object[] options =
		{ "Tryb nadpisywania", "Tryb dopisywania", "Anuluj" };
		
		int n = JOptionPane.showOptionDialog(EtChem4.window,
				"W jakim trybie chcesz wczytać kopię bezpieczeństwa etykiet?", 
				"Import bazy etykiet",
				JOptionPane.YES_NO_CANCEL_OPTION, JOptionPane.QUESTION_MESSAGE,
				null, // do not use a custom Icon
				options, // the titles of buttons
				options[0]); // default button title
	   
		boolean b_deleteOld = true;
		
		// The first button overwrites, which deletes all existing cards first, and the third
		// cancels, as does closing the dialog.
		if (n == JOptionPane.NO_OPTION)
				b_deleteOld = false;
		else if (n == JOptionPane.CANCEL_OPTION || n == JOptionPane.CLOSED_OPTION)
				return false;
		
		EtChem4.infoBox.setVisible(true);
		EtChem4.window.setCursor(new Cursor(Cursor.WAIT_CURSOR));


		try
		{

			Connection conBackUp = DriverManager.getConnection(
					"jdbc:derby:directory:" + derbyDir, "", "");
			Statement stmtBackUp = conBackUp.createStatement();
			Statement stmtBackUp2 = conBackUp.createStatement();
			Statement stmt = EtChem4.con.createStatement();

			// Overwrite mode empties both tables before the maxima are read.
			if (b_deleteOld)
			{
				stmt.executeUpdate("DELETE FROM etCards");
				stmt.executeUpdate("DELETE FROM etCardsElements");
			}

			ResultSet rs = stmtBackUp.executeQuery("SELECT * FROM etCards");
			ResultSet rs2 = null;

			// With an empty table, max returns SQL NULL and getInt gives 0. New card ids therefore
			// start at 1, and element ids also start at 1.
			ResultSet rsMax = stmt.executeQuery("SELECT max(idc) FROM etCards");
			rsMax.next();
			int newIdc = rsMax.getInt(1);

			rsMax = stmt.executeQuery("SELECT max(ide) FROM etCardsElements");
			rsMax.next();
			int newIde = rsMax.getInt(1);
			newIde++;

			rsMax.close();

			while (rs.next())
			{
				int oldIdc = rs.getInt(1);
				// The id advances for every backup card, so a card skipped as a duplicate leaves
				// its number unused.
				newIdc++;

				boolean b_ident = false;

				// A card is a duplicate only if a stored card has the same name, width and height.
				// Each of its elements must also match some element, on all sixteen values, among
				// the stored cards with that name. A card with no elements and a matching name and
				// size is skipped.
				ResultSet rsDuplicate1 = stmt
						.executeQuery("SELECT COUNT(idc) FROM etCards WHERE name='"
								+ sqlText(rs.getString(2))
								+ "' AND "
								+ "width="
								+ rs.getInt(3)
								+ " AND "
								+ "height="
								+ rs.getInt(4));
				rsDuplicate1.next();

				if (rsDuplicate1.getInt(1) > 0)
				{
					b_ident = true;
				}

				// Collects the ids of every stored card with the same name, for example "4, 7".
				// b_ident is true only when at least one such card exists, so the IN list is never
				// empty when used.
				rsDuplicate1 = stmt.executeQuery("SELECT idc FROM etCards WHERE name='"
						+ sqlText(rs.getString(2))
						+ "'");

				String s_idc = "";

				if (rsDuplicate1.next())
					s_idc = rsDuplicate1.getInt(1)+"";

				while (rsDuplicate1.next())
					s_idc += ", " + rsDuplicate1.getInt(1);

				// Uses the second statement because running a query on stmtBackUp would close rs,
				// which is still being iterated. The queries on stmt can share one statement
				// because none of their results is open when the next query runs.
				rs2 = stmtBackUp2
						.executeQuery("SELECT * FROM etCardsElements where" 
								+ " idc =" + oldIdc);

				// next() is called before b_ident is tested, and the loop stops at the first
				// element with no match.
				while (rs2.next() && b_ident)
				{
					ResultSet rsDuplicate2 = stmt
							.executeQuery("SELECT COUNT(ide) FROM etCardsElements WHERE idc in ("
									+ s_idc
									+ ")"
									+ " AND "
									+ "x="
									+ rs2.getInt(3)
									+ " AND "
									+ "y="
									+ rs2.getInt(4)
									+ " AND "
									+ "width="
									+ rs2.getInt(5)
									+ " AND "
									+ "height="
									+ rs2.getInt(6)
									+ " AND "
									+ "text='"
									+ sqlText(rs2.getString(7))
									+ "' AND "
									+ "typKsztaltu="
									+ rs2.getInt(8)
									+ " AND "
									+ "kolorKsztaltu="
									+ rs2.getInt(9)
									+ " AND "
									+ "srcField="
									+ rs2.getInt(10)
									+ " AND "
									+ "kolorTla="
									+ rs2.getInt(11)
									+ " AND "
									+ "kolorTekstu="
									+ rs2.getInt(12)
									+ " AND "
									+ "fontName='"
									+ sqlText(rs2.getString(13))
									+ "' AND "
									+ "fontSize="
									+ rs2.getInt(14)
									+ " AND "
									+ "fontStyle="
									+ rs2.getInt(15)
									+ " AND "
									+ "image='"
									+ sqlText(rs2.getString(16))
									+ "' AND "
									+ "block="
									+ rs2.getInt(17)
									+ " AND "
									+ "center="
									+ rs2.getInt(18));
					rsDuplicate2.next();

					if (rsDuplicate2.getInt(1) == 0)
						b_ident = false;

					rsDuplicate2.close();
				}

				if (!b_ident)
				{
					stmt.executeUpdate("INSERT INTO etCards VALUES("
							+ newIdc + ", '" + sqlText(rs.getString(2)) + "', "
							+ rs.getInt(3) + ", " + rs.getInt(4) + ")");

					// The element query runs again because the duplicate check above has already
					// consumed rs2, fully or partly.
					rs2 = stmtBackUp2
							.executeQuery("SELECT * FROM etCardsElements where"
									+ " idc =" + oldIdc);

					while (rs2.next())
					{

						stmt.executeUpdate("INSERT INTO etCardsElements"
								+ " VALUES(" + newIde + ", " + newIdc + ", "
								+ rs2.getInt(3) + ", " + rs2.getInt(4) + ", "
								+ rs2.getInt(5) + ", " + rs2.getInt(6)
								+ ",'" + sqlText(rs2.getString(7)) + "', "
								+ rs2.getInt(8) + ", " + rs2.getInt(9)
								+ ", " + rs2.getInt(10) + ", " 
								+ rs2.getInt(11) + ", "
								+ rs2.getInt(12) + ", '" + sqlText(rs2.getString(13))
								+ "', " + rs2.getInt(14) + ", "
								+ rs2.getInt(15) + ", '" 
								+ sqlText(rs2.getString(16)) + "', " + rs2.getInt(17)
								+ ", " + rs2.getInt(18) + ")");

						newIde++;
					}
				}
			}
			rs.close();
			if (rs2 != null)
				rs2.close();
			stmtBackUp.close();
			stmtBackUp2.close();
			conBackUp.close();
			stmt.close();
			// This shutdown throws even on success. The catch below recognises the message for
			// temp_backup and leaves success true in that case.
			DriverManager.getConnection(
					"jdbc:derby:directory:" + derbyDir
							+ ";shutdown=true", "", "");

		}
		catch (SQLException SQLe)
		{
			logger.debug("Error: " + SQLe.toString());

			// Any other message counts as a failure, and the backup database is shut down so that
			// its directory can be removed.
			if (!SQLe.getMessage().equals("Database 'directory:temp_backup" +
					"' shutdown."))
			{
				success = false;
				// release the backup database before its directory is removed
				try { DriverManager.getConnection("jdbc:derby:directory:" + derbyDir + ";shutdown=true", "", ""); }
				catch (SQLException se) { }
			}
		}

		// Only temp_backup is deleted, so a directory passed in by another caller is left in
		// place.
		if (derbyDir.equals("temp_backup"))
		{
			Tool.rmdirRec("temp_backup");
		}
		
		EtChem4.window.setCursor(Cursor.getDefaultCursor());
		EtChem4.infoBox.setVisible(false);
		
		if (success)
			Tool.msgBox("Kopia bezpieczeństwa odtworzona");
		else
			Tool.msgBox("Błąd przy odtwarzaniu kopii");
			
		return success;
	}
	
	/**
	 * 
	 * @return selected directory, or null if the dialog was cancelled
	 */
	public File getSource()
	{
		JFileChooser jfc = new JFileChooser();

		jfc.setDialogTitle("Wskaż katalog z bazą");
		jfc.setAcceptAllFileFilterUsed(false);
		jfc.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
		
		// The chooser opens on a fixed install path, which is only preselected.
		String pathName = "C:/Program Files/EtChem2/etchem";
		
		File file = new File(pathName);
		
		jfc.setSelectedFile(file);

		int ret = jfc.showOpenDialog(null);

		if (ret != JFileChooser.APPROVE_OPTION) return null;
		
		return jfc.getSelectedFile();
	}
	
	public boolean checkSource(File dir)
	{
		// Gives true only if all four entries exist in dir. Any single missing one gives false.
		if (new File(dir, "db.lck").exists()
				&& new File(dir, "service.properties").exists()
				&& new File(dir, "log").exists()
				&& new File(dir, "seg0").exists())
		{
			return true;
		}		
		
		return false;
	}
	
	public static void disableDoubleBuffering(Component c)
	{
		// Switches double buffering on the RepaintManager that Swing returns for c.
		// enableDoubleBuffering turns it back on.
		RepaintManager currentManager = RepaintManager.currentManager(c);
		currentManager.setDoubleBufferingEnabled(false);
	}

	public static void enableDoubleBuffering(Component c)
	{
		RepaintManager currentManager = RepaintManager.currentManager(c);
		currentManager.setDoubleBufferingEnabled(true);
	}
	
	public Integer getIdByName(String s_name)
	{
		Statement stmt = null;

		try
		{
			stmt = Tool.mkStmt();

			// Without ORDER BY, when several cards share a name, the id returned is whichever row
			// comes first.
			ResultSet rs = stmt.executeQuery("SELECT * FROM etCards where "
					+ "name='" + sqlText(s_name) + "' ");

			// Returns null when no card has the name, and also after an SQL error. The finally
			// block closes the statement on every path, the early return included.
			if (rs.next() == false) return null;

			int id = rs.getInt("idc");

			return id;

		}
		catch (SQLException SQLe)
		{
			logger.error("Error: " + SQLe.toString());
		}
		finally
		{
			try { if (stmt != null) stmt.close(); } catch (SQLException SQLe) { }
		}

		return null;
	}		

	public void usunEtykiete(int id)
	{
		Statement stmt = null;

		try
		{
			stmt = Tool.mkStmt();

			// Removes the card row and its elements. An unknown id deletes nothing, and both
			// logged counts are 0.
			int e1 = stmt.executeUpdate("DELETE FROM etCards WHERE idc=" + id);
			int e2 = stmt.executeUpdate("DELETE FROM etCardsElements WHERE idc=" + id);

			logger.debug("Id " + id + ". Usunięto " + e1 + " kart i " + e2
					+ " elementów");
			stmt.close();

		}
		catch (SQLException SQLe)
		{
			logger.error("Error: " + SQLe.toString());
		}
	}
}
