import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Dimension;
import javax.swing.JMenuBar;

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
		b.t.stop();
		b.Fenster.dispose();
	}

	@Test
	public void startShowsWindowMenusAndCountsDown() throws Exception {
		assertTrue(b.Fenster.isVisible());
		assertEquals(new Dimension(600, 400), b.getSize());
		JMenuBar bar = b.Fenster.getJMenuBar();
		assertEquals("Spiel Optionen \u00dcber",
				bar.getMenu(0).getText() + " " + bar.getMenu(1).getText() + " " + bar.getMenu(2).getText());
		assertTrue(b.t.isRunning());
		Thread.sleep(400);
		assertTrue(b.zeitzaehler < 900);
	}
}
