/*
 * Writes the tables of the Derby database etchem, except those whose names start with CASDAT, to
 * export.sql as one insert statement per row. Table names come from the database metadata first.
 * Each table is then read with select *, and its column names and types decide the column list and
 * the quoting of each value. The finally block closes the writer and the connection on success and
 * on error alike.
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

public class Unload {

	 public static void main(String[] args) {
  	String database = "etchem";
  	Connection con = null;
  	BufferedWriter bufferedWriter = null;
		try {   		
    		
		    Class.forName("org.apache.derby.jdbc.EmbeddedDriver");

			con = DriverManager.getConnection("jdbc:derby:etchem", "", "");
			
			DatabaseMetaData md = con.getMetaData();
			// The % patterns for schema and table match every name, and only ordinary tables are
			// listed.
			ResultSet rs = md.getTables(database, "%", "%", new String[]{"TABLE"});
			Statement stmt = con.createStatement();
			Vector vTables = new Vector();
			String table;
			while (rs.next()){
    			vTables.add(rs.getString("TABLE_NAME"));
    			System.out.println("Found table: " + rs.getString("TABLE_NAME"));
    		}
	 
			File file = new File("export.sql");
			FileWriter fileWriter = new FileWriter(file);
			bufferedWriter = new BufferedWriter(fileWriter);
			
			STABLE:
			for(Object oTable : vTables){
				table = (String) oTable;
				// Skips every table whose name starts with CASDAT, such as CASDAT and CASDATBIS.
				if(table.startsWith("CASDAT")){
					System.out.println("breaking");
					continue STABLE;
				}
				System.out.println("Unloading table: " + table);
				String query = "select * from " + table;
	    		rs = stmt.executeQuery(query);
	    		int noOfCols = rs.getMetaData().getColumnCount();
	    		String colNames = rs.getMetaData().getColumnName(1);
	    		for (int i = 2; i<= noOfCols; i++){
	    			colNames += "," + rs.getMetaData().getColumnName(i);
	    					
	    					
	    		}
	    		int rowCount = 0;
	    		while (rs.next()){
	    			// For a table T with INTEGER column ID and VARCHAR column NAME, a row (7,
	    			// "O'Brien ") becomes insert into T(ID,NAME) values(7,'O''Brien'); values are
	    			// trimmed, quotes doubled and SQL NULL written as null without quotes.
	    			String row = "insert into "+ table+ "(" + colNames +") values(";
	    			
	    			// INTEGER columns are written without quotes
	    			String quote = "'";
	    			if(rs.getMetaData().getColumnTypeName(1).equals("INTEGER")) quote = "";
	    			String value = 
	    					(rs.getString(1) == null) ? "null"
	    							: quote + rs.getString(1).replaceAll("'","''").trim() + quote;
	    			row +=  value;
	    			for(int i = 2; i<= noOfCols; i++){
	    				quote = "'";
		    			if(rs.getMetaData().getColumnTypeName(i).equals("INTEGER")) quote = "";
		    			String value2 = 
		    					(rs.getString(i) == null) ? "null" 
		    							:quote+rs.getString(i).replaceAll("'","''").trim()+quote;
	    				row += (","+value2);
	    				
	    			}
	    			row += ");\n";
	    			// The test runs before the increment, so a dot prints for the 1st, 501st,
	    			// 1001st row and so on.
	    			if(rowCount++ % 500 == 0) System.out.print(".");
	    			bufferedWriter.write(row);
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
   	finally {
   		// also on an error: keep what was written and release the database
   		try {
   			if(bufferedWriter != null) bufferedWriter.close();
   			if(con != null) con.close();
   		} catch (Exception ex) {
   			ex.printStackTrace();
   		}
   	}

	}

}
