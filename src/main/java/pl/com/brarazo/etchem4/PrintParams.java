/*
 * Keeps one lazily created set of print settings shared by every caller, starting with 0.5
 * margins, zero offsets, no frame, printIndex -1 and ready false.
 */
package pl.com.brarazo.etchem4;

public class PrintParams {

  private static PrintParams pp = null;
	double mg,md,mp,ml,ov,oh;
	boolean ramka;
	int printIndex;
	boolean ready;

	public static PrintParams getInstance() {
		if(pp == null) {
			pp = new PrintParams();
			pp.mg = 0.5;
			pp.md = 0.5;
			pp.mp = 0.5;
			pp.ml = 0.5;
			pp.ov = 0.0;
			pp.oh = 0.0;
			pp.ramka = false;
			pp.printIndex = -1;
			pp.ready = false;
		}
		return pp;
	}
}
