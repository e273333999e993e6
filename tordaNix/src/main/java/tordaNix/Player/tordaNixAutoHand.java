package tordaNix.Player;

import tordaNix.RabinoCards.Card;
import tordaNix.RabinoCards.Rb55Card;
import tordaNix.RabinoCards.tordaNixValueCards;
import tordaNix.Server.Trace;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.ListIterator;
import java.util.TreeSet;
import java.util.Vector;

/*
  This class generates automatically the sequences and the sets given
  a hand of cards
 */
public class tordaNixAutoHand {
    /*
    We have a matrix with 4 rows (one for each suit)
    and 13+3 columns (one for each value).
    The last 3 columns are to generate the 3 sequences of K, Q and J
    with QK1, KJ2 and JQ3. This way we have 12 cards not 10 in each sequence
     */

    protected CardMap cardMap;

    /* The auxiliary map with size 4 x 16 */
    protected int map[][];

    /* A list with the melds generated: Meld */
    protected Vector melds;

    /* A list with meld projects not finished but with more
       probability: more than 1 card, and less than 3.
       This has to be different depending on the number of cards
       lost of the meld: we need a max of 2 cards, or 3 cards when
       we are to play synthetic melds, never 4
     */
    protected Vector meldProjects;

    /*
      The sum of all points that can be made with final melds
     */
    protected int handPoints;

    protected Vector cards;

    /* After evaluating all the cards to decide which one to discard
       we have: EvaluatedCard
    */
    protected Vector evaluatedCards;


    /*
      seqFirst : generate sequences first
     */
    protected boolean seqFirst;

    /*
      generateMelds: if true, we generate final melds. Otherwise,
      projects of melds

     */

    protected boolean generateMelds;

    /* Constants value */
    public static final int CARD_CLOSED_MELD=0;
    public static final int CARD_OPEN_MELD=1;
    public static final int CARD_INCOMPLETE_MELD=2;
    public static final int CARD_NO_MELD=3;
    /* Card to be used with a jocker included in a meld */
    public static final int CARD_JOCKER_USED=4;
    /* A free jocker */
    public static final int CARD_JOCKER_FREE=5;

    /**
     * prepareHand must run first, because computeProjects scores cards against the meldProjects
     * and cardMap left by the final pass.
     */
    public tordaNixAutoHand(CardMap m,CardMap knownCards,boolean isExtended,
               Vector extMelds) {
        // A copy, so the trials in prepareHand leave the caller's map as it was.
        cardMap=new CardMap(m);
        map=cardMap.getMap();
        prepareHand();
        computeProjects(knownCards,isExtended,extMelds);
    }

    /**
     * The meld pipeline is run once with generateSequences first and once with generateSets first.
     * The better order is then replayed so that cardMap, map, melds and meldProjects match it. On
     * a tie, seqFirst is false.
     */
    protected void prepareHand() {
        // validMeld takes cards out of cardMap, so each trial restarts from a new CardMap built
        // from this saved one.
        CardMap cardMapCopy=new CardMap(cardMap);

        seqFirst=true;
        melds=new Vector();
        /* Generate melds */
        generateMelds(true);
        /* Generate projects */
        generateMelds(false);
        /* Use of jockers */
        distributeJockers();
        /* Compute hand value */
        int p1=computeHand();

        /* Now we simulate the other way */
        cardMap=new CardMap(cardMapCopy);
        map=cardMap.getMap();
        melds=new Vector();
        seqFirst=false;
        /* Generate melds */
        generateMelds(true);
        /* Generate projects */
        generateMelds(false);
        /* Use of jockers */
        distributeJockers();
        /* Compute hand value */
        int p2=computeHand();
        cardMap=new CardMap(cardMapCopy);
        map=cardMap.getMap();
        melds=new Vector();

        /* Select the best one */
        /* If both options are equal sets are generated first */
        if (p1>p2)
            seqFirst=true; else seqFirst=false;

        /* Generate melds */
        generateMelds(true);
        /* Generate projects */
        generateMelds(false);
        /* Use of jockers */
        distributeJockers();
        /* Compute hand value */
        computeHand();

    }

    /**
     * With gMelds true, only complete melds (type other than 0) are recorded, and their cards are
     * removed. With false, only incomplete melds are kept, in a freshly reset meldProjects, and
     * the map is untouched. Running the true pass first means projects are built only from cards
     * left over.
     */
    protected void generateMelds(boolean gMelds) {
        generateMelds=gMelds;
        if (!generateMelds)
          meldProjects=new Vector();
        if (seqFirst) {
            /* Sequences first */
            generateSequences();
            generateSets();
        }
        else {
            generateSets();
            generateSequences();
        }
    }

    /**
     * Scans value columns 0 to 12 and groups the same value across the four suit rows. At least
     * two suits must hold that value. Only one card per suit is taken even if the count is higher.
     * Card index is suit*13 + value, so suit 2 value 4 is allCards[30].
     */
    protected void generateSequences() {
        int numValues=0;
        for (int i=0;i<CardMap.NUM_COLS;i++) {
            numValues=0;
            for (int j=0;j<CardMap.NUM_ROWS;j++)
               if (map[j][i]!=0) numValues++;
            if (numValues>=2) {
                /* There is a sequence. Generate the maximum possible */
                Meld m=new Meld();
                for (int k=0;k<CardMap.NUM_ROWS;k++) {
                   if (map[k][i]!=0) {
                       Card c=Rb55Card.allCards[k*CardMap.NUM_COLS+i];
                       m.addCard(c);
                   }
                }
                m.analyzeMeld();
                if (m.getMeldType()==Meld.MELD_NOT_VALID) {
                    if (!generateMelds)
                        meldProjects.add(new MeldProject(m));
                }
                else {
                    if (generateMelds)
                        validMeld(m);
                }
            }
        }
    }

    /**
     * Each card of the meld lowers its count in cardMap by one, so later scans cannot reuse it.
     */
    protected void validMeld(Meld m) {
       /* We add it to our melds vector
        */
        Vector cards=m.getCards();
        for (Enumeration e=cards.elements();e.hasMoreElements();) {
          Card c=(Card)e.nextElement();
          cardMap.updateElement(c,-1);
        }
        melds.add(m);
    }

    /**
     * Each suit row is scanned left to right. explorePosition returns the last column it consumed,
     * and j++ resumes after it. Column 0 is examined only after the rest of the row.
     */
    protected void generateSets() {
        for (int i=0;i<CardMap.NUM_ROWS;i++) {
            /* Now we explore the line to find contiguous
               numbers that are more or equal than 3
               :AAXX -> AA not valid, XX not valid
               :AAAX -> Not valid
               :AAAA -> Valid
               :AAAO -> Valid
               :AOAA -> AA / OA / AA valid
               :OAAA -> Valid
            */
            for (int j=1;j<=CardMap.NUM_COLS;j++) {
                if (map[i][j]!=0) {
                    j=explorePosition(i,j);
                }
            }
            /* Also the position 0, that is the value A */
            if (map[i][0]!=0)
               explorePosition(i,0);
        }

    }

    /**
     * Walks right from j and tolerates one empty column, recorded in posFlag. The walk stops at
     * the second empty column, and last is the column just before it. A span first..last holds
     * last-first cards, so the test needs at least two. For example, cards at 3,5,6 with empties
     * at 4 and 7 give last=6, which is 3 cards. If no second empty column appears before column
     * 16, last stays 0 and nothing is built. map must be 16 columns wide, because k reads up to
     * 15.
     */
    protected int explorePosition(int i,int j) {
        int first=j;
        int flag=0;
        int posFlag=0;
        int last=0;
        for (int k=j+1;k<16;k++) {
          if (map[i][k]==0) {
              if (flag==0){
                  flag++;
                  posFlag=k;
              }
              else {
                  last=k-1;
                  k=16;
              }
          }
        }
        if ((last-flag-first)>=1) {
            newMeld(i,first,flag,posFlag,last);
        }
        /* If not added we do not have more probability */
        return last;
    }

    protected void newMeld(int i,int first,int flag,int posFlag,
               int last) {
        // Span of four cards with one gap. A gap right after the first card drops that card:
        // first=2, gap 3, last=6 keeps 4..6. A gap right before the last card drops the last card
        // instead.
        if (last-flag-first==3) {
            /* There are only 3 cards
               We have these possibilities:
               : AAA
               : AAO => Not valid meld, or project of meld with more probability
               : AOA => AA / OA / AA valid
               : OAA => Valid
               : OAO => A isolated
            */
            if (posFlag==first+1)
               first=posFlag+1;
            if (posFlag+1==last)
               last=posFlag-1;
        }
        Meld m=new Meld();
        for (int k=first;k<=last;k++) {
           if (map[i][k]!=0) {
               Card c;
               /* Position 13 is the A again */
               if (k==CardMap.NUM_COLS) c=Rb55Card.allCards[i*CardMap.NUM_COLS];
               else
                  c=Rb55Card.allCards[i*CardMap.NUM_COLS+k];
               m.addCard(c);
           }
        }
        m.analyzeMeld();
        if (m.getMeldType()==Meld.MELD_NOT_VALID) {
            if (!generateMelds)
                meldProjects.add(new MeldProject(m));
        }
        else {
            if (generateMelds)
                validMeld(m);
        }
   }

    /*
      For each jocker, which meld to use?
      Selected the one with more probability to improve
     */
    public void distributeJockers() {
       // The jocker count is read once. Each jocker goes to the incomplete project whose trial
       // completion has the highest value. Ties keep the earliest project, and a project that no
       // single jocker completes (value 0) is never chosen.
       int jockers=cardMap.numJockers();
       for (int i=1;i <= jockers;i++) {
           Meld candidate=null;
           int idxCandidate=0;
           int points=0;
           for(int j=0;j < meldProjects.size();j++) {
               MeldProject mp=(MeldProject)meldProjects.elementAt(j);
               Meld m=mp.getMeld();
               if (m.getMeldType()==Meld.MELD_NOT_VALID) {
                   int newPoints=addJocker(m,true);
                   if (newPoints > points) {
                       points=newPoints;
                       candidate=m;
                       idxCandidate=j;
                   }
               }
           }
           // The jocker is then put into the real meld and the project is dropped. The completed
           // meld takes its cards out of cardMap, and projects are rebuilt from what remains.
           if (candidate!=null) {

               /* We add the jocker */
               addJocker(candidate,false);
               /* remove the project with the candidate included */
               meldProjects.remove(idxCandidate);
               /* Save the meld */
               validMeld(candidate);
               /* Compute new projects */
               generateMelds(false);
           }
       }
    }

    /*
      Add 1 jocker in all positions possible
      and compute melds
      We return the melds points
    */
    protected int addJocker(Meld m,boolean newMeld) {
        // Insertion positions are tried from the end down to 0, and the first one that completes
        // the meld wins. With newMeld false the jocker stays in m on success. On failure it is
        // removed at every position.
        Meld targetMeld=m;
        Card jocker=Rb55Card.C_COMODIN;
        if (newMeld)
            targetMeld=new Meld(m.getCards());
        for (int i=targetMeld.meldSize();i>=0;i--) {
            targetMeld.addCard(jocker,i);
            targetMeld.analyzeMeld();
            if (targetMeld.getMeldType()!=Meld.MELD_NOT_VALID)
                return targetMeld.meldValue();
            else {
                /* Remove the jocker and try in other position */
                targetMeld.removeCard(i);
                targetMeld.analyzeMeld();
            }
        }
        /* If not we return asking for another jocker */
        return 0;
    }

    /*
      Compute all the points in the hand, that is to reduce the
      handPoints
    */

    public int computeHand() {
        // Only complete melds add to the total.
        handPoints=0;
        for (Enumeration e=melds.elements();e.hasMoreElements();) {
            Meld m=(Meld)e.nextElement();
            if (m.getMeldType()!=Meld.MELD_NOT_VALID)
                // Hand with meld => handValue
                handPoints+=m.meldValue();
        }
        return handPoints;
    }

    public int getHandValue() {
        return handPoints;
    }

    /*
      A last step is to decide which card to burn
      At this step we only count the sum of cards available
      to complete a meld
    */
    public void computeProjects(CardMap knownCards,boolean isExtended,
                  Vector extMelds) {
        // Each card's score starts at its points. In the extended game it is 12 minus the points
        // instead. Each project holding the card with positive probability adds 100 plus that
        // probability. Fitting a partner meld adds 1000 by replacing a jocker, or else 500 by
        // plain addition. For example, a 7 in one project with probability 20, also addable to a
        // partner meld, scores 7+120+500=627.
        for (Enumeration e=meldProjects.elements();e.hasMoreElements();) {
            MeldProject mp=(MeldProject)e.nextElement();
            mp.computeProbability(knownCards);
        }
        evaluatedCards=new Vector();
        for (CardMap.CardMapIterator it=cardMap.getIterator();it.moreElements();){
            Card c=it.next();
            // A null card ends scoring early and leaves evaluatedCards partial.
            if (c==null)
               return;
            EvaluatedCard evCard=new EvaluatedCard(c);
            evaluatedCards.add(evCard);

            /* Only if we have a double card */
            EvaluatedCard evCard2=null;
            // The second copy of a double card gets only the partner-meld bonuses, not the base
            // points or project values.
            if (it.isDouble()) {
               evCard2=new EvaluatedCard(c);
               evaluatedCards.add(evCard2);
            }

            /* We start with the card points */
            if (isExtended)
                evCard.addValue(12-tordaNixValueCards.getRabinoValue(c));
            else
                evCard.addValue(tordaNixValueCards.getRabinoValue(c));

            /*
              For each project with this card, add 100 plus its probability
            */
            CardSearch search=new CardSearch(meldProjects);
            search.newSearch(c);
            while (search.moreElements()) {
                MeldProject mp=(MeldProject)search.next();
                if ((mp!=null)&&(mp.getProbability()>0)) {
                  evCard.addValue(100+mp.getProbability());
                }

            }

            /* Search if it is needed in the partner meld */
            if (extMelds!=null) {
                for (int idxMeld=0;idxMeld < extMelds.size();idxMeld++) {
                    Meld m=(Meld)extMelds.elementAt(idxMeld);
                    /* We do not consider a second jocker */
	            int idxCard=m.tryChangeJocker(c,false);
                    if (idxCard!=-1) {
		       /* if there is a jocker, we add a value to the
			  current card
			*/
                        evCard.addValue(1000);

                        /* Save the meld index in the card */
                        evCard.canChangeJocker(idxMeld,idxCard);
                        if (evCard2!=null) {
                           evCard2.addValue(1000);
                           /* Save the meld index in the card */
                           evCard2.canChangeJocker(idxMeld,idxCard);
                        }
                    }
                    else {
                        idxCard=m.tryAddCard(c,false);
                        if (idxCard!=-1) {
                           evCard.addValue(500);
                           /* Save the meld index in the card */
                           evCard.canAdd(idxMeld,idxCard);
                           if (evCard2!=null) {
                              evCard2.addValue(500);
                              /* Save the meld index in the card */
                              evCard2.canAdd(idxMeld,idxCard);
                           }
                       }
                    }
                }
            }
        }
    }

    /*
      Get the sum of all the values from the selected cards
    */
    public int getEvaluatedCardsValue() {
        int value=0;
        for (Enumeration e=evaluatedCards.elements();e.hasMoreElements();) {
            EvaluatedCard ev=(EvaluatedCard)e.nextElement();
            value+=ev.getValue();
        }
        return value;
    }

    /*
      Return the card to discard
      *HEURISTIC*:
      Select the lower value card less probability and less points
      :We add here only the probability to have or not the card to form
      a meld
      :We dont count the probability to discard the card. In fact, if we have
      1 card less losing it is better to loose the highest card.
     */
    public Card getDiscardCard() {
        // The lowest total is discarded, and ties keep the first card. A card scoring 100000 or
        // more is never picked. The result is null when nothing was evaluated.
        int min=100000;
        Card minCard=null;
        for (Enumeration e=evaluatedCards.elements();e.hasMoreElements();) {
            EvaluatedCard ec=(EvaluatedCard)e.nextElement();
            if (ec.getValue()<min) {
                min=ec.getValue();
                minCard=ec.getCard();
            }
        }
        return minCard;
    }

    public Vector getMelds() {
        return melds;
    }

    /**
     * details holds the card, a code, and a shift flag. The code is 1000 + 100*idxMeld +
     * max(idxCard-1, 0), so meld 2 with idxCard 5 gives 1204. shift is true only for position 0.
     * Positions must stay under 100 to keep codes distinct.
     */
    protected Action actionForAddCard(Card c,int idxMeld,int idxCard) {
        Vector details=new Vector();
        details.add(c);
        boolean shift=false;
        if (idxCard==0) shift=true;
        /* Returned idxcard is the position where we set the card
           exception if 0
         */
        int idxCard2=idxCard-1;
        if (idxCard2 < 0) idxCard2=0;
        details.add(new Integer(1000+100*idxMeld+
                                 idxCard2));
        details.add(new Boolean(shift));
        return new Action(tordaNixPlayer.ACTION_ADD_CARD_MELD,details);
    }

    /*
      This is like iterator in cards, we return melds that it is
      better to add the whole card, than the jocker
     */
    public Vector extraJockers(Vector extMelds) {
        // Cards are tried from the top of the TreeSet order. The TreeSet keeps only one of any
        // entries that compare equal. At most one jocker/card pair of actions is returned.
        Trace.logln("Num jockers antes"+cardMap.numJockers());
        Vector actions=new Vector();
        if (cardMap.numJockers()==0) return actions;
        ArrayList set=new ArrayList((new TreeSet(evaluatedCards)));
        for (ListIterator i=set.listIterator(set.size());i.hasPrevious();){
           EvaluatedCard ev=(EvaluatedCard)i.previous();
               for (int idxMeld=0;idxMeld < extMelds.size();idxMeld++) {
                    Meld m=(Meld)extMelds.elementAt(idxMeld);
                    int idxCard=m.tryAddCardWithJocker(ev.getCard());
                    if (idxCard!=-1) {
                         /* We have to copy the old jocker from where we
                            removed to add the jocker again
                            idxCard positive means the jocker is 1 position
                            after
                         */
                        int idxJocker=idxCard;
                        // The jocker action uses one position less than the card. For example,
                        // idxCard 3 gives a jocker index of 2, coded as position 1, while the card
                        // is coded as position 2.
                        if (idxJocker > 0) idxJocker--;
                        actions.add(actionForAddCard(Rb55Card.C_COMODIN,
                                   idxMeld,idxJocker));
                        actions.add(actionForAddCard(ev.getCard(),
                                   idxMeld,idxCard));
                        return actions;
                    }
               }
        }
        return actions;
    }

    /**
     * The jocker is offered at position 0 of each partner meld in order. At most one action is
     * returned, always with shift true.
     */
    public Vector lastJocker(Vector extMelds) {
        Vector actions=new Vector();
        if (cardMap.numJockers()==0) return actions;
        for (int idxMeld=0;idxMeld < extMelds.size();idxMeld++) {
                    Meld m=(Meld)extMelds.elementAt(idxMeld);
                    if (m.insertCard(Rb55Card.C_COMODIN,0))
                        actions.add(actionForAddCard(Rb55Card.C_COMODIN,
                                   idxMeld,0));
                    if (actions.size()>0) return actions;
         }
         return actions;
    }

    public void printHand() {
        Trace.logln("***MANO***");
        cardMap.printMap();
        Trace.logln("A. Combinaciones: ");
        for(Enumeration e=melds.elements();e.hasMoreElements();) {
            Meld m=(Meld)e.nextElement();
            m.printMeld();
        }
        Trace.logln("B. Proyectos: ");
        for(Enumeration e=meldProjects.elements();e.hasMoreElements();) {
            MeldProject m=(MeldProject)e.nextElement();
            m.printProject();
        }
        Trace.logln("C. Valoracion cartas: ");
        if (evaluatedCards!=null)
        for(Enumeration e=evaluatedCards.elements();e.hasMoreElements();) {
            EvaluatedCard ev=(EvaluatedCard)e.nextElement();
            Trace.logln(ev.getCard().toString()+" valor: "+ev.getValue());
        }
        Trace.logln("E. Valor mano:"+handPoints+" Puntos resto: "+
                     remainingPoints());

    }

    /**
     * Counts the points of cards that cannot go into any partner meld. computeProjects must have
     * filled evaluatedCards first.
     */
    public int remainingPoints() {
        int points=0;
        for (Enumeration e=evaluatedCards.elements();e.hasMoreElements();) {
            EvaluatedCard ec=(EvaluatedCard)e.nextElement();
            if ((!ec.canAdd)&&(!ec.canChangeJocker))
               points+=tordaNixValueCards.getRabinoValue(ec.getCard());
        }
        return points;
    }

    /* This function return if the hand has some card that could be
     *  an extra jocker
     */
    public boolean canChangeJocker() {
        for (Enumeration e=evaluatedCards.elements();e.hasMoreElements();) {
            EvaluatedCard ec=(EvaluatedCard)e.nextElement();
            if (ec.canChangeJocker)
               return true;

        }
        return false;
    }

    class EvaluatedCardIterator {

        public static final int CARD_ADD=0;
        public static final int CHANGE_JOCKER=1;

        public EvaluatedCardIterator(int t) {
            iteratorType=t;
        }

        private int idx=0;
        private int iteratorType;
        /**
         * Returns the next card flagged for the requested kind, or null once the list is
         * exhausted. Any other type value always ends with null.
         */
        public EvaluatedCard next() {
            EvaluatedCard ec=null;
            do {
               if (idx >= evaluatedCards.size()) return null;
               ec=(EvaluatedCard)evaluatedCards.elementAt(idx++);
               if ((iteratorType==CARD_ADD)&&(ec.canAdd))
                       return ec;
               else
                   if ((iteratorType==CHANGE_JOCKER)&&(ec.canChangeJocker))
                       return ec;
            } while (true);
        }

    }

    public EvaluatedCardIterator getIterator(int t) {
        return new EvaluatedCardIterator(t);
    }


}
