/*
 * Builds the game window and runs the game loop. A Swing timer fires every 100 ms and calls
 * moveObjects, which spawns falling objects, counts down the time, moves everything, scores
 * collisions with the catcher and repaints. paintComponent then draws the background, the objects,
 * the catcher, the score and the remaining seconds. The same instance listens to every menu item:
 * these pause the timer, restart the game or change difficulty, and difficulty selects the time
 * limit, fall speed and spawn gap.
 */
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.LinkedList;
import java.util.List;

import javax.swing.ButtonGroup;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.JSeparator;
import javax.swing.Timer;

public class Board extends JPanel implements ActionListener {
	
	
	
	
	
	JFrame Fenster;

	/**
	 * Ticks left before the next spawn; at 0, moveObjects spawns an object and draws a new random
	 * gap.
	 */
	int countdown = 0;
	
	/**
	 * Difficulty level 0, 1 or 2, which picks a time limit of 900/600/200 ticks, a fall speed of
	 * 5/7/9 and a spawn-gap modulus of 20/15/10.
	 */
	int schwierigkeit=0;
	int punktezaehler = 0;
	/**
	 * Remaining time in 100 ms ticks, so 900 shows as 90 seconds.
	 */
	int zeitzaehler =900;
	Image punktetopf;
	Image back;
	Timer t = new Timer(100, new ActionListener() {

		@Override
		public void actionPerformed(ActionEvent arg0) {
			moveObjects();

		}
	});

	/**
	 * Falling objects currently on screen; moveObjects adds and removes them, and each restart
	 * clears the list.
	 */
	List<FallendeObjecte> imgs = new LinkedList<FallendeObjecte>();
	AuffangObject auffangObject=new AuffangObject(159, 131, 300, 241, 5, 0, this);

	public Board() {
		Fenster = new JFrame();
		// Fenster must already be set, since initMenue attaches the menu bar to it; the radio-item
		// fields it uses already exist, because field initializers run before this body.
		initMenue();
		Fenster.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);

		punktetopf = Toolkit.getDefaultToolkit().createImage(getClass().getResource("punktetopf.png"));
		back = Toolkit.getDefaultToolkit().createImage(getClass().getResource("back.png"));
		schwierigkeit=0;
	
		setPreferredSize(new Dimension(600, 400));
		setFocusable(true);
		addKeyListener(new KeyAdapter() {

			@Override
			public void keyPressed(KeyEvent e) {
				switch (e.getKeyCode()) {
				case KeyEvent.VK_LEFT: {
					auffangObject.dX = -10;
					
				}
					break;
				case KeyEvent.VK_RIGHT: {
					auffangObject.dX = 10;
			
				}
					break;

				}
				
			}

			@Override
			public void keyReleased(KeyEvent e) {
				// Any key release stops the catcher, not just the arrow keys.
				auffangObject.dX = 0;
				
	
			}
		});

		Fenster.add(this);
		// pack sizes the window to the 600x400 preferred size, which the bounds in move and the
		// off-screen check rely on.
		Fenster.pack();
		Fenster.setVisible(true);
		t.start();
	}

	@Override
	public void paintComponent(Graphics g) {
		super.paintComponent(g);
		g.drawImage(back, 0,0, this);
		for (FallendeObjecte img : imgs) {
			img.paintMeTo(g);
		}
		
		auffangObject.paintMeTo(g);
		
		Font f = new Font("Verdana", Font.BOLD, 30);
		
		g.setColor(Color.WHITE);
		g.setFont(f);
		
		g.drawImage(punktetopf, 5, 310, this);
		g.drawString(punktezaehler+"",25,375);//Punktestand
		
		g.drawImage(punktetopf, 530, 310, this);
		g.drawString(zeitzaehler/10+"", 550, 375);//Countdown

	}
//MenueObjekte	
	@Override
	public void actionPerformed(ActionEvent e) {
		

		if (e.getActionCommand().equals("Neues Spiel")) {

			punktezaehler=0;
			zeitzaehler= schwierigkeit==0? 900:schwierigkeit==1? 600:200;
			imgs.clear();
			t.start();
			
		}
		
		else if (e.getActionCommand().equals("Pause")) {
			t.stop();
			JOptionPane.showMessageDialog(Fenster, "Weiter... ", "Pause", JOptionPane.INFORMATION_MESSAGE);
					
			// The timer restarts only while time remains, so a finished game stays stopped after
			// the dialog.
			if (zeitzaehler>0)t.start();
			
		}
						
		else if (e.getActionCommand().equals("Quit")) {
			
			System.exit(0);
			
		}
		
		else if (e.getActionCommand().equals("Info")) {
			t.stop();
		  	JOptionPane.showMessageDialog(Fenster, "Erika Beispiel\nMatrikelnummer: 000000",
			"Info", JOptionPane.INFORMATION_MESSAGE);
			
			if (zeitzaehler>0)t.start();
			
			
		}	
				
		else if (e.getActionCommand().equals("leicht")) {
			t.stop();
			
			int val = JOptionPane.showConfirmDialog(null, "Wollen sie die Schwierigkeitsstufe wirklich aendern?","Neu starten" , JOptionPane.YES_NO_OPTION);
			
			// On No, the radio group has already switched, so the previous level
			// is selected again.
			if (val==JOptionPane.YES_OPTION) {
				punktezaehler = 0;
				zeitzaehler=900;
				schwierigkeit=0;
				imgs.clear();
			}
			else {
				if (schwierigkeit==1)mittel.setSelected(true);
				if (schwierigkeit==2)schwer.setSelected(true);
				
			}
			if (zeitzaehler>0)t.start();
			
			
		}else if (e.getActionCommand().equals("mittel")) {
			t.stop();
				
			int val = JOptionPane.showConfirmDialog(null, "Wollen sie die Schwierigkeitsstufe wirklich aendern?","Neu starten" , JOptionPane.YES_NO_OPTION);
			
			if (val==JOptionPane.YES_OPTION) {
				punktezaehler = 0;
				zeitzaehler=600;
				schwierigkeit=1;
				imgs.clear();
			}else {
				if (schwierigkeit==0)leicht.setSelected(true);
				if (schwierigkeit==2)schwer.setSelected(true);
			}
			if (zeitzaehler>0)t.start();
			
		}else if (e.getActionCommand().equals("schwer")) {
			t.stop();

			int val = JOptionPane.showConfirmDialog(null, "Wollen sie die Schwierigkeitsstufe wirklich aendern?","Neu starten" , JOptionPane.YES_NO_OPTION);
			
			if (val==JOptionPane.YES_OPTION) {
				punktezaehler = 0;
				zeitzaehler=200;
				schwierigkeit=2;
				
				imgs.clear();
			}else {
				if (schwierigkeit==0)leicht.setSelected(true);
				if (schwierigkeit==1)mittel.setSelected(true);
			}			
			if (zeitzaehler>0)t.start();
			
		}
	}

	public void moveObjects() {
	
		if (countdown == 0) {
			// ein Objekt erzeugen lassen
			int xpos = (int) (((Math.random() * 10000) % 500) + 50);// mindestens 50
			// About half the spawns are honey pots (true), the rest carrots.
			boolean topf = (Math.random()*1000 % 100) <= 50;
			
			// Each object starts 100 pixels above the panel. Honey is 41 high and 38 wide, a
			// carrot is 62 by 58, and both fall 5, 7 or 9 pixels per tick depending on the level.
			imgs.add(new FallendeObjecte(topf?41:62, topf?38:58, xpos, -100, 0,schwierigkeit==0? 5:schwierigkeit==1? 7:9 , topf,this));
			// The gap in ticks is 0..19, 0..14 or 0..9 depending on the level; a gap of 0 spawns
			// again on the next tick.
			countdown = (int)(Math.random()*1000) % (schwierigkeit==0? 20:schwierigkeit==1? 15:10);
			
			
		} else
			countdown--;
		zeitzaehler--;
		
		// The rest of this tick still runs once the final dialog closes, so objects move and the
		// screen repaints one more time.
		if (zeitzaehler==0) {
			t.stop();
			JOptionPane.showMessageDialog(Fenster, "Das Spiel ist leider vorbei!!!\n Du hast "+punktezaehler+" erreicht. ",
					"Spiel Ende", JOptionPane.INFORMATION_MESSAGE);
					}
			
		auffangObject.move();

		List<Integer> toRemove = new LinkedList<Integer>();
		for (int i = 0; i < imgs.size(); i++) {
			
			imgs.get(i).move();
			// A caught object adds its punktestand, +10 for honey or -10 for a carrot; objects
			// below y=400 have left the panel.
			if (auffangObject.touches(imgs.get(i))) {
				toRemove.add(i);
				punktezaehler += imgs.get(i).punktestand;
			} else if (imgs.get(i).punktY > 400)
				toRemove.add(i);
		}
		// von hinten entfernen, damit die uebrigen Indizes gueltig bleiben
		for (int k = toRemove.size() - 1; k >= 0; k--) {
			// The int cast selects remove(int index); an Integer argument would call
			// remove(Object) and remove nothing.
			imgs.remove((int) toRemove.get(k));
		}
		toRemove.clear();
        
		repaint();
}
	
//Menuetitel		
	public void initMenue() {
		JMenuBar MenuBar = new JMenuBar();
		JMenu SpielMenu = new JMenu();
		JMenuItem NeuesSpiel = new JMenuItem();
		JMenuItem Pause = new JMenuItem();
		JSeparator jSeparator1 = new JSeparator();
		JMenuItem Quit = new JMenuItem();
		JMenu ueber = new JMenu();
		JMenuItem Info = new JMenuItem();
		JMenu optionen = new JMenu();
		ButtonGroup optionenGroup = new ButtonGroup();
		
		
		//neues Spiel
		SpielMenu.setText("Spiel");
		NeuesSpiel.setText("Neues Spiel");
		NeuesSpiel.addActionListener(this);
		SpielMenu.add(NeuesSpiel);
		
		//Pause
		Pause.setText("Pause");
		Pause.addActionListener(this);
		SpielMenu.add(Pause);
		SpielMenu.add(jSeparator1);
		
		//Quit
		Quit.setText("Quit");
		Quit.addActionListener(this);
		SpielMenu.add(Quit);
		MenuBar.add(SpielMenu);
		
		//Optionen
		optionen.setText("Optionen");
		// Grouping makes the three items mutually exclusive, which is why the difficulty handlers
		// must reselect the old item on No.
		optionenGroup.add(leicht);//ButtonGruppe mit RadioButtons
		leicht.setSelected(true);
		leicht.setText("leicht");
		leicht.addActionListener(this);
		optionen.add(leicht);
		optionenGroup.add(mittel);
		mittel.setText("mittel");
		mittel.addActionListener(this);
		optionen.add(mittel);
		optionenGroup.add(schwer);
		schwer.setText("schwer");
		schwer.addActionListener(this);
		
		optionen.add(schwer);
		MenuBar.add(optionen);
		
		//Info
		ueber.setText("\u00dcber");
		Info.setText("Info");
		Info.addActionListener(this);
		ueber.add(Info);
		MenuBar.add(ueber);
		
		Fenster.setJMenuBar(MenuBar);
		

		
		}


	/**
	 * These are fields rather than locals so that the difficulty handlers can reselect them.
	 */
	JRadioButtonMenuItem schwer= new JRadioButtonMenuItem();
	JRadioButtonMenuItem leicht = new JRadioButtonMenuItem();
	JRadioButtonMenuItem mittel = new JRadioButtonMenuItem();
		
	}
