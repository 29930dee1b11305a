/*
 * Gives reads and writes on the prebuilt SQLite file that ControllerActivity copies into place.
 * onCreate and onUpgrade are empty, so every table queried here must already exist in that file.
 * Each method opens the database, runs one query or statement, turns rows into model objects in
 * cursor order, and closes cursor and database before returning, so no connection stays open
 * between calls. Conversation bookmarks are rows in a separate Favorites table keyed by LessonID,
 * while idiom bookmarks are a text Favorite column on the idiom's own row.
 */
package com.ixtebex.dailyenglishconversation;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

public class DBHelper extends SQLiteOpenHelper{

    public static final int DB_VERSION = 1;
    
    /**
     * The version argument is ignored and DB_VERSION is always passed on; a copied file whose
     * stored version is 0 runs the empty onCreate and is then marked version 1.
     */
    public DBHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
		super(context, name, factory, DB_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		
		
	}
	
    public ArrayList<Word> getWords(int pCatID){
    	String query = "";
    	// Category 0 is turned into category 99 rather than meaning every category.
    	if(pCatID == 0){
    		query = "SELECT CatID, Word, AudioURL FROM Words WHERE CatID = 99";
    	}else{
    		query = "SELECT CatID, Word, AudioURL FROM Words WHERE CatID = " + pCatID;
    	}
        
        SQLiteDatabase db = this.getReadableDatabase();
        ArrayList<Word> myWords = new ArrayList<Word>(); 
        Cursor cursor = db.rawQuery(query, null);   
        
        while (cursor.moveToNext()) {
        	// Words carry no slow audio, so "_" fills the fourth field.
        	myWords.add(new Word(cursor.getInt(0), cursor.getString(1), cursor.getString(2), "_"));
        }
                
        cursor.close();
        db.close();		
        return myWords;
    }

    public ArrayList<Word> getPhrases(int pCatID){
    	String query = "";
    	if(pCatID == 0){
    		query = "SELECT CatID, Phrase, NormalAudio, SlowAudio FROM Phrases WHERE CatID = 99";
    	}else{
    		query = "SELECT CatID, Phrase, NormalAudio, SlowAudio FROM Phrases WHERE CatID = " + pCatID;
    	}
        SQLiteDatabase db = this.getReadableDatabase();
        ArrayList<Word> myWords = new ArrayList<Word>(); 
        Cursor cursor = db.rawQuery(query, null);   
        while (cursor.moveToNext()) {
        	// NormalAudio and SlowAudio fill the third and fourth fields.
        	myWords.add(new Word(cursor.getInt(0), cursor.getString(1), cursor.getString(2), cursor.getString(3)));
        }                
        cursor.close();
        db.close();		
        return myWords;
    }    
    
    public ArrayList<Category> getCategories(){
    	String query = "SELECT CatID, CatName FROM Categories";
    		
        SQLiteDatabase db = this.getReadableDatabase();
        ArrayList<Category> myCategories = new ArrayList<Category>(); 
        Cursor cursor = db.rawQuery(query, null);   
        while (cursor.moveToNext()) {
        	myCategories.add(new Category(cursor.getInt(0), cursor.getString(1)));
        }                
        cursor.close();
        db.close();		
        return myCategories;
    }   
    
    public ArrayList<Lesson> getConversations(boolean pGetFavorites, int pLevel){
    	// WHERE 1=1 lets optional conditions be appended with AND; a null Favorite counts as 0
    	// both in the filter and in the returned flag.
    	String query = "SELECT ROWID, Title, AudioURL, Content, IFNULL(Favorite,0) FROM Conversations WHERE 1=1 ";
    	
    	if(pGetFavorites){
    		// With the flag set, only rows whose Favorite is 1 are returned.
    		query += " AND IFNULL(Favorite,0) = 1"; 
    	}
    	
        SQLiteDatabase db = this.getReadableDatabase();
        ArrayList<Lesson> myLessons = new ArrayList<Lesson>(); 
        Cursor cursor = db.rawQuery(query, null);   
        while (cursor.moveToNext()) {
        	myLessons.add(new Lesson(cursor.getInt(0), cursor.getString(1), cursor.getString(2), 
        			cursor.getString(3), cursor.getInt(4)));
        }                
        cursor.close();
        db.close();	

        return myLessons;
    }
      
    public ArrayList<Lesson> getFavoriteConversations(){
    	// Reads the Favorites table that bookmark writes, not the Favorite column of
    	// Conversations.
    	String query = "SELECT LessonID, Title, Topic, AudioURL, FilePath, Level FROM Favorites";
    	
        SQLiteDatabase db = this.getReadableDatabase();
        ArrayList<Lesson> myLessons = new ArrayList<Lesson>(); 
        Cursor cursor = db.rawQuery(query, null);   
        while (cursor.moveToNext()) {
        	myLessons.add(new Lesson(cursor.getInt(0), cursor.getString(1), cursor.getString(2), cursor.getString(3),
                    cursor.getString(4), cursor.getInt(5)));
        }                
        cursor.close();
        db.close();	

        return myLessons;
    }
       
    public Lesson getLessonDetail(int pLessonID){
    	// Looks the conversation up by SQLite ROWID, the same ID getConversations returns first.
    	String query = "SELECT ROWID, Title, AudioURL, Content, IFNULL(Favorite,0) FROM Conversations WHERE ROWID = " + pLessonID;

        SQLiteDatabase db = this.getReadableDatabase();
        Lesson lesson = null; 
        Cursor cursor = db.rawQuery(query, null);   
        
        // Returns null when no row has that ROWID.
        if (cursor.moveToFirst()) {
        	lesson = new Lesson(cursor.getInt(0), cursor.getString(1), cursor.getString(2), 
        			cursor.getString(3), cursor.getInt(4));
        }       
        
        cursor.close();
        db.close();	
        return lesson;
    }
    
    /**
     * Deletes first and then inserts only when bookmarking. One lesson never gets two rows even if
     * bookmarked twice, and unbookmarking leaves none. Text values are bound as parameters, while
     * the ID and level are joined in as ints.
     */
    public void bookmark(int pLessonID, String pTitle, String pTopic,
            String pAudioURL, String pFilePath, int pLevel, boolean pBookmarked){
    	// Delete first
    	String sql = "DELETE FROM Favorites WHERE LessonID = " + pLessonID;
    	
        SQLiteDatabase db = this.getWritableDatabase();
   		 db.execSQL(sql);
    	
    	if(pBookmarked){
    		sql = "INSERT INTO Favorites (LessonID, Title, Topic, AudioURL, FilePath, Level) " +
    			  "VALUES (" + pLessonID + ",?,?,?,?," + pLevel + ")"; 
    		         
    		db.execSQL(sql, new Object[] { pTitle, pTopic, pAudioURL, pFilePath });
    	}
   		db.close();
    }
    
    /**
     * Return bookmark status of given lesson
     */
    public Boolean getBookmarkStatus(int pLessonID){    	
    	// COUNT(*) always yields one row; any count above zero means bookmarked.
    	String query = "SELECT COUNT(*) FROM Favorites WHERE LessonID = " + pLessonID;

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(query, null);   
        int status = 0;

        if (cursor.moveToFirst()) {
        	status = cursor.getInt(0);
        }  
        cursor.close();
        db.close();	
        return (status > 0 ? true : false);    	
    }   

    /**
     * Builds the query string for getIdioms; a null Favorite is returned as the text '0'.
     */
    public ArrayList<Idiom> getIdioms(String pSearchCondition){
    	String query = "SELECT ROWID, name, desc, example," +
                        "IFNULL(Favorite,'0') AS Favorite " + 
        		       "FROM idiomlist " +
        		       "WHERE name LIKE ? " +
                       "LIMIT 10000";
        SQLiteDatabase db = this.getReadableDatabase();
        ArrayList<Idiom> myIdioms = new ArrayList<Idiom>(); 
        // The term is wrapped as %term%, so "run" matches "run out" and "overrun"; an empty term
        // matches every name, up to 10000 rows.
        Cursor cursor = db.rawQuery(query, new String[] { "%" + pSearchCondition + "%" });   
        while (cursor.moveToNext()) {
        	myIdioms.add(new Idiom(cursor.getInt(0), 
                                  cursor.getString(1), 
                                  cursor.getString(2), 
                                  cursor.getString(3), 
                                  cursor.getString(4)
                                  ));
        }                
        cursor.close();
        db.close();		
        return myIdioms;
    }     
    public String getIdiomBookmarkStatus(String pTableName, int pRowID){    	
    	// The caller names the table. The result is "0" when the row is missing or Favorite is
    	// null, otherwise the stored text.
    	String query = "SELECT IFNULL(Favorite,'0') FROM " + pTableName + " WHERE ROWID=" + pRowID;

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(query, null);   
        String status = "0";

        if (cursor.moveToFirst()) {
        	status = cursor.getString(0);
        }  
        cursor.close();
        db.close();	
        return status;    	
    }
    public void bookmarkIdiom(String pTableName, int pROWID, boolean pBookmarked){
    	// Writes '1' or '0' as text, matching the Favorite='1' filter in getFavoriteIdioms and the
    	// string result of getIdiomBookmarkStatus.
    	String sql = "UPDATE " + pTableName +
                     " SET Favorite=" + (pBookmarked?"'1'":"'0'") + " " +
                     "WHERE ROWID=" + pROWID;    	
        SQLiteDatabase db = this.getWritableDatabase();
   		 db.execSQL(sql);
   		db.close();
    }   
    /**
     * Get favorite Idioms/Phrase
     */
    public ArrayList<FullIdiom> getFavoriteIdioms(){
    	// Two empty-string columns fill the FullIdiom fields that idiomlist does not have.
    	String query = "SELECT ROWID, name, desc, example, '', '',Favorite " +
        		       "FROM idiomlist WHERE Favorite='1'";
        SQLiteDatabase db = this.getReadableDatabase();
        ArrayList<FullIdiom> myIdioms = new ArrayList<FullIdiom>(); 
        Cursor cursor = db.rawQuery(query, null);   
        while (cursor.moveToNext()) {
        	myIdioms.add(new FullIdiom(cursor.getInt(0), cursor.getString(1), cursor.getString(2), 
        			cursor.getString(3), cursor.getString(4), cursor.getString(5), cursor.getString(6)));
        }                
        cursor.close();
        db.close();		
        return myIdioms;
    } 
    
    public ArrayList<IrregularVerb> getIVList(){
    	// Every row is read in table order, with no sorting or filter.
    	String query = "SELECT BaseForm, PastSimple, PastPart, Person3rd, Gerund, Definition FROM IVerbsFull";
        SQLiteDatabase db = this.getReadableDatabase();
        ArrayList<IrregularVerb> myVerbs = new ArrayList<IrregularVerb>(); 
        Cursor cursor = db.rawQuery(query, null);   
        while (cursor.moveToNext()) {
        	myVerbs.add(new IrregularVerb(cursor.getString(0), cursor.getString(1), cursor.getString(2), 
        			cursor.getString(3), cursor.getString(4), cursor.getString(5)));
        }                
        cursor.close();
        db.close();	
        return myVerbs;
    } 
}
