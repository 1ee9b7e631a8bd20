/*
 * Renders every page of a label list into in-memory images and shows them in a modal dialog that
 * pages back and forth. The constructor calls preparePreview before it builds any widgets.
 * preparePreview lets the user pick a printer and margins through PrintPropDialog and reads the
 * result from the shared PrintParams. It then builds a PageFormat and calls the list's print
 * method page by page, drawing into white BufferedImages kept in v_pages. If preparation fails,
 * ready stays false and the dialog gets no content, so callers must check ready before showing it.
 */
package pl.com.brarazo.etchem4;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Graphics;
import java.awt.HeadlessException;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.awt.print.Paper;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;
import java.util.Date;
import java.util.Vector;

import javax.print.PrintService;
import javax.print.attribute.PrintRequestAttributeSet;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import org.apache.log4j.Logger;

public class LabelsPrintPreview extends JDialog{
	static Logger logger = Logger.getLogger(LabelsPrintPreview.class );
	private static final long serialVersionUID = 1L;
	
	/**
	 * Zero-based index of the page the preview panel draws; the paging buttons keep it within
	 * 0..pageCount-1.
	 */
	int pageIndex=0;
	int pageCount=0;
	ListaEtykiet l = null;
	PageFormat pf = null;
	/**
	 * One image per page, in page-index order, each the size of the page and filled white before
	 * drawing.
	 */
	Vector <BufferedImage> v_pages = new Vector();
	JLabel jl_pageCounter = new JLabel(" / ");
	PrinterJob pj = null;
	PrintRequestAttributeSet aset = null;
	/**
	 * Holds preparePreview's result; false means the constructor returned before adding any
	 * components.
	 */
	public boolean ready=false;
	/**
	 * Returns false when the printer dialog leaves pp.ready unset or no PageFormat could be
	 * obtained; otherwise fills v_pages and pageCount and returns true.
	 */
	public boolean preparePreview() {
		logger.debug(" X,Y,W,H: " +
		             ListaEtykiet.ImageableX/2.8 + ' ' +
		             ListaEtykiet.ImageableY/2.8 + ' ' +
		             ListaEtykiet.ImageableW/2.8 + ' ' +
		             ListaEtykiet.ImageableH/2.8 );

		pj = PrinterJob.getPrinterJob();
		pj.setPrintable(l);
		//choosing printer
		Date start = new Date();
		PrintService[] services = PrinterJob.lookupPrintServices();
		logger.debug("CzaS= "+(new Date().getTime()-start.getTime()));
		PrintPropDialog printProp = new PrintPropDialog(EtChem4.window,services,
		"Podgl\u0105d wydruku");
		printProp.setVisible(true);
		PrintParams pp = PrintParams.getInstance();
		// The offsets are written to LabelsPodjednostka before the ready check, so they change
		// even when the user backs out.
		LabelsPodjednostka.difX = (int)(pp.oh*28);
		LabelsPodjednostka.difY = (int)(pp.ov*28);
		if (!pp.ready)
			return false;
		// printIndex indexes the same services array that was passed to the dialog.
		PrintService pservice = services[pp.printIndex];
		logger.debug("Wybrano "+pservice.getName());
		EtChem4.infoBox.setVisible(true);
		try {
			pj.setPrintService(pservice);
			pf = pj.defaultPage();
		  Paper p = new Paper();
		  p.setSize(21*28, 29.5*28);
		  // The imageable area is the paper minus the four margins, every value scaled by 28 like
		  // the paper size; with the default 0.5 margins this gives origin 14,14 and size 560 by
		  // 798.
		  p.setImageableArea(pp.ml*28,pp.mg*28,(21-pp.ml-pp.mp)*28,(29.5-pp.mg-pp.md)*28);
			pf.setPaper(p);
		}
		catch(PrinterException pe){
			System.err.println(pe);
			pe.printStackTrace();
			JOptionPane.showMessageDialog(EtChem4.window, "B\u0142\u0105d drukowania");
		}

		// pf is still null here only if setPrintService threw, because defaultPage runs after it.
		if (pf==null) {
			this.dispose();
			return false;
		}
		// Sorting first fixes the order in which labels land on pages.
		EtChem4.manager.sortLabels();
		int ind=0;
		//printed into page canvas
		BufferedImage img = new BufferedImage((int)pf.getWidth(),(int)pf.getHeight(),BufferedImage.TYPE_INT_RGB);
		Graphics gg = img.getGraphics();
		gg.setColor(Color.WHITE);
		gg.fillRect(0,0,(int)pf.getWidth(),(int)pf.getHeight());
		ListaEtykiet.printingFlag = true;
		// Page indices are requested from 0 upward until print no longer returns PAGE_EXISTS; each
		// accepted image is kept and a fresh white one is made for the next index, so the last
		// image made is dropped. With three pages, indices 0, 1 and 2 succeed, index 3 ends the
		// loop, and ind is 3.
		while (l.print(img.getGraphics(),pf,ind) == Printable.PAGE_EXISTS) {
			v_pages.add(img);
			img = new BufferedImage((int)pf.getWidth(),(int)pf.getHeight(),BufferedImage.TYPE_INT_RGB);
			gg = img.getGraphics();
			gg.setColor(Color.WHITE);
			gg.fillRect(0,0,(int)pf.getWidth(),(int)pf.getHeight());
			ind++;
		}
		pageCount = ind;
		ListaEtykiet.printingFlag = false;
		//end of printing into page canvas
		return true;
	}

	public LabelsPrintPreview() throws HeadlessException {
	}
	public LabelsPrintPreview(JFrame parent, ListaEtykiet labels)  {
		super(parent,"Podgl\u0105d wydruku",true);
		EtChem4.infoBox.setVisible(true);
		l = labels;
		Container cp = getContentPane();
		cp.setLayout(new BorderLayout());
		setSize(600,500);
		// Preparation runs inside the constructor, so the printer dialog appears before this
		// preview is visible.
		ready = preparePreview();
		// The info box shown at the start is hidden on this early return as well.
		if (!ready) {
			EtChem4.infoBox.setVisible(false);
			return;
		}
		JPanel jp_upper = new JPanel(new FlowLayout());
		JButton jb_prevPage = new JButton("Poprzednia strona");
		 jb_prevPage.addActionListener(new ActionListener(){
			 public void actionPerformed(ActionEvent e) {
		     pageIndex--;
		     if (pageIndex<0)
		     	pageIndex=0;
				 repaint();
			 }

		 });

		jp_upper.add(jb_prevPage);

		JButton jb_nextPage = new JButton("Nast\u0119pna strona");
		jb_nextPage.addActionListener(new ActionListener(){
			 public void actionPerformed(ActionEvent e) {
		     // Clamped to the last page, pageCount-1, and to the first when there is none.
		     pageIndex++;
		     if (pageIndex>=pageCount)
		     	pageIndex=Math.max(pageCount-1, 0);
		     repaint();
			 }

		 });
		jp_upper.add(jl_pageCounter);

		jp_upper.add(jb_nextPage);

		JPanel jp_main = new JPanel() {
			private static final long serialVersionUID = 1L;

			public void paintComponent(Graphics gg) {
				super.paintComponent(gg);
				// When no pages were rendered, nothing is drawn.
				if (pageIndex< v_pages.size())
					gg.drawImage(v_pages.get(pageIndex),0,0,Color.WHITE,null);
				jl_pageCounter.setText("Strona "+(pageIndex+1)+" / "+pageCount);
			}

		};

		// The panel takes the page size so that the scroll pane can scroll over the whole page.
		jp_main.setSize(new Dimension((int)pf.getWidth(),(int)pf.getHeight()));
		jp_main.setMinimumSize(new Dimension((int)pf.getWidth(),(int)pf.getHeight()));
		jp_main.setPreferredSize(new Dimension((int)pf.getWidth(),(int)pf.getHeight()));
		cp.add(jp_upper, BorderLayout.NORTH);
		cp.add(new JScrollPane(jp_main), BorderLayout.CENTER);
		EtChem4.infoBox.setVisible(false);
	}
}
