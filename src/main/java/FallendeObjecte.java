/*
 * Represents one falling honey pot or carrot. Its image and score follow the topf flag, +10 for
 * true and -10 for false, and each move adds dX and dY to its position.
 */
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.image.ImageObserver;

public class FallendeObjecte {
	int h, w, punktX, punktY,dX=0, dY=5;
	Image img;
	int punktestand=10;
	ImageObserver observer;
	public FallendeObjecte(int h, int w, int punktX, int punktY, int dX,int dY, boolean topf, ImageObserver observer) {
		this.h=h;
		this.w=w;
		
		this.punktX=punktX;
		this.punktY=punktY;
		
		this.dX=dX;
		this.dY=dY;
	
		img = Toolkit.getDefaultToolkit().createImage(getClass().getClassLoader().getResource(topf?"honig.png":"karotte.png"));
		this.observer = observer;
		if (!topf) punktestand=-10;
	}

	void paintMeTo(Graphics g) {
		g.drawImage(img, punktX, punktY, observer);
		
	
	}
	
	void move() {
		punktX+=dX;
		punktY+=dY;
	}
}
