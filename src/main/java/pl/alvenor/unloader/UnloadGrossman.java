/*
 * Copies every row of the MySQL table etchem3 into grossman_export_012013.sql as one insert into
 * CASDAT per line, the format Loader reads back into Derby. Only cas, type and data are used; data
 * is escaped and flattened, while cas and type are written as read.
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

public class UnloadGrossman {

	 public static void main(String[] args) throws IOException {
	  	
			try {   		
	    		
			    Class.forName("com.mysql.jdbc.Driver");
	
				Connection con = DriverManager.getConnection("jdbc:mysql://localhost/etchem", "root", "");
				
				Statement stmt = con.createStatement();
				String query = "select * from etchem3";
				ResultSet rs = stmt.executeQuery(query);
				
		 
				File file = new File("grossman_export_012013.sql");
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
		    			// In the replacement string of the line above, each backslash escapes the
		    			// quote after it, so ' becomes ''.
		    			data = data.replaceAll("\\r", "");
		    			data = data.replaceAll("\\n", "");
		    			
		    			String row = "insert into CASDAT(CAS,TYPE,DATA) values('";
		    			// For cas 1, type name and data It's, the line written is insert into
		    			// CASDAT(CAS,TYPE,DATA) values('1','name','It''s');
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
