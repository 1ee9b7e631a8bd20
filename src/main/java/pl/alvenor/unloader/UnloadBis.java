/*
 * For each Derby table named CASDATBIS in catalog baza, reads cas and data from the casdatbis rows
 * of type 'we' and writes two insert statements per row to export.sql, one with type 'name' and
 * one with type 'index', both carrying the same cut text. The table name found in the metadata
 * appears only in the insert statements and the log lines, while the select always reads
 * casdatbis.
 */
package pl.alvenor.unloader;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Vector;

public class UnloadBis {

	 public static void main(String[] args) {
  	
		try {   		
    		
		    Class.forName("org.apache.derby.jdbc.EmbeddedDriver");

			Connection con = DriverManager.getConnection("jdbc:derby:etchem", "", "");
			
			DatabaseMetaData md = con.getMetaData();
			// The table pattern CASDATBIS holds no % or _ wildcard, so it matches only that one
			// name.
			ResultSet rs = md.getTables("baza", "%", "CASDATBIS", new String[]{"TABLE"});
			Statement stmt = con.createStatement();
			Vector vTables = new Vector();
			String table;
			while (rs.next()){
    			vTables.add(rs.getString("TABLE_NAME"));
    			System.out.println("Found table: " + rs.getString("TABLE_NAME"));
    		}
	 
			File file = new File("export.sql");
			FileWriter fileWriter = new FileWriter(file);
			BufferedWriter bufferedWriter = new BufferedWriter(fileWriter);
			
			for(Object oTable : vTables){
				table = (String) oTable;
				
				System.out.println("Unloading table: " + table);
				String query = "select cas,data from casdatbis where type='we'";
	    		rs = stmt.executeQuery(query);
	    		String colNames = "cas,type,data";
	    		int rowCount = 0;
	    		while (rs.next()){
	    			// keep the text up to and including the last '%'
	    			String text = rs.getString(2);
	    			// SQL NULL holds no '%' either
	    			if(text == null) text = "";
	    			// lastIndexOf gives -1 when there is no '%', so the text becomes empty; for
	    			// "12% w/w" it gives 2, and the text becomes "12%".
	    			text = text.substring(0, text.lastIndexOf("%")+1);
	    			text = text.replaceAll("'","''");
	    			String row = "insert into "+ table+ "(" + colNames +") values(";
	    			row += "'" + rs.getString(1) + "'," ;
	    				row += "'name',";
	    			row += "'"+text+"'";
	    			row += ");\n";
	    			bufferedWriter.write(row);
	    			row = "insert into "+ table+ "(" + colNames +") values(";
	    			row += "'" + rs.getString(1) + "'," ;
	    			row +="'index',";
	    			row += "'"+text+"'";
	    			row += ");\n";
	    					bufferedWriter.write(row);
	    			// Counts source rows, not written statements: each row yields two inserts, so
	    			// the printed count is half the number of lines written.
	    			if(rowCount++ % 500 == 0) System.out.print(".");
	    			
	    		}//for rows
	    		System.out.println();
	    		System.out.println("Unloaded " + rowCount + " rows from table " + table);
			}//for tables

			con.close();
			bufferedWriter.close();
			
   	} 
   	catch (SQLException ec) {
   		ec.printStackTrace();
   		
   	}
   	catch (ClassNotFoundException ex) {
   		System.err.println("Cannot find the database driver classes.");
   	}
   	catch (IOException ioe){
   		ioe.printStackTrace();
   	}

	}

}
