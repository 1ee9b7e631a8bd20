/*
 * Exports rows of the MySQL table casdat in database ichem, limited to eight type values, to
 * ichem_export.sql as one insert into CASDAT per line, the same format UnloadGrossman writes and
 * Loader reads. Rows whose type is not in the list are not exported.
 */
package pl.alvenor.unloader;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

public class UnloadIchem {

	 public static void main(String[] args) throws IOException {
	  	
			try {   		
	    		
			    Class.forName("com.mysql.jdbc.Driver");
	
				Connection con = DriverManager.getConnection("jdbc:mysql://localhost/ichem", "root", "");
				
				Statement stmt = con.createStatement();
				// The in list compares exact type values, so a row whose type is NULL matches none
				// of them.
				String query = "select * from casdat where type in ('name','we','sum','hclp','euhclp','gclp','index','pent')";
				ResultSet rs = stmt.executeQuery(query);
				
		 
				File file = new File("ichem_export.sql");
				FileWriter fileWriter = new FileWriter(file);
				BufferedWriter bufferedWriter = new BufferedWriter(fileWriter);
				
		    		int i = 0;
		    		while (rs.next()){
		    			
		    			String type = rs.getString("type");
		    			String data = rs.getString("data");
		    			// SQL NULL is written as an empty text
		    			if(data == null) data = "";
		    			// escape quotes and drop line breaks so each insert fits on one line
		    			data = data.replaceAll("\\'", "\\'\\'");
		    			data = data.replaceAll("\\r", "");
		    			data = data.replaceAll("\\n", "");
		    			
		    			String row = "insert into CASDAT(CAS,TYPE,DATA) values('";
		    			// For cas 7, type we and data a'b, the line written is insert into
		    			// CASDAT(CAS,TYPE,DATA) values('7','we','a''b');
		    			row += rs.getString("cas") + "','"+type+"','"+data+"');\n";
		    			bufferedWriter.write(row);
		    			
		    			}
		    		bufferedWriter.close();
		    		con.close();
					
					
			     }
	   	catch (SQLException ec) {
	   		ec.printStackTrace();
	   		
	   	}
	   	catch (ClassNotFoundException ex) {
	   		System.err.println("Cannot find the database driver classes.");
	   	}
	  	

	}

	
}
