/*
 * Canvas that paints the label list and turns mouse positions from screen pixels into label units
 * before passing them to ListaEtykiet. skala is in tenths: a unit is x * 10 / skala. The label
 * size in units is kept in i_w and i_h, so setScale can recompute the preferred pixel size.
 */
package pl.com.brarazo.etchem4.ui;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JPanel;

import org.apache.log4j.Logger;

import pl.com.brarazo.etchem4.ListaEtykiet;

/**
 * Płótno etykiety: rysuje bieżącą etykietę listy w skali skala/10 i przekazuje do listy zdarzenia
 * myszy w jednostkach etykiety.
 */
public class PaintPanel extends JPanel {

	static Logger logger = Logger.getLogger(PaintPanel.class);
	private static final long serialVersionUID = 1L;

	public ListaEtykiet listaEtykiet = new ListaEtykiet();
	/** skala w dziesiątych: 10 - 1x, 15 - 1.5x, 20 - 2x */
	public int skala = 10;

	/**
	 * The last size given to setPrefSize, in label units; 0 until the first call.
	 */
	private int i_w = 0;
	private int i_h = 0;

	public PaintPanel() {
		MouseAdapter ma = new MouseAdapter() {
			public void mousePressed(MouseEvent e) {
				// Integer division rounds down. At skala 15, pixels 150 and 151 both give 100; at
				// skala 20, pixel 100 gives 50.
				listaEtykiet.mousePressed(e.getX() * 10 / skala, e.getY() * 10 / skala);
				repaint();
			}

			public void mouseDragged(MouseEvent e) {
				listaEtykiet.mouseDragged(e.getX() * 10 / skala, e.getY() * 10 / skala);
				repaint();
			}

			public void mouseReleased(MouseEvent e) {
				listaEtykiet.mouseReleased(e.getX() * 10 / skala, e.getY() * 10 / skala);
				repaint();
			}

			public void mouseMoved(MouseEvent e) {
				// Moves pass no repaint, unlike press, drag and release.
				listaEtykiet.mouseMoved(e.getX() * 10 / skala, e.getY() * 10 / skala);
			}
		};
		addMouseListener(ma);
		addMouseMotionListener(ma);
	}

	public void setScale(int skala) {
		this.skala = skala;
		// Reuses the stored unit size. Example: 400 x 280 at skala 20 becomes 800 x 560 pixels.
		setPrefSize(i_w, i_h);
		repaint();
	}

	/**
	 * Rozmiar etykiety w jednostkach etykiety; płótno ma go razy skala/10.
	 */
	public void setPrefSize(int w, int h) {
		i_w = w;
		i_h = h;
		setPreferredSize(new Dimension(w * skala / 10, h * skala / 10));
		// revalidate makes the enclosing layout, such as a scroll pane, pick up the new preferred
		// size.
		revalidate();
	}

	public void paintComponent(Graphics g) {
		super.paintComponent(g);
		listaEtykiet.paint((Graphics2D) g);
	}
}
