/*
 * Models the catcher the player steers: six animation frames, a position and a per-tick velocity.
 * On each timer tick the board calls move and paintMeTo, then touches against every falling
 * object, while its key handler writes dX from outside.
 */
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.image.ImageObserver;

public class AuffangObject {
	int h, w, punktX, punktY, dX=10, dY=0;
	Image imgs[]= new Image[6];
	ImageObserver observer;
	double imgidx=0; 
	int count=0;

	public AuffangObject(int h, int w, int punktX, int punktY, int dX, int dY, ImageObserver observer) {
		this.h=h;
		this.w=w;
		this.punktX=punktX;
		this.punktY=punktY;
		this.dX= dX;
		this.dY= dY;
		this.observer=observer;
		
		imgs[0]= Toolkit.getDefaultToolkit().createImage(getClass().getClassLoader().getResource("ani1.png"));
		imgs[1]= Toolkit.getDefaultToolkit().createImage(getClass().getClassLoader().getResource("ani2.png"));
		imgs[2]= Toolkit.getDefaultToolkit().createImage(getClass().getClassLoader().getResource("ani3.png"));
		imgs[3]= Toolkit.getDefaultToolkit().createImage(getClass().getClassLoader().getResource("ani4.png"));
		imgs[4]= Toolkit.getDefaultToolkit().createImage(getClass().getClassLoader().getResource("ani5.png"));
		imgs[5]= Toolkit.getDefaultToolkit().createImage(getClass().getClassLoader().getResource("ani6.png"));
	}
	


	/**
	 * The frame advances only when count is 1 on entry, and count toggles between 0 and 1, so each
	 * frame shows for two paints before wrapping from 5 back to 0.
	 */
	void paintMeTo(Graphics g) {	
		
	if(count==1){		
			imgidx= imgidx<5 ? imgidx+1:0;}
		count= count<1 ? count+1:0;
		g.drawImage(imgs[(int)imgidx], punktX , punktY, observer);
	}
	
	void move() {
		punktX+=dX;
		punktY+=dY;
		
		
		// Clamps to the 600-pixel panel: with w=131, moving to 490 gives a right edge of 621, so
		// punktX becomes 469. punktY is never clamped.
		if (punktX<0) punktX=0;
		else if (punktX+w>600) punktX =600-w;
	
	}
	public boolean touches(FallendeObjecte f) {
		int oben = punktY;
		int links = punktX;
		int rechts = punktX + w;
		int unten = punktY + h;
		
		int fOben = f.punktY;
		int fLinks = f.punktX;
		int fRechts = f.punktX + f.w;
		int fUnten = f.punktY + f.h;
		
		// The comparisons are inclusive, so boxes that share only an edge already count as a hit.
		if (fUnten>=oben && unten>=fOben //y check
			&& fRechts>=links && rechts>=fLinks)//x check
		{
			return true;
		}
		return false;
	}
}
