/*
 * Holds each player's running points for one game as a name-to-Integer table, where -1 marks a
 * player who went over the limit. lastScores keeps only the values passed to addScore since the
 * last resetLastScore. checkWinner and getWinnerName decide whether a single player remains.
 * computeScore sets players who are out back to the highest remaining score, and the two string
 * methods format the table in join order.
 */
package tordaNix.Server;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * This class contains the score for a game
 */

public class tordaNixGameScore extends Hashtable{
    
    int maxPoints;
    int numPlayers;
    String winnerName=null;
    Hashtable lastScores;
    /**
     * Join order of the players; Hashtable enumeration order is not insertion order, so the
     * display methods iterate over this vector instead.
     */
    Vector playerNames;
    
    public tordaNixGameScore(int nPlayers, int mPoints){
	super(nPlayers);
        numPlayers=nPlayers;
        maxPoints=mPoints;
        playerNames=new Vector();
        resetLastScore();
    }
    
    /**
     * Each name must be registered here before addScore or getScore, which unbox the stored value
     * and fail with NullPointerException otherwise.
     */
    public void initPlayer(String name){
        put(name,new Integer(0));
        playerNames.add(name);
    }
    
    public void addScore(String name,int score){
        lastScores.put(name,new Integer(score));
        Integer IPoints=(Integer)get(name);
        int points=IPoints.intValue()+score;
        // Going past the limit marks the player as out: with maxPoints 100, 95 plus 10 gives 105
        // and -1 is stored, while exactly 100 is still allowed.
        if (points>maxPoints) points=-1;
        put(name,new Integer(points));
    }
    
    public void resetLastScore(){
        lastScores=new Hashtable();
    }
    
    public boolean checkWinner(){
        int numOver=0;
        Object playerscore=null;
	for (Enumeration e=elements();e.hasMoreElements();) {
            playerscore = e.nextElement();
            if (((Integer)playerscore).intValue()==-1) numOver++;
       
        }
        // True when all but one player are at -1, for example three players with two out; a lone
        // player who is not out also counts as a winner.
        if (numOver==this.size()-1) return true;
        else return false;
        
    }
    
    public void computeScore(){
        if (checkWinner()) return;
        // max ends as the highest non-negative score, or stays -1 if every player is out. Players
        // who are out are then set to that value, so with A=40, B=-1 and C=70, B becomes 70.
        int max=-1;
        Object playerscore=null;
	for (Enumeration e=elements();e.hasMoreElements();) {
            playerscore = e.nextElement();
            int value=((Integer)playerscore).intValue();
            if (max==-1){
                if (value>=0) max=value;
            }
            else {
                if (value>=max) max=value;
            }
        }
        String name;
        Integer points;
        int value;
        for (Enumeration e=keys();e.hasMoreElements();){
                name=(String)e.nextElement();
                points=(Integer)get(name);
                value=points.intValue();
                if (value==-1){
                    put(name,new Integer(max));
                }
        }
    }
    
    public String getWinnerName(){
        if (!checkWinner()) return null;
        String name;
        Integer points;
	for (Enumeration e=keys();e.hasMoreElements();) {
            name=(String)e.nextElement();
            points=(Integer)get(name);
            // Returns the one player still within 0..maxPoints, or null while no winner exists.
            if (points.intValue()<=maxPoints && points.intValue()>=0) return name;
        }
        return null;
    }
    
    public String[] getTotalScores(){
        // Fills numPlayers slots in join order, and slots beyond the registered players stay null.
        // A player with no entry in lastScores shows a blank instead of a number.
        String[] totalScores=new String[numPlayers];
        String name;
        Integer points, lastPointsI;
        String lastPoints;
        int i=0;
        for (Enumeration e=playerNames.elements();e.hasMoreElements();){
            name=(String)e.nextElement();
            points=((Integer)get(name));
            lastPointsI=((Integer)lastScores.get(name));
            if (lastPointsI==null) lastPoints=" ";
            else lastPoints=lastPointsI.toString();
            if (points.intValue()==-1) totalScores[i++]=name+": "+lastPoints+" Ha perdido";
            else  totalScores[i++]=name+": "+lastPoints+" Total: "+points;
        }
        return totalScores;
    }
 
    public String[] getLastScores(){
        String[] scores=new String[numPlayers];
        String name, lastPoints;
        Integer points;
        int i=0;
        for (Enumeration e=playerNames.elements();e.hasMoreElements();){
            name=(String)e.nextElement();
            points=(Integer)lastScores.get(name);
            if (points==null) lastPoints=" ";
            else lastPoints=points+" puntos";
            scores[i++]=name+": "+lastPoints;
        }
        return scores;
    }
    
    public int getScore(String name){
        Integer points=(Integer)get(name);
	return points.intValue();
    }
    
}
