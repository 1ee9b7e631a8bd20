/*
 * Holds one movable, resizable element of a label and draws it as a background fill, an optional
 * outline, text (plain wrapped text or formula lines with subscripts) and a flowing row of icons
 * from a fixed set. paintComponent drives the drawing, and whenever sizeChanged and autoResize are
 * both true it picks the font size through calcFontSize or calcFontSizeFormula and reports it to
 * the properties panel. Mouse handling is split across three calls: getCursorKind picks the cursor
 * for a point, setMouse records the press point, and each moved call resizes from the grabbed edge
 * or corner, or moves the whole element, then stores the new point. The class reads static state
 * from EtChem4 and ListaEtykiet.
 */
package pl.com.brarazo.etchem4;

import java.awt.Cursor;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.font.FontRenderContext;
import java.awt.font.LineBreakMeasurer;
import java.awt.font.TextAttribute;
import java.awt.font.TextLayout;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.net.URL;
import java.text.AttributedCharacterIterator;
import java.text.AttributedString;
import java.util.Hashtable;

import javax.swing.ImageIcon;

import org.apache.log4j.Logger;

public class ElementEtykiety
{

	static Logger logger = Logger.getLogger(ElementEtykiety.class);

	/**
	 * Multiplier used by the coordinate getters outside printing; at 1 both branches of each
	 * getter give the same numbers.
	 */
	private static final int S = 1; // scale

	public static final int NONE = 0;
	public static final int MARKED = 1;
	public static final int MOVED = 2;
	public static final int LINE = 21;
	public static final int RECTANGLE = 22;
	public static final int CIRCLE = 23;
	public int _shape = RECTANGLE;
	public static final Cursor cMOVE = Cursor
			.getPredefinedCursor(Cursor.MOVE_CURSOR);
	public static final Cursor cSCS = Cursor
			.getPredefinedCursor(Cursor.S_RESIZE_CURSOR);
	public static final Cursor cSCE = Cursor
			.getPredefinedCursor(Cursor.E_RESIZE_CURSOR);
	public static final Cursor cSCSE = Cursor
			.getPredefinedCursor(Cursor.SE_RESIZE_CURSOR);

	/**
	 * Pointer position from the previous setMouse call; moved measures each drag step from it and
	 * uses it to decide which edge was grabbed.
	 */
	private int lastMouseX = 0;
	private int lastMouseY = 0;
	private int elementX = 0;
	private int elementY = 0;
	private int elementW = 0;
	private int elementH = 0;
	public String elemText;

	/** kolor tekstu */
	public int textColor = 0;
	/** kolor tła */
	public int bgColor = 1;

	/**
	 * Height of the tallest icon in the current icon row; paintComponent resets it, and paintIcons
	 * uses it to step down when a row wraps.
	 */
	private int maxHeight = 0;

	public void setSizeChanged(boolean sizeChanged) {
		this.sizeChanged = sizeChanged;
	}

	/**
	 * When true and autoResize is true, the next paint recomputes fontSize; reshape and the resize
	 * branches of moved set it, and both font calculators clear it.
	 */
	private boolean sizeChanged = true;
	private boolean autoResize = true;
	/**
	 * Outline drawn by paintShape: 0 none, 1 a line along the top edge, 2 an oval, 3 a rectangle;
	 * KolorKsztaltu is its VCColors index.
	 */
	public int TypKsztaltu = 0;
	public int KolorKsztaltu = 2;
	public int i_srcField = 0;
	public String s_fontName = "Serif";

	private int fontSize = 10;

	public int getFontSize() {
		return fontSize;
	}

	public void setFontSize(int i_fontSize) {
		this.fontSize = i_fontSize;
	}

	/** styl fontu 0 - normal, 1 - bold, 2 - italic, 3 - bold+italic */
	public int i_fontStyle = 0;
	public String s_image = "Brak";
	public boolean b_block = false;
	public boolean b_centerText = false;
	public boolean b_selected = false;
	public String[] st_images = null;
	ImageIcon ii_img = null;

	/**
	 * Icons shared by every element, keyed by the names that follow "img:" in s_image. Hashtable
	 * rejects null values, so if loadIcon finds no resource the put throws while the class
	 * initializes.
	 */
	private static Hashtable<String, ImageIcon> ii = new Hashtable<String, ImageIcon>();
	static {
		String[] icons = { "ghs01", "ghs02", "ghs03", "ghs04", "ghs05",
				"ghs06", "ghs07", "ghs08", "ghs09", "qF", "qN", "qO", "qP",
				"qR", "qS", "qTN", "qTP" };
		for (String s : icons) {
			ii.put(s, loadIcon("img/" + s + ".gif"));
		}
	}

	public static ImageIcon loadIcon(String file) {

		// The path is resolved from the classpath root; a null URL means the resource is absent,
		// and the caller then gets null.
		URL imgURL = EtChem4.class.getResource("/" + file);
		if (imgURL != null) {
			return new ImageIcon(imgURL, file);
		} else {
			System.err.println("Couldn't find file: /" + file);
			return null;
		}
	}

	public int getWidth() {
		// While printing, the raw stored values are used; otherwise they are multiplied by S.
		if (ListaEtykiet.printingFlag) {
			return elementW;
		} else {
			return elementW * S;
		}
	}

	public int getHeight() {
		if (ListaEtykiet.printingFlag) {
			return elementH;
		} else {
			return elementH * S;
		}
	}

	public int getX() {
		if (ListaEtykiet.printingFlag) {
			return elementX;
		} else {
			return elementX * S;
		}
	}

	public int getY() {
		if (ListaEtykiet.printingFlag) {
			return elementY;
		} else {
			return elementY * S;
		}
	}

	/**
	 * Sets all the geometry at once and flags the font size for recomputation on the next paint.
	 */
	public void reshape(int _x, int _y, int _w, int _h) {
		elementX = _x;
		elementY = _y;
		elementW = _w;
		elementH = _h;
		sizeChanged = true;
	}

	public void paintComponent(Graphics gg) {
		Graphics2D g = (Graphics2D) gg;
		// Everything below draws relative to the element's top-left corner; the opposite translate
		// at the end restores the caller's origin.
		g.translate(getX(), getY());
		int dyy = 0;
		/* paint shape */
		g.setColor(VCColors.getColor(bgColor));
		g.fillRect(0, 0, getWidth(), getHeight());
		paintShape(g);

		/* text */
		String s_text = chooseText();
		String[] s_tab = s_text.split("\n");
		// A text containing <SUB> after its first character, or starting with WE or Index, is
		// sized as a formula; any other text is sized by its wrapped height. The result is also
		// pushed to the properties panel so the panel shows the size in use.
		if (sizeChanged && autoResize) {
			if (s_text.indexOf("<SUB>") > 0 || s_text.startsWith("WE")
					|| s_text.startsWith("Index")) {
				fontSize = calcFontSizeFormula(s_text);
			} else {
				fontSize = calcFontSize(s_text);
			}
			EtChem4.window.getWlasnosciEtykiety().setFontSize(fontSize);
		}

		// Each newline-separated line is drawn below the previous one, and dyy accumulates the
		// height used so far. An empty line becomes a space so it still takes one line of height.
		for (int is = 0; is < s_tab.length; is++) {
			s_text = s_tab[is];

			if (s_text.equals("")) {
				s_text = " ";
			}

			/* wzór */
			if (s_text.indexOf("<SUB>") > 0 || s_text.startsWith("WE")
					|| s_text.startsWith("Index")) {
				dyy = (int) (dyy + paintFormula(s_text, g, dyy));
				// Formula lines get 20 extra pixels of spacing on top of the font height that
				// paintFormula returns.
				dyy = dyy + 20;
			} else {
				/* zwykły tekst */
				dyy = (int) (dyy + paintText(s_text, g, fontSize, dyy));
			}
		}

		/* image */
		Point p = new Point(0, 0);
		// s_image format: the first character is the icon size digit and the rest is icon keys
		// separated by "img:". For example, "3img:ghs01img:ghs02" draws two icons at size 3.
		// With no size chosen the text starts directly with "img:".
		if (s_image.length() > 1) {
			String size = s_image.substring(0, 1);
			maxHeight = 0;
			// The substring starts at 0 when there is no size digit, so the leading "img:" is
			// kept. The split then yields an empty first entry, for example "img:ghs01" gives ""
			// and "ghs01", and the loop skips the empty entry.
			String[] s_imageTab = s_image.substring(s_image.startsWith("img:") ? 0 : 1,
					s_image.length()).split("img:");
			for (int iii = 0; iii < s_imageTab.length; iii++) {
				if (!s_imageTab[iii].equals("")) {
					// The same Point p goes to every call, so icons flow left to right and wrap
					// into new rows.
					paintIcons(size, s_imageTab[iii], g, p);
				}
			}
		}
		g.translate(-getX(), -getY());
	}

	/**
	 * Draws one paragraph wrapped to the element width less 15 pixels, starting dyy pixels down,
	 * and returns the height it used, the sum of ascent, descent and leading over the wrapped
	 * lines. calcFontSize calls it on a throwaway image only to measure.
	 */
	private double paintText(String s_text, Graphics2D g, int i_fontSize,
			int dyy) {

		AttributedString styledText = new AttributedString(s_text);

		// wybieramy wlasciwy font
		switch (i_fontStyle) {
		// A style value outside 0 to 3 matches no case, so no font attribute is set and the layout
		// falls back to the default font.
		case Font.PLAIN:
			styledText.addAttribute(TextAttribute.FONT, new Font(s_fontName,
					Font.PLAIN, i_fontSize));
			break;
		case Font.BOLD:
			styledText.addAttribute(TextAttribute.FONT, new Font(s_fontName,
					Font.BOLD, i_fontSize));
			break;
		case Font.ITALIC:
			styledText.addAttribute(TextAttribute.FONT, new Font(s_fontName,
					Font.ITALIC, i_fontSize));
			break;
		case Font.BOLD | Font.ITALIC:
			styledText.addAttribute(TextAttribute.FONT, new Font(s_fontName,
					Font.BOLD | Font.ITALIC, i_fontSize));
			break;

		}

		// Create a new LineBreakMeasurer from the paragraph.
		Point2D.Double pen = new Point2D.Double();
		g.setPaint(VCColors.getColor(textColor));
		FontRenderContext frc = g.getFontRenderContext();
		AttributedCharacterIterator charIterator = styledText.getIterator();
		LineBreakMeasurer measurer = new LineBreakMeasurer(charIterator, frc);
		float wrappingWidth = getWidth() - 15;
		// The width is clamped to 1 so a very narrow element still gives nextLayout a positive
		// wrapping width.
		if (wrappingWidth < 1) {
			wrappingWidth = 1;
		}

		while (measurer.getPosition() < charIterator.getEndIndex()) {
			TextLayout layout = measurer.nextLayout(wrappingWidth);
			pen.y += layout.getAscent();
			// Right-to-left lines are aligned to the right end of the wrapping width; centring,
			// when on, replaces that offset. Example: element width 200 gives wrapping width 185,
			// and line bounds 85 wide give dx = 50.
			float dx = layout.isLeftToRight() ? 0 : (wrappingWidth - layout
					.getAdvance());

			if (b_centerText) {
				Rectangle2D bounds = layout.getBounds();
				dx = (wrappingWidth - (int) bounds.getWidth()) / 2f;
			}

			layout.draw(g, (float) (pen.x + dx), (float) (pen.y + dyy));
			pen.y += layout.getDescent() + layout.getLeading();
		}
		return pen.y;
	}

	/**
	 * In mode 2 the raw text is returned even when empty. In other modes an empty text is first
	 * stored back as a single space, and an element with i_srcField above zero yields an empty
	 * string, so no element text is drawn.
	 */
	private String chooseText() {
		String s_text = "";
		if (EtChem4.canvas.listaEtykiet.i_mode == 2) {
			s_text = elemText;
		} else {
			if (elemText.equals("")) {
				elemText = " ";
			}
			if (i_srcField <= 0) {
				s_text = elemText;
			}
		}
		return s_text;
	}

	private void paintShape(Graphics2D g) {
		g.setColor(VCColors.getColor(KolorKsztaltu));
		switch (TypKsztaltu) {
		case 0:
			break;
		case 1:
			g.drawLine(0, 0, getWidth(), 0);
			break;
		case 2:
			g.drawOval(0, 0, getWidth() - 1, getHeight() - 1);
			break;
		case 3:
			g.drawRect(0, 0, getWidth() - 1, getHeight() - 1);
			break;
		}
	}

	/**
	 * Renders into a throwaway image the size of the element. Starting at 98 and stepping down by
	 * 2, it stops at the first size whose wrapped lines together fit the height, or at 8. Width is
	 * not tested because paintText wraps. Example: if the lines need 34 pixels at size 22 and 30
	 * at size 20, an element 32 high gets 20.
	 */
	private int calcFontSize(String s_text) {
		logger.debug("calcFontSize " + s_text + " " + fontSize);
		BufferedImage _bufImage = new BufferedImage(getWidth(), getHeight(),
				BufferedImage.TYPE_INT_RGB);
		Graphics2D g_buf = (Graphics2D) _bufImage.getGraphics();
		if (s_text.equals(""))
			s_text = " ";
		double dyy = 0;
		String[] s_tab = s_text.split("\n");
		int i_fontSize = 100;
		do {
			dyy = 0;
			i_fontSize = i_fontSize - 2;
			for (int i = 0; i < s_tab.length; i++) {
				dyy = dyy + paintText(s_tab[i], g_buf, i_fontSize, 0);
			}
		} while ((dyy > getHeight()) && (i_fontSize > 8));
		setSizeChanged(false);
		logger.debug("calcFontSize " + s_text + " wyliczono: " + i_fontSize);
		return i_fontSize;
	}

	/**
	 * Uses bold font metrics from the canvas on the text with its tags removed. It steps down by 2
	 * from 98 while the widest line is wider than the element, or the line count times the line
	 * height is taller. Example: two lines at a size with a line height of 14 need 28 pixels.
	 */
	private int calcFontSizeFormula(String s_text) {
		logger.debug("calcFontSizeFormula");
		int i_fontSize = 100;
		int messageWidth = 0;
		int messageHeight = 0;
		String s_plain = s_text.replaceAll("<SUB>", "");
		s_plain = s_plain.replaceAll("</SUB>", "");
		// the widest line must fit the width and all lines together the height
		String[] s_lines = s_plain.split("\n");
		do {
			i_fontSize -= 2;
			Font font = new Font(s_fontName, Font.BOLD, i_fontSize);
			FontMetrics metrics = EtChem4.canvas.getFontMetrics(font);
			messageWidth = 0;
			for (String s_line : s_lines)
				messageWidth = Math.max(messageWidth, metrics.stringWidth(s_line));
			messageHeight = (metrics.getMaxAscent() + metrics.getMaxDescent()
					+ metrics.getLeading()) * s_lines.length;

		} while (((messageWidth > getWidth()) && (i_fontSize > 1))
				|| ((messageHeight > getHeight()) && (i_fontSize > 1)));
		sizeChanged = false;

		return i_fontSize;
	}

	/**
	 * Draws one line whose parts alternate between full-size bold text and subscripts marked by
	 * <SUB> and </SUB>, advancing dx by each part's measured width. Only a <SUB> after the first
	 * character starts the alternation, because the loop needs SubIndex above 0.
	 */
	private float paintFormula(String s_text, Graphics2D g, int dyy) {
		float dxx = 0;
		int SubIndex = s_text.indexOf("<SUB>");
		int ind = 0;
		boolean big = true;
		String s_plain = s_text.replaceAll("<SUB>", "");
		s_plain = s_plain.replaceAll("</SUB>", "");
		// Centring uses the width of the tag-free text in the full-size font, and the offset is
		// kept at least 1 pixel from the left.
		if (b_centerText) {
			float wrappingWidth = getWidth() - 15;
			Font font = new Font(s_fontName, Font.BOLD, fontSize);
			FontMetrics metrics = EtChem4.canvas.getFontMetrics(font);
			int messageWidth = metrics.stringWidth(s_plain);
			dxx = (wrappingWidth - messageWidth) / 2;
			if (dxx < 1)
				dxx = 1;
		}
		g.setPaint(VCColors.getColor(textColor));
		int dx = 0;
		int maxH = 0;
		Font font = new Font(s_fontName, Font.BOLD, fontSize);
		FontMetrics metrics = EtChem4.canvas.getFontMetrics(font);
		// Subscripts use two thirds of the size with integer division, so size 10 gives 6.
		Font font23 = new Font(s_fontName, Font.BOLD, fontSize * 2 / 3);
		FontMetrics metrics23 = EtChem4.canvas.getFontMetrics(font23);
		AttributedString styledText = null;
		while (SubIndex > 0) {
			int messageWidth = 0;
			int lower = 0;
			String s_part = s_text.substring(ind, SubIndex);
			if (s_part.equals(""))
				s_part = " ";
			styledText = new AttributedString(s_part);
			if (big) {
				styledText.addAttribute(TextAttribute.FONT, font);
				messageWidth = metrics.stringWidth(s_part);
				big = false;
				// Skips the 5 characters of <SUB> and looks for the closing tag; the other branch
				// skips the 6 characters of </SUB>.
				ind = SubIndex + 5;
				SubIndex = s_text.indexOf("</SUB>", ind);
			} else {
				styledText.addAttribute(TextAttribute.FONT, font23);
				messageWidth = metrics23.stringWidth(s_part);
				big = true;
				ind = SubIndex + 6;
				SubIndex = s_text.indexOf("<SUB>", ind);
				// Subscript parts are drawn 5 pixels below the baseline of the normal parts.
				lower = 5;
			}
			FontRenderContext frc = g.getFontRenderContext();
			AttributedCharacterIterator charIterator = styledText.getIterator();
			TextLayout tl = new TextLayout(charIterator, frc);
			// maxH keeps the largest ascent seen so far, so the baseline sits under the tallest
			// part drawn before it.
			if (tl.getAscent() > maxH) {
				maxH = (int) tl.getAscent();
			}
			tl.draw(g, dx + dxx, dyy + maxH + lower);
			dx = dx + messageWidth;
		}
		// Whatever follows the last tag is drawn in the full-size font, with its own ascent as the
		// baseline.
		String s_part = s_text.substring(ind, s_text.length());
		if (s_part.equals(""))
			s_part = " ";
		styledText = new AttributedString(s_part);
		styledText
				.addAttribute(TextAttribute.FONT, new Font(s_fontName,
						Font.BOLD, fontSize));
		FontRenderContext frc = g.getFontRenderContext();
		AttributedCharacterIterator charIterator = styledText.getIterator();
		TextLayout tl = new TextLayout(charIterator, frc);
		tl.draw(g, dx + dxx, dyy + tl.getAscent());
		// Returns the height of the formula line, which the caller adds to dyy.
		return metrics.getHeight();
	}

	/**
	 * Draws one icon at p, then moves p right by the icon width. Before drawing, if the row
	 * already holds an icon and this one would pass the element's right edge, p returns to the
	 * left and drops by the tallest icon of the finished row. Example: in an element 120 wide,
	 * size-3 icons 50 square go to x 0 and 50, and the third wraps to x 0, y 50.
	 */
	public void paintIcons(String size, String s_image, Graphics2D g, Point p) {

		int width = getWidth();
		int height = getHeight();

		int wsp = 2;
		// The index comes from the size digit, so only 0 to 5 are valid. The scale is halved, so
		// size 3 gives 100 / 2 = 50 pixels square. Size 0 or a non-digit (the waste label's "L")
		// keeps the element's own width and height.
		int[] sizes = { 0, 63, 72, 100, 120, 142 };
		int i_size = 0;
		try {
			i_size = Integer.parseInt(size);
		} catch (NumberFormatException ex) {
			i_size = 0;
		}
		if (i_size > 0) {
			width = sizes[i_size] / wsp;
			height = sizes[i_size] / wsp;
		}

		if (p.x > 0) {
			if (width + p.x > getWidth()) {
				p.x = 0;
				p.y = p.y + maxHeight;
				maxHeight = 0;
			}

		}

		if (height > maxHeight)
			maxHeight = height;

		ImageIcon icon = ii.get(s_image);
		// An unknown key draws nothing but still advances p below.
		if (icon != null) {
			// The icon is first painted into an RGB image so drawImage can scale it to width by
			// height.
			BufferedImage img = new BufferedImage(icon.getIconWidth(), icon
					.getIconHeight(), BufferedImage.TYPE_INT_RGB);
			icon.paintIcon(null, img.getGraphics(), 0, 0);
			g.drawImage(img, p.x , p.y, width , height , null);
		}
		p.x = p.x + width;
	}

	/**
	 * Hit test against the stored geometry, with all four edges inclusive.
	 */
	public boolean inMe(int x, int y) {
		if (x >= elementX & x <= elementX + elementW & y >= elementY
				& y <= elementY + elementH)
			return true;
		return false;
	}

	/**
	 * Points within 10 pixels of an edge select a resize cursor, checking corners first and then
	 * the right, bottom, left and top edges. A blocked element always gets the default cursor.
	 */
	public int getCursorKind(int x, int y) {
		if (b_block)
			return Cursor.DEFAULT_CURSOR;
		boolean resX = x > elementX + elementW - 10;
		boolean resY = y > elementY + elementH - 10;
		boolean resX1 = x < elementX + 10;
		boolean resY1 = y < elementY + 10;

		if (resX && resY)
			return Cursor.SE_RESIZE_CURSOR;
		if (resX && resY1)
			return Cursor.NE_RESIZE_CURSOR;
		if (resX1 && resY)
			return Cursor.SW_RESIZE_CURSOR;
		if (resX1 && resY1)
			return Cursor.NW_RESIZE_CURSOR;
		if (resX)
			return Cursor.E_RESIZE_CURSOR;
		if (resY)
			return Cursor.S_RESIZE_CURSOR;
		if (resX1)
			return Cursor.W_RESIZE_CURSOR;
		if (resY1)
			return Cursor.N_RESIZE_CURSOR;

		return Cursor.MOVE_CURSOR;
	}

	public void setMouse(int x, int y) {
		lastMouseX = x;
		lastMouseY = y;
	}

	public void setPosition(int x, int y) {
		elementX = x;
		elementY = y;
	}

	/**
	 * A blocked element ignores text and size changes here; reshape and setPosition have no such
	 * check.
	 */
	public void setText(String text) {
		if (!b_block)
			elemText = text;
	}

	public void setSize(int w, int h) {
		if (!b_block) {
			elementW = w;
			elementH = h;
		}
	}

	/**
	 * Applies one drag step. The previous pointer position decides which edge or corner is held,
	 * using the same 10-pixel bands as getCursorKind, and the difference to the new position is
	 * applied to it. A corner drag changes nothing if either side would fall to 10 or less, while
	 * an edge drag is clamped. The pointer is stored at the end, so each call applies only the
	 * step since the last one.
	 */
	public void moved(int x, int y) {
		if (b_block)
			return;
		int dx = x - lastMouseX;
		int dy = y - lastMouseY;

		boolean resX = lastMouseX > elementX + elementW - 10;
		boolean resY = lastMouseY > elementY + elementH - 10;
		boolean resX1 = lastMouseX < elementX + 10;
		boolean resY1 = lastMouseY < elementY + 10;

		if (resX && resY && ((elementW + dx) > 10) && ((elementH + dy) > 10)) {
			elementW = elementW + dx;
			elementH = elementH + dy;
			setSizeChanged(true);
			EtChem4.canvas.setCursor(new Cursor(Cursor.SE_RESIZE_CURSOR));
		} // end of if (resX && resY)

		else if (resX && resY1 && ((elementW + dx) > 10)
				&& ((elementH - dy) > 10)) {
			// A top corner drag moves elementY by dy and shrinks the height by the same amount, so
			// the bottom edge stays put.
			elementW = elementW + dx;
			elementH = elementH - dy;
			elementY = elementY + dy;
			setSizeChanged(true);
			EtChem4.canvas.setCursor(new Cursor(Cursor.NE_RESIZE_CURSOR));
		} // end of else if (resX && resY1)

		else if (resX1 && resY1 && ((elementW - dx) > 10)
				&& ((elementH - dy) > 10)) {
			elementW = elementW - dx;
			elementH = elementH - dy;
			elementY = elementY + dy;
			elementX = elementX + dx;
			setSizeChanged(true);
			EtChem4.canvas.setCursor(new Cursor(Cursor.NW_RESIZE_CURSOR));
		} // end of else if (resX1 && resY1)

		else if (resX1 && resY && ((elementW - dx) > 10)
				&& ((elementH + dy) > 10)) {
			elementW = elementW - dx;
			elementH = elementH + dy;
			elementX = elementX + dx;
			setSizeChanged(true);
			EtChem4.canvas.setCursor(new Cursor(Cursor.SW_RESIZE_CURSOR));
		} // end of else if (resX1 && resY)

		else if (resX) {
			// an edge stops where the size would no longer stay above 10
			dx = Math.max(dx, 11 - elementW);
			// Example: width 15 and dx -20 give max(-20, -4) = -4, leaving a width of 11.
			elementW = elementW + dx;
			setSizeChanged(true);
			EtChem4.canvas.setCursor(new Cursor(Cursor.E_RESIZE_CURSOR));
		} // end of else if (resX)

		else if (resY) {
			dy = Math.max(dy, 11 - elementH);
			elementH = elementH + dy;
			setSizeChanged(true);
			EtChem4.canvas.setCursor(new Cursor(Cursor.S_RESIZE_CURSOR));
		} // end of else if (resY)

		else if (resX1) {
			// Example: width 15 and dx 20 give min(20, 4) = 4, so x moves by 4 and the width
			// becomes 11 while the right edge stays put.
			dx = Math.min(dx, elementW - 11);
			elementW = elementW - dx;
			elementX = elementX + dx;
			setSizeChanged(true);
			EtChem4.canvas.setCursor(new Cursor(Cursor.W_RESIZE_CURSOR));
		} // end of else if (resX1)

		else if (resY1) {
			dy = Math.min(dy, elementH - 11);
			elementH = elementH - dy;
			elementY = elementY + dy;
			setSizeChanged(true);
			EtChem4.canvas.setCursor(new Cursor(Cursor.N_RESIZE_CURSOR));
		} // end of else if (resY1)

		else {
			// A press away from every band moves the whole element without touching its size, so
			// the font is not recomputed.
			elementY = elementY + dy;
			elementX = elementX + dx;
			EtChem4.canvas.setCursor(cMOVE);
		}

		setMouse(x, y);
	}

	public void paint(Graphics2D g2) {
		paintComponent(g2);
	}

	/**
	 * Paints the element into an offscreen image, draws that image scaled by skala / 10, and adds
	 * a frame with four 5-pixel corner squares as selection marks. Example: skala 15 and x 100
	 * give 100 * 15 / 10 = 150.
	 */
	public void paintMark(Graphics2D g2) {
		BufferedImage _bufImage = (BufferedImage) EtChem4.canvas.createImage(
				getWidth(), getHeight());
		Graphics2D g_buf = (Graphics2D) _bufImage.getGraphics();
		// Shifting by minus the position cancels the translate in paintComponent, so the element
		// lands at the image origin.
		g_buf.translate(-getX(), -getY());
		this.paint(g_buf);
		
		int skala = EtChem4.canvas.skala;
		
		int x = getX() * skala / 10 / S;
		int y = getY() * skala / 10 / S;
		int w = getWidth() * skala / 10 / S;
		int h = getHeight() * skala / 10 / S;

		g2.drawImage(_bufImage, x, y, w, h, null);
		int d = 5;
		// The frame is laid as 5-pixel segments along each edge; the extra segment after each loop
		// ends exactly at the far corner when the side is not a multiple of 5.
		for (int t = 0; t < w / (S * d); t++) {
			g2.drawLine(x + t * S * d, y, x + t * S * d + d, y);
			g2.drawLine(x + t * S * d, y + h, x + t * S * d + d, y + h);
		}
		g2.drawLine(x + w - d, y, x + w, y);
		g2.drawLine(x + w - d, y + h, x + w, y + h);

		for (int t = 0; t < h / (S * d); t++) {
			g2.drawLine(x, y + t * S * d, x, y + t * S * d + d);
			g2.drawLine(x + w, y + t * S * d, x + w, y + t * S * d + d);
		}
		g2.drawLine(x, y + h - d, x, y + h);
		g2.drawLine(x + w, y + h - d, x + w, y + h);

		g2.fillRect(x + w - 5, y + h - 5, 5, 5);
		g2.fillRect(x + w - 5, y, 5, 5);
		g2.fillRect(x, y + h - 5, 5, 5);
		g2.fillRect(x, y, 5, 5);

	}

}
