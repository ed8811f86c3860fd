/*
 * JUnit tests for a Swing catching game, driven through a Board object. Each test gets a new
 * Board, and close releases its timer and window afterwards. Most tests stop the timer and step
 * the game on the event thread through tick, so each step is deterministic; key sends synthetic
 * key events to the board. Actions that open a modal dialog go through withDialog, whose helper
 * thread reads the dialog and presses one of its buttons. The Quit test runs main in a child JVM
 * because quitting ends the process.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.Graphics;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.awt.image.BufferedImage;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.LockSupport;
import java.util.function.Function;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class BoardTest {
	Board b;

	@Before
	public void start() {
		b = new Board();
	}

	@After
	public void close() {
		// Each test builds a new Board, so its timer and window are released here and cannot keep
		// running into later tests.
		b.t.stop();
		b.Fenster.dispose();
	}

	/** Started in a child JVM by the Quit test: the game as Main starts it, then Spiel > Quit. */
	public static void main(String[] args) {
		item(new Board(), 0, 3).doClick();
	}

	/** Menu item by position: menu 0 Spiel (Neues Spiel, Pause, separator, Quit), 2 Über (Info). */
	static JMenuItem item(Board b, int menu, int index) {
		return b.Fenster.getJMenuBar().getMenu(menu).getItem(index);
	}

	void tick() throws Exception {
		// invokeAndWait returns only after the step has finished on the event thread, so the
		// assertions after tick see its result.
		EventQueue.invokeAndWait(b::moveObjects);
	}

	void key(int id, int code) {
		// dispatchEvent delivers the event at once to the board's listeners; arrow keys have no
		// character, hence CHAR_UNDEFINED.
		b.dispatchEvent(new KeyEvent(b, id, System.currentTimeMillis(), 0, code, KeyEvent.CHAR_UNDEFINED));
	}

	/**
	 * Runs the action on the event thread and presses the button at the given index (0 is OK or
	 * Yes) of the dialog it opens; returns what seen read while that dialog was showing.
	 */
	static <T> T withDialog(Runnable action, int button, Function<JDialog, T> seen) throws Exception {
		CompletableFuture<T> result = new CompletableFuture<>();
		// invokeAndWait blocks until the modal dialog closes, so a separate thread has to find the
		// dialog, polling every 20 ms (20,000,000 ns).
		Thread closer = new Thread(() -> {
			while (!result.isDone()) {
				for (Window w : Window.getWindows())
					if (w instanceof JDialog && w.isShowing() && !result.isDone()) {
						result.complete(seen.apply((JDialog) w));
						// The click is posted to the event thread, which the modal dialog keeps
						// dispatching while it blocks the action.
						EventQueue.invokeLater(buttons(w, new ArrayList<>()).get(button)::doClick);
					}
				LockSupport.parkNanos(20_000_000);
			}
		});
		// As a daemon, a thread still polling when no dialog ever appears does not keep the JVM
		// alive.
		closer.setDaemon(true);
		closer.start();
		EventQueue.invokeAndWait(action);
		// If no dialog opened, the action has already returned and this get fails with a timeout
		// after 5 seconds.
		return result.get(5, TimeUnit.SECONDS);
	}

	/**
	 * Collects buttons depth-first in component order, so index 0 is the first button in the
	 * dialog's layout.
	 */
	static List<JButton> buttons(Container c, List<JButton> found) {
		for (Component k : c.getComponents())
			if (k instanceof JButton) found.add((JButton) k);
			else if (k instanceof Container) buttons((Container) k, found);
		return found;
	}

	@Test
	public void startShowsWindowMenusAndCountsDown() throws Exception {
		assertTrue(b.Fenster.isVisible());
		assertEquals(new Dimension(600, 400), b.getSize());
		JMenuBar bar = b.Fenster.getJMenuBar();
		assertEquals("Spiel Optionen \u00dcber",
				bar.getMenu(0).getText() + " " + bar.getMenu(1).getText() + " " + bar.getMenu(2).getText());
		assertTrue(b.t.isRunning());
		// Polls for up to 5 seconds (50 × 100 ms) until the timer has moved the counter away from
		// its starting 900.
		for (int i = 0; i < 50 && b.zeitzaehler == 900; i++)
			Thread.sleep(100);
		assertTrue(b.zeitzaehler < 900);
	}

	@Test
	public void arrowKeysSteerAndReleaseStops() throws Exception {
		b.t.stop();
		int x = b.auffangObject.punktX;
		// Each tick moves the catcher 10 while a key is held: left gives x − 10, right brings it
		// back to x, and releasing stops it.
		key(KeyEvent.KEY_PRESSED, KeyEvent.VK_LEFT);
		tick();
		assertEquals(x - 10, b.auffangObject.punktX);
		key(KeyEvent.KEY_PRESSED, KeyEvent.VK_RIGHT);
		tick();
		assertEquals(x, b.auffangObject.punktX);
		key(KeyEvent.KEY_RELEASED, KeyEvent.VK_RIGHT);
		tick();
		assertEquals(x, b.auffangObject.punktX);
	}

	@Test
	public void itemsSpawnAboveTheFieldAsPotsAndCarrots() throws Exception {
		b.t.stop();
		Set<Integer> kinds = new HashSet<>();
		for (int i = 0; i < 50; i++) {
			// A countdown of 0 forces a spawn on this tick, so the last element of imgs is the new
			// item.
			b.countdown = 0;
			tick();
			FallendeObjecte f = b.imgs.get(b.imgs.size() - 1);
			assertEquals(-95, f.punktY);
			assertTrue(f.punktX >= 50 && f.punktX < 550);
			assertEquals(f.punktestand == 10 ? 41 : 62, f.h);
			assertTrue(b.countdown < 20);
			kinds.add(f.punktestand);
		}
		// Within 50 spawns both score values must appear; the height check ties 10 points to
		// height 41 and the other kind to 62.
		assertEquals(2, kinds.size());
	}

	@Test
	public void caughtItemsScoreAndMissedOnesVanish() throws Exception {
		b.t.stop();
		b.imgs.clear();
		// A countdown of 5 keeps this tick from spawning, so imgs can end up empty.
		b.countdown = 5;
		AuffangObject c = b.auffangObject;
		b.imgs.add(new FallendeObjecte(41, 38, c.punktX, c.punktY, 0, 5, true, b));
		// Placed at y 396, at the bottom of the 400-high field and away from the catcher, this
		// item is removed without scoring.
		b.imgs.add(new FallendeObjecte(62, 58, 0, 396, 0, 5, false, b));
		tick();
		assertEquals(10, b.punktezaehler);
		assertTrue(b.imgs.isEmpty());
		// Catching the other kind takes the score from 10 back down to 0.
		b.imgs.add(new FallendeObjecte(62, 58, c.punktX, c.punktY, 0, 5, false, b));
		tick();
		assertEquals(0, b.punktezaehler);
		assertTrue(b.imgs.isEmpty());
	}

	@Test
	public void lastTickStopsTheGameAndTellsTheScore() throws Exception {
		String seen = withDialog(() -> {
			// A remaining time of 1 makes this call the last tick; the message must show the
			// score, 30, between spaces.
			b.zeitzaehler = 1;
			b.punktezaehler = 30;
			b.moveObjects();
		}, 0, d -> d.getTitle() + ": " + ((JOptionPane) d.getContentPane().getComponent(0)).getMessage());
		assertTrue(seen, seen.startsWith("Spiel Ende: ") && seen.contains(" 30 "));
		assertFalse(b.t.isRunning());
	}

	@Test
	public void newGameStartsOverAfterTheEnd() throws Exception {
		b.t.stop();
		EventQueue.invokeAndWait(() -> {
			b.zeitzaehler = 0;
			b.punktezaehler = 40;
			b.imgs.add(new FallendeObjecte(41, 38, 100, 0, 0, 5, true, b));
			item(b, 0, 0).doClick();
			assertEquals(0, b.punktezaehler);
			assertEquals(900, b.zeitzaehler);
			assertTrue(b.imgs.isEmpty() && b.t.isRunning());
			b.schwierigkeit = 2;
			item(b, 0, 0).doClick();
			// Level 2 starts a game with 200 time units instead of the default 900.
			assertEquals(200, b.zeitzaehler);
		});
	}

	@Test
	public void pauseHoldsTheTimerWhileItsDialogIsOpen() throws Exception {
		// The timer reads false while the Pause dialog is open and runs again after OK; with no
		// time left it stays stopped.
		assertEquals("Pause false", withDialog(item(b, 0, 1)::doClick, 0, d -> d.getTitle() + " " + b.t.isRunning()));
		assertTrue(b.t.isRunning());
		withDialog(() -> {
			b.zeitzaehler = 0;
			item(b, 0, 1).doClick();
		}, 0, d -> null);
		assertFalse(b.t.isRunning());
	}

	@Test
	public void quitEndsTheProgram() throws Exception {
		String java = Paths.get(System.getProperty("java.home"), "bin", "java").toString();
		// Uses the same java executable and class path, so the child runs this class's main.
		Process p = new ProcessBuilder(java, "-cp", System.getProperty("java.class.path"), "BoardTest").inheritIO().start();
		try {
			assertTrue(p.waitFor(10, TimeUnit.SECONDS));
			assertEquals(0, p.exitValue());
		} finally {
			// Kills a child that hangs, so it cannot outlive the test.
			p.destroyForcibly();
		}
	}

	@Test
	public void levelChangeAsksAndYesStartsOverAtThatLevel() throws Exception {
		withDialog(() -> {
			b.punktezaehler = 30;
			b.schwer.doClick();
			assertEquals(0, b.punktezaehler);
			assertEquals(200, b.zeitzaehler);
			assertTrue(b.imgs.isEmpty() && b.t.isRunning());
		}, 0, d -> null);
		withDialog(() -> {
			b.zeitzaehler = 0;
			// Button 1 answers No: level 2 and the schwer choice stay in place, and the timer
			// stays stopped.
			b.mittel.doClick();
		}, 1, d -> null);
		assertEquals(2, b.schwierigkeit);
		assertTrue(b.schwer.isSelected() && !b.t.isRunning());
		b.countdown = 0;
		tick();
		// At level 2 items spawn at y −91 with a countdown below 10, compared with −95 and below
		// 20 at the default level.
		assertEquals(-91, b.imgs.get(b.imgs.size() - 1).punktY);
		assertTrue(b.countdown < 10);
	}

	@Test
	public void infoResumesOnlyWhileTimeIsLeft() throws Exception {
		b.t.stop();
		b.zeitzaehler = 0;
		assertEquals("Info", withDialog(item(b, 2, 0)::doClick, 0, JDialog::getTitle));
		assertFalse(b.t.isRunning());
		b.zeitzaehler = 5;
		withDialog(item(b, 2, 0)::doClick, 0, d -> null);
		assertTrue(b.t.isRunning());
	}

	@Test
	public void catcherStaysInTheFieldTouchesFromMeetingEdgesAndCyclesFrames() throws Exception {
		b.t.stop();
		AuffangObject c = b.auffangObject;
		// From x 5 a step of −10 clamps to 0, and from 465 a step of +10 clamps to 469.
		c.punktX = 5;
		c.dX = -10;
		c.move();
		assertEquals(0, c.punktX);
		c.punktX = 465;
		c.dX = 10;
		c.move();
		assertEquals(469, c.punktX);
		// An item that starts exactly at the catcher's right edge counts as touching; one pixel
		// further right it does not.
		FallendeObjecte f = new FallendeObjecte(41, 38, c.punktX + c.w, c.punktY, 0, 5, true, b);
		assertTrue(c.touches(f));
		f.punktX++;
		assertFalse(c.touches(f));
		f.punktX = c.punktX;
		f.punktY = c.punktY - f.h;
		assertTrue(c.touches(f));
		f.punktY--;
		assertFalse(c.touches(f));
		Set<Double> frames = new HashSet<>();
		Graphics g = new BufferedImage(600, 400, BufferedImage.TYPE_INT_RGB).getGraphics();
		EventQueue.invokeAndWait(() -> {
			for (int i = 0; i < 12; i++) {
				c.paintMeTo(g);
				frames.add(c.imgidx);
			}
		});
		// Twelve paints cycle through exactly 6 distinct frame indices.
		assertEquals(6, frames.size());
	}
}
