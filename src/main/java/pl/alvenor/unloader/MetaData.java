/*
 * Opens the embedded Derby database etchem and prints its catalogs, schemas, table types and the
 * tables of catalog baza to standard output, each one laid out by showRS. An SQLException prints
 * only its message and ends the listing.
 */
package pl.alvenor.unloader;

import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;

public class MetaData {

	public static void main(String[] args) {
		new MetaData();

	}

	MetaData(){
		try {   		
    		
		    Class.forName("org.apache.derby.jdbc.EmbeddedDriver");

		Connection con = DriverManager.getConnection("jdbc:derby:etchem", "", "");
			
		DatabaseMetaData dbmd = con.getMetaData();
		ResultSet rs;
		
		rs = dbmd.getCatalogs();
		System.out.println("\n------------Catalogs--------------");
		showRS(rs);
		
		rs = dbmd.getSchemas();
		System.out.println("\n------------Schemas---------------");
		showRS(rs);
		
		rs = dbmd.getTableTypes();
		System.out.println("\n-----------Table Types------------");
		showRS(rs);
		
		String[] ttp = {"TABLE"};
		rs = dbmd.getTables("baza", "%", "%", ttp);
		System.out.println("\n------------Tables----------------");		
		showRS(rs);
		
		con.close();

		
   	} 
   	catch (SQLException ec) {
   		System.err.println(ec.getMessage());
   	}
   	catch (ClassNotFoundException ex) {
   		System.err.println("Cannot find the database driver classes.");
   	}

	}
	/**
	 * Prints one header line of column names, each prefixed with '|', then one such line per row
	 * until the result set is exhausted; an SQL NULL prints as |null. The return value is always
	 * 1.
	 */
	int showRS(ResultSet rs) throws SQLException {
		int columnCount = rs.getMetaData().getColumnCount();
		
		String colNames = "";
		for (int i=1;i<=columnCount;i++){
			
			colNames += ('|' + rs.getMetaData().getColumnName(i));
			
			
		}
		System.out.println(colNames);
		while(rs.next()) {
			String row = "";
			for (int i=1;i<=columnCount;i++){
				row += ('|' + rs.getString(i));
			}
			System.out.println(row);
		}
		
		
		return 1;
	}

}
