/*
 * Builds the main editor frame and routes its toolbar buttons either to zoom steps or to the
 * shared menu's actions. The constructor puts a label list with its toolbar beside a scrolled view
 * of the shared canvas, places a properties panel and zoom hint below them, then shows the frame
 * and prepares the shared wait window. It reads and writes static fields of EtChem4 (menu, canvas,
 * afiliacja, window, infoBox), so the ones it reads must be set before construction. The listeners
 * later go through EtChem4.window, so that field must point at this frame by then. The copy-count
 * spinner is kept in step with the canvas's label list through its change listener.
 */
package pl.com.brarazo.etchem4.ui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.JSplitPane;
import javax.swing.JToolBar;
import javax.swing.JWindow;
import javax.swing.SpinnerNumberModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import org.apache.log4j.Logger;

import pl.com.brarazo.etchem4.ElementEtykiety;
import pl.com.brarazo.etchem4.EtChem4;

public class PaintWindow extends JFrame {

	static Logger logger = Logger.getLogger(PaintWindow.class);
	
	WlasnosciEtykiety wlasnosciEtykiety = new WlasnosciEtykiety();
	LabelListPanel listaEtykiet = new LabelListPanel();
	JPanel hintBar = new JPanel();
	JLabel zoomLabel = new JLabel("Powi\u0119kszenie 1x");
	
	public JLabel getZoomLabel() {
		return zoomLabel;
	}
	
	public LabelListPanel getListaEtykiet() {
		return listaEtykiet;
	}
	
	public WlasnosciEtykiety getWlasnosciEtykiety() {
		return wlasnosciEtykiety;
	}
	
	/**
	 * Setting the spinner fires its change listener when the value differs, so the count is also
	 * pushed to the canvas label list.
	 */
	public void setLabelCount (int labelCount) {
		jsp_lKopii.setValue(labelCount);
	}
	
	private JSpinner jsp_lKopii = new JSpinner();

	private static final long serialVersionUID = 1L;
	
	public void enableLiczbaKopii(boolean enable) {
		jsp_lKopii.setEnabled(enable);
	}
	
	public PaintWindow() {
		setIconImage(ElementEtykiety.loadIcon("img/etchem4.gif").getImage());

		this.setJMenuBar(EtChem4.menu.createMenuBar());
		Container content = this.getContentPane();
		content.setLayout(new BorderLayout());
		// The three left-hand arrays run in parallel: entry i gives the icon file stem, the action
		// command and the tooltip of one button.
		String []iconsL = {
				"New", "Open", "Delete", "Print", "Preview"};
		String []actionsL = {"Nowa etykieta", "Otw\u00f3rz etykiet\u0119", 
				"Zamknij etykiet\u0119", "Drukuj", "Podgl\u0105d wydruku"};
		String []tipsL = {"Nowa etykieta", "Otw\u00f3rz etykiet\u0119", 
				"Zamknij etykiet\u0119", "Drukuj wszystkie etykiety", 
				"Podgl\u0105d wydruku"};
		
		
		// The button loop below is bounded by this icon array, so one button is made per icon, and
		// the action and tip arrays must be at least as long.
		String []iconsR = {
				"Synchronize", "Save", "Zoom In", "Zoom Out"};
		String []actionsR = {"Wype\u0142nij danymi...", "Zapisz jako...", "2x", "1x",
				"Wzorzec"};
		String []tipsR = {"Wype\u0142nij danymi...", "Zapisz jako...", "Powi\u0119ksz",
				"Pomniejsz", "Zapisz jako wzorzec"};
		
		
		JToolBar jtb_listaEtykiet = new JToolBar();
		ImageIcon icon = null;
		JButton bt = null;
		String img = null;
		for (int i = 0; i < iconsL.length; i++) {
			img = iconsL[i];
			// Icon path is built from the stem, e.g. New gives img/icons/New_32x32.png.
			icon = ElementEtykiety.loadIcon("img/icons/" + img + "_32x32.png");
			bt = new JButton(icon);
			bt.setActionCommand(actionsL[i]);
			bt.setToolTipText(tipsL[i]);
			bt.addActionListener(new ToolBarActionListener());
			
			jtb_listaEtykiet.add(bt);
        }
		JPanel jp_ListaEtykiet = new JPanel(new BorderLayout());
		jp_ListaEtykiet.add(jtb_listaEtykiet, BorderLayout.NORTH);
		jp_ListaEtykiet.add(listaEtykiet, BorderLayout.CENTER);
				
		
		JToolBar jtb_etykieta = new JToolBar();
		
		for (int i = 0; i < iconsR.length; i++) {
			img = iconsR[i];
			icon = ElementEtykiety.loadIcon("img/icons/" + img + "_32x32.png");
			bt = new JButton(icon);
			bt.setActionCommand(actionsR[i]);
			bt.setToolTipText(tipsR[i]);
			bt.addActionListener(new ToolBarActionListener());
			
			jtb_etykieta.add(bt);
        }
		
		JPanel numbPane = new JPanel ();
		numbPane.setMaximumSize(new Dimension(80, 70));
		numbPane.setBorder(BorderFactory.createCompoundBorder(
				BorderFactory.createTitledBorder("Liczba kopii"),
				BorderFactory.createEmptyBorder(2,2,2,2)));
		numbPane.setLayout(new BorderLayout());
		// Copy count starts at 1 and steps by 1 within 1 to 40.
		SpinnerNumberModel model = new SpinnerNumberModel(
				1, 1, 40, 1);
		
		jsp_lKopii.setModel(model);
		numbPane.add(jsp_lKopii, BorderLayout.CENTER);
		
		jsp_lKopii.addChangeListener(new ChangeListener() {
			public void stateChanged(ChangeEvent e) {
				Integer count = (Integer) jsp_lKopii.getValue();
				// A non-positive value is ignored and not passed to the label list.
				if (count.intValue() <= 0) {
					return;
				}
				// The count goes to the canvas's label list first, then the window's list view is
				// refreshed from it.
				EtChem4.canvas.listaEtykiet.setLabelCount(count);
				EtChem4.window.listaEtykiet.refereshModel();
			}
		});
		
		// Stays disabled until enableLiczbaKopii(true) is called.
		jsp_lKopii.setEnabled(false);
		
		jtb_etykieta.add(numbPane);
        
		JPanel jp_Etykieta = new JPanel(new BorderLayout());
		jp_Etykieta.add(jtb_etykieta, BorderLayout.NORTH);
		JScrollPane jsp_main = new JScrollPane(EtChem4.canvas);
		jp_Etykieta.add(jsp_main, BorderLayout.CENTER);
		jsp_main.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
		jsp_main.setBorder(BorderFactory.createTitledBorder("Etykieta"));
		JSplitPane jsp = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT);
		jsp.add(jp_ListaEtykiet);
		jsp.add(jp_Etykieta);
		JSplitPane vertSplit = new JSplitPane(JSplitPane.VERTICAL_SPLIT);
		content.add(vertSplit);
		vertSplit.add(jsp);
		
		JPanel bottomPanel = new JPanel();
		bottomPanel.setLayout(new BorderLayout());
		bottomPanel.add(wlasnosciEtykiety, BorderLayout.CENTER);
		hintBar.setLayout(new FlowLayout(FlowLayout.TRAILING));
		hintBar.add(zoomLabel);
		bottomPanel.add(hintBar, BorderLayout.SOUTH);
		vertSplit.add(bottomPanel);
		this.setTitle("EtChem4 ["+EtChem4.afiliacja.getAfiliacja() + ", " + EtChem4.afiliacja.getOwner()+"]");
		this.setSize(800, 600);
		this.setLocationRelativeTo(null);
		// Gives the upper split about 400 of the frame's 600 px height, leaving the rest for the
		// properties panel and zoom hint.
		vertSplit.setDividerLocation(400);
		this.setVisible(true);
		// The wait window is owned by this frame and stored in EtChem4 for use elsewhere.
		EtChem4.infoBox = new JWindow(this);
		EtChem4.infoBox.setSize(150, 150);
		EtChem4.infoBox.setLocation(100, 100);
		EtChem4.infoBox.setBackground(new Color(0,0,0));
		
		JPanel cP = (JPanel) EtChem4.infoBox.getContentPane();
		JLabel lab = new JLabel("poczekaj chwil\u0119...");
		lab.setCursor(new Cursor(Cursor.WAIT_CURSOR));
		lab.setAlignmentX(0.5f);
		lab.setBorder(BorderFactory.createEmptyBorder(20,20,20,20));
		cP.add(lab);
		centerWindow(EtChem4.infoBox);
		// Shown and hidden at once, so it leaves the constructor hidden but already filled and
		// centred.
		EtChem4.infoBox.setVisible (true);
		EtChem4.infoBox.setVisible (false);
	}
	
	/**
	 * Centres a window on the screen, using its size clipped to the screen size.
	 */
	private void centerWindow (JWindow dialog) {
        Dimension dlgSize;
         
        Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
 
        dlgSize = dialog.getSize();
         
        // Clipping only affects the position: for a 150x150 window on a 1920x1080 screen the
        // location is (885, 465), while a window wider than the screen goes to x = 0.
        if (dlgSize.height > screenSize.height) dlgSize.height = screenSize.height;
        if (dlgSize.width > screenSize.width) dlgSize.width = screenSize.width;
 
        dialog.setLocation((screenSize.width - dlgSize.width) / 2, (screenSize.height - dlgSize.height) / 2);
    }
	
	/**
	 * Builds a toolbar with gif icons from img/general and adds it at the top of the given
	 * BorderLayout container; its buttons use the same listener, so only 2x and 1x zoom and the
	 * rest go to the menu.
	 */
	public void addToolBar (Container content) {
        final String []icons = {
        		"New24", "History24", "Open24", "Save24", "SaveAll24", 
        		"Remove24", "Print24", "PrintPreview24",
        		"ZoomIn24", "ZoomOut24"};
        final String []actions = {
        		"Nowa", "Wype\u0142nij danymi...", "Otw\u00f3rz", "Zapisz", "Zapisz jako...", 
        		"Zamknij etykiet\u0119", "Drukuj", "Podgl\u0105d wydruku",
        		"2x", "1x"};
        final String []tips = {
        		"Nowa etykieta", "Wype\u0142nij danymi", "Otw\u00f3rz", "Zapisz", "Zapisz jako...",
        		"Zamknij etykiet\u0119", "Drukuj", "Podgl\u0105d wydruku",
        		"Powi\u0119kszenie (+)", "Powi\u0119kszenie (-)"};
        
		JToolBar toolBar = new JToolBar();
        ImageIcon icon = null;
        JButton bt = null;
        String img = null;
        for (int i = 0; i < icons.length; i++) {
        	img = icons[i];
			icon = ElementEtykiety.loadIcon("img/general/"+img+".gif");
			bt = new JButton(icon);
			bt.setActionCommand(actions[i]);
			bt.setToolTipText(tips[i]);
			bt.addActionListener(new ToolBarActionListener());
			
			toolBar.add(bt);
        }
        content.add(toolBar, BorderLayout.NORTH);
	}
	
	/**
	 * Zoom buttons move the canvas scale between 10, 15 and 20 and update the hint label; every
	 * other command is handed to the shared menu.
	 */
	class ToolBarActionListener implements ActionListener
	{
		public void actionPerformed (ActionEvent event)
		{ 
			String action = event.getActionCommand();
			if (action.equals("2x")) {
				// The 15 test runs before the 10 test, so a click starting at 10 stops at 15
				// instead of going on to 20; at 20 neither test matches and nothing changes.
				if (EtChem4.canvas.skala == 15) {
					EtChem4.canvas.setScale(20);
					EtChem4.window.zoomLabel.setText("Powi\u0119kszenie 2x");
				}
				if (EtChem4.canvas.skala == 10) {
					EtChem4.canvas.setScale(15);
					EtChem4.window.zoomLabel.setText("Powi\u0119kszenie 1.5x");
				}
			}
			
			else if (action.equals("1x")) {
				if (EtChem4.canvas.skala == 15) {
					EtChem4.canvas.setScale(10);
					EtChem4.window.zoomLabel.setText("Powi\u0119kszenie 1x");
				}
				// Likewise, the 15 test comes first so a click starting at 20 stops at 15; at 10
				// nothing changes.
				if (EtChem4.canvas.skala == 20) {
					EtChem4.canvas.setScale(15);
					EtChem4.window.zoomLabel.setText("Powi\u0119kszenie 1.5x");
				}
			}
			else {
				// Any command other than the two zoom commands is run by name through the menu.
				EtChem4.menu.executeAction(action);
			}
		}
	}
}
