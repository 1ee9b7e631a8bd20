/*
 * Replaces the rows of the Derby table casdat with insert statements read one per line from
 * grossman_export_012013.sql, the file UnloadGrossman writes. The delete, the batched inserts and
 * the commit run in one transaction; any exception skips the commit, so the rollback in the
 * finally block undoes all of it.
 */
package pl.alvenor.unloader;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.sql.Statement;

public class Loader {

	 public static void main(String[] args) {
		 new Loader();

	 }

	 public Loader(){
		 Connection con = null;
		 BufferedReader reader = null;
		 try {

			 Class.forName("org.apache.derby.jdbc.EmbeddedDriver");
			 con = DriverManager.getConnection("jdbc:derby:etchem", "", "");
			 // one transaction: a failed insert rolls back the delete too
			 con.setAutoCommit(false);

			 File file = new File("grossman_export_012013.sql");
			 FileReader fileReader = new FileReader(file);
			 reader = new BufferedReader(fileReader);
			 String line = null, originalLine;
			 Statement stmt = con.createStatement();
			 // The file is opened before this delete, so a missing file leaves casdat untouched.
			 // The delete is committed only together with every insert.
			 int deletedRows = stmt.executeUpdate("delete from casdat");
             System.out.println(deletedRows + " rows deleted");
			 stmt = con.createStatement();
			 int i = 1;
			 while((line = reader.readLine())!= null){
				 originalLine = line;
				 // lastIndexOf finds the closing ';' even when the quoted data holds one, as in
				 // values('1','x','a;b');
				 try{
					// strip the trailing ';' and anything after it
					line = line.substring(0,line.lastIndexOf(';'));
				 }catch(StringIndexOutOfBoundsException ex){
					// With no ';' on the line, lastIndexOf gives -1 and substring throws, so the
					// line is printed and then batched unchanged.
					System.out.println(originalLine);
					System.out.println(line);
				 }
				 stmt.addBatch(line);
				 
				 if(i % 500 == 0){
					stmt.executeBatch();
					stmt.clearBatch();
					System.out.println("Inserting " + i + " ...batch fired");
				 }
					i++;
			 }
			 stmt.executeBatch();
			 con.commit();
			 reader.close();
			 System.out.println("Inserted "+ (i - 1) + " rows");

		 }catch (FileNotFoundException ex) {
			 ex.printStackTrace();
		 } catch (IOException ex) {
			 ex.printStackTrace();
		 } catch (ClassNotFoundException ex) {
			 ex.printStackTrace();
		 } catch (SQLException ex) {
			 ex.printStackTrace();
		 } finally {
			 try {
				 if (reader != null) reader.close();
				 if (con != null) {
					 // After a successful commit this rollback has nothing left to undo.
					 con.rollback();
					 con.close();
				 }
			 } catch (Exception ex) {
				 ex.printStackTrace();
			 }
		 }

	 }
}
