/**
 * Starts the game; constructing the board opens the window and starts its timer.
 */
public class Main {

	public static void main(String[] args) {
		new Board();
	}
}
