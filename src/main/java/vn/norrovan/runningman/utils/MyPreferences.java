/*
 * Wraps the game's named libGDX Preferences and keeps a ten-entry high-score table, stored as one
 * slash-separated string.
 */
package vn.norrovan.runningman.utils;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;

public class MyPreferences {
	// preference reference
	final String NAME="vn.norrovan.runningman";
	
	
	private Preferences pref; 
	private int[] highscores;
	public MyPreferences(){
		highscores=new int[10];
		pref=Gdx.app.getPreferences(NAME);	
	}
	
	public Preferences getPref(){
		return pref;
	}
	
	public int[] getHighScore(){
		// The default is ten zeros; split drops the trailing empty piece, leaving exactly ten
		// parts.
		String[] scoresText=pref.getString("highscores","0/0/0/0/0/0/0/0/0/0/").split("/");
		for(int i=0;i<10;i++) highscores[i]=Integer.parseInt(scoresText[i]);
		return highscores;
		}
	
	/**
	 * Inserts into the descending table last read by getHighScore, shifting lower entries down and
	 * dropping the tenth; for example, 20 into 50,30,10 gives 50,30,20,10. A tie goes after the
	 * equal score.
	 */
	public void putHighScore(int score){
		int i;
		for(i=0;i<10;i++)
			if(highscores[i]<score) { 
				for(int j=9;j>i;j--) highscores[j]=highscores[j-1];
				highscores[i]=score;
				break;
				}
		String highscoreTexts="";
		for(i=0;i<10;i++) 
			highscoreTexts+=String.valueOf(highscores[i])+"/";
		pref.putString("highscores",highscoreTexts);
		pref.flush();
	}
	
	
}
