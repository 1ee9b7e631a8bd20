/*
 * Holds an Etykieta with its x,y position and an orientation flag, WOrient by default.
 */
package pl.com.brarazo.etchem4;

import org.apache.log4j.Logger;

public class LabelCardLayout
{
  static Logger logger = Logger.getLogger(LabelCardLayout.class);

  public static int HOrient=1;
  public static int WOrient=2;

  public int x=0,y=0;
  public int orient=WOrient;
  public Etykieta lc=null;
  
}
