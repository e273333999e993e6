package tordaNix.Player;

import talvoVik.Sound.SoundList;

import tordaNix.RabinoCards.Card;
import tordaNix.RabinoCards.Rb55Card;
import tordaNix.Server.Rabino;

import java.awt.AWTEvent;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.AWTEventListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.net.URL;
import java.util.Vector;

import javax.swing.DefaultListModel;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JScrollBar;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

import org.netbeans.lib.awtextra.AbsoluteConstraints;

public class tordaNixGUIPlayer
        extends JFrame
        implements ControlDrag {

    //Referencia al jugador
    protected tordaNixHumanPlayer player = null;

    //Parámetros de cada carta
    protected JLabelDraggable[] handCards;

    /**
     * These names tag each label's role and are compared in dragDropAction to decide the action.
     */
    public final static String HAND_CARD = "HandCard";
    public final static String PILE_CARD = "PileCard";
    public final static String DISCARD_CARD = "DiscardCard";
    public final static String EXTENDED_CARD = "ExtendedCard";
    boolean actionsAllowed[];
    protected ImageIcon iconEmpty;
    protected ImageIcon reversoRojo;
    protected boolean controlKeyPressed;
    protected Vector selectedCards;
    protected DefaultListModel selectedCardsModel;

    //Combinaciones extendidas del juego
    protected Vector extendedMelds = null;
    protected JLabel jlNames[];
    protected JLabel jlCardsPlayer[];
    protected JLabel jlTurnPlayer[];
    //Manejada de sonidos
    protected SoundList soundList;
    protected String click = "Balloud.wav";
    protected String turn = "TRIALDNG.WAV";
    protected String applause = "APPLAUSE.WAV";
    protected String action = "BATHIT1.WAV";

    /**
     * Construimos el GUI para le jugador que nos viene con más o menos
     * lunas
     */
    public tordaNixGUIPlayer(tordaNixHumanPlayer player)
            throws Exception {
        super("El juego del Rabino (frances). Jugador " + player.getName());
        this.player = player;
        initComponents();
        initData();
        initSounds();
        // pack runs last, so the final size is the layout's preferred size while the centred
        // location from initData is kept.
        pack();
    }//tordaNixGUIPlayer

    /**
     * Para hacer prueba pura y dura
     *
     */
    public tordaNixGUIPlayer() {
        // This constructor skips initSounds and has no player, so sounds never play and any player
        // call throws.
        super("Rabino - pruebas ");
        this.player = null;
        initComponents();
        initData();
        pack();
    }//tordaNixGUIPlayer

    /**
     * Tratamos de centrar la ventana y demás icoterías
     */
    protected void initData() {
        selectedCards = new Vector();
        selectedCardsModel = new DefaultListModel();
        controlKeyPressed = false;
        // Keys go to the focused child, never to the frame, so every key of this window is also
        // handed to the frame's own listener (formKeyPressed / formKeyReleased).
        Toolkit.getDefaultToolkit().addAWTEventListener(new AWTEventListener() {
            public void eventDispatched(AWTEvent evt) {
                if (SwingUtilities.getWindowAncestor((Component) evt.getSource()) == tordaNixGUIPlayer.this)
                    processKeyEvent((KeyEvent) evt);
            }
        }, AWTEvent.KEY_EVENT_MASK);


        //Creamos todos los labels donde albergar las cartas
        handCards = new JLabelDraggable[15];


        //Con lo cual si va a usar el chat podemos mostrarlo
        jbChat.setVisible(!Rabino.isMonoMode());

        for (int i = 0; i < 15; i++) {
            handCards[i] = new JLabelDraggable();
            handCards[i].setDragParms(i, this, this.panelCards);
            // Slot i sits at x = 570 - 40 * i, so slot 0 is at 570 and slot 14 at 10. With
            // 70-pixel width, neighbours overlap by 30 pixels.
            this.panelCards.add(handCards[i], new AbsoluteConstraints((570 - 40 * i), 450, 70, 90));
            //Le ponemos la imagen a la carta
            handCards[i].setHorizontalAlignment(SwingConstants.CENTER);
            handCards[i].setVerticalAlignment(SwingConstants.CENTER);
            handCards[i].setName(HAND_CARD);
            handCards[i].setBackground(Color.yellow);
            handCards[i].setOpaque(false);
            handCards[i].addMouseListener(new CardMousePress(this));
        }
        //Centrar la ventana
        //Get the screen size (everything on Desktop)
        Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
        // Determine the new location of the window
        int wWidth = 780;
        int wHeight = 550;
        // This centres a 780 x 550 window. On a 1024 x 768 screen, x = 512 - 390 = 122 and y = 384
        // - 275 = 109.
        setBounds((screenSize.width / 2 - wWidth / 2), (screenSize.height / 2 - wHeight / 2), wWidth, wHeight);
        URL u = getClass().getResource("/images/As_Oros_S.jpg");
        Toolkit tk = Toolkit.getDefaultToolkit();
        this.setIconImage(tk.getImage(u));

        //La imagen común del reverso
        reversoRojo = new ImageIcon(getClass().getResource("/images/Reverso_Rojo_S.jpg"));

        //La pila de cartas para recogr
        jldStockPile.setHorizontalAlignment(SwingConstants.CENTER);
        jldStockPile.setVerticalAlignment(SwingConstants.CENTER);
        jldStockPile.setIcon(reversoRojo);
        // Drag ids 100 to 103 keep the pile labels apart from hand slots 0 to 14 and meld targets
        // from 1000.
        jldStockPile.setDragParms(100, this, this.panelCards);
        jldStockPile.setDraggable(false);
        jldStockPile.setName(PILE_CARD);
        //La carta que hay debajo
        this.jldStockUnder.setHorizontalAlignment(SwingConstants.CENTER);
        this.jldStockUnder.setVerticalAlignment(SwingConstants.CENTER);
        this.jldStockUnder.setIcon(reversoRojo);
        this.jldStockUnder.setDragParms(102, this, this.panelCards);
        this.jldStockUnder.setDraggable(false);
        this.jldStockUnder.setName(PILE_CARD);

        //La pila de descartes
        iconEmpty = new ImageIcon(getClass().getResource("/images/PilaVacia.jpg"));
        jldDiscardPile.setHorizontalAlignment(SwingConstants.CENTER);
        jldDiscardPile.setVerticalAlignment(SwingConstants.CENTER);
        jldDiscardPile.setIcon(iconEmpty);
        jldDiscardPile.setDragParms(101, this, this.panelCards);
        jldDiscardPile.setDraggable(false);
        jldDiscardPile.setName(DISCARD_CARD);
        //La carta que hay debajo
        this.jldDiscardUnder.setHorizontalAlignment(SwingConstants.CENTER);
        this.jldDiscardUnder.setVerticalAlignment(SwingConstants.CENTER);
        this.jldDiscardUnder.setIcon(iconEmpty);
        this.jldDiscardUnder.setDragParms(103, this, this.panelCards);
        this.jldDiscardUnder.setDraggable(false);
        this.jldDiscardUnder.setName(DISCARD_CARD);

        //Creamos el espacio para las combinaciones
        extendedMelds = new Vector();
    }

    /**
     * The method is synchronized because wait needs this object's monitor.
     */
    protected synchronized void initSounds() {
        try {
            soundList = new SoundList(getClass().getResource("/sounds/"));
            soundList.startLoading(click);
            soundList.startLoading(turn);
            soundList.startLoading(action);
            soundList.startLoading(applause);
            // wait for the sounds to load:
            wait(2000);
        } catch (Exception e) {
            System.out.println(e.getMessage());
        }//try
    }//initSounds

    /**
     * Una vez que conocemos los jugadores físicamente rellenamos
     * este espacio
     */
    protected void initPlayersSpace(String names[]) {
        final int INI_X = 25;
        final int INI_Y = 10;
        // Players are 150 pixels apart, so the third player, index 2, starts at x = 25 + 300 =
        // 325.
        final int DELTA_X = 150;
        jlNames = new JLabel[names.length];
        jlCardsPlayer = new JLabel[names.length];
        jlTurnPlayer = new JLabel[names.length];
        for (int i = 0; i < names.length; i++) {
            JLabel jlImg = new JLabel();
            jlImg.setOpaque(true);
            jlImg.setIcon(reversoRojo);
            this.panelCards.add(jlImg, new AbsoluteConstraints(INI_X + (DELTA_X * i), INI_Y, 60, 80));
            jlNames[i] = new JLabel();
            jlNames[i].setOpaque(true);
            jlNames[i].setText(names[i]);
            this.panelCards.add(jlNames[i], new AbsoluteConstraints(INI_X + (DELTA_X * i) + 70, INI_Y, 70, 20));
            jlCardsPlayer[i] = new JLabel();
            jlCardsPlayer[i].setOpaque(true);
            // Every player starts the hand with 14 cards, and newPlay resets the labels to the
            // same value.
            jlCardsPlayer[i].setText("14");
            this.panelCards.add(jlCardsPlayer[i], new AbsoluteConstraints(INI_X + (DELTA_X * i) + 70, INI_Y + 60, 30, 20));
            jlTurnPlayer[i] = new JLabel();
            jlTurnPlayer[i].setOpaque(true);
            jlTurnPlayer[i].setText("Jugando");
            jlTurnPlayer[i].setBackground(Color.red);
            jlTurnPlayer[i].setVisible(false);
            this.panelCards.add(jlTurnPlayer[i], new AbsoluteConstraints(INI_X + (DELTA_X * i) + 70, INI_Y + 35, 50, 20));
        }//for

    }//initPlayersSpace

    /**
     * Indicamosquien ha comenzado su turno de juego
     *
     * @param name
     */
    protected void newShift(String name) {
        // All turn markers are hidden first, then the name match lights its marker. Duplicate
        // names would light all of them, and an unknown name lights none.
        for (int i = 0; i < jlNames.length; i++)
            jlTurnPlayer[i].setVisible(false);
        for (int i = 0; i < jlNames.length; i++) {
            if (jlNames[i].getText().equals(name))
                jlTurnPlayer[i].setVisible(true);
        }//for
    }//newShift

    protected void initTurn() {
        try {
            soundList.getClip(turn).play();
        } catch (Exception e) {
            System.out.println("Error play sound turn");
        }
    }

    /**
     * Indicamos el número de cartas que les quedan a los jugadores
     *
     * @param name     Nombre del jugador
     * @param numCards Número de cartas que le quedan
     */
    protected void cardsRemainning(String name, Integer numCards) {
        // The label is found by player name. An unknown name changes nothing.
        for (int i = 0; i < jlNames.length; i++) {
            if (jlNames[i].getText().equals(name))
                jlCardsPlayer[i].setText(numCards.toString());
        }
    }//cardsRemainning

    /**
     * Insertamos un nuevo label para los jugadores de combinaciones extendidas
     */
    protected void newExtendedMeld() {
        ExtendedMeld m = new ExtendedMeld(this);
        // The slot's place on the table comes from ExtendedMeld.positions at the index the new
        // meld was given.
        int idx = m.getIndex();
        this.panelCards.add(m.getScrollPane(),
                new AbsoluteConstraints(ExtendedMeld.positions[idx].x,
                ExtendedMeld.positions[idx].y,
                ExtendedMeld.WIDTH,
                ExtendedMeld.HIGH));
        // revalidate makes the layout place the scroll pane added at runtime.
        this.panelCards.revalidate();
        extendedMelds.add(m);
    }//newExtendedMeld

    public void messageDialog(String msg) {
        JOptionPane.showMessageDialog(this,
                msg,
                "Aviso",
                JOptionPane.WARNING_MESSAGE);
    }//messageDialog

    public void writeMessage(String msg, boolean clear) {
        try {
            soundList.getClip(action).play();
        } catch (Exception e) {
            System.out.println("Error play sound action");
        }
        if (clear)
            jtaMessages.setText(msg);
        else
            jtaMessages.append(msg);


        // scroll text area to end by hand:
        // Get the scrollbar from the scrolling text area.
        JScrollBar scbV = jScrollPane2.getVerticalScrollBar();
        if (scbV != null) {
            // Set the value to the maximum allowed to push the scroll bar to the bottom.
            scbV.setValue(scbV.getMaximum());
        }//if
        jtaMessages.repaint();
    }//writeMessage

    public void receiveTotalScores(String totalScores[]) {
        jlScores.setListData(totalScores);
    }//receiveTotalScores


    /**
     * All 15 slots are cleared first so slots past the new hand size show no card. More than 15
     * cards would overrun the array.
     */
    public void putHandCards(Vector cards) {
        //Limpiamos los labels
        for (int i = 0; i < 15; i++)
            handCards[i].setIcon(null);

        //Colocamos las cartas por orden manteniendo el indice de ellas
        for (int i = 0; i < cards.size(); i++) {
            Card c = (Card) cards.elementAt(i);
            handCards[i].setIcon(c.getImage());
        }//for
    }//putHandCards

    /**
     * Actualizamos el número de cartas en el pile
     *
     * @param numCards Número de cartas que nos hemos llevado
     */
    public void setNumCardsInStock(int numCards) {
        //El cero es intocable para el player
        if (numCards > 0)
            jlCardsInPile.setText(new Integer(numCards).toString());
        else {
            //Vemos que hay hasta ahora
            String numS = jlCardsInPile.getText();
            // Zero or less means one card was taken, so the shown count drops by one. The label
            // must already show a number, or parsing throws.
            int num = Integer.valueOf(numS).intValue() - 1;
            jlCardsInPile.setText(new Integer(num).toString());
        }
    }//setNumCardsInStock

    public void setActionsAllowed(boolean actions[]) {
        actionsAllowed = actions;
        //La fila de descartes la controlamos
        if (actionsAllowed[tordaNixPlayer.ACTION_TAKE_FROM_DISCARD] && player.getHistoryCards().size() > 0)
            //Si solo tenemos el corte no podemos pillarlo
            jldDiscardPile.setDraggable(true);
        else
            jldDiscardPile.setDraggable(false);

        //Podemos tomar cartas normales desde el pile si es nuestro turno
        if (actionsAllowed[tordaNixPlayer.ACTION_TAKE_FROM_STOCK])
            jldStockPile.setDraggable(true);
        else
            jldStockPile.setDraggable(false);
    }//setActionsAllowed

    public void dragDropAction(JLabelDraggable source, JLabelDraggable target) {
        try {
            // While Ctrl is held no click is played here. A Ctrl click already plays one in
            // CardMousePress.
            if (controlKeyPressed == false)
                soundList.getClip(click).play();
        } catch (Exception e) {
            System.out.println("Error play sound click");
        }

        //el orden de las cartas
        if (source.getName().equals(HAND_CARD) && target.getName().equals(HAND_CARD))
            changeHandCardOrder(source, target, source.isShiftDown());
        // Taking from the stock or discard pile checks no flag here. It depends on those labels
        // being draggable only when setActionsAllowed allows it.
        if (source.getName().equals(PILE_CARD) && target.getName().equals(HAND_CARD)) {
            player.takeFromStock();
        }//if
        if (source.getName().equals(DISCARD_CARD) && target.getName().equals(HAND_CARD)) {
            player.takeFromDiscard();
        }//if
        //Descartes
        if (source.getName().equals(HAND_CARD) && target.getName().equals(DISCARD_CARD) && actionsAllowed[tordaNixPlayer.ACTION_DISCARD]) {
            player.discard(source.getIndex());
        }//if
        //Lanzar una combinación
        if (source.getName().equals(HAND_CARD) && target.getName().equals(EXTENDED_CARD) && actionsAllowed[tordaNixPlayer.ACTION_LAY_MELD] &&
                selectedCards.size() > 1) {
            player.layMeld(selectedCards);
            return;
        }//if
        //Cambiar un Jocker
        if (source.getName().equals(HAND_CARD) && target.getName().equals(EXTENDED_CARD) && actionsAllowed[tordaNixPlayer.ACTION_ADD_CARD_MELD] && source.isAltDown()) {
            player.changeJocker(source.getIndex(), target.getIndex());
            return;
        }//if
        //Añadir una carta a una combinación existente
        if (source.getName().equals(HAND_CARD) && target.getName().equals(EXTENDED_CARD) && actionsAllowed[tordaNixPlayer.ACTION_ADD_CARD_MELD]) {
            //Primera carta sola y shift include
            player.addCardMeld(source.getIndex(), target.getIndex(), source.isShiftDown());
        }//if
    }//dragDropAction

    protected void changeHandCardOrder(JLabelDraggable source, JLabelDraggable target,
            boolean isShiftDown) {
        //no hay cambio
        if (source.getIndex() == target.getIndex())
            return;

        int i;
        Icon icon = source.getIcon();
        // Moving left, the cards between shift up one place. For source 5 and target 2, slots 5, 4
        // and 3 take 4, 3 and 2, then slot 2 gets the moved card.
        if (source.getIndex() > target.getIndex()) {
            //subimos los demás índices menos el objetivo
            for (i = source.getIndex(); i > target.getIndex(); i--) {
                handCards[i].setIcon(handCards[i - 1].getIcon());
            }//for
            //el objetivo es el nuevo recién llegado
            handCards[target.getIndex()].setIcon(icon);
        } else {
            // Moving right, the cards between shift down one place. For source 2 and target 5,
            // slots 2, 3 and 4 take 3, 4 and 5.
            for (i = source.getIndex() + 1; i <= target.getIndex(); i++)
                handCards[i - 1].setIcon(handCards[i].getIcon());
            // Without Shift the card lands just before the target, in slot 4 of that example. With
            // Shift it lands in the target slot 5, after the shifted target card.
            int offset = 1;
            if (isShiftDown)
                offset = 0;
            handCards[target.getIndex() - offset].setIcon(icon);
        }//if

        //la alineamos
        for (i = 0; i < 15; i++)
            handCards[i].setVerticalAlignment(SwingConstants.CENTER);

        //Lo hacemos exteriormente también
        player.changeHandCardOrder(source.getIndex(), target.getIndex(), isShiftDown);
    }//changeHandCardOrder

    public void setNewHandCard(Card c, int i) {
        handCards[i].setIcon(c.getImage());
        // A slot becomes draggable once it holds a card.
        handCards[i].setDraggable(true);
        handCards[i].repaint();
    }//setNewHandCard

    //Colocamos las cartas correctamente
    protected void setDiscardPile(Card cardOver, Card cardUnder) {
        if (cardUnder != null)
            jldDiscardUnder.setIcon(cardUnder.getImage());
        else
            jldDiscardUnder.setIcon(iconEmpty);
        jldDiscardUnder.repaint();

        if (cardOver != null)
            jldDiscardPile.setIcon(cardOver.getImage());
        else
            jldDiscardPile.setIcon(iconEmpty);
        jldDiscardPile.repaint();
    }//setDiscardPile

    /**
     * Nos añadimos una carta a nuestra zona de selección
     *
     * @param index
     */
    public void addSelectedCard(int index) {
        Card c = player.getPlayerCard(index);
        // A card already selected is ignored, so clicking it twice does not list it twice.
        if (!selectedCards.contains(c)) {
            selectedCards.add(c);
            selectedCardsModel.addElement(c.toString());
            jlSelectedCards.setModel(selectedCardsModel);
        }//if
    }//addSelectedCard

    /**
     * Limpiamos todas las cartas seleccionadas
     */
    protected void clearSelection() {
        // This removes the opaque yellow highlight that a Ctrl click puts on hand cards.
        for (int i = 0; i < 15; i++) {
            handCards[i].setOpaque(false);
            handCards[i].repaint();
        }//for
        selectedCards.clear();
        selectedCardsModel.clear();
        jlSelectedCards.setModel(selectedCardsModel);
    }//clearSelection

    /**
     * Añadimos una nueva combinación al terreno
     */
    public int layMeld(Meld m) {
        // The last slot is always the empty one waiting for a meld. It is filled here and its
        // index is returned. The list must not be empty, which newPlay ensures.
        int index = extendedMelds.size() - 1;
        ExtendedMeld extM = (ExtendedMeld) extendedMelds.elementAt(index);
        extM.addMeld(m);
        // No new empty slot is added once there are MAX_EXTENDEDS slots.
        if (extendedMelds.size() < ExtendedMeld.MAX_EXTENDEDS)
            newExtendedMeld();
        return index;
    }//layMeld

    public Meld undoLayMeld() {
        // This drops the trailing empty slot, then clears the one before it so that it becomes the
        // empty slot again. It needs at least two slots, or elementAt(-1) throws.
        int index = extendedMelds.size() - 1;
        ExtendedMeld extM = (ExtendedMeld) extendedMelds.elementAt(index);
        extendedMelds.removeElementAt(index);
        //La borrro también del gestor de combinaciones
        ExtendedMeld.deleteExtendedMeld();
        //Borramos el último meld del panel de cartas
        panelCards.remove(extM.getScrollPane());
        panelCards.repaint();
        //Obtenemos la última
        extM = (ExtendedMeld) extendedMelds.elementAt(--index);
        //Lo último nuestro
        Meld m = extM.getMeld();
        extM.clearMeld();
        return m;
    }//undoLayMeld

    /**
     * Añadimos una nueva carta a una combinación extendida
     *
     * @param cardExtracted
     * @param idxTarget
     * @param isShiftDown
     * @return
     */
    public boolean addCardMeld(Card cardExtracted, int idxTarget, boolean isShiftDown) {
        // Meld targets are encoded as 1000 + 100 * meld slot + card position, so 1203 gives slot
        // (1203 - 1000) / 100 = 2.
        int idxExtMeld = (idxTarget - 1000) / 100;
        ExtendedMeld extMeld = (ExtendedMeld) extendedMelds.elementAt(idxExtMeld);
        //Esta es la combinación original
        Meld m = extMeld.getMeld();
        //El problema aparece al introducir en el escalera la primera carta que sea menor
        //en este caso deberemos establecer el índice correcto de inserción
        if (m == null)
            return false;
        // For 1203 this gives 203 - 200 + 1 = 4, one past the target card, so the card goes after
        // the card it was dropped on.
        int idxCard = idxTarget - 1000 - (idxExtMeld * 100) + 1;
        // Shift only matters on the first card: position 0 then gives index 0, putting the new
        // card in front of the meld.
        if (idxCard == 1)
            if (isShiftDown)
                idxCard = 0;

        if (m.insertCard(cardExtracted, idxCard)) {
            //rehacemos lo combinado
            extMeld.clearMeld();
            extMeld.addMeld(m);
            panelCards.repaint();
            return true;
        }//if
        return false;
    }//addCardMeld

    /**
     * Hemos colocado una carta para añadir a una combinación y no nos gusta
     *
     * @param idxTarget
     * @param isShiftDown
     */
    public void undoAddCardMeld(int idxTarget, boolean isShiftDown) {
        int idxExtMeld = (idxTarget - 1000) / 100;
        ExtendedMeld extMeld = (ExtendedMeld) extendedMelds.elementAt(idxExtMeld);
        //Esta es la combinación original
        Meld m = extMeld.getMeld();
        //El problema aparece al introducir en el escalera la primera carta que sea menor
        //en este caso deberemos establecer el índice correcto de inserción
        int idxCard = idxTarget - 1000 - (idxExtMeld * 100) + 1;
        if (idxCard == 1)
            if (isShiftDown)
                idxCard = 0;

        m.removeCard(idxCard);
        m.analyzeMeld();
        //rehacemos lo combinado
        extMeld.clearMeld();
        extMeld.addMeld(m);
    }//undoAddCardMeld

    /**
     * Deshacemos el cambio de un jocker, volviendo a poner el comodín
     *
     * @param idxTarget
     */
    public void undoChangeJocker(int idxTarget) {
        int idxExtMeld = (idxTarget - 1000) / 100;
        ExtendedMeld extMeld = (ExtendedMeld) extendedMelds.elementAt(idxExtMeld);
        //Esta es la combinación original
        Meld m = extMeld.getMeld();
        // There is no +1 here because the joker is put back at the exact position it was taken
        // from.
        int idxCard = idxTarget - 1000 - (idxExtMeld * 100);

        m.removeCard(idxCard);
        // The joker constant goes back into the position the real card is removed from.
        m.insertCard(Rb55Card.C_COMODIN, idxCard);
        //rehacemos lo combinado
        extMeld.clearMeld();
        extMeld.addMeld(m);
    }//undoChangeJocker

    /**
     * Cambiamos un jocker por una carta válida que si está permitida
     *
     * @param cardExtracted
     * @param idxTarget
     * @return
     */
    public boolean changeJocker(Card cardExtracted, int idxTarget) {
        int idxExtMeld = (idxTarget - 1000) / 100;
        ExtendedMeld extMeld = (ExtendedMeld) extendedMelds.elementAt(idxExtMeld);
        //Esta es la combinación original
        Meld m = extMeld.getMeld();
        // There is no +1 because the new card replaces the joker in its own position instead of
        // being inserted after it.
        int idxCard = idxTarget - 1000 - (idxExtMeld * 100);
        //Cambiaiar un jocker donde no podemos es una mala idea
        if (m.getCard(idxCard).isJocker() &&
                (m.getMeldType() == Meld.MELD_SET || m.getMeldType() == Meld.MELD_SEQUENCE && m.meldSize() == 4)) {
            //Apuntamos al meld original
            Meld newMeld = new Meld(m.getCards());
            newMeld.removeCard(idxCard);
            // The extended meld is only cleared and rebuilt when the insert succeeds. A false
            // return leaves extMeld holding m.
            if (newMeld.insertCard(cardExtracted, idxCard)) {
                //rehacemos lo combinado
                extMeld.clearMeld();
                extMeld.addMeld(newMeld);
                panelCards.repaint();
                return true;
            }//if
        }//if
        return false;
    }//changeJocker

    /**
     * Dejamos el terreno despejado
     */
    public void newPlay() {
        // Slots are removed last first, then a single empty slot is created so that layMeld always
        // has a target.
        while (extendedMelds.size() > 0) {
            int index = extendedMelds.size() - 1;
            ExtendedMeld extM = (ExtendedMeld) extendedMelds.elementAt(index);
            extendedMelds.removeElementAt(extendedMelds.size() - 1);
            //La borrro también del gestor de combinaciones
            ExtendedMeld.deleteExtendedMeld();
            //Borramos el último meld del panel de cartas
            panelCards.remove(extM.getScrollPane());
            panelCards.repaint();
        }//while
        newExtendedMeld();

        //Acualizamos los demás jugadores a sus valores iniciales
        for (int i = 0; i < jlNames.length; i++)
            jlCardsPlayer[i].setText("14");
    }//newPlay

    /** This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents() {//GEN-BEGIN:initComponents
        panelMessages = new javax.swing.JPanel();
        jLabel4 = new javax.swing.JLabel();
        jScrollPane2 = new javax.swing.JScrollPane();
        jtaMessages = new javax.swing.JTextArea();
        jLabel5 = new javax.swing.JLabel();
        jScrollPane3 = new javax.swing.JScrollPane();
        jlSelectedCards = new javax.swing.JList();
        jbUndo = new javax.swing.JButton();
        jLabel6 = new javax.swing.JLabel();
        jbChat = new javax.swing.JButton();
        jbAbout = new javax.swing.JButton();
        jScrollPane1 = new javax.swing.JScrollPane();
        jScrollPane4 = new javax.swing.JScrollPane();
        jlScores = new javax.swing.JList();
        panelCards = new javax.swing.JPanel();
        jldDiscardPile = new JLabelDraggable();
        jldStockPile = new JLabelDraggable();
        jlCardsInPile = new javax.swing.JLabel();
        jldStockUnder = new JLabelDraggable();
        jldDiscardUnder = new JLabelDraggable();

        getContentPane().setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        setBackground(java.awt.Color.white);
        addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                formKeyPressed(evt);
            }
            public void keyReleased(java.awt.event.KeyEvent evt) {
                formKeyReleased(evt);
            }
        });
        addWindowListener(new java.awt.event.WindowAdapter() {
            public void windowClosing(java.awt.event.WindowEvent evt) {
                exitForm(evt);
            }
        });

        panelMessages.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        panelMessages.setBorder(new javax.swing.border.LineBorder(java.awt.Color.black));
        panelMessages.setAutoscrolls(true);
        jLabel4.setText("Marcador");
        panelMessages.add(jLabel4, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 0, 60, 20));

        jScrollPane2.setViewportView(jtaMessages);

        panelMessages.add(jScrollPane2, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 140, 130, 180));

        jLabel5.setText("Mensajes");
        panelMessages.add(jLabel5, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 120, 80, 20));

        jScrollPane3.setViewportView(jlSelectedCards);

        panelMessages.add(jScrollPane3, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 350, 130, 70));

        jbUndo.setFont(new java.awt.Font("SansSerif", 0, 11));
        jbUndo.setText("Deshacer");
        jbUndo.setMargin(new java.awt.Insets(2, 2, 2, 2));
        jbUndo.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jbUndoActionPerformed(evt);
            }
        });

        panelMessages.add(jbUndo, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 430, 60, 20));

        jLabel6.setText("Combinación");
        panelMessages.add(jLabel6, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 330, 90, 20));

        jbChat.setFont(new java.awt.Font("SansSerif", 0, 11));
        jbChat.setText("Charlar");
        jbChat.setMargin(new java.awt.Insets(2, 2, 2, 2));
        jbChat.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jbChatActionPerformed(evt);
            }
        });

        panelMessages.add(jbChat, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 460, 60, 20));

        jbAbout.setFont(new java.awt.Font("SansSerif", 0, 11));
        jbAbout.setText("Acerca de");
        jbAbout.setMargin(new java.awt.Insets(2, 0, 2, 0));
        jbAbout.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jbAboutActionPerformed(evt);
            }
        });

        panelMessages.add(jbAbout, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 490, 60, 20));

        panelMessages.add(jScrollPane1, new org.netbeans.lib.awtextra.AbsoluteConstraints(20, 70, -1, -1));

        jScrollPane4.setViewportView(jlScores);

        panelMessages.add(jScrollPane4, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 20, 120, 100));

        getContentPane().add(panelMessages, new org.netbeans.lib.awtextra.AbsoluteConstraints(650, 0, 130, 550));

        panelCards.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        panelCards.setBackground(new java.awt.Color(0, 102, 0));
        panelCards.add(jldDiscardPile, new org.netbeans.lib.awtextra.AbsoluteConstraints(250, 310, 70, 90));

        panelCards.add(jldStockPile, new org.netbeans.lib.awtextra.AbsoluteConstraints(330, 310, 70, 90));

        jlCardsInPile.setOpaque(true);
        panelCards.add(jlCardsInPile, new org.netbeans.lib.awtextra.AbsoluteConstraints(350, 410, 30, 20));

        // Added after jldStockPile with the same bounds. Swing paints later-added components
        // underneath, so this shows only when the pile label has no icon.
        panelCards.add(jldStockUnder, new org.netbeans.lib.awtextra.AbsoluteConstraints(330, 310, 70, 90));

        // The same stacking applies to jldDiscardPile: this label is painted beneath the top
        // discard card.
        panelCards.add(jldDiscardUnder, new org.netbeans.lib.awtextra.AbsoluteConstraints(250, 310, 70, 90));

        getContentPane().add(panelCards, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 0, 650, 550));

    }//GEN-END:initComponents

    private void jbChatActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jbChatActionPerformed
        if (player.getChat() != null)
            player.getChat().show();
    }//GEN-LAST:event_jbChatActionPerformed

    private void jbAboutActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jbAboutActionPerformed
        AboutDialog dialog = new AboutDialog(this, true);
        // The dialog runs on its own thread, which AboutDialog must support as a Runnable.
        Thread dialogThread = new Thread(dialog, "AboutDialog");
        dialogThread.start();
    }//GEN-LAST:event_jbAboutActionPerformed

    private void jbUndoActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jbUndoActionPerformed
        player.undo();
    }//GEN-LAST:event_jbUndoActionPerformed

    final void formKeyReleased(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_formKeyReleased
        //Reset la selección
        if (evt.getKeyCode() == KeyEvent.VK_CONTROL) {
            controlKeyPressed = false;
            clearSelection();
        }//if
    }//GEN-LAST:event_formKeyReleased

    final void formKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_formKeyPressed
        // Ctrl selection is only turned on when laying or adding is allowed. actionsAllowed must
        // be set before the first key press, or this throws.
        if (evt.getKeyCode() == KeyEvent.VK_CONTROL && (actionsAllowed[tordaNixPlayer.ACTION_LAY_MELD] || actionsAllowed[tordaNixPlayer.ACTION_ADD_CARD_MELD]))
            controlKeyPressed = true;
    }//GEN-LAST:event_formKeyPressed

    final void exitForm(java.awt.event.WindowEvent evt) {//GEN-FIRST:event_exitForm
        // Closing this window ends the whole program.
        System.exit(0);
    }//GEN-LAST:event_exitForm

    /**
     * @param args the command line arguments
     */
    public static void main(String args[]) {
        new tordaNixGUIPlayer().show();
    }//main

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JPanel panelMessages;
    private javax.swing.JLabel jLabel4;
    private javax.swing.JScrollPane jScrollPane2;
    private javax.swing.JTextArea jtaMessages;
    private javax.swing.JLabel jLabel5;
    private javax.swing.JScrollPane jScrollPane3;
    private javax.swing.JList jlSelectedCards;
    private javax.swing.JButton jbUndo;
    private javax.swing.JLabel jLabel6;
    private javax.swing.JButton jbChat;
    private javax.swing.JButton jbAbout;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JScrollPane jScrollPane4;
    private javax.swing.JList jlScores;
    private javax.swing.JPanel panelCards;
    private JLabelDraggable jldDiscardPile;
    private JLabelDraggable jldStockPile;
    private javax.swing.JLabel jlCardsInPile;
    private JLabelDraggable jldStockUnder;
    private JLabelDraggable jldDiscardUnder;
    // End of variables declaration//GEN-END:variables

    public static class CardMousePress
            extends MouseAdapter {

        private final tordaNixGUIPlayer gui;

        @Override
        public void mousePressed(MouseEvent evt) {
            //Si es el segundo, tercer o lo que sea botón lo paso de él
            if ((evt.getModifiers() & InputEvent.BUTTON1_MASK) != InputEvent.BUTTON1_MASK)
                return;

            //Pulsación con el botón 1
            try {
                gui.soundList.getClip(gui.click).play();
            } catch (Exception e) {
                System.out.println("Error play sound click");
            }//try

            //Con control pulsado seleccionamos la carta
            if (gui.controlKeyPressed) {
                // The listener is only added to hand slots, so the source is always a hand label.
                JLabelDraggable label = (JLabelDraggable) evt.getComponent();
                label.setOpaque(true);
                label.repaint();
                gui.addSelectedCard(label.getIndex());
            }//if
        }//mousePressed

        public CardMousePress(tordaNixGUIPlayer aThis) {
            this.gui = aThis;
        }

    }//CardMousePress

}//tordaNixGUIPlayer
